/*
 * Fills a CategoriesViewHolder's thumb and title fields by finding each view by id in the source
 * and casting it to the field's type. A missing view stops binding with an error that names the
 * field, and unbind sets both fields back to null.
 */
package com.lannolix.r700.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lannolix.r700.R;

public class CategoriesViewHolder$$ViewBinder<T extends CategoriesViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.thumb, "field 'thumb'");
    target.thumb = finder.castView(view, R.id.thumb, "field 'thumb'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
  }

  @Override public void unbind(T target) {
    target.thumb = null;
    target.title = null;
  }
}
