package subscription;

import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.PurchaseData;

/** Hears a tap on a row of the subscription list (SubscriptionAdapter's listener). */
public interface SubscriptionItemListener {
    /**
     * It receives the tapped row's purchase and that row's position in the list.
     */
    void onItemClick(PurchaseData purchase, int position);
}
