/*
 * Video lifecycle callback whose end-of-video hook does nothing.
 */
package src.ad.adapters;

import com.google.android.gms.ads.VideoController;

public final class VideoEndListener extends VideoController.VideoLifecycleCallbacks {
    @Override
    public final void onVideoEnd() {
    }
}
