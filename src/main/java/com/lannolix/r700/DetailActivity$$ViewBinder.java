/*
 * Copies the views of DetailActivity's layout into its fields and clears them again. bind looks up
 * each id under source through the finder and casts the found view to the field's declared type.
 * findRequiredView treats every id as mandatory, so a layout lacking any of the fourteen ids fails
 * at bind time, with the quoted field description. unbind sets the same fourteen fields to null.
 */
package com.lannolix.r700;

import android.view.View;

import butterknife.ButterKnife;

public class DetailActivity$$ViewBinder<T extends com.lannolix.r700.DetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, because each view is stored in its field right after
    // the cast.
    View view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.error_view, "field 'errorView'");
    target.errorView = finder.castView(view, R.id.error_view, "field 'errorView'");
    view = finder.findRequiredView(source, R.id.description, "field 'description'");
    target.description = finder.castView(view, R.id.description, "field 'description'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.numServings, "field 'numServings'");
    target.numServings = finder.castView(view, R.id.numServings, "field 'numServings'");
    view = finder.findRequiredView(source, R.id.numcals, "field 'numcals'");
    target.numcals = finder.castView(view, R.id.numcals, "field 'numcals'");
    view = finder.findRequiredView(source, R.id.thumb, "field 'thumb'");
    target.thumb = finder.castView(view, R.id.thumb, "field 'thumb'");
    view = finder.findRequiredView(source, R.id.lnaddtolist, "field 'lnaddtolist'");
    target.lnaddtolist = finder.castView(view, R.id.lnaddtolist, "field 'lnaddtolist'");
    view = finder.findRequiredView(source, R.id.lnClear, "field 'lnClear'");
    target.lnClear = finder.castView(view, R.id.lnClear, "field 'lnClear'");
    view = finder.findRequiredView(source, R.id.menu_favorite, "field 'menu_favorite'");
    target.menu_favorite = finder.castView(view, R.id.menu_favorite, "field 'menu_favorite'");
    view = finder.findRequiredView(source, R.id.menu_favorited, "field 'menu_favorited'");
    target.menu_favorited = finder.castView(view, R.id.menu_favorited, "field 'menu_favorited'");
    view = finder.findRequiredView(source, R.id.menu_back, "field 'menu_back'");
    target.menu_back = finder.castView(view, R.id.menu_back, "field 'menu_back'");
    view = finder.findRequiredView(source, R.id.ln_adview, "field 'ln_adview'");
    target.ln_adview = finder.castView(view, R.id.ln_adview, "field 'ln_adview'");
  }

  @Override
  public void unbind(T target) {
    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.errorView = null;
    target.description = null;
    target.title = null;
    target.numServings = null;
    target.numcals = null;
    target.thumb = null;
    target.lnaddtolist = null;
    target.lnClear = null;
    target.menu_favorite = null;
    target.menu_favorited = null;
    target.menu_back = null;
    target.ln_adview = null;
  }
}
