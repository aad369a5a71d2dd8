/*
 * When a preceding animation ends, makes the held view pop in by scaling both axes from 0 to 1
 * over three seconds with a spring interpolator, after installing a touch listener that cancels a
 * view Animation on press or drag. Only onAnimationEnd does any work, and a null view skips all of
 * it.
 */
package qrcodegenerator.qrcreator.qrmaker.createqrcode.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

public final class ScaleInAnimatorListener implements Animator.AnimatorListener {
    public final View view;

    public ScaleInAnimatorListener(View view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        final View target = this.view;
        if (target != null) {
            // The touch listener is set before the scale starts and replaces any touch listener
            // the view already had.
            target.setOnTouchListener(new AnimationCancelTouchListener(target, 1));
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(target, "scaleX", new float[]{0.0F, 1.0F});
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(target, "scaleY", new float[]{0.0F, 1.0F});
            AnimatorSet set = new AnimatorSet();
            set.playTogether(new Animator[]{scaleX, scaleY});
            set.setInterpolator(new SpringInterpolator());
            set.setDuration(3000L);
            set.addListener(new AnimatorListenerAdapter() {
            });
            set.start();
        }

    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
