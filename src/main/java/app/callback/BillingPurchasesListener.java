/*
 * Adapts a billing-library callback to static handlers on ub_2. When g receives a result and a
 * list, it passes them, together with the stored handler and listener, to ub_2.a if actionId is 0
 * and to ub_2.b for any other id.
 */
package app.callback;

import com.inmobi.media.pb_2;
import com.inmobi.media.ub_2;

import java.util.List;

public final class BillingPurchasesListener implements com.android.billingclient.api.s_2 {

    public final int actionId;

    public final ub_2 handler;

    public final pb_2 listener;

    public BillingPurchasesListener(ub_2 handler, pb_2 listener, int actionId) {
        this.actionId = actionId;
        this.handler = handler;
        this.listener = listener;
    }

    @Override
    public final void g(com.android.billingclient.api.i result, List items) {
        switch (actionId) {
            case 0 -> ub_2.a(handler, listener, result, items);

            default -> ub_2.b(handler, listener, result, items);
        }
    }
}
