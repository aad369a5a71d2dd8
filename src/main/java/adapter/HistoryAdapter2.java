/*
 * Lists saved History entries, each showing a type title, its name and a thumbnail taken from the
 * frame cover in the entry's JSON details. Each bind parses those details with Gson into a
 * CodeBean and passes both objects to the row's listeners for the more button and the row tap,
 * alongside the long-press and checkbox listeners. editMode switches rows between the more button
 * and a checkbox, and selectedPositions records the checked positions that set each checkbox on
 * bind. setEditMode clears that set, resets the host activity's count when edit mode is entered,
 * and redraws every row.
 */
package adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.util.ArrayList;

import app.resources.ColorRes;
import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.ViewIds;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.activity.HistoryCreateRef;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.CodeBean;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.History;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.util.QrFileHelper;

public final class HistoryAdapter2 extends RecyclerView.Adapter {
    public ArrayList items;
    public HistoryCreateRef host;


    /**
     * Checked row positions; bind tests membership with Integer.valueOf(position), so only Integer
     * elements can match.
     */
    public ArrayList selectedPositions;
    public boolean editMode = false;

    public final void setEditMode(boolean value) {
        // Returning early on an unchanged value keeps the current selection and avoids a full
        // redraw.
        if (editMode == value) return;

        // Xóa vị trí đã chọn khi thay đổi chế độ
        selectedPositions.clear();
        editMode = value;

        // Reset bộ đếm số lượng đã chọn
        if (editMode && host != null) {
            host.activity.selectedCount = 0;
            host.activity.updateSelection(true);
        }

        // A full redraw is needed because every visible row switches between the checkbox and the
        // more button.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View holderView = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.item_history_list, parent, false);
        HistoryViewHolder2 holder = new HistoryViewHolder2(holderView);
        CardView cardView = holderView.findViewById(ViewIds.history_item_card);
        holder.image = holderView.findViewById(ViewIds.history_item_img);
        holder.title = holderView.findViewById(ViewIds.history_item_title);
        holder.info = holderView.findViewById(ViewIds.history_item_info);
        holder.moreButton = holderView.findViewById(ViewIds.history_item_more);
        holder.checkBox = holderView.findViewById(ViewIds.history_item_checkbox);
        return holder;
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        HistoryViewHolder2 h = (HistoryViewHolder2) holder;
        final History historyBean = (History) items.get(position);
        h.title.setText(QrFileHelper.historyTypeStringRes(historyBean));
        String details = historyBean.getName();
        h.info.setText(details);
        // Gson returns null for null or empty details, which the frame check below tolerates;
        // malformed JSON throws JsonSyntaxException here.
        final CodeBean codeBean = new Gson().fromJson(historyBean.getDetails(), CodeBean.class);
        // Example: a frame with a non-empty cover string is loaded by Glide over a white
        // placeholder; no frame or an empty cover shows the bar-code drawable instead.
        if (codeBean != null && codeBean.getFrame() != null && !TextUtils.isEmpty(codeBean.getFrame().getCover())) {
            Glide.with(h.itemView.getContext()).load(codeBean.getFrame().getCover()).placeholder(ColorRes.white).into(h.image);
        } else {
            Glide.with(h.itemView.getContext()).load(DrawableIds.ic_view_code_bar).placeholder(DrawableIds.ic_type_text).into(h.image);
        }
        h.moreButton.setOnClickListener(new HistoryClickListener(this, codeBean, historyBean, 2));
        h.itemView.setOnLongClickListener(new HistoryLongClickListener2(this, 1));
        h.checkBox.setOnCheckedChangeListener(new CheckChangeListener(this, position, 2));
        h.itemView.setOnClickListener(new HistoryRowClickListener(this, h, codeBean, historyBean));
        h.checkBox.setChecked(selectedPositions.contains(Integer.valueOf(position)));
        // Edit mode makes the more button INVISIBLE rather than GONE, so it keeps its space and
        // the row layout does not shift.
        if (editMode) {
            h.checkBox.setVisibility(View.VISIBLE);
            h.moreButton.setVisibility(View.INVISIBLE);
        } else {
            h.moreButton.setVisibility(View.VISIBLE);
            h.checkBox.setVisibility(View.GONE);
        }

    }

    @Override
    public final int getItemCount() {
        return items.size();
    }
}
