/*
 * Caches a history row's thumbnail, title, info text, more button and checkbox; HistoryAdapter2
 * assigns the fields after inflating the row, so they are null before that.
 */
package adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public final class HistoryViewHolder2 extends RecyclerView.ViewHolder {
    public ImageView image;
    public TextView title;
    public TextView info;
    public ImageView moreButton;
    public CheckBox checkBox;

    public HistoryViewHolder2(@NonNull View itemView) {
        super(itemView);
    }
}
