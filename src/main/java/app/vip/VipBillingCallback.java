/*
 * Defers work for a VipBillingActivity2 by posting a DeferredTask to the app's main handler. The
 * task is built from this callback and the value 19.
 */
package app.vip;

import resources.DeferredTask;

import qrcodegenerator.qrcreator.qrmaker.createqrcode.App;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.billing.VipBillingActivity2;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.util.Action;

public final class VipBillingCallback implements Action {
    /**
     * Kept for the deferred task, which receives this callback rather than the activity.
     */
    public final VipBillingActivity2 activity;

    public VipBillingCallback(VipBillingActivity2 vipBillingActivity2) {
        this.activity = vipBillingActivity2;
    }

    @Override
    public final void perform() {
        // perform() returns immediately; the task runs later on the handler's thread.
        App.instance.mainHandler.post(new DeferredTask(this, 19));
    }
}
