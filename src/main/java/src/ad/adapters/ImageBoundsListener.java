/*
 * Hierarchy listener that turns on adjustViewBounds for every ImageView added to the watched
 * group, so images keep their aspect ratio. Removals are ignored.
 */
package src.ad.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public final class ImageBoundsListener implements ViewGroup.OnHierarchyChangeListener {

    @Override
    public final void onChildViewAdded(View view, View view2) {
        if (view2 instanceof ImageView) {
            ((ImageView) view2).setAdjustViewBounds(true);
        }
    }

    @Override
    public final void onChildViewRemoved(View view, View view2) {
    }
}
