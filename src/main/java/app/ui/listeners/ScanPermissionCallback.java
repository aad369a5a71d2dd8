/*
 * Receives results for the scan fragment. Mode 2 treats the result as an image Uri and decodes it
 * on a background task; every other mode treats it as the camera permission answer. The permission
 * branch updates the cameraPermissionRationaleRequested preference and logs the outcome.
 * setScanProgress scales a progress value onto the fragment's bar.
 */
package app.ui.listeners;

import android.net.Uri;
import android.widget.ProgressBar;


import analytics.Analytics;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.App;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.fragment.ScanFragment;
import app.prefs.AppPreferences;
import app.resources.StringResourceIds;
import app.scan.CameraScanController;
import result.ResultCallback;
import kotlin.reflect.KProperty;

public final class ScanPermissionCallback implements ResultCallback {

  public final int mode;
  public final ScanFragment fragment;

  public ScanPermissionCallback(ScanFragment fragment, int mode) {
    this.mode = mode;
    this.fragment = fragment;
  }

  @Override
  public void onResult(Object block) {
    ScanFragment fragment = this.fragment;
    CameraScanController cameraScanController;

    switch (mode) {
      case 2:
        Uri uri = (Uri) block;
        // A null Uri does nothing: no dialog is shown and no task is started.
        if (uri != null) {
          // The loading dialog needs an attached activity; without one, the background decode
          // still starts.
          if (fragment.getActivity() != null) {
            fragment.showLoadingDialog(fragment.getActivity(), App.instance.getString(StringResourceIds.gallery_scan_loading));
          }

          App app = App.instance;

          app.runInBackground(new ScanFragmentTask(fragment, uri, 1));
        }
        break;
      default:
        // The result is unboxed, so in these modes it must be a non-null Boolean or this line
        // throws.
        Boolean hasPermission = (Boolean) block;
        if (hasPermission) {
          cameraScanController = fragment.cameraController;
          if (cameraScanController != null) cameraScanController.startCamera();

          AppPreferences pref = App.instance.userPrefs;

          KProperty<?> property = AppPreferences.propertyRefs[162];
          Boolean requested = Boolean.FALSE;
          // Granting permission starts the camera if a controller exists and clears the rationale
          // flag. Denial instead sets the flag to true and then calls checkCameraPermission again.
          pref.cameraPermissionRationaleRequested.setValue(pref, property, requested);

          Analytics.getInstance().trackEvent("scan_permission_camera_allow");
        } else {
          AppPreferences pref = App.instance.userPrefs;

          KProperty<?> property = AppPreferences.propertyRefs[162];
          Boolean requested = Boolean.TRUE;
          pref.cameraPermissionRationaleRequested.setValue(pref, property, requested);
          fragment.checkCameraPermission();

          Analytics.getInstance().trackEvent("scan_permission_camera_cancel");
        }
    }
  }

  public void setScanProgress(float progress) {
    ProgressBar progressBar = fragment.progressBar;
    // The value is multiplied by 10 and truncated, so 4.57 becomes 45.
    if (progressBar != null) progressBar.setProgress((int) (progress * 10));
  }
}
