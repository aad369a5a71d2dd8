/*
 * Caches the views of one dialog template cell (GIF layer with four positioning holders, cover
 * image, VIP badge and selection mark), which DialogTemplateAdapter assigns after construction.
 */
package adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

public final class TemplateViewHolder extends RecyclerView.ViewHolder {
    public ImageView gifImage;
    public View gifHolderStart;
    public View gifHolderEnd;
    public View gifHolderTop;
    public View gifHolderBottom;
    public ImageView image;
    public ImageView vipBadge;
    public View selectMark;

    public TemplateViewHolder(View view) {
        super(view);
    }
}
