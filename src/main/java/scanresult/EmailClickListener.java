/*
 * Runs the action for a tapped email result button, chosen by the index set in
 * EmailResultHandler.createButtons. Index 0 shares and index 1 copies the handler's display text,
 * index 2 creates a contact, and any other index composes an email from the parsed fields.
 */
package scanresult;

import android.view.View;

import com.google.zxing.client.result.EmailAddressParsedResult;

import common.ClipboardUtil;

public final class EmailClickListener implements View.OnClickListener {

    public final int index;
    public final EmailResultHandler handler;

    public EmailClickListener(EmailResultHandler handler, int index) {
        this.index = index;
        this.handler = handler;
    }

    @Override
    public void onClick(View view) {
        switch (index) {
            case 0:
                ResultHandler.onShareClicked();
                ResultHandler.shareText(handler.getDisplayText().toString(), handler.activity);
                break;
            case 1: {
                ResultHandler.onCopyClicked();
                String text = handler.getDisplayText().toString();
                ClipboardUtil.copyToClipboard(view.getContext(), text);
                break;
            }
            case 2:
                // Only the to-addresses are filled in, as the sixth of the sixteen addContact
                // arguments. Every other contact field is passed as null.
                handler.addContact(null, null, null, null, null,
                        ((EmailAddressParsedResult) handler.result).getTos(), null, null, null, null,
                        null, null, null, null, null, null);
                break;
            // Index 3 from createButtons reaches this branch.
            default: {
                EmailAddressParsedResult emailResult = (EmailAddressParsedResult) handler.result;
                handler.sendEmail(emailResult.getTos(), emailResult.getCCs(), emailResult.getBCCs(),
                        emailResult.getSubject(), emailResult.getBody());
                break;
            }
        }
    }
}
