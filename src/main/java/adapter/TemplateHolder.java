/*
 * Caches the views of one template grid cell: a GIF layer with four positioning holder views, two
 * alternative cover image views, a VIP badge, a selection mark and an id label, all assigned by
 * the adapter after construction.
 */
package adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class TemplateHolder extends RecyclerView.ViewHolder {
    public ImageView gifImage;
    public View gifHolderStart;
    public View gifHolderEnd;
    public View gifHolderTop;
    public View gifHolderBottom;
    public ImageView image;
    public ImageView imageCard;
    public ImageView vipBadge;
    public View selectMark;
    public TextView showId;

    public TemplateHolder(View view) {
        super(view);
    }
}
