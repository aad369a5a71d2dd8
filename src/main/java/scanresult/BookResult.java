/*
 * Builds the result screen for a scanned book code. It supplies a type icon and label, two text
 * views (the cleaned display result and a one-line secondary line) and six action buttons.
 * ScanResultActivity supplies resources and context to createContentViews and createButtons, and
 * each ResultHandler helper appends its view to the list the method returns. Button labels and
 * icons come from two parallel arrays indexed the same way. Clicks go to WebClickListener objects
 * tagged with codes 0 to 5.
 */
package scanresult;

import android.app.Activity;
import android.content.res.Resources;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.zxing.client.result.ParsedResult;

import java.util.ArrayList;

import androidx.core.content.ContextCompat;

import display.TextViewHelper;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.activity.ScanResultActivity;
import app.resources.ColorRes;
import app.resources.DimenRes;
import app.resources.DrawableIds;
import app.resources.StringResourceIds;

public final class BookResult extends ResultHandler {
    /**
     * Labels in creation order: share, copy, web search, book search, Amazon, eBay. createButtons
     * reads them by fixed index 0 to 5, so reordering entries changes which label sits on the
     * button each listener code is attached to.
     */
    public static final int[] buttonTextIds = {
            StringResourceIds.scan_result_btn_share,
            StringResourceIds.scan_result_btn_copy,
            StringResourceIds.scan_result_btn_search_web,
            StringResourceIds.scan_result_btn_search_book,
            StringResourceIds.scan_result_btn_search_amazon,
            StringResourceIds.scan_result_btn_search_ebay,
    };
    /**
     * Icons matched by index to buttonTextIds. Both arrays need at least six entries, or
     * createButtons throws ArrayIndexOutOfBoundsException.
     */
    public static final int[] buttonIconIds = {
            DrawableIds.ic_btn_share,
            DrawableIds.ic_btn_copy,
            DrawableIds.ic_btn_search_web,
            DrawableIds.ic_btn_search_book,
            DrawableIds.ic_btn_amazon,
            DrawableIds.ic_btn_ebay,
    };

    public BookResult(Activity scanResultActivity, ParsedResult parsedResult) {
        super(scanResultActivity, parsedResult);
    }

    @Override
    public final int getTypeIcon() {
        return DrawableIds.ic_type_book;
    }

    @Override
    public final int getTypeLabel() {
        return StringResourceIds.scan_result_book;
    }

    @Override
    public final ArrayList createContentViews(ScanResultActivity scanResultActivity) {
        final Resources resources = scanResultActivity.getResources();
        final int contentTextSize = resources.getDimensionPixelOffset(DimenRes.result_content_text_size);
        final int contentTextPadding = resources.getDimensionPixelOffset(DimenRes.result_content_text_padding);
        final int contentTextPaddingBottom = resources.getDimensionPixelOffset(DimenRes.result_content_text_padding_bottom);
        final int contentTextColor = ContextCompat.getColor(scanResultActivity, ColorRes.theme_text_primary_black);
        final int addressTextSize = resources.getDimensionPixelOffset(DimenRes.result_content_subtext_size);
        final int addressTextColor = ContextCompat.getColor(scanResultActivity, ColorRes.theme_text_secondary_black);

        ArrayList<TextView> contentViews = new ArrayList<TextView>();

        // result is the ParsedResult kept by the ResultHandler base from the constructor argument.
        String contentText = result.getDisplayResult();

        // prepare content text
        contentText = contentText.replace("\r", "");
        // Removing carriage returns turns CRLF breaks into plain line feeds, so "a\r\nb" shows as
        // two lines with no stray character.
        final String cleaned = contentText;
        final SpannableString cleanedSp = new SpannableString(cleaned);
        // The secondary line starts empty; bindSubText below fills or updates it from the parsed
        // result.
        final SpannableString addressSp = new SpannableString("");

        // add views
        ResultHandler.getTextView(scanResultActivity, contentTextSize, contentTextPadding, contentTextPaddingBottom, contentTextColor, cleanedSp,
                contentViews);
        // The secondary line is limited to one line ending in an ellipsis, and its click listener
        // is cleared before bindSubText attaches whatever behaviour it needs.
        final TextView addressTextView = ResultHandler.getTextView(scanResultActivity, addressTextSize, 0, addressTextColor, addressSp, contentViews);
        addressTextView.setMaxLines(1);
        addressTextView.setEllipsize(TextUtils.TruncateAt.END);
        addressTextView.setOnClickListener(null);
        TextViewHelper.bindSubText(addressTextView, result, scanResultActivity);
        return contentViews;
    }

    @Override
    public final ArrayList createButtons(ScanResultActivity scanResultActivity) {
        final Resources resources = scanResultActivity.getResources();
        // getDimensionPixelOffset truncates the scaled dimension to whole pixels; for example,
        // 70dp at density 1.5 gives 105 px.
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
        final View websearchBtn = ResultHandler.getButtonView(scanResultActivity, buttonWidth, buttonHeight, buttonTextSize, buttonTextPadding, buttonMargin, buttonTextColor,
                buttonIconIds[2], buttonTextIds[2], buttonViews);
        final View productsearchBtn = ResultHandler.getButtonView(scanResultActivity, buttonWidth, buttonHeight, buttonTextSize, buttonTextPadding, buttonMargin, buttonTextColor,
                buttonIconIds[3], buttonTextIds[3], buttonViews);
        final View amazonBtn = ResultHandler.getButtonView(scanResultActivity, buttonWidth, buttonHeight, buttonTextSize, buttonTextPadding, buttonMargin, buttonTextColor,
                buttonIconIds[4], buttonTextIds[4], buttonViews);
        final View ebayBtn = ResultHandler.getButtonView(scanResultActivity, buttonWidth, buttonHeight, buttonTextSize, buttonTextPadding, buttonMargin, buttonTextColor,
                buttonIconIds[5], buttonTextIds[5], buttonViews);

        // Create a listener for clicking the buttons; the eBay button gets code 4, the Amazon button code 5
        shareBtn.setOnClickListener(new WebClickListener(this, 0));
        copyBtn.setOnClickListener(new WebClickListener(this, 1));
        websearchBtn.setOnClickListener(new WebClickListener(this, 2));
        productsearchBtn.setOnClickListener(new WebClickListener(this, 3));
        // Listener codes follow each button's role, not its creation order: the Amazon button was
        // created before the eBay button but gets the higher code.
        ebayBtn.setOnClickListener(new WebClickListener(this, 4));
        amazonBtn.setOnClickListener(new WebClickListener(this, 5));
        return buttonViews;
    }
}
