/*
 * Dispatches a telephone result button by its fixed integer code. Code 0 shares and code 1 copies
 * the raw number, and code 2 starts adding a contact with that number as its only phone entry.
 * Every other code opens the dialer with the number's tel URI.
 */
package scanresult;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.google.zxing.client.result.TelParsedResult;

import common.ClipboardUtil;

public final class TelClickListener implements View.OnClickListener {
    public final int type;
    public final TelResultHandler owner;

    public TelClickListener(TelResultHandler handler, int code) {
        type = code;
        owner = handler;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
                ResultHandler.onShareClicked();
                ResultHandler.shareText(((TelParsedResult) owner.result).getNumber(), owner.activity);
                return;

            case 1:
                ResultHandler.onCopyClicked();
                String number = ((TelParsedResult) owner.result).getNumber();
                ClipboardUtil.copyToClipboard(view.getContext(), number);
                return;

            case 2:
                String str = ((TelParsedResult) owner.result).getNumber();
                String[] phoneNums = {str};
                // Only the fourth argument, the one-element phone number array, is filled; every
                // other contact field is passed as null.
                owner.addContact(null, null, null, phoneNums, null, null, null, null, null, null, null, null, null, null, null, null);
                return;

            default:
                // ACTION_DIAL only fills in the dialer and the user still has to press call, so
                // this needs no call permission.
                owner.launchIntent(new Intent("android.intent.action.DIAL", Uri.parse(((TelParsedResult) owner.result).getTelURI())));
                return;
        }
    }
}
