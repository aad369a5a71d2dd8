/*
 * Holds a row's root view, title, value and subtitle texts, badge, divider and arrow; the
 * constructor only passes the row up, so the fields are assigned afterwards.
 */
package adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public final class TitleViewHolder extends RecyclerView.ViewHolder {

    public View view;
    public TextView titleText;
    public TextView valueText;
    public TextView subtitleText;
    public View badge;
    public View divider;
    public View arrow;

    /**
     * 构造函数
     *
     * @param itemView item视图
     */
    public TitleViewHolder(@NonNull View itemView) {
        super(itemView);
    }

}
