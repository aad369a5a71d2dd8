/*
 * Holds the outline, title and radio button of a single-choice row; the constructor only passes
 * the row view up, so the fields are assigned after construction.
 */
package adapter;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 单选栏目布局
 */
public final class RadioViewHolder extends RecyclerView.ViewHolder {

    public View outline;
    public TextView title;
    public RadioButton radioButton;

    /**
     * 构造函数
     *
     * @param itemView item视图
     */
    public RadioViewHolder(@NonNull View itemView) {
        super(itemView);
    }

}
