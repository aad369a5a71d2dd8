/*
 * Validates one batch-create line item off the view and then updates that line on the main thread.
 * A phase-0 instance calls BatchCreateEditText.validate on the item and posts a phase-1 instance
 * with the same fields to App.instance.mainHandler. The phase-1 instance marks or clears the
 * line's spans from the item's error type. Only for the last index (total - 1) does it also report
 * to the edit text's listener and clear closeDialog.
 */
package qrcodegenerator.qrcreator.qrmaker.createqrcode.view;

import qrcodegenerator.qrcreator.qrmaker.createqrcode.App;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.BatchCreateBean;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.util.QrCodeUtils;

/**
 * Phase 0 validates the item and posts phase 1 to the main handler;
 * phase 1 marks the line and reports the warning once the last item is reached.
 */
public final class BatchValidateRunnable
implements Runnable {
    public final BatchCreateEditText editText;
    public final int index;
    public final BatchCreateBean item;
    public final int total;
    public final boolean forced;
    public final int phase;

    /**
     * Builds a phase-0 instance; here the item comes before the index in the argument list.
     */
    public BatchValidateRunnable(BatchCreateEditText batchCreateEditText, BatchCreateBean batchCreateBean, int index, int total, boolean forced) {
        this.phase = 0;
        this.editText = batchCreateEditText;
        this.item = batchCreateBean;
        this.index = index;
        this.total = total;
        this.forced = forced;
    }

    /**
     * Builds a phase-1 instance; the index comes before the item, and that parameter order is the
     * only thing that tells this overload apart from the phase-0 one.
     */
    public BatchValidateRunnable(BatchCreateEditText batchCreateEditText, int index, BatchCreateBean batchCreateBean, int total, boolean forced) {
        this.phase = 1;
        this.editText = batchCreateEditText;
        this.index = index;
        this.item = batchCreateBean;
        this.total = total;
        this.forced = forced;
    }

    @Override
    public final void run() {
        switch (this.phase) {
            default: {
                BatchCreateEditText batchCreateEditText = this.editText;
                boolean hasError = true;
                // A stale index past the end of items does nothing, so no spans or warning are
                // touched for a line that is gone.
                if (this.index < batchCreateEditText.items.size()) {
                    BatchCreateBean batchCreateBean = this.item;
                    // A non-zero error type marks the line; zero removes any marks left from an
                    // earlier validation of the same line.
                    if (batchCreateBean.getErrorType() != 0) {
                        QrCodeUtils.applyLineSpans(this.editText, this.index);
                    } else {
                        QrCodeUtils.removeLineSpans(this.editText, this.index);
                    }
                    // Only the final item reports. With total 5, the run for index 4 calls
                    // displayWarning, while indexes 0 to 3 only update spans.
                    if (this.editText.listener != null && this.index == this.total - 1) {
                        BatchCreateEditText.BatchCreateEditTextListener batchCreateEditTextListener = this.editText.listener;
                        // hasError stays true for any non-zero error type, so the flag passed on
                        // reflects only the last item.
                        if (batchCreateBean.getErrorType() == 0) {
                            hasError = false;
                        }
                        batchCreateEditTextListener.displayWarning(hasError, batchCreateBean, this.index, this.forced);
                        this.editText.closeDialog = false;
                    }
                }
                return;
            }
            // Phase 0 falls through to the validation below; every other phase was handled in
            // default.
            case 0: 
        }
        BatchCreateEditText batchCreateEditText = this.editText;
        BatchCreateBean batchCreateBean = this.item;
        // Validation runs on whichever thread executes this runnable, while the span and listener
        // work is deferred to the main handler.
        BatchCreateEditText.validate(batchCreateBean);
        App.instance.mainHandler.post(new BatchValidateRunnable(batchCreateEditText, this.index, batchCreateBean, this.total, this.forced));
    }
}
