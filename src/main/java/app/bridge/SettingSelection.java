package app.bridge;

import android.app.Activity;

import com.afollestad.materialdialogs.MaterialDialog;

import kotlin.jvm.internal.Ref;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.activity.SettingOption;

/**
 * An open settings list dialog, as its rows' clicks need it: the screen, the setting's key (the
 * paywall's "from" for a VIP row), whether a row was chosen, the option it was opened for, and the
 * dialog itself.
 */
public final class SettingSelection {
    public final Activity activity;
    public final String key;
    /**
     * A shared Ref, so a row's click can set the flag and every holder of the same Ref sees it.
     */
    public final Ref.BooleanRef selected;
    public final SettingOption option;
    public final MaterialDialog dialog;

    /**
     * The fields are final and are set once, here.
     */
    public SettingSelection(Activity activity, String key, Ref.BooleanRef selected, SettingOption option, MaterialDialog dialog) {
        this.activity = activity;
        this.key = key;
        this.selected = selected;
        this.option = option;
        this.dialog = dialog;
    }
}
