package animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/** Ends a view's fade: kind 1 hides the view (GONE) once its fade-out has run. */
public final class ViewAnimatorListener extends AnimatorListenerAdapter {
    public final View view;
    public final int kind;

    public ViewAnimatorListener(View view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Any kind other than 1 leaves visibility as it is, so a fade-in's view stays shown at the
        // end.
        if (kind == 1) {
            view.setVisibility(View.GONE);
        }
    }
}
