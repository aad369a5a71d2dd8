package qrcodegenerator.qrcreator.qrmaker.createqrcode.activity;

/**
 * The option a settings list dialog was opened for; {@link #type} says which setting it is (0 error
 * level, 1 image format, 2 image size) and {@link #holder} is the screen whose value rows show it.
 */
public class SettingOption {
    /**
     * 0 is error level, 1 image format and 2 image size, as onClick in SettingActivity passes
     * them.
     */
    public int type;
    public SettingActivity holder;

    public SettingOption(int type, SettingActivity holder) {
        this.type = type;
        this.holder = holder;
    }
}
