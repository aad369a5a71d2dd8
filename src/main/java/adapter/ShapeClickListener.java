/*
 * Handles taps on the three logo shape tiles in LogoAdapter's row 4. It shows the tapped tile's
 * mark, hides the other two, stores a shape value in shapeIndex, logs an analytics event and
 * passes the value to the adapter's listener when one is set. The mode is the tile's index, while
 * the stored value follows its own mapping: mode 0 stores 1, mode 1 stores 0, and any other mode
 * stores 2.
 */
package adapter;

import android.view.View;


import analytics.Analytics;
import app.dispatch.LogoSelectListener;

public final class ShapeClickListener implements View.OnClickListener {
    public final int mode;
    public final LogoAdapter adapter;
    public final LogoShapeHolder holder;

    public ShapeClickListener(LogoAdapter adapter, LogoShapeHolder holder, int mode) {
        this.mode = mode;
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        LogoAdapter adapter = this.adapter;
        LogoShapeHolder holder = this.holder;
        switch (mode) {
            case 0:
                holder.logoItemSelect1.setVisibility(View.VISIBLE);
                holder.logoItemSelect2.setVisibility(View.GONE);
                holder.logoItemSelect3.setVisibility(View.GONE);
                // The first tile stores 1, not 0; LogoAdapter's bind reads the same mapping when
                // it redraws the mark.
                adapter.shapeIndex = 1;
                Analytics.getInstance().logEvent("edit_logo_shape_original");
                LogoSelectListener taggedDispatcher = adapter.listener;
                if (taggedDispatcher != null) {
                    taggedDispatcher.onLogoShapeChanged(adapter.shapeIndex);
                    return;
                }
                return;
            case 1:
                holder.logoItemSelect1.setVisibility(View.GONE);
                holder.logoItemSelect2.setVisibility(View.VISIBLE);
                holder.logoItemSelect3.setVisibility(View.GONE);
                // The second tile stores 0, which LogoAdapter's bind draws on the second mark.
                adapter.shapeIndex = 0;
                Analytics.getInstance().logEvent("edit_logo_shape_square");
                LogoSelectListener taggedDispatcher2 = adapter.listener;
                if (taggedDispatcher2 != null) {
                    taggedDispatcher2.onLogoShapeChanged(adapter.shapeIndex);
                    return;
                }
                return;
            // Any mode other than 0 and 1 selects the third tile and stores 2.
            default:
                holder.logoItemSelect1.setVisibility(View.GONE);
                holder.logoItemSelect2.setVisibility(View.GONE);
                holder.logoItemSelect3.setVisibility(View.VISIBLE);
                adapter.shapeIndex = 2;
                Analytics.getInstance().logEvent("edit_logo_shape_circle");
                LogoSelectListener taggedDispatcher3 = adapter.listener;
                if (taggedDispatcher3 != null) {
                    taggedDispatcher3.onLogoShapeChanged(adapter.shapeIndex);
                    return;
                }
                return;
        }
    }
}
