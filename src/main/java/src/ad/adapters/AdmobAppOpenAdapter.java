/*
 * Loads and shows an AdMob app-open ad. load stores the listener, sends the SDK request with the
 * slot id as the unit id and starts the timeout, and AppOpenLoadCallback then stores the ad or
 * reports the error. show does nothing until an ad is loaded and an activity is given, and it
 * attaches a fresh AppOpenContentCallback before each show.
 */
package src.ad.adapters;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;

import adload.AdLoadListener;

public class AdmobAppOpenAdapter extends BaseAdAdapter
{
	
	public AppOpenAd	appOpenAd;
	public final String	AD_UNIT_ID;
	
	public AdmobAppOpenAdapter( final String slotId, final String slotName )
	{
		super( slotId, slotName );
		AD_UNIT_ID = slotId;
	}
	
	@Override
	public final void show( final Activity mainActivity )
	{
		if ( appOpenAd != null && mainActivity != null )
		{
			appOpenAd.setFullScreenContentCallback( new AppOpenContentCallback( this ) );
			appOpenAd.show( mainActivity );
		}
	}
	
	@Override
	public final void load( final Context appContext, final AdLoadListener adListener )
	{
		System.currentTimeMillis();
		listener = adListener;
		final AdRequest request = new AdRequest.Builder().build();
		final AppOpenLoadCallback loadCallback = new AppOpenLoadCallback( this );
		AppOpenAd.load( appContext, AD_UNIT_ID, request, loadCallback );
		startTimeout();
	}
	
	@Override
	public final Object getAd()
	{
		return appOpenAd;
	}
	
	@Override
	public final AdAdapter.AdSource getAdSource()
	{
		return AdAdapter.AdSource.admob;
	}
	
	@Override
	public String getAdType()
	{
		return "adm_open";
	}
	
	/**
	 * Reports "TIME_OUT" to the listener stored by the last load, if there is one.
	 */
	@Override
	public final void onTimeout()
	{
		if ( listener != null )
		{
			listener.onError( "TIME_OUT" );
		}
	}
	
	// Must not be called on this adapter.
	@Override
	public final void countImpression()
	{
		throw null;
	}
	
}
