/*
 * Holds the views of one edit-list row (image, action icon, outline, selection mark and VIP
 * badge), which the creating adapter assigns after construction.
 */
package adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

public final class EditHolder extends RecyclerView.ViewHolder {
    public ImageView image;
    public ImageView action;
    public View outline;
    public View select;
    public View vipBadge;

    public EditHolder(View view) {
        super(view);
    }
}
