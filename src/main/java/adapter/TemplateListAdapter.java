/*
 * Shows CodeBean templates in a grid and, when constructed with showFooter true, appends one
 * feedback footer after the last template. Items change only through replaceItems, which diffs old
 * against new with DiffUtil and then dispatches the resulting updates. Each template bind sets the
 * VIP badge, aligns an optional GIF background to the code area through constraint biases, loads
 * the cover via Glide into either a plain or a card-style image view, and can show a mark on
 * selectedPosition. The footer underlines a tip text and routes its tap through MainActivity.
 * onViewAttachedToWindow makes the footer span the whole staggered grid.
 */
package adapter;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import qrcodegenerator.qrcreator.qrmaker.createqrcode.activity.MainActivity;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.manager.TemplateManager;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.CodeBackBean;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.CodeBean;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.util.QrCodeUtils;
import app.resources.ColorRes;
import app.resources.LayoutIds;
import app.resources.StringResourceIds;
import app.resources.ViewIds;

public final class TemplateListAdapter extends RecyclerView.Adapter {
    public final boolean showFooter;
    public final ArrayList items = new ArrayList();
    /**
     * -1 matches no adapter position, so no row counts as selected until a caller sets it.
     */
    public int selectedPosition = -1;
    /**
     * When false, bind never touches selectMark, so it keeps the visibility the layout gave it.
     */
    public boolean showSelectedMark = false;
    /**
     * Chooses imageCard over image as the target for the cover, with the other view hidden.
     */
    public boolean highlightSelected = false;
    public OnCodeSelectedListener listener;

    public TemplateListAdapter(boolean showFooter) {
        this.showFooter = showFooter;
    }

    public final void replaceItems(List newItems) {
        ArrayList currentItems = this.items;
        // The diff is computed against the old contents before the list is cleared; computing it
        // afterwards would compare the new list with itself.
        DiffUtil.DiffResult result = DiffUtil.calculateDiff(new DiffCallback(currentItems, newItems, 1));
        currentItems.clear();
        currentItems.addAll(newItems);
        // Updates are dispatched only after the backing list holds the new items, so rebinds
        // triggered by them read new data.
        result.dispatchUpdatesTo(this);
    }

    @Override
    public int getItemCount() {
        // An empty list shows no rows at all, footer included: 0 items gives 0 rows, while 5 items
        // with showFooter gives 6.
        if (this.items.isEmpty()) {
            return 0;
        }
        if (this.showFooter) {
            return this.items.size() + 1;
        }
        return this.items.size();
    }

