/*
 * Looks up the two position tiles and their selection marks once, in the constructor, so binds and
 * clicks can toggle them without searching the view tree.
 */
package adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.resources.ViewIds;

public final class LogoPositionHolder extends RecyclerView.ViewHolder {
    public final View logoItem1;
    public final View logoItem2;
    public final View logoItemSelect1;
    public final View logoItemSelect2;

    public LogoPositionHolder(View itemView) {
        super(itemView);
        this.logoItem1 = itemView.findViewById(ViewIds.logo_item1);
        this.logoItemSelect1 = itemView.findViewById(ViewIds.logo_item_select1);
        this.logoItem2 = itemView.findViewById(ViewIds.logo_item2);
        this.logoItemSelect2 = itemView.findViewById(ViewIds.logo_item_select2);
    }
}
