/*
 * Registers a heartbeat with the app's DefaultHeartBeatController each time the app moves to the
 * foreground; a move to the background registers nothing.
 */
package app.firebase;

import com.google.firebase.FirebaseApp;
import com.google.firebase.heartbeatinfo.DefaultHeartBeatController;

public final class HeartBeatListener implements FirebaseApp.BackgroundStateChangeListener {
    public final FirebaseApp app;

    public HeartBeatListener(FirebaseApp firebaseApp) {
        this.app = firebaseApp;
    }

    @Override // com.google.firebase.FirebaseApp.BackgroundStateChangeListener
    public final void onBackgroundStateChanged(boolean background) {
        FirebaseApp firebaseApp = this.app;
        // Only background == false reaches the controller, which is read from firebaseApp.h and
        // cast to DefaultHeartBeatController.
        if (!background) {
            DefaultHeartBeatController defaultHeartBeatController = (DefaultHeartBeatController) firebaseApp.h.get();
            defaultHeartBeatController.registerHeartBeat();
            return;
        }
        String defaultAppName = FirebaseApp.DEFAULT_APP_NAME;
        firebaseApp.getClass();
    }
}
