/*
 * Once inflation finishes, each of the four item views found by id gets this bar as its click
 * handler. The bar keeps one selected id, and only that item's view has its selected state set.
 * Taps and setSelectedItemId both go through onClick, so both mark the item and notify the
 * listener.
 */
package qrcodegenerator.qrcreator.qrmaker.createqrcode.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import app.resources.ViewIds;

/**
 * The home screen's bottom bar: four items (group_1st..group_4th). A tap selects the item and
 * hands it to the listener.
 */
public class BottomBarExt extends LinearLayout implements View.OnClickListener {

    public interface OnNavigationItemSelectedListener {
        void onNavigationItemSelected(View item);
    }

    private static final int[] ITEM_IDS = {ViewIds.group_1st, ViewIds.group_2nd, ViewIds.group_3rd, ViewIds.group_4th};

    private OnNavigationItemSelectedListener listener;
    /**
     * Starts on the first item, and onFinishInflate applies it to the views.
     */
    private int selectedId = ViewIds.group_1st;

    public BottomBarExt(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int id : ITEM_IDS) {
            View item = findViewById(id);
            // Items missing from the layout are skipped here and in markSelected.
            if (item != null) {
                item.setOnClickListener(this);
            }
        }
        markSelected(selectedId);
    }

    public void setOnNavigationItemSelectedListener(OnNavigationItemSelectedListener listener) {
        this.listener = listener;
    }

    public int getSelectedItemId() {
        return selectedId;
    }

    /** Selects the item as a tap would, listener included. */
    public void setSelectedItemId(int id) {
        // An id with no view in this bar is ignored: nothing changes and the listener is not
        // called.
        View item = findViewById(id);
        if (item != null) {
            onClick(item);
        }
    }

    @Override
    public void onClick(View item) {
        // The item is marked before the listener runs, so getSelectedItemId already returns the
        // new id inside the callback. Tapping the current item again still notifies the listener.
        markSelected(item.getId());
        if (listener != null) {
            listener.onNavigationItemSelected(item);
        }
    }

    private void markSelected(int id) {
        selectedId = id;
        for (int itemId : ITEM_IDS) {
            View item = findViewById(itemId);
            if (item != null) {
                item.setSelected(itemId == id);
            }
        }
    }
}
