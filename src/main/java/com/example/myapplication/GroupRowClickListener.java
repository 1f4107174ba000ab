/*
 * Inherits all behaviour from GroupExpandClickListener; only the type differs, giving rows their
 * own listener class.
 */
package com.example.myapplication;

import android.view.ViewGroup;

/**
 * A tap on a group row expands or collapses it, as its arrow does.
 */
public final class GroupRowClickListener extends GroupExpandClickListener {
    public GroupRowClickListener(boolean isExpanded, ViewGroup parent, int groupPosition) {
        super(isExpanded, parent, groupPosition);
    }
}
