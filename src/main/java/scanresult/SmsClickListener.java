/*
 * Runs the SMS result button actions chosen by a fixed integer code. Code 0 shares and code 1
 * copies the owner's formatted display text; every other code sends a message to the first parsed
 * number with the parsed body.
 */
package scanresult;

import android.view.View;

import com.google.zxing.client.result.SMSParsedResult;

import common.ClipboardUtil;

public final class SmsClickListener implements View.OnClickListener {

    public final int type;
    public final SmsResult owner;

    public SmsClickListener(SmsResult handler, int code) {
        type = code;
        owner = handler;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
                ResultHandler.onShareClicked();
                ResultHandler.shareText(owner.getDisplayText().toString(), owner.activity);
                break;
            case 1:
                ResultHandler.onCopyClicked();
                String text = owner.getDisplayText().toString();
                ClipboardUtil.copyToClipboard(view.getContext(), text);
                break;
            default:
                // Only the first number is used, so getNumbers()[0] needs the SMS result to hold
                // at least one number.
                SMSParsedResult sms = (SMSParsedResult) owner.result;
                owner.sendSms(sms.getNumbers()[0], sms.getBody());
                break;
        }
    }
}
