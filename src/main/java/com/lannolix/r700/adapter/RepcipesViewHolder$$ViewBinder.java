/*
 * Fills a RepcipesViewHolder's six view fields by finding each view by id in the source and
 * casting it to the field's type. The fields are the thumbnail, title, description, rating bar,
 * and the favorite and favorited buttons.
 */
package com.lannolix.r700.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lannolix.r700.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Looks views up in a fixed order. The first missing id ends binding with an error that names its
 * field, so later fields stay unset. The ids match those FavoritesViewHolder binds.
 */
public class RepcipesViewHolder$$ViewBinder<T extends RepcipesViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.thumb, "field 'thumb'");
    target.thumb = finder.castView(view, R.id.thumb, "field 'thumb'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.description, "field 'description'");
    target.description = finder.castView(view, R.id.description, "field 'description'");
    view = finder.findRequiredView(source, R.id.ratingBar, "field 'ratingBar'");
    target.ratingBar = finder.castView(view, R.id.ratingBar, "field 'ratingBar'");
    view = finder.findRequiredView(source, R.id.favorite, "field 'favorite'");
    target.favorite = finder.castView(view, R.id.favorite, "field 'favorite'");
    view = finder.findRequiredView(source, R.id.favorited, "field 'favorited'");
    target.favorited = finder.castView(view, R.id.favorited, "field 'favorited'");
  }

  /**
   * Clears every reference that bind set.
   */
  @Override public void unbind(T target) {
    target.thumb = null;
    target.title = null;
    target.description = null;
    target.ratingBar = null;
    target.favorite = null;
    target.favorited = null;
  }
}
