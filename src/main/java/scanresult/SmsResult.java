/*
 * Presents a scanned SMS code with its type icon and label, a plain-text summary for sharing and
 * copying, three labelled text views and three buttons. getDisplayText and createContentViews read
 * the same SMSParsedResult, format each phone number with PhoneNumberUtils and use the same three
 * label strings. One builds a single string and the other builds styled spans. createButtons
 * attaches SmsClickListener instances whose codes 0, 1 and 2 match the order of the parallel label
 * and icon arrays.
 */
package scanresult;

import android.app.Activity;
import android.content.res.Resources;
import android.telephony.PhoneNumberUtils;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.SMSParsedResult;

import java.util.ArrayList;

import androidx.core.content.ContextCompat;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.App;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.activity.ScanResultActivity;
import app.resources.ColorRes;
import app.resources.DimenRes;
import app.resources.DrawableIds;
import app.resources.StringResourceIds;

public final class SmsResult extends ResultHandler {
    /**
     * Labels in button order: share, copy, send SMS. Index i pairs with buttonIconIds[i] and with
     * listener code i in createButtons.
     */
    public static final int[] buttonTextIds = {
            StringResourceIds.scan_result_btn_share,
            StringResourceIds.scan_result_btn_copy,
            StringResourceIds.scan_result_btn_send_sms,
    };
    public static final int[] buttonIconIds = {
            DrawableIds.ic_btn_share,
            DrawableIds.ic_btn_copy,
            DrawableIds.ic_btn_send_sms,
    };

    public SmsResult(Activity scanResultActivity, ParsedResult parsedResult) {
        super(scanResultActivity, parsedResult);
    }

    @Override
    public final int getTypeIcon() {
        return DrawableIds.ic_type_sms;
    }

    @Override
    public final int getTypeLabel() {
        return StringResourceIds.scan_result_sms;
    }

    @Override
    public final String getDisplayText() {
        // Labels come from the application resources through App.instance rather than a passed
        // context. The subject and body labels reuse the e-mail result strings.
        final String num = App.instance.getResources().getString(StringResourceIds.scan_result_contact_phone);
        final String sub = App.instance.getResources().getString(StringResourceIds.scan_result_email_subject);
        final String body = App.instance.getResources().getString(StringResourceIds.scan_result_email_body);

        SMSParsedResult sms = (SMSParsedResult) result;
        String[] numbers = sms.getNumbers();
        String[] formattedNumbers = new String[numbers.length];
        for (int i = 0; i < numbers.length; i++) {
            // formattedNumbers keeps the input order, so the first parsed number stays first in
            // the summary.
            formattedNumbers[i] = PhoneNumberUtils.formatNumber(numbers[i]);
        }
        // The capacity of 50 is only a sizing hint, and the builder grows for longer messages.
        // This local shadows the inherited result field, so the cast to SMSParsedResult has to
        // come before this declaration.
        StringBuilder result = new StringBuilder(50);
        ParsedResult.maybeAppend(ResultHandler.maybeAppendPrefix(num, formattedNumbers), result);
        ParsedResult.maybeAppend(ResultHandler.maybeAppendPrefix(sub, sms.getSubject()), result);
        ParsedResult.maybeAppend(ResultHandler.maybeAppendPrefix(body, sms.getBody()), result);
        return result.toString();
    }

    @Override
    public final ArrayList createContentViews(ScanResultActivity scanResultActivity) {
        final Resources resources = scanResultActivity.getResources();
        final int contentTextSize = resources.getDimensionPixelOffset(DimenRes.result_content_text_size);
        final int contentTextPadding = resources.getDimensionPixelOffset(DimenRes.result_content_text_padding);
        final int contentTextColor = ContextCompat.getColor(scanResultActivity, ColorRes.theme_text_primary_black);
        final int smallTextColor = ContextCompat.getColor(scanResultActivity, ColorRes.theme_text_secondary_black);

        // This repeats the cast and formatting in getDisplayText; keeping the two in step keeps
        // the shown text and the shared text in agreement.
        final SMSParsedResult sms = (SMSParsedResult) result;
        String[] numbers = sms.getNumbers();
        String[] formattedNumbers = new String[numbers.length];
        for (int i = 0; i < numbers.length; i++) {
            formattedNumbers[i] = PhoneNumberUtils.formatNumber(numbers[i]);
        }
        final String num = App.instance.getResources().getString(StringResourceIds.scan_result_contact_phone);
        final String sub = App.instance.getResources().getString(StringResourceIds.scan_result_email_subject);
        final String body = App.instance.getResources().getString(StringResourceIds.scan_result_email_body);

        SpannableString smsPhoneSp = ResultHandler.maybeAppend(num, formattedNumbers, contentTextColor, smallTextColor);
        SpannableString smsSubjectSp = ResultHandler.maybeAppend(sub, sms.getSubject(), contentTextColor, smallTextColor);
        SpannableString smsMsgSp = ResultHandler.maybeAppend(body, sms.getBody(), contentTextColor, smallTextColor);

        ArrayList contentViews = new ArrayList<TextView>();

        // add views
        ResultHandler.getTextView(scanResultActivity, contentTextSize, contentTextPadding, contentTextColor, smsPhoneSp, contentViews);
        ResultHandler.getTextView(scanResultActivity, contentTextSize, contentTextPadding, contentTextColor, smsSubjectSp, contentViews);
        ResultHandler.getTextView(scanResultActivity, contentTextSize, contentTextPadding, contentTextColor, smsMsgSp, contentViews);
        return contentViews;
    }

    @Override
    public final ArrayList createButtons(ScanResultActivity scanResultActivity) {
        final Resources resources = scanResultActivity.getResources();
        final int buttonWidth = resources.getDimensionPixelOffset(DimenRes.size_70dp);
        final int buttonHeight = resources.getDimensionPixelOffset(DimenRes.size_40dp);
        final int buttonTextSize = resources.getDimensionPixelOffset(DimenRes.result_btn_text_size);
        final int buttonTextPadding = resources.getDimensionPixelOffset(DimenRes.size_8dp);
        final int buttonMargin = resources.getDimensionPixelOffset(DimenRes.size_4dp);
        final int buttonTextColor = ContextCompat.getColor(scanResultActivity, ColorRes.theme_text_secondary_black);

        ArrayList<ViewGroup> buttonViews = new ArrayList<ViewGroup>();

        // add buttons
        final View shareBtn = ResultHandler.getButtonView(scanResultActivity, buttonWidth, buttonHeight, buttonTextSize, buttonTextPadding, buttonMargin, buttonTextColor,
                buttonIconIds[0], buttonTextIds[0], buttonViews);
        final View copyBtn = ResultHandler.getButtonView(scanResultActivity, buttonWidth, buttonHeight, buttonTextSize, buttonTextPadding, buttonMargin, buttonTextColor,
                buttonIconIds[1], buttonTextIds[1], buttonViews);
        final View sendSmsBtn = ResultHandler.getButtonView(scanResultActivity, buttonWidth, buttonHeight, buttonTextSize, buttonTextPadding, buttonMargin, buttonTextColor,
                buttonIconIds[2], buttonTextIds[2], buttonViews);

        // Create a listener for clicking the buttons
        shareBtn.setOnClickListener(new SmsClickListener(this, 0));
        copyBtn.setOnClickListener(new SmsClickListener(this, 1));
        sendSmsBtn.setOnClickListener(new SmsClickListener(this, 2));
        return buttonViews;
    }
}
