/*
 * Compares an old and a new list by item ID for DiffUtil, so a RecyclerView can be updated with
 * moves, inserts and removals instead of a full redraw. mode picks the element type: 0 treats both
 * lists as History, and any other value treats them as CodeBean. Both the identity and the content
 * checks compare only getId(), so a row whose ID is kept counts as unchanged. The size methods
 * return the same list sizes whatever the mode.
 */
package adapter;

import androidx.recyclerview.widget.DiffUtil;

import java.util.ArrayList;
import java.util.List;

import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.CodeBean;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.History;

public final class DiffCallback extends DiffUtil.Callback {
    public final List newItems;
    public final ArrayList oldItems;
    public final int mode;

    /**
     * The lists are stored as given, not copied, so they must not change while DiffUtil is working
     * through them.
     */
    public DiffCallback(ArrayList oldList, List newList, int mode) {
        this.mode = mode;
        this.oldItems = oldList;
        this.newItems = newList;
    }

    @Override
    public final boolean areItemsTheSame(int oldPosition, int newPosition) {
        switch(this.mode) {
            case 0:
                return ((History)this.oldItems.get(oldPosition)).getId() == ((History)this.newItems.get(newPosition)).getId();
            default:
                return ((CodeBean)this.oldItems.get(oldPosition)).getId() == ((CodeBean)this.newItems.get(newPosition)).getId();
        }
    }

    @Override
    public final boolean areContentsTheSame(int oldPosition, int newPosition) {
        switch(this.mode) {
            case 0:
                return ((History)this.oldItems.get(oldPosition)).getId() == ((History)this.newItems.get(newPosition)).getId();
            default:
                return ((CodeBean)this.oldItems.get(oldPosition)).getId() == ((CodeBean)this.newItems.get(newPosition)).getId();
        }
    }


    @Override
    public final int getNewListSize() {
        switch(this.mode) {
            case 0:
                return this.newItems.size();
            default:
                return this.newItems.size();
        }
    }

    @Override
    public final int getOldListSize() {
        switch(this.mode) {
            case 0:
                return this.oldItems.size();
            default:
                return this.oldItems.size();
        }
    }
}
