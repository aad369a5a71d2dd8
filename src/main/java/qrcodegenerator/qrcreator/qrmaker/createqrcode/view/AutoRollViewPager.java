/*
 * Adds to ViewPager a runnable that reposts itself, turning one page per interval while rolling is
 * true. start first clears any pending roll, so repeated starts still leave a single chain. stop
 * and detaching from the window both clear the flag and remove the pending callback.
 */
package qrcodegenerator.qrcreator.qrmaker.createqrcode.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A pager that turns to the next page every {@link #setAutoRollInterval interval} between
 * {@link #start()} and {@link #stop()}, wrapping to the first page after the last.
 */
public class AutoRollViewPager extends ViewPager {
    private long autoRollInterval = 3000L;
    private boolean rolling;

    private final Runnable rollTask = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = getAdapter();
            // With no adapter or fewer than two pages, the chain ends without reposting, and only
            // a new start resumes it.
            if (!rolling || adapter == null || adapter.getCount() < 2) {
                return;
            }
            // For example, with 4 pages, index 3 advances to (3+1)%4 = 0, the first page.
            setCurrentItem((getCurrentItem() + 1) % adapter.getCount(), true);
            postDelayed(this, autoRollInterval);
        }
    };

    public AutoRollViewPager(Context context) {
        super(context);
    }

    public AutoRollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Read at each post, so the new value applies from the next scheduling; an already pending
     * roll keeps its old delay.
     */
    public void setAutoRollInterval(long intervalMillis) {
        autoRollInterval = intervalMillis;
    }

    public void start() {
        stop();
        rolling = true;
        postDelayed(rollTask, autoRollInterval);
    }

    public void stop() {
        rolling = false;
        removeCallbacks(rollTask);
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }
}
