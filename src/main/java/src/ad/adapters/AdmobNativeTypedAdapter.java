/*
 * Native adapter whose type tag depends on the variant fixed at construction: variant 0 reports
 * "adm_h", and any other value, such as 1 or -1, reports "adm_m".
 */
package src.ad.adapters;

public final class AdmobNativeTypedAdapter extends AdmobNativeAdapter
{
	
	public final int	variant;

	public AdmobNativeTypedAdapter( final String slotId, final String slotName, final int variant )
	{
		super( slotId, slotName );
		this.variant = variant;
	}

    @Override
    public final String getAdType() {
        switch ( variant ) {
            case 0: return "adm_h";
            default: return "adm_m";
        }
    }
	
}
