/*
 * Lays out a logo editor as a fixed list of six rows, each with a view type equal to its position.
 * Row 0 is a title, and rows 1 to 3 each host a horizontal LogoListAdapter filled from firstList,
 * secondList and thirdList. Row 4 is a three-way shape picker and row 5 a two-way position picker.
 * selectedType and selectedValue mark which nested list has a highlighted entry, while shapeIndex
 * and positionIndex mark the chosen shape and position. Clicks go through Slot, ShapeClickListener
 * and LogoPositionClickListener, which update these fields and notify listener.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.dispatch.LogoSelectListener;
import app.resources.LayoutIds;
import app.resources.ViewIds;

public final class LogoAdapter extends RecyclerView.Adapter {
    public ArrayList firstList;
    public LogoSelectListener listener;
    /**
     * The chosen logo position; only 0 and 1 show a mark in row 5.
     */
    public int positionIndex;
    public ArrayList secondList;
    /**
     * The row, 1 to 3, whose nested list highlights selectedValue; every other list row gets -1.
     */
    public int selectedType;
    public int selectedValue;
    /**
     * Uses its own mapping: 1 marks the first shape tile, 0 the second and 2 the third, matching
     * what ShapeClickListener stores.
     */
    public int shapeIndex;
    public ArrayList thirdList;

    @Override
    public final int getItemCount() {
        // The row count is fixed at six whatever the lists hold; a row whose list is null shows an
        // empty strip.
        return 6;
    }

    @Override
    public final int getItemViewType(int position) {
        // Giving each position its own view type means holders are never shared between rows, so
        // every row keeps the layout built for it.
        return position;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 builds a LogoPositionHolder on the title layout; onBindViewHolder has no branch
        // for position 0, so nothing is bound there.
        if (viewType == 0) {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.item_logo_title, parent, false);
            return new LogoPositionHolder(inflate);
        } else if (viewType == 4) {
            View inflate2 = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.item_logo_shape, parent, false);
            LogoShapeHolder logoShapeHolder = new LogoShapeHolder(inflate2);
            logoShapeHolder.logoItem1 = inflate2.findViewById(ViewIds.logo_item1);
            logoShapeHolder.logoItemSelect1 = inflate2.findViewById(ViewIds.logo_item_select1);
            logoShapeHolder.logoItem2 = inflate2.findViewById(ViewIds.logo_item2);
            logoShapeHolder.logoItemSelect2 = inflate2.findViewById(ViewIds.logo_item_select2);
            logoShapeHolder.logoItem3 = inflate2.findViewById(ViewIds.logo_item3);
            logoShapeHolder.logoItemSelect3 = inflate2.findViewById(ViewIds.logo_item_select3);
            return logoShapeHolder;
        } else if (viewType == 5) {
            View inflate3 = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.item_logo_position, parent, false);
            return new LogoPositionHolder(inflate3);
        } else {
            View rvView = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.item_logo_rv, parent, false);
            LogoRecyclerHolder logoRecyclerHolder = new LogoRecyclerHolder(rvView);
            RecyclerView rvLogoColor = rvView.findViewById(ViewIds.item_rv);
            LogoListAdapter listAdapter = new LogoListAdapter();
            listAdapter.selectedPosition = -1;
            logoRecyclerHolder.logoAdapter = listAdapter;
            LinearLayoutManager llm = new LinearLayoutManager(parent.getContext(), LinearLayoutManager.HORIZONTAL, false);
            rvLogoColor.setNestedScrollingEnabled(false);
            rvLogoColor.setAdapter(listAdapter);
            rvLogoColor.setLayoutManager(llm);
            // With no item animator, rebinding a whole strip swaps the highlight without change
            // animations.
            rvLogoColor.setItemAnimator(null);
            return logoRecyclerHolder;
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position == 1) {
            LogoListAdapter logoItemAdapter = ((LogoRecyclerHolder) holder).logoAdapter;
            int type = this.selectedType;
            int value = this.selectedValue;
            // Example: selectedType 2 with selectedValue 4 highlights item 4 in row 2 and sets
            // rows 1 and 3 to -1.
            logoItemAdapter.selectedPosition = position == type ? value : -1;
            // Slot's last argument is the list index: 0, 1 and 2 for rows 1, 2 and 3.
            logoItemAdapter.callback = new Slot(this, position, 0);
            ArrayList firstList = this.firstList;
            ArrayList items = logoItemAdapter.items;
            // The nested list is emptied and refilled from the shared list on every bind, so
            // changes to firstList appear only after a rebind.
            items.clear();
            if (firstList != null) {
                items.addAll(firstList);
            }
            logoItemAdapter.notifyDataSetChanged();
        } else if (position == 2) {
            LogoListAdapter logoItemAdapter = ((LogoRecyclerHolder) holder).logoAdapter;
            int type = this.selectedType;
            int value = this.selectedValue;
            logoItemAdapter.selectedPosition = position == type ? value : -1;
            logoItemAdapter.callback = new Slot(this, position, 1);
            ArrayList secondList = this.secondList;
            ArrayList items = logoItemAdapter.items;
            items.clear();
            if (secondList != null) {
                items.addAll(secondList);
            }
            logoItemAdapter.notifyDataSetChanged();
        } else if (position == 3) {
            LogoListAdapter logoItemAdapter = ((LogoRecyclerHolder) holder).logoAdapter;
            int type = this.selectedType;
            int value = this.selectedValue;
            logoItemAdapter.selectedPosition = position == type ? value : -1;
            logoItemAdapter.callback = new Slot(this, position, 2);
            ArrayList thirdList = this.thirdList;
            ArrayList items = logoItemAdapter.items;
            items.clear();
            if (thirdList != null) {
                items.addAll(thirdList);
            }
            logoItemAdapter.notifyDataSetChanged();
        } else if (position == 4) {
            LogoShapeHolder lslHolder = (LogoShapeHolder) holder;
            // All three marks are hidden first so a recycled holder never shows two at once; an
            // unknown shapeIndex leaves all of them hidden.
            lslHolder.logoItemSelect1.setVisibility(View.GONE);
            lslHolder.logoItemSelect2.setVisibility(View.GONE);
            lslHolder.logoItemSelect3.setVisibility(View.GONE);
            int shape = this.shapeIndex;
            if (shape == 1) {
                lslHolder.logoItemSelect1.setVisibility(View.VISIBLE);
            } else if (shape == 0) {
                lslHolder.logoItemSelect2.setVisibility(View.VISIBLE);
            } else if (shape == 2) {
                lslHolder.logoItemSelect3.setVisibility(View.VISIBLE);
            }
            // The listeners capture this holder, so a tap updates its marks directly without a
            // rebind.
            lslHolder.logoItem1.setOnClickListener(new ShapeClickListener(this, lslHolder, 0));
            lslHolder.logoItem2.setOnClickListener(new ShapeClickListener(this, lslHolder, 1));
            lslHolder.logoItem3.setOnClickListener(new ShapeClickListener(this, lslHolder, 2));
        } else if (position == 5) {
            LogoPositionHolder positionHolder = (LogoPositionHolder) holder;
            positionHolder.logoItemSelect1.setVisibility(View.GONE);
            positionHolder.logoItemSelect2.setVisibility(View.GONE);
            int logoPosition = this.positionIndex;
            // Only 0 and 1 show a mark; any other positionIndex leaves both hidden.
            if (logoPosition == 0) {
                positionHolder.logoItemSelect1.setVisibility(View.VISIBLE);
            } else if (logoPosition == 1) {
                positionHolder.logoItemSelect2.setVisibility(View.VISIBLE);
            }
            positionHolder.logoItem1.setOnClickListener(new LogoPositionClickListener(this, positionHolder, 0));
            positionHolder.logoItem2.setOnClickListener(new LogoPositionClickListener(this, positionHolder, 1));
        }
    }
}
