/*
 * Loads an AdMob rewarded ad for the unit id given at construction. load records the listener,
 * sends the request and starts the timeout, and RewardedLoadCallback then fills rewardedAd or
 * clears it on failure.
 */
package src.ad.adapters;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewarded.RewardedAd;

import adload.AdLoadListener;

public final class AdmobRewardedAdapter extends BaseAdAdapter
{
	/**
	 * Set from the constructor and passed to the SDK as the unit id by load.
	 */
	public String	adUnitId;
	/**
	 * Null until a load succeeds and set back to null when a load fails; getAd returns it as it
	 * is.
	 */
	public RewardedAd	rewardedAd;
	
	public AdmobRewardedAdapter( final String adUnitId, final String adId )
	{
		super( adUnitId, adId );
		this.adUnitId = adUnitId;
	}
	
	@Override
	public final void show( final Activity mainActivity )
	{
		countImpression();
	}
	
	@Override
	public final void load( final Context appContext, final AdLoadListener adListener )
	{
		listener = adListener;
		final AdRequest request = new AdRequest.Builder().build();
		final RewardedLoadCallback callback = new RewardedLoadCallback( this );
		RewardedAd.load( appContext, adUnitId, request, callback );
		startTimeout();
	}
	
	@Override
	public final Object getAd()
	{
		return rewardedAd;
	}
	
	@Override
	public final AdAdapter.AdSource getAdSource()
	{
		return AdAdapter.AdSource.admob;
	}
	
	@Override
	public final String getAdType()
	{
		return "adm_reward";
	}
	
}
