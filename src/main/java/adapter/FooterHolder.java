/*
 * Caches the container, title, action and divider views of one footer row, assigned after
 * construction.
 */
package adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class FooterHolder extends RecyclerView.ViewHolder {
    public View container;
    public TextView title;
    public View action;
    public View divider;

    public FooterHolder(View view) {
        super(view);
    }
}
