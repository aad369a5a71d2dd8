package androidx.window.layout;

import android.app.Activity;

import rules.LayoutRule;

/**
 * Holds an {@code Activity} and the consumer registered for its window layout updates.
 */
public final class u_2 {

    public final Activity a;

    public final a0_2 b;

    public c0_2 c;

    /**
     * The rule is not stored, and c stays null until it is set from outside.
     */
    public u_2(Activity activity, LayoutRule rule, a0_2 consumer) {
        this.a = activity;
        this.b = consumer;
    }
}
