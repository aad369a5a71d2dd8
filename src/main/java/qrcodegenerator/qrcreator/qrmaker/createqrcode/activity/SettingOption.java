package qrcodegenerator.qrcreator.qrmaker.createqrcode.activity;

/**
 * The option a settings list dialog was opened for; {@link #type} says which setting it is.
 */
public class SettingOption {
    public int type;
}
