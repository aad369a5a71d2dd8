/*
 * Classifies a scanned URI by its lowercased prefix into one of the URI_TYPE kinds in the
 * constructor, and every later method reads that stored uriType. createButtonViews builds share,
 * copy and open buttons, with the open icon chosen by uriType. createContentViews shows the URI as
 * underlined clickable text above a second, ellipsized line that ResultTextBinder fills. The icon,
 * title and index getters map the same uriType to drawables, strings and its ordinal, so every
 * view and label agrees on one classification made once at construction.
 */
package qrcodegenerator.qrcreator.qrmaker.createqrcode.qr.result;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import compat.ColorCompat;

import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.URIParsedResult;

import java.util.ArrayList;
import java.util.List;

import qrcodegenerator.qrcreator.qrmaker.createqrcode.R;

import utils.ClipboardUtils;

import handler.ResultHandler;

import ui.ResultTextBinder;

public final class URIResultHandler extends ResultHandler {
    /**
     * Share and copy titles; index i here pairs with index i in buttonIconIds, and
     * createButtonViews reads both arrays at 0 and 1.
     */
    public static final int[] buttonTitleIds = new int[]{
            R.string.scan_result_btn_share,
            R.string.scan_result_btn_copy,
    };
    public static final int[] buttonIconIds = new int[]{
            R.drawable.ic_btn_share,
            R.drawable.ic_btn_copy,
    };
    // Icons of the "open" button, indexed by URI_TYPE ordinal
    public static final int[] typeIconIds = new int[]{
            R.drawable.ic_btn_connect,
            R.drawable.ic_btn_open_instagram,
            R.drawable.ic_btn_open_youtube,
            R.drawable.ic_btn_open_facebook,
            R.drawable.ic_btn_open_spotify,
            R.drawable.ic_btn_open_viber,
            R.drawable.ic_btn_open_paypal,
            R.drawable.ic_btn_open_twitter,
            R.drawable.ic_btn_open_whatsapp,
            R.drawable.ic_type_line,
            R.drawable.ic_type_linkedin,
            R.drawable.ic_type_tiktok,
    };

    /**
     * The declaration order fixes each ordinal, which getTypeIndex returns and typeIconIds is
     * indexed by.
     */
    public enum URI_TYPE {
        URI,
        INSTAGRAM,
        YOUTUBE,
        FACEBOOK,
        SPOTIFY,
        VIBER,
        PAYPAL,
        TWITTER,
        WHATSAPP,
        LINE,
        LINKEDIN,
        TIKTOK
    }

    /**
     * Defaults to URI, so any URI matching none of the constructor's prefixes keeps the generic
     * type.
     */
    public URI_TYPE uriType = URI_TYPE.URI;

    public URIResultHandler(Activity activity, ParsedResult result) {
        super(activity, result, null);
        // Lowercasing makes the prefix checks case-insensitive, so "YouTube:..." still classifies
        // as YOUTUBE; only this local copy is lowercased, and the stored URI keeps its case.
        String uri = ((URIParsedResult) parsedResult).getURI().toLowerCase();
        if (uri.startsWith("instagram:")) {
            uriType = URI_TYPE.INSTAGRAM;
        }
        else if (uri.startsWith("youtube:") || uri.startsWith("https://www.youtube.com/")) {
            uriType = URI_TYPE.YOUTUBE;
        }
        else if (uri.startsWith("facebook:") || uri.startsWith("fb:")) {
            uriType = URI_TYPE.FACEBOOK;
        }
        else if (uri.startsWith("spotify:") || uri.startsWith("spotify:search:")) {
            uriType = URI_TYPE.SPOTIFY;
        }
        else if (uri.startsWith("viber:")) {
            uriType = URI_TYPE.VIBER;
        }
        else if (uri.startsWith("https://www.paypal.me/")) {
            uriType = URI_TYPE.PAYPAL;
        }
        else if (uri.startsWith("twitter:")) {
            uriType = URI_TYPE.TWITTER;
        }
        else if (uri.startsWith("whatsapp:")) {
            uriType = URI_TYPE.WHATSAPP;
        }
        else if (uri.startsWith("linkedin:")) {
            uriType = URI_TYPE.LINKEDIN;
        }
    }

