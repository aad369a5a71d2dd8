/*
 * Runnable that shows a long toast, made from the save-success string formatted with the saved
 * file name, through the application context.
 */
package qrcodegenerator.qrcreator.qrmaker.createqrcode.util;

import android.widget.Toast;

import qrcodegenerator.qrcreator.qrmaker.createqrcode.App;
import app.resources.StringResourceIds;

public final class SaveImageToastRunnable implements Runnable {
    public final int mode;
    public final String fileName;

    public SaveImageToastRunnable(String fileName, int mode) {
        this.mode = mode;
        this.fileName = fileName;
    }

    @Override
    public final void run() {
        String name = this.fileName;
        // Mode 0 and every other mode show the same message.
        switch (mode){
            case 0:
                String text = App.instance.getResources().getString(StringResourceIds.toast_save_img_success, name);
                Toast.makeText(App.instance, text, Toast.LENGTH_LONG).show();
                break;
            default:
                String text2 = App.instance.getResources().getString(StringResourceIds.toast_save_img_success, name);
                Toast.makeText(App.instance, text2, Toast.LENGTH_LONG).show();

        }
    }

}
