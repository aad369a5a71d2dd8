package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.resources.LayoutIds;
import app.resources.ViewIds;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.TypefaceBean;

/**
 * ItemListAdapter's kind 5, standing on its own: the font grid, each name drawn in its font, with
 * the selection mark and the VIP badge; a pick goes to extra.
 */
public final class FontListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The list is final, so callers change it in place and must notify the adapter themselves.
     */
    public final ArrayList<TypefaceBean> items = new ArrayList<>();
    /** -1 means nothing selected. */
    public int selectedPosition = -1;
    public OnTypefaceSelectedListener extra;

    @Override
    public int getItemCount() {
        return items.size();
    }

    /** Only a valid old row is redrawn; the index is cleared either way. */
    public void clearSelection() {
        if (selectedPosition >= 0 && selectedPosition < items.size()) {
            notifyItemChanged(selectedPosition);
        }
        selectedPosition = -1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FooterHolder holder = new FooterHolder(LayoutInflater.from(parent.getContext()).inflate(LayoutIds.item_text_list, parent, false));
        holder.container = holder.itemView.findViewById(ViewIds.item_typeface);
        holder.title = holder.itemView.findViewById(ViewIds.item_text_typeface);
        holder.action = holder.itemView.findViewById(ViewIds.item_select);
        // divider holds the item_vip view, which bind shows only for VIP fonts.
        holder.divider = holder.itemView.findViewById(ViewIds.item_vip);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FooterHolder typefaceHolder = (FooterHolder) holder;
        final TypefaceBean item = items.get(position);
        typefaceHolder.title.setText(item.getTypefaceName());
        //设置字体
        typefaceHolder.title.setTypeface(item.getTextTypeface());
        // Both the mark and the badge are set on every bind, so recycled holders keep neither from
        // an old row.
        typefaceHolder.action.setVisibility(selectedPosition == position ? View.VISIBLE : View.GONE);
        typefaceHolder.divider.setVisibility(item.getVip() ? View.VISIBLE : View.GONE);
        // A fresh listener per bind captures the current item and position.
        typefaceHolder.itemView.setOnClickListener(new FontClickListener(this, item, position, typefaceHolder));
    }
}
