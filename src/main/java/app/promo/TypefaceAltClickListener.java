/*
 * Click listener storing an activity and two typefaces. On click it passes them with the view to
 * PromoDialogHelper's handler when StateGate's value is above zero. It differs from
 * TypefaceClickListener in which handler it reaches, which gate it checks and which accessor
 * helpers read its fields. Arguments go in the order activity, typeface, alternate typeface, view,
 * matching the handler's parameters, so swapping them would swap the typefaces' roles.
 */
package app.promo;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.View;

public final class TypefaceAltClickListener
        implements View.OnClickListener {

    public final Activity activity;
    public final Typeface typeface;
    public final Typeface altTypeface;

    public TypefaceAltClickListener(Activity activity,
                                    Typeface typeface,
                                    Typeface altTypeface) {
        this.activity = activity;
        this.typeface = typeface;
        this.altTypeface = altTypeface;
    }

    public static void handleTypefaceAlt(Object activity,
                                         Object typeface,
                                         Object altTypeface,
                                         Object view) {
        if (StateGate.getStateValue() > 0) {
            PromoDialogHelper._lambda$zenx$10(
                    (Activity) activity,
                    (Typeface) typeface,
                    (Typeface) altTypeface,
                    (View) view
            );
        }
    }

    @Override
    public final void onClick(View view) {
        handleTypefaceAlt(
                UiCalls.getActivityRef(this),
                UiCalls.getTypefaceField(this),
                UiCalls2.typefaceOf(this),
                view
        );
    }
}
