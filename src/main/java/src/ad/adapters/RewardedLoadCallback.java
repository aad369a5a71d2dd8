/*
 * Receives the result of AdmobRewardedAdapter.load, storing the ad and the load time on success
 * and clearing the ad on failure; here the owner is notified before its timeout is cancelled.
 */
package src.ad.adapters;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public final class RewardedLoadCallback extends RewardedAdLoadCallback
{
	public final AdmobRewardedAdapter	owner;

	public RewardedLoadCallback( final AdmobRewardedAdapter owner )
	{
		super();
		this.owner = owner;
	}
	@Override
	public void onAdFailedToLoad( final LoadAdError loadAdError )
	{
		super.onAdFailedToLoad( loadAdError );
		// With a null error the text is "null null"; otherwise it is the message, a space and the
		// code, so message "X" with code 3 gives "X 3".
		String errorMsg = "null";
		Integer code = null;
		if ( loadAdError != null )
		{
			errorMsg = loadAdError.getMessage();
			code = loadAdError.getCode();
		}
		owner.notifyError( errorMsg + " " + code );
		owner.cancelTimeout();
		owner.rewardedAd = null;
	}

	@Override
	public void onAdLoaded( final RewardedAd rewardedAd )
	{
		super.onAdLoaded( rewardedAd );
		owner.rewardedAd = rewardedAd;
		owner.loadedTime = System.currentTimeMillis();
		owner.notifyLoaded();
		owner.cancelTimeout();
	}
	
}