    // 1 is the feedback footer, 2 a template item
    @Override
    public int getItemViewType(int position) {
        if (!this.showFooter) {
            return 2;
        }
        // With the footer on, positions 0 to size − 1 are templates and position size is the
        // footer.
        if (position < this.items.size()) {
            return 2;
        }
        return 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The type is recomputed from the position, and the holder's class is checked as well
        // before casting.
        if (getItemViewType(position) != 1) {
            if (viewHolder instanceof TemplateHolder) {
                TemplateHolder holder = (TemplateHolder) viewHolder;
                CodeBean bean = (CodeBean) this.items.get(position);

                if (bean.getVip()) {
                    holder.vipBadge.setVisibility(View.VISIBLE);
                } else {
                    holder.vipBadge.setVisibility(View.GONE);
                }

                ConstraintLayout.LayoutParams start = (ConstraintLayout.LayoutParams) holder.gifHolderStart.getLayoutParams();
                ConstraintLayout.LayoutParams top = (ConstraintLayout.LayoutParams) holder.gifHolderTop.getLayoutParams();
                ConstraintLayout.LayoutParams end = (ConstraintLayout.LayoutParams) holder.gifHolderEnd.getLayoutParams();
                ConstraintLayout.LayoutParams bottom = (ConstraintLayout.LayoutParams) holder.gifHolderBottom.getLayoutParams();
                start.horizontalBias = 0;
                top.verticalBias = 0;
                end.horizontalBias = 0;
                bottom.verticalBias = 0;
                ImageView gifImage = holder.gifImage;
                gifImage.setImageDrawable(null);

                CodeBackBean background = bean.getBackground();
                if (background != null && !TextUtils.isEmpty(background.getPicName())) {
                    pl.droidsonroids.gif.GifDrawable gifDrawable = TemplateManager.loadGifDrawable(background.getPicName());
                    if (gifDrawable != null) {
                        Glide.with(holder.itemView.getContext()).load(gifDrawable).into(gifImage);

                        Rect canvasBounds = new Rect();
                        Rect qrBounds = new Rect();
                        QrCodeUtils.computeQrBounds(bean, QrCodeUtils.getCodeSize(), canvasBounds, qrBounds);

                        // Position the GIF holders so the animation lines up with the code area
                        if (qrBounds.width() != 0) {
                            // Vertical biases follow the same rule on the height, e.g. canvas
                            // height 500 with qrBounds top 100 and bottom 400 gives top = 100/300
                            // and bottom = 100/300, both about 0.333.
                            start.horizontalBias = qrBounds.left * 1.0f / qrBounds.width();
                            top.verticalBias = qrBounds.top * 1.0f / qrBounds.height();
                            end.horizontalBias = (canvasBounds.width() - qrBounds.right) * 1.0f / qrBounds.width();
                            bottom.verticalBias = (canvasBounds.height() - qrBounds.bottom) * 1.0f / qrBounds.height();
                        }
                    }
                }
                holder.gifHolderStart.setLayoutParams(start);
                holder.gifHolderTop.setLayoutParams(top);
                holder.gifHolderEnd.setLayoutParams(end);
                holder.gifHolderBottom.setLayoutParams(bottom);

                File file = TemplateManager.getCoverFile(bean);
                // When the cover file is absent, this bind changes neither image view's content
                // nor its visibility.
                if (file.exists()) {
                    // The cover goes into exactly one of the two views and the other is hidden, so
                    // changing highlightSelected and rebinding swaps which one shows.
                    ImageView targetImage = this.highlightSelected ? holder.imageCard : holder.image;
                    RequestBuilder req = ((RequestBuilder) Glide.with(holder.itemView.getContext())
                            .as(Drawable.class)
                            .load(file)
                            .placeholder(ColorRes.global_background));
                    req.into(targetImage);

                    if (this.highlightSelected) {
                        holder.imageCard.setVisibility(View.VISIBLE);
                        holder.image.setVisibility(View.GONE);
                    } else {
                        holder.imageCard.setVisibility(View.GONE);
                        holder.image.setVisibility(View.VISIBLE);
                    }
                }

                if (this.showSelectedMark) {
                    // With selectedPosition at -1, every row hides its mark.
                    if (this.selectedPosition == position) {
                        holder.selectMark.setVisibility(View.VISIBLE);
                    } else {
                        holder.selectMark.setVisibility(View.GONE);
                    }
                }

                // The listener receives the position as it was at bind time, along with the bean
                // and holder.
                holder.itemView.setOnClickListener(new TemplateListClickListener(this, bean, holder, position));
                // The id label is hidden and emptied on every bind.
                holder.showId.setVisibility(View.GONE);
                holder.showId.setText("");
            }
        } else if (viewHolder instanceof FeedbackHolder) {
            FeedbackHolder holder = (FeedbackHolder) viewHolder;
            // Any exception while building the footer text or its listener is caught and ignored,
            // so the footer keeps whatever it showed before.
            try {
                String text = viewHolder.itemView.getContext().getString(StringResourceIds.template_feedback_tip_go);
                SpannableString spannableString = new SpannableString(text);
                // The underline runs from index 0 to the text's length, covering the whole string.
                spannableString.setSpan(new UnderlineSpan(), 0, text.length(), 0);
                holder.goButton.setText(spannableString);
                // Opens the Mine tab's feedback dialog.
                holder.goButton.setOnClickListener(v -> {
                    // A tap from any context other than MainActivity does nothing.
                    if (v.getContext() instanceof MainActivity) {
                        ((MainActivity) v.getContext()).mineFragment.showFeedbackDialog();
                    }
                });
            } catch (Exception e) {
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType 1 builds the footer holder; any other value, including 2, builds a template
        // holder.
        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.item_template_bottom, parent, false);
            FeedbackHolder holder = new FeedbackHolder(view);
            holder.goButton = view.findViewById(ViewIds.template_feedback_go);
            return holder;
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.item_template_list, parent, false);
            TemplateHolder holder = new TemplateHolder(view);
            CardView cardView = view.findViewById(ViewIds.template_item_card);
            holder.gifImage = view.findViewById(ViewIds.item_img_gif);
            holder.gifHolderStart = view.findViewById(ViewIds.item_gif_holder_start);
            holder.gifHolderEnd = view.findViewById(ViewIds.item_gif_holder_end);
            holder.gifHolderTop = view.findViewById(ViewIds.item_gif_holder_top);
            holder.gifHolderBottom = view.findViewById(ViewIds.item_gif_holder_bottom);
            holder.image = view.findViewById(ViewIds.item_img);
            holder.imageCard = view.findViewById(ViewIds.item_img_card);
            holder.vipBadge = view.findViewById(ViewIds.item_vip);
            holder.selectMark = view.findViewById(ViewIds.item_select);
            holder.showId = view.findViewById(ViewIds.item_show_id);
            return holder;
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder viewHolder) {
        super.onViewAttachedToWindow(viewHolder);
        ViewGroup.LayoutParams params = viewHolder.itemView.getLayoutParams();
        // Only a StaggeredGridLayoutManager's params are changed; under any other layout manager
        // this does nothing extra.
        if (params != null && (params instanceof StaggeredGridLayoutManager.LayoutParams)) {
            StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) params;
            // The footer spans the full width of the grid
            if (getItemViewType(viewHolder.getLayoutPosition()) == 1) {
                // Template rows are left as they are, so each keeps a single column.
                layoutParams.setFullSpan(true);
            }
        }
    }
}
