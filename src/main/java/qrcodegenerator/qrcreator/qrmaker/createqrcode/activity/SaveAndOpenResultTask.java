/*
 * Runs on the App executor after the editor has drawn the edited picture, and does the file work
 * that leads to the result screen. It saves the activity's bitmap through
 * QrCodeUtils.saveCoverImage and opens EditResultShowPicActivity with the returned Uri. After that
 * it also copies the bitmap into the gallery. If any exception is thrown, the remaining steps are
 * skipped without a message, but the loading dialog is still hidden.
 */
package qrcodegenerator.qrcreator.qrmaker.createqrcode.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import qrcodegenerator.qrcreator.qrmaker.createqrcode.util.QrCodeUtils;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.util.QrFileHelper;

import qrcodegenerator.qrcreator.qrmaker.createqrcode.base.BaseActivity;

public final class SaveAndOpenResultTask implements Runnable {
    public final EditResultSelectPicActivity activity;
    public SaveAndOpenResultTask(EditResultSelectPicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            Bitmap editedBitmap;
            // A null editor gives a null bitmap, which is still passed to saveCoverImage but skips
            // the gallery copy.
            if(activity.photoEditor == null){
                editedBitmap = null;
            }else{
                editedBitmap = activity.editedBitmap;
            }
            Bitmap bitmap = editedBitmap;
            Intent intent = new Intent(this.activity, EditResultShowPicActivity.class);
            Uri uri = QrCodeUtils.saveCoverImage(bitmap, "result_bitmap_uri", null);
            intent.setData(uri);
            startActivitySafely(activity,intent);
            if (bitmap != null) {
                QrFileHelper.saveBitmapToGallery(activity, bitmap, null);
            }
        } catch (Exception ignored) {
        }

        activity.hideLoadingDialog();

    }

    public static void startActivitySafely(BaseActivity baseActivity,
                                           Intent intent){
        // A null intent returns without starting anything.
        if(intent == null){
            return;
        }

        baseActivity.startActivity(intent);

    }
}
