package qrcodegenerator.qrcreator.qrmaker.createqrcode.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import adapter.TemplateListAdapter;
import analytics.Analytics;
import app.resources.ViewIds;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.App;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.fragment.TemplateFragment1_5;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.CodeBean;

/** Home's template lists: the Create tab's and the Templates tab's tabs and grids, and their picks. */
@RunWith(RobolectricTestRunner.class)
public class TemplatesTest {

    /**
     * Runs before each test, because the tab and row counts below assume the new templates are
     * already seen.
     */
    @Before
    public void newTemplatesSeen() {
        App.instance.userPrefs.setNewFirstCodeId(3);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The row at [position] of [list], laid out tall enough to hold every row. */
    private static View row(RecyclerView list, int position) {
        // Only rows that are laid out get view holders. A fixed 1000 x 2000 pass fits every row,
        // so findViewHolderForAdapterPosition does not return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the template at [position] of [list] and returns the intent the tap started. */
    private static Intent pick(Activity activity, RecyclerView list, int position) {
        row(list, position).performClick();
        // Lets the click's posted work run before the started intent is read.
        idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    private static long designId(Intent intent) {
        // The design goes across as CodeBean JSON under "code_bean_json". Only its id is compared.
        return new Gson().fromJson(intent.getStringExtra("code_bean_json"), CodeBean.class).getId();
    }

    @Test
    public void createTabListOpensTheInputOrTheVipDialog() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = activity.createFragment.getView().findViewById(ViewIds.recyclerview);
        // template_id.json: 1, 2 and 3 (VIP), then the feedback footer.
        assertEquals(4, list.getAdapter().getItemCount());

        Intent input = pick(activity, list, 0);
        assertEquals(InputActivity.class.getName(), input.getComponent().getClassName());
        assertEquals("template", input.getStringExtra("from"));
        assertEquals(1L, designId(input));

        // The VIP template, unpaid: the VIP dialog, whose button opens the paywall.
        assertNull(pick(activity, list, 2));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(ViewIds.vip_btn).performClick();
        Intent vip = shadowOf(activity).getNextStartedActivity();
        assertEquals("home", vip.getStringExtra("from"));
        // The source carries the picked template's id as a string, 3 here.
        assertEquals("3", vip.getStringExtra("source"));

        // The footer's button opens Mine's feedback dialog.
        row(list, 3).findViewById(ViewIds.template_feedback_go).performClick();
        idle();
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(ViewIds.feedback_edit));
    }

    @Test
    public void templatesTabShowsTabsAndGridsAndOpensInputOrPaywall() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(ViewIds.group_2nd).performClick();
        idle();
        // tab.json: 1001 (1, 2), 1003 (3 VIP, 1); the new-template tab 1002 stays hidden.
        TabLayout tabs = activity.templateFragment.getView().findViewById(ViewIds.tab_layout);
        // Two tabs: 1001 and 1003. 1002 is not counted.
        assertEquals(2, tabs.getTabCount());
        assertEquals("Hot", tabs.getTabAt(0).getText().toString());
        TemplateFragment1_5 hot = (TemplateFragment1_5) activity.templateFragment.pagerAdapter.getFragment(0);
        assertEquals(1L, ((CodeBean) hot.adapter.items.get(0)).getId());

        // A free template: the input screen with its design, whose Next takes it to the editor.
        Intent input = pick(activity, hot.getView().findViewById(ViewIds.recycler_view), 0);
        assertEquals(1L, designId(input));
        InputActivity inputActivity = Robolectric.buildActivity(InputActivity.class, input).setup().get();
        idle();
        ((EditText) inputActivity.keyboardLayout.findViewById(ViewIds.input_edt)).setText("hello");
        // Next is pressed only after the field holds text.
        inputActivity.toolbar.rightButton.performClick();
        Intent edit = shadowOf(inputActivity).getNextStartedActivity();
        assertEquals(EditActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(1L, designId(edit));

        // The other tab shows its own templates; its VIP one opens the paywall while unpaid.
        tabs.getTabAt(1).select();
        idle();
        // Selecting a tab logs that tab's event.
        assertTrue(Analytics.loggedEvents.contains("template_social"));
        TemplateFragment1_5 social = (TemplateFragment1_5) activity.templateFragment.pagerAdapter.getFragment(1);
        TemplateListAdapter adapter = social.adapter;
        assertEquals(3L, ((CodeBean) adapter.items.get(0)).getId());
        Intent vip = pick(activity, social.getView().findViewById(ViewIds.recycler_view), 0);
        // Picked from this tab, the paywall gets "template" as its origin, while the Create tab's
        // VIP dialog sends "home".
        assertEquals("template", vip.getStringExtra("from"));
        assertEquals("3", vip.getStringExtra("source"));
    }
}
