/*
 * Observes a lifecycle on behalf of CustomCameraScan. Whenever an event targets the CREATED state,
 * it calls the owner's flash listener with false and passes a value read from the camera to its
 * brightness listener.
 */
package qrcodegenerator.qrcreator.qrmaker.createqrcode.qr.code;

import a0.x1_2;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

class CustomCameraScan$1 implements LifecycleEventObserver {

    public final CustomCameraScan owner;

    public CustomCameraScan$1(CustomCameraScan analyzerScan) {
        owner = analyzerScan;
    }

    @Override
    public void onStateChanged(LifecycleOwner neverCamera, Lifecycle.Event event) {
        // Both ON_CREATE and ON_STOP target CREATED, so this runs on either event.
        if (event.getTargetState() == Lifecycle.State.CREATED) {
            if (owner.flashListener != null) {
                m0.c_2 flashCallback = (m0.c_2) owner.flashListener;
                flashCallback.a(false);
            }
            // Each null check guards one step of the chain, so the brightness callback is skipped
            // when the listener, the camera or the d() result is absent.
            if (!(owner.brightnessListener == null || owner.camera == null || owner.camera.a().k().d() == null)) {
                CustomCameraScan.BrightnessListener brightnessListener = owner.brightnessListener;
                com.google.firebase.crashlytics.internal.common.d_2 brightnessCallback = (com.google.firebase.crashlytics.internal.common.d_2) brightnessListener;
                brightnessCallback.a(((x1_2) owner.camera.a().k().d()).b());
            }
        }
    }
}
