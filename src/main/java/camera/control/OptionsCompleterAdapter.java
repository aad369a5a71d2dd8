package camera.control;

import androidx.room.b0_2;

import app.concurrent.SerialExecutor;

import futures.CompleterResolver;
import futures.FutureCompleter;

/**
 * Posts an options update of the camera control to its executor and names the operation.
 */
public final class OptionsCompleterAdapter implements CompleterResolver {
    public final int kind;

    public final b0_2 owner;

    public OptionsCompleterAdapter(b0_2 owner, int idx){
        kind = idx;
        this.owner = owner;
    }

    @Override
    public final Object attachCompleter(FutureCompleter completer){
        // Kind 0 posts an add (mode 1), and any other kind posts a clear (mode 0).
        switch (kind) {
            case 0 -> {
                b0_2 parentControl = owner;
                // d must hold a SerialExecutor, or this cast throws ClassCastException.
                SerialExecutor executor = (SerialExecutor) parentControl.d;
                // runs on the executor of the parent control
                executor.execute(
                        new UpdateOptionsRunnable(
                                parentControl,
                                completer,
                                1));

                // The name is returned at once. The update runs later on the executor, which
                // stores completer as the pending one.
                return "addCaptureRequestOptions";
            }

            default -> {
                b0_2 parentControl = owner;
                SerialExecutor executor = (SerialExecutor) parentControl.d;
                // runs on the executor of the parent control
                executor.execute(
                        new UpdateOptionsRunnable(
                                parentControl,
                                completer,
                                0));

                return "clearCaptureRequestOptions";
            }
        }
    }
}
