/*
 * Keeps the adapter and the child's CategoryItem from binding and hands both to CategoryAdapter's
 * static selectItemOnly on click.
 */
package com.example.myapplication;

import android.view.View;

/**
 * A child row or its checkbox: checks that child alone, clearing every other selection.
 */
public final class ItemClickListener implements View.OnClickListener {
    public final int mode;
    public final CategoryAdapter adapter;
    public final DelActiActivity.CategoryItem item;

    public ItemClickListener(CategoryAdapter adapter, DelActiActivity.CategoryItem item, int mode) {
        this.mode = mode;
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        // The clicked view is not passed on, so a tap on the row and a tap on its checkbox end the
        // same way.
        CategoryAdapter.selectItemOnly(this.adapter, this.item);
    }
}
