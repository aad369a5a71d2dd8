/*
 * When the video is prepared, sets the VideoView's height so the video keeps its aspect ratio at
 * the view's current width. Zero or negative sizes, or missing layout params, leave the view
 * unchanged.
 */
package app.promo;

import android.media.MediaPlayer;
import android.view.ViewGroup;
import android.widget.VideoView;

final class VideoSizeListener implements android.media.MediaPlayer.OnPreparedListener {
    private final VideoView video;

    VideoSizeListener(VideoView video) { this.video = video; }

    public static VideoView videoOf(Object o) {
        if( (ModeGate.getMode()<= 0) )
            return ((VideoSizeListener) o).video;
        return null;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        try {
            int vw = ConfigGate.getVideoWidth2(mp);
            int vh= ModeGate.getVideoHeight2(mp);
            if( (vw<= 0)|| (vh<= 0) )
                return; final VideoView v = videoOf(this);
            int vw2 = UiCalls2.viewWidth(v);
            if( vw2<= 0 )
                return; int h= (int)(((long)vw2 * vh) / vw); if( h <= 0 )
                return; ViewGroup.LayoutParams lp = LevelGate.getLayoutParams(v); if( lp == null )
                return; lp.height= h;
            ModeGate.setLayoutParams(v,lp);
            UiCalls2.requestViewLayout(v);
        } catch (Throwable ignored) {}
    }
}
