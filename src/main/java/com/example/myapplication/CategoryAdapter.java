/*
 * Backs a two-level expandable list from a caller-supplied list of category items, where each
 * group item carries its own list of children and list positions index straight into these lists.
 * Rows are inflated once, reused, and rebound on every call with check state and title, plus a
 * drawable looked up by name for groups. The two static helpers clear every check mark across all
 * groups and their direct children, mark the chosen item, and then ask the list to redraw. Click
 * handling is handed to listener objects built afresh on each bind.
 */
package com.example.myapplication;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class CategoryAdapter extends BaseExpandableListAdapter {

    /**
     * getIdentifier returns 0 when no resource matches the name, so this value means no icon was
     * found.
     */
    public static final int DEFAULT_VALUE = 0;

    private Context context;
    /**
     * The list is stored by reference, so check flags set through the helpers are seen by the
     * caller holding the same list.
     */
    private List<DelActiActivity.CategoryItem> categoryList;

    public CategoryAdapter(Context context, List<DelActiActivity.CategoryItem> categoryList) {
        this.context = context;
        this.categoryList = categoryList;
    }

    /**
     * Example: with groups A (a1, a2) and B (b1), selecting B leaves only B and b1 checked. Only
     * the item's direct children are marked.
     */
    public static void selectItemAndChildren(CategoryAdapter adapter, DelActiActivity.CategoryItem item) {
        // 모든 항목을 선택 해제
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            ((DelActiActivity.CategoryItem) adapter.getGroup(i)).setChecked(false);
            for (DelActiActivity.CategoryItem child : ((DelActiActivity.CategoryItem) adapter.getGroup(i)).getChildren()) {
                child.setChecked(false);
            }
        }

        // 선택한 항목과 하위 항목 선택
        item.setChecked(true);
        for (DelActiActivity.CategoryItem child : item.getChildren()) {
            child.setChecked(true);
        }

        // Without this call, visible rows keep their old check boxes until they are next bound.
        adapter.notifyDataSetChanged();
    }

    /**
     * The item's own children stay unchecked after the clearing pass, even when the item is a
     * group.
     */
    public static void selectItemOnly(CategoryAdapter adapter, DelActiActivity.CategoryItem item) {
        // 모든 항목을 선택 해제
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            ((DelActiActivity.CategoryItem) adapter.getGroup(i)).setChecked(false);
            for (DelActiActivity.CategoryItem child : ((DelActiActivity.CategoryItem) adapter.getGroup(i)).getChildren()) {
                child.setChecked(false);
            }
        }

        // 선택한 항목만 선택
        item.setChecked(true);

        adapter.notifyDataSetChanged();
    }

    @Override
    public final int getGroupCount() {
        return categoryList.size();
    }

    @Override
    public final int getChildrenCount(int groupPosition) {
        return categoryList.get(groupPosition).getChildren().size();
    }

    @Override
    public final Object getGroup(int groupPosition) {
        return categoryList.get(groupPosition);
    }

    @Override
    public final Object getChild(int groupPosition, int childPosition) {
        return categoryList.get(groupPosition).getChildren().get(childPosition);
    }

    @Override
    public final long getGroupId(int groupPosition) {
        // Ids are plain positions, which is why hasStableIds reports false.
        return groupPosition;
    }

    @Override
    public final long getChildId(int groupPosition, int childPosition) {
        // Only the child position is used, so children at the same index in different groups share
        // an id.
        return childPosition;
    }

    @Override
    public final boolean hasStableIds() {
        return false;
    }

    @Override
    public final View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        DelActiActivity.CategoryItem item = (DelActiActivity.CategoryItem) getGroup(groupPosition);

        // A null convertView means no row is available for reuse, so a new one is inflated.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.item_category_group, null);
        }

        CheckBox checkBox = convertView.findViewById(R.id.checkBox);
        TextView titleText = convertView.findViewById(R.id.titleText);
        ImageView iconImage = convertView.findViewById(R.id.iconImage);
        ImageView expandIcon = convertView.findViewById(R.id.expandIcon);

        // This is set on every bind because a reused row still shows the check state of the item
        // it held before.
        checkBox.setChecked(item.isChecked());
        titleText.setText(item.getTitle());

        // The icon is found by treating the item's icon string as a drawable resource name in this
        // package.
        int iconResId = context.getResources().getIdentifier(item.getIcon(), "drawable", context.getPackageName());
        if (iconResId != DEFAULT_VALUE) {
            iconImage.setImageResource(iconResId);
        } else {
            // A recycled row drops the icon of the group it showed before.
            iconImage.setImageDrawable(null);
        }

        // The arrow is chosen from the expanded state passed in for this bind.
        expandIcon.setImageResource(isExpanded ? android.R.drawable.arrow_down_float : android.R.drawable.arrow_up_float);
        // A new listener is made on each bind, so it holds the expanded state and position from
        // the latest redraw.
        expandIcon.setOnClickListener(new GroupExpandClickListener(isExpanded, parent, groupPosition));

        checkBox.setOnClickListener(new GroupCheckClickListener(this, item, 0));
        convertView.setOnClickListener(new GroupRowClickListener(isExpanded, parent, groupPosition));

        return convertView;
    }

    @Override
    public final View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        DelActiActivity.CategoryItem childItem = (DelActiActivity.CategoryItem) getChild(groupPosition, childPosition);

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.item_category_child, null);
        }

        CheckBox checkBox = convertView.findViewById(R.id.checkBox);
        TextView titleText = convertView.findViewById(R.id.titleText);
        ImageView iconImage = convertView.findViewById(R.id.iconImage);

        checkBox.setChecked(childItem.isChecked());
        titleText.setText(childItem.getTitle());

        // One listener serves both the check box and the whole row, so either tap has the same
        // effect.
        ItemClickListener listener = new ItemClickListener(this, childItem, 0);
        checkBox.setOnClickListener(listener);
        convertView.setOnClickListener(listener);

        return convertView;
    }

    @Override
    public final boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets taps on child rows be delivered.
        return true;
    }

}
