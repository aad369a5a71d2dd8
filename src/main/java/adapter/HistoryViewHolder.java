/*
 * Holds the five views of one history row; the constructor only records the root, and
 * HistoryAdapter.onCreateViewHolder fills each field right after creating it.
 */
package adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class HistoryViewHolder extends RecyclerView.ViewHolder {
    public CheckBox checkBox;
    public ImageView typeIcon;
    public TextView titleView;
    public TextView infoView;
    public ImageView moreButton;

    public HistoryViewHolder(View v) {
        super(v);
    }
}
