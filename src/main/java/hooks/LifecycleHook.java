/*
 * Ties the scanner's release to its lifecycle owner: ON_DESTROY calls release, and every other
 * lifecycle event is ignored.
 */
package hooks;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import scanner.CameraScan;

/** Releases the camera scanner when its lifecycle owner is destroyed. */
public final class LifecycleHook implements LifecycleEventObserver {
    private final CameraScan scan;

    public LifecycleHook(CameraScan scan) {
        this.scan = scan;
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            scan.release();
        }
    }
}
