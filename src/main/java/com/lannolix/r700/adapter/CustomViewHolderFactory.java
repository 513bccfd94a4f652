/*
 * Chooses the row holder for a value by its exact class. Each of the six model or database record
 * types maps to one holder, and every holder gets the single Picasso instance this factory
 * creates. Any other class, including a subclass of a listed one, yields null.
 */
package com.lannolix.r700.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.carlosdelachica.easyrecycleradapters.adapter.BaseEasyViewHolderFactory;
import com.carlosdelachica.easyrecycleradapters.adapter.EasyViewHolder;
import com.lannolix.r700.database.Favorites;
import com.lannolix.r700.database.Shopping;
import com.lannolix.r700.model.CategoriesModel;
import com.lannolix.r700.model.DirectionsModel;
import com.lannolix.r700.model.IngredientsModel;
import com.lannolix.r700.model.RepcipesModel;
import com.squareup.picasso.Picasso;

public class CustomViewHolderFactory extends BaseEasyViewHolderFactory {
    private Picasso picasso;

    public CustomViewHolderFactory(Context context) {
        super(context);
        this.picasso = Picasso.with(context);
    }

    /**
     * Compares classes with ==, so only the exact class matches. The tests run in order and the
     * first match wins.
     */
    @Override public EasyViewHolder create(Class valueClass, ViewGroup parent) {

        if (valueClass == RepcipesModel.class) {
            return new RepcipesViewHolder(context, parent, picasso);
        } else if (valueClass == CategoriesModel.class) {
            return new CategoriesViewHolder(context, parent, picasso);
        } else if (valueClass == IngredientsModel.class) {
            return new IngredientsViewHolder(context, parent, picasso);
        } else if (valueClass == DirectionsModel.class) {
            return new DirectionsViewHolder(context, parent, picasso);
        } else if (valueClass == Shopping.class) {
            return new ShoppingViewHolder(context, parent, picasso);
        } else if (valueClass == Favorites.class) {
            return new FavoritesViewHolder(context, parent, picasso);
        }
        // Reached for any class not listed above; the caller receives null.
        return null;
    }
}
