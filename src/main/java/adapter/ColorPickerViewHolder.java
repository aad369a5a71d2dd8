/*
 * Holds the five child views of a foreground colour row; ColorPickerAdapter assigns them after
 * inflating, and the constructor only passes the row up.
 */
package adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public final class ColorPickerViewHolder extends RecyclerView.ViewHolder {

    public ImageView image;
    public View outline;
    public View action;
    public View select;
    public View vip;
    
    public ColorPickerViewHolder(@NonNull View itemView) {
        super(itemView);
    }

}
