/*
 * Builds the input form for a chosen QR code type and maps type names to icon and scan-result
 * string resources. The static createInputView switches on the type name and creates one of seven
 * form classes. It inflates that form's layout, binds its fields, and sets titles, hints and input
 * types. It then wires selection, focus, text and click listeners, most of which are handed the
 * form they update. Type names are matched exactly and case-sensitively: any name not listed falls
 * to the one-field text form, and a null name throws NullPointerException in each of the three
 * switches. The abstract methods let a caller read content, entries, input presence and validity
 * without knowing which subclass it holds.
 */
package app.barcode.ui;

import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.FragmentActivity;

import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.StringResourceIds;
import app.resources.ViewIds;

import com.hbb20.CountryCodePicker;

import id.IndexedClickListener;

import tasks.DelayedUiTask;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import qrcodegenerator.qrcreator.qrmaker.createqrcode.App;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.util.ClearButtonWatcher;

/**
 * Base type for every form createInputView returns; each branch there assigns a subclass instance
 * to a QrInputForm variable.
 */
public abstract class QrInputForm {
    /**
     * Public and never set by createInputView, so it stays null on a freshly built form until
     * something outside this class assigns it.
     */
    public FormCallback callback;

    /** Sets the Next button from what the form holds (the text form also offers the clipboard); it clears nothing. */
    public abstract void clearInput();

    public abstract String getContent();

    /**
     * Declared with a raw ArrayList, so nothing here fixes the element type and a caller must cast
     * each element it reads.
     */
    public abstract ArrayList getEntries();

    public abstract boolean hasInput();

    public abstract boolean isValid();

    /**
     * No-op by default; a subclass may override it to react to a type choice, and callers may
     * invoke it on any form without a type check.
     */
    public void onTypeSelected(String str) {
    }

    /**
     * Returns the drawable for a type name; any name not listed, including a misspelt one, gets
     * the text icon. A null name throws NullPointerException.
     */
    public static int getIconRes(String qrType) {
        // A string switch compares with equals, so "text" or "TEXT" do not match "Text" and take
        // the default branch.
        switch (qrType) {
            case "Text":
                return DrawableIds.ic_type_text;
            case "Facebook":
                return DrawableIds.ic_type_facebook;
            case "MercadoPago":
                return DrawableIds.ic_type_mercado_pago;
            case "Pinterest":
                return DrawableIds.ic_type_pinterest;
            case "Kakao Talk":
                return DrawableIds.ic_type_kakaotalk;
            case "Sms":
                return DrawableIds.ic_type_sms;
            case "Spotify":
                return DrawableIds.ic_type_spotify;
            case "Reddit":
                return DrawableIds.ic_type_reddit;
            case "Snapchat":
                return DrawableIds.ic_type_snapchat;
            case "Linkedin":
                return DrawableIds.ic_type_linkedin;
            case "Tiktok":
                return DrawableIds.ic_type_tiktok;
            case "Phone":
                return DrawableIds.ic_type_tel;
            case "Kakao Story":
                return DrawableIds.ic_type_kakaostory;
            case "Telegram":
                return DrawableIds.ic_type_telegram;
            case "Crypto":
                return DrawableIds.ic_type_crypto;
            // Where the default sits among the cases does not matter: a name such as "Line" or
            // "Calendar" below still reaches its own case, and the default runs only when no label
            // matches.
            default:
                return DrawableIds.ic_type_text;
            case "Line":
                return DrawableIds.ic_type_line;
            case "Viber":
                return DrawableIds.ic_type_viber;
            case "Discord":
                return DrawableIds.ic_type_discord;
            case "Whatsapp":
                return DrawableIds.ic_type_whatsapp;
            case "GoogleReviews":
                return DrawableIds.ic_type_google_reviews;
            case "Instagram":
                return DrawableIds.ic_type_instagram;
            case "Email":
                return DrawableIds.ic_type_email;
            case "Url":
                return DrawableIds.ic_type_url;
            case "Youtube":
                return DrawableIds.ic_type_youtube;
            case "Naver":
                return DrawableIds.ic_type_naver;
            case "Threads":
                return DrawableIds.ic_type_threads;
            case "Wechat":
                return DrawableIds.ic_type_wechat;
            case "Twitter":
                return DrawableIds.ic_type_twitter;
            case "Paypal":
                return DrawableIds.ic_type_paypal;
            case "Contact":
                return DrawableIds.ic_type_contact;
            case "Wifi":
                return DrawableIds.ic_type_wifi;
            case "Skype":
                return DrawableIds.ic_type_skype;
            case "Tumblr":
                return DrawableIds.ic_type_tumblr;
            case "Messengar":
                return DrawableIds.ic_type_messenger;
            case "Calendar":
                return DrawableIds.ic_type_calendar;
            case "TruthSocial":
                return DrawableIds.ic_type_truth_social;
        }
    }

