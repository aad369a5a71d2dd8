/*
 * Horizontal progress bar on a 0 to 400 scale. setProgress resizes the fill view to width *
 * progress / 400 and, once progress is positive, starts an endlessly repeating shimmer on the
 * highlight view. Reaching 400 schedules a check 100 ms later that resets progress to 0 and hides
 * the highlight if progress is still at the maximum. A pre-draw listener is added on attach and
 * removed after its first call or on detach.
 */
package qrcodegenerator.qrcreator.qrmaker.createqrcode.view;

import app.resources.LayoutIds;
import app.resources.ViewIds;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

/**
 * 进度条widget
 */
public class WebViewBar extends FrameLayout implements ViewTreeObserver.OnPreDrawListener{
    public final FrameLayout progressFill;
    public final View progressHighlight;
    /**
     * Current progress in units of PROGRESS_MAX; setProgress returns early when asked for the
     * value already stored.
     */
    public int mProgress = 0;
    /**
     * Slides the highlight horizontally from -2.5 to +1.0 times its own width every 1500 ms,
     * restarting without end.
     */
    public final TranslateAnimation shimmerAnimation ;
    public static final int PROGRESS_MAX = 400;
	
	@Override
	public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnPreDrawListener(this);
    }

    @Override
	public final void onDetachedFromWindow() {
        getViewTreeObserver().removeOnPreDrawListener(this);
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onPreDraw() {
        if(mProgress > 0) {
            setProgress(mProgress);
        }
        getViewTreeObserver().removeOnPreDrawListener(this);
        return true;
    }
	
    public WebViewBar(Context context) {
        this(context, null);
    }

    public WebViewBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WebViewBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Fixes left-to-right layout for this view whatever the locale's text direction.
        setLayoutDirection(LAYOUT_DIRECTION_LTR);
        LayoutInflater.from(context).inflate(LayoutIds.layout_webview_progress_bar, this, true);
        progressFill = findViewById(ViewIds.fl_progress);
        progressHighlight = findViewById(ViewIds.v_progress_highlight);
        shimmerAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF,-2.5f, Animation.RELATIVE_TO_SELF,1.0f, Animation.RELATIVE_TO_SELF,0.0f, Animation.RELATIVE_TO_SELF,0.0f);
        shimmerAnimation.setInterpolator(new LinearInterpolator());
        shimmerAnimation.setDuration(1500);
        shimmerAnimation.setRepeatMode(TranslateAnimation.RESTART);
        shimmerAnimation.setRepeatCount(TranslateAnimation.INFINITE);
    }
    
    public void setProgress(int progress) {
        if(mProgress == progress) {
            return;
        }
        // The delayed task re-checks mProgress, so any other value set within those 100 ms cancels
        // the reset. Its setProgress(0) shrinks the fill to zero width.
        if(progress == PROGRESS_MAX) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(mProgress == PROGRESS_MAX) {
                        setProgress(0);
                        progressHighlight.clearAnimation();
                        progressHighlight.setVisibility(GONE);
                    }
                }
            }, 100);
        }
        mProgress = progress;
        // Before layout the width is 0, so only mProgress is stored. Example: width 800 and
        // progress 100 give 800 * 100 / 400 = 200 px.
        if(getWidth() > 0) {
            ViewGroup.LayoutParams lp = progressFill.getLayoutParams();
            lp.width = getWidth() * progress / PROGRESS_MAX;
            progressFill.requestLayout();
        }
        // The visibility check keeps the shimmer from restarting on every update; the reset path
        // sets the highlight to GONE, so the next positive progress starts the shimmer again.
        if(progress > 0 && progressHighlight.getVisibility() != VISIBLE) {
            progressHighlight.setVisibility(VISIBLE);
            progressHighlight.startAnimation(shimmerAnimation);
        }
    }
}
