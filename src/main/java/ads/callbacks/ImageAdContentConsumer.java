/*
 * Refreshes a banner with image ad content when given the banner view. It clears the banner, asks
 * the stored banner delegate to create an image content view from the captured bitmap, size,
 * tracking URLs and impression counting type, and then adds the resulting view. The view is added
 * only if the delegate still holds content after creation, so if it does not, the banner stays
 * empty.
 */
package ads.callbacks;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import app.bridge.ObjectAdapter;

import com.smaato.sdk.banner.view.BannerViewDelegate;
import com.smaato.sdk.banner.widget.BannerView;
import com.smaato.sdk.core.api.ImpressionCountingType;
import com.smaato.sdk.core.ui.AdContentView;
import com.smaato.sdk.core.util.fi.Consumer;

import java.util.List;

/** Replaces the banner's content with a newly created image ad content view. */
public final class ImageAdContentConsumer implements Consumer {
    public final Bitmap bitmap;
    /**
     * Holds the BannerViewDelegate in its delegate field, which is read through an unchecked cast
     * each time accept runs.
     */
    public final ObjectAdapter delegateHolder;
    public final int width, height;
    public final List trackingUrls;
    public final ImpressionCountingType impressionCountingType;
    /**
     * The constructor takes the delegate holder first, in a different order from the field
     * declarations.
     */
    public ImageAdContentConsumer(ObjectAdapter r, Bitmap b, int w, int h, List u, 
    ImpressionCountingType y) {
        bitmap = b;delegateHolder = r;width = w;height = h;
        trackingUrls = u; impressionCountingType = y;
    }
    @Override
    public final void accept(Object arg) {
                final BannerView bannerView = (BannerView) arg; 
                // getClass() throws NullPointerException on a null holder before the banner is
                // cleared, so a missing holder leaves the old content in place.
                delegateHolder.getClass();
                // Existing children are removed first so the new image content does not stack on
                // top of earlier ads.
                bannerView.removeAllViews();
                final Context context = bannerView.getContext();
                
                ((BannerViewDelegate) delegateHolder.delegate).createImageAdContentView(
                    context,
                    bitmap, width, height,
                    trackingUrls,
                    impressionCountingType
                   );
                // The view is added only when the reference returned by BannerViewDelegate.b still
                // holds content. The view actually added is the one read from
                // BannerViewDelegate.c.
                if ((AdContentView) BannerViewDelegate.b((BannerViewDelegate) delegateHolder.delegate).get() != null) {
                    bannerView.addView(((View)BannerViewDelegate.c((BannerViewDelegate)
                    delegateHolder.delegate).get()));
                }
            }};
