/*
 * Feeds an expandable FAQ list in which each group has exactly one child: the answer string at the
 * same index in childItems. Group views show the title, an icon from groupIcons, and an arrow and
 * background pair that flips with the expanded state; child views show only the answer text.
 * groups, childItems and groupIcons are read by the same group index, so they need matching
 * lengths and must all be set before the list asks for counts or views. Taps on a group row go to
 * FaqGroupClickListener with that group's position.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import qrcodegenerator.qrcreator.qrmaker.createqrcode.activity.FaqActivity;
import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.ViewIds;

public final class FaqExpandableAdapter extends BaseExpandableListAdapter {
    public ArrayList childItems;
    public ArrayList groups;
    public int[] groupIcons;
    public FaqActivity host;

    @Override
    public final boolean hasStableIds() {
        return false;
    }

    @Override
    public final boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    @Override
    public final int getGroupCount() {
        return this.groups.size();
    }

    @Override
    public final long getGroupId(int groupPosition) {
        return (long) groupPosition;
    }

    @Override
    public final Object getGroup(int groupPosition) {
        return this.groups.get(groupPosition);
    }

    @Override
    public final int getChildrenCount(int groupPosition) {
        // Every group reports one child, so getChild and getChildView ignore childPosition and
        // read childItems at the group index.
        return 1;
    }

    @Override
    public final long getChildId(int groupPosition, int childPosition) {
        // Child ids equal the child position, which is 0 in every group because each group has one
        // child.
        return (long) childPosition;
    }

    @Override
    public final Object getChild(int groupPosition, int childPosition) {
        return this.childItems.get(groupPosition);
    }

    @Override
    public final View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup parent) {
        // A recycled view is reused as it is; the text is set again on every bind, so an earlier
        // group's answer never stays visible.
        if (view == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.faq_layout_item, parent, false);
        }
        String childObject = (String) this.childItems.get(groupPosition);
        ((TextView) view.findViewById(ViewIds.tv_name)).setText(childObject);
        return view;
    }

    @Override
    public final View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.faq_title_layout, parent, false);
        }
        String title = (String) this.groups.get(groupPosition);
        View ll = view.findViewById(ViewIds.item_holder);
        View item_divider = view.findViewById(ViewIds.item_divider);
        View item_group = view.findViewById(ViewIds.item_group);
        TextView text = view.findViewById(ViewIds.tv_group);
        ImageView imgArrow = view.findViewById(ViewIds.icon_arrow);
        ImageView imgIcon = view.findViewById(ViewIds.img_group);
        text.setText(title);
        // groupIcons needs an entry for every group; a shorter array throws
        // ArrayIndexOutOfBoundsException here.
        imgIcon.setImageResource(this.groupIcons[groupPosition]);
        // Both the background and the arrow are set in each branch, so a recycled view never keeps
        // the look of its previous expanded state.
        if (isExpanded) {
            ll.setBackgroundResource(DrawableIds.shape_faq_title_expand_bg);
            imgArrow.setImageResource(DrawableIds.ic_keyboard_arrow_up_black_24dp);
        } else {
            ll.setBackgroundResource(DrawableIds.shape_faq_title_bg);
            imgArrow.setImageResource(DrawableIds.ic_keyboard_arrow_down_black_24dp);
        }
        // Listeners are recreated on every bind so a recycled view acts on its current group
        // position.
        // The divider takes its taps without acting on them (DividerClickListener is not in the tree).
        item_divider.setOnClickListener(v -> { });
        item_group.setOnClickListener(new FaqGroupClickListener(this, groupPosition));
        return view;
    }
}
