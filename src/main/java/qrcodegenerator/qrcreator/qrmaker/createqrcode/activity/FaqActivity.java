package qrcodegenerator.qrcreator.qrmaker.createqrcode.activity;

import android.view.View;
import android.widget.ExpandableListView;

import java.util.ArrayList;

import adapter.FaqExpandableAdapter;
import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.StringResourceIds;
import app.resources.ViewIds;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.R;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.base.BaseActivity;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.util.FeedbackDialog;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.view.ToolbarView;

/**
 * The FAQ (opened from the settings): the questions as groups of an expandable list, each with its
 * answer; the toolbar's right button opens the feedback dialog.
 */
public class FaqActivity extends BaseActivity {

    /** The views of activity_faq the screen and its listeners use. */
    public static final class Binding {
        public final ToolbarView toolbar;
        public final ExpandableListView expandableList;

        Binding(View root) {
            toolbar = root.findViewById(ViewIds.toolbar);
            // The list id comes from R while the toolbar's comes from ViewIds; both must exist in
            // activity_faq.
            expandableList = root.findViewById(R.id.expandable_list);
        }
    }

    public Binding binding;

    @Override
    public int getResID() {
        return LayoutIds.activity_faq;
    }

    @Override
    public void initView(View view) {
        // The binding is built from the inflated root before any listener or adapter uses it.
        binding = new Binding(view);
        binding.toolbar.setWhiteStyle();
        binding.toolbar.setToolbarTitle(StringResourceIds.faq);
        binding.toolbar.setOnToolbarClickListener(new FaqToolbarClickListener(this));
        binding.toolbar.setToolbarRightBtn1Res(DrawableIds.ic_feedback);
        binding.toolbar.setOnToolbarRightClickListener(new FaqFeedbackRightClickListener(this));

        // Questions and answers are matched by index, so both lists must keep the same order and
        // length.
        ArrayList<String> groups = new ArrayList<>();
        groups.add(getString(StringResourceIds.faq_question1));
        groups.add(getString(StringResourceIds.faq_question2));
        groups.add(getString(StringResourceIds.faq_question3));
        groups.add(getString(StringResourceIds.faq_question4));
        ArrayList<String> answers = new ArrayList<>();
        answers.add(getString(StringResourceIds.faq_question1_answer1));
        answers.add(getString(StringResourceIds.faq_question2_answer1));
        answers.add(getString(StringResourceIds.faq_question3_answer1));
        // The adapter shows one answer text a question; the fourth question's three answers are one text.
        answers.add(getString(StringResourceIds.faq_question4_answer1) + "\n" + getString(StringResourceIds.faq_question4_answer2)
                + "\n" + getString(StringResourceIds.faq_question4_answer3));

        FaqExpandableAdapter adapter = new FaqExpandableAdapter();
        adapter.groups = groups;
        adapter.childItems = answers;
        // There is one icon per question. Adding a question means extending groups, answers and
        // this array together.
        adapter.groupIcons = new int[]{DrawableIds.ic_faq_o, DrawableIds.ic_faq_o, DrawableIds.ic_faq_o, DrawableIds.ic_faq_o};
        // The adapter is given this activity as its host.
        adapter.host = this;
        binding.expandableList.setAdapter(adapter);
        // Groups open through their header row's own listener, not the list's group click.
        binding.expandableList.setOnGroupClickListener(new NoOpGroupClickListener());
    }

    /** Called before the screen closes; the FAQ keeps no state of its own to save. */
    public void saveState() {
    }

    private void showFeedbackDialog() {
        FeedbackDialog.showFeedbackDialog(this, null);
    }

    /**
     * A static, package-visible entry so classes of this package, such as the feedback listener,
     * can open the private dialog.
     */
    static void _access$showFeedbackDialog(FaqActivity activity) {
        activity.showFeedbackDialog();
    }
}
