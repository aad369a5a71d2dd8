/*
 * Handles the buttons of a TextContentForm, chosen by the action code: 0 clears the text input and
 * logs create_input_delete with the form's type, while 1 and any other code paste the clipboard
 * preview into the input.
 */
package app.barcode.ui;

import android.view.View;
import android.widget.TextView;


import analytics.Analytics;

public final class FormClickListener implements View.OnClickListener {
    public final int action;
    public final TextContentForm form;

    public FormClickListener(TextContentForm textContentForm, int action) {
        this.action = action;
        this.form = textContentForm;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        TextContentForm textContentForm = this.form;
        switch (action) {
            case 0:
                TextView textView = textContentForm.textInput;
                if (textView != null) {
                    textView.setText("");
                    Analytics.getInstance().logEventWithParam("create_input_delete", "type", textContentForm.type);
                    return;
                }
                return;
            case 1:
                // Pasting needs the input, the preview text and the icon. It goes through
                // setTextLimited, so text over 150 characters is cut to its first 150. It then
                // hides the preview, and updatePasteContainer collapses the container if nothing
                // in it is still visible.
                if (textContentForm.textInput != null && textContentForm.pasteText != null && textContentForm.pasteIcon != null) {
                    textContentForm.setTextLimited(String.valueOf(textContentForm.pasteText.getText()));
                    textContentForm.pasteText.setVisibility(View.GONE);
                    textContentForm.pasteIcon.setVisibility(View.GONE);
                    textContentForm.updatePasteContainer();
                    Analytics.getInstance().logEvent("fast_paste_click");
                    return;
                }
                return;
            // Behaves exactly like the paste action.
            default:
                if (textContentForm.textInput != null && textContentForm.pasteText != null && textContentForm.pasteIcon != null) {
                    textContentForm.setTextLimited(String.valueOf(textContentForm.pasteText.getText()));
                    textContentForm.pasteText.setVisibility(View.GONE);
                    textContentForm.pasteIcon.setVisibility(View.GONE);
                    textContentForm.updatePasteContainer();
                    Analytics.getInstance().logEvent("fast_paste_click");
                    return;
                }
                return;
        }
    }
}
