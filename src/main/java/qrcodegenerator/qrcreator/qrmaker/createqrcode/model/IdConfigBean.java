package qrcodegenerator.qrcreator.qrmaker.createqrcode.model;

/** One template id in a tab list. */
public final class IdConfigBean {
    /**
     * A tab's list of these is what loadCodesFromIds takes.
     */
    private long id;

    public final long getId() { return id; }
    public final void setId(long id) { this.id = id; }
}
