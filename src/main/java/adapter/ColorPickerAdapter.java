/*
 * Feeds a RecyclerView of foreground colour swatches built from the CodeForeBean entries in items.
 * It uses the same item layout as the background adapter but a white check mark, and draws each
 * non-action row either as a gradient bitmap of iconSize pixels made by TemplateManager or as a
 * template bitmap chosen by picture name. setItems replaces the list contents, selectedPosition
 * marks the checked row with -1 for none, and clearSelection redraws the old row before resetting
 * it. Each bind attaches a new ForeColorClickListener holding this adapter and the row's holder,
 * while colorSelectListener and clickListener are public fields for callers to assign.
 */
package adapter;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import androidx.core.content.ContextCompat;
import app.resources.ColorRes;
import app.resources.DimenRes;
import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.ViewIds;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.App;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.manager.TemplateManager;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.CodeForeBean;

public final class ColorPickerAdapter extends RecyclerView.Adapter {

    /**
     * Raw list whose elements are cast to CodeForeBean on every bind.
     */
    public final ArrayList items = new ArrayList<>();
    public int selectedPosition = -1;
    /**
     * Read once at construction through App.instance, so the application instance must already
     * exist; it sets the pixel size of every generated gradient bitmap.
     */
    public final int iconSize = App.instance.getResources().getDimensionPixelOffset(DimenRes.color_icon_size_total);
    public OnColorSelectListener colorSelectListener;
    public ItemClickListener2 clickListener;

    /**
     * Copies the elements of the given list into items instead of keeping that list, so later
     * changes to the caller's list do not reach the adapter; null empties items and redraws all
     * rows.
     */
    @SuppressLint("NotifyDataSetChanged")
    public final void setItems(List items) {
        if (items != null) {
            this.items.clear();
            this.items.addAll(items);
        } else {
            this.items.clear();
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View holderView = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.item_color_list, parent, false);
        ColorPickerViewHolder holder = new ColorPickerViewHolder(holderView);
        holder.image = holderView.findViewById(ViewIds.item_img);
        holder.outline = holderView.findViewById(ViewIds.item_outline);
        holder.action = holderView.findViewById(ViewIds.item_action);
        holder.select = holderView.findViewById(ViewIds.item_select);
        holder.vip = holderView.findViewById(ViewIds.item_vip);

        holder.action.setBackground(ContextCompat.getDrawable(App.instance, DrawableIds.ic_btn_add_pic));
        // White check mark, where ColorAdapter uses a black one on the same layout.
        holder.select.setBackground(ContextCompat.getDrawable(App.instance, DrawableIds.ic_check_white_24dp));
        return holder;
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        ColorPickerViewHolder h = (ColorPickerViewHolder) holder;

        final CodeForeBean bean = (CodeForeBean) items.get(position);

        // Holders are recycled, so action and outline are hidden before the branches below turn on
        // what each row needs.
        h.action.setVisibility(View.GONE);
        h.outline.setVisibility(View.GONE);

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

        // mode plays the part of ColorAdapter.defaultPosition, but the palette test here is a null
        // start colour rather than a null picture name.
        if (mode == position && bean.getStartColor() == null) {
            h.image.setImageResource(DrawableIds.ic_palette_bg);
        } else if (TextUtils.equals(bean.getPicName(), "add")) {
            h.action.setBackgroundResource(DrawableIds.ic_btn_add_pic);
            h.action.setVisibility(View.VISIBLE);
            h.outline.setVisibility(View.VISIBLE);
            h.select.setVisibility(View.GONE);
            h.image.setImageResource(ColorRes.white);
        } else if (TextUtils.equals(bean.getPicName(), "del")) {
            h.action.setBackgroundResource(DrawableIds.ic_btn_clear);
            h.action.setVisibility(View.VISIBLE);
            h.outline.setVisibility(View.VISIBLE);
            h.select.setVisibility(View.GONE);
            h.image.setImageResource(ColorRes.white);
        } else {
            // An empty or null picture name means a colour swatch generated from the bean's start,
            // middle and end colours.
            if (TextUtils.isEmpty(bean.getPicName())) {
                final Bitmap bitmap = TemplateManager.createGradientBitmap(bean, iconSize);
                h.image.setImageBitmap(bitmap);
                // The outline shows only for all-white swatches: start and end exactly "#FFFFFF"
                // and the middle colour absent or also white; TextUtils.equals is case-sensitive,
                // so "#ffffff" does not match.
                if (TextUtils.equals(bean.getStartColor(), "#FFFFFF")
                        && TextUtils.equals(bean.getEndColor(), "#FFFFFF")
                        && (TextUtils.isEmpty(bean.getMidColor()) || TextUtils.equals(bean.getMidColor(), "#FFFFFF"))) {
                    h.outline.setVisibility(View.VISIBLE);
                }
            } else {
                // The bitmap is returned directly and set during binding, without going through
                // Glide.
                h.image.setImageBitmap(TemplateManager.loadBitmapFromTemplate(bean.getPicName()));
            }
        }
        h.itemView.setOnClickListener(new ForeColorClickListener(ColorPickerAdapter.this, h));
    }

    /**
     * 给颜色页，取消选中
     */
    public final void clearSelection() {
        // Skips the redraw for -1 or for an index past the end after the list shrank;
        // selectedPosition is reset to -1 either way.
        if (selectedPosition >= 0 && selectedPosition < items.size()) {
            notifyItemChanged(selectedPosition);
        }
        selectedPosition = -1;
    }


    @Override
    public final int getItemCount() {
        return items.size();
    }
    /**
     * Row index drawn as the palette tile when its bean has no start colour; being an instance
     * field, it is set before any bind reads it.
     */
    public final int mode = 1;
}
