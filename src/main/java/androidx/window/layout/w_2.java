/*
 * One method takes an activity, rule and consumer; the other takes only a consumer.
 */
package androidx.window.layout;

import android.app.Activity;

import consumer.LayoutConsumer;

import rules.LayoutRule;

public interface w_2 {

    void a(Activity activity, LayoutRule rule, a0_2 consumer);

    void b(LayoutConsumer consumer);
}
