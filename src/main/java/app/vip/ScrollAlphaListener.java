/*
 * Ties a view's opacity to a CustomScrollView's vertical offset, falling linearly from 1 to 0
 * across maxScroll pixels.
 */
package app.vip;

import android.view.View;

import qrcodegenerator.qrcreator.qrmaker.createqrcode.view.CustomScrollView;

public final class ScrollAlphaListener implements CustomScrollView.OnScrollViewListener {
    public final int maxScroll;
    public final View view;

    public ScrollAlphaListener(View view, int maxScroll) {
        this.maxScroll = maxScroll;
        this.view = view;
    }

    // Fades the view out as the vertical scroll offset approaches maxScroll.
    @Override
    public final void onScrollChanged(CustomScrollView customScrollView, int x, int y, int oldX, int oldY) {
        int limit = this.maxScroll;
        // Clamping y to 0..maxScroll keeps alpha within 0..1; with maxScroll 200, a y of 50 gives
        // 0.75 and a y of 300 gives 0.
        if (y < 0) {
            y = 0;
        } else if (y > limit) {
            y = limit;
        }
        // maxScroll must be positive, since a value of 0 makes this 0f/0.
        float alpha = 1.0f - ((y * 1.0f) / limit);
        this.view.setAlpha(alpha);
    }
}
