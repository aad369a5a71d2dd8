/*
 * Carries out a geo result button's action by its index. Index 0 shares and index 1 copies the
 * handler's display text, index 2 opens the parsed geo URI with a VIEW intent, and any other index
 * opens a directions web page to the parsed point.
 */
package scanresult;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.google.zxing.client.result.GeoParsedResult;

import domain.GoogleDomainResolver;
import common.ClipboardUtil;

public final class GeoClickListener implements View.OnClickListener {

    public final int index;
    public final GeoResultHandler handler;

    public GeoClickListener(GeoResultHandler handler, int index) {
        this.index = index;
        this.handler = handler;
    }

    @Override
    public void onClick(View view) {
        switch (index) {
            case 0:
                ResultHandler.onShareClicked();
                ResultHandler.shareText(handler.getDisplayText().toString(), handler.activity);
                break;
            case 1: {
                ResultHandler.onCopyClicked();
                String text = handler.getDisplayText().toString();
                ClipboardUtil.copyToClipboard(view.getContext(), text);
                break;
            }
            case 2: {
                // getGeoURI returns the geo: URI string that zxing built from the scanned content.
                String geoURI = ((GeoParsedResult) handler.result).getGeoURI();
                handler.launchIntent(new Intent("android.intent.action.VIEW", Uri.parse(geoURI)));
                break;
            }
            default: {
                GeoParsedResult geoResult = (GeoParsedResult) handler.result;
                double latitude = geoResult.getLatitude();
                double longitude = geoResult.getLongitude();
                // The URL is built from the domain suffix that GoogleDomainResolver.getDomain
                // returns and the coordinates in Java's default double formatting. For example,
                // latitude 48.85 and longitude 2.35 give daddr=48.85,2.35.
                handler.launchIntent(new Intent("android.intent.action.VIEW",
                        Uri.parse("http://maps.google."
                                + GoogleDomainResolver.getDomain(GoogleDomainResolver.countryDomains)
                                + "/maps?f=d&daddr=" + latitude + "," + longitude)));
                break;
            }
        }
    }
}
