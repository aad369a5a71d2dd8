/*
 * Handles taps on a Wi-Fi result's buttons by index: 0 shares and 1 copies the handler's
 * multi-field display text, 2 copies only the password, and every other index starts a connection
 * attempt. Each branch that reads the result casts it to WifiParsedResult.
 */
package scanresult;

import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.view.View;

import com.google.common.util.concurrent.w2_2;
import com.google.zxing.client.result.WifiParsedResult;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.util.QrCodeUtils;
import app.resources.StringResourceIds;
import wifi.WifiConnectTask;
import common.ClipboardUtil;

public final class WifiButtonListener implements View.OnClickListener {

  public final int buttonIndex;
  public final WifiResultHandler handler;

  public WifiButtonListener(WifiResultHandler handler, int i) {
    this.buttonIndex = i;
    this.handler = handler;
  }

  @Override
  public final void onClick(View view) {
    switch (this.buttonIndex) {
      case 0:
        ResultHandler.onShareClicked();
        ResultHandler.shareText(this.handler.getDisplayText().toString(), this.handler.activity);
        return;
      case 1:
        ResultHandler.onCopyClicked();
        ClipboardUtil.copyToClipboard(view.getContext(), this.handler.getDisplayText().toString());
        return;
      case 2:
        String password = ((WifiParsedResult) this.handler.result).getPassword();
        // An empty password shows a toast instead of copying; WifiResultHandler only creates this
        // button when TextUtils.isEmpty is false for the password, so it is normally reached with
        // one.
        if (password.isEmpty()) {
          QrCodeUtils.showToast(StringResourceIds.toast_nopassword);
          return;
        } else {
          ResultHandler.onCopyClicked();
          ClipboardUtil.copyToClipboard(view.getContext(), ((WifiParsedResult) this.handler.result).getPassword());
          return;
        }
      default:
        WifiParsedResult wifiParsedResult = (WifiParsedResult) this.handler.result;
        WifiResultHandler handler = this.handler;
        // If the Wi-Fi service is unavailable the tap does nothing; otherwise a w2_2 runnable is
        // posted to the UI thread and WifiConnectTask runs on the shared thread pool with the
        // parsed result, keeping the connection work off the main thread.
        WifiManager wifiManager = (WifiManager) handler.activity.getApplicationContext().getSystemService("wifi");
        if (wifiManager == null) {
          return;
        }
        handler.activity.runOnUiThread(new w2_2(17));
        new WifiConnectTask(wifiManager).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, wifiParsedResult);
        return;
    }
  }
}
