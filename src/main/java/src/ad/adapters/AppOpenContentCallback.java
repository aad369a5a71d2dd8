/*
 * Full-screen content callback that AdmobAppOpenAdapter.show attaches before each show; it holds
 * the adapter that created it so that its handlers can reach that adapter's state, such as the
 * listener.
 */
package src.ad.adapters;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import java.util.Objects;

public final class AppOpenContentCallback extends FullScreenContentCallback
{
	public final AdmobAppOpenAdapter	owner;

	public AppOpenContentCallback( final AdmobAppOpenAdapter owner )
	{
		super();
		this.owner = owner;
	}
	@Override
	public void onAdDismissedFullScreenContent() {
        Objects.toString(owner.listener);
    }

    @Override
    public void onAdFailedToShowFullScreenContent( final AdError adError ) {
        // Called when fullscreen content failed to show.
    }

    @Override
    public void onAdShowedFullScreenContent() {
        // Called when fullscreen content is shown.
    }
	
}
