/*
 * Holds a Wi-Fi network form and turns it into a WIFI: QR payload. WifiInputWatcher instances copy
 * typed text into ssid and password, clearInput keeps the next button in step with the SSID field,
 * and highlightSecurity colours the chosen security button. isValid gates creation, and getContent
 * then escapes the values and joins them as S, T, P and H fields.
 */
package app.barcode.ui;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import app.resources.ColorRes;
import app.resources.DrawableIds;
import app.resources.StringResourceIds;
import androidx.core.content.ContextCompat;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.App;

public final class WifiQrContent extends QrInputForm {
    public String securityType;
    public TextView wpaButton;
    public EditText passwordInput;
    public TextView extraButton;
    public TextView openButton;
    public String ssid;
    public String password;
    /**
     * When true, getContent adds an H:true field.
     */
    public boolean hidden;
    public View rootView;
    public EditText ssidInput;
    public TextView wepButton;
    /**
     * Shared by both text watchers so the input analytics fire once per form.
     */
    public boolean analyticsSent;
    public Runnable delayedTask;
    public Handler handler;

    @Override
    public final void clearInput() {
        // This is skipped until both the callback and the SSID view exist; the password field has
        // no effect on the next button.
        if(this.callback != null && this.ssidInput != null) {
            this.callback.setNextEnabled(!TextUtils.isEmpty(this.ssidInput.getText()));
        }
    }

    @Override
    public final ArrayList getEntries() {
        ArrayList list = new ArrayList();
        list.add(this.rootView);
        return list;
    }

    @Override
    public final boolean hasInput() {
        // Returns true when either field holds text, so a password alone counts as input even
        // though isValid would reject it.
        return !TextUtils.isEmpty(this.ssid) || !TextUtils.isEmpty(this.password);
    }

    /**
     * Index 1 highlights WPA, 2 WEP and 3 open; any other index leaves all three buttons grey.
     */
    public static void highlightSecurity(WifiQrContent content, int securityIndex) {
        if(content.wpaButton == null || content.wepButton == null || content.openButton == null) {
            return;
        }

        // Every button is reset to grey first, so only the newly chosen one stays blue.
        content.wpaButton.setBackgroundResource(DrawableIds.shape_radiu_4dp_grey_bg);
        content.wpaButton.setTextColor(ContextCompat.getColor(App.instance, ColorRes.theme_text_primary_black));
        content.wepButton.setBackgroundResource(DrawableIds.shape_radiu_4dp_grey_bg);
        content.wepButton.setTextColor(ContextCompat.getColor(App.instance, ColorRes.theme_text_primary_black));
        content.openButton.setBackgroundResource(DrawableIds.shape_radiu_4dp_grey_bg);
        content.openButton.setTextColor(ContextCompat.getColor(App.instance, ColorRes.theme_text_primary_black));
        switch(securityIndex) {
            case 1: {
                content.wpaButton.setBackgroundResource(DrawableIds.shape_radiu_4dp_blue_bg);
                content.wpaButton.setTextColor(ContextCompat.getColor(App.instance, ColorRes.white));
                break;
            }
            case 2: {
                content.wepButton.setBackgroundResource(DrawableIds.shape_radiu_4dp_blue_bg);
                content.wepButton.setTextColor(ContextCompat.getColor(App.instance, ColorRes.white));
                break;
            }
            case 3: {
                content.openButton.setBackgroundResource(DrawableIds.shape_radiu_4dp_blue_bg);
                content.openButton.setTextColor(ContextCompat.getColor(App.instance, ColorRes.white));
                break;
            }
        }
    }

    @Override
    public final boolean isValid() {
        // An empty SSID fails silently; the later checks show a toast naming the problem.
        if(TextUtils.isEmpty(this.ssid)) {
            return false;
        }

        if(this.ssid.contains("\n")) {
            Toast.makeText(App.instance, StringResourceIds.create_wifi_ssid_contain_n, Toast.LENGTH_SHORT).show();
            return false;
        }

        if(!TextUtils.isEmpty(this.password) && this.password.contains("\n")) {
            Toast.makeText(App.instance, StringResourceIds.create_wifi_password_contain_n, Toast.LENGTH_SHORT).show();
            return false;
        }

        // An empty password is accepted only for the "nopass" security type.
        if(this.password.isEmpty() && !this.securityType.equals("nopass")) {
            Toast.makeText(App.instance, StringResourceIds.please_set_wifi_password, Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }

    public static void appendField(StringBuilder builder, String prefix, String value) {
        // Null or empty values add nothing, so optional fields drop out of the payload.
        if(value != null && !value.isEmpty()) {
            builder.append(prefix);
            builder.append(value);
            builder.append(';');
        }
    }

    @Override
    public final String getContent() {
        // Backslash, colon and semicolon each get a backslash in front, so "a;b" becomes "a\;b"
        // and cannot end the S field early.
        String ssid = this.ssid.replaceAll("([\\\\:;])", "\\\\$1");
        // An SSID made only of hex digits, such as "CAFE", is wrapped in double quotes.
        if(ssid != null && ssid.matches("[0-9A-Fa-f]+") && (ssid.charAt(0) != '"' || ssid.charAt(ssid.length() - 1) != '"')) {
            ssid = "\"" + ssid + "\"";
        }

        String password = !TextUtils.isEmpty(this.password) ? this.password.replaceAll("([\\\\:;])", "\\\\$1") : "";
        // With no password the mode falls back to "nopass", which drops both T and P; for example,
        // SSID "Home" gives "WIFI:S:Home;;".
        String encryptMode = !TextUtils.isEmpty(this.password) ? this.securityType : "nopass";
        boolean hidden = this.hidden;
        StringBuilder builder = new StringBuilder(100);
        builder.append("WIFI:S:");
        builder.append(ssid);
        builder.append(';');
        // With password "pw" and securityType "WPA", the result is "WIFI:S:Home;T:WPA;P:pw;;".
        if(encryptMode != null && !encryptMode.isEmpty() && !"nopass".equals(encryptMode)) {
            appendField(builder, "T:", encryptMode);
        }

        appendField(builder, "P:", password);
        if(hidden) {
            appendField(builder, "H:", "true");
        }

        // The closing semicolon ends the record, giving the trailing ";;".
        builder.append(';');
        return builder.toString();
    }
}
