/*
 * Supplies the result-screen pieces for a scanned phone number: a type icon and label, a display
 * string with carriage returns removed and the number formatted by Android's PhoneNumberUtils, and
 * a row of four buttons. createButtons builds each button through ResultHandler.getButtonView from
 * the matching slot of the two parallel id arrays. It then attaches a TelClickListener that
 * carries that same slot index.
 */
package scanresult;

import android.app.Activity;
import android.telephony.PhoneNumberUtils;
import android.view.View;
import android.view.ViewGroup;

import com.google.zxing.client.result.ParsedResult;
import androidx.core.content.ContextCompat;
import app.resources.ColorRes;
import app.resources.DimenRes;
import app.resources.DrawableIds;
import app.resources.StringResourceIds;

import java.util.ArrayList;

import qrcodegenerator.qrcreator.qrmaker.createqrcode.activity.ScanResultActivity;

public final class TelResultHandler extends ResultHandler {

  /**
   * Parallel to buttonIconIds: slot i of both arrays describes the same button, and i is also the
   * index handed to that button's listener, so all three must be reordered together.
   */
  public static final int[] buttonTextIds = {StringResourceIds.scan_result_btn_share, StringResourceIds.scan_result_btn_copy, StringResourceIds.scan_result_btn_add_contact, StringResourceIds.scan_result_btn_call};
  public static final int[] buttonIconIds = {DrawableIds.ic_btn_share, DrawableIds.ic_btn_copy, DrawableIds.ic_btn_add_contact, DrawableIds.ic_btn_call};

  @Override
  public final ArrayList createButtons(ScanResultActivity activity) {
    // All sizes are read as pixel offsets from dimension resources, so they already account for
    // screen density, and the same five values plus one color are shared by every button.
    int buttonWidth = activity.getResources().getDimensionPixelOffset(DimenRes.size_70dp);
    int buttonHeight = activity.getResources().getDimensionPixelOffset(DimenRes.size_40dp);
    int textSize = activity.getResources().getDimensionPixelOffset(DimenRes.result_btn_text_size);
    int buttonMargin = activity.getResources().getDimensionPixelOffset(DimenRes.size_8dp);
    int padding = activity.getResources().getDimensionPixelOffset(DimenRes.size_4dp);
    int textColor = ContextCompat.getColor(activity, ColorRes.theme_text_secondary_black);
    // Buttons only reach this list through getButtonView, which receives it, so the order of the
    // calls below is the order of the returned list.
    ArrayList<ViewGroup> buttons = new ArrayList();
    View btnShare = ResultHandler.getButtonView(activity, buttonWidth, buttonHeight, textSize, buttonMargin, padding, textColor, buttonIconIds[0], buttonTextIds[0], buttons);
    View btnCopy = ResultHandler.getButtonView(activity, buttonWidth, buttonHeight, textSize, buttonMargin, padding, textColor, buttonIconIds[1], buttonTextIds[1], buttons);
    View btnAdd = ResultHandler.getButtonView(activity, buttonWidth, buttonHeight, textSize, buttonMargin, padding, textColor, buttonIconIds[2], buttonTextIds[2], buttons);
    View btnCall = ResultHandler.getButtonView(activity, buttonWidth, buttonHeight, textSize, buttonMargin, padding, textColor, buttonIconIds[3], buttonTextIds[3], buttons);
    btnShare.setOnClickListener(new TelClickListener(this, 0));
    btnCopy.setOnClickListener(new TelClickListener(this, 1));
    btnAdd.setOnClickListener(new TelClickListener(this, 2));
    btnCall.setOnClickListener(new TelClickListener(this, 3));
    return buttons;
  }

  @Override
  public final String getDisplayText() {
    String rawText = this.result.getDisplayResult().replace("\r", "");
    return PhoneNumberUtils.formatNumber(rawText);
  }

  @Override
  public final int getTypeIcon() {
    return DrawableIds.ic_type_tel;
  }

  @Override
  public final int getTypeLabel() {
    return StringResourceIds.scan_result_tel;
  }

  public TelResultHandler(Activity activity, ParsedResult result) {
    super(activity, result);
  }
}
