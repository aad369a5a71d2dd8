/*
 * Turns a scanned Wi-Fi network into its result-screen pieces: type icon and label, a plain-text
 * summary for sharing and copying, one colored text view per field, and the action buttons. The
 * same four fields appear in both getDisplayText and createContentViews, in the same order: SSID,
 * security, password, and hidden as a yes or no label. createButtons builds share, copy, an
 * optional copy-password button and connect. Each button gets a WifiButtonListener with a fixed
 * index that does not shift when the optional button is absent.
 */
package scanresult;

import android.app.Activity;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.WifiParsedResult;
import androidx.core.content.ContextCompat;
import app.resources.ColorRes;
import app.resources.DimenRes;
import app.resources.DrawableIds;
import app.resources.StringResourceIds;

import java.util.ArrayList;

import qrcodegenerator.qrcreator.qrmaker.createqrcode.App;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.activity.ScanResultActivity;

public final class WifiResultHandler extends ResultHandler {
   /**
    * Slot i of both arrays describes one button, and i is also the listener index; slot 2 is used
    * only when the network has a password.
    */
   public static final int[] buttonTextIds = {StringResourceIds.scan_result_btn_share, StringResourceIds.scan_result_btn_copy, StringResourceIds.scan_result_btn_copy_password, StringResourceIds.scan_result_btn_connect};
   public static final int[] buttonIconIds = {DrawableIds.ic_btn_share, DrawableIds.ic_btn_copy, DrawableIds.ic_btn_copy_password, DrawableIds.ic_btn_connect};

   @Override
   public final ArrayList createButtons(ScanResultActivity activity) {
      int buttonWidth = activity.getResources().getDimensionPixelOffset(DimenRes.size_70dp);
      int buttonHeight = activity.getResources().getDimensionPixelOffset(DimenRes.size_40dp);
      int textSize = activity.getResources().getDimensionPixelOffset(DimenRes.result_btn_text_size);
      int buttonMargin = activity.getResources().getDimensionPixelOffset(DimenRes.size_8dp);
      int padding = activity.getResources().getDimensionPixelOffset(DimenRes.size_4dp);
      int textColor = ContextCompat.getColor(activity, ColorRes.theme_text_secondary_black);
      WifiParsedResult result = (WifiParsedResult)this.result;
      ArrayList<ViewGroup> buttons = new ArrayList();
      View btnShare = ResultHandler.getButtonView(activity, buttonWidth, buttonHeight, textSize, buttonMargin, padding, textColor, buttonIconIds[0], buttonTextIds[0], buttons);
      View btnCopy = ResultHandler.getButtonView(activity, buttonWidth, buttonHeight, textSize, buttonMargin, padding, textColor, buttonIconIds[1], buttonTextIds[1], buttons);
      View btnCopyPassword = null;
      // TextUtils.isEmpty is true for null as well as an empty string, so an open network gets
      // three buttons: share, copy and connect, with connect third in the list but still listener
      // index 3.
      if (!TextUtils.isEmpty(result.getPassword())) {
         btnCopyPassword = ResultHandler.getButtonView(activity, buttonWidth, buttonHeight, textSize, buttonMargin, padding, textColor, buttonIconIds[2], buttonTextIds[2], buttons);
      }
      View btnConnect = ResultHandler.getButtonView(activity, buttonWidth, buttonHeight, textSize, buttonMargin, padding, textColor, buttonIconIds[3], buttonTextIds[3], buttons);
      btnShare.setOnClickListener(new WifiButtonListener(this, 0));
      btnCopy.setOnClickListener(new WifiButtonListener(this, 1));
      if (btnCopyPassword != null) {
         btnCopyPassword.setOnClickListener(new WifiButtonListener(this, 2));
      }
      btnConnect.setOnClickListener(new WifiButtonListener(this, 3));
      return buttons;
   }

