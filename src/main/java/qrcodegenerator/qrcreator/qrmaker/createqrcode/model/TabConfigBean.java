package qrcodegenerator.qrcreator.qrmaker.createqrcode.model;

import java.util.ArrayList;

/** One template tab: its id and the template ids it lists. */
public final class TabConfigBean {
    private long id;
    /**
     * Null when the tab's JSON has no list. It is passed on as is.
     */
    private ArrayList<IdConfigBean> list;

    public final long getId() { return id; }
    public final void setId(long id) { this.id = id; }
    public final ArrayList<IdConfigBean> getList() { return list; }
    public final void setList(ArrayList<IdConfigBean> list) { this.list = list; }
}
