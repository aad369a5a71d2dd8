/*
 * Serializable record of one purchase: order id, purchase time, product ids, purchase state, and
 * the auto-renewing and acknowledged flags. All of these are read and written through plain
 * getters and setters.
 */
package qrcodegenerator.qrcreator.qrmaker.createqrcode.model;

import java.io.Serializable;
import java.util.List;

public class PurchaseData implements Serializable {
    public String orderId;
    public long purchaseTime;// 付款时间
    /**
     * One purchase can list several product ids. The setter stores the given list reference, and
     * the getter returns that same reference.
     */
    public List<String> productId;

    public boolean autoRenewing;
    public boolean acknowledged;

    /**
     * Stored as a plain int, with no range check in this class.
     */
    public int purchaseState;// 付款状态

    public String getOrderId() {
        return orderId;
    }

    public long getPurchaseTime() {
        return purchaseTime;
    }

    public List<String> getProductId() {
        return productId;
    }

    public int getPurchaseState() {
        return purchaseState;
    }

    public boolean isAutoRenewing() {
        return autoRenewing;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPurchaseTime(long purchaseTime) {
        this.purchaseTime = purchaseTime;
    }

    public void setProductId(List<String> productId) {
        this.productId = productId;
    }

    public void setPurchaseState(int purchaseState) {
        this.purchaseState = purchaseState;
    }

    public void setAutoRenewing(boolean autoRenewing) {
        this.autoRenewing = autoRenewing;
    }

    public void setAcknowledged(boolean acknowledged) {
        this.acknowledged = acknowledged;
    }
}
