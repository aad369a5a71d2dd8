package adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A logo tile: the image, its outline, the add/clear action, the selection mark and the VIP badge,
 * all assigned after construction.
 */
public final class LogoViewHolder extends RecyclerView.ViewHolder {
    public ImageView image;
    public View outline;
    public View action;
    public View select;
    public View vip;

    public LogoViewHolder(View itemView) {
        super(itemView);
    }
}
