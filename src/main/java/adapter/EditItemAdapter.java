/*
 * Feeds a RecyclerView of dot-style choices, each a CodePointBean drawn with its template cover
 * bitmap. onCreateViewHolder inflates the edit item layout into an ImageSelectViewHolder and pads
 * its image by the 16dp dimension. onBindViewHolder resets the overlays, marks the selected row,
 * and draws either a restore tile for a "del" cover or the cover bitmap. items and listener are
 * public fields; items must be set before the list is shown, since getItemCount reads it without a
 * null check.
 */
package adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.resources.ColorRes;
import app.resources.DimenRes;
import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.ViewIds;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.App;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.manager.TemplateManager;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.CodePointBean;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.fragment.EditDotsFragment;

public final class EditItemAdapter extends RecyclerView.Adapter {

    /**
     * Starts at 0, so the first row shows the selection marker until another position is chosen.
     */
    public int selectedPosition = 0;
    public ArrayList items;
    public EditDotsFragment listener;

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View holderView = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.item_edit_list, parent, false);
        ImageSelectViewHolder holder = new ImageSelectViewHolder(holderView);
        holder.photo = holderView.findViewById(ViewIds.item_img);
        holder.badge = holderView.findViewById(ViewIds.item_action);
        holder.outline = holderView.findViewById(ViewIds.item_outline);
        holder.selectView = holderView.findViewById(ViewIds.item_select);
        holder.vipView = holderView.findViewById(ViewIds.item_vip);

        // The selection marker is drawn by the shape_edit_select_bg background rather than a check
        // icon.
        holder.selectView.setBackgroundResource(DrawableIds.shape_edit_select_bg);
        // Read per holder from the 16dp dimension and applied on all four sides, so the cover is
        // drawn inset within the tile.
        int padding = App.instance.getResources().getDimensionPixelOffset(DimenRes.size_16dp);
        holder.photo.setPadding(padding, padding, padding, padding);
        return holder;
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ImageSelectViewHolder h = (ImageSelectViewHolder) holder;
        final CodePointBean bean = (CodePointBean) items.get(position);
        // A cover named "del" marks the restore tile, which never shows the selection marker, even
        // at selectedPosition.
        final boolean isDel = TextUtils.equals(bean.getCover(), "del");

        // Recycled holders keep their last visibility, so badge and outline are hidden before the
        // branches below.
        h.badge.setVisibility(View.GONE);
        h.outline.setVisibility(View.GONE);
        if (isDel || selectedPosition != position) {
            h.selectView.setVisibility(View.GONE);
        } else {
            h.selectView.setVisibility(View.VISIBLE);
        }

        if (bean.getVip()) {
            h.vipView.setVisibility(View.VISIBLE);
        } else {
            h.vipView.setVisibility(View.GONE);
        }

        if (isDel) {
            // The restore tile shows the restore icon as its badge over a white image with the
            // outline visible.
            h.badge.setImageResource(DrawableIds.ic_restore_black_24dp);
            h.photo.setImageResource(ColorRes.white);
            h.badge.setVisibility(View.VISIBLE);
            h.outline.setVisibility(View.VISIBLE);
        } else {
            // A null or empty cover clears the image, so a recycled holder does not keep the
            // previous row's bitmap.
            if (!TextUtils.isEmpty(bean.getCover())) {
                h.photo.setImageBitmap(TemplateManager.loadBitmapFromTemplate(bean.getCover()));
            } else {
                h.photo.setImageBitmap(null);
            }
        }

        // A new listener is made on every bind so it holds this holder.
        h.itemView.setOnClickListener(new DotStyleClickListener(EditItemAdapter.this, h));
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }
}
