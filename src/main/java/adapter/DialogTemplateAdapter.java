/*
 * Binds a list of CodeBean templates into cards for a dialog, using one view type and one
 * TemplateViewHolder layout for every position. onCreateViewHolder inflates the item layout and
 * caches its views on the holder. onBindViewHolder then sets the VIP badge and loads an animated
 * background GIF when the template names one. It lines that GIF up over the code area by setting
 * constraint biases on four holder views, loads the cover file through Glide, and attaches a
 * TemplateClickListener carrying this adapter and the bean. The public items list is read
 * directly, so it must be assigned before the RecyclerView asks for a count.
 */
package adapter;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.io.File;
import java.util.ArrayList;

import qrcodegenerator.qrcreator.qrmaker.createqrcode.manager.TemplateManager;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.CodeBackBean;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.CodeBean;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.util.QrCodeUtils;
import app.resources.ColorRes;
import app.resources.LayoutIds;
import app.resources.ViewIds;

public final class DialogTemplateAdapter extends RecyclerView.Adapter {
    public ArrayList items;
    public TemplateDialogListener listener;

    @Override
    public int getItemCount() {
        // items is dereferenced without a null check, so getItemCount fails if the list was never
        // assigned.
        if (this.items.size() == 0) {
            return 0;
        }
        return this.items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports type 2, so onCreateViewHolder never branches on viewType and
        // always builds a TemplateViewHolder.
        return 2;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // A holder of any other class is left unbound.
        if (viewHolder instanceof TemplateViewHolder) {
            TemplateViewHolder holder = (TemplateViewHolder) viewHolder;
            CodeBean bean = (CodeBean) this.items.get(position);
            if (bean.getVip()) {
                holder.vipBadge.setVisibility(View.VISIBLE);
            } else {
                holder.vipBadge.setVisibility(View.GONE);
            }

            // The four holder views' params are read once, changed in place, and written back
            // after the GIF branch, whichever path it takes.
            ConstraintLayout.LayoutParams start = (ConstraintLayout.LayoutParams) holder.gifHolderStart.getLayoutParams();
            ConstraintLayout.LayoutParams top = (ConstraintLayout.LayoutParams) holder.gifHolderTop.getLayoutParams();
            ConstraintLayout.LayoutParams end = (ConstraintLayout.LayoutParams) holder.gifHolderEnd.getLayoutParams();
            ConstraintLayout.LayoutParams bottom = (ConstraintLayout.LayoutParams) holder.gifHolderBottom.getLayoutParams();
            // Biases are reset to 0 on every bind because holders are recycled; without this, a
            // template with no GIF would keep the previous row's offsets.
            start.horizontalBias = 0;
            top.verticalBias = 0;
            end.horizontalBias = 0;
            bottom.verticalBias = 0;
            ImageView gifImage = holder.gifImage;
            // Clears a GIF left by a recycled row before checking whether this template has its
            // own.
            gifImage.setImageDrawable(null);

            CodeBackBean background = bean.getBackground();
            if (background != null && !TextUtils.isEmpty(background.getPicName())) {
                pl.droidsonroids.gif.GifDrawable gifDrawable = TemplateManager.loadGifDrawable(background.getPicName());
                // If no drawable comes back, the GIF view stays empty and all four biases stay at
                // 0.
                if (gifDrawable != null) {
                    Glide.with(holder.itemView.getContext()).load(gifDrawable).into(gifImage);

                    Rect canvasBounds = new Rect();
                    Rect qrBounds = new Rect();
                    // Both rects start empty and are filled by computeQrBounds; the bias math
                    // below reads canvasBounds as the outer extent and qrBounds as the area inside
                    // it.
                    QrCodeUtils.computeQrBounds(bean, QrCodeUtils.getCodeSize(), canvasBounds, qrBounds);

                    // Position the GIF holders so the animation lines up with the code area
                    if (qrBounds.width() != 0) {
                        // Each bias is the margin on that side divided by the code area's size on
                        // that axis, e.g. canvas width 1000 with qrBounds left 200 and right 800
                        // gives start = 200/600 ≈ 0.333 and end = (1000 − 800)/600 ≈ 0.333.
                        start.horizontalBias = qrBounds.left * 1.0f / qrBounds.width();
                        top.verticalBias = qrBounds.top * 1.0f / qrBounds.height();
                        end.horizontalBias = (canvasBounds.width() - qrBounds.right) * 1.0f / qrBounds.width();
                        bottom.verticalBias = (canvasBounds.height() - qrBounds.bottom) * 1.0f / qrBounds.height();
                    }
                }
            }
            // Params are written back on every bind so that reset biases also take effect, not
            // only computed ones.
            holder.gifHolderStart.setLayoutParams(start);
            holder.gifHolderTop.setLayoutParams(top);
            holder.gifHolderEnd.setLayoutParams(end);
            holder.gifHolderBottom.setLayoutParams(bottom);

            // The file is checked, generated if absent, then checked again; if it still does not
            // exist after generation, no cover load is started for this bind.
            File coverFile = TemplateManager.getCoverFile(bean);
            if (!coverFile.exists()) {
                TemplateManager.generateCoverIfMissing(bean);
            }
            if (coverFile.exists()) {
                ((RequestBuilder) Glide.with(holder.itemView.getContext())
                        .as(Drawable.class)
                        .load(coverFile)
                        .placeholder(ColorRes.global_background))
                        .into(holder.image);
            }

            // A new listener is made per bind so that a click refers to this bean, not to the one
            // a recycled holder showed earlier.
            holder.itemView.setOnClickListener(new TemplateClickListener(this, bean));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.item_dialog_template_list, parent, false);
        TemplateViewHolder holder = new TemplateViewHolder(view);
        CardView cardView = view.findViewById(ViewIds.template_item_card);
        holder.gifImage = view.findViewById(ViewIds.item_img_gif);
        holder.gifHolderStart = view.findViewById(ViewIds.item_gif_holder_start);
        holder.gifHolderEnd = view.findViewById(ViewIds.item_gif_holder_end);
        holder.gifHolderTop = view.findViewById(ViewIds.item_gif_holder_top);
        holder.gifHolderBottom = view.findViewById(ViewIds.item_gif_holder_bottom);
        holder.image = view.findViewById(ViewIds.item_img);
        holder.vipBadge = view.findViewById(ViewIds.item_vip);
        holder.selectMark = view.findViewById(ViewIds.item_select);
        return holder;
    }
}
