/*
 * Behaves as AdmobAppOpenAdapter except that getAdType reports "adm_open_h" rather than
 * "adm_open".
 */
package src.ad.adapters;

public final class AdmobAppOpenHAdapter extends AdmobAppOpenAdapter
{
	
	public AdmobAppOpenHAdapter( final String slotId, final String slotName )
	{
		super( slotId, slotName );
	}

    @Override
    public final String getAdType() {
        return "adm_open_h";
    }
	
}