    /**
     * Returns the string resource used to label a scanned result of the given type. Unlisted names
     * fall back to scan_result_text, and a null name throws NullPointerException from the switch.
     * Some entries return text_type ids and others return scan_result ids, exactly as the table
     * lists them.
     */
    public static int getScanResultRes(String qrType) {
        switch (qrType) {
            case "Text":
                return StringResourceIds.scan_result_text;
            case "Facebook":
                return StringResourceIds.scan_result_facebook;
            case "MercadoPago":
                return StringResourceIds.scan_result_mercado_pago;
            case "Pinterest":
                return StringResourceIds.scan_result_pinterest;
            case "Kakao Talk":
                return StringResourceIds.text_type_kakaotalk;
            case "Sms":
                return StringResourceIds.scan_result_sms;
            case "Spotify":
                return StringResourceIds.scan_result_spotify;
            case "Reddit":
                return StringResourceIds.text_type_reddit;
            case "Snapchat":
                return StringResourceIds.scan_result_snapchat;
            case "Linkedin":
                return StringResourceIds.scan_result_linkedin;
            case "Tiktok":
                return StringResourceIds.scan_result_tiktok;
            case "Phone":
                return StringResourceIds.scan_result_tel;
            case "Kakao Story":
                return StringResourceIds.text_type_kakaostory;
            case "Telegram":
                return StringResourceIds.text_type_telegram;
            case "Crypto":
                return StringResourceIds.text_type_crypto;
            // As in getIconRes, placing the default in the middle changes nothing: the cases after
            // it are still matched by name first.
            default:
                return StringResourceIds.scan_result_text;
            case "Line":
                return StringResourceIds.scan_result_line;
            case "Viber":
                return StringResourceIds.scan_result_viber;
            case "Discord":
                return StringResourceIds.scan_result_discord;
            case "Whatsapp":
                return StringResourceIds.scan_result_whatsapp;
            case "GoogleReviews":
                return StringResourceIds.scan_result_google_reviews;
            case "Instagram":
                return StringResourceIds.scan_result_instagram;
            case "Email":
                return StringResourceIds.scan_result_email;
            case "Url":
                return StringResourceIds.scan_result_url;
            case "Youtube":
                return StringResourceIds.scan_result_youtube;
            case "Naver":
                return StringResourceIds.text_type_naverband;
            case "Threads":
                return StringResourceIds.scan_result_threads;
            case "Wechat":
                return StringResourceIds.scan_result_wechat;
            case "Twitter":
                return StringResourceIds.scan_result_twitter;
            case "Paypal":
                return StringResourceIds.scan_result_paypal;
            case "Contact":
                return StringResourceIds.scan_result_contact;
            case "Wifi":
                return StringResourceIds.scan_result_wifi;
            case "Skype":
                return StringResourceIds.scan_result_skype;
            case "Tumblr":
                return StringResourceIds.text_type_tumblr;
            case "Messengar":
                return StringResourceIds.text_type_messenger;
            case "Calendar":
                return StringResourceIds.scan_result_calendar;
            case "TruthSocial":
                return StringResourceIds.scan_result_truth_social;
        }
    }

