/*
 * Holds references to the views of one image-selection cell; the constructor records only the root
 * view, so every field stays null until a caller assigns it.
 */
package adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

public final class ImageSelectViewHolder extends RecyclerView.ViewHolder {
    public View vipView;
    public ImageView photo;
    public View selectView;
    public View outline;
    public ImageView badge;

    public ImageSelectViewHolder(View view) {
        super(view);
    }
}
