package scanresult;

import android.app.Activity;
import android.app.SearchManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ParsedResultType;

import java.util.ArrayList;
import java.util.List;

import analytics.Analytics;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.activity.ScanResultActivity;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.activity.ScanWebActivity;

/**
 * Base of the scan result handlers: one per ZXing result type (AppUtils.createResultHandler picks
 * it). A handler gives the result screen its type icon and label, its info rows and its action
 * buttons, and holds the actions those buttons share (share, open, search, contact, e-mail, SMS).
 */
public abstract class ResultHandler {

    /**
     * The activity that every intent is started from.
     */
    public final Activity activity;
    public final ParsedResult result;

    public ResultHandler(Activity activity, ParsedResult result) {
        this.activity = activity;
        this.result = result;
    }

    /** The action buttons, in display order. */
    public abstract ArrayList createButtons(ScanResultActivity activity);

    /**
     * Returns a drawable resource id.
     */
    public abstract int getTypeIcon();

    /**
     * Returns a string resource id.
     */
    public abstract int getTypeLabel();

    /** The info rows: by default one row of the display text. */
    public ArrayList createContentViews(ScanResultActivity activity) {
        // The row is added even when the display text is empty, because the text is never null.
        ArrayList<TextView> views = new ArrayList<>();
        getTextView(activity, activity.getResources().getDimensionPixelOffset(app.resources.DimenRes.result_content_text_size),
                activity.getResources().getDimensionPixelOffset(app.resources.DimenRes.result_content_text_padding),
                androidx.core.content.ContextCompat.getColor(activity, app.resources.ColorRes.theme_text_primary_black),
                new SpannableString(getDisplayText()), views);
        return views;
    }

    /** The text that share, copy and the history row use. */
    public String getDisplayText() {
        // Carriage returns are dropped, so "a\r\nb" becomes "a\nb".
        return result.getDisplayResult().replace("\r", "");
    }

    public final ParsedResultType getType() {
        return result.getType();
    }

    /** The URI kind (URIResultHandler$URI_TYPE ordinal) for URI results; 0 for the others. */
    public int getUriTypeIndex() {
        // Handlers for URI results override this.
        return 0;
    }

    public static void onShareClicked() {
        Analytics.getInstance().logEvent("scan_result_share");
    }

    public static void onCopyClicked() {
        Analytics.getInstance().logEvent("scan_result_copy");
    }

    public static void onSearchClicked() {
        Analytics.getInstance().logEvent("scan_result_search");
    }

    /** Offers the text to the apps that take shared text. */
    public static void shareText(String text, Activity activity) {
        // A null chooser title lets the system use its default one.
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
        try {
            activity.startActivity(Intent.createChooser(send, null));
        } catch (ActivityNotFoundException e) {
            // no app takes shared text
        }
    }