    /**
     * Returns a fully wired form for the type name. Every branch inflates with a null parent and
     * attachToRoot false, so the form's view is returned unattached and the caller must add it to
     * a container. Each branch first resets the new form's fields to empty or false defaults and
     * then fills the views. The switch throws NullPointerException for a null type before any view
     * is inflated.
     */
    public static QrInputForm createInputView(FragmentActivity activity, String qrType) {
        QrInputForm qrInputForm;
        String simCountryIso;
        // Only the phone branch reads this; it starts at 3 so that "PHONE", whose case does not
        // change it, selects the plain phone-number title and hint.
        int i = 3;
        switch (qrType) {
            // Sms has its own copy of the two-field setup. Within this branch the type is always
            // "Sms", so the input type below is always the phone type.
            case "Sms":
                TwoEditForm smsForm = new TwoEditForm();
                smsForm.primaryText = "";
                smsForm.secondaryText = "";
                smsForm.view = null;
                smsForm.hasRequiredInput = false;
                smsForm.contentType = qrType;
                // The view field is set to null just above and then replaced here. Every
                // findViewById call below relies on this inflate having happened first.
                smsForm.view = LayoutInflater.from(activity).inflate(LayoutIds.layout_create_two_edit, null, false);
                TextView smsPrimaryTitle = smsForm.view.findViewById(ViewIds.title_tv1);
                TextView smsSecondaryTitle = smsForm.view.findViewById(ViewIds.title_tv2);
                smsForm.primaryInput = smsForm.view.findViewById(ViewIds.et1);
                smsForm.secondaryInput = smsForm.view.findViewById(ViewIds.et2);
                // Index 0 selects the first field's label and hint and index 1 selects the
                // second's. The same 0/1 positions are handed to the TypedTextWatcher instances
                // below.
                smsPrimaryTitle.setText(TwoEditForm.getLabelResId(0, qrType));
                smsSecondaryTitle.setText(TwoEditForm.getLabelResId(1, qrType));
                smsForm.primaryInput.setHint(TwoEditForm.getHintResId(0, qrType));
                smsForm.secondaryInput.setHint(TwoEditForm.getHintResId(1, qrType));
                // The first field is aligned to the bottom-start and the second to the top-start,
                // so the two fields lay out text differently despite sharing a layout.
                smsForm.primaryInput.setGravity(Gravity.START | Gravity.BOTTOM);
                smsForm.secondaryInput.setGravity(Gravity.START);
                int smsInputType = qrType.equals("Sms") ? InputType.TYPE_CLASS_PHONE : qrType.equals("Email") ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS : 0;
                if (smsInputType != 0) {
                    smsForm.primaryInput.setInputType(smsInputType);
                }
                // A single callback instance is shared by both fields, so any state it keeps is
                // common to them.
                SelectionCallback selectionCallback = new SelectionCallback(4);
                smsForm.primaryInput.setCustomSelectionActionModeCallback(selectionCallback);
                smsForm.secondaryInput.setCustomSelectionActionModeCallback(selectionCallback);
                smsForm.primaryInput.setOnFocusChangeListener(new FocusChangeListener(5));
                // Each field gets its own watcher bound to the form and the field's position, so
                // edits to either field report back to the same form.
                smsForm.primaryInput.addTextChangedListener(new TypedTextWatcher(smsForm, 0));
                smsForm.secondaryInput.setOnFocusChangeListener(new FocusChangeListener(6));
                smsForm.secondaryInput.addTextChangedListener(new TypedTextWatcher(smsForm, 1));
                // The result is assigned here and returned after the switch; every branch, the
                // default included, assigns qrInputForm, which lets the final return compile.
                qrInputForm = smsForm;
                break;
            // Email gets the e-mail address input type on its first field. Spotify gets 0, which
            // leaves the layout's input type in place.
            case "Email":
            case "Spotify":
                TwoEditForm twoFieldForm = new TwoEditForm();
                twoFieldForm.primaryText = "";
                twoFieldForm.secondaryText = "";
                twoFieldForm.view = null;
                twoFieldForm.hasRequiredInput = false;
                twoFieldForm.contentType = qrType;
                // From here on, this branch repeats the Sms setup line for line; only the
                // input-type result differs.
                twoFieldForm.view = LayoutInflater.from(activity).inflate(LayoutIds.layout_create_two_edit, null, false);
                TextView primaryTitle = twoFieldForm.view.findViewById(ViewIds.title_tv1);
                TextView secondaryTitle = twoFieldForm.view.findViewById(ViewIds.title_tv2);
                twoFieldForm.primaryInput = twoFieldForm.view.findViewById(ViewIds.et1);
                twoFieldForm.secondaryInput = twoFieldForm.view.findViewById(ViewIds.et2);
                primaryTitle.setText(TwoEditForm.getLabelResId(0, qrType));
                secondaryTitle.setText(TwoEditForm.getLabelResId(1, qrType));
                twoFieldForm.primaryInput.setHint(TwoEditForm.getHintResId(0, qrType));
                twoFieldForm.secondaryInput.setHint(TwoEditForm.getHintResId(1, qrType));
                twoFieldForm.primaryInput.setGravity(Gravity.START | Gravity.BOTTOM);
                twoFieldForm.secondaryInput.setGravity(Gravity.START);
                // Worked cases: "Email" gives TYPE_CLASS_TEXT | TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                // and is applied to the first field, while "Spotify" gives 0 and the guard below
                // skips the call.
                int inputType = qrType.equals("Sms") ? InputType.TYPE_CLASS_PHONE : qrType.equals("Email") ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS : 0;
                if (inputType != 0) {
                    twoFieldForm.primaryInput.setInputType(inputType);
                }
                // A separate callback instance from the Sms branch, but again shared by both
                // fields of this form.
                SelectionCallback selectionCallback2 = new SelectionCallback(4);
                twoFieldForm.primaryInput.setCustomSelectionActionModeCallback(selectionCallback2);
                twoFieldForm.secondaryInput.setCustomSelectionActionModeCallback(selectionCallback2);
                twoFieldForm.primaryInput.setOnFocusChangeListener(new FocusChangeListener(5));
                twoFieldForm.primaryInput.addTextChangedListener(new TypedTextWatcher(twoFieldForm, 0));
                twoFieldForm.secondaryInput.setOnFocusChangeListener(new FocusChangeListener(6));
                twoFieldForm.secondaryInput.addTextChangedListener(new TypedTextWatcher(twoFieldForm, 1));
                qrInputForm = twoFieldForm;
                break;
            case "Whatsapp":
            case "Phone":
            case "Line":
            case "Viber":
                // One form class serves all four messenger and phone types; only the title and
                // hint change with the type.
                PhoneNumberForm phoneNumberForm = new PhoneNumberForm();
                phoneNumberForm.number = "";
                phoneNumberForm.contentView = null;
                phoneNumberForm.analyticsSent = false;
                // Despite the field name, it receives the type name such as "Viber", not a
                // dialling code; the country itself is chosen on the picker below.
                phoneNumberForm.countryCode = qrType;
                phoneNumberForm.contentView = LayoutInflater.from(activity).inflate(LayoutIds.layout_create_country, null, false);
                TextView phoneTitle = phoneNumberForm.contentView.findViewById(ViewIds.title_tv);
                phoneNumberForm.countryPicker = phoneNumberForm.contentView.findViewById(ViewIds.country_picker);
                phoneNumberForm.numberInput = phoneNumberForm.contentView.findViewById(ViewIds.et1);
                // Locale.ROOT makes the upper-casing independent of the device language; under a
                // Turkish default locale, "Line" would otherwise become "LİNE" and miss the "LINE"
                // case.
                String upperCase = qrType.toUpperCase(Locale.ROOT);
                switch (upperCase) {
                    case "WHATSAPP":
                        i = 0;
                        break;
                    case "VIBER":
                        i = 1;
                        break;
                    case "LINE":
                        i = 2;
                        break;
                    case "PHONE":
                        break;
                    default:
                        i = -1;
                        break;
                }
                // Worked cases: "Whatsapp" gives i = 0 and the WhatsApp title, "Viber" gives 1,
                // "Line" gives 2, and "Phone" keeps 3 and falls through to phone_number.
                phoneTitle.setText(i != 0 ? i != 1 ? i != 2 ? StringResourceIds.phone_number : StringResourceIds.input_title_line : StringResourceIds.input_title_viber : StringResourceIds.input_title_whatsapp);
                // Messenger numbers get an example hint, a plain phone number does not
                int i4 = i != 0 && i != 1 && i != 2 ? StringResourceIds.create_number_hint_v2 : StringResourceIds.create_phone_example_hint_v2;
                phoneNumberForm.numberInput.setHint(i4);
                // Locale.getDefault().getCountry() can be an empty string when the locale names
                // only a language; the isEmpty checks below handle that.
                String country = Locale.getDefault().getCountry();
                // The string "phone" is the value of Context.TELEPHONY_SERVICE; the null check
                // lets the locale fallback run when no service is returned.
                TelephonyManager telephonyManager = (TelephonyManager) activity.getApplicationContext().getSystemService("phone");
                if (telephonyManager != null) {
                    simCountryIso = telephonyManager.getSimCountryIso();
                } else {
                    simCountryIso = null;
                }
                // Precedence is SIM country, then locale country, then "US". For example, no SIM
                // gives an empty ISO code, so a device with locale en_GB selects "GB"; if both are
                // empty, "US" is used.
                if (!TextUtils.isEmpty(simCountryIso)) {
                    phoneNumberForm.countryPicker.setCountryForNameCode(simCountryIso);
                } else if (!TextUtils.isEmpty(country)) {
                    phoneNumberForm.countryPicker.setCountryForNameCode(country);
                } else {
                    phoneNumberForm.countryPicker.setCountryForNameCode("US");
                }
                phoneNumberForm.numberInput.setCustomSelectionActionModeCallback(new SelectionCallback(2));
                // The input type is set before setSingleLine, because setInputType applies its own
                // line mode and would otherwise override the single-line setting.
                phoneNumberForm.numberInput.setInputType(InputType.TYPE_CLASS_PHONE);
                phoneNumberForm.numberInput.setSingleLine(true);
                // Registering links the number field to the picker so the library can pair the
                // chosen country with the typed number. It is done after the country is set above.
                phoneNumberForm.countryPicker.registerCarrierNumberEditText(phoneNumberForm.numberInput);
                phoneNumberForm.numberInput.setOnFocusChangeListener(new FocusChangeListener(3));
                // The watcher is handed the form, so number edits flow back into that form's
                // state.
                phoneNumberForm.numberInput.addTextChangedListener(new PhoneTextWatcher(phoneNumberForm));
                qrInputForm = phoneNumberForm;
                break;
            case "Contact":
                ContactForm contactForm = new ContactForm();
                contactForm.name = "";
                contactForm.phone = "";
                contactForm.email = "";
                contactForm.organization = "";
                contactForm.title = "";
                contactForm.address = "";
                contactForm.url = "";
                contactForm.note = "";
                contactForm.contentView = null;
                contactForm.analyticsSent = false;
                // The eight string fields above start empty, so a contact with nothing typed has
                // empty values rather than nulls.
                contactForm.contentView = LayoutInflater.from(activity).inflate(LayoutIds.layout_create_contact, null, false);
                contactForm.nameInput = contactForm.contentView.findViewById(ViewIds.et1);
                contactForm.numberInput = contactForm.contentView.findViewById(ViewIds.et2);
                EditText emailInput = contactForm.contentView.findViewById(ViewIds.et3);
                EditText organizationInput = contactForm.contentView.findViewById(ViewIds.et4);
                EditText jobTitleInput = contactForm.contentView.findViewById(ViewIds.et5);
                EditText addressInput = contactForm.contentView.findViewById(ViewIds.et6);
                // The website field is looked up by its own id and null-checked below, so a
                // contact layout without it still works; in that case no watcher with index 7 is
                // added.
                EditText websiteInput = contactForm.contentView.findViewById(ViewIds.et88);
                contactForm.noteInput = contactForm.contentView.findViewById(ViewIds.et7);
                contactForm.clearIcon = contactForm.contentView.findViewById(ViewIds.clear_iv);
                // The counter starts invisible with the text "0/150". Formatting with the default
                // locale means the digits follow the user's locale, for example Arabic-Indic
                // digits under an Arabic locale.
                contactForm.counterText = contactForm.contentView.findViewById(ViewIds.text_num);
                TextView contactCounter = contactForm.counterText;
                if (contactCounter != null) {
                    contactCounter.setVisibility(View.INVISIBLE);
                    contactForm.counterText.setText(String.format(Locale.getDefault(), "%d/%d", 0, 150));
                }
                // One callback instance is shared by every contact field, website included when
                // present.
                SelectionCallback selectionCallback3 = new SelectionCallback(1);
                contactForm.nameInput.setCustomSelectionActionModeCallback(selectionCallback3);
                contactForm.numberInput.setCustomSelectionActionModeCallback(selectionCallback3);
                emailInput.setCustomSelectionActionModeCallback(selectionCallback3);
                organizationInput.setCustomSelectionActionModeCallback(selectionCallback3);
                jobTitleInput.setCustomSelectionActionModeCallback(selectionCallback3);
                addressInput.setCustomSelectionActionModeCallback(selectionCallback3);
                if (websiteInput != null) {
                    websiteInput.setCustomSelectionActionModeCallback(selectionCallback3);
                }
                contactForm.noteInput.setCustomSelectionActionModeCallback(selectionCallback3);
                ImageView nameClearIcon = contactForm.clearIcon;
                if (nameClearIcon != null) {
                    // Only the name field is cleared by this icon. setText("") fires the name
                    // field's TextWatcher, so the form sees the edit as it would a typed deletion.
                    nameClearIcon.setOnClickListener(v -> contactForm.nameInput.setText(""));
                }
                // Each watcher carries a field index: name 1, number 2, email 3, organization 4,
                // job title 5, address 6, website 7 and note 0. The form is told which field
                // changed through that index.
                contactForm.nameInput.addTextChangedListener(new ContactTextWatcher(contactForm, 1));
                contactForm.numberInput.addTextChangedListener(new ContactTextWatcher(contactForm, 2));
                emailInput.addTextChangedListener(new ContactTextWatcher(contactForm, 3));
                organizationInput.addTextChangedListener(new ContactTextWatcher(contactForm, 4));
                jobTitleInput.addTextChangedListener(new ContactTextWatcher(contactForm, 5));
                addressInput.addTextChangedListener(new ContactTextWatcher(contactForm, 6));
                if (websiteInput != null) {
                    websiteInput.addTextChangedListener(new ContactTextWatcher(contactForm, 7));
                }
                contactForm.noteInput.addTextChangedListener(new ContactTextWatcher(contactForm, 0));
                qrInputForm = contactForm;
                break;
            case "Wifi":
                // Starts as a WPA network with a password required. The switch set to checked
                // below matches that default, so the UI and securityType agree before any tap.
                WifiQrContent wifiQrContent = new WifiQrContent();
                wifiQrContent.ssid = "";
                wifiQrContent.password = "";
                wifiQrContent.securityType = "WPA";
                wifiQrContent.rootView = null;
                wifiQrContent.analyticsSent = false;
                wifiQrContent.hidden = false;
                // A handler on the main looper, so work posted through it runs on the UI thread
                // that owns these views.
                wifiQrContent.handler = new Handler(Looper.getMainLooper());
                wifiQrContent.rootView = LayoutInflater.from(activity).inflate(LayoutIds.layout_create_wifi_new, null, false);
                wifiQrContent.ssidInput = wifiQrContent.rootView.findViewById(ViewIds.et1);
                wifiQrContent.passwordInput = wifiQrContent.rootView.findViewById(ViewIds.et2);
                wifiQrContent.wpaButton = wifiQrContent.rootView.findViewById(ViewIds.wpa_text1);
                wifiQrContent.wepButton = wifiQrContent.rootView.findViewById(ViewIds.wpa_text2);
                wifiQrContent.openButton = wifiQrContent.rootView.findViewById(ViewIds.wpa_text3);
                wifiQrContent.extraButton = wifiQrContent.rootView.findViewById(ViewIds.tv_pwd);
                SwitchCompat switchCompat = wifiQrContent.rootView.findViewById(ViewIds.wifi_tog);
                SwitchCompat switchCompat2 = wifiQrContent.rootView.findViewById(ViewIds.password_needed_switch);
                switchCompat2.setChecked(true);
                View passwordSwitch = wifiQrContent.rootView.findViewById(ViewIds.password_needed_switch_click);
                View passwordWhy = wifiQrContent.rootView.findViewById(ViewIds.password_needed_why);
                View whyLayout = wifiQrContent.rootView.findViewById(ViewIds.wifi_why_layout);
                // Only stored here and not run. Whatever later posts it will hide the explanation
                // layout.
                wifiQrContent.delayedTask = () -> whyLayout.setVisibility(View.GONE);
                passwordWhy.setOnClickListener(new IndexedClickListener(6, wifiQrContent, whyLayout));
                SelectionCallback selectionCallback4 = new SelectionCallback(6);
                wifiQrContent.ssidInput.setCustomSelectionActionModeCallback(selectionCallback4);
                wifiQrContent.passwordInput.setCustomSelectionActionModeCallback(selectionCallback4);
                // The three security buttons share one listener class and are told apart by the
                // index 0, 1 or 2.
                wifiQrContent.wpaButton.setOnClickListener(new WifiClickListener(wifiQrContent, 0));
                wifiQrContent.wepButton.setOnClickListener(new WifiClickListener(wifiQrContent, 1));
                wifiQrContent.openButton.setOnClickListener(new WifiClickListener(wifiQrContent, 2));
                // The hidden flag simply mirrors the switch state; no other field changes when it
                // flips.
                switchCompat.setOnCheckedChangeListener((button, checked) -> wifiQrContent.hidden = checked);
                wifiQrContent.ssidInput.setOnFocusChangeListener(new FocusChangeListener(8));
                // The SSID and password fields use watcher indices 0 and 1 on the same form.
                wifiQrContent.ssidInput.addTextChangedListener(new WifiInputWatcher(wifiQrContent, 0));
                wifiQrContent.passwordInput.setOnFocusChangeListener(new FocusChangeListener(9));
                wifiQrContent.passwordInput.addTextChangedListener(new WifiInputWatcher(wifiQrContent, 1));
                passwordSwitch.setOnClickListener(v -> {
                    // Tapping the row flips the switch; without a password the network is open.
                    switchCompat2.toggle();
                    // The state is read after toggle(), so needed is the new value, not the old
                    // one.
                    boolean needed = switchCompat2.isChecked();
                    wifiQrContent.passwordInput.setEnabled(needed);
                    // Clearing the disabled field fires its watcher with empty text, so no stale
                    // password is left in the form once the network is open.
                    if (!needed) {
                        wifiQrContent.passwordInput.setText("");
                    }
                    // Worked cases: turning the switch off sets "nopass" and highlights with 3,
                    // and turning it back on restores "WPA" and highlights with 1. Any security
                    // type picked earlier through the buttons is replaced.
                    wifiQrContent.securityType = needed ? "WPA" : "nopass";
                    WifiQrContent.highlightSecurity(wifiQrContent, needed ? 1 : 3);
                });
                qrInputForm = wifiQrContent;
                break;
            case "Calendar":
                CalendarEvent calendarEvent = new CalendarEvent();
                calendarEvent.summary = "";
                calendarEvent.location = "";
                calendarEvent.description = "";
                calendarEvent.dtStart = "";
                calendarEvent.dtEnd = "";
                calendarEvent.formView = null;
                calendarEvent.calendarDialog = null;
                calendarEvent.timeDialog = null;
                calendarEvent.startYear = 0;
                calendarEvent.startMonth = 0;
                calendarEvent.startDay = 0;
                calendarEvent.startHour = 0;
                calendarEvent.startMinute = 0;
                calendarEvent.endYear = 0;
                calendarEvent.endMonth = 0;
                calendarEvent.endDay = 0;
                calendarEvent.endHour = 0;
                calendarEvent.endMinute = 0;
                calendarEvent.allDay = false;
                // The zero date fields set above are placeholders; they are overwritten from the
                // clock below before any label is drawn.
                calendarEvent.formView = LayoutInflater.from(activity).inflate(LayoutIds.layout_create_calendar, null, false);
                calendarEvent.nameInput = calendarEvent.formView.findViewById(ViewIds.calendar_title_edt);
                EditText locationInput = calendarEvent.formView.findViewById(ViewIds.calendar_location_edt);
                View startLayout = calendarEvent.formView.findViewById(ViewIds.calendar_start_layout);
                calendarEvent.startText = calendarEvent.formView.findViewById(ViewIds.calendar_start_tv);
                View endLayout = calendarEvent.formView.findViewById(ViewIds.calendar_end_layout);
                calendarEvent.endText = calendarEvent.formView.findViewById(ViewIds.calendar_end_tv);
                calendarEvent.noteInput = calendarEvent.formView.findViewById(ViewIds.calendar_description_edt);
                // The counter starts invisible with "0/150", formatted in the default locale as in
                // the contact form.
                calendarEvent.reminderText = calendarEvent.formView.findViewById(ViewIds.text_num);
                TextView calendarCounter = calendarEvent.reminderText;
                if (calendarCounter != null) {
                    calendarCounter.setVisibility(View.INVISIBLE);
                    calendarEvent.reminderText.setText(String.format(Locale.getDefault(), "%d/%d", 0, 150));
                }
                // One callback instance is shared by the title, location and description fields.
                SelectionCallback selectionCallback5 = new SelectionCallback(0);
                calendarEvent.nameInput.setCustomSelectionActionModeCallback(selectionCallback5);
                locationInput.setCustomSelectionActionModeCallback(selectionCallback5);
                calendarEvent.noteInput.setCustomSelectionActionModeCallback(selectionCallback5);
                // The start time is the current moment and the end time is derived from it in
                // milliseconds, so a roll-over into the next hour, day, month or year is handled
                // by Calendar.
                Calendar calendar = Calendar.getInstance();
                Calendar calendar2 = Calendar.getInstance();
                // The event ends ten minutes after it starts by default
                calendar2.setTimeInMillis(calendar.getTimeInMillis() + 600000);
                // Field 1 is Calendar.YEAR, 5 is DAY_OF_MONTH, 11 is HOUR_OF_DAY (0 to 23) and 12
                // is MINUTE.
                calendarEvent.startYear = calendar.get(1);
                // Calendar.MONTH is zero-based, so adding 1 stores January as 1 and December as
                // 12.
                calendarEvent.startMonth = calendar.get(2) + 1;
                calendarEvent.startDay = calendar.get(5);
                calendarEvent.startHour = calendar.get(11);
                calendarEvent.startMinute = calendar.get(12);
                // Worked case: a start of 31 December 23:55 gives an end of 1 January 00:05 in the
                // following year, so each of the five end fields can differ from its start
                // counterpart.
                calendarEvent.endYear = calendar2.get(1);
                calendarEvent.endMonth = calendar2.get(2) + 1;
                calendarEvent.endDay = calendar2.get(5);
                calendarEvent.endHour = calendar2.get(11);
                calendarEvent.endMinute = calendar2.get(12);
                // Both are called only after all ten date fields are filled; called earlier, they
                // would see the zeros set above.
                calendarEvent.refreshLabels();
                calendarEvent.updateIcsDates();
                calendarEvent.nameInput.setOnFocusChangeListener(new FocusChangeListener(0));
                // The title, location and description fields use watcher indices 0, 1 and 2; their
                // focus listeners use matching numbers 0, 1 and 2.
                calendarEvent.nameInput.addTextChangedListener(new CalendarTextWatcher(calendarEvent, 0));
                locationInput.setOnFocusChangeListener(new FocusChangeListener(1));
                locationInput.addTextChangedListener(new CalendarTextWatcher(calendarEvent, 1));
                calendarEvent.noteInput.setOnFocusChangeListener(new FocusChangeListener(2));
                calendarEvent.noteInput.addTextChangedListener(new CalendarTextWatcher(calendarEvent, 2));
                // Tapping the start row passes 1 and tapping the end row passes 2, so one listener
                // class serves both pickers.
                startLayout.setOnClickListener(new CalendarClickListener(calendarEvent, 1));
                endLayout.setOnClickListener(new CalendarClickListener(calendarEvent, 2));
                qrInputForm = calendarEvent;
                break;
            case "Url":
                UrlForm urlForm = new UrlForm();
                urlForm.url = "";
                urlForm.view = null;
                urlForm.hasValue = false;
                // The form starts with an empty url and hasValue false, before any text watcher is
                // attached.
                urlForm.view = LayoutInflater.from(activity).inflate(LayoutIds.layout_create_url, null, false);
                EditText urlInput = urlForm.view.findViewById(ViewIds.et1);
                urlForm.urlInput = urlInput;
                urlInput.setCustomSelectionActionModeCallback(new SelectionCallback(5));
                View urlClearIcon = urlForm.view.findViewById(ViewIds.clear_iv);
                View httpButton = urlForm.view.findViewById(ViewIds.btn1);
                View httpsButton = urlForm.view.findViewById(ViewIds.btn2);
                View wwwButton = urlForm.view.findViewById(ViewIds.btn3);
                View comButton = urlForm.view.findViewById(ViewIds.btn4);
                // The four quick-insert buttons share one listener class, told apart by indices 0
                // to 3; the clear icon below uses index 4.
                httpButton.setOnClickListener(new UrlClickListener(urlForm, 0));
                httpsButton.setOnClickListener(new UrlClickListener(urlForm, 1));
                wwwButton.setOnClickListener(new UrlClickListener(urlForm, 2));
                comButton.setOnClickListener(new UrlClickListener(urlForm, 3));
                urlForm.urlInput.setOnFocusChangeListener(new FocusChangeListener(7));
                // The clear icon is handed to a watcher that also gets the form, so the icon
                // reacts to the field's text changes.
                urlForm.urlInput.addTextChangedListener(new ClearButtonWatcher(urlClearIcon, 3, urlForm));
                urlClearIcon.setOnClickListener(new UrlClickListener(urlForm, 4));
                qrInputForm = urlForm;
                break;
            case "Text":
            case "Twitter":
            case "Facebook":
            case "Instagram":
            case "Youtube":
            case "Discord":
            case "Threads":
            case "TruthSocial":
            case "GoogleReviews":
            case "MercadoPago":
            case "Paypal":
            case "Tiktok":
            case "Linkedin":
            case "Wechat":
            case "Telegram":
            case "Pinterest":
            case "Messengar":
            case "Snapchat":
            case "Skype":
            case "Reddit":
            case "Tumblr":
            case "Naver":
            case "Kakao Talk":
            case "Kakao Story":
            case "Crypto":
            // Besides the listed names, the default catches every unlisted or misspelt type, so an
            // unknown name still returns a working text form. Listing the names here does not
            // change which code runs.
            default:
                TextContentForm textContentForm = new TextContentForm();
                textContentForm.value = "";
                textContentForm.contentView = null;
                textContentForm.analyticsSent = false;
                textContentForm.type = qrType;
                // Only "Text" gets the text layout; every other type here gets the plain one-edit
                // layout. TextUtils.equals is null-safe, but qrType cannot be null at this point
                // because the outer switch has already thrown.
                LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(activity).inflate(TextUtils.equals(qrType, "Text") ? LayoutIds.layout_create_one_edit_text : LayoutIds.layout_create_one_edit, null, false);
                textContentForm.contentView = linearLayout;
                TextView titleText = linearLayout.findViewById(ViewIds.title_tv);
                ImageView clearIcon = linearLayout.findViewById(ViewIds.clear_iv);
                TextView helperText = linearLayout.findViewById(ViewIds.helper_tv);
                textContentForm.textInput = linearLayout.findViewById(ViewIds.input_edt);
                textContentForm.pasteContainer = linearLayout.findViewById(ViewIds.bottom_layout);
                textContentForm.pasteIcon = linearLayout.findViewById(ViewIds.copy_iv);
                textContentForm.pasteText = linearLayout.findViewById(ViewIds.copy_text_tv);
                textContentForm.hintText = linearLayout.findViewById(ViewIds.text_num);
                textContentForm.label = linearLayout.findViewById(ViewIds.inline_text_num);
                // The null checks on titleText, helperText and the counters let one branch work
                // with both layouts, since a view missing from one of them comes back null.
                if (titleText != null) {
                    int titleRes;
                    // Types with no case here, such as unknown names, get the generic text title
                    // through the default.
                    switch (qrType) {
                        case "GoogleReviews":
                            titleRes = StringResourceIds.input_title_google_reviews;
                            break;
                        case "TruthSocial":
                            titleRes = StringResourceIds.input_title_truth_social;
                            break;
                        case "Paypal":
                            titleRes = StringResourceIds.paypal;
                            break;
                        case "Reddit":
                            titleRes = StringResourceIds.text_type_reddit_;
                            break;
                        case "Tiktok":
                            titleRes = StringResourceIds.input_title_tiktok;
                            break;
                        case "Tumblr":
                            titleRes = StringResourceIds.text_type_tumblr_;
                            break;
                        case "Wechat":
                            titleRes = StringResourceIds.input_title_wechat;
                            break;
                        case "Telegram":
                            titleRes = StringResourceIds.text_type_telegram_;
                            break;
                        case "Discord":
                            titleRes = StringResourceIds.input_title_discord;
                            break;
                        case "Kakao Talk":
                            titleRes = StringResourceIds.text_type_kakaotalk_;
                            break;
                        case "Text":
                            titleRes = StringResourceIds.input_title_text;
                            break;
                        case "Naver":
                            titleRes = StringResourceIds.text_type_naverband_;
                            break;
                        case "Phone":
                            titleRes = StringResourceIds.phone_number;
                            break;
                        case "Skype":
                            titleRes = StringResourceIds.input_title_skype;
                            break;
                        case "Threads":
                            titleRes = StringResourceIds.input_title_threads;
                            break;
                        case "Snapchat":
                            titleRes = StringResourceIds.input_title_snapchat;
                            break;
                        case "MercadoPago":
                            titleRes = StringResourceIds.input_title_mercado_pago;
                            break;
                        case "Facebook":
                            titleRes = StringResourceIds.input_title_facebook;
                            break;
                        case "Messengar":
                            titleRes = StringResourceIds.message;
                            break;
                        case "Youtube":
                            titleRes = StringResourceIds.input_title_youtube;
                            break;
                        case "Twitter":
                            titleRes = StringResourceIds.input_title_twitter;
                            break;
                        case "Linkedin":
                            titleRes = StringResourceIds.input_title_linkedin;
                            break;
                        case "Pinterest":
                            titleRes = StringResourceIds.input_title_pinterest;
                            break;
                        case "Crypto":
                            titleRes = StringResourceIds.text_type_crypto_;
                            break;
                        case "Instagram":
                            titleRes = StringResourceIds.input_title_instagram;
                            break;
                        default:
                            titleRes = StringResourceIds.input_title_text;
                            break;
                    }
                    titleText.setText(titleRes);
                }
                if (helperText != null) {
                    helperText.setText(StringResourceIds.create_bottom_prompt);
                }
                if (textContentForm.textInput != null) {
                    int hintRes;
                    // Several types share create_username_hint_v2; a type with no case, including
                    // an unknown name, gets the generic text hint.
                    switch (qrType) {
                        case "GoogleReviews":
                            hintRes = StringResourceIds.create_google_review_link_hint_v2;
                            break;
                        case "TruthSocial":
                            hintRes = StringResourceIds.create_username_hint_v2;
                            break;
                        case "Paypal":
                            hintRes = StringResourceIds.create_username_hint_v2;
                            break;
                        case "Reddit":
                            hintRes = StringResourceIds.create_reddit_post_link_hint_v2;
                            break;
                        case "Tiktok":
                            hintRes = StringResourceIds.create_tiktok_profile_link_hint_v2;
                            break;
                        case "Tumblr":
                            hintRes = StringResourceIds.create_tumblr_blog_link_hint_v2;
                            break;
                        case "Wechat":
                            hintRes = StringResourceIds.create_wechat_profile_link_hint_v2;
                            break;
                        case "Telegram":
                            hintRes = StringResourceIds.create_username_hint_v2;
                            break;
                        case "Discord":
                            hintRes = StringResourceIds.create_discord_personal_or_group_link_hint_v2;
                            break;
                        case "Kakao Talk":
                            hintRes = StringResourceIds.create_kakao;
                            break;
                        case "Text":
                            hintRes = StringResourceIds.create_text_hint_v2;
                            break;
                        case "Naver":
                            hintRes = StringResourceIds.create_naver;
                            break;
                        case "Phone":
                            hintRes = StringResourceIds.create_number_hint_v2;
                            break;
                        case "Skype":
                            hintRes = StringResourceIds.create_skype_profile_link_hint_v2;
                            break;
                        case "Threads":
                            hintRes = StringResourceIds.create_username_hint_v2;
                            break;
                        case "Snapchat":
                            hintRes = StringResourceIds.create_username_hint_v2;
                            break;
                        case "MercadoPago":
                            hintRes = StringResourceIds.create_mercado_pago_profile_link_hint_v2;
                            break;
                        case "Facebook":
                            hintRes = StringResourceIds.create_username_hint_v2;
                            break;
                        case "Messengar":
                            hintRes = StringResourceIds.create_messenger_profile_link_hint_v2;
                            break;
                        case "Youtube":
                            hintRes = StringResourceIds.create_youtube_channel_hint_v2;
                            break;
                        case "Twitter":
                            hintRes = StringResourceIds.create_twitter_hint_v2;
                            break;
                        case "Linkedin":
                            hintRes = StringResourceIds.create_linkedin_profile_link_hint_v2;
                            break;
                        case "Pinterest":
                            hintRes = StringResourceIds.create_username_hint_v2;
                            break;
                        case "Crypto":
                            hintRes = StringResourceIds.create_crypto_address_hint_v2;
                            break;
                        case "Instagram":
                            hintRes = StringResourceIds.create_username_hint_v2;
                            break;
                        default:
                            hintRes = StringResourceIds.create_text_hint_v2;
                            break;
                    }
                    textContentForm.textInput.setHint(hintRes);
                    // "Text" is aligned to the top-start of its field, while the other types stay
                    // start-aligned with the default vertical gravity.
                    textContentForm.textInput.setGravity(TextUtils.equals(qrType, "Text") ? Gravity.START | Gravity.TOP : Gravity.START);
                    int textInputType = qrType.equals("Phone") ? InputType.TYPE_CLASS_PHONE : 0;
                    if (textInputType != 0) {
                        textContentForm.textInput.setInputType(textInputType);
                    }
                }
                // Both counters start at "0/150" in the default locale and are hidden with GONE,
                // so they take no space until shown.
                if (textContentForm.hintText != null) {
                    textContentForm.hintText.setText(String.format(Locale.getDefault(), "%d/%d", 0, 150));
                    textContentForm.hintText.setVisibility(View.GONE);
                }
                if (textContentForm.label != null) {
                    textContentForm.label.setText(String.format(Locale.getDefault(), "%d/%d", 0, 150));
                    textContentForm.label.setVisibility(View.GONE);
                }
                // One callback instance is used by this form's single input.
                SelectionCallback selectionCallback6 = new SelectionCallback(3);
                textContentForm.textInput.setCustomSelectionActionModeCallback(selectionCallback6);
                View helperLayout = linearLayout.findViewById(ViewIds.helper_layout);
                // The helper area is shown only for "Text" and removed from layout for every other
                // type.
                if (helperLayout != null) {
                    if (TextUtils.equals(qrType, "Text")) {
                        helperLayout.setVisibility(View.VISIBLE);
                    } else {
                        helperLayout.setVisibility(View.GONE);
                    }
                }
                textContentForm.textInput.setOnFocusChangeListener(new FocusChangeListener(4));
                // The clear icon is handed to this watcher with the form, so its visibility can
                // follow the field's text; its click listener below uses index 0.
                textContentForm.textInput.addTextChangedListener(new ClearButtonWatcher(clearIcon, 2, textContentForm));
                clearIcon.setOnClickListener(new FormClickListener(textContentForm, 0));
                if (TextUtils.equals(qrType, "Text")) {
                    // Only "Text" schedules this task, one second later on the App-wide main
                    // handler; the task holds the form and the activity until it runs. The paste
                    // icon and paste text listeners use indices 1 and 2.
                    App.instance.mainHandler.postDelayed(new DelayedUiTask(25, textContentForm, activity, false), 1000L);
                    textContentForm.pasteIcon.setOnClickListener(new FormClickListener(textContentForm, 1));
                    textContentForm.pasteText.setOnClickListener(new FormClickListener(textContentForm, 2));
                }
                // Runs for every type after the layout and listeners are set, so the paste area
                // starts in the state the form computes rather than the layout's default.
                textContentForm.updatePasteContainer();
                qrInputForm = textContentForm;
                break;
        }
        // Each branch assigns exactly one new form, so every call returns a fresh, independent
        // instance with its own view.
        return qrInputForm;
    }
}
