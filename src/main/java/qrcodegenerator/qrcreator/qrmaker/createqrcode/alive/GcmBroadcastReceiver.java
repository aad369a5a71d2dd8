/*
 * Receives broadcasts and does nothing with them, since onReceive is empty.
 */
package qrcodegenerator.qrcreator.qrmaker.createqrcode.alive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class GcmBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
