/*
 * Fills a DirectionsViewHolder's lnBox, ordinal and displayValue fields by finding each view by id
 * in the source and casting it to the field's type. A missing view stops binding with an error
 * that names its field.
 */
package com.lannolix.r700.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lannolix.r700.R;

public class DirectionsViewHolder$$ViewBinder<T extends DirectionsViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lnBox, "field 'lnBox'");
    target.lnBox = finder.castView(view, R.id.lnBox, "field 'lnBox'");
    view = finder.findRequiredView(source, R.id.ordinal, "field 'ordinal'");
    target.ordinal = finder.castView(view, R.id.ordinal, "field 'ordinal'");
    view = finder.findRequiredView(source, R.id.displayValue, "field 'displayValue'");
    target.displayValue = finder.castView(view, R.id.displayValue, "field 'displayValue'");
  }

  /**
   * Drops all three view references, so the holder cannot be used again until it is bound again.
   */
  @Override public void unbind(T target) {
    target.lnBox = null;
    target.ordinal = null;
    target.displayValue = null;
  }
}