    @Override
    public List<ViewGroup> createButtonViews(Context context) {
        // The returned list holds the button views that the getButtonView calls add to viewList.
        ArrayList<ViewGroup> viewList = new ArrayList<>();

        // Every size is resolved from dimension resources in whole pixels, so all three buttons
        // share one size, spacing and divider style.
        int buttonSize = context.getResources().getDimensionPixelOffset(R.dimen.size_70dp);
        int buttonIconSize = context.getResources().getDimensionPixelOffset(R.dimen.size_40dp);
        int buttonTextSize = context.getResources().getDimensionPixelOffset(R.dimen.result_btn_text_size);
        int buttonSpacing = context.getResources().getDimensionPixelOffset(R.dimen.size_8dp);
        int buttonDividerSize = context.getResources().getDimensionPixelOffset(R.dimen.size_4dp);
        int buttonDividerColor = ColorCompat.getColor(context, R.color.theme_text_secondary_black);

        View shareButton = ParsedResult.getButtonView(context, buttonSize, buttonIconSize, buttonTextSize, buttonSpacing, buttonDividerSize, buttonDividerColor,
                buttonIconIds[0], buttonTitleIds[0], viewList);
        View copyButton = ParsedResult.getButtonView(context, buttonSize, buttonIconSize, buttonTextSize, buttonSpacing, buttonDividerSize, buttonDividerColor,
                buttonIconIds[1], buttonTitleIds[1], viewList);
        // The open button's icon follows the detected type, while its title is always the generic
        // open string.
        View openButton = ParsedResult.getButtonView(context, buttonSize, buttonIconSize, buttonTextSize, buttonSpacing, buttonDividerSize, buttonDividerColor,
                typeIconIds[uriType.ordinal()], R.string.scan_result_btn_open, viewList);

        // Each listener reads the URI from parsedResult at click time rather than capturing a
        // copy.
        shareButton.setOnClickListener(v -> {
            String content = ((URIParsedResult) parsedResult).getURI();
            URIResultHandler.share(activity, content);
        });
        copyButton.setOnClickListener(v -> {
            String content = ((URIParsedResult) parsedResult).getURI();
            ClipboardUtils.copyText(content, v.getContext());
        });
        // Opens the URI with its original case, not the lowercased copy used for classification.
        openButton.setOnClickListener(v -> openUri(((URIParsedResult) parsedResult).getURI()));

        return viewList;
    }

    @Override
    public List<TextView> createContentViews(Context context) {
        int textSize = context.getResources().getDimensionPixelOffset(R.dimen.result_content_text_size);
        int textColor = ColorCompat.getColor(context, R.color.theme_text_primary_black);
        int horizontalPadding = context.getResources().getDimensionPixelOffset(R.dimen.result_content_text_padding);
        int paddingBottom = context.getResources().getDimensionPixelOffset(R.dimen.result_content_text_padding_bottom);

        int linksSize = context.getResources().getDimensionPixelOffset(R.dimen.result_content_subtext_size);
        int linksColor = ColorCompat.getColor(context, R.color.theme_text_secondary_black);

        ArrayList<TextView> viewList = new ArrayList<>();

        // Carriage returns are removed only from the displayed text; the click handler below still
        // opens the unmodified URI.
        String url = ((URIParsedResult) parsedResult).getURI().replace("\r", "");
        SpannableString content = new SpannableString(url);
        // Underlines the whole string, from 0 to its length, so it looks like a link.
        content.setSpan(new UnderlineSpan(), 0, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView urlText = ParsedResult.getTextView(context, textSize, horizontalPadding, paddingBottom, textColor, content, viewList);
        // Making the text focusable and requesting focus lets it be activated without touch, for
        // example from a D-pad or keyboard.
        urlText.setFocusable(true);
        urlText.setClickable(true);
        urlText.requestFocus();
        urlText.setOnClickListener(v -> openUri(((URIParsedResult) parsedResult).getURI()));

        // Starts empty; ResultTextBinder.bind supplies its content from parsedResult, and
        // ellipsizing at the end truncates long text.
        TextView links = ParsedResult.getTextView(context, linksSize, 0, linksColor, new SpannableString(""), viewList);
        links.setEllipsize(TextUtils.TruncateAt.END);
        // Clears any click listener so this line does not react to taps.
        links.setOnClickListener(null);
        ResultTextBinder.bind(links, parsedResult, context);

        return viewList;
    }

    @Override
    public int getTypeIconId() {
        // Only the named social types get specific icons; URI and any unlisted value fall to
        // default and get the generic URL icon.
        switch (uriType) {
            case INSTAGRAM:
                return R.drawable.ic_type_instagram;
            case YOUTUBE:
                return R.drawable.ic_type_youtube;
            case FACEBOOK:
                return R.drawable.ic_type_facebook;
            case SPOTIFY:
                return R.drawable.ic_type_spotify;
            case VIBER:
                return R.drawable.ic_type_viber;
            case PAYPAL:
                return R.drawable.ic_type_paypal;
            case TWITTER:
                return R.drawable.ic_type_twitter;
            case WHATSAPP:
                return R.drawable.ic_type_whatsapp;
            case LINE:
                return R.drawable.ic_type_line;
            case LINKEDIN:
                return R.drawable.ic_type_linkedin;
            case TIKTOK:
                return R.drawable.ic_type_tiktok;
            default:
                return R.drawable.ic_type_url;
        }
    }

    @Override
    public int getTypeTitleId() {
        // Follows the same mapping as getTypeIconId, returning the generic URL title for URI.
        switch (uriType) {
            case INSTAGRAM:
                return R.string.scan_result_instagram;
            case YOUTUBE:
                return R.string.scan_result_youtube;
            case FACEBOOK:
                return R.string.scan_result_facebook;
            case SPOTIFY:
                return R.string.scan_result_spotify;
            case VIBER:
                return R.string.scan_result_viber;
            case PAYPAL:
                return R.string.scan_result_paypal;
            case TWITTER:
                return R.string.scan_result_twitter;
            case WHATSAPP:
                return R.string.scan_result_whatsapp;
            case LINE:
                return R.string.scan_result_line;
            case LINKEDIN:
                return R.string.scan_result_linkedin;
            case TIKTOK:
                return R.string.scan_result_tiktok;
            default:
                return R.string.scan_result_url;
        }
    }

    @Override
    public int getTypeIndex() {
        // The returned index depends on enum declaration order, so reordering URI_TYPE changes it.
        return uriType.ordinal();
    }
}
