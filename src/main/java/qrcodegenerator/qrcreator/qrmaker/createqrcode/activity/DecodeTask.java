/*
 * Decodes a barcode from the content string away from the UI thread and reports back on the
 * activity's UI thread. run first records the screen width and height on QrCodeUtils, then calls
 * QrCodeUtils.decodeBarcode, then posts one of two outcomes: the decoded Result goes to callback,
 * or listener is called with no arguments when decoding returned null.
 */
package qrcodegenerator.qrcreator.qrmaker.createqrcode.activity;

import com.google.zxing.Result;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.App;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.util.DeviceUtil;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.util.QrCodeUtils;

public final class DecodeTask implements Runnable {
    public final boolean flag;
    public final String content;
    public final Function0<Unit> listener;
    public final EditResultActivity activity;
    public final Function1<Object, Object> callback;

    public DecodeTask(String result, EditResultActivity activity, boolean decodeQr, Function1<Object, Object> callback, Function0<Unit> listener) {
        this.content = result;
        this.activity = activity;
        this.flag = decodeQr;
        this.callback = callback;
        this.listener = listener;
    }
    @Override
    public void run() {
        App app = App.instance;
        // These are static fields on QrCodeUtils, so the values written here are shared by every
        // caller in the process.
        QrCodeUtils.imageWidth = DeviceUtil.getScreenWidth(app);
        QrCodeUtils.imageHeight = DeviceUtil.getScreenHeight(App.instance);
        Result decodeBarcode = QrCodeUtils.decodeBarcode(content);
        EditResultActivity activity = this.activity;
        activity.runOnUiThread(() -> {
            if (decodeBarcode != null) {
                this.callback.invoke(decodeBarcode);
            } else {
                this.listener.invoke();
            }
        });
    }
}
