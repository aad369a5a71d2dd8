package adapter;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.resources.DrawableIds;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.manager.TemplateManager;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.CodeBackBean;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.CodeBean;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.CodeEyeBean;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.CodeForeBean;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.CodeLogoBean;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.CodePointBean;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.TypefaceBean;

/**
 * One row of the editor's style items (templates, colours, gradients, pictures, dots, eyes,
 * logos): a swatch of each with a VIP badge on VIP items; a tap reports the item and marks it.
 */
public final class EditStyleAdapter extends RecyclerView.Adapter<EditStyleAdapter.Holder> {

    public interface OnItemClickListener {
        void onItemClick(Object item, int position);
    }

    public final List<Object> dataList = new ArrayList<>();
    public int selectedPosition = -1;
    public OnItemClickListener listener;

    public EditStyleAdapter(List<?> items, OnItemClickListener listener) {
        if (items != null) dataList.addAll(items);
        this.listener = listener;
    }

    public void setData(List<?> items) {
        dataList.clear();
        if (items != null) dataList.addAll(items);
        notifyDataSetChanged();
    }

    public void clearSelection() {
        selectedPosition = -1;
        notifyDataSetChanged();
    }

    static final class Holder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView badge;

        Holder(FrameLayout root, ImageView image, TextView badge) {
            super(root);
            this.image = image;
            this.badge = badge;
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        float density = parent.getResources().getDisplayMetrics().density;
        int size = (int) (56 * density);
        FrameLayout root = new FrameLayout(parent.getContext());
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(size, size);
        lp.setMargins((int) (4 * density), (int) (4 * density), (int) (4 * density), (int) (4 * density));
        root.setLayoutParams(lp);
        root.setPadding(3, 3, 3, 3);
        ImageView image = new ImageView(parent.getContext());
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        root.addView(image, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        TextView badge = new TextView(parent.getContext());
        badge.setText("VIP");
        badge.setTextSize(9);
        badge.setTextColor(Color.WHITE);
        badge.setBackgroundColor(Color.parseColor("#FFB300"));
        root.addView(badge, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        return new Holder(root, image, badge);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        Object item = dataList.get(position);
        holder.image.setImageDrawable(null);
        holder.image.setBackground(null);
        Drawable color = null;
        Bitmap bitmap = null;
        boolean vip = false;
        if (item instanceof CodeBackBean) {
            CodeBackBean back = (CodeBackBean) item;
            vip = back.getVip();
            bitmap = TemplateManager.loadBitmapFromTemplate(back.getPicName());
            if (bitmap == null) color = colorOf(back.getColor());
        } else if (item instanceof CodeForeBean) {
            CodeForeBean fore = (CodeForeBean) item;
            vip = fore.getVip();
            bitmap = TemplateManager.loadBitmapFromTemplate(fore.getPicName());
            if (bitmap == null && !TextUtils.equals(fore.getStartColor(), fore.getEndColor())) {
                bitmap = TemplateManager.createGradientBitmap(fore, 96);
            }
            if (bitmap == null) color = colorOf(fore.getStartColor());
        } else if (item instanceof CodePointBean) {
            vip = ((CodePointBean) item).getVip();
            bitmap = TemplateManager.loadBitmapFromTemplate(((CodePointBean) item).getCover());
        } else if (item instanceof CodeEyeBean) {
            vip = ((CodeEyeBean) item).getVip();
            bitmap = TemplateManager.loadBitmapFromTemplate(((CodeEyeBean) item).getCover());
        } else if (item instanceof CodeLogoBean) {
            vip = ((CodeLogoBean) item).getVip();
            bitmap = TemplateManager.loadBitmapFromTemplate(((CodeLogoBean) item).getPicName());
        } else if (item instanceof TypefaceBean) {
            vip = ((TypefaceBean) item).getVip();
            bitmap = fontSample(((TypefaceBean) item).getTextTypeface());
        } else if (item instanceof CodeBean) {
            CodeBean bean = (CodeBean) item;
            vip = bean.getVip();
            TemplateManager.generateCoverIfMissing(bean);
            try {
                byte[] png = java.nio.file.Files.readAllBytes(TemplateManager.getCoverFile(bean).toPath());
                bitmap = android.graphics.BitmapFactory.decodeByteArray(png, 0, png.length);
            } catch (java.io.IOException e) {
                // No cover yet: the swatch stays empty.
            }
        }
        if (bitmap != null) holder.image.setImageBitmap(bitmap);
        else if (isAdd(item)) holder.image.setImageResource(DrawableIds.ic_btn_add_pic);
        else holder.image.setImageDrawable(color);
        holder.badge.setVisibility(vip ? View.VISIBLE : View.GONE);
        holder.itemView.setBackgroundColor(position == selectedPosition ? Color.parseColor("#FF4081") : Color.parseColor("#E0E0E0"));
        holder.itemView.setOnClickListener(v -> {
            int pos = holder.getAdapterPosition();
            if (pos < 0) return;
            int old = selectedPosition;
            selectedPosition = pos;
            notifyItemChanged(old);
            notifyItemChanged(pos);
            listener.onItemClick(dataList.get(pos), pos);
        });
    }

    /** The picture rows' "add" tile, which opens the gallery instead of applying a style. */
    private static boolean isAdd(Object item) {
        return item instanceof CodeBackBean && "add".equals(((CodeBackBean) item).getPicName())
                || item instanceof CodeForeBean && "add".equals(((CodeForeBean) item).getPicName())
                || item instanceof CodeLogoBean && "add".equals(((CodeLogoBean) item).getPicName());
    }

    /** A font's swatch: "Aa" drawn in it. */
    private static Bitmap fontSample(android.graphics.Typeface typeface) {
        Bitmap bitmap = Bitmap.createBitmap(96, 96, Bitmap.Config.ARGB_8888);
        android.graphics.Paint paint = new android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG);
        paint.setTypeface(typeface);
        paint.setTextSize(48);
        paint.setTextAlign(android.graphics.Paint.Align.CENTER);
        new android.graphics.Canvas(bitmap).drawText("Aa", 48, 64, paint);
        return bitmap;
    }

    private static Drawable colorOf(String color) {
        try {
            return new ColorDrawable(TextUtils.isEmpty(color) ? Color.BLACK : Color.parseColor(color));
        } catch (IllegalArgumentException e) {
            return new ColorDrawable(Color.BLACK);
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }
}
