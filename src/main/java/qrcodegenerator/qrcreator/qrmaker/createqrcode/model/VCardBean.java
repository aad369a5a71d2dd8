package qrcodegenerator.qrcreator.qrmaker.createqrcode.model;

/** A template's vCard marker: a vCard template shows contact fields over the code. */
public final class VCardBean {
    private boolean vcard;

    /**
     * The no-argument form leaves vcard false.
     */
    public VCardBean() {
    }

    public VCardBean(boolean vcard) {
        this.vcard = vcard;
    }

    public final boolean isVcard() {
        return vcard;
    }
}
