/*
 * Holds the contact fields typed into a contact QR form and turns them into vCard 3.0 text.
 * ContactTextWatcher instances write the string fields, and clearInput gates the host's next step
 * on the name and number inputs. isValid checks the phone and email before content is built, and
 * getContent emits one vCard line for each non-empty field.
 */
package app.barcode.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import analytics.Analytics;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.App;
import app.resources.StringResourceIds;

public final class ContactForm extends QrInputForm {
    public String address;
    /**
     * Set by the first edit that gets logged, so ContactTextWatcher logs create_data_input only
     * while this is false.
     */
    public boolean analyticsSent;
    public String email;
    public EditText noteInput;
    public ImageView clearIcon;
    public View contentView;
    public TextView counterText;
    public String name;
    public EditText nameInput;
    public String note;
    public String organization;
    public String phone;
    public EditText numberInput;
    public String title;
    public String url;

    /**
     * Appends "KEY:value" plus a newline and skips empty values entirely; value must be non-null
     * because isEmpty is called on it. Backslashes, commas and semicolons are escaped before line
     * breaks, so the backslash added for a line break is not doubled. For example, a;b followed by
     * a line break and c is written as a\;b\nc.
     */
    public static void appendVCardField(StringBuilder builder, String key, String value) {
        if (!value.isEmpty()) {
            // Escape backslashes, commas, semicolons and line breaks for the vCard value
            String escaped = value.replaceAll("([\\\\,;])", "\\\\$1").replaceAll("\\n", "\\\\n");
            builder.append(key);
            builder.append(':');
            builder.append(escaped);
            builder.append('\n');
        }
    }

    /**
     * Null-tolerant length used for the analytics summary, where null counts as 0.
     */
    public static int safeLength(String s) {
        return s == null ? 0 : s.length();
    }

    @Override // forms.BaseForm
    public final void clearInput() {
        FormCallback formCallback = this.callback;
        if (formCallback != null) {
            EditText editText = this.nameInput;
            if (editText == null || this.numberInput == null) {
                return;
            }
            // Next is enabled only when both the name and number inputs hold text; if either view
            // is missing, the callback is left untouched.
            formCallback.setNextEnabled(!TextUtils.isEmpty(editText.getText()) && !TextUtils.isEmpty(this.numberInput.getText()));
        }
    }

    @Override // forms.BaseForm
    public final String getContent() {
        String name = this.name;
        String phone = this.phone;
        String organization = this.organization;
        String title = this.title;
        String url = this.url;
        String email = this.email;
        String address = this.address;
        String note = this.note;
        // With only name Ann and phone 123 set, the output is BEGIN:VCARD, VERSION:3.0, N:Ann,
        // TEL:123 and END:VCARD, each on its own line, with no newline after END:VCARD. Every
        // field must be non-null here, because appendVCardField and the address check both call
        // isEmpty.
        StringBuilder sb = new StringBuilder(100);
        sb.append("BEGIN:VCARD\nVERSION:3.0\n");
        appendVCardField(sb, "N", name);
        appendVCardField(sb, "ORG", organization);
        appendVCardField(sb, "TITLE", title);
        appendVCardField(sb, "TEL", phone);
        appendVCardField(sb, "URL", url);
        appendVCardField(sb, "EMAIL", email);
        appendVCardField(sb, "ADR", address.isEmpty() ? "" : address);
        appendVCardField(sb, "NOTE", note);
        sb.append("END:VCARD");
        return sb.toString();
    }

    @Override // forms.BaseForm
    public final ArrayList getEntries() {
        // The form exposes its contentView as its single entry.
        ArrayList arrayList = new ArrayList();
        arrayList.add(this.contentView);
        return arrayList;
    }

    @Override // forms.BaseForm
    public final boolean hasInput() {
        // True when at least one of the eight text fields is non-empty; null and empty count the
        // same.
        return !(TextUtils.isEmpty(this.name) && TextUtils.isEmpty(this.phone) && TextUtils.isEmpty(this.email) && TextUtils.isEmpty(this.title) && TextUtils.isEmpty(this.organization) && TextUtils.isEmpty(this.address) && TextUtils.isEmpty(this.url) && TextUtils.isEmpty(this.note));
    }

    @Override // forms.BaseForm
    public final boolean isValid() {
        String phone = this.phone;
        // A null phone skips this check, but a non-null empty phone fails, because the pattern
        // needs at least one digit after the optional leading plus.
        if (phone != null && !phone.matches("\\+?[0-9]+")) {
            Toast.makeText(App.instance, StringResourceIds.create_number_not_digits, Toast.LENGTH_SHORT).show();
            return false;
        }
        String phoneValue = this.phone;
        if (phoneValue != null && phoneValue.contains(";")) {
            Toast.makeText(App.instance, StringResourceIds.create_contacts_number_cannot, Toast.LENGTH_SHORT).show();
            return false;
        }
        String email = this.email;
        // Email is optional: null or empty passes. Otherwise it needs a local part, an @, a
        // domain, and a dot followed by at least two letters.
        if (email != null && !email.isEmpty() && !this.email.matches("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$")) {
            Toast.makeText(App.instance, StringResourceIds.create_email_invalid, Toast.LENGTH_SHORT).show();
            return false;
        }
        String emailValue = this.email;
        if (emailValue != null && emailValue.contains(";")) {
            Toast.makeText(App.instance, StringResourceIds.create_email_cannot, Toast.LENGTH_SHORT).show();
            return false;
        }
        // Logs field lengths in the fixed order phone, email, url, organization, title, address,
        // note, for example "3,0,0,0,0,0,12"; the name is not included. This runs only after every
        // check above has passed.
        String lengths = safeLength(this.phone) + "," + safeLength(this.email) + "," + safeLength(this.url) + "," + safeLength(this.organization) + "," + safeLength(this.title) + "," + safeLength(this.address) + "," + safeLength(this.note);
        Analytics.getInstance().logEventWithParam("contact_lens", "lens", lengths);
        return true;
    }
}
