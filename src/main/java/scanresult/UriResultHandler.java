/*
 * Turns a scanned URI into its result-screen pieces. The constructor classifies the URI once by
 * lowercase prefix into uriType, and every later method reads that field: the type icon and label
 * switch on its ordinal, the open button takes its icon from openIconIds at that ordinal, and
 * getUriTypeIndex exposes the ordinal itself. createButtons yields share, copy and open buttons
 * wired to UriButtonListener with indices 0 to 2. createContentViews yields the underlined URI,
 * which opens on tap through index 3, followed by a sub-text line filled by TextViewHelper.
 */
package scanresult;

import android.app.Activity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.URIParsedResult;
import androidx.core.content.ContextCompat;
import display.TextViewHelper;
import app.resources.ColorRes;
import app.resources.DimenRes;
import app.resources.DrawableIds;
import app.resources.StringResourceIds;

import java.util.ArrayList;

import qrcodegenerator.qrcreator.qrmaker.createqrcode.activity.ScanResultActivity;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.qr.result.URIResultHandler$URI_TYPE;

public final class UriResultHandler extends ResultHandler {

  /**
   * Hold only share and copy; the third, open button is built separately because its icon depends
   * on uriType.
   */
  public static final int[] buttonTextIds = {StringResourceIds.scan_result_btn_share, StringResourceIds.scan_result_btn_copy};
  public static final int[] buttonIconIds = {DrawableIds.ic_btn_share, DrawableIds.ic_btn_copy};
  // Icon of the "open" button, indexed by the URI type's ordinal
  public static final int[] openIconIds = {DrawableIds.ic_btn_connect, DrawableIds.ic_btn_open_instagram, DrawableIds.ic_btn_open_youtube, DrawableIds.ic_btn_open_facebook, DrawableIds.ic_btn_open_spotify, DrawableIds.ic_btn_open_viber, DrawableIds.ic_btn_open_paypal, DrawableIds.ic_btn_open_twitter, DrawableIds.ic_btn_open_whatsapp, DrawableIds.ic_type_line, DrawableIds.ic_type_linkedin, DrawableIds.ic_type_tiktok};
  /** Set by the constructor from the URI (the older URIResultHandler's classification). */
  public URIResultHandler$URI_TYPE uriType;

  @Override
  public final ArrayList createButtons(ScanResultActivity activity) {
    int buttonWidth = activity.getResources().getDimensionPixelOffset(DimenRes.size_70dp);
    int buttonHeight = activity.getResources().getDimensionPixelOffset(DimenRes.size_40dp);
    int textSize = activity.getResources().getDimensionPixelOffset(DimenRes.result_btn_text_size);
    int buttonMargin = activity.getResources().getDimensionPixelOffset(DimenRes.size_8dp);
    int padding = activity.getResources().getDimensionPixelOffset(DimenRes.size_4dp);
    int textColor = ContextCompat.getColor(activity, ColorRes.theme_text_secondary_black);
    ArrayList<ViewGroup> buttons = new ArrayList();
    View btnShare = ResultHandler.getButtonView(activity, buttonWidth, buttonHeight, textSize, buttonMargin, padding, textColor, buttonIconIds[0], buttonTextIds[0], buttons);
    View btnCopy = ResultHandler.getButtonView(activity, buttonWidth, buttonHeight, textSize, buttonMargin, padding, textColor, buttonIconIds[1], buttonTextIds[1], buttons);
    // The icon lookup needs openIconIds to have an entry for every ordinal uriType can take; its
    // twelve entries cover ordinals 0 to 11, while the label is the same open string for every
    // type.
    View btnOpen = ResultHandler.getButtonView(activity, buttonWidth, buttonHeight, textSize, buttonMargin, padding, textColor, openIconIds[uriType.ordinal()], StringResourceIds.scan_result_btn_open, buttons);
    btnShare.setOnClickListener(new UriButtonListener(this, 0));
    btnCopy.setOnClickListener(new UriButtonListener(this, 1));
    btnOpen.setOnClickListener(new UriButtonListener(this, 2));
    return buttons;
  }

