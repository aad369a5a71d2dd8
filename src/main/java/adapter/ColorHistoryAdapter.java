/*
 * Shows a row of colour swatches parsed from a comma-separated string and marks the one at
 * selectedPosition. Each tap goes to a ColorClickListener, which reads items, extra and
 * selectedPosition back from this adapter. That listener applies the colour to the wheel held in
 * extra. It then redraws the old selected row through notifyItemChanged before it moves
 * selectedPosition.
 */
package adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;

import app.resources.LayoutIds;
import app.resources.ViewIds;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.util.ColorProgressListener;

/**
 * ItemListAdapter's kind 1, standing on its own: the colour wheel's history. A pick goes to the
 * wheel through extra.
 */
public final class ColorHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final ArrayList<String> items;
    /** -1 means nothing selected. */
    public int selectedPosition = -1;
    public ColorProgressListener extra;

    public ColorHistoryAdapter(String optionsStr) {
        // Split keeps empty pieces between commas, so "#FF0000,,#00FF00" gives three items with an
        // empty one in the middle, and bind skips it. Trailing empty pieces are dropped by
        // String.split. Every non-empty piece must be a format Color.parseColor accepts, or
        // binding throws.
        items = new ArrayList<>(Arrays.asList(optionsStr.split(",")));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /** Position is the stable id. */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ColorHistoryViewHolder holder = new ColorHistoryViewHolder(LayoutInflater.from(parent.getContext()).inflate(LayoutIds.item_color_wheel_history, parent, false));
        holder.group = holder.itemView.findViewById(ViewIds.item_group);
        holder.swatch = holder.itemView.findViewById(ViewIds.item_img);
        holder.select = holder.itemView.findViewById(ViewIds.item_select);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ColorHistoryViewHolder h = (ColorHistoryViewHolder) holder;
        // This is set on every bind, to either visible or gone, so a recycled holder never keeps
        // another row's mark.
        h.select.setVisibility(selectedPosition == position ? View.VISIBLE : View.GONE);
        // An empty entry gets neither a colour nor a new listener. A recycled holder then keeps
        // the swatch colour and click listener from the row it last showed.
        if (!items.get(position).isEmpty()) {
            h.swatch.setBackgroundColor(Color.parseColor(items.get(position)));
            h.group.setOnClickListener(new ColorClickListener(this, position, h, 0));
        }
    }
}
