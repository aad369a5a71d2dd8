/*
 * Forwards MediaPlayer video size changes to a static handler chosen by kind, passing the stored
 * view cast to l9 or v7_2.
 */
package app.callback;

import android.media.MediaPlayer;
import android.view.View;

import com.inmobi.media.l9;
import com.inmobi.media.v7_2;

/** MediaPlayer.OnVideoSizeChangedListener — routes by `kind`. */
public final class VideoSizeListener implements MediaPlayer.OnVideoSizeChangedListener {
    public final int kind;
    public final View view;

    public VideoSizeListener(View view, int kind) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public final void onVideoSizeChanged(MediaPlayer mediaPlayer, int width, int height) {
        // The view must match kind, an l9 for 0 and a v7_2 otherwise, or the cast throws
        // ClassCastException inside the callback.
        switch (kind) {
            case 0:
                l9.c((l9) view, mediaPlayer, width, height);
                return;
            default:
                v7_2.a((v7_2) view, mediaPlayer, width, height);
        }
    }
}