   @Override
   public final String getDisplayText() {
      // Labels come from the application instance's resources rather than an activity, since this
      // method takes no activity argument.
      String ssidLabel = App.instance.getResources().getString(StringResourceIds.scan_result_wifi_ssid);
      String passwordLabel = App.instance.getResources().getString(StringResourceIds.scan_result_wifi_password);
      String securityLabel = App.instance.getResources().getString(StringResourceIds.scan_result_wifi_security);
      String hiddenLabel = App.instance.getResources().getString(StringResourceIds.scan_result_wifi_hidden);
      String yesLabel = App.instance.getResources().getString(StringResourceIds.scan_result_yes);
      String noLabel = App.instance.getResources().getString(StringResourceIds.scan_result_no);
      WifiParsedResult result = (WifiParsedResult)this.result;
      // ZXing's ParsedResult.maybeAppend skips a null or empty value and puts a newline before
      // each value after the first. The summary therefore holds one line per non-empty field, in
      // the order SSID, security, password, hidden, and a field for which maybeAppendPrefix yields
      // nothing leaves no blank line. 100 is only the starting capacity; longer text grows the
      // builder.
      StringBuilder rawResult = new StringBuilder(100);
      ParsedResult.maybeAppend(ResultHandler.maybeAppendPrefix(ssidLabel, result.getSsid()), rawResult);
      ParsedResult.maybeAppend(ResultHandler.maybeAppendPrefix(securityLabel, result.getNetworkEncryption()), rawResult);
      ParsedResult.maybeAppend(ResultHandler.maybeAppendPrefix(passwordLabel, result.getPassword()), rawResult);
      boolean isHidden = result.isHidden();
      // The hidden field is always passed a label, yes or no, since isHidden is a plain boolean.
      ParsedResult.maybeAppend(ResultHandler.maybeAppendPrefix(hiddenLabel, !isHidden ? noLabel : yesLabel), rawResult);
      return rawResult.toString();
   }

   @Override
   public final ArrayList createContentViews(ScanResultActivity activity) {
      int textSize = activity.getResources().getDimensionPixelOffset(DimenRes.result_content_text_size);
      int padding = activity.getResources().getDimensionPixelOffset(DimenRes.result_content_text_padding);
      int textColor = ContextCompat.getColor(activity, ColorRes.theme_text_primary_black);
      int subTextColor = ContextCompat.getColor(activity, ColorRes.theme_text_secondary_black);
      WifiParsedResult result = (WifiParsedResult)this.result;
      // Same labels as getDisplayText, but read from the activity's resources.
      String ssidLabel = activity.getResources().getString(StringResourceIds.scan_result_wifi_ssid);
      String passwordLabel = activity.getResources().getString(StringResourceIds.scan_result_wifi_password);
      String securityLabel = activity.getResources().getString(StringResourceIds.scan_result_wifi_security);
      String hiddenLabel = activity.getResources().getString(StringResourceIds.scan_result_wifi_hidden);
      String yesLabel = activity.getResources().getString(StringResourceIds.scan_result_yes);
      String noLabel = activity.getResources().getString(StringResourceIds.scan_result_no);
      // Each span pairs a label with a value, with textColor and subTextColor passed for the two
      // parts; unlike the summary, all four getTextView calls below run whatever the values are.
      SpannableString ssidSpan = ResultHandler.maybeAppend(ssidLabel, result.getSsid(), textColor, subTextColor);
      SpannableString securitySpan = ResultHandler.maybeAppend(securityLabel, result.getNetworkEncryption(), textColor, subTextColor);
      SpannableString passwordSpan = ResultHandler.maybeAppend(passwordLabel, result.getPassword(), textColor, subTextColor);
      boolean isHidden = result.isHidden();
      SpannableString hiddenSpan = ResultHandler.maybeAppend(hiddenLabel, !isHidden ? noLabel : yesLabel, textColor, subTextColor);
      ArrayList<TextView> views = new ArrayList();
      // The order of these calls sets the order of the returned list: SSID, security, password,
      // hidden.
      ResultHandler.getTextView(activity, textSize, padding, textColor, ssidSpan, views);
      ResultHandler.getTextView(activity, textSize, padding, textColor, securitySpan, views);
      ResultHandler.getTextView(activity, textSize, padding, textColor, passwordSpan, views);
      ResultHandler.getTextView(activity, textSize, padding, textColor, hiddenSpan, views);
      return views;
   }

   @Override
   public final int getTypeIcon() {
      return DrawableIds.ic_type_wifi;
   }

   @Override
   public final int getTypeLabel() {
      return StringResourceIds.scan_result_wifi;
   }

   public WifiResultHandler(Activity activity, ParsedResult result) {
      super(activity, result);
   }
}
