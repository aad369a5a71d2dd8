/*
 * Lets the user pick a custom logo text color. onClick opens a color picker seeded from the color
 * history, and the picked color returns through onIndexSelected. There it is converted to hex and
 * sent to the fragment's data listener inside a VIP CodeLogoBean.
 */
package app.ui.listeners;


import analytics.Analytics;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.App;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.fragment.EditLogoTextFragment;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.CodeLogoBean;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.util.ColorPickerDialog;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.util.IndexListener;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.util.LanguageManager;
import adapter.ItemClickListener2;

public final class EditLogoTextListener implements ItemClickListener2, IndexListener {

  public final EditLogoTextFragment fragment;

  public EditLogoTextListener(EditLogoTextFragment fragment) {
    this.fragment = fragment;
  }
  
  @Override
  public void onIndexSelected(Integer color) {
    // Without a data listener on the fragment, the picked color is dropped.
    if (fragment.dataClickListener != null) {
      CodeLogoBean bean = new CodeLogoBean();
      bean.setVip(true);
      String hexColor = LanguageManager.colorToHex(color);
      bean.setTextColor(hexColor);
      fragment.dataClickListener.onLogoClicked(bean, 0);
    }
  }

  @Override
  public void onClick() {
    EditLogoTextFragment fragment = this.fragment;
    String history = App.instance.userPrefs.getColorWheelHistory2();
    String defaultColor = "#000000";
    // The history must be non-null. When it is non-empty, its first comma-separated entry seeds
    // the picker, so "#ff0000,#00ff00" gives "#ff0000"; empty history keeps the black default.
    if (!history.isEmpty()) {
      String[] colors = history.split(",");
       defaultColor = colors[0];
    }
    Analytics.getInstance().logEvent("edit_logo_text_color_edit_click");
    // Each click hands the picker a new listener bound to the same fragment, so the result still
    // reaches that fragment's dataClickListener.
    ColorPickerDialog.showColorPicker(fragment.getActivity(), defaultColor, new EditLogoTextListener(fragment));
  }
}
