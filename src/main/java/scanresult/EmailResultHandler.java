/*
 * Presents a scanned email-address result. getDisplayText joins the to, CC, BCC, subject and body
 * fields into newline-separated text for sharing and copying, and createContentViews renders the
 * same five fields as coloured TextViews. createButtons builds four buttons from the parallel icon
 * and label arrays and attaches an EmailClickListener to each; the listener's index selects share,
 * copy, add contact or send email. The listener reads the display text and the parsed result back
 * from this handler, so the button order here decides which action each button runs.
 */
package scanresult;

import android.app.Activity;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.zxing.client.result.EmailAddressParsedResult;
import com.google.zxing.client.result.ParsedResult;

import java.util.ArrayList;

import app.resources.ColorRes;
import app.resources.DimenRes;
import app.resources.DrawableIds;
import app.resources.StringResourceIds;
import androidx.core.content.ContextCompat;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.App;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.activity.ScanResultActivity;

/**
 * Shows EMAIL-type scan results.
 */
public final class EmailResultHandler extends ResultHandler {

    /**
     * Labels for share, copy, add contact and send email, in button order. Index i pairs with
     * buttonIconIds[i] and with the listener index passed for that button.
     */
    public static final int[] buttonLabelIds = new int[]{
            StringResourceIds.scan_result_btn_share,
            StringResourceIds.scan_result_btn_copy,
            StringResourceIds.scan_result_btn_add_contact,
            StringResourceIds.scan_result_btn_send_email,
    };

    /**
     * Icons in the same order as buttonLabelIds. createButtons reads indexes 0 to 3, so both
     * arrays need at least four entries.
     */
    public static final int[] buttonIconIds = new int[]{
            DrawableIds.ic_btn_share,
            DrawableIds.ic_btn_copy,
            DrawableIds.ic_btn_add_contact,
            DrawableIds.ic_btn_send_email,
    };

    public EmailResultHandler(Activity activity, ParsedResult result) {
        super(activity, result);
    }

    @Override
    public int getTypeIcon() {
        return DrawableIds.ic_type_email;
    }

    @Override
    public int getTypeLabel() {
        return StringResourceIds.scan_result_email;
    }

    @Override
    public ArrayList createButtons(ScanResultActivity activityInst) {
        // Sizes are pixel offsets from dimension resources, and all four buttons share them.
        int buttonWidth = activityInst.getResources().getDimensionPixelOffset(DimenRes.size_70dp);
        int buttonHeight = activityInst.getResources().getDimensionPixelOffset(DimenRes.size_40dp);
        int btnTextSizePixel = activityInst.getResources().getDimensionPixelOffset(DimenRes.result_btn_text_size);
        int paddingPixel = activityInst.getResources().getDimensionPixelOffset(DimenRes.size_8dp);
        int marginPixel = activityInst.getResources().getDimensionPixelOffset(DimenRes.size_4dp);

        int colorText = ContextCompat.getColor(activityInst, ColorRes.theme_text_secondary_black);

        ArrayList<ViewGroup> buttons = new ArrayList<>();

        // Each call receives the same buttons list that is returned, with the icon and label taken
        // from one array position.
        View shareBtn = ResultHandler.getButtonView(activityInst, buttonWidth, buttonHeight, btnTextSizePixel,
                paddingPixel, marginPixel, colorText
                , buttonIconIds[0], buttonLabelIds[0], buttons);
        View copyBtn = ResultHandler.getButtonView(activityInst, buttonWidth, buttonHeight, btnTextSizePixel,
                paddingPixel, marginPixel, colorText
                , buttonIconIds[1], buttonLabelIds[1], buttons);
        View btnAddContact = ResultHandler.getButtonView(activityInst, buttonWidth, buttonHeight, btnTextSizePixel,
                paddingPixel, marginPixel, colorText
                , buttonIconIds[2], buttonLabelIds[2], buttons);
        View btnSendEmail = ResultHandler.getButtonView(activityInst, buttonWidth, buttonHeight, btnTextSizePixel,
                paddingPixel, marginPixel, colorText
                , buttonIconIds[3], buttonLabelIds[3], buttons);

        // Indexes 0 to 2 match explicit cases in EmailClickListener. Index 3 has no case of its
        // own and falls to the default branch, which sends the email.
        shareBtn.setOnClickListener(new EmailClickListener(EmailResultHandler.this, 0));
        copyBtn.setOnClickListener(new EmailClickListener(EmailResultHandler.this, 1));
        btnAddContact.setOnClickListener(new EmailClickListener(EmailResultHandler.this, 2));
        btnSendEmail.setOnClickListener(new EmailClickListener(EmailResultHandler.this, 3));

        return buttons;
    }

