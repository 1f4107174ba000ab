/*
 * Wires PremiumActivity's recyclerView field to its layout view on binding, and clears that field
 * on unbind.
 */
package com.example.myapplication.iap;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.example.myapplication.R;

import butterknife.internal.Utils;

/**
 * Provides unadorned view access to PremiumActivity.
 */
public class PremiumActivity_ViewBinding implements Unbinder {
  private PremiumActivity target;

  public PremiumActivity_ViewBinding(PremiumActivity target, View source) {
    this.target = target;

    // Fails if the recyclerview id is missing from source or is not a RecyclerView.
    target.recyclerView = Utils.castView(
        Utils.findRequiredView(source, R.id.recyclerview, "field 'recyclerView'"), R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PremiumActivity target = this.target;
    // Unbinding twice is rejected, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
