package permission;

import android.content.Intent;

/** The answer to a runtime permission request, as the result screens' listeners take it. */
public interface PermissionCallback {
    /** The user granted it just now. */
    void onGranted();

    /** It was granted before, or is not needed on this Android version. */
    void onAlreadyGranted();

    /**
     * Refused; StoragePermission passes an empty intent with no extras.
     */
    void onDenied(Intent data);
}
