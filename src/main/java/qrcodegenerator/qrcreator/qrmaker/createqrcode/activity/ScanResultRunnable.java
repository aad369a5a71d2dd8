/*
 * Background work for the scan result screen, chosen by kind. Kind 0 renders an image of the
 * scanned code into a shared static cache and then dispatches event 1001. Any other kind saves the
 * history item to the database when the activity asks for it, stores the new id on the item and
 * dispatches 1004.
 */
package qrcodegenerator.qrcreator.qrmaker.createqrcode.activity;

import android.graphics.Bitmap;

import qrcodegenerator.qrcreator.qrmaker.createqrcode.database.DatabaseManager;
import events.AppEventDispatcher;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.HistoryRepositoryImpl;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.util.QrCodeUtils;

public final class ScanResultRunnable implements Runnable {
    public final int kind;
    public final ScanResultActivity activity;

    public ScanResultRunnable(ScanResultActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        Bitmap bitmap;
        switch (this.kind) {
            case 0:
                // An image is drawn only for barcode results that can be written; otherwise, or if
                // encoding throws, the cache is set to null.
                if (ScanResultActivity.isBarcode(this.activity.scanResult) && ScanResultActivity.isCanWriteCode(this.activity.scanResult)) {
                    try {
                        // codeSize and a third of it are passed as the two sizes, e.g. 600 and
                        // 200.
                        bitmap = QrCodeUtils.encodeBarcodeBitmap(this.activity.scanResult.getText(), this.activity.scanResult.getBarcodeFormat(), this.activity.codeSize, this.activity.codeSize / 3);
                    } catch (Exception e) {
                        bitmap = null;
                    }
                } else {
                    bitmap = null;
                }

                QrCodeUtils.cachedBitmap = bitmap;
                AppEventDispatcher.dispatch(1001);
                break;
            default:
                if (this.activity.shouldSave) {
                    HistoryRepositoryImpl repository = (HistoryRepositoryImpl) DatabaseManager.getInstance().historyRepository;
                    try {
                        // get() blocks this thread until the insert finishes, so the id is set
                        // before event 1004 goes out.
                        Long id = (Long) repository.insert(this.activity.historyItem).get();
                        this.activity.historyItem.setId(id);
                        AppEventDispatcher.dispatch(1004);
                    } catch (Exception e) {
                        // the insert failed: nothing saved, no event
                    }
                }
        }
    }
}
