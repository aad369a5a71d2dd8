package permission;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * The storage permission the gallery save and the share need: only asked below Android 10 (from
 * there the save goes through MediaStore). The asking screen hands its permission result to
 * {@link #onResult}.
 */
public final class StoragePermission {
    public static final int REQUEST_CODE = 1110;
    /**
     * One request at a time: a second check before the answer replaces the first callback, and the
     * first one then hears nothing.
     */
    private static PermissionCallback pending;

    private StoragePermission() {
    }

    public static void check(Activity activity, PermissionCallback callback) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                || ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            callback.onAlreadyGranted();
        } else {
            // Stored before the request so that the answer always finds it.
            pending = callback;
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE);
        }
    }

    public static void onResult(int requestCode, int[] grantResults) {
        PermissionCallback callback = pending;
        // Other request codes, and answers with no pending request, are ignored.
        if (requestCode != REQUEST_CODE || callback == null) {
            return;
        }
        // Cleared before calling back so that a callback that checks again can store a new one.
        pending = null;
        // An empty grantResults, as when the request is interrupted, counts as denied.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            callback.onGranted();
        } else {
            callback.onDenied(new Intent());
        }
    }
}
