/*
 * Fills an IngredientsViewHolder's displayValue field by finding that view by id in the source and
 * casting it to TextView.
 */
package com.lannolix.r700.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lannolix.r700.R;

public class IngredientsViewHolder$$ViewBinder<T extends IngredientsViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.displayValue, "field 'displayValue'");
    target.displayValue = finder.castView(view, R.id.displayValue, "field 'displayValue'");
  }

  /**
   * Clears the one reference that bind set.
   */
  @Override public void unbind(T target) {
    target.displayValue = null;
  }
}
