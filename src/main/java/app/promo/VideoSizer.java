/*
 * Prepared listener that sets a VideoView's height so the video keeps its aspect ratio at the
 * view's current width.
 */
package app.promo;

import android.media.MediaPlayer;
import android.view.ViewGroup;
import android.widget.VideoView;

final class VideoSizer implements MediaPlayer.OnPreparedListener {
    private final VideoView video;

    VideoSizer(VideoView video) {
        this.video = video;
    }

    public static VideoView getVideo(Object o) {
        return UiCalls.getGateState() < 0 ? ((VideoSizer) o).video : null;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        try {
            int width = UiHelper.getVideoWidth2(mp);
            int height = AppUiHelper.getVideoHeight2(mp);
            // Zero or negative video sizes skip resizing. Requiring width above zero also keeps
            // the division below from dividing by zero.
            if (width > 0 && height > 0) {
                VideoView video = getVideo(this);
                int viewWidth = UiCalls2.viewWidth(video);
                if (viewWidth > 0) {
                    // Multiplied in long so a wide view times a tall video cannot overflow int.
                    // For example, a view width of 1080 with a 1920x1080 video gives
                    // 1080*1080/1920 = 607.
                    int computed = (int) ((viewWidth * (long) height) / width);
                    if (computed > 0) {
                        ViewGroup.LayoutParams params = UiCalls.getLayoutParams(video);
                        if (params != null) {
                            params.height = computed;
                            AppUiHelper.setLayoutParams(video, params);
                            UiCalls2.requestViewLayout(video);
                        }
                    }
                }
            }
        } catch (Throwable ignored) {
        }
    }
}
