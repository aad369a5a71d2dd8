/*
 * Handles the ScanWebActivity popup menu: refresh reloads the page, copy puts the current URL on
 * the clipboard, and open-in-browser hands that same URL to LinkHelper.
 */
package qrcodegenerator.qrcreator.qrmaker.createqrcode.activity;

import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import common.ClipboardUtil;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.util.LinkHelper;
import app.resources.ViewIds;

public final class ScanWebMenuListener implements PopupMenu.OnMenuItemClickListener {
    public final ScanWebActivity activity;
    public final View anchorView;
    public ScanWebMenuListener(ScanWebActivity scanWebActivity, View view) {
        this.activity = scanWebActivity;
        this.anchorView = view;
    }
    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        int refresh = ViewIds.item_refresh;
        ScanWebActivity activity = this.activity;
        if (itemId == refresh) {
            // Refresh does nothing while webView is null; otherwise the error view is hidden
            // before reloading, and onReceivedError in ScanWebViewClient shows it again if the
            // reload fails.
            if (activity.webView != null) {
                activity.errorView.setVisibility(View.GONE);
                activity.webView.reload();
            }
        } else if (itemId == ViewIds.item_copy) {
            ClipboardUtil.copyToClipboard(this.anchorView.getContext(), activity.currentUrl);
        } else if (itemId == ViewIds.item_open_browser) {
            LinkHelper.openInBrowser(activity.currentUrl, activity);
        }
        // Returns true for every id, matched or not.
        return true;
    }
}
