package app.barcode.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.regex.Pattern;

import app.resources.StringResourceIds;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.App;

public final class UrlForm extends QrInputForm {
    public String url;
    public EditText urlInput;
    public View view;
    public boolean hasValue = false;

    @Override // app.barcode.ui.QrInputForm
    public final void clearInput() {
        FormCallback formCallback = this.callback;
        if (formCallback == null) {
            return;
        }
        EditText editText = this.urlInput;
        if (editText != null) {
            formCallback.setNextEnabled(!TextUtils.isEmpty(editText.getText()));
        }
    }

    @Override // app.barcode.ui.QrInputForm
    public final String getContent() {
        String str = this.url;
        if (!str.contains("://")) {
            str = "http://".concat(str);
        }
        return Pattern.compile("\\s*|\t|\r|\n").matcher(str).replaceAll("");
    }

    @Override // app.barcode.ui.QrInputForm
    public final ArrayList getEntries() {
        ArrayList arrayList = new ArrayList();
        arrayList.add(this.view);
        return arrayList;
    }

    @Override // app.barcode.ui.QrInputForm
    public final boolean hasInput() {
        return !TextUtils.isEmpty(this.url);
    }

    @Override // app.barcode.ui.QrInputForm
    public final boolean isValid() {
        // An empty or null url fails without a toast.
        if (TextUtils.isEmpty(this.url)) {
            return false;
        }
        String str = this.url;
        if (!str.contains("://")) {
            str = "http://".concat(str);
        }
        String replaceAll = Pattern.compile("\\s*|\t|\r|\n").matcher(str).replaceAll("");
        if (replaceAll != null && replaceAll.indexOf(32) < 0 && replaceAll.indexOf(10) < 0) {
            int indexOf3 = replaceAll.indexOf(46);
            if (indexOf3 < replaceAll.length() - 2) {
                // With no dot at all, the text passes only if the url the user typed contains ':'.
                // So "localhost" is rejected but "localhost:8080" is accepted.
                if (indexOf3 >= 0 || this.url.indexOf(58) >= 0) {
                    return true;
                }
            }
        }
        Toast.makeText(App.instance, StringResourceIds.create_url_not_format, Toast.LENGTH_SHORT).show();
        return false;
    }
}
