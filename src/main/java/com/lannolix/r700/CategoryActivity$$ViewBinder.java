/*
 * Binds the activity's view fields to views found by resource id in the given source, then clears
 * them again on unbind. bind fills nine fields in turn and unbind sets the same nine to null, so
 * the two lists must stay in step whenever a field is added or removed.
 */
package com.lannolix.r700;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import de.hdodenhof.circleimageview.CircleImageView;

import tr.xip.errorview.ErrorView;

/**
 * The type bound T lets this binder write straight into the activity's package-visible fields,
 * which is why those fields cannot be private.
 */
public class CategoryActivity$$ViewBinder<T extends com.lannolix.r700.CategoryActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is absent from the source's layout, and the quoted text
    // names the field in that error; castView then converts the view to the field's declared type,
    // so a layout widget of the wrong class fails here rather than later.
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.error_view, "field 'errorView'");
    target.errorView = finder.castView(view, R.id.error_view, "field 'errorView'");
    view = finder.findRequiredView(source, R.id.menu_back, "field 'menu_back'");
    target.menu_back = finder.castView(view, R.id.menu_back, "field 'menu_back'");
    view = finder.findRequiredView(source, R.id.menu_favorite, "field 'menu_favorite'");
    target.menu_favorite = finder.castView(view, R.id.menu_favorite, "field 'menu_favorite'");
    view = finder.findRequiredView(source, R.id.menu_shake, "field 'menu_shake'");
    target.menu_shake = finder.castView(view, R.id.menu_shake, "field 'menu_shake'");
    view = finder.findRequiredView(source, R.id.menu_search, "field 'menu_search'");
    target.menu_search = finder.castView(view, R.id.menu_search, "field 'menu_search'");
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbar_title'");
    target.toolbar_title = finder.castView(view, R.id.toolbar_title, "field 'toolbar_title'");
    view = finder.findRequiredView(source, R.id.ln_adview, "field 'ln_adview'");
    target.ln_adview = finder.castView(view, R.id.ln_adview, "field 'ln_adview'");
  }

  /**
   * Nulling every bound field lets the views be released once the activity no longer needs them.
   */
  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.errorView = null;
    target.menu_back = null;
    target.menu_favorite = null;
    target.menu_shake = null;
    target.menu_search = null;
    target.toolbar_title = null;
    target.ln_adview = null;
  }
}
