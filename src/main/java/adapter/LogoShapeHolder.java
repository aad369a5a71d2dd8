/*
 * Holds the three shape tiles and their selection marks, which LogoAdapter assigns right after
 * construction; they are null until then.
 */
package adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class LogoShapeHolder extends RecyclerView.ViewHolder {
    public View logoItem1;
    public View logoItem2;
    public View logoItem3;
    public View logoItemSelect1;
    public View logoItemSelect2;
    public View logoItemSelect3;

    public LogoShapeHolder(View itemView) {
        super(itemView);
    }
}
