package app.ui.listeners;

import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.google.zxing.Result;
import com.google.zxing.client.result.ResultParser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import app.resources.StringResourceIds;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.App;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.activity.ScanResultActivity;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.base.BaseActivity;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.fragment.ScanFragment;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.History;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.util.DeviceUtil;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.util.QrCodeUtils;

/**
 * Scans a picked picture in the background (kind 1: a gallery pick, the only kind posted): its
 * code opens the scan result screen as a fresh scan (history type -1), a picture without one says
 * so.
 */
public final class ScanFragmentTask implements Runnable {
    public final ScanFragment fragment;
    public final Uri uri;
    public final int kind;

    public ScanFragmentTask(ScanFragment fragment, Uri uri, int kind) {
        this.fragment = fragment;
        this.uri = uri;
        this.kind = kind;
    }

    @Override
    public void run() {
        App app = App.instance;
        // The decoder reads a file: the picked picture is copied into the cache first.
        File copy = new File(app.getCacheDir(), "scan_pick");
        Result result = null;
        // Any failure while opening, copying or decoding leaves result null, and the user sees the
        // no-result toast.
        try (InputStream in = app.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(copy)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            // These are static fields, so the screen size set here applies to every decode that
            // follows.
            QrCodeUtils.imageWidth = DeviceUtil.getScreenWidth(app);
            QrCodeUtils.imageHeight = DeviceUtil.getScreenHeight(app);
            // Closed before decoding so every byte is on disk. The second close by
            // try-with-resources does nothing.
            out.close();
            result = QrCodeUtils.decodeBarcode(copy.getPath());
        } catch (Exception e) {
            // An unreadable picture is one without a code.
        }
        // The copy is deleted whether or not decoding worked. Every pick reuses the same file
        // name.
        copy.delete();
        FragmentActivity activity = fragment.getActivity();
        // If the fragment was detached during the decode, the result is dropped and nothing is
        // shown.
        if (activity == null) return;
        // The lambda needs an effectively final variable, and result is reassigned above.
        Result found = result;
        activity.runOnUiThread(() -> {
            ((BaseActivity) activity).hideLoadingDialog();
            if (found == null) {
                Toast.makeText(activity, StringResourceIds.toast_scan_no_result, Toast.LENGTH_SHORT).show();
                return;
            }
            History history = new History();
            history.setRawText(found.getText());
            history.setFormat(found.getBarcodeFormat().name());
            history.setResultType(ResultParser.parseResult(found).getType().ordinal());
            history.setHistoryType(-1);
            history.setTime(System.currentTimeMillis());
            // Also kept in the static field, which the result screen reads without the extra.
            QrCodeUtils.lastHistory = history;
            Intent intent = new Intent(activity, ScanResultActivity.class);
            intent.putExtra("history", (Parcelable) history);
            intent.putExtra("scan_result", true);
            activity.startActivity(intent);
        });
    }
}
