/*
 * Window-insets callback for a NavigationRailView that adds inset amounts to the view's relative
 * padding on the top, bottom and start sides, then applies that padding to the view. A side is
 * padded only if the rail's Boolean setting for it is true, or, when that setting is null, if the
 * rail fits system windows.
 */
package app.navrail;

import android.view.View;

import com.google.android.material.internal.ViewUtils;
import com.google.android.material.navigationrail.NavigationRailView;

import java.util.WeakHashMap;

import r1.d_2;

import z1.u0_2;
import z1.w1_2;

public final class RailInsetsListener implements ViewUtils.OnApplyWindowInsetsListener {
    public final NavigationRailView navigationRailView;

    public RailInsetsListener(NavigationRailView navigationRailView) {
        this.navigationRailView = navigationRailView;
    }

    @Override // com.google.android.material.internal.ViewUtils.OnApplyWindowInsetsListener
    public final w1_2 onApplyWindowInsets(View view, w1_2 windowInsetsCompat, ViewUtils.RelativePadding relativePadding) {
        boolean padTop;
        boolean padBottom;
        boolean padStart;
        // All three sides read fields of the single insets object returned here.
        d_2 insets = windowInsetsCompat.a.f(519);
        NavigationRailView navigationRailView = this.navigationRailView;
        // Each side uses its explicit setting, or falls back to fitsSystemWindows
        Boolean topSetting = navigationRailView.i;
        if (topSetting != null) {
            padTop = topSetting.booleanValue();
        } else {
            WeakHashMap weakHashMap = u0_2.a;
            padTop = navigationRailView.getFitsSystemWindows();
        }
        if (padTop) {
            // Example: top padding 8 with insets.b of 24 becomes 32. The end side is never
            // changed.
            relativePadding.top += insets.b;
        }
        Boolean bottomSetting = navigationRailView.j;
        if (bottomSetting != null) {
            padBottom = bottomSetting.booleanValue();
        } else {
            WeakHashMap weakHashMap2 = u0_2.a;
            padBottom = navigationRailView.getFitsSystemWindows();
        }
        if (padBottom) {
            relativePadding.bottom += insets.d;
        }
        Boolean startSetting = navigationRailView.k;
        if (startSetting != null) {
            padStart = startSetting.booleanValue();
        } else {
            WeakHashMap weakHashMap3 = u0_2.a;
            padStart = navigationRailView.getFitsSystemWindows();
        }
        if (padStart) {
            // Start takes insets.c under right-to-left layout and insets.a otherwise.
            relativePadding.start += ViewUtils.isLayoutRtl(view) ? insets.c : insets.a;
        }
        relativePadding.applyToView(view);
        // The insets are returned unchanged rather than consumed.
        return windowInsetsCompat;
    }
}
