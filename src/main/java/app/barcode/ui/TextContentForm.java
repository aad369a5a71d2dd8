/*
 * Backs a single-text-input QR form whose content depends on the type string, ranging from plain
 * text to social, payment and phone links. Watchers store the typed value, getContent prefixes it
 * with a scheme or URL for the selected type, and isValid checks handle formats for a few types.
 * For the Text type it also offers the clipboard as a quick paste: clearInput fills the preview,
 * FormClickListener pastes it, and updatePasteContainer hides the container once nothing in it is
 * shown. Programmatic input is capped at 150 characters through setTextLimited.
 */
package app.barcode.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import analytics.Analytics;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.App;
import app.resources.StringResourceIds;
import common.ClipboardUtil;

public final class TextContentForm extends QrInputForm {
    public boolean analyticsSent;
    public LinearLayout contentView;
    public TextView hintText;
    public TextView label;
    public TextView pasteText;
    public ImageView pasteIcon;
    public LinearLayout pasteContainer;
    public EditText textInput;
    public String type;
    public String value;

    @Override // forms.BaseForm
    public final void clearInput() {
        // Recomputes the next button from the input first; then, for the Text type only, shows the
        // clipboard preview while the input is empty.
        FormCallback formCallback = this.callback;
        EditText editText = this.textInput;
        if (formCallback != null && editText != null) {
            formCallback.setNextEnabled(!TextUtils.isEmpty(editText.getText()));
        }
        if (TextUtils.equals(this.type, "Text")) {
            ImageView imageView = this.pasteIcon;
            if (imageView != null) {
                TextView textView = this.pasteText;
                if (textView != null && editText != null && editText.getText().length() == 0) {
                    // Offer the clipboard content as a quick paste while the input is empty
                    CharSequence clipText = ClipboardUtil.getClipboardText(App.instance);
                    // An empty clipboard leaves the preview views as they were; they are not
                    // hidden here.
                    if (!TextUtils.isEmpty(clipText)) {
                        imageView.setVisibility(View.VISIBLE);
                        textView.setVisibility(View.VISIBLE);
                        textView.setText(clipText);
                    }
                }
            }
        }
    }

    @Override // forms.BaseForm
    public final String getContent() {
        String type = this.type;
        String value = this.value;
        switch (type) {
            case "GoogleReviews":
                return "" + value;
            case "TruthSocial":
                return "https://truthsocial.com/@" + value;
            case "Paypal":
                return "https://www.paypal.me/" + value;
            case "Discord":
                return "" + value;
            case "Phone":
                return "tel:" + value;
            case "Threads":
                return "https://www.threads.net/@" + value;
            case "Snapchat":
                return "https://www.snapchat.com/add/" + value;
            case "MercadoPago":
                return "" + value;
            case "Facebook":
                return "fb://profile/" + value;
            case "Youtube":
                return "https://www.youtube.com/" + value;
            case "Twitter":
                return "twitter://user?screen_name=" + value;
            case "Pinterest":
                return "https://www.pinterest.com/" + value;
            case "Instagram":
                return "instagram://user?username=" + value;
            default:
                return value;
        }
    }

    @Override // forms.BaseForm
    public final ArrayList getEntries() {
        ArrayList arrayList = new ArrayList();
        arrayList.add(this.contentView);
        return arrayList;
    }

    @Override // forms.BaseForm
    public final boolean hasInput() {
        return !TextUtils.isEmpty(this.value);
    }

    @Override // forms.BaseForm
    public final boolean isValid() {
        // A null or empty value fails silently, with no toast.
        if (TextUtils.isEmpty(this.value)) {
            return false;
        }
        String type = this.type;
        String value = this.value;
        switch (type) {
            case "Twitter":
                // Handles allow only letters, digits and underscore, so ann_1 passes and ann.1
                // fails.
                if (!value.matches("^[A-Za-z0-9_]+$")) {
                    Toast.makeText(App.instance, StringResourceIds.create_twitter_invalid, Toast.LENGTH_SHORT).show();
                    return false;
                }
                return true;
            case "Instagram":
                // Same as Twitter, but dots are also allowed.
                if (!value.matches("^[A-Za-z0-9._]+$")) {
                    Toast.makeText(App.instance, StringResourceIds.create_instagram_invalid, Toast.LENGTH_SHORT).show();
                    return false;
                }
                return true;
            case "Phone":
                // An optional leading plus followed by digits only: +4412 passes and 44-12 fails.
                if (!value.matches("\\+?[0-9]+")) {
                    Toast.makeText(App.instance, StringResourceIds.create_phone_digits, Toast.LENGTH_SHORT).show();
                    return false;
                }
                return true;
            default:
                return true;
        }
    }

    @Override // forms.BaseForm
    public final void onTypeSelected(String text) {
        // Shared text is applied only for the Text type, and only when there is text and an input
        // view.
        if (TextUtils.equals(this.type, "Text") && this.textInput != null && !TextUtils.isEmpty(text)) {
            // Over-length text is logged before setTextLimited truncates it.
            if (text.length() > 150) {
                Analytics.getInstance().logEvent("text_share_over_length");
            }
            setTextLimited(text);
        }
    }

    public final void setTextLimited(String text) {
        EditText editText = this.textInput;
        if (editText == null) {
            return;
        }
        int i = 0;
        // A 200-character text keeps its first 150 characters; null or shorter text passes through
        // unchanged.
        if (!TextUtils.isEmpty(text) && text.length() > 150) {
            text = text.substring(0, 150);
        }
        editText.setText(text);
        if (text != null) {
            i = text.length();
        }
        // Puts the caret after the last character, or at 0 when text is null.
        editText.setSelection(i);
    }

    public final void updatePasteContainer() {
        if (TextUtils.equals(this.type, "Text")) {
            View view = this.pasteContainer;
            if (view != null) {
                boolean anyVisible = false;
                View iconView = this.pasteIcon;
                // 0 is View.VISIBLE: the container stays visible if the icon, the preview text or
                // the hint is visible, and is set to 8 (View.GONE) otherwise.
                if (iconView == null || iconView.getVisibility() != 0) {
                    View textView = this.pasteText;
                    if (textView == null || textView.getVisibility() != 0) {
                        View hintView = this.hintText;
                        if (hintView != null && hintView.getVisibility() == 0) {
                            anyVisible = true;
                        }
                    } else {
                        anyVisible = true;
                    }
                } else {
                    anyVisible = true;
                }
                view.setVisibility(anyVisible ? 0 : 8);
            }
        }
    }
}
