/*
 * Turns a tap on a group header of the category list into DelActiActivity's toggleGroupSelection
 * for that group position.
 */
package com.example.myapplication;

import android.view.View;
import android.widget.ExpandableListView;

public final class GroupClickListener implements ExpandableListView.OnGroupClickListener {
    public final DelActiActivity activity;

    public GroupClickListener(DelActiActivity delActiActivity) {
        this.activity = delActiActivity;
    }

    @Override
    public final boolean onGroupClick(ExpandableListView parent, View view, int groupPosition, long id) {
        DelActiActivity.toggleGroupSelection(this.activity, groupPosition);
        // Returning true marks the click handled, so ExpandableListView does not expand or
        // collapse the group itself.
        return true;
    }
}
