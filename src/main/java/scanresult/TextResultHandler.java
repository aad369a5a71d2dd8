/*
 * Supplies the result-screen pieces for plain scanned text: the text type icon and label and three
 * buttons for share, copy and web search. createButtons reads shared sizes and a color from
 * resources and builds each button with ResultHandler.getButtonView from the matching slot of the
 * parallel id arrays. It then attaches a TextButtonListener whose index equals that slot. The text
 * the buttons act on comes from the inherited getDisplayText, since this class does not override
 * it.
 */
package scanresult;

import android.app.Activity;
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

public final class TextResultHandler extends ResultHandler {

  /**
   * Slot order must match the indices the listeners switch on: 0 share, 1 copy, 2 search;
   * TextButtonListener treats any index other than 0 or 1 as search.
   */
  public static final int[] buttonTextIds = {StringResourceIds.scan_result_btn_share, StringResourceIds.scan_result_btn_copy, StringResourceIds.scan_result_btn_search_web};
  public static final int[] buttonIconIds = {DrawableIds.ic_btn_share, DrawableIds.ic_btn_copy, DrawableIds.ic_btn_search_web};

  @Override
  public final ArrayList createButtons(ScanResultActivity activity) {
    int buttonWidth = activity.getResources().getDimensionPixelOffset(DimenRes.size_70dp);
    int buttonHeight = activity.getResources().getDimensionPixelOffset(DimenRes.size_40dp);
    int textSize = activity.getResources().getDimensionPixelOffset(DimenRes.result_btn_text_size);
    int buttonMargin = activity.getResources().getDimensionPixelOffset(DimenRes.size_8dp);
    int padding = activity.getResources().getDimensionPixelOffset(DimenRes.size_4dp);
    int textColor = ContextCompat.getColor(activity, ColorRes.theme_text_secondary_black);
    // Filled only by the getButtonView calls below, so the order of those calls is the order of
    // the returned list.
    ArrayList<ViewGroup> buttons = new ArrayList();
    View btnShare = ResultHandler.getButtonView(activity, buttonWidth, buttonHeight, textSize, buttonMargin, padding, textColor, buttonIconIds[0], buttonTextIds[0], buttons);
    View btnCopy = ResultHandler.getButtonView(activity, buttonWidth, buttonHeight, textSize, buttonMargin, padding, textColor, buttonIconIds[1], buttonTextIds[1], buttons);
    View btnSearchWeb = ResultHandler.getButtonView(activity, buttonWidth, buttonHeight, textSize, buttonMargin, padding, textColor, buttonIconIds[2], buttonTextIds[2], buttons);
    btnShare.setOnClickListener(new TextButtonListener(this, 0));
    btnCopy.setOnClickListener(new TextButtonListener(this, 1));
    btnSearchWeb.setOnClickListener(new TextButtonListener(this, 2));
    return buttons;
  }

  @Override
  public final int getTypeIcon() {
    return DrawableIds.ic_type_text;
  }

  @Override
  public final int getTypeLabel() {
    return StringResourceIds.scan_result_text;
  }

  public TextResultHandler(Activity activity, ParsedResult result) {
    super(activity, result);
  }
}
