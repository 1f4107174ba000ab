/*
 * Forwards a child click in DelActiActivity's expandable list to its static selection toggle, by
 * group and child position.
 */
package com.example.myapplication;

import android.view.View;
import android.widget.ExpandableListView;

public final class ChildClickListener implements ExpandableListView.OnChildClickListener {
    public final DelActiActivity activity;

    public ChildClickListener(DelActiActivity delActiActivity) {
        this.activity = delActiActivity;
    }

    @Override
    public final boolean onChildClick(ExpandableListView parent, View view, int groupPosition, int childPosition, long id) {
        DelActiActivity.toggleChildSelection(this.activity, groupPosition, childPosition);
        // Returning true marks the click as handled, so the list does no default handling.
        return true;
    }
}
