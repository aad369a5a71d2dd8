/*
 * Receives the result of AdmobAppOpenAdapter.load. On success it stores the ad and the load time
 * on the owner, and on failure it passes the error text on; in both cases it cancels the owner's
 * timeout before notifying.
 */
package src.ad.adapters;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Objects;

public final class AppOpenLoadCallback extends AppOpenAd.AppOpenAdLoadCallback
{
	
	public final AdmobAppOpenAdapter	owner;
	
	public AppOpenLoadCallback( final AdmobAppOpenAdapter owner )
	{
		super();
		this.owner = owner;
	}
	
	@Override
    public void onAdFailedToLoad( final LoadAdError error )
    {
        super.onAdFailedToLoad( error );
        owner.cancelTimeout();
        owner.notifyError( error.toString() );
    }
    
    @Override
    public void onAdLoaded( final AppOpenAd appOpenAd )
    {
        super.onAdLoaded( appOpenAd );
        owner.appOpenAd = appOpenAd;
        owner.loadedTime = System.currentTimeMillis();
        Objects.toString( appOpenAd );
        Objects.toString( owner.listener );
        owner.cancelTimeout();
        owner.notifyLoaded();
    }
	
}
