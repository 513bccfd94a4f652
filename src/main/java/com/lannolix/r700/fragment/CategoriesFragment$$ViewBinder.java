/*
 * Points CategoriesFragment's three view fields at the views with matching ids when
 * ButterKnife.bind runs, and clears them on unbind. findRequiredView fails with an error naming
 * the field if an id is absent, so the layout must contain all three views.
 */
package com.lannolix.r700.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.lannolix.r700.R;

import tr.xip.errorview.ErrorView;

public class CategoriesFragment$$ViewBinder<T extends com.lannolix.r700.fragment.CategoriesFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.error_view, "field 'errorView'");
    target.errorView = finder.castView(view, R.id.error_view, "field 'errorView'");
  }

  @Override
  public void unbind(T target) {
    // Dropping these references lets the old view hierarchy be released while the fragment itself
    // stays alive.
    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.errorView = null;
  }
}
