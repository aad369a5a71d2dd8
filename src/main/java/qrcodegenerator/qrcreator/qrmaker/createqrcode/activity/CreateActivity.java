/*
 * Hosts CreateFragmentNew in content_frame and handles how the create screen is entered and left.
 * initView adds the fragment, forwards any shared "text" extra, reads the from and source extras,
 * and logs show events, including a bucketed show count. When from is "wel", the back key and
 * event 1022 go to MainActivity through goToMain instead of just closing. If the exit guide is
 * enabled, a back press while the fragment reports remaining input first shows a guide dialog.
 */
package qrcodegenerator.qrcreator.qrmaker.createqrcode.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.StringResourceIds;
import app.resources.ViewIds;

import clicks.ExitConfirmListener;


import qrcodegenerator.qrcreator.qrmaker.createqrcode.App;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.base.BaseActivity;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.firebase.FirebaseEvents;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.fragment.CreateFragmentNew;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.util.SaveDismissListener;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.view.CustomDialog;

import events.MessageEvent;

public class CreateActivity extends BaseActivity {
    public final String fragmentTag = "CREATE-FRAGMENT";

    public String mSource;
    public CreateFragmentNew createFragment;

    public String mFrom;

    /**
     * Returns true only when it went to MainActivity, which happens only for the "wel" entry.
     */
    public boolean backToMainIfFromWelcomeGuide() {
        if (!"wel".equals(mFrom)) {
            return false;
        }
        goToMain();
        return true;
    }

    @Override
    public int getResID() {
        return LayoutIds.activity_create_layout;
    }

    public final void goToMain() {
        // Guarded so that a second call while finishing, such as a back press followed by event
        // 1022, does not start MainActivity twice.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        // Marks the guide finished before leaving and passes the original source on to
        // MainActivity.
        App.instance.userPrefs.markGuideFinished();
        Intent intent = new Intent(CreateActivity.this, MainActivity.class);
        intent.putExtra("source", mSource);
        startActivity(intent);
        finish();
    }

    @Override
    public void initView(View screenRoot) {
        initNavigationBar();
        createFragment = new CreateFragmentNew();
        FragmentManager fragmentManager = getSupportFragmentManager();
        // commitAllowingStateLoss lets the add go through even after state has been saved, at the
        // cost of losing it on restore.
        fragmentManager.beginTransaction().add(ViewIds.content_frame, createFragment, fragmentTag).commitAllowingStateLoss();
        Intent mainIntent = getIntent();
        if (mainIntent != null) {
            try {
                String prefilledText = mainIntent.getStringExtra("text");
                // Any failure while forwarding the shared text is swallowed, so the screen still
                // opens.
                createFragment.receiveShareText(prefilledText);
            } catch (Exception ignored) {
            }
        }
        mFrom = getIntent().getStringExtra("from");
        mSource = getIntent().getStringExtra("source");
        if (mFrom != null && mFrom.equals("wel")) {
            FirebaseEvents.getInstance().logEvent("input_show_direct_into");
            // The suffix is the source when it is "b" or "c" and "a" otherwise, giving for example
            // input_show_direct_into_b.
            FirebaseEvents.getInstance().logEvent("input_show_direct_into_" + ("b".equals(mSource) || "c".equals(mSource) ? mSource : "a"));
        }
        FirebaseEvents.getInstance().logEvent("create_show");
        FirebaseEvents statsInstance = FirebaseEvents.getInstance();
        StringBuilder btnNameBuilder = new StringBuilder();
        btnNameBuilder.append("create_show_");
        int clickCount = App.instance.userPrefs.getCreateFragmentShowTime2();
        // Exact count up to 20, then rounded to tens up to 100 and to hundreds up to 1000.
        String countLabel;
        // Worked: 7 logs create_show_7; 47 rounds 4.7 to 5 and logs create_show_n_home_show_50;
        // 250 rounds 2.5 up to 3 and logs create_show_n_home_show_300; anything above 1000 logs
        // create_show_-1.
        if (clickCount <= 20) {
            countLabel = String.valueOf(clickCount);
        } else if (clickCount <= 100) {
            countLabel = "n_home_show_" + Math.round(clickCount / 10f) * 10;
        } else if (clickCount <= 1000) {
            countLabel = "n_home_show_" + Math.round(clickCount / 100f) * 100;
        } else {
            countLabel = "-1";
        }
        btnNameBuilder.append(countLabel);
        statsInstance.logEvent(btnNameBuilder.toString());
    }

    @Override
    public void onBackPressed() {
        if (App.instance.userPrefs.isExitGuideEnabled() && createFragment != null && createFragment.isInputRemainState()) {
            View emptyA = LayoutInflater.from(this).inflate(LayoutIds.dialog_guide, null, false);
            ImageView guideImage = emptyA.findViewById(ViewIds.dialog_img);
            TextView dialogTitleText = emptyA.findViewById(ViewIds.dialog_title);
            TextView dialogMessageText = emptyA.findViewById(ViewIds.dialog_msg);
            TextView dialogLeaveBtn1 = emptyA.findViewById(ViewIds.dialog_btn_primary);
            TextView dialogLeaveBtn2 = emptyA.findViewById(ViewIds.dialog_btn_secondary);
            View dialogCloseBtn = emptyA.findViewById(ViewIds.dialog_close);
            guideImage.setImageResource(DrawableIds.ic_dialog_guide_create);
            dialogTitleText.setText(StringResourceIds.dialog_guide_create);
            dialogLeaveBtn1.setText(StringResourceIds.dialog_edit_exit_not_quit);
            dialogLeaveBtn2.setText(StringResourceIds.dialog_edit_exit_quit);
            dialogMessageText.setVisibility(View.GONE);
            // A one-element array, so the quit listener and the dismiss listener share the same
            // mutable flag.
            boolean[] wasConfirm = new boolean[]{false};
            CustomDialog dialog = new CustomDialog.Builder(this)
                    .setView(emptyA)
                    .setCloseIconShow(false)
                    .setOnShowListener(new DialogShowListener())
                    .setDismissListener(new SaveDismissListener(wasConfirm))
                    .create();
            dialogLeaveBtn1.setOnClickListener(new DialogButtonListener(dialog, 4));
            dialogLeaveBtn2.setOnClickListener(new ExitConfirmListener(4, wasConfirm, dialog));
            dialogCloseBtn.setOnClickListener(new DialogButtonListener(dialog, 6));
            // Returning after show keeps the activity open until the user answers the dialog.
            dialog.show();
            return;
        }
        if ("wel".equals(mFrom)) {
            // A welcome-guide entry leaves to MainActivity rather than going back to whatever came
            // before.
            goToMain();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onEvent(MessageEvent entry) {
        super.onEvent(entry);
        // Event 1022 closes the screen, going to MainActivity for the welcome entry; the finishing
        // check keeps it from finishing twice.
        if (entry.code == 1022) {
            if ("wel".equals(mFrom)) {
                goToMain();
            } else if (!isFinishing() && !isDestroyed()) {
                finish();
            }
        }
    }
}
