/*
 * Builds the code-type picker and hosts the chosen type's input form. initView reads the type list
 * and lays it out as pager pages of GridItemLayout cells. It then opens the page that holds
 * currentType and calls selectItem, which builds or reuses that type's QrInputForm and moves the
 * form's entry views into keyboardLayout. Text shared in from outside waits in shareText until the
 * text form is shown, whether it arrives before or after the view exists. onResume reselects the
 * current type, and onDestroyView cancels the pending button guide.
 */
package qrcodegenerator.qrcreator.qrmaker.createqrcode.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import adapter.ViewPagerAdapter;
import analytics.Analytics;
import app.barcode.ui.QrInputForm;
import app.resources.LayoutIds;
import app.resources.StringResourceIds;
import app.resources.ViewIds;
import app.support.CreateFormCallback;
import app.ui.listeners.CreatePageChangeListener;
import app.ui.listeners.CreateToolbarListener;
import app.ui.listeners.GridItemClickListener;
import app.ui.listeners.GuideRunnable;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.App;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.util.DeviceUtil;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.util.QrCodeUtils;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.view.CustomDialog;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.view.GridItemLayout;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.view.KeyboardLayout;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.view.ToolbarView;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.view.ViewPageIndicator;

/**
 * The create screen: a paged grid of code types (eight a page) over the chosen type's form. Each
 * type's form is kept in mInputHolder, so text typed into one type survives a switch and back.
 * The toolbar's Next is enabled as the form's validity says (CreateFormCallback).
 */
public class CreateFragmentNew extends Fragment {
    /** The page of the last tapped type, read by the Next analytics. */
    public static int ViewpagerPosition = 0;

