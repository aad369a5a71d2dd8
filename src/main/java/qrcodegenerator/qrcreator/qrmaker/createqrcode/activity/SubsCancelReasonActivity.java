/*
 * Runs the cancel-reason screen. It looks up the five reason rows and their radio buttons by
 * matching index, and gives each row and its radio one shared CancelReasonClickListener that holds
 * that index and both full lists. The submit button starts disabled and, when pressed, goes to
 * SubscriptionClickListener mode 2.
 */
package qrcodegenerator.qrcreator.qrmaker.createqrcode.activity;

import android.view.View;
import android.widget.RadioButton;

import java.util.ArrayList;

import adapter.CancelReasonClickListener;
import app.resources.LayoutIds;
import app.resources.StringResourceIds;
import app.resources.ViewIds;
import events.MessageEvent;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.base.BaseActivity;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.view.ToolbarView;

/**
 * Why the user cancels: five reason rows, one to pick; the button (enabled by a pick) goes on to
 * the confirm screen. The end of the cancel flow (event 1024) closes it.
 */
public class SubsCancelReasonActivity extends BaseActivity {
    /**
     * ROWS and RADIOS are parallel arrays: index i in each must be the same reason. Both must stay
     * the same length, because the loops below run to ROWS.length and use that index into RADIOS
     * too.
     */
    private static final int[] ROWS = {ViewIds.subs_cancel_reason_1, ViewIds.subs_cancel_reason_2,
            ViewIds.subs_cancel_reason_3, ViewIds.subs_cancel_reason_4, ViewIds.subs_cancel_reason_5};
    private static final int[] RADIOS = {ViewIds.subs_cancel_reason_1_radiobtn, ViewIds.subs_cancel_reason_2_radiobtn,
            ViewIds.subs_cancel_reason_3_radiobtn, ViewIds.subs_cancel_reason_4_radiobtn, ViewIds.subs_cancel_reason_5_radiobtn};

    /** The picked reason, numbered from 1; 0 while none is picked. */
    public int questionId;
    public View submitView;

    @Override
    public int getResID() {
        return LayoutIds.activity_subs_cancel_reason;
    }

    @Override
    public void initView(View view) {
        ToolbarView toolbar = view.findViewById(ViewIds.toolbar);
        toolbar.setWhiteStyle();
        toolbar.setToolbarTitle(StringResourceIds.setting_subscription_cancel);
        toolbar.setOnToolbarClickListener(new SubsCancelReasonBackListener(this));
        // Both lists are filled completely before any listener is made, because every listener is
        // handed the full lists and not just its own row.
        ArrayList<View> rows = new ArrayList<>();
        ArrayList<RadioButton> radios = new ArrayList<>();
        for (int i = 0; i < ROWS.length; i++) {
            rows.add(view.findViewById(ROWS[i]));
            radios.add(view.findViewById(RADIOS[i]));
        }
        for (int i = 0; i < ROWS.length; i++) {
            // One listener serves both the row and its radio button, so tapping either does the
            // same thing. The index i here counts from 0, while questionId counts from 1.
            CancelReasonClickListener listener = new CancelReasonClickListener(this, rows, radios, i);
            rows.get(i).setOnClickListener(listener);
            radios.get(i).setOnClickListener(listener);
        }
        submitView = view.findViewById(ViewIds.subs_cancel_reason_btn);
        // Disabled at the start, so nothing can be submitted while questionId is still 0.
        submitView.setEnabled(false);
        submitView.setOnClickListener(new SubscriptionClickListener(this, 2));
    }

    @Override
    public void onEvent(MessageEvent event) {
        if (event.code == 1024) {
            finish();
        }
    }
}
