/*
 * A vertical-or-horizontal LinearLayout whose only addition is setItemHeightDp, which sets every
 * current child to the same height.
 */
package qrcodegenerator.qrcreator.qrmaker.createqrcode.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The guide page's row of feature items; each child item is {@link #setItemHeightDp} tall.
 */
public class StaggeredMarqueeView extends LinearLayout {
    public StaggeredMarqueeView(Context context) {
        super(context);
    }

    public StaggeredMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setItemHeightDp(float heightDp) {
        // Rounds dp times density, so 40dp at a density of 2.75 gives 110px; children added after
        // the call keep their own height.
        int px = Math.round(heightDp * getResources().getDisplayMetrics().density);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).getLayoutParams().height = px;
        }
        // Editing the layout params in place does not relayout by itself, so a relayout is
        // requested here.
        requestLayout();
    }
}
