/*
 * Shows one row per barcode format name in items, with a localized title, two hint lines chosen by
 * the format string and a selection marker on the row at selectedPosition. The title comes from
 * QrFileHelper's label lookup, except for "AUTO", which always gets the general-types string. Each
 * hint comes from a switch on the exact format name, and unknown names fall to a default hint.
 * Each bind gives the row a new PositionClickListener that carries this adapter, the row's
 * position and kind 1.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Objects;

import app.resources.LayoutIds;
import app.resources.StringResourceIds;
import app.resources.ViewIds;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.util.QrFileHelper;

/**
 * The barcode type list (kind 3 of the minifier-merged ItemListAdapter, standing on its own): one
 * row per type name with its label and hints; extra is told the picked position.
 */
public final class BarcodeTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Format names such as "Code 128" or "AUTO". The switches below match them exactly, including
     * case and spaces, so a differently spelled name gets the default hints. There is no default
     * value, so items must be assigned before the list asks getItemCount for its length.
     */
    public String[] items;
    /** The row showing the selection marker. */
    public int selectedPosition;
    public Object extra;

    @Override
    public final int getItemCount() {
        return items.length;
    }

    /**
     * The position doubles as the id, so an id belongs to a row slot and not to a format name.
     * Reordering items would give each name a different id.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TitleViewHolder h = (TitleViewHolder) holder;
        String[] mTypeBack = items;
        // The helper's label is replaced for "AUTO", so the helper's own result for that name is
        // never shown.
        int textResId = QrFileHelper.barcodeFormatLabelRes(mTypeBack[position]);
        if (Objects.equals(mTypeBack[position], "AUTO")) {
            textResId = StringResourceIds.general_types;
        }
        h.titleText.setText(textResId);

        // The second line (valueText) gets a hint for each format. A name outside the list, such
        // as "QR Code", falls to the default and shows hint2_auto. "AUTO" itself gets a different
        // string, hint3_auto.
        String format = mTypeBack[position];
        int des2ResId;
        switch (format) {
            case "Code 39": {
                des2ResId = StringResourceIds.hint2_code_39;
                break;
            }
            case "Code 93": {
                des2ResId = StringResourceIds.hint2_code_93;
                break;
            }
            case "Code 128": {
                des2ResId = StringResourceIds.hint2_code_128;
                break;
            }
            case "Data Matrix": {
                des2ResId = StringResourceIds.hint2_data_matrix;
                break;
            }
            case "AZTEC": {
                des2ResId = StringResourceIds.hint2_aztec;
                break;
            }
            case "PDF417": {
                des2ResId = StringResourceIds.hint2_pdf417;
                break;
            }
            case "AUTO": {
                des2ResId = StringResourceIds.hint3_auto;
                break;
            }
            case "EAN-8": {
                des2ResId = StringResourceIds.hint2_ean_8;
                break;
            }
            case "UPC-E": {
                des2ResId = StringResourceIds.hint2_upc_e;
                break;
            }
            case "EAN-13": {
                des2ResId = StringResourceIds.hint2_ean_13;
                break;
            }
            case "UPC-A": {
                des2ResId = StringResourceIds.hint2_upc_a;
                break;
            }
            case "Code 39 Extended": {
                des2ResId = StringResourceIds.hint2_code_39ex;
                break;
            }
            case "ITF-14": {
                des2ResId = StringResourceIds.hint2_itf_14;
                break;
            }
            case "DataBar": {
                des2ResId = StringResourceIds.hint2_databar;
                break;
            }
            case "ITF": {
                des2ResId = StringResourceIds.hint2_itf;
                break;
            }
            case "ISBN": {
                des2ResId = StringResourceIds.hint2_isbn;
                break;
            }
            case "Code 11": {
                des2ResId = StringResourceIds.hint2_code_11;
                break;
            }
            case "Codabar": {
                des2ResId = StringResourceIds.hint2_codabar;
                break;
            }
            default: {
                des2ResId = StringResourceIds.hint2_auto;
                break;
            }
        }

        h.valueText.setText(des2ResId);
        String format2 = mTypeBack[position];
        int des1ResId;
        // The first hint (subtitle) shares strings between similar formats. Code 128 and Code 39
        // Extended use one, Data Matrix and AZTEC another, EAN-8 and UPC-E another, and ITF-14 and
        // DataBar another. "AUTO" gets 0 to mean no text, and an unlisted name falls to the
        // EAN-8/UPC-E string.
        switch (format2) {
            case "Code 39":
                des1ResId = StringResourceIds.hint1_code_39;
                break;
            case "Code 93":
                des1ResId = StringResourceIds.hint1_code_93;
                break;
            case "Code 128":
                des1ResId = StringResourceIds.hint1_code_128_39ex;
                break;
            case "Data Matrix":
                des1ResId = StringResourceIds.hint1_data_matrix_aztec;
                break;
            case "AZTEC":
                des1ResId = StringResourceIds.hint1_data_matrix_aztec;
                break;
            case "PDF417":
                des1ResId = StringResourceIds.hint1_pdf417;
                break;
            case "AUTO":
                des1ResId = 0;
                break;
            case "EAN-8":
                des1ResId = StringResourceIds.hint1_ean_8_upc_e;
                break;
            case "UPC-E":
                des1ResId = StringResourceIds.hint1_ean_8_upc_e;
                break;
            case "EAN-13":
                des1ResId = StringResourceIds.hint1_ean_13;
                break;
            case "UPC-A":
                des1ResId = StringResourceIds.hint1_upc_a;
                break;
            case "Code 39 Extended":
                des1ResId = StringResourceIds.hint1_code_128_39ex;
                break;
            case "ITF-14":
                des1ResId = StringResourceIds.hint1_itf_14_databar;
                break;
            case "DataBar":
                des1ResId = StringResourceIds.hint1_itf_14_databar;
                break;
            case "ITF":
                des1ResId = StringResourceIds.hint1_itf;
                break;
            case "ISBN":
                des1ResId = StringResourceIds.hint1_isbn;
                break;
            case "Code 11":
                des1ResId = StringResourceIds.hint1_code_11;
                break;
            case "Codabar":
                des1ResId = StringResourceIds.hint1_codabar;
                break;
            default:
                des1ResId = StringResourceIds.hint1_ean_8_upc_e;
                break;
        }
        // 0 is AUTO's no-text marker, and setText is skipped for it because 0 is not a valid
        // resource id. In both branches the subtitle view ends up GONE.
        if (des1ResId == 0) {
            h.subtitleText.setVisibility(View.GONE);
        } else {
            h.subtitleText.setVisibility(View.GONE);
            h.subtitleText.setText(des1ResId);
        }
        // Both markers are reset to GONE first because holders are recycled. A holder last bound
        // to the selected row would otherwise carry its marker onto another row.
        h.divider.setVisibility(View.GONE);
        h.arrow.setVisibility(View.GONE);
        if (position == selectedPosition) {
            h.divider.setVisibility(View.VISIBLE);
            h.arrow.setVisibility(View.VISIBLE);
        }
        // The listener captures the position at bind time. Rows therefore need rebinding through a
        // notify call whenever items shift, or a tap reports a stale position.
        h.view.setOnClickListener(new PositionClickListener(this, position, 1));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Views are found once per holder, so each later bind only sets text, visibility and the
        // click listener.
        TitleViewHolder holder = new TitleViewHolder(LayoutInflater.from(parent.getContext()).inflate(LayoutIds.item_type_barcode_list, parent, false));
        holder.view = holder.itemView.findViewById(ViewIds.input_type_item);
        ImageView iconView = holder.itemView.findViewById(ViewIds.input_type_img);
        holder.titleText = holder.itemView.findViewById(ViewIds.input_type_title);
        holder.subtitleText = holder.itemView.findViewById(ViewIds.input_type_des1);
        holder.valueText = holder.itemView.findViewById(ViewIds.input_type_des2);
        holder.divider = holder.itemView.findViewById(ViewIds.input_type_select);
        holder.arrow = holder.itemView.findViewById(ViewIds.input_type_select2);
        holder.badge = holder.itemView.findViewById(ViewIds.vip_icon);
        return holder;
    }
}
