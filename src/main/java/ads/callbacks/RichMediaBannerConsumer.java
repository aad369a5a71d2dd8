/*
 * Replaces a banner's content with a rich-media view built from the stored markup, width, height
 * and impression counting type. The adapter's BannerViewDelegate creates the view, and the view is
 * attached only when the delegate then yields a non-null content view.
 */
package ads.callbacks;

import android.view.View;

import com.smaato.sdk.banner.view.BannerViewDelegate;
import com.smaato.sdk.banner.widget.BannerView;
import com.smaato.sdk.core.api.ImpressionCountingType;
import com.smaato.sdk.core.ui.AdContentView;
import com.smaato.sdk.core.util.fi.Consumer;

import app.bridge.ObjectAdapter;

public final class RichMediaBannerConsumer implements Consumer {

    public final ObjectAdapter adapter;
    public final String content;
    public final int width;
    public final int height;
    public final ImpressionCountingType impressionCountingType;

    public RichMediaBannerConsumer(ObjectAdapter objectAdapter, String str, int i, int i2, ImpressionCountingType impressionCountingType) {
        this.adapter = objectAdapter;
        this.content = str;
        this.width = i;
        this.height = i2;
        this.impressionCountingType = impressionCountingType;
    }

    @Override // com.smaato.sdk.core.util.fi.Consumer
    public final void accept(Object obj) {
        BannerView bannerView = (BannerView) obj;
        ObjectAdapter objectAdapter = this.adapter;
        objectAdapter.getClass();
        // Old content is removed first, so a failed creation still leaves the banner empty, not
        // showing the stale view.
        bannerView.removeAllViews();
        BannerViewDelegate bannerViewDelegate = (BannerViewDelegate) objectAdapter.delegate;
        // Width and height are passed to the delegate unchanged, together with the banner's own
        // context.
        bannerViewDelegate.createRichMediaAdContentView(BannerViewDelegate.e(bannerViewDelegate), bannerView.getContext(), this.content, this.width, this.height, false, this.impressionCountingType);
        // When no content view exists after creation, nothing is added and the method simply
        // returns.
        if (((AdContentView) BannerViewDelegate.f(bannerViewDelegate).get()) != null) {
            bannerView.addView((View) BannerViewDelegate.g(bannerViewDelegate).get());
        }
    }
}
