/*
 * Holds a row's root view plus its checkbox and cover image, which FavTemplateAdapter assigns
 * right after construction in onCreateViewHolder.
 */
package adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

public final class HistoryItemHolder extends RecyclerView.ViewHolder {
    public CheckBox checkBox;
    public ImageView cover;

    public HistoryItemHolder(View itemView) {
        super(itemView);
    }
}
