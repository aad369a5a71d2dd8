package app.barcode.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;


import analytics.Analytics;

public final class UrlClickListener implements View.OnClickListener {
    public final int action;
    public final UrlForm form;

    public UrlClickListener(UrlForm urlForm, int i) {
        this.action = i;
        this.form = urlForm;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                EditText editText = this.form.urlInput;
                if (editText != null) {
                    // Replaces the current selection, or inserts at the cursor when nothing is
                    // selected. For example, with "example" and the cursor at the end, action 3
                    // gives "example.com".
                    editText.getText().replace(this.form.urlInput.getSelectionStart(), this.form.urlInput.getSelectionEnd(), "http://");
                    EditText editText2 = this.form.urlInput;
                    // Collapses any selection to a cursor at its end.
                    editText2.setSelection(editText2.getSelectionEnd());
                    // Each shortcut logs its own analytics event name. Keep the names stable if
                    // reports depend on them.
                    Analytics.getInstance().logEvent("website_http_click");
                    return;
                }
                return;
            case 1:
                EditText editText3 = this.form.urlInput;
                if (editText3 != null) {
                    editText3.getText().replace(this.form.urlInput.getSelectionStart(), this.form.urlInput.getSelectionEnd(), "https://");
                    EditText editText4 = this.form.urlInput;
                    editText4.setSelection(editText4.getSelectionEnd());
                    Analytics.getInstance().logEvent("website_https_click");
                    return;
                }
                return;
            case 2:
                EditText editText5 = this.form.urlInput;
                if (editText5 != null) {
                    editText5.getText().replace(this.form.urlInput.getSelectionStart(), this.form.urlInput.getSelectionEnd(), "www.");
                    EditText editText6 = this.form.urlInput;
                    editText6.setSelection(editText6.getSelectionEnd());
                    Analytics.getInstance().logEvent("website_www_click");
                    return;
                }
                return;
            case 3:
                EditText editText7 = this.form.urlInput;
                if (editText7 != null) {
                    editText7.getText().replace(this.form.urlInput.getSelectionStart(), this.form.urlInput.getSelectionEnd(), ".com");
                    EditText editText8 = this.form.urlInput;
                    editText8.setSelection(editText8.getSelectionEnd());
                    Analytics.getInstance().logEvent("website_com_click");
                    return;
                }
                return;
            // Any action outside 0–3 clears the text and logs nothing.
            default:
                TextView textView = this.form.urlInput;
                if (textView != null) {
                    textView.setText("");
                    return;
                }
                return;
        }
    }
}
