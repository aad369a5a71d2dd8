package adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** One colour of the colour wheel's history: its tile, swatch and selection mark. */
public final class ColorHistoryViewHolder extends RecyclerView.ViewHolder {
    public View group;
    public View swatch;
    public View select;

    /**
     * The fields are filled by the adapter's onCreateViewHolder, not here.
     */
    public ColorHistoryViewHolder(View itemView) {
        super(itemView);
    }
}
