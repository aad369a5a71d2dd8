/*
 * Turns a contact scan result into the result screen's rows and action buttons, and into the plain
 * text used for sharing and copying. fieldValues reads the card into ten value groups that line up
 * with fieldLabelIds. getDisplayText and createContentViews both walk that pairing, so the shared
 * text and the on-screen rows list the same fields in the same order. createButtons builds one
 * button per entry of buttonLabelIds and hands each an AddressBookClickListener carrying its
 * position, which that listener maps to an action.
 */
package scanresult;

import android.app.Activity;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.zxing.client.result.AddressBookParsedResult;
import com.google.zxing.client.result.ParsedResult;

import java.util.ArrayList;

import app.resources.ColorRes;
import app.resources.DimenRes;
import app.resources.DrawableIds;
import app.resources.StringResourceIds;
import androidx.core.content.ContextCompat;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.App;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.activity.ScanResultActivity;

/**
 * Shows ADDRESSBOOK-type scan results (vCard, MECARD).
 */
public final class AddressBookResultHandler extends ResultHandler {

    /**
     * Order must match buttonIconIds and the indices handled by AddressBookClickListener: 0 share,
     * 1 copy, 2 add contact.
     */
    public static final int[] buttonLabelIds = new int[]{
            StringResourceIds.scan_result_btn_share,
            StringResourceIds.scan_result_btn_copy,
            StringResourceIds.scan_result_btn_add_contact,
    };

    /**
     * createButtons indexes this with the loop counter over buttonLabelIds, so it needs at least
     * as many entries; a shorter array throws ArrayIndexOutOfBoundsException.
     */
    public static final int[] buttonIconIds = new int[]{
            DrawableIds.ic_btn_share,
            DrawableIds.ic_btn_copy,
            DrawableIds.ic_btn_add_contact,
    };

    /** The labels of the shown fields, in the order of fieldValues. */
    private static final int[] fieldLabelIds = new int[]{
            StringResourceIds.scan_result_contact_name,
            StringResourceIds.scan_result_contact_pronunciation,
            StringResourceIds.scan_result_contact_phone,
            StringResourceIds.scan_result_contact_email,
            StringResourceIds.scan_result_contact_company,
            StringResourceIds.scan_result_contact_job,
            StringResourceIds.scan_result_contact_address,
            StringResourceIds.scan_result_contact_url,
            StringResourceIds.scan_result_contact_birthday,
            StringResourceIds.scan_result_contact_Memo,
    };

    /**
     * result is expected to be an AddressBookParsedResult; the casts in this class and in
     * AddressBookClickListener rely on it.
     */
    public AddressBookResultHandler(Activity activity, ParsedResult result) {
        super(activity, result);
    }

    @Override
    public int getTypeIcon() {
        return DrawableIds.ic_type_contact;
    }

    @Override
    public int getTypeLabel() {
        return StringResourceIds.scan_result_contact;
    }

    /** The card's fields, in the order of fieldLabelIds. */
    private String[][] fieldValues() {
        AddressBookParsedResult contact = (AddressBookParsedResult) result;
        // Single-valued fields are wrapped in one-element arrays so every field goes through the
        // same join. A missing value becomes {null}, which joins to an empty string and is then
        // dropped. The ten groups must stay aligned with fieldLabelIds, because callers index them
        // by that array's length.
        return new String[][]{contact.getNames(), {contact.getPronunciation()}, contact.getPhoneNumbers(),
                contact.getEmails(), {contact.getOrg()}, {contact.getTitle()}, contact.getAddresses(),
                contact.getURLs(), {contact.getBirthday()}, {contact.getNote()}};
    }

    /**
     * Three buttons are created in array order, and each listener index equals its array position.
     */
    @Override
    public ArrayList createButtons(ScanResultActivity activityInst) {
        // Sizes are read once as whole pixels from dimension resources and reused for every
        // button.
        int buttonWidth = activityInst.getResources().getDimensionPixelOffset(DimenRes.size_70dp);
        int buttonHeight = activityInst.getResources().getDimensionPixelOffset(DimenRes.size_40dp);
        int btnTextSizePixel = activityInst.getResources().getDimensionPixelOffset(DimenRes.result_btn_text_size);
        int paddingPixel = activityInst.getResources().getDimensionPixelOffset(DimenRes.size_8dp);
        int marginPixel = activityInst.getResources().getDimensionPixelOffset(DimenRes.size_4dp);

        int colorText = ContextCompat.getColor(activityInst, ColorRes.theme_text_secondary_black);

        // getButtonView appends each button to this list itself, so the loop only attaches the
        // listener.
        ArrayList<ViewGroup> buttons = new ArrayList<>();
        for (int i = 0; i < buttonLabelIds.length; i++) {
            View button = ResultHandler.getButtonView(activityInst, buttonWidth, buttonHeight, btnTextSizePixel,
                    paddingPixel, marginPixel, colorText, buttonIconIds[i], buttonLabelIds[i], buttons);
            // The listener keeps this handler rather than copied values, so a click reads the
            // display text and result as they are at click time.
            button.setOnClickListener(new AddressBookClickListener(AddressBookResultHandler.this, i));
        }
        return buttons;
    }

    /**
     * Text used by share and copy; fields that maybeAppend rejects are left out.
     */
    @Override
    public String getDisplayText() {
        String[][] values = fieldValues();
        StringBuilder summary = new StringBuilder(100);
        for (int i = 0; i < fieldLabelIds.length; i++) {
            String title = App.instance.getResources().getString(fieldLabelIds[i]);
            // maybeAppendPrefix gives null for an empty field, and ZXing's maybeAppend skips null
            // or empty text and puts a newline before each entry after the first. With the name
            // Ann, phones 1 and 2, and nothing else, the result is two lines: the name label
            // followed by ": Ann", then the phone label followed by ": 1, 2".
            ParsedResult.maybeAppend(ResultHandler.maybeAppendPrefix(title, values[i]), summary);
        }
        return summary.toString();
    }

    /**
     * Screen rows follow the same field order as getDisplayText.
     */
    @Override
    public ArrayList createContentViews(ScanResultActivity activityInst) {
        int textSizePixel = activityInst.getResources().getDimensionPixelOffset(DimenRes.result_content_text_size);
        int paddingPixel = activityInst.getResources().getDimensionPixelOffset(DimenRes.result_content_text_padding);

        int textColorTitle = ContextCompat.getColor(activityInst, ColorRes.theme_text_primary_black);
        int textColorContent = ContextCompat.getColor(activityInst, ColorRes.theme_text_secondary_black);

        String[][] values = fieldValues();
        ArrayList<TextView> texts = new ArrayList<>();
        for (int i = 0; i < fieldLabelIds.length; i++) {
            String title = App.instance.getResources().getString(fieldLabelIds[i]);
            // This gives null for an empty field; getTextView then builds a view but leaves it out
            // of texts, so absent fields get no row. The bold, title-coloured span covers the
            // label and its colon.
            SpannableString span = ResultHandler.maybeAppend(title, values[i], textColorTitle, textColorContent);
            ResultHandler.getTextView(activityInst, textSizePixel, paddingPixel, textColorTitle, span, texts);
        }
        return texts;
    }
}
