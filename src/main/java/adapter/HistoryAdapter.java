/*
 * Shows the scan history as a RecyclerView list, with one row per History entry, and manages a
 * multi-select mode. onCreateViewHolder inflates a row and fills the holder's view fields.
 * onBindViewHolder writes the entry's type label and name, picks a type icon from its stored
 * result-type ordinals and loads it with Glide, then wires fresh listeners and the checkbox for
 * that position. setSelectionMode flips the mode, empties selectedPositions and rebinds every row.
 * histories and selectedPositions are never created here, so both must be assigned before the list
 * is shown.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.google.zxing.client.result.ParsedResultType;

import java.util.ArrayList;

import app.resources.DimenRes;
import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.ViewIds;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.App;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.activity.HistoryScanActivity;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.activity.HistoryScanRef;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.History;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.qr.result.URIResultHandler$URI_TYPE;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.util.QrFileHelper;

public final class HistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Backing list read by getItemCount and onBindViewHolder; adapter positions index straight
     * into it.
     */
    public ArrayList<History> histories;

    /**
     * Adapter positions of checked rows. onBindViewHolder boxes each int position and matches it
     * by value through contains, and the list is emptied whenever the mode changes.
     */
    public ArrayList<Integer> selectedPositions;
    public boolean selectionMode;
    /**
     * Optional link to the hosting screen; when it is null, entering selection mode updates only
     * the list itself.
     */
    public HistoryScanRef scanCallback;

    /**
     * Asking for the mode already in effect does nothing, so a repeated call neither clears the
     * selection nor rebinds.
     */
    public void setSelectionMode(boolean enabled) {
        if (selectionMode == enabled) {
            return;
        }
        selectedPositions.clear();
        selectionMode = enabled;
        // Only entering the mode informs the activity, resetting its counter to zero to match the
        // just-cleared list; leaving the mode touches only the adapter.
        if (selectionMode) {
            if (scanCallback != null) {
                HistoryScanActivity activity = scanCallback.activity;
                activity.selectedCount = 0;
                activity.updateSelectionMode(true);
            }
        }
        // Rebinds all rows so every checkbox and more button swaps its visibility for the new
        // mode.
        notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        return histories.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HistoryViewHolder historyHolder = (HistoryViewHolder) holder;
        History item = histories.get(position);
        // Returns a string resource id, so the int overload of setText resolves it to text.
        int i = QrFileHelper.historyTypeStringRes(item);
        historyHolder.titleView.setText(i);
        String displayName = item.getName();
        historyHolder.infoView.setText(displayName);
        RequestManager requestManager = Glide.with(historyHolder.itemView.getContext());
        int iconRes;
        // The stored type is an int compared against enum ordinals, so the match depends on the
        // enum's declared order; any value not listed here falls through to the text icon.
        if (item.getResultType() == ParsedResultType.TEXT.ordinal()) {
            iconRes = DrawableIds.ic_type_text;
        } else if (item.getResultType() == ParsedResultType.ADDRESSBOOK.ordinal()) {
            iconRes = DrawableIds.ic_type_contact;
        } else if (item.getResultType() == ParsedResultType.EMAIL_ADDRESS.ordinal()) {
            iconRes = DrawableIds.ic_type_email;
        } else if (item.getResultType() == ParsedResultType.PRODUCT.ordinal()) {
            iconRes = DrawableIds.ic_type_product;
        } else if (item.getResultType() == ParsedResultType.URI.ordinal()) {
            // URI entries are refined by their secondary type; a subtype not listed below gets the
            // plain text icon.
            if (item.getResultSecondType() == URIResultHandler$URI_TYPE.URI.ordinal()) {
                iconRes = DrawableIds.ic_type_url;
            } else if (item.getResultSecondType() == URIResultHandler$URI_TYPE.INSTAGRAM.ordinal()) {
                iconRes = DrawableIds.ic_type_instagram;
            } else if (item.getResultSecondType() == URIResultHandler$URI_TYPE.YOUTUBE.ordinal()) {
                iconRes = DrawableIds.ic_type_youtube;
            } else if (item.getResultSecondType() == URIResultHandler$URI_TYPE.FACEBOOK.ordinal()) {
                iconRes = DrawableIds.ic_type_facebook;
            } else if (item.getResultSecondType() == URIResultHandler$URI_TYPE.SPOTIFY.ordinal()) {
                iconRes = DrawableIds.ic_type_spotify;
            } else if (item.getResultSecondType() == URIResultHandler$URI_TYPE.VIBER.ordinal()) {
                iconRes = DrawableIds.ic_type_viber;
            } else if (item.getResultSecondType() == URIResultHandler$URI_TYPE.PAYPAL.ordinal()) {
                iconRes = DrawableIds.ic_type_paypal;
            } else if (item.getResultSecondType() == URIResultHandler$URI_TYPE.TWITTER.ordinal()) {
                iconRes = DrawableIds.ic_type_twitter;
            } else if (item.getResultSecondType() == URIResultHandler$URI_TYPE.WHATSAPP.ordinal()) {
                iconRes = DrawableIds.ic_type_whatsapp;
            } else if (item.getResultSecondType() == URIResultHandler$URI_TYPE.LINE.ordinal()) {
                iconRes = DrawableIds.ic_type_line;
            } else if (item.getResultSecondType() == URIResultHandler$URI_TYPE.LINKEDIN.ordinal()) {
                iconRes = DrawableIds.ic_type_linkedin;
            } else if (item.getResultSecondType() == URIResultHandler$URI_TYPE.TIKTOK.ordinal()) {
                iconRes = DrawableIds.ic_type_tiktok;
            } else {
                iconRes = DrawableIds.ic_type_text;
            }
        } else if (item.getResultType() == ParsedResultType.GEO.ordinal()) {
            iconRes = DrawableIds.ic_type_geo;
        } else if (item.getResultType() == ParsedResultType.TEL.ordinal()) {
            iconRes = DrawableIds.ic_type_tel;
        } else if (item.getResultType() == ParsedResultType.SMS.ordinal()) {
            iconRes = DrawableIds.ic_type_sms;
        } else if (item.getResultType() == ParsedResultType.CALENDAR.ordinal()) {
            iconRes = DrawableIds.ic_type_calendar;
        } else if (item.getResultType() == ParsedResultType.WIFI.ordinal()) {
            iconRes = DrawableIds.ic_type_wifi;
        } else if (item.getResultType() == ParsedResultType.ISBN.ordinal()) {
            iconRes = DrawableIds.ic_type_book;
        } else if (item.getResultType() == ParsedResultType.values().length) {
            // CLIPBOARD was the app's zxing fork's type after VIN; upstream zxing has none (ordinal 12).
            iconRes = DrawableIds.ic_type_clipboard;
        } else {
            iconRes = DrawableIds.ic_type_text;
        }
        ((RequestBuilder) requestManager.load(iconRes)
                .placeholder(DrawableIds.ic_type_text))
                .into(historyHolder.typeIcon);
        // Listeners are replaced on every bind because holders are recycled; each new one captures
        // this row's item or position, so a click never acts on an entry the view showed earlier.
        historyHolder.moreButton.setOnClickListener(new HistoryMoreClickListener(this, item));
        historyHolder.itemView.setOnLongClickListener(new HistoryLongClickListener2(this, 0));
        // Attached before the setChecked call below, so that call reaches this listener whenever
        // the recycled box's state differs from this row's.
        historyHolder.checkBox.setOnCheckedChangeListener(new CheckChangeListener(this, position, 1));
        historyHolder.itemView.setOnClickListener(new HistoryClickListener(this, historyHolder, item, 1));
        historyHolder.checkBox.setChecked(selectedPositions.contains(position));
        // In selection mode the more button is INVISIBLE rather than GONE, so it keeps its space
        // in the row; outside selection mode the checkbox is GONE and takes no space.
        if (selectionMode) {
            historyHolder.checkBox.setVisibility(View.VISIBLE);
            historyHolder.moreButton.setVisibility(View.INVISIBLE);
        } else {
            historyHolder.moreButton.setVisibility(View.VISIBLE);
            historyHolder.checkBox.setVisibility(View.GONE);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is still
        // passed so the layout params from the XML apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.item_history_list, parent, false);
        HistoryViewHolder holder = new HistoryViewHolder(view);
        CardView cardView = view.findViewById(ViewIds.history_item_card);
        holder.typeIcon = view.findViewById(ViewIds.history_item_img);
        holder.titleView = view.findViewById(ViewIds.history_item_title);
        holder.infoView = view.findViewById(ViewIds.history_item_info);
        holder.moreButton = view.findViewById(ViewIds.history_item_more);
        holder.checkBox = view.findViewById(ViewIds.history_item_checkbox);
        // 8dp is converted to whole pixels for the current density, for example 16px at density
        // 2.0; the resources come from the application instance, not from the parent's context.
        int paddingInPx = App.instance.getResources().getDimensionPixelOffset(DimenRes.size_8dp);
        holder.typeIcon.setPadding(paddingInPx, paddingInPx, paddingInPx, paddingInPx);
        return holder;
    }
}
