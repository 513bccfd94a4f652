/*
 * Sets MoreFragment's recyclerView from the R.id.recyclerView view on bind, failing with the field
 * name if the layout lacks that view, and sets it back to null on unbind.
 */
package com.lannolix.r700.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.lannolix.r700.R;

public class MoreFragment$$ViewBinder<T extends com.lannolix.r700.fragment.MoreFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
  }

  @Override
  public void unbind(T target) {
    target.recyclerView = null;
  }
}
