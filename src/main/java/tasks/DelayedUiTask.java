package tasks;

import android.app.Activity;

import java.util.List;

import app.barcode.ui.TextContentForm;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.activity.SubsLoadTask;

/**
 * A UI step posted for later. Kind 23: the subscription list's loaded rows (owner, a list) go to
 * the list screen of the SubsLoadTask (target). Kind 25: once the text form is on screen, offer the
 * clipboard as a quick paste (the form's refresh reads the clipboard) unless the activity has gone.
 */
public final class DelayedUiTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object owner;
    public final boolean flag;

    public DelayedUiTask(int kind, Object target, Object owner, boolean flag) {
        this.kind = kind;
        this.target = target;
        this.owner = owner;
        this.flag = flag;
    }

    @Override
    public void run() {
        // Any kind other than 23 or 25 does nothing.
        if (kind == 23) {
            ((SubsLoadTask) target).activity.showSubscriptions((List) owner);
        } else if (kind == 25) {
            Activity activity = (Activity) owner;
            // The task can run after the screen has closed, and touching the form's views then is
            // skipped.
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            TextContentForm form = (TextContentForm) target;
            // The input is cleared first, so the paste offer is shown for an empty field.
            form.clearInput();
            form.updatePasteContainer();
        }
    }
}
