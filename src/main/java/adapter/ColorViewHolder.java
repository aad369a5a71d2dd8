/*
 * Caches the five views of a background colour row; ColorAdapter assigns each field after
 * construction, so they are null until then.
 */
package adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public final class ColorViewHolder extends RecyclerView.ViewHolder {
    public ImageView image;
    public View outline;
    public View action;
    public View select;
    public View vip;
    
    public ColorViewHolder(@NonNull View itemView) {
        super(itemView);
    }
}
