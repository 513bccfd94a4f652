/*
 * Looks up the fragment's recycler, swipe-refresh and error views by id in the given source and
 * assigns each one to the matching field, cast to that field's type. unbind sets the same three
 * fields back to null. bind has to run before the fragment reads these fields, and they must not
 * be used after unbind.
 */
package com.lannolix.r700.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import tr.xip.errorview.ErrorView;

// Generated code from Butter Knife. Do not modify!
public class RepcipesFragment$$ViewBinder<T extends RepcipesFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the source, and the quoted text names the
    // field in that error.
    view = finder.findRequiredView(source, com.lannolix.r700.R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, com.lannolix.r700.R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, com.lannolix.r700.R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, com.lannolix.r700.R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, com.lannolix.r700.R.id.error_view, "field 'errorView'");
    target.errorView = finder.castView(view, com.lannolix.r700.R.id.error_view, "field 'errorView'");
  }

  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.errorView = null;
  }
}
