/*
 * Media view that forces a 16:9 shape by setting the height exactly to nine sixteenths of the
 * measured width, so 320 px wide gives 180 px tall.
 */
package src.ad.adapters;

import android.content.Context;
import android.view.View;

import com.google.android.gms.ads.nativead.MediaView;

public final class AspectRatioMediaView extends MediaView {
    public AspectRatioMediaView(Context context) {
        super(context);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec((int)((float)(View.MeasureSpec.getSize(widthMeasureSpec) * 9) / 16.0f), View.MeasureSpec.EXACTLY));
    }
}
