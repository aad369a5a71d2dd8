/*
 * Serves three callbacks for EditColorBackFragment's background colour editor. An image URI picked
 * by the user is forwarded to EditSelectPicActivity under request code 1109. A click opens a
 * colour picker seeded from the colour-wheel history. The colour chosen in the picker returns
 * through onIndexSelected and reaches the fragment's listener as a CodeBackBean.
 */
package app.ui.listeners;

import android.content.Intent;
import android.net.Uri;


import adapter.ItemClickListener2;
import analytics.Analytics;
import androidx.activity.result.ActivityResultCallback;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.App;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.activity.EditSelectPicActivity;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.fragment.EditColorBackFragment;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.CodeBackBean;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.util.ColorPickerDialog;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.util.IndexListener;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.util.LanguageManager;

public final class ColorBackListener implements ItemClickListener2, ActivityResultCallback<Uri>, IndexListener {
    public final EditColorBackFragment fragment;

    public ColorBackListener(EditColorBackFragment editColorBackFragment) {
        this.fragment = editColorBackFragment;
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(Uri uri) {
        EditColorBackFragment editColorBackFragment = this.fragment;
        editColorBackFragment.getClass();
        // A null URI means nothing was picked, so no activity starts.
        if (uri != null) {
            Intent intent = new Intent(editColorBackFragment.getActivity(), EditSelectPicActivity.class);
            // The URI goes into the extra as a string through concatenation, so the receiver has
            // to parse it back.
            intent.putExtra("img_uri", "" + uri);
            // The fragment must match 1109 when it handles this result in onActivityResult.
            editColorBackFragment.startActivityForResult(intent, 1109);
        }
    }

    @Override // qrcodegenerator.qrcreator.qrmaker.createqrcode.util.IndexListener
    public final void onIndexSelected(Integer num) {
        EditColorBackFragment editColorBackFragment = this.fragment;
        // With no listener set, the chosen colour is dropped without any effect.
        if (editColorBackFragment.listener != null) {
            CodeBackBean codeBackBean = new CodeBackBean();
            // Colours from the picker are always marked VIP.
            codeBackBean.setVip(true);
            codeBackBean.setColor(LanguageManager.colorToHex(num));
            editColorBackFragment.listener.onBackColorClicked(codeBackBean);
        }
    }

    @Override // adapter.ItemClickListener2
    public final void onClick() {
        EditColorBackFragment editColorBackFragment = this.fragment;
        editColorBackFragment.getClass();
        String colorWheelHistory2 = App.instance.userPrefs.getColorWheelHistory2();
        // The history is a comma-separated list, and only its first entry seeds the picker. For
        // example, "#FF0000,#00FF00" gives "#FF0000". An empty history falls back to "#000000".
        String str = "#000000";
        if (!colorWheelHistory2.isEmpty()) {
            str = colorWheelHistory2.split(",")[0];
        }
        Analytics.getInstance().logEvent("edit_color_b_solid_edit_click");
        // The picker gets a new listener around the same fragment, so its selection comes back
        // through onIndexSelected.
        ColorPickerDialog.showColorPicker(editColorBackFragment.getActivity(), str, new ColorBackListener(editColorBackFragment));
    }
}
