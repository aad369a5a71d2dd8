package scanresult;

import android.view.View;

import com.google.zxing.client.result.AddressBookParsedResult;

import common.ClipboardUtil;

/**
 * Click handler for the contact result buttons; index is the button's position in
 * AddressBookResultHandler.buttonLabelIds.
 */
public final class AddressBookClickListener implements View.OnClickListener {

    public final int index;
    public final AddressBookResultHandler handler;

    public AddressBookClickListener(AddressBookResultHandler handler, int index) {
        this.index = index;
        this.handler = handler;
    }

    @Override
    public void onClick(View view) {
        switch (index) {
            // Share and copy both send the plain-text summary, not the raw scanned card.
            case 0:
                ResultHandler.onShareClicked();
                ResultHandler.shareText(handler.getDisplayText(), handler.activity);
                break;
            case 1:
                ResultHandler.onCopyClicked();
                ClipboardUtil.copyToClipboard(view.getContext(), handler.getDisplayText());
                break;
            // Index 2 and any higher index add the card as a new contact.
            default: {
                // Throws ClassCastException if the handler's result is not an
                // AddressBookParsedResult.
                AddressBookParsedResult contact = (AddressBookParsedResult) handler.result;
                String[] addresses = contact.getAddresses();
                String[] addressTypes = contact.getAddressTypes();
                // addContact keeps only the first name and at most three phone numbers and three
                // e-mails.
                handler.addContact(contact.getNames(), contact.getNicknames(), contact.getPronunciation(),
                        contact.getPhoneNumbers(), contact.getPhoneTypes(), contact.getEmails(),
                        contact.getEmailTypes(), contact.getNote(), contact.getInstantMessenger(),
                        addresses != null && addresses.length > 0 ? addresses[0] : null,
                        addressTypes != null && addressTypes.length > 0 ? addressTypes[0] : null,
                        contact.getOrg(), contact.getTitle(), contact.getURLs(), contact.getBirthday(),
                        contact.getGeo());
                break;
            }
        }
    }
}
