/*
 * One adapter class serves five kinds of list, picked by viewType at construction. Mode 0 shows
 * logo templates and mode 1 color strings; modes 2 and 4 show two kinds of radio-option rows, and
 * any other value (5 from the no-argument constructor) shows typefaces. The untyped items field
 * holds the list for that mode and every method casts it accordingly, so a list of the wrong
 * element type fails with ClassCastException once bound. onCreateViewHolder picks the layout and
 * holder through the same switch and onBindViewHolder fills it. selectedPosition marks at most one
 * highlighted row, with -1 meaning none.
 */
package adapter;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;

import app.resources.ColorRes;
import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.StringResourceIds;
import app.resources.ViewIds;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.App;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.CodeLogoBean;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.TypefaceBean;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.util.QrFileHelper;

public final class ItemListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Fixed for the adapter's lifetime. This field, not the viewType argument that RecyclerView
     * passes, selects the layout, so one adapter never mixes row kinds.
     */
    public final int viewType;
    /**
     * An ArrayList whose element type depends on viewType; the int constructor leaves it null, so
     * it must be set before the list is laid out.
     */
    public Object items;
    /**
     * Index of the highlighted row, or -1 for none. The int constructor does not set it, so there
     * it starts at Java's default of 0.
     */
    public int selectedPosition;
    public Object extra;

    public ItemListAdapter(int viewType) {
        this.viewType = viewType;
    }

    @Override
    public final int getItemCount() {
        // viewType 3 is not listed, so it is counted as a typeface list, the same as in the other
        // switches.
        return switch (viewType) {
            case 0 -> ((ArrayList<CodeLogoBean>) items).size();
            case 1 -> ((ArrayList<String>) items).size();
            case 2 -> ((ArrayList<NamedFlag>) items).size();
            case 4 -> ((ArrayList<OptionItem>) items).size();
            default -> ((ArrayList<TypefaceBean>) items).size();
        };
    }

    @Override
    public long getItemId(int position) {
        // Only the color list gives each row an id, equal to its position; the other modes keep
        // RecyclerView's default, which is NO_ID.
        return switch (viewType) {
            case 1 -> position;
            default -> super.getItemId(position);
        };
    }

    /**
     * Typeface mode with an empty list and no selection, ready for the caller to fill.
     */
    public ItemListAdapter() {
        this.viewType = 5;
        items = new ArrayList<TypefaceBean>();
        selectedPosition = -1;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (viewType) {
            case 0 -> {
                LogoViewHolder h = (LogoViewHolder) holder;
                final CodeLogoBean item = ((ArrayList<CodeLogoBean>) items).get(position);
                // Every optional view is hidden and the old image cleared first, because a
                // recycled holder may still show the previous row's state.
                h.action.setVisibility(View.GONE);
                h.outline.setVisibility(View.GONE);
                h.vip.setVisibility(View.GONE);
                h.image.setImageDrawable(null);
                if (selectedPosition == position) {
                    h.select.setVisibility(View.VISIBLE);
                } else {
                    h.select.setVisibility(View.GONE);
                }
                if (item.getVip()) {
                    h.vip.setVisibility(View.VISIBLE);
                } else {
                    h.vip.setVisibility(View.GONE);
                }
                // The picture names "add" and "del" mark action tiles rather than templates. Both
                // show a button background and an outline and never the selection mark; only "add"
                // shows the vip badge.
                if (TextUtils.equals(item.getPicName(), "add")) {
                    h.action.setBackgroundResource(DrawableIds.ic_btn_add_pic);
                    h.action.setVisibility(View.VISIBLE);
                    h.outline.setVisibility(View.VISIBLE);
                    h.select.setVisibility(View.GONE);
                    h.vip.setVisibility(View.VISIBLE);
                } else if (TextUtils.equals(item.getPicName(), "del")) {
                    h.action.setBackgroundResource(DrawableIds.ic_btn_clear);
                    h.action.setVisibility(View.VISIBLE);
                    h.outline.setVisibility(View.VISIBLE);
                    h.select.setVisibility(View.GONE);
                    h.vip.setVisibility(View.GONE);
                } else {
                    File mFile = new File(App.instance.getFilesDir() + File.separator + "template/" + (item.getPicName()));
                    if (mFile.exists()) {
                        ((RequestBuilder) Glide.with(h.itemView.getContext())
                                .as(Drawable.class)
                                .load(mFile)
                                .i(ColorRes.global_background))
                                .into(h.image);
                    } else {
                        ((RequestBuilder) Glide.with(h.itemView.getContext())
                                .load("file:///android_asset/template/" + (item.getPicName()))
                                .i(ColorRes.global_background))
                                .into(h.image);
                    }
                }
                // The logo and typeface branches pass item before position and the option branches
                // pass position first; each branch also passes its own trailing int (0, 2, 3 or
                // 5).
                h.itemView.setOnClickListener(new MultiClickListener2(this, item, position, h, 0));
            }
            case 1 -> {
                ColorHistoryViewHolder h = (ColorHistoryViewHolder) holder;
                if (selectedPosition == position) {
                    h.select.setVisibility(View.VISIBLE);
                } else {
                    h.select.setVisibility(View.GONE);
                }
                ArrayList<String> colors = (ArrayList<String>) items;
                // An empty entry gets neither a swatch color nor a click listener. A non-empty one
                // must be in a format Color.parseColor accepts, such as "#FF0000", or binding
                // throws IllegalArgumentException.
                if (!colors.get(position).isEmpty()) {
                    h.swatch.setBackgroundColor(Color.parseColor(colors.get(position)));
                    h.group.setOnClickListener(new ColorClickListener(this, position, h, 0));
                }
            }
            case 2 -> {
                OptionHolder h = (OptionHolder) holder;
                final NamedFlag item = ((ArrayList<NamedFlag>) items).get(position);
                h.label.setText(item.name);
                if (selectedPosition == position) {
                    h.radioButton.setChecked(true);
                } else {
                    h.radioButton.setChecked(false);
                }
                // The enabled flag only controls whether the view found by ViewIds.item_vip is
                // shown.
                if (item.enabled) {
                    h.divider.setVisibility(View.VISIBLE);
                } else {
                    h.divider.setVisibility(View.GONE);
                }
                h.itemView.setOnClickListener(new MultiClickListener2(this, position, item, h, 2));
            }
            case 4 -> {
                RadioViewHolder h = (RadioViewHolder) holder;
                final OptionItem item = ((ArrayList<OptionItem>) items).get(position);
                h.title.setText(item.name);
                if (selectedPosition == position) {
                    h.radioButton.setChecked(true);
                } else {
                    h.radioButton.setChecked(false);
                }
                if (item.enabled) {
                    h.outline.setVisibility(View.VISIBLE);
                } else {
                    h.outline.setVisibility(View.GONE);
                }
                h.itemView.setOnClickListener(new MultiClickListener2(this, position, item, h, 3));
            }
            default -> {
                FooterHolder typefaceHolder = (FooterHolder) holder;
                final TypefaceBean item = ((ArrayList<TypefaceBean>) items).get(position);
                typefaceHolder.title.setText(item.getTypefaceName());
                //设置字体
                Typeface mTypeface = item.getTextTypeface();
                // Each name is drawn in its own typeface, so the row previews the font it names.
                typefaceHolder.title.setTypeface(mTypeface);
                // The selected typeface shows its select mark, and vip entries show the view found
                // by ViewIds.item_vip.
                if (selectedPosition == position) {
                    typefaceHolder.action.setVisibility(View.VISIBLE);
                } else {
                    typefaceHolder.action.setVisibility(View.GONE);
                }
                if (item.getVip()) {
                    typefaceHolder.divider.setVisibility(View.VISIBLE);
                } else {
                    typefaceHolder.divider.setVisibility(View.GONE);
                }
                typefaceHolder.itemView.setOnClickListener(new MultiClickListener2(this, item, position, typefaceHolder, 5));
            }
        }
    }

    /**
     * Unselects the current row, redrawing it only if its index is still inside the list. For
     * example, with selectedPosition 3 and two items nothing is redrawn, but the value is still
     * reset to -1.
     */
    public void clearSelection() {
        // The TypefaceBean cast is erased at runtime and only size is read, so this bounds check
        // works for any mode's list.
        if (selectedPosition >= 0 && selectedPosition < ((ArrayList<TypefaceBean>) items).size()) {
            notifyItemChanged(selectedPosition);
        }
        selectedPosition = -1;
    }

    /**
     * Color mode built from a comma-separated string. "#FF0000,#00FF00" gives two entries and an
     * empty string gives one empty entry; split drops trailing empty pieces, so "a,b," gives two
     * entries.
     */
    public ItemListAdapter(String optionsStr) {
        this.viewType = 1;
        selectedPosition = -1;
        String[] stringArray = optionsStr.split(",");
        // Copied into an ArrayList so the list supports add and remove, which the fixed-size
        // Arrays.asList view does not.
        items = new ArrayList<>(Arrays.asList(stringArray));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Switches on the field rather than the parameter, so every row of one adapter gets the
        // same layout.
        return switch (this.viewType) {
            case 0 -> {
                LogoViewHolder logoViewHolder = new LogoViewHolder(LayoutInflater.from(parent.getContext()).inflate(LayoutIds.item_logo_list, parent, false));
                logoViewHolder.image = logoViewHolder.itemView.findViewById(ViewIds.item_img);
                logoViewHolder.outline = logoViewHolder.itemView.findViewById(ViewIds.item_outline);
                logoViewHolder.action = logoViewHolder.itemView.findViewById(ViewIds.item_action);
                logoViewHolder.select = logoViewHolder.itemView.findViewById(ViewIds.item_select);
                logoViewHolder.vip = logoViewHolder.itemView.findViewById(ViewIds.item_vip);
                yield logoViewHolder;
            }
            case 1 -> {
                ColorHistoryViewHolder holder = new ColorHistoryViewHolder(LayoutInflater.from(parent.getContext()).inflate(LayoutIds.item_color_wheel_history, parent, false));
                holder.group = holder.itemView.findViewById(ViewIds.item_group);
                holder.swatch = holder.itemView.findViewById(ViewIds.item_img);
                holder.select = holder.itemView.findViewById(ViewIds.item_select);
                yield holder;
            }
            // Modes 2 and 4 inflate different layouts but look up the same three view ids.
            case 2 -> {
                OptionHolder holder = new OptionHolder(LayoutInflater.from(parent.getContext()).inflate(LayoutIds.item_setting_vip_list2, parent, false));
                holder.radioButton = holder.itemView.findViewById(ViewIds.item_radio_btn);
                holder.label = holder.itemView.findViewById(ViewIds.item_text);
                holder.divider = holder.itemView.findViewById(ViewIds.item_vip);
                yield holder;
            }

            case 4 -> {
                RadioViewHolder holder = new RadioViewHolder(LayoutInflater.from(parent.getContext()).inflate(LayoutIds.item_setting_vip_list, parent, false));
                holder.radioButton = holder.itemView.findViewById(ViewIds.item_radio_btn);
                holder.title = holder.itemView.findViewById(ViewIds.item_text);
                holder.outline = holder.itemView.findViewById(ViewIds.item_vip);
                yield holder;
            }
            // Any mode not listed, including 3 and 5, gets the typeface row.
            default -> {
                FooterHolder holder = new FooterHolder(LayoutInflater.from(parent.getContext()).inflate(LayoutIds.item_text_list, parent, false));
                holder.container = holder.itemView.findViewById(ViewIds.item_typeface);
                holder.title = holder.itemView.findViewById(ViewIds.item_text_typeface);
                holder.action = holder.itemView.findViewById(ViewIds.item_select);
                holder.divider = holder.itemView.findViewById(ViewIds.item_vip);
                yield holder;
            }
        };
    }
}
