/*
 * Serves three callbacks for EditColorForeFragment's foreground colour editor. An image URI picked
 * by the user is forwarded to EditSelectPicActivity under request code 1102. A click opens a
 * colour picker seeded from the colour-wheel history. The colour chosen in the picker returns
 * through onIndexSelected and reaches the fragment's listener as a CodeForeBean.
 */
package app.ui.listeners;

import android.content.Intent;
import android.net.Uri;


import adapter.ItemClickListener2;
import analytics.Analytics;
import androidx.activity.result.ActivityResultCallback;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.App;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.activity.EditSelectPicActivity;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.fragment.EditColorForeFragment;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.CodeForeBean;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.util.ColorPickerDialog;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.util.IndexListener;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.util.LanguageManager;

public final class ColorForeListener implements ItemClickListener2, ActivityResultCallback<Uri>, IndexListener {
    public final EditColorForeFragment fragment;

    public ColorForeListener(EditColorForeFragment editColorForeFragment) {
        this.fragment = editColorForeFragment;
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(Uri uri) {
        EditColorForeFragment editColorForeFragment = this.fragment;
        editColorForeFragment.getClass();
        // A null URI means nothing was picked, so no activity starts.
        if (uri != null) {
            Intent intent = new Intent(editColorForeFragment.getActivity(), EditSelectPicActivity.class);
            // The URI goes into the extra as a string through concatenation, so the receiver has
            // to parse it back.
            intent.putExtra("img_uri", "" + uri);
            // The fragment must match 1102 when it handles this result in onActivityResult.
            editColorForeFragment.startActivityForResult(intent, 1102);
        }
    }

    @Override // qrcodegenerator.qrcreator.qrmaker.createqrcode.util.IndexListener
    public final void onIndexSelected(Integer num) {
        EditColorForeFragment editColorForeFragment = this.fragment;
        // With no listener set, the chosen colour is dropped without any effect.
        if (editColorForeFragment.listener != null) {
            CodeForeBean codeForeBean = new CodeForeBean();
            // Colours from the picker are always marked VIP.
            codeForeBean.setVip(true);
            // End, start and mid colours all get the same hex string, so the three stops match and
            // the bean describes one flat colour.
            codeForeBean.setEndColor(LanguageManager.colorToHex(num));
            codeForeBean.setStartColor(LanguageManager.colorToHex(num));
            codeForeBean.setMidColor(LanguageManager.colorToHex(num));
            editColorForeFragment.listener.onForeColorClicked(codeForeBean);
        }
    }

    @Override // adapter.ItemClickListener2
    public final void onClick() {
        EditColorForeFragment editColorForeFragment = this.fragment;
        editColorForeFragment.getClass();
        String colorWheelHistory2 = App.instance.userPrefs.getColorWheelHistory2();
        // The history is a comma-separated list, and only its first entry seeds the picker. For
        // example, "#112233,#445566" gives "#112233". An empty history falls back to "#000000".
        String str = "#000000";
        if (!colorWheelHistory2.isEmpty()) {
            str = colorWheelHistory2.split(",")[0];
        }
        Analytics.getInstance().logEvent("edit_color_f_solid_edit_click");
        // The picker gets a new listener around the same fragment, so its selection comes back
        // through onIndexSelected.
        ColorPickerDialog.showColorPicker(editColorForeFragment.getActivity(), str, new ColorForeListener(editColorForeFragment));
    }
}