    /** A web address opens in the in-app browser (ScanWebActivity); other schemes go to the apps that take them. */
    public final void openUri(String uri) {
        // A string without a scheme gives a null scheme and takes the ACTION_VIEW branch.
        String scheme = Uri.parse(uri).getScheme();
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            launchIntent(new Intent(activity, ScanWebActivity.class).setData(Uri.parse(uri)));
        } else {
            launchIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
        }
    }

    /** The in-app browser searches the query (its "query" extra). */
    public final void searchWeb(String query) {
        // SearchManager.QUERY is the "query" extra key.
        launchIntent(new Intent(activity, ScanWebActivity.class).putExtra(SearchManager.QUERY, query));
    }

    public final void searchAmazon(String query) {
        // Uri.encode escapes the query, e.g. "blue cup" becomes "blue%20cup".
        openUri("https://www.amazon.com/s?k=" + Uri.encode(query));
    }

    public final void searchEbay(String query) {
        openUri("https://www.ebay.com/sch/i.html?_nkw=" + Uri.encode(query));
    }

    /** A new contact with the given fields (null where absent), in the contacts app's insert screen. */
    public final void addContact(String[] names, String[] nicknames, String pronunciation, String[] phoneNumbers,
                                 String[] phoneTypes, String[] emails, String[] emailTypes, String note,
                                 String instantMessenger, String address, String addressType, String org,
                                 String title, String[] urls, String birthday, String[] geo) {
        Intent intent = new Intent(Intent.ACTION_INSERT_OR_EDIT, ContactsContract.Contacts.CONTENT_URI);
        intent.setType(ContactsContract.Contacts.CONTENT_ITEM_TYPE);
        // Only the first name is used.
        putExtra(intent, ContactsContract.Intents.Insert.NAME, names != null && names.length > 0 ? names[0] : null);
        putExtra(intent, ContactsContract.Intents.Insert.PHONETIC_NAME, pronunciation);
        String[] phoneKeys = {ContactsContract.Intents.Insert.PHONE, ContactsContract.Intents.Insert.SECONDARY_PHONE,
                ContactsContract.Intents.Insert.TERTIARY_PHONE};
        // At most three numbers fit the three phone keys, so five numbers keep only the first
        // three.
        for (int i = 0; phoneNumbers != null && i < Math.min(phoneNumbers.length, phoneKeys.length); i++) {
            putExtra(intent, phoneKeys[i], phoneNumbers[i]);
        }
        String[] emailKeys = {ContactsContract.Intents.Insert.EMAIL, ContactsContract.Intents.Insert.SECONDARY_EMAIL,
                ContactsContract.Intents.Insert.TERTIARY_EMAIL};
        // Likewise, at most the first three e-mails are kept.
        for (int i = 0; emails != null && i < Math.min(emails.length, emailKeys.length); i++) {
            putExtra(intent, emailKeys[i], emails[i]);
        }
        // The insert screen has no fields of their own for these, so they go into the note.
        StringBuilder notes = new StringBuilder();
        // Each non-empty value goes on its own line, in this order: nicknames, note, URLs,
        // birthday, geo.
        ParsedResult.maybeAppend(nicknames, notes);
        ParsedResult.maybeAppend(note, notes);
        ParsedResult.maybeAppend(urls, notes);
        ParsedResult.maybeAppend(birthday, notes);
        ParsedResult.maybeAppend(geo, notes);
        // An empty note sets no extra.
        putExtra(intent, ContactsContract.Intents.Insert.NOTES, notes.length() > 0 ? notes.toString() : null);
        putExtra(intent, ContactsContract.Intents.Insert.IM_HANDLE, instantMessenger);
        putExtra(intent, ContactsContract.Intents.Insert.POSTAL, address);
        putExtra(intent, ContactsContract.Intents.Insert.COMPANY, org);
        putExtra(intent, ContactsContract.Intents.Insert.JOB_TITLE, title);
        launchIntent(intent);
    }

    /**
     * Null and empty values set no key, so the target app sees an absent field rather than a blank
     * one.
     */
    private static void putExtra(Intent intent, String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            intent.putExtra(key, value);
        }
    }

    public final void sendEmail(String[] to, String[] cc, String[] bcc, String subject, String body) {
        // ACTION_SENDTO with a mailto: URI offers only apps that handle e-mail.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        // Null or empty address lists set no extra.
        if (to != null && to.length > 0) intent.putExtra(Intent.EXTRA_EMAIL, to);
        if (cc != null && cc.length > 0) intent.putExtra(Intent.EXTRA_CC, cc);
        if (bcc != null && bcc.length > 0) intent.putExtra(Intent.EXTRA_BCC, bcc);
        putExtra(intent, Intent.EXTRA_SUBJECT, subject);
        putExtra(intent, Intent.EXTRA_TEXT, body);
        launchIntent(intent);
    }

    public final void sendSms(String number, String body) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + number));
        // "sms_body" is the extra from which messaging apps read the message text.
        putExtra(intent, "sms_body", body);
        launchIntent(intent);
    }

    /**
     * Only ActivityNotFoundException is swallowed; other exceptions from startActivity propagate.
     */
    public final void launchIntent(Intent intent) {
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // no app on the device handles it
        }
    }

    /**
     * One action button (icon of [height] over its label) appended to [list]: the result screen
     * lays the list out in a grid.
     */
    public static ViewGroup getButtonView(Context context, int width, int height, int textSize, int margin, int padding,
                                          int textColor, int iconRes, int textRes, List<ViewGroup> list) {
        LinearLayout button = new LinearLayout(context);
        button.setOrientation(LinearLayout.VERTICAL);
        button.setGravity(Gravity.CENTER_HORIZONTAL);
        button.setMinimumWidth(width);
        button.setPadding(padding, padding, padding, padding);
        ImageView icon = new ImageView(context);
        icon.setImageResource(iconRes);
        // The icon is a square with sides of height. width is only the button's minimum width.
        button.addView(icon, new LinearLayout.LayoutParams(height, height));
        TextView label = new TextView(context);
        label.setText(textRes);
        label.setTextColor(textColor);
        label.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        label.setGravity(Gravity.CENTER);
        // -2 is WRAP_CONTENT.
        LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(-2, -2);
        // margin is the gap between the icon and the label.
        labelParams.topMargin = margin;
        button.addView(label, labelParams);
        // Appended before it is returned, so callers need not add it.
        list.add(button);
        return button;
    }

    /** An info row of [text]; a null text (an absent field) gives a row that is not appended. */
    public static TextView getTextView(Context context, int textSize, int padding, int textColor, SpannableString text,
                                       List<TextView> list) {
        // Uses the same padding on all four sides.
        return getTextView(context, textSize, padding, padding, textColor, text, list);
    }

    public static TextView getTextView(Context context, int textSize, int padding, int paddingBottom, int textColor,
                                       SpannableString text, List<TextView> list) {
        TextView view = new TextView(context);
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        view.setTextColor(textColor);
        view.setPadding(padding, padding, padding, paddingBottom);
        view.setText(text);
        // The view is built either way, but only a non-null text adds it to the list.
        if (text != null) {
            list.add(view);
        }
        return view;
    }

    /** "label: value" with the label bold in [labelColor] and the value in [valueColor]; null without a value. */
    public static SpannableString maybeAppend(String label, String value, int labelColor, int valueColor) {
        String line = maybeAppendPrefix(label, value);
        if (line == null) {
            return null;
        }
        SpannableString span = new SpannableString(line);
        // end covers the label and its colon. For "Name: Ann", end is 5, so "Name:" is bold and "
        // Ann" takes the value color.
        int end = label.length() + 1;
        span.setSpan(new StyleSpan(Typeface.BOLD), 0, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new ForegroundColorSpan(labelColor), 0, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new ForegroundColorSpan(valueColor), end, line.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    public static SpannableString maybeAppend(String label, String[] values, int labelColor, int valueColor) {
        return maybeAppend(label, join(values), labelColor, valueColor);
    }

    /** "label: value", or null when the value is empty. */
    public static String maybeAppendPrefix(String label, String value) {
        // TextUtils.isEmpty treats null and "" alike.
        return TextUtils.isEmpty(value) ? null : label + ": " + value;
    }

    public static String maybeAppendPrefix(String label, String[] values) {
        return maybeAppendPrefix(label, join(values));
    }

    /**
     * A null array gives null. Empty entries are skipped, so {"a", "", "b"} gives "a, b", and an
     * all-empty array gives "", which maybeAppendPrefix also rejects.
     */
    private static String join(String[] values) {
        if (values == null) {
            return null;
        }
        StringBuilder joined = new StringBuilder();
        for (String value : values) {
            if (!TextUtils.isEmpty(value)) {
                joined.append(joined.length() > 0 ? ", " : "").append(value);
            }
        }
        return joined.toString();
    }
}
