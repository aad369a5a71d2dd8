package clicks;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

import qrcodegenerator.qrcreator.qrmaker.createqrcode.activity.CreateActivity;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.view.CustomDialog;

/**
 * The exit dialog's quit button: records the choice for the dismiss listener, closes the dialog
 * and leaves the screen (kind 4: the create screen, which goes on to the main screen when it was
 * opened from the welcome guide).
 */
public final class ExitConfirmListener implements View.OnClickListener {
    public final int kind;
    public final boolean[] confirmed;
    public final CustomDialog dialog;

    public ExitConfirmListener(int kind, boolean[] confirmed, CustomDialog dialog) {
        this.kind = kind;
        this.confirmed = confirmed;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Set before dismiss so the dismiss listener sees that quit was chosen.
        confirmed[0] = true;
        Activity activity = activityOf(view.getContext());
        dialog.dismiss();
        // A screen that is already finishing is not finished a second time.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // True means the create screen has handled leaving itself, so finish is skipped.
        if (activity instanceof CreateActivity && ((CreateActivity) activity).backToMainIfFromWelcomeGuide()) {
            return;
        }
        activity.finish();
    }

    /** The activity a view's context belongs to, through any theme wrappers; null if none. */
    static Activity activityOf(Context context) {
        // Dialogs and themes wrap the activity in ContextWrappers. Unwrapping stops at the first
        // Activity, or at a base that is not a wrapper, which gives null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
