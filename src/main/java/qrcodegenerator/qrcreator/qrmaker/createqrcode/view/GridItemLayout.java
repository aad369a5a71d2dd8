package qrcodegenerator.qrcreator.qrmaker.createqrcode.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.resources.DrawableIds;
import app.resources.ViewIds;

/**
 * One cell of the create screen's type grid: the type's icon over its name, with a selection
 * frame shown for the type being edited. A tap reports the cell's type.
 */
public class GridItemLayout extends FrameLayout {
    /**
     * The cell itself is passed along with its type, so the receiver can change that cell's frame
     * without looking it up.
     */
    public interface OnItemClickListener {
        void onItemClicked(GridItemLayout gridItemLayout, String type);
    }

    public final ImageView iconView;
    public final TextView nameView;
    public final ImageView selectedView;
    /**
     * Stays null until setType is called, and a tap before then reports a null type.
     */
    private String type;
    private OnItemClickListener listener;

    public GridItemLayout(Context context, int nameRes, int iconRes, Typeface typeface) {
        super(context);
        setId(ViewIds.input_type_item);
        // GridLayout parameters with no row or column set, so the parent grid puts the cell in its
        // next free position.
        setLayoutParams(new GridLayout.LayoutParams());
        // Converts 32dp to pixels for the icon's width and height; at a density of 3 that is 96px.
        int icon = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32, getResources().getDisplayMetrics());
        selectedView = new ImageView(context);
        selectedView.setId(ViewIds.input_type_select);
        selectedView.setBackgroundResource(DrawableIds.shape_radiu_4dp_blue_bg);
        selectedView.setAlpha(0.25f);
        selectedView.setVisibility(GONE);
        // Added before the column, so the frame is drawn behind the icon and name, at a quarter
        // opacity.
        addView(selectedView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER);
        iconView = new ImageView(context);
        iconView.setId(ViewIds.input_type_img);
        iconView.setImageResource(iconRes);
        column.addView(iconView, new LinearLayout.LayoutParams(icon, icon));
        nameView = new TextView(context);
        nameView.setId(ViewIds.input_type_title);
        nameView.setText(nameRes);
        nameView.setGravity(Gravity.CENTER);
        nameView.setSingleLine(true);
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        // A null typeface keeps the TextView's default font.
        if (typeface != null) {
            nameView.setTypeface(typeface);
        }
        column.addView(nameView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        addView(column, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The listener is read at tap time, so it may be set after the cell is built.
        setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClicked(this, type);
            }
        });
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /** View.VISIBLE marks the cell as the selected type, View.GONE unmarks it. */
    public void setSelectedVisibility(int visibility) {
        selectedView.setVisibility(visibility);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
