/*
 * Holds the input for one barcode: its type, its data and title text, whether each text is shown,
 * and a same-size flag. It is Serializable, so it can be passed or stored whole.
 */
package qrcodegenerator.qrcreator.qrmaker.createqrcode.model;

import java.io.Serializable;

public class BarcodeInputData implements Serializable {
    public String type;
    public String editData;
    public String editTitle;
    public boolean isShowEditData;
    public boolean isShowEditTitle;
    public boolean sameSize = false;

    public boolean isSameSize() {
        return sameSize;
    }

    public void setSameSize(boolean sameSize) {
        this.sameSize = sameSize;
    }

    public BarcodeInputData(String type, String editData, String editTitle, boolean isShowEditData, boolean isShowEditTitle) {
        this.type = type;
        this.editData = editData;
        this.editTitle = editTitle;
        this.isShowEditData = isShowEditData;
        this.isShowEditTitle = isShowEditTitle;
    }

    /**
     * The no-arg form starts both texts as empty strings rather than null, while type stays null
     * and sameSize stays false.
     */
    public BarcodeInputData() {
        editData = "";
        editTitle = "";
    }
}
