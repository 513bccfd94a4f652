/*
 * Fills the three view fields of ShoppingFragment from the inflated layout and clears them again
 * on unbind.
 */
package com.lannolix.r700.fragment;

import android.view.View;

import butterknife.ButterKnife;

// Written by hand in the form Butter Knife generates, since its annotation processor does not run.
public class ShoppingFragment$$ViewBinder<T extends ShoppingFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each required lookup fails if its id is absent from the layout, and castView converts the view
   * to the field's type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, com.lannolix.r700.R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, com.lannolix.r700.R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, com.lannolix.r700.R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, com.lannolix.r700.R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, com.lannolix.r700.R.id.error_view, "field 'errorView'");
    target.errorView = finder.castView(view, com.lannolix.r700.R.id.error_view, "field 'errorView'");
  }

  /**
   * Drops the view references so the fragment holds none once its view is gone.
   */
  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.errorView = null;
  }
}
