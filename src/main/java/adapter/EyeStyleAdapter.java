/*
 * Shows CodeEyeBean eye styles in EditHolder rows, marking the row at selectedPosition and drawing
 * a restore entry for any bean whose picture or cover name is "del". onCreateViewHolder inflates
 * the edit-list layout, caches its views, sets the selection background and pads the image by a
 * dimension read through App.instance. onBindViewHolder sets the visibility of the action icon,
 * outline, selection mark and VIP badge, then loads a bitmap from the template by cover name first
 * and picture name second. Each bind attaches an EyeStyleClickListener built from this adapter and
 * the holder. selectedPosition and listener are public fields for callers to set.
 */
package adapter;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import qrcodegenerator.qrcreator.qrmaker.createqrcode.App;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.fragment.EditEyesFragment;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.manager.TemplateManager;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.CodeEyeBean;
import app.resources.ColorRes;
import app.resources.DimenRes;
import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.ViewIds;

public final class EyeStyleAdapter extends RecyclerView.Adapter {
    public int selectedPosition;
    public ArrayList items;
    public EditEyesFragment listener;

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        EditHolder holder = (EditHolder) viewHolder;
        CodeEyeBean bean = (CodeEyeBean) this.items.get(position);

        // "del" marks the entry that restores the default style
        boolean isRemove = TextUtils.equals(bean.getPicName(), "del") || TextUtils.equals(bean.getCover(), "del");

        // Action and outline start hidden on every bind so a recycled row drops restore styling;
        // only the restore branch shows them again.
        holder.action.setVisibility(View.GONE);
        holder.outline.setVisibility(View.GONE);

        // The restore entry never shows the selection mark, even when selectedPosition points at
        // it.
        if (isRemove || this.selectedPosition != position) {
            holder.select.setVisibility(View.GONE);
        } else {
            holder.select.setVisibility(View.VISIBLE);
        }

        if (bean.getVip()) {
            holder.vipBadge.setVisibility(View.VISIBLE);
        } else {
            holder.vipBadge.setVisibility(View.GONE);
        }

        ImageView image = holder.image;
        Bitmap bitmap = null;

        // Cover is checked before picName, so a bean with both uses its cover bitmap.
        if (isRemove) {
            holder.action.setImageResource(DrawableIds.ic_restore_black_24dp);
            holder.action.setVisibility(View.VISIBLE);
            holder.outline.setVisibility(View.VISIBLE);
            // A color resource passed to setImageResource fills the restore row's image with plain
            // white.
            image.setImageResource(ColorRes.white);
        } else if (!TextUtils.isEmpty(bean.getCover())) {
            bitmap = TemplateManager.loadBitmapFromTemplate(bean.getCover());
        } else if (!TextUtils.isEmpty(bean.getPicName())) {
            bitmap = TemplateManager.loadBitmapFromTemplate(bean.getPicName());
            image.setImageBitmap(bitmap);
        } else {
            // A bean with empty cover and empty picName leaves the image cleared.
            image.setImageBitmap(null);
        }

        // Every non-restore row sets the bitmap here, which is null when nothing was loaded, so an
        // image left by a recycled row is cleared too.
        if (!isRemove) {
            image.setImageBitmap(bitmap);
        }

        holder.itemView.setOnClickListener(new EyeStyleClickListener(this, holder));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.item_edit_list, parent, false);
        EditHolder holder = new EditHolder(view);
        holder.image = view.findViewById(ViewIds.item_img);
        holder.action = view.findViewById(ViewIds.item_action);
        holder.outline = view.findViewById(ViewIds.item_outline);
        holder.select = view.findViewById(ViewIds.item_select);
        holder.vipBadge = view.findViewById(ViewIds.item_vip);
        // Selection background and padding are applied once per created holder, not on each bind.
        holder.select.setBackgroundResource(DrawableIds.shape_edit_select_bg);
        int padding = App.instance.getResources().getDimensionPixelOffset(DimenRes.size_10dp);
        holder.image.setPadding(padding, padding, padding, padding);
        return holder;
    }
}
