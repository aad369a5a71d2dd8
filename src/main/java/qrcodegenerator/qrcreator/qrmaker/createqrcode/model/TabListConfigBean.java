/*
 * A plain bean holding the tabs of one list; each TabConfigBean carries a tab id and its template
 * ids.
 */
package qrcodegenerator.qrcreator.qrmaker.createqrcode.model;

import java.util.ArrayList;

/** A tab list file (template/tab/*.json). */
public final class TabListConfigBean {
    private ArrayList<TabConfigBean> list;

    public final ArrayList<TabConfigBean> getList() { return list; }
    public final void setList(ArrayList<TabConfigBean> list) { this.list = list; }
}
