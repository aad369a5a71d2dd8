/*
 * Forwards each scroll change to an optional listener with the new and old offsets, after
 * ScrollView's own handling has run.
 */
package qrcodegenerator.qrcreator.qrmaker.createqrcode.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/** A ScrollView that reports each scroll change to its {@link OnScrollViewListener}. */
public class CustomScrollView extends ScrollView {
    public interface OnScrollViewListener {
        void onScrollChanged(CustomScrollView view, int x, int y, int oldX, int oldY);
    }

    /**
     * While this is null, scroll changes are handled by ScrollView alone.
     */
    private OnScrollViewListener scrollViewListener;

    public CustomScrollView(Context context) {
        super(context);
    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollViewListener(OnScrollViewListener listener) {
        scrollViewListener = listener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldX, int oldY) {
        super.onScrollChanged(x, y, oldX, oldY);
        if (scrollViewListener != null) {
            // The view passes itself, so a listener shared by several scroll views can tell them
            // apart.
            scrollViewListener.onScrollChanged(this, x, y, oldX, oldY);
        }
    }
}