  @Override
  public final ArrayList createContentViews(ScanResultActivity activity) {
    int textSize = activity.getResources().getDimensionPixelOffset(DimenRes.result_content_text_size);
    int padding = activity.getResources().getDimensionPixelOffset(DimenRes.result_content_text_padding);
    int paddingBottom = activity.getResources().getDimensionPixelOffset(DimenRes.result_content_text_padding_bottom);
    int textColor = ContextCompat.getColor(activity, ColorRes.theme_text_primary_black);
    int subTextSize = activity.getResources().getDimensionPixelOffset(DimenRes.result_content_subtext_size);
    int subTextColor = ContextCompat.getColor(activity, ColorRes.theme_text_secondary_black);
    ArrayList<TextView> views = new ArrayList();
    ParsedResult result = this.result;
    // Carriage returns are removed before display, and the underline then covers the whole
    // remaining text, from index 0 to its length, marking it as something to tap.
    String text = ((URIParsedResult) result).getURI().replace("\r", "");
    SpannableString span = new SpannableString(text);
    span.setSpan(new UnderlineSpan(), 0, span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    View textView = ResultHandler.getTextView(activity, textSize, padding, paddingBottom, textColor, span, views);
    // Made focusable and clickable so the whole URI acts as a tap target; index 3 sends taps to
    // UriButtonListener's default branch, which opens the same URI as the open button.
    textView.setFocusable(true);
    textView.setClickable(true);
    textView.requestFocus();
    textView.setOnClickListener(new UriButtonListener(this, 3));
    // Starts empty and is filled afterwards by TextViewHelper.bindSubText from the parsed result;
    // END ellipsizing cuts long text at its tail.
    TextView subTextView = ResultHandler.getTextView(activity, subTextSize, 0, subTextColor, new SpannableString(""), views);
    subTextView.setEllipsize(TextUtils.TruncateAt.END);
    subTextView.setOnClickListener(null);
    TextViewHelper.bindSubText(subTextView, result, activity);
    return views;
  }

  @Override
  public final int getTypeIcon() {
    // Ordinals 1 to 11 map to fixed icons, so this switch, openIconIds and getTypeLabel all depend
    // on the enum's declaration order, and ordinal 0 or any ordinal past 11 falls back to the
    // generic URL icon. For example, if SPOTIFY has ordinal 4 it gets the Spotify icon, and
    // reordering the enum would give it another one.
    switch (uriType.ordinal()) {
      case 1:
        return DrawableIds.ic_type_instagram;
      case 2:
        return DrawableIds.ic_type_youtube;
      case 3:
        return DrawableIds.ic_type_facebook;
      case 4:
        return DrawableIds.ic_type_spotify;
      case 5:
        return DrawableIds.ic_type_viber;
      case 6:
        return DrawableIds.ic_type_paypal;
      case 7:
        return DrawableIds.ic_type_twitter;
      case 8:
        return DrawableIds.ic_type_whatsapp;
      case 9:
        return DrawableIds.ic_type_line;
      case 10:
        return DrawableIds.ic_type_linkedin;
      case 11:
        return DrawableIds.ic_type_tiktok;
      default:
        return DrawableIds.ic_type_url;
    }
  }

  @Override
  public final int getTypeLabel() {
    // Uses the same ordinal-to-type mapping as getTypeIcon, so both switches must change together;
    // unmatched ordinals show the generic URL label.
    switch (uriType.ordinal()) {
      case 1:
        return StringResourceIds.scan_result_instagram;
      case 2:
        return StringResourceIds.scan_result_youtube;
      case 3:
        return StringResourceIds.scan_result_facebook;
      case 4:
        return StringResourceIds.scan_result_spotify;
      case 5:
        return StringResourceIds.scan_result_viber;
      case 6:
        return StringResourceIds.scan_result_paypal;
      case 7:
        return StringResourceIds.scan_result_twitter;
      case 8:
        return StringResourceIds.scan_result_whatsapp;
      case 9:
        return StringResourceIds.scan_result_line;
      case 10:
        return StringResourceIds.scan_result_linkedin;
      case 11:
        return StringResourceIds.scan_result_tiktok;
      default:
        return StringResourceIds.scan_result_url;
    }
  }

  @Override
  public final int getUriTypeIndex() {
    // Exposes the ordinal fixed by the constructor, the same number that indexes openIconIds and
    // drives the two switches.
    return uriType.ordinal();
  }

  public UriResultHandler(Activity activity, ParsedResult result) {
    super(activity, result);
    // The kind comes from the URI's scheme or prefix; LINE and TIKTOK are never assigned here.
    String uri = ((URIParsedResult) result).getURI().toLowerCase();
    if (uri.startsWith("instagram:")) {
      uriType = URIResultHandler$URI_TYPE.INSTAGRAM;
    } else if (uri.startsWith("youtube:") || uri.startsWith("https://www.youtube.com/")) {
      uriType = URIResultHandler$URI_TYPE.YOUTUBE;
    } else if (uri.startsWith("facebook:") || uri.startsWith("fb:")) {
      uriType = URIResultHandler$URI_TYPE.FACEBOOK;
    } else if (uri.startsWith("spotify:")) {
      uriType = URIResultHandler$URI_TYPE.SPOTIFY;
    } else if (uri.startsWith("viber:")) {
      uriType = URIResultHandler$URI_TYPE.VIBER;
    } else if (uri.startsWith("https://www.paypal.me/")) {
      uriType = URIResultHandler$URI_TYPE.PAYPAL;
    } else if (uri.startsWith("twitter:")) {
      uriType = URIResultHandler$URI_TYPE.TWITTER;
    } else if (uri.startsWith("whatsapp:")) {
      uriType = URIResultHandler$URI_TYPE.WHATSAPP;
    } else if (uri.startsWith("linkedin:")) {
      uriType = URIResultHandler$URI_TYPE.LINKEDIN;
    } else {
      // Anything not matched above, including ordinary web links, becomes URI, the generic type.
      uriType = URIResultHandler$URI_TYPE.URI;
    }
  }
}
