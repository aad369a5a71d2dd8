/*
 * Runs one of two actions on a VastVideoAdPlayerView, chosen by mode. Both branches first call
 * getClass() on the stored view, which throws NullPointerException if no view was given.
 */
package vast;

import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.richmedia.widget.p_2;
import com.smaato.sdk.video.vast.widget.VastVideoAdPlayerView;

public final class PlayerRunnable implements Runnable {
    /**
     * Only 0 is matched; every other value takes the default branch.
     */
    public final int mode;
    public final VastVideoAdPlayerView playerView;

    public PlayerRunnable(VastVideoAdPlayerView playerView, int mode) {
        this.mode = mode;
        this.playerView = playerView;
    }

    @Override
    public final void run() {
        VastVideoAdPlayerView vastVideoAdPlayerView = this.playerView;
        switch (this.mode) {
            case 0:
                int i = VastVideoAdPlayerView.b;
                vastVideoAdPlayerView.getClass();
                throw null;
            default:
                int i2 = VastVideoAdPlayerView.b;
                vastVideoAdPlayerView.getClass();
                Objects.onNotNull(null, new p_2(8));
                return;
        }
    }
}
