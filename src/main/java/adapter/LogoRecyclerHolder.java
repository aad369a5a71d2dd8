/*
 * Carries the nested LogoListAdapter that LogoAdapter creates once per holder and refills on every
 * bind.
 */
package adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class LogoRecyclerHolder extends RecyclerView.ViewHolder {
    public LogoListAdapter logoAdapter;

    public LogoRecyclerHolder(View itemView) {
        super(itemView);
    }
}
