/*
 * Lets the user pick a custom text color. onClick opens a color picker seeded from the color
 * history, and the picked color returns through onIndexSelected. There it is converted to hex and
 * sent to the fragment's codeDataListener inside a VIP CodeTextBean.
 */
package app.ui.listeners;


import analytics.Analytics;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.App;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.fragment.EditTextFragment;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.CodeTextBean;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.util.ColorPickerDialog;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.util.IndexListener;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.util.LanguageManager;
import adapter.ItemClickListener2;

public final class EditTextColorListener implements ItemClickListener2, IndexListener {

    public final EditTextFragment fragment;

    public EditTextColorListener(EditTextFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onIndexSelected(Integer color) {
        EditTextFragment fragment = this.fragment;
        // Without a codeDataListener on the fragment, the picked color is dropped.
        if (fragment.codeDataListener != null) {
            CodeTextBean bean = new CodeTextBean();
            bean.setVip(true);
            String hexColor = LanguageManager.colorToHex(color);
            bean.setTextColor(hexColor);
            fragment.codeDataListener.onCodeTextChanged(bean);
        }

    }

    @Override
    public void onClick() {
        EditTextFragment fragment = this.fragment;
        String history = App.instance.userPrefs.getColorWheelHistory2();
        String defaultColor = "#000000";
        // The history must be non-null. When it is non-empty, its first comma-separated entry
        // seeds the picker, so "#ff0000,#00ff00" gives "#ff0000"; empty history keeps the black
        // default.
        if (!history.isEmpty()) {
            String[] colors = history.split(",");
            defaultColor = colors[0];
        }
        Analytics.getInstance().logEvent("edit_text_color_edit_click");
        // Each click hands the picker a new listener wrapping the same fragment, so the picked
        // color reaches that fragment's codeDataListener.
        ColorPickerDialog.showColorPicker(fragment.getActivity(), defaultColor, new EditTextColorListener(fragment));

    }
}
