/*
 * Keeps the adapter and the group's CategoryItem from binding and hands both to CategoryAdapter's
 * static selectItemAndChildren on click.
 */
package com.example.myapplication;

import android.view.View;

/**
 * A group's checkbox: checks the group and all its children, clearing every other selection.
 */
public final class GroupCheckClickListener implements View.OnClickListener {
    public final int mode;
    public final CategoryAdapter adapter;
    public final DelActiActivity.CategoryItem item;

    public GroupCheckClickListener(CategoryAdapter adapter, DelActiActivity.CategoryItem item, int mode) {
        this.mode = mode;
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        // The clicked view is not passed on; the outcome depends only on the bound item.
        CategoryAdapter.selectItemAndChildren(this.adapter, this.item);
    }
}
