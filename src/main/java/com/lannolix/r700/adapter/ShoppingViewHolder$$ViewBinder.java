/*
 * Wires the five views of a shopping row into a ShoppingViewHolder. bind looks each one up by its
 * id in the source view and casts it into the matching field, and findRequiredView raises an error
 * naming that field when the id is absent. unbind sets the same five fields back to null.
 */
package com.lannolix.r700.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lannolix.r700.R;

public class ShoppingViewHolder$$ViewBinder<T extends ShoppingViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.numServings, "field 'numServings'");
    target.numServings = finder.castView(view, R.id.numServings, "field 'numServings'");
    view = finder.findRequiredView(source, R.id.numcals, "field 'numcals'");
    target.numcals = finder.castView(view, R.id.numcals, "field 'numcals'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.lnClear, "field 'lnClear'");
    target.lnClear = finder.castView(view, R.id.lnClear, "field 'lnClear'");
  }

  /**
   * After this call the holder no longer holds its views, so bind must run again before any field
   * is used.
   */
  @Override public void unbind(T target) {
    target.name = null;
    target.numServings = null;
    target.numcals = null;
    target.recyclerView = null;
    target.lnClear = null;
  }
}
