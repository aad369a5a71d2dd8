/*
 * Click listener that passes its stored title and activity, with the clicked view, to
 * PromoDialogHelper's card-click handler. The handler is called only when StateGate's value is
 * above zero; otherwise the click does nothing.
 */
package app.promo;

import android.app.Activity;
import android.view.View;

public final class AppCardClickListener
        implements View.OnClickListener {

    public final String title;
    public final Activity activity;

    public AppCardClickListener(String title, Activity activity) {
        this.title = title;
        this.activity = activity;
    }

    public static void onCardClick(Object title, Object activity, Object view) {
        if (StateGate.getStateValue() > 0) {
            PromoDialogHelper._lambda$createAppCard$11((String) title, (Activity) activity, (View) view);
        }
    }

    @Override
    public final void onClick(View view) {
        onCardClick(UiCalls2.getTitle(this), AppUiHelper.getActivityFromHolder(this), view);
    }
}