    @Override
    public String getDisplayText() {
        // Labels are fetched from the application resources on every call because this method has
        // no activity argument.
        String addressTitle = App.instance.getResources().getString(StringResourceIds.scan_result_email_address);
        String ccTitle = App.instance.getResources().getString(StringResourceIds.scan_result_email_cc);
        String bccTitle = App.instance.getResources().getString(StringResourceIds.scan_result_email_bcc);
        String subjectTitle = App.instance.getResources().getString(StringResourceIds.scan_result_email_subject);
        String bodyTitle = App.instance.getResources().getString(StringResourceIds.scan_result_email_body);

        EmailAddressParsedResult emailResult = (EmailAddressParsedResult) result;

        // getTos, getCCs and getBCCs return string arrays. ParsedResult.maybeAppend skips null or
        // empty values and begins each later entry on a new line.
        StringBuilder summary = new StringBuilder(100);
        ParsedResult.maybeAppend(ResultHandler.maybeAppendPrefix(addressTitle, emailResult.getTos()),summary);
        ParsedResult.maybeAppend(ResultHandler.maybeAppendPrefix(ccTitle, emailResult.getCCs()),summary);
        ParsedResult.maybeAppend(ResultHandler.maybeAppendPrefix(bccTitle, emailResult.getBCCs()),summary);
        ParsedResult.maybeAppend(ResultHandler.maybeAppendPrefix(subjectTitle, emailResult.getSubject()),summary);
        ParsedResult.maybeAppend(ResultHandler.maybeAppendPrefix(bodyTitle, emailResult.getBody()),summary);
        return summary.toString();
    }

    @Override
    public ArrayList createContentViews(ScanResultActivity activityInst) {

        int textSizePixel = activityInst.getResources().getDimensionPixelOffset(DimenRes.result_content_text_size);
        int paddingPixel = activityInst.getResources().getDimensionPixelOffset(DimenRes.result_content_text_padding);

        // Titles use the primary text colour and values use the secondary one.
        // ResultHandler.maybeAppend takes the two colours in that order.
        int textColorTitle = ContextCompat.getColor(activityInst, ColorRes.theme_text_primary_black);
        int textColorContent = ContextCompat.getColor(activityInst, ColorRes.theme_text_secondary_black);

        // Display email address and related text fields
        EmailAddressParsedResult emailResult = (EmailAddressParsedResult) result;

        String addressTitle = App.instance.getResources().getString(StringResourceIds.scan_result_email_address);
        String ccTitle = App.instance.getResources().getString(StringResourceIds.scan_result_email_cc);
        String bccTitle = App.instance.getResources().getString(StringResourceIds.scan_result_email_bcc);
        String subjectTitle = App.instance.getResources().getString(StringResourceIds.scan_result_email_subject);
        String bodyTitle = App.instance.getResources().getString(StringResourceIds.scan_result_email_body);

        // Each span pairs a title with its field in the same order as getDisplayText, which keeps
        // the screen and the shared text aligned.
        SpannableString spnAddress = ResultHandler.maybeAppend(addressTitle, emailResult.getTos(), textColorTitle, textColorContent);
        SpannableString spnCc = ResultHandler.maybeAppend(ccTitle, emailResult.getCCs(), textColorTitle, textColorContent);
        SpannableString spnBcc = ResultHandler.maybeAppend(bccTitle, emailResult.getBCCs(), textColorTitle, textColorContent);
        SpannableString spnSub = ResultHandler.maybeAppend(subjectTitle, emailResult.getSubject(), textColorTitle, textColorContent);
        SpannableString spnBody = ResultHandler.maybeAppend(bodyTitle, emailResult.getBody(), textColorTitle, textColorContent);

        // Views are requested in address, CC, BCC, subject and body order. Each call receives this
        // list, which is then returned.
        ArrayList<TextView> texts = new ArrayList<>();
        ResultHandler.getTextView(activityInst, textSizePixel, paddingPixel, textColorTitle, spnAddress, texts);
        ResultHandler.getTextView(activityInst, textSizePixel, paddingPixel, textColorTitle, spnCc, texts);
        ResultHandler.getTextView(activityInst, textSizePixel, paddingPixel, textColorTitle, spnBcc, texts);
        ResultHandler.getTextView(activityInst, textSizePixel, paddingPixel, textColorTitle, spnSub, texts);
        ResultHandler.getTextView(activityInst, textSizePixel, paddingPixel, textColorTitle, spnBody, texts);

        return texts;
    }

}
