/*
 * Keeps a group's expanded state and position from the time its row is bound, and flips that group
 * when tapped.
 */
package com.example.myapplication;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

/**
 * Collapses the group at groupPosition when it was drawn expanded, else expands it. parent is the
 * ExpandableListView the row belongs to.
 */
public class GroupExpandClickListener implements View.OnClickListener {
    /**
     * Fixed at construction, so each binding of a row needs its own listener with that binding's
     * state.
     */
    public final boolean isExpanded;
    public final ViewGroup parent;
    public final int groupPosition;

    public GroupExpandClickListener(boolean isExpanded, ViewGroup parent, int groupPosition) {
        this.isExpanded = isExpanded;
        this.parent = parent;
        this.groupPosition = groupPosition;
    }

    @Override
    public final void onClick(View view) {
        // The cast needs parent to be an ExpandableListView; any other ViewGroup throws
        // ClassCastException.
        ExpandableListView listView = (ExpandableListView) this.parent;
        if (this.isExpanded) {
            listView.collapseGroup(this.groupPosition);
        } else {
            listView.expandGroup(this.groupPosition);
        }
    }
}
