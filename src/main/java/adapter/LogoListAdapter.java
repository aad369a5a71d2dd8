/*
 * Binds one row of logo tiles, resetting each tile on every bind, then loading its picture from
 * the app's template folder or, failing that, from the bundled assets; selectedPosition picks the
 * tile with the selection mark, and each tile's LogoItemClickListener moves it.
 */
package adapter;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

import app.resources.ColorRes;
import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.ViewIds;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.App;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.CodeLogoBean;

/**
 * ItemListAdapter's kind 0, standing on its own: one row of logo tiles of the logo page, with the
 * "add" and "del" action tiles. callback is the row's Slot in its LogoAdapter.
 */
public final class LogoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * A picName of "add" or "del" makes an action tile; any other picName is looked up as a file
     * name under template/.
     */
    public final ArrayList<CodeLogoBean> items = new ArrayList<>();
    /** -1 means nothing selected; binding compares it against each position. */
    public int selectedPosition = -1;
    /**
     * While null, taps on tiles do nothing at all, not even moving the mark.
     */
    public Slot callback;

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LogoViewHolder holder = new LogoViewHolder(LayoutInflater.from(parent.getContext()).inflate(LayoutIds.item_logo_list, parent, false));
        holder.image = holder.itemView.findViewById(ViewIds.item_img);
        holder.outline = holder.itemView.findViewById(ViewIds.item_outline);
        holder.action = holder.itemView.findViewById(ViewIds.item_action);
        holder.select = holder.itemView.findViewById(ViewIds.item_select);
        holder.vip = holder.itemView.findViewById(ViewIds.item_vip);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LogoViewHolder h = (LogoViewHolder) holder;
        final CodeLogoBean item = items.get(position);
        // Holders are recycled, so every flag and the previous image are reset before this item's
        // state is applied.
        h.action.setVisibility(View.GONE);
        h.outline.setVisibility(View.GONE);
        h.vip.setVisibility(View.GONE);
        // Cancels a load still pending from the holder's earlier item so it cannot land on this
        // tile.
        Glide.with(h.itemView.getContext()).clear(h.image);
        h.image.setImageDrawable(null);
        // Example: with selectedPosition 3 only the tile at position 3 shows the mark; the action
        // tiles below hide it even when selected.
        h.select.setVisibility(selectedPosition == position ? View.VISIBLE : View.GONE);
        h.vip.setVisibility(item.getVip() ? View.VISIBLE : View.GONE);
        if (TextUtils.equals(item.getPicName(), "add")) {
            h.action.setBackgroundResource(DrawableIds.ic_btn_add_pic);
            h.action.setVisibility(View.VISIBLE);
            h.outline.setVisibility(View.VISIBLE);
            h.select.setVisibility(View.GONE);
            // The add tile always shows the VIP mark, whatever the bean's vip flag.
            h.vip.setVisibility(View.VISIBLE);
        } else if (TextUtils.equals(item.getPicName(), "del")) {
            h.action.setBackgroundResource(DrawableIds.ic_btn_clear);
            h.action.setVisibility(View.VISIBLE);
            h.outline.setVisibility(View.VISIBLE);
            h.select.setVisibility(View.GONE);
            h.vip.setVisibility(View.GONE);
        } else {
            // A file under the app's files dir wins over the asset of the same name.
            File mFile = new File(App.instance.getFilesDir() + File.separator + "template/" + item.getPicName());
            if (mFile.exists()) {
                Glide.with(h.itemView.getContext()).as(Drawable.class).load(mFile)
                        .placeholder(ColorRes.global_background).into(h.image);
            } else {
                Glide.with(h.itemView.getContext()).load("file:///android_asset/template/" + item.getPicName())
                        .placeholder(ColorRes.global_background).into(h.image);
            }
        }
        // The position is captured at bind time; the listener stores it as selectedPosition.
        h.itemView.setOnClickListener(new LogoItemClickListener(this, item, position, h));
    }
}
