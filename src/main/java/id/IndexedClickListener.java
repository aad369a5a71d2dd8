package id;

import android.view.View;

import app.barcode.ui.WifiQrContent;

/**
 * Kind 6: the Wi-Fi form's "why" link shows the explanation panel, or hides it when it is showing;
 * a shown panel hides itself after three seconds (the form's delayed task).
 */
public final class IndexedClickListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;
    public final View target;

    public IndexedClickListener(int kind, Object owner, View target) {
        this.kind = kind;
        this.owner = owner;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        // Only kind 6 acts; other kinds and a missing panel are ignored.
        if (kind != 6 || target == null) {
            return;
        }
        WifiQrContent form = (WifiQrContent) owner;
        if (form.handler != null && form.delayedTask != null) {
            // Cancels a pending auto-hide so that an earlier timer can't hide a freshly shown
            // panel.
            form.handler.removeCallbacks(form.delayedTask);
        }
        if (target.getVisibility() == View.VISIBLE) {
            target.setVisibility(View.GONE);
            return;
        }
        target.setVisibility(View.VISIBLE);
        if (form.handler != null && form.delayedTask != null) {
            // Restarted on each show, so the panel stays three seconds from the latest tap.
            form.handler.postDelayed(form.delayedTask, 3000L);
        }
    }
}
