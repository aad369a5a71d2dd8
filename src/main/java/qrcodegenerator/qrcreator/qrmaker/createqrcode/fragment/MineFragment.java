/*
 * Builds the Mine tab and routes taps on its rows. onCreateView inflates the layout and makes the
 * fragment the click listener of every id in ROWS. onClick matches the tapped view's id, logs one
 * analytics event and then opens an activity, the VIP page, the feedback dialog or the rate
 * dialog. The feedback dialog is built fresh on each call from a custom layout inside a
 * MaterialDialog, and its send and cancel buttons are wired before it is shown.
 */
package qrcodegenerator.qrcreator.qrmaker.createqrcode.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.customview.DialogCustomViewExtKt;

import analytics.Analytics;
import app.resources.LayoutIds;
import app.resources.ViewIds;
import app.ui.listeners.FeedbackSubmitListener;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.activity.FavTemplateActivity;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.activity.HistoryCreateActivity;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.activity.HistoryScanActivity;
import rate.RateDialog;
import navigation.Navigator;

/**
 * The Mine tab: rows to the scan history, the created history, the favourite templates, the
 * settings, the VIP page, feedback and rating.
 */
public class MineFragment extends Fragment implements View.OnClickListener {

    /**
     * Every id here must exist in the fragment_setting layout, because onCreateView calls
     * setOnClickListener on findViewById's result with no null check. An id added here also needs
     * a branch in onClick, or its taps do nothing.
     */
    private static final int[] ROWS = {ViewIds.layout_scan_history, ViewIds.layout_create_history,
            ViewIds.layout_favorites, ViewIds.layout_setting, ViewIds.item_vip, ViewIds.layout_feedback,
            ViewIds.layout_rate};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View root = inflater.inflate(LayoutIds.fragment_setting, container, false);
        for (int id : ROWS) {
            // All rows share one listener, and onClick tells them apart by view id.
            root.findViewById(id).setOnClickListener(this);
        }
        return root;
    }

    /** The feedback dialog: its send button mails the text (FeedbackSubmitListener), cancel closes it. */
    public void showFeedbackDialog() {
        // With no host activity, or one that is finishing, there is no live context to build and
        // show the dialog in, so the call does nothing.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // The parent is null because the layout is handed to the dialog as its custom view, not
        // added to a view group here.
        View view = LayoutInflater.from(getActivity()).inflate(LayoutIds.dialog_feedback, null, false);
        EditText input = view.findViewById(ViewIds.feedback_edit);
        MaterialDialog dialog = new MaterialDialog(getActivity(), MaterialDialog.getDEFAULT_BEHAVIOR());
        DialogCustomViewExtKt.customView(dialog, null, view, false, false, false, false);
        // A one-element array lets this method and the listener it is passed to share one boolean
        // by reference.
        boolean[] submitted = {false};
        view.findViewById(ViewIds.feedback_send).setOnClickListener(new FeedbackSubmitListener(input, true, this, submitted, dialog));
        // Cancel only dismisses the dialog, and the typed text is dropped with it.
        view.findViewById(ViewIds.feedback_cancel).setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Each branch logs its event before it navigates. For example, a tap on layout_feedback
        // logs "mine_feedback_click" and then calls showFeedbackDialog, which returns without
        // showing anything if the activity is finishing.
        if (id == ViewIds.layout_scan_history) {
            Analytics.getInstance().logEvent("mine_scan_history_click");
            startActivity(new Intent(getActivity(), HistoryScanActivity.class));
        } else if (id == ViewIds.layout_create_history) {
            Analytics.getInstance().logEvent("mine_create_history_click");
            startActivity(new Intent(getActivity(), HistoryCreateActivity.class));
        } else if (id == ViewIds.layout_favorites) {
            Analytics.getInstance().logEvent("mine_favorites_click");
            startActivity(new Intent(getActivity(), FavTemplateActivity.class));
        } else if (id == ViewIds.layout_setting) {
            Analytics.getInstance().logEvent("mine_setting_click");
            startActivity(new android.content.Intent(getActivity(), qrcodegenerator.qrcreator.qrmaker.createqrcode.activity.SettingActivity.class));
        } else if (id == ViewIds.item_vip) {
            Analytics.getInstance().logEvent("vip_show_mine_click");
            // "mine" is the source passed to the VIP page and the third argument is null.
            // TemplateFragment1_5 passes a template id in that place.
            Navigator.openVip(getActivity(), "mine", null);
        } else if (id == ViewIds.layout_feedback) {
            Analytics.getInstance().logEvent("mine_feedback_click");
            showFeedbackDialog();
        } else if (id == ViewIds.layout_rate) {
            Analytics.getInstance().logEvent("mine_rate_click");
            RateDialog.showRateDialog(getActivity(), null);
        }
    }
}
