/*
 * Turns CustomProgressBar movement into text size changes for the edit text fragment, and logs
 * analytics when the user releases the bar. Each accepted progress change builds a new
 * CodeTextBean holding only the size and passes it to the fragment's codeDataListener.
 */
package app.ui.listeners;


import analytics.Analytics;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.fragment.EditTextFragment;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.CodeTextBean;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.view.CustomProgressBar;

public final class EditTextSizeListener implements CustomProgressBar.OnProgressChangeListener {


    public final EditTextFragment fragment;

    public EditTextSizeListener(EditTextFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public final void onProgressChanged(int progress) {
        EditTextFragment fragment = this.fragment;


        // While the fragment's ignoreProgress flag is set, progress changes are dropped entirely,
        // not delayed.
        if (fragment.ignoreProgress) {
            return;
        }

        // Maps the progress to a text size between 0.6 and 2.0, rounded to one decimal
        float percentage = progress * 1.0f / fragment.sizeBar.getMax();
        // With max 100 and progress 37: 0.37 * 1.4 + 0.6 = 1.118, and 11.18 rounds to 11, giving
        // 1.1. Progress 0 gives 0.6 and progress equal to max gives 2.0.
        float textSize = percentage * 1.4f + 0.6f;
        textSize = Math.round(textSize * 10.0f) / 10.0f;
        CodeTextBean codeTextBean = new CodeTextBean();
        codeTextBean.setTextSize(textSize);
        if (this.fragment.codeDataListener != null) this.fragment.codeDataListener.onCodeTextSizeChanged(codeTextBean);
    }


    /**
     * Logging happens once per release of the bar, not on each progress step.
     */
    @Override
    public final void onStopTrackingTouch(int progress) {
        Analytics.getInstance().logEvent("edit_text_size_click");
    }
}
