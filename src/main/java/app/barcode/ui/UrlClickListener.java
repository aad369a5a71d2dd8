package app.barcode.ui;

import android.view.View;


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
                if (this.form.urlInput != null) {
                    // Replacing the range from selection start to selection end inserts at the
                    // cursor when nothing is selected and overwrites the selection otherwise.
                    this.form.urlInput.getText().replace(this.form.urlInput.getSelectionStart(), this.form.urlInput.getSelectionEnd(), "http://");
                    // Moves the cursor to the selection end, collapsing any selection left after
                    // the replace.
                    this.form.urlInput.setSelection(this.form.urlInput.getSelectionEnd());
                    Analytics.getInstance().logEvent("website_http_click");
                    return;
                }
                return;
            case 1:
                if (this.form.urlInput != null) {
                    this.form.urlInput.getText().replace(this.form.urlInput.getSelectionStart(), this.form.urlInput.getSelectionEnd(), "https://");
                    this.form.urlInput.setSelection(this.form.urlInput.getSelectionEnd());
                    Analytics.getInstance().logEvent("website_https_click");
                    return;
                }
                return;
            case 2:
                if (this.form.urlInput != null) {
                    this.form.urlInput.getText().replace(this.form.urlInput.getSelectionStart(), this.form.urlInput.getSelectionEnd(), "www.");
                    this.form.urlInput.setSelection(this.form.urlInput.getSelectionEnd());
                    Analytics.getInstance().logEvent("website_www_click");
                    return;
                }
                return;
            case 3:
                if (this.form.urlInput != null) {
                    this.form.urlInput.getText().replace(this.form.urlInput.getSelectionStart(), this.form.urlInput.getSelectionEnd(), ".com");
                    this.form.urlInput.setSelection(this.form.urlInput.getSelectionEnd());
                    Analytics.getInstance().logEvent("website_com_click");
                    return;
                }
                return;
            default:
                if (this.form.urlInput != null) {
                    // Catch-all for every action number above 3: it clears the field and, unlike
                    // the others, logs no event.
                    this.form.urlInput.setText("");
                    return;
                }
                return;
        }
    }
}
