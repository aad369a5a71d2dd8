package adapter;

import androidx.recyclerview.widget.s_2;

import java.util.ArrayList;
import java.util.List;

import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.CodeBean;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.History;

/**
 * Diff callback for History entries when mode is 0 and for CodeBean otherwise; only getId is
 * compared.
 */
public final class DiffCallback extends s_2 {
    public final List newItems;
    public final ArrayList oldItems;
    public final int mode;

    public DiffCallback(ArrayList oldList, List newList, int mode) {
        this.mode = mode;
        this.oldItems = oldList;
        this.newItems = newList;
    }

    @Override
    public final boolean a(int oldPosition, int newPosition) {
        switch(this.mode) {
            case 0:
                return ((History)this.oldItems.get(oldPosition)).getId() == ((History)this.newItems.get(newPosition)).getId();
            default:
                return ((CodeBean)this.oldItems.get(oldPosition)).getId() == ((CodeBean)this.newItems.get(newPosition)).getId();
        }
    }

    @Override
    public final boolean b(int oldPosition, int newPosition) {
        switch(this.mode) {
            case 0:
                return ((History)this.oldItems.get(oldPosition)).getId() == ((History)this.newItems.get(newPosition)).getId();
            default:
                return ((CodeBean)this.oldItems.get(oldPosition)).getId() == ((CodeBean)this.newItems.get(newPosition)).getId();
        }
    }


    @Override
    public final int g() {
        switch(this.mode) {
            case 0:
                return this.newItems.size();
            default:
                return this.newItems.size();
        }
    }

    @Override
    public final int h() {
        switch(this.mode) {
            case 0:
                return this.oldItems.size();
            default:
                return this.oldItems.size();
        }
    }
}
