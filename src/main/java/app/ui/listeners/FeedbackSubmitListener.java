/*
 * Handles the feedback dialog's submit button. With sendByEmail set, it requires non-empty text,
 * builds a send intent whose body is the message followed by a device line, and starts it through
 * a fixed mail app package, falling back to a chooser. Otherwise it logs the message as an
 * analytics parameter and shows a done toast. Both paths then set handledFlag[0] and close the
 * dialog.
 */
package app.ui.listeners;

import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import java.util.Locale;

import analytics.Analytics;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.App;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.fragment.MineFragment;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.util.DeviceUtil;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.util.QrCodeUtils;
import app.resources.StringResourceIds;
import component.AppComponent;
import com.afollestad.materialdialogs.MaterialDialog;

public final class FeedbackSubmitListener implements View.OnClickListener {

    public final EditText input;
    /**
     * A one-element array shared with whoever built the listener, so the write to its first slot
     * stays visible to that caller after the click; the array must hold at least one element.
     */
    public final boolean[] handledFlag;
    public final boolean sendByEmail;
    public final MineFragment fragment;
    public final MaterialDialog dialog;


    public FeedbackSubmitListener(EditText input, boolean sendByEmail, MineFragment fragment,
                                  boolean[] handledFlag, MaterialDialog dialog) {
        this.input = input;
        this.sendByEmail = sendByEmail;
        this.fragment = fragment;
        this.handledFlag = handledFlag;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        Analytics.getInstance().logEvent("feedback_submit");
        String message = input.getText().toString();
        if (this.sendByEmail) {
            CharSequence text = message;
            // Empty input shows a toast and returns before the flag is set or the dialog is
            // closed, so the dialog stays open for more typing.
            if (TextUtils.isEmpty(text)) {
                QrCodeUtils.showToast(StringResourceIds.toast_feedback_leave_advice);
                return;
            }

            MineFragment host = this.fragment;

            Intent intent = new Intent("android.intent.action.SEND");
            String extraKey = "android.intent.extra.EMAIL";
            String[] recipients = new String[]{"feedback@support.example"};
            intent.putExtra(extraKey, recipients);
            extraKey = "android.intent.extra.SUBJECT";
            String subject = "QR Generator 1.05.80.0915";
            intent.putExtra(extraKey, subject);
            // The device line joins brand, model, SDK level, locale and DeviceUtil's info with
            // underscores, giving something like Brand_Model_33_en_US_ followed by the device
            // info.
            StringBuilder stringBuilder = new StringBuilder();
            String brand = Build.BRAND;
            stringBuilder = stringBuilder.append((String) brand);
            brand = "_";
            stringBuilder.append(brand);
            brand = Build.MODEL;
            stringBuilder.append(brand);
            brand = "_";
            stringBuilder.append(brand);
            int sdkInt = Build.VERSION.SDK_INT;
            stringBuilder.append(sdkInt);
            brand = "_";
            stringBuilder.append(brand);
            AppComponent component = App.graphHolder;
            Locale locale = App.instance.getResources().getConfiguration().locale;
            stringBuilder.append(locale);
            brand = "_";
            stringBuilder.append(brand);
            String deviceInfo = DeviceUtil.getDeviceInfo(App.instance);
            stringBuilder.append(deviceInfo);
            String deviceLine = stringBuilder.toString();
            // Three newlines separate the user's text from the device line in the mail body.
            String body = message + "\n\n\n" + (deviceLine);
            extraKey = "android.intent.extra.TEXT";
            intent.putExtra(extraKey, body);
            intent.setType("plain/text");

            // If no activity in that package accepts the intent, startActivity throws. The catch
            // then clears the package and offers a chooser over every app that takes the intent.
            try {
                intent.setPackage("com.google.android.gm");
                host.startActivity(intent);
            } catch (Exception e) {
                intent.setPackage((String) null);
                host.startActivity(Intent.createChooser(intent, ""));
            }
        } else {

            // An empty message skips the analytics event but still shows the toast and closes the
            // dialog.
            if (!TextUtils.isEmpty(message)) {
                Analytics.getInstance().logEventWithParam("setting_page_feedback_msg", "value", message);
            }

            QrCodeUtils.showToast(StringResourceIds.toast_feedback_done);
        }

        boolean[] flag = this.handledFlag;
        flag[0] = true;
        MaterialDialog currentDialog = this.dialog;
        if (currentDialog != null && currentDialog.isShowing()) {
            currentDialog.dismiss();
        }
    }
}
