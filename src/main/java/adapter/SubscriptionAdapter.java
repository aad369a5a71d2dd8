/*
 * Lists purchase records as subscription rows, one PurchaseData per row in purchases. Binding
 * walks the purchase's product IDs, stops at the first one found in the monthly or yearly ID
 * lists, and titles the row from that plan. It then shows an active or cancelled status from the
 * auto-renew flag. Tapping the card forwards the purchase and its position to listener when one is
 * set.
 */
package adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import constants.ProductIds;
import app.resources.LayoutIds;
import app.resources.StringResourceIds;
import app.resources.ViewIds;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.PurchaseData;
import subscription.SubscriptionItemListener;

public final class SubscriptionAdapter extends RecyclerView.Adapter {
    public final ArrayList purchases = new ArrayList<>();
    public SubscriptionItemListener listener;

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View holderView = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.item_subs, parent, false);
        SubsViewHolder holder = new SubsViewHolder(holderView);
        holder.item = holderView.findViewById(ViewIds.subs_item);
        holder.card = holderView.findViewById(ViewIds.subs_item_card);
        holder.title = holderView.findViewById(ViewIds.subs_item_title);
        holder.description = holderView.findViewById(ViewIds.subs_item_des);
        return holder;
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        SubsViewHolder h = (SubsViewHolder) holder;
        final PurchaseData purchaseBean = (PurchaseData) purchases.get(position);
        // For each ID the monthly list is checked before the yearly one, so an ID present in both
        // lists titles the row monthly.
        for (String productId : purchaseBean.getProductId()) {
            if (bindPlanLabel(h, ProductIds.monthlyIds, productId, 0)) {
                break;
            }
            if (bindPlanLabel(h, ProductIds.yearlyIds, productId, 2)) {
                break;
            }
        }
        if (purchaseBean.isAutoRenewing()) {
            h.description.setText(StringResourceIds.setting_subscription_status_active);
        } else {
            h.description.setText(StringResourceIds.setting_subscription_status_canceled);
        }
        // The lambda captures the purchase and position from this bind; with no listener set, a
        // tap does nothing.
        h.card.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(purchaseBean, position);
            }
        });
    }

    /**
     * Returns true after setting the title from index when productId equals any entry of
     * productIds; a null or empty list returns false. Example: index 2 with a match titles the row
     * yearly.
     */
    public static boolean bindPlanLabel(SubsViewHolder holder, List productIds, String productId, int index) {
        if (productIds != null && productIds.size() > 0) {
            for (int i = 0; i < productIds.size(); i++) {
                if (TextUtils.equals((String) productIds.get(i), productId)) {
                    holder.title.setText(planTitleRes(index));
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Maps 0 to monthly, 1 to quarterly and 2 to yearly, and any other index to monthly; binding
     * passes only 0 and 2.
     */
    private static int planTitleRes(int planIndex) {
        switch (planIndex) {
            case 0:
                return StringResourceIds.setting_subscription_monthly;
            case 1:
                return StringResourceIds.setting_subscription_quarterly;
            case 2:
                return StringResourceIds.setting_subscription_yearly;
            default:
                return StringResourceIds.setting_subscription_monthly;
        }
    }

    @Override
    public final int getItemCount() {
        return purchases.size();
    }

}