    public ToolbarView toolbarView;
    public ViewPager viewPager;
    public ViewPageIndicator pageIndicator;
    public KeyboardLayout keyboardLayout;
    /**
     * An empty value means no type is chosen yet; initView then takes the first listed type.
     */
    public String currentType = "";
    public String codeBeanJson;
    /**
     * Keyed by type name and filled lazily by selectItem, so each type has at most one form for
     * the life of this fragment.
     */
    public final HashMap<String, QrInputForm> mInputHolder = new HashMap<>();
    /** Per type: whether its form held content at its last change. */
    public final HashMap<String, Boolean> inputStates = new HashMap<>();
    /**
     * Holds the cells in the order loadTypes returns them, so a cell's index divided by 8 is its
     * pager page.
     */
    public final List<GridItemLayout> typeLayouts = new ArrayList<>();
    public boolean itemClicked;
    public boolean pageDragged;
    public boolean inputClicked;
    public boolean inputTyped;
    public boolean inputCleared;
    public boolean showResultAd = true;
    public boolean mCreateBtnGuideShowed;
    /**
     * A pending guide task that stopCreateBtnGuide removes from the main handler when it is set.
     */
    public Runnable mShowCreateBtnGuide;
    /** Text shared into the app, waiting for the text form. */
    public String shareText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(LayoutIds.fragment_create_new, container, false);
        initView(root);
        return root;
    }

    public void initView(View root) {
        // Adds one to the stored show count each time this view is built.
        App.instance.userPrefs.setCreateFragmentShowTime2(App.instance.userPrefs.getCreateFragmentShowTime2() + 1);
        FragmentActivity activity = requireActivity();
        Intent intent = activity.getIntent();
        if (intent != null) {
            // The JSON of a code passed by the starting activity. It stays null when the intent
            // has no such extra.
            codeBeanJson = intent.getStringExtra("code_bean_json");
        }
        toolbarView = root.findViewById(ViewIds.toolbar);
        toolbarView.setToolbarTitle(StringResourceIds.create_qr_code);
        toolbarView.setToolbarLeftResources(android.R.drawable.ic_menu_close_clear_cancel);
        toolbarView.setToolbarRightBtnText(getString(StringResourceIds.guide_btn_next));
        toolbarView.setToolbarRightBtnShow(true);
        // Next starts disabled, so it cannot be tapped before any form has reported on its input.
        toolbarView.setToolbarRightBtnEnable(false);
        toolbarView.setOnToolbarClickListener(new CreateToolbarListener(this));
        keyboardLayout = root.findViewById(ViewIds.input_container);
        viewPager = root.findViewById(ViewIds.input_viewpager);
        pageIndicator = root.findViewById(ViewIds.input_indicator);

        String[] types = loadTypes();
        Context context = root.getContext();
        // The width is split into four columns. For example, a 1080 px screen with 40 px padding
        // on each side gives (1080 - 80) / 4 = 250 px a cell.
        int cellWidth = (DeviceUtil.getScreenWidth(context) - root.getPaddingLeft() - root.getPaddingRight()) / 4;
        // The two rows share the pager's height; a 400 px pager gives 200 px a cell.
        int cellHeight = viewPager.getLayoutParams().height / 2;
        ArrayList<View> pages = new ArrayList<>();
        // Each page is a grid of 2 rows by 4 columns; page p holds types 8p to 8p + 7.
        int pageCount = (types.length - 1) / 8 + 1;
        // With 10 types, pageCount is 9 / 8 + 1 = 2. With no types it is still 1, because -1 / 8
        // truncates to 0, so the pager gets one empty page.
        for (int page = 0; page < pageCount; page++) {
            GridLayout grid = new GridLayout(context);
            // The grid fills the width (-1, MATCH_PARENT) and wraps its height (-2, WRAP_CONTENT).
            grid.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
            grid.setRowCount(2);
            grid.setColumnCount(4);
            // Math.min caps the last page. With 10 types, page 1 holds only indices 8 and 9.
            for (int index = page * 8; index < Math.min(types.length, page * 8 + 8); index++) {
                String type = types[index];
                GridItemLayout item = new GridItemLayout(context, QrInputForm.getScanResultRes(type), QrInputForm.getIconRes(type), null);
                item.setType(type);
                // Each cell's listener is given the page number the cell sits on.
                item.setOnItemClickListener(new GridItemClickListener(this, page));
                ViewGroup.LayoutParams params = item.getLayoutParams();
                params.width = cellWidth;
                params.height = cellHeight;
                item.setLayoutParams(params);
                grid.addView(item);
                // Cells are appended in type order, which the page lookup below relies on.
                typeLayouts.add(item);
            }
            pages.add(grid);
        }
        viewPager.setAdapter(new ViewPagerAdapter(pages));
        viewPager.addOnPageChangeListener(new CreatePageChangeListener(this));
        pageIndicator.setViewPager(viewPager);
        // A type set earlier is kept, for example "Text" set by receiveShareText. An empty type
        // list falls back to "Text".
        if (TextUtils.isEmpty(currentType)) {
            currentType = types.length > 0 ? types[0] : "Text";
        }
        // The pager opens on the page that holds the starting type.
        for (int i = 0; i < typeLayouts.size(); i++) {
            if (TextUtils.equals(typeLayouts.get(i).getType(), currentType)) {
                // Index 9 gives page 1. Passing false jumps to the page without the scroll
                // animation.
                viewPager.setCurrentItem(i / 8, false);
                break;
            }
        }
        // currentType already equals the type here, so selectItem logs no type change on first
        // show.
        selectItem(currentType);
        // A GuideRunnable with code 1 runs one second later on the main handler.
        App.instance.mainHandler.postDelayed(new GuideRunnable(this, 1), 1000L);
        Analytics.getInstance().logEvent("home_inside_show");
    }

    /**
     * The type list for the network country (assets create/types_CC.txt), else the default
     * list (create/types.txt): one type name a line.
     */
    public static String[] loadTypes() {
        String text = null;
        try {
            // Lower-casing with Locale.ROOT keeps the file name independent of the device
            // language; for example, "US" becomes create/types_us.txt.
            String country = DeviceUtil.getNetworkCountryCode(App.instance).toLowerCase(Locale.ROOT);
            text = QrCodeUtils.readAssetText("create/types_" + country + ".txt");
        } catch (Exception ignored) {
        }
        if (text == null) {
            text = QrCodeUtils.readAssetText("create/types.txt");
        }
        ArrayList<String> types = new ArrayList<>();
        // Lines are split on \n and trimmed, which also strips the \r of CRLF files; blank lines
        // are dropped.
        for (String line : text.split("\n")) {
            if (!line.trim().isEmpty()) {
                types.add(line.trim());
            }
        }
        return types.toArray(new String[0]);
    }

    /**
     * Marks the grid cell of the type and shows that type's form, built on first use. It also
     * runs on resume with the same type, so it must stay repeatable.
     */
    public void selectItem(String type) {
        FragmentActivity activity = getActivity();
        // Does nothing with no live activity or before initView has found keyboardLayout.
        if (activity == null || activity.isFinishing() || keyboardLayout == null) {
            return;
        }
        // Logs only a real change, so the onResume call with the same type logs nothing.
        if (!TextUtils.equals(currentType, type)) {
            Analytics.getInstance().logEventWithParam("home_inside_type_change", "type", type);
            // The previous form is looked up before currentType is overwritten below.
            QrInputForm previous = mInputHolder.get(currentType);
            if (previous != null && previous.hasInput()) {
                Analytics.getInstance().logEvent("input_type_change");
            }
        }
        currentType = type;
        // Only the matching cell shows its selection mark; every other cell gets GONE.
        for (GridItemLayout item : typeLayouts) {
            item.setSelectedVisibility(TextUtils.equals(item.getType(), type) ? View.VISIBLE : View.GONE);
        }
        QrInputForm form = mInputHolder.get(type);
        // On a type's first use, its form is built with a callback bound to that type and stored,
        // so later selections reuse it together with its content.
        if (form == null) {
            form = QrInputForm.createInputView(activity, type);
            form.callback = new CreateFormCallback(form, this, type);
            mInputHolder.put(type, form);
        }
        // The container is cleared first, so only the chosen form's views are shown.
        keyboardLayout.removeAllViews();
        for (Object entry : form.getEntries()) {
            View view = (View) entry;
            // A View can have only one parent, and addView throws IllegalStateException otherwise,
            // so each entry is first detached from any earlier container.
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            keyboardLayout.addView(view);
        }
        // Shared text is handed over once and then set to null, so a later resume or reselect does
        // not apply it again.
        if (shareText != null && "Text".equals(type)) {
            form.onTypeSelected(shareText);
            shareText = null;
        }
        form.clearInput();
    }

    /** Text shared into the app goes to the text form (cut to 150 characters there). */
    public void receiveShareText(String text) {
        // Null or empty text is ignored.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        shareText = text;
        // Set even before the view exists: initView then keeps "Text" as the starting type, and
        // its selectItem call delivers shareText.
        currentType = "Text";
        if (keyboardLayout != null) {
            selectItem("Text");
        }
    }

    /** Whether the shown form holds content that leaving would lose. */
    public boolean isInputRemainState() {
        QrInputForm form = mInputHolder.get(currentType);
        // Returns false while the current type has no form built yet.
        return form != null && form.hasInput();
    }

    /** Asks before leaving a form with content: keep editing, or quit the screen. */
    public void showExitDialog() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // Inflated with no parent, because the view becomes the dialog's content.
        View view = LayoutInflater.from(activity).inflate(LayoutIds.dialog_guide, null, false);
        ((TextView) view.findViewById(ViewIds.dialog_title)).setText(StringResourceIds.dialog_guide_create);
        view.findViewById(ViewIds.dialog_msg).setVisibility(View.GONE);
        view.findViewById(ViewIds.dialog_close).setVisibility(View.GONE);
        TextView stay = view.findViewById(ViewIds.dialog_btn_primary);
        TextView quit = view.findViewById(ViewIds.dialog_btn_secondary);
        stay.setText(StringResourceIds.dialog_edit_exit_not_quit);
        quit.setText(StringResourceIds.dialog_edit_exit_quit);
        // A one-element array, because the lambdas and the anonymous listener can capture only
        // effectively final locals. It lets the quit click tell onDismiss which way the dialog
        // closed.
        boolean[] quitChosen = {false};
        CustomDialog dialog = new CustomDialog.Builder(activity)
                .setView(view)
                .setCloseIconShow(false)
                .setOnShowListener(d -> Analytics.getInstance().logEvent("home_inside_input_exit_win_show"))
                .setDismissListener(new CustomDialog.OnDismissListener() {
                    @Override
                    public void onCloseClicked(CustomDialog d) {
                    }

                    @Override
                    public void onDismiss() {
                        // Any dismissal that did not go through the quit button logs the cancel
                        // event.
                        Analytics.getInstance().logEvent(quitChosen[0] ? "home_inside_input_exit_win_quit" : "home_inside_input_exit_win_cancel");
                    }
                })
                .create();
        stay.setOnClickListener(v -> dialog.dismiss());
        quit.setOnClickListener(v -> {
            // The flag is set before dismiss, so onDismiss already sees the quit choice.
            quitChosen[0] = true;
            dialog.dismiss();
            // The activity is finished after the dialog is dismissed.
            activity.finish();
        });
        dialog.show();
    }

    public void stopCreateBtnGuide() {
        // Removes the guide task only when one is stored, then tells the toolbar's right button to
        // stop.
        if (mShowCreateBtnGuide != null) {
            App.instance.mainHandler.removeCallbacks(mShowCreateBtnGuide);
        }
        if (toolbarView != null) {
            toolbarView.rightBtnStop();
        }
    }

    /** Logs the event under its own name and with the network country appended ("_us"). */
    public static void logWithCountrySuffix(String name) {
        Analytics.getInstance().logEvent(name);
        // If the country lookup throws, only the plain event is logged. For example, "next" also
        // logs "next_us" for a US network.
        try {
            Analytics.getInstance().logEvent(name + "_" + DeviceUtil.getNetworkCountryCode(App.instance).toLowerCase(Locale.ROOT));
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebinds the current form's views on every resume, which is why selectItem must be
        // repeatable.
        if (!TextUtils.isEmpty(currentType)) {
            selectItem(currentType);
        }
    }

    @Override
    public void onDestroyView() {
        // Cancels the delayed guide before the view is torn down.
        stopCreateBtnGuide();
        super.onDestroyView();
    }
}
