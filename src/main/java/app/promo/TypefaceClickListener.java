/*
 * Click listener storing an activity, a typeface and an alternate typeface. On click it passes
 * them with the view to PromoDialogHelper's handler when AppUiHelper's mode gate is below zero.
 * Its fields are read back through UiCalls2 and UiHelper accessors, and the two typefaces travel
 * in the handler's parameter order, so exchanging them in onClick would exchange their roles.
 */
package app.promo;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.View;

public final class TypefaceClickListener
        implements View.OnClickListener {

    public final Activity activity;
    public final Typeface typeface;
    public final Typeface altTypeface;

    public TypefaceClickListener(Activity activity,
                                 Typeface typeface,
                                 Typeface altTypeface) {
        this.activity = activity;
        this.typeface = typeface;
        this.altTypeface = altTypeface;
    }

    public static void handleTypeface(Object activity,
                                      Object typeface,
                                      Object altTypeface,
                                      Object view) {
        if (AppUiHelper.getModeGate() < 0) {
            PromoDialogHelper._lambda$zenx$7(
                    (Activity) activity,
                    (Typeface) typeface,
                    (Typeface) altTypeface,
                    (View) view
            );
        }
    }

    @Override
    public final void onClick(View view) {
        handleTypeface(
                UiCalls2.getActivity(this),
                UiHelper.getTypeface(this),
                UiCalls2.getTypeface2(this),
                view
        );
    }
}
