package adapter;

import android.view.View;

import androidx.core.util.Consumer;

/**
 * A list row's click: kind 1 (barcode type list) moves the selection marker to the row and tells
 * the adapter's extra (a Consumer of the position) which row was picked.
 */
public final class PositionClickListener implements View.OnClickListener {
    public final BarcodeTypeAdapter adapter;
    public final int position;
    public final int kind;

    public PositionClickListener(BarcodeTypeAdapter adapter, int position, int kind) {
        this.adapter = adapter;
        this.position = position;
        this.kind = kind;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onClick(View view) {
        int old = adapter.selectedPosition;
        adapter.selectedPosition = position;
        // The old row is refreshed to clear its marker and the new one to show it; tapping the
        // selected row refreshes it twice.
        adapter.notifyItemChanged(old);
        adapter.notifyItemChanged(position);
        // extra is called only when it is a Consumer; any other value, or null, skips the callback
        // and only moves the marker.
        if (adapter.extra instanceof Consumer) {
            ((Consumer<Integer>) adapter.extra).accept(position);
        }
    }
}
