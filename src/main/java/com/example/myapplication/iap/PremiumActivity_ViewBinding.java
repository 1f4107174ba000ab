package com.example.myapplication.iap;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.example.myapplication.R;

import e2.c_2;

/**
 * Provides unadorned view access to PremiumActivity.
 */
public class PremiumActivity_ViewBinding implements Unbinder {
  private PremiumActivity target;

  public PremiumActivity_ViewBinding(PremiumActivity target, View source) {
    this.target = target;

    target.recyclerView = c_2.a(
        c_2.b(source, R.id.recyclerview, "field 'recyclerView'"), R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PremiumActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
