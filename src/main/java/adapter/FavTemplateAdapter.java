/*
 * Shows saved favourite templates as a grid of cover images with checkboxes for multi-select. Each
 * History row's details are parsed from JSON into a CodeBean to find a cover path. If the bean has
 * no cover, it falls back to a PNG named by the bean id under the app's files directory. Selection
 * lives in selectedPositions plus the selectionMode flag: setSelectionMode clears it and resets
 * the screen's count, while CheckChangeListener in mode 0 edits it row by row. A non-zero cardSize
 * makes each card a square fitted to that width.
 */
package adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;

import qrcodegenerator.qrcreator.qrmaker.createqrcode.App;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.activity.FavTemplateActivity;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.activity.FavTemplateRef;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.CodeBean;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.History;
import app.resources.ColorRes;
import app.resources.LayoutIds;
import app.resources.ViewIds;

public final class FavTemplateAdapter extends RecyclerView.Adapter {
    /**
     * Cell width used to size each card; 0 keeps the card's layout size, and the margins are
     * subtracted to get the square side.
     */
    public int cardSize;
    public ArrayList histories;
    /**
     * Holds boxed adapter positions, not History objects, so entries only match rows while
     * histories keeps its order.
     */
    public ArrayList selectedPositions;
    public boolean selectionMode;
    public FavTemplateRef selectionListener;

    @Override
    public final int getItemCount() {
        return this.histories.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HistoryItemHolder historyItemHolder = (HistoryItemHolder) holder;
        History history = (History) this.histories.get(position);
        // A new Gson is built on each bind; if fromJson returns null, no cover is loaded for this
        // row.
        CodeBean bean = (CodeBean) new Gson().fromJson(history.getDetails(), CodeBean.class);
        if (bean != null) {
            String cover = bean.getFrame().getCover();
            // The fallback is only used when the bean has no cover and the file exists; for
            // example, id 42 gives filesDir + "/cover/42.png".
            if (TextUtils.isEmpty(cover) && new File(App.instance.getFilesDir() + File.separator + "cover/" + bean.getId() + ".png").exists()) {
                cover = App.instance.getFilesDir() + File.separator + "cover/" + bean.getId() + ".png";
            }
            if (!TextUtils.isEmpty(cover)) {
                Glide.with(historyItemHolder.itemView.getContext()).load(cover).placeholder(ColorRes.global_background).into(historyItemHolder.cover);
            }
        }
        // Listeners are attached before setChecked. If setChecked changes the box, the new
        // CheckChangeListener fires with a value equal to the list's own contains result, so the
        // list stays the same and only the count is sent again in selection mode.
        historyItemHolder.itemView.setOnLongClickListener(new HistoryLongClickListener(this, history));
        historyItemHolder.checkBox.setOnCheckedChangeListener(new CheckChangeListener(this, position, 0));
        historyItemHolder.itemView.setOnClickListener(new HistoryClickListener(this, historyItemHolder, history, 0));
        historyItemHolder.checkBox.setChecked(this.selectedPositions.contains(Integer.valueOf(position)));
        if (this.selectionMode) {
            historyItemHolder.checkBox.setVisibility(View.VISIBLE);
        } else {
            historyItemHolder.checkBox.setVisibility(View.GONE);
        }
    }

    public final void setSelectionMode(boolean selectionMode) {
        // Only a real change clears the selection and redraws. Turning the mode on also tells the
        // activity the count is 0, while turning it off clears the list without sending a count.
        if (this.selectionMode != selectionMode) {
            this.selectedPositions.clear();
            this.selectionMode = selectionMode;
            if (selectionMode) {
                FavTemplateRef favTemplateRef = this.selectionListener;
                if (favTemplateRef != null) {
                    FavTemplateActivity activity = favTemplateRef.activity;
                    activity.selectedCount = 0;
                    activity.updateSelection(true);
                }
            }
            // Rebinding every row shows or hides all the checkboxes and unchecks them, since the
            // selection list is now empty.
            notifyDataSetChanged();
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.item_fav_template_list, parent, false);
        HistoryItemHolder historyItemHolder = new HistoryItemHolder(view);
        CardView cardView = view.findViewById(ViewIds.history_item_card);
        historyItemHolder.cover = view.findViewById(ViewIds.history_item_img);
        historyItemHolder.checkBox = view.findViewById(ViewIds.history_item_checkbox);
        // Worked example: a cardSize of 300 with left and right margins of 8 each gives a card of
        // 284 by 284.
        if (!(this.cardSize == 0 || cardView == null)) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) cardView.getLayoutParams();
            int i = (this.cardSize - layoutParams.leftMargin) - layoutParams.rightMargin;
            layoutParams.height = i;
            layoutParams.width = i;
            cardView.setLayoutParams(layoutParams);
        }
        return historyItemHolder;
    }
}
