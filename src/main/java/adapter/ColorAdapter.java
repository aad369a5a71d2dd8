/*
 * Feeds a RecyclerView grid of background swatches, one CodeBackBean per row in items.
 * onCreateViewHolder inflates the shared colour-item layout and caches its five child views in a
 * ColorViewHolder. onBindViewHolder resets those views, then draws one of five looks: the palette
 * tile, an add tile, a delete tile, a template picture, or a flat colour. selectedPosition marks
 * the one row showing the check mark, with -1 meaning none, and clearSelection redraws the old row
 * before resetting it. Each bind attaches a new BackColorClickListener holding this adapter, the
 * row's position, its bean and its holder.
 */
package adapter;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

import androidx.core.content.ContextCompat;
import app.resources.ColorRes;
import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.ViewIds;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.App;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.fragment.EditColorBackFragment;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.CodeBackBean;

public final class ColorAdapter extends RecyclerView.Adapter {

    /**
     * Row index drawn as the palette tile when its bean has no picture name; with the value 1 this
     * is the second row.
     */
    public final int defaultPosition = 1;
    /**
     * Index of the row that shows the check mark; -1 means no row is marked, and each bind
     * compares it with the row's position.
     */
    public int selectedPosition = -1;
    /**
     * Raw list whose elements are cast to CodeBackBean on every bind, so any other element type
     * fails there with ClassCastException.
     */
    public final ArrayList items = new ArrayList<>();
    /** The background page whose rows this adapter serves. */
    public EditColorBackFragment pickerListener;
    /** The palette tile's action (ColorBackListener opens the colour wheel). */
    public ItemClickListener2 shapeListener;
    /**
     * 清除选中状态，并通知RecyclerView更新相应的视图
     */
    public final void clearSelection() {
        // 检查选中位置是否在数据列表范围内
        if (selectedPosition >= 0 && selectedPosition < items.size()) {
            // 通知RecyclerView更新选中位置的视图
            notifyItemChanged(selectedPosition);
        }
        // 清除选中位置
        selectedPosition = -1;
    }


    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false lets RecyclerView attach the row itself while the row
        // still gets the parent's layout params.
        final View holderView = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.item_color_list, parent, false);
        ColorViewHolder holder = new ColorViewHolder(holderView);
        holder.image = holderView.findViewById(ViewIds.item_img);
        holder.outline = holderView.findViewById(ViewIds.item_outline);
        holder.action = holderView.findViewById(ViewIds.item_action);
        holder.select = holderView.findViewById(ViewIds.item_select);
        holder.vip = holderView.findViewById(ViewIds.item_vip);

        // These backgrounds are set once per holder; the add and delete branches of
        // onBindViewHolder replace the action background for their rows.
        holder.action.setBackground(ContextCompat.getDrawable(App.instance, DrawableIds.ic_btn_add_pic));
        holder.select.setBackground(ContextCompat.getDrawable(App.instance, DrawableIds.ic_check_black_24dp));
        return holder;
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        ColorViewHolder h = (ColorViewHolder) holder;
        final CodeBackBean bean = (CodeBackBean) items.get(position);

        // Recycled holders keep the previous row's visibility, so the optional overlays are hidden
        // first and each branch below turns on only what it needs.
        h.action.setVisibility(View.GONE);
        h.outline.setVisibility(View.GONE);
        // Cancels any Glide load still pending from the row this holder showed before, so a late
        // image cannot land on this row.
        Glide.with(h.itemView.getContext()).clear(h.image);
        if (selectedPosition == position) {
            h.select.setVisibility(View.VISIBLE);
        } else {
            h.select.setVisibility(View.GONE);
        }

        if (bean.getVip()) {
            h.vip.setVisibility(View.VISIBLE);
        } else {
            h.vip.setVisibility(View.GONE);
        }

        // Example: position 1 with a null picture name gets the palette icon, while position 1
        // named "add" fails this test and falls through to the add branch.
        if (defaultPosition == position && bean.getPicName() == null) {
            h.image.setImageResource(DrawableIds.ic_palette_bg);
        } else if (TextUtils.equals(bean.getPicName(), "add")) {
            h.action.setBackgroundResource(DrawableIds.ic_btn_add_pic);
            h.action.setVisibility(View.VISIBLE);
            h.outline.setVisibility(View.VISIBLE);
            h.select.setVisibility(View.GONE);
            h.image.setImageResource(ColorRes.white);
            // The add tile always shows the vip badge, overriding the bean's own flag applied
            // above.
            h.vip.setVisibility(View.VISIBLE);
        } else if (TextUtils.equals(bean.getPicName(), "del")) {
            h.action.setBackgroundResource(DrawableIds.ic_btn_clear);
            h.action.setVisibility(View.VISIBLE);
            h.outline.setVisibility(View.VISIBLE);
            h.select.setVisibility(View.GONE);
            h.image.setImageResource(ColorRes.white);
        } else if (!TextUtils.isEmpty(bean.getPicName())) {
            // A template picture is looked for first in the template folder under the app's files
            // directory, and only when no such file exists is it loaded from the assets template
            // folder.
            File destFile = new File(App.instance.getFilesDir()
                    + File.separator + "template" + "/" + bean.getPicName());
            if (destFile.exists()) {
                Glide.with(h.itemView.getContext())
                        .as(Drawable.class)
                        .load(destFile).placeholder(ColorRes.global_background).into(h.image);
            } else {
                Glide.with(h.itemView.getContext())
                        .load("file:///android_asset/template/" + bean.getPicName())
                        .placeholder(ColorRes.global_background).into(h.image);
            }
        } else {
            // Reached when the picture name is null or empty outside the palette case;
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
            final int color = Color.parseColor(bean.getColor());
            h.image.setImageDrawable(null);
            h.image.setBackgroundColor(color);
            // Only an exact opaque white gets the outline: "#FFFFFF" parses to Color.WHITE, but
            // "#FEFEFE" does not and stays without one.
            if (color == Color.WHITE) {
                h.outline.setVisibility(View.VISIBLE);
            } else {
                h.outline.setVisibility(View.GONE);
            }
        }
        // The listener keeps the position, bean and holder from this bind.
        h.itemView.setOnClickListener(new BackColorClickListener(this, position, bean, h));
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }
}
