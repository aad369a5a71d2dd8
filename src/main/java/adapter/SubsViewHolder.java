/*
 * Caches a subscription row's title, description, card and root item views; SubscriptionAdapter
 * assigns them after inflating the item layout.
 */
package adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public final class SubsViewHolder extends RecyclerView.ViewHolder {
    public TextView title;
    public TextView description;
    public ViewGroup card;
    public View item;

    public SubsViewHolder(@NonNull View itemView) {
        super(itemView);
    }

}
