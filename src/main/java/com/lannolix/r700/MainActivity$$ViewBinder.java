/*
 * Copies six views from the activity's layout into MainActivity's fields, then clears them again.
 * bind looks up each id with findRequiredView, which fails with the given field description if the
 * view is missing, and castView then casts it to the field's type. It must run after the content
 * view is set. unbind nulls the same six fields so the activity no longer holds the views.
 */
package com.lannolix.r700;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;

import de.hdodenhof.circleimageview.CircleImageView;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.menu_favorite, "field 'menu_favorite'");
    target.menu_favorite = finder.castView(view, R.id.menu_favorite, "field 'menu_favorite'");
    view = finder.findRequiredView(source, R.id.menu_shake, "field 'menu_shake'");
    target.menu_shake = finder.castView(view, R.id.menu_shake, "field 'menu_shake'");
    view = finder.findRequiredView(source, R.id.menu_search, "field 'menu_search'");
    target.menu_search = finder.castView(view, R.id.menu_search, "field 'menu_search'");
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbar_title'");
    target.toolbar_title = finder.castView(view, R.id.toolbar_title, "field 'toolbar_title'");
    view = finder.findRequiredView(source, R.id.bottom_navigation, "field 'bottomNavigation'");
    target.bottomNavigation = finder.castView(view, R.id.bottom_navigation, "field 'bottomNavigation'");
    view = finder.findRequiredView(source, R.id.ln_adview, "field 'ln_adview'");
    target.ln_adview = finder.castView(view, R.id.ln_adview, "field 'ln_adview'");
  }

  /**
   * Clears exactly the fields that bind assigned; a field added to bind needs a matching line
   * here.
   */
  @Override public void unbind(T target) {
    target.menu_favorite = null;
    target.menu_shake = null;
    target.menu_search = null;
    target.toolbar_title = null;
    target.bottomNavigation = null;
    target.ln_adview = null;
  }
}
