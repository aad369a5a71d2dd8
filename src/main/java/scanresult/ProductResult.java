/*
 * Builds the result screen for a scanned product code and provides the product id lookup that its
 * button listener relies on. createContentViews returns the cleaned display text and a one-line
 * secondary line. createButtons returns six buttons whose BookClickListener instances call back
 * into this object with codes 0 to 5. extractProductId turns the parsed result into the search
 * term, and each search button does nothing when it returns null.
 */
package scanresult;

import android.app.Activity;
import android.content.res.Resources;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.zxing.client.result.ExpandedProductParsedResult;
import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ProductParsedResult;

import java.util.ArrayList;

import androidx.core.content.ContextCompat;

import display.TextViewHelper;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.activity.ScanResultActivity;
import app.resources.ColorRes;
import app.resources.DimenRes;
import app.resources.DrawableIds;
import app.resources.StringResourceIds;

public final class ProductResult extends ResultHandler {
    /**
     * Labels by index: share, copy, web search, product search, Amazon, eBay. Entry i pairs with
     * buttonIconIds[i].
     */
    public static final int[] buttonTextIds = {
            StringResourceIds.scan_result_btn_share,
            StringResourceIds.scan_result_btn_copy,
            StringResourceIds.scan_result_btn_search_web,
            StringResourceIds.scan_result_btn_search_product,
            StringResourceIds.scan_result_btn_search_amazon,
            StringResourceIds.scan_result_btn_search_ebay,
    };
    /**
     * Icons by the same index as buttonTextIds. Position 3 uses the book-search icon for the
     * product search button.
     */
    public static final int[] buttonIconIds = {
            DrawableIds.ic_btn_share,
            DrawableIds.ic_btn_copy,
            DrawableIds.ic_btn_search_web,
            DrawableIds.ic_btn_search_book,
            DrawableIds.ic_btn_amazon,
            DrawableIds.ic_btn_ebay,
    };

    public ProductResult(Activity scanResultActivity, ParsedResult parsedResult) {
        super(scanResultActivity, parsedResult);
    }

    @Override
    public final int getTypeIcon() {
        return DrawableIds.ic_type_product;
    }

    @Override
    public final int getTypeLabel() {
        return StringResourceIds.scan_result_product;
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

        String contentText = result.getDisplayResult();

        // prepare content text
        contentText = contentText.replace("\r", "");
        // Stripping "\r" turns CRLF breaks into plain LF breaks, so "x\r\ny" shows as two lines
        // with no stray character.
        final String cleaned = contentText;
        final SpannableString cleanedSp = new SpannableString(cleaned);
        // The secondary line starts empty; bindSubText fills it (only web addresses get a text).
        final SpannableString addressSp = new SpannableString("");

        // add views
        ResultHandler.getTextView(scanResultActivity, contentTextSize, contentTextPadding, contentTextPaddingBottom, contentTextColor, cleanedSp,
                contentViews);
        // One-line secondary text with ellipsis; the listener is cleared before bindSubText so only
        // the behaviour it sets remains.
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
        // All six buttons share these pixel values, so changing one resource resizes every button.
        final int buttonWidth = resources.getDimensionPixelOffset(DimenRes.size_70dp);
        final int buttonHeight = resources.getDimensionPixelOffset(DimenRes.size_40dp);
        final int buttonTextSize = resources.getDimensionPixelOffset(DimenRes.result_btn_text_size);
        final int buttonTextPadding = resources.getDimensionPixelOffset(DimenRes.size_8dp);
        final int buttonMargin = resources.getDimensionPixelOffset(DimenRes.size_4dp);
        final int buttonTextColor = ContextCompat.getColor(scanResultActivity, ColorRes.theme_text_secondary_black);

        final ArrayList buttonViews = new ArrayList<ViewGroup>();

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
        shareBtn.setOnClickListener(new BookClickListener(this, 0));
        copyBtn.setOnClickListener(new BookClickListener(this, 1));
        websearchBtn.setOnClickListener(new BookClickListener(this, 2));
        // With code 3, BookClickListener opens Google's mobile products search for the extracted
        // id inside ScanWebActivity.
        productsearchBtn.setOnClickListener(new BookClickListener(this, 3));
        ebayBtn.setOnClickListener(new BookClickListener(this, 4));
        amazonBtn.setOnClickListener(new BookClickListener(this, 5));
        return (buttonViews);
    }

    /**
     * Returns the normalized product id for a ProductParsedResult and the raw scanned text for an
     * ExpandedProductParsedResult. For any other type it returns null, and also for null input,
     * because instanceof is false for null. BookClickListener skips its search when null comes
     * back.
     */
    public static String extractProductId(ParsedResult parsedResult) {
        if (parsedResult instanceof ProductParsedResult)
            return ((ProductParsedResult) parsedResult).getNormalizedProductID();
        if (parsedResult instanceof ExpandedProductParsedResult)
            return ((ExpandedProductParsedResult) parsedResult).getRawText();
        else
            return null;
    }
}
