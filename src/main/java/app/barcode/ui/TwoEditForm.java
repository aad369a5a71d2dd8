/*
 * Builds QR text for the two-field forms (Email, Sms, Spotify, and a fallback for any other type)
 * and maps each field to its label and hint string resources. The contentType string picks the
 * behaviour in every instance method, so it must be set before any of them run. clearInput reads
 * the live EditText widgets to enable or disable the next step through the callback. getContent,
 * hasInput and isValid read only the cached primaryText and secondaryText strings. isValid should
 * pass before getContent builds the final string.
 */
package app.barcode.ui;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import java.util.ArrayList;

import app.resources.StringResourceIds;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.App;

public final class TwoEditForm extends QrInputForm {

    /**
     * Field 0 is the first input and any other number is the second. A type that is not Spotify,
     * Sms or Email gets the same hints as Sms.
     */
    public static int getHintResId(int field, String type) {
        // Throws NullPointerException for a null type.
        switch (type) {
            case "Spotify":
                if (field == 0) {
                    return StringResourceIds.create_spotify_name_hint_v2;
                }
                return StringResourceIds.create_spotify_song_title_hint_v2;
            case "Sms":
                if (field == 0) {
                    return StringResourceIds.create_number_hint_v2;
                }
                return StringResourceIds.create_content_hint_v2;
            case "Email":
                if (field == 0) {
                    return StringResourceIds.create_email_address_hint_v2;
                }
                return StringResourceIds.create_content_hint_v2;
            default:
                if (field == 0) {
                    return StringResourceIds.create_number_hint_v2;
                }
                return StringResourceIds.create_content_hint_v2;
        }
    }

    /**
     * Uses the same field numbering and fallback as getHintResId, but returns label resources, so
     * any unknown type is labelled like Sms.
     */
    public static int getLabelResId(int field, String type) {
        switch (type) {
            case "Spotify":
                if (field == 0) {
                    return StringResourceIds.artist;
                }
                return StringResourceIds.song;
            case "Sms":
                if (field == 0) {
                    return StringResourceIds.recipient;
                }
                return StringResourceIds.message;
            case "Email":
                if (field == 0) {
                    return StringResourceIds.email;
                }
                return StringResourceIds.content;
            default:
                if (field == 0) {
                    return StringResourceIds.recipient;
                }
                return StringResourceIds.message;
        }
    }

    public String contentType;
    public boolean hasRequiredInput;
    public EditText primaryInput;
    public String primaryText;
    public EditText secondaryInput;
    public String secondaryText;
    public View view;

    /**
     * Despite its name, this clears nothing: it recomputes whether the next step is allowed and
     * passes that to the callback. It does nothing when the callback or a needed input widget is
     * null, and a null contentType throws in the string switch.
     */
    @Override // app.barcode.ui.QrInputForm
    public final void clearInput() {
        if (this.callback == null) {
            return;
        }
        String str = this.contentType;
        // 65535 is a no-match marker: if contentType is none of the three names, c keeps it and
        // the second switch falls to its default branch.
        char c = 65535;
        switch (str) {
            case "Email":
                c = 0;
                break;
            case "Sms":
                c = 1;
                break;
            case "Spotify":
                c = 2;
                break;
        }
        switch (c) {
            case 0:
            case 1:
                if (this.primaryInput != null) {
                    this.callback.setNextEnabled(!TextUtils.isEmpty(this.primaryInput.getText()));
                    return;
                }
                return;
            case 2:
                if (this.primaryInput != null) {
                    if (this.secondaryInput != null) {
                        // Spotify needs both artist and song, so next is enabled only when both
                        // inputs are non-empty.
                        this.callback.setNextEnabled(!TextUtils.isEmpty(this.primaryInput.getText()) && !TextUtils.isEmpty(this.secondaryInput.getText()));
                        return;
                    }
                    return;
                }
                return;
            default:
                if (this.primaryInput != null) {
                    this.callback.setNextEnabled(!TextUtils.isEmpty(this.primaryInput.getText()));
                    return;
                }
                return;
        }
    }

    @Override // app.barcode.ui.QrInputForm
    public final String getContent() {
        String str = this.contentType;
        char c = 65535;
        switch (str) {
            case "Email":
                c = 0;
                break;
            case "Sms":
                c = 1;
                break;
            case "Spotify":
                c = 2;
                break;
        }
        switch (c) {
            case 0:
                return "mailto:" + (!this.secondaryText.isEmpty() ? this.primaryText + "?subject=&body=" + Uri.encode(this.secondaryText) : this.primaryText + "?subject=");
            case 1:
                // For number "123" and message "hello" this gives "smsto:123:hello", or
                // "smsto:123" when the message is empty; the message is not encoded.
                return "smsto:" + (!this.secondaryText.isEmpty() ? this.primaryText + ":" + this.secondaryText : this.primaryText);
            case 2:
                StringBuilder sb = new StringBuilder("spotify:search:");
                sb.append(this.primaryText);
                sb.append(";");
                sb.append(this.secondaryText);
                return sb.toString();
            default:
                // Any unknown type is encoded as an SMS to primaryText, and secondaryText is
                // ignored.
                return "smsto:" + this.primaryText;
        }
    }

    @Override // app.barcode.ui.QrInputForm
    public final ArrayList getEntries() {
        ArrayList arrayList = new ArrayList();
        arrayList.add(this.view);
        return arrayList;
    }

    @Override // app.barcode.ui.QrInputForm
    public final boolean hasInput() {
        // True when at least one of the two cached texts is non-null and non-empty.
        return !(TextUtils.isEmpty(this.primaryText) && TextUtils.isEmpty(this.secondaryText));
    }

    @Override // app.barcode.ui.QrInputForm
    public final boolean isValid() {
        if (this.contentType.equals("Email") && (!this.primaryText.matches("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$"))) {
            Toast.makeText(App.instance, StringResourceIds.create_email_invalid, Toast.LENGTH_SHORT).show();
            return false;
        }
        // Every type other than Email passes here, and so does an Email address with no ';'.
        if (!this.contentType.equals("Email") || !this.primaryText.contains(";")) {
            return true;
        }
        Toast.makeText(App.instance, StringResourceIds.create_email_cannot, Toast.LENGTH_SHORT).show();
        return false;
    }
}
