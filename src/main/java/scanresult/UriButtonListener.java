/*
 * Handles taps for a URI result: 0 shares and 1 copies the raw URI from the parsed result rather
 * than a display text, and both 2 (the open button) and any other index, such as 3 from the tapped
 * URI text, open it. Every branch casts the handler's result, so that result must be a
 * URIParsedResult.
 */
package scanresult;

import android.view.View;

import com.google.zxing.client.result.URIParsedResult;

import common.ClipboardUtil;

public final class UriButtonListener implements View.OnClickListener {

  public final int buttonIndex;
  public final UriResultHandler handler;

  public UriButtonListener(UriResultHandler handler, int i) {
    buttonIndex = i;
    this.handler = handler;
  }

  @Override
  public final void onClick(View view) {
    switch (buttonIndex) {
      case 0:
        ResultHandler.shareText(((URIParsedResult) this.handler.result).getURI(), this.handler.activity);
        ResultHandler.onShareClicked();
        return;
      case 1:
        ClipboardUtil.copyToClipboard(view.getContext(), ((URIParsedResult) this.handler.result).getURI());
        ResultHandler.onCopyClicked();
        return;
      case 2:
        this.handler.openUri(((URIParsedResult) this.handler.result).getURI());
        return;
      default:
        this.handler.openUri(((URIParsedResult) this.handler.result).getURI());
        return;
    }
  }
}
