package adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder with an image and four more views, all assigned after construction.
 */
public final class LogoViewHolder extends RecyclerView.ViewHolder {
    public ImageView image;
    public View view1;
    public View view2;
    public View view3;
    public View view4;

    public LogoViewHolder(View itemView) {
        super(itemView);
    }
}
