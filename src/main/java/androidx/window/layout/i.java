package androidx.window.layout;

import android.os.Build;

import androidx.window.extensions.layout.WindowLayoutComponent;

import callback.ScanErrorCallback;

import lazy.LazyValue;

/**
 * Checks whether the extension's {@link WindowLayoutComponent} can be used and loads it lazily.
 */
public final class i {

    public static final LazyValue a = com.bumptech.glide.c_2.t(h_2.d);

    /**
     * @param loader the {@link ClassLoader} to check.
     * @return true on API 24 and up if every check against {@code loader} passes, otherwise false.
     */
    public static boolean a(ClassLoader loader) {
        // The && chain short-circuits, so the checks run in the order 3, 1, 2, 0 and stop at the
        // first false. Below API 24 none of them runs.
        return Build.VERSION.SDK_INT >= 24
                && c(new g_2(loader, 3))
                && c(new g_2(loader, 1))
                && c(new g_2(loader, 2))
                && c(new g_2(loader, 0));
    }

    /**
     * Runs one check of {@link #a(ClassLoader)}, returning false if a class or method it needs
     * cannot be found.
     */
    public static boolean c(ScanErrorCallback scanErrorCallback) {
        // the check may throw these checked exceptions without declaring them
        try {
            // A null result fails unboxing with a NullPointerException, which the catch below
            // rethrows.
            return (Boolean) scanErrorCallback.invoke();
        } catch (Exception e) {
            // Only a missing class or method counts as unsupported. Any other exception propagates
            // to the caller.
            if (e instanceof ClassNotFoundException || e instanceof NoSuchMethodException) {
                return false;
            }
            throw e;
        }
    }

    /**
     * Returns the extension's {@link WindowLayoutComponent} implementation.
     */
    public static WindowLayoutComponent b() {
        return (WindowLayoutComponent) a.getValue();
    }
}
