/*
 * Binds each OptionItem to a radio row, checking only the row at selectedPosition and attaching a
 * SettingOptionClickListener that writes the choice through extra and then moves the check.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.bridge.SettingSelection;
import app.resources.LayoutIds;
import app.resources.ViewIds;

/**
 * The settings list dialog's rows (kind 4 of the minifier-merged ItemListAdapter, standing on its
 * own): a radio button, the option's name and, for a VIP option, its mark.
 */
public final class SettingListAdapter extends RecyclerView.Adapter<RadioViewHolder> {
    public ArrayList<OptionItem> items = new ArrayList<>();
    /** -1 means nothing selected. */
    public int selectedPosition = -1;
    /**
     * The dialog's selection context; while null a row tap does nothing.
     */
    public SettingSelection extra;

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RadioViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RadioViewHolder holder = new RadioViewHolder(LayoutInflater.from(parent.getContext()).inflate(LayoutIds.item_setting_vip_list, parent, false));
        holder.radioButton = holder.itemView.findViewById(ViewIds.item_radio_btn);
        holder.title = holder.itemView.findViewById(ViewIds.item_text);
        // The outline field holds the VIP mark view here.
        holder.outline = holder.itemView.findViewById(ViewIds.item_vip);
        return holder;
    }

    @Override
    public void onBindViewHolder(RadioViewHolder h, int position) {
        final OptionItem item = items.get(position);
        h.title.setText(item.name);
        // Example: selectedPosition -1 leaves every radio unchecked.
        h.radioButton.setChecked(selectedPosition == position);
        // enabled marks a premium option: it shows the VIP mark, and for an unpaid user its tap
        // opens the paywall instead of selecting it.
        h.outline.setVisibility(item.enabled ? View.VISIBLE : View.GONE);
        h.itemView.setOnClickListener(new SettingOptionClickListener(this, position, item, h));
    }
}
