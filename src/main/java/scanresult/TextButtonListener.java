/*
 * Handles taps on a text result's buttons, choosing the action from the index given at
 * construction: 0 shares and 1 copies the handler's display text, and every other index runs a web
 * search on that text, so index 2 from TextResultHandler lands in the default branch.
 */
package scanresult;

import android.view.View;

import common.ClipboardUtil;

public final class TextButtonListener implements View.OnClickListener {

  public final TextResultHandler handler;
  public final int buttonIndex;

  public TextButtonListener(TextResultHandler handler, int i) {
    super();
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
      default:
        ResultHandler.onSearchClicked();
        this.handler.searchWeb(this.handler.getDisplayText().toString());
        return;
    }
  }
}
