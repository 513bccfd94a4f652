/*
 * Shows a stored favorite recipe in a row. bindTo asks FavoritesHelper whether a record with the
 * item's recipe id exists and shows either the favorite or the favorited button. It then attaches
 * a click handler for this item and fills in the title, description, rating and thumbnail. A click
 * writes the item back through the helper, either adding it or updating it.
 */
package com.lannolix.r700.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.carlosdelachica.easyrecycleradapters.adapter.EasyViewHolder;
import com.lannolix.r700.R;
import com.lannolix.r700.common.Util;
import com.lannolix.r700.database.Favorites;
import com.lannolix.r700.database.FavoritesHelper;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

public class FavoritesViewHolder extends EasyViewHolder<Favorites> {

    private Picasso picasso;
    private Context context;
    private ViewGroup parent;
    /**
     * One helper per holder, created in the constructor and used by every bind and every click.
     */
    FavoritesHelper dbFavorites;
    Favorites favorites;

    @Bind(R.id.thumb) ImageView thumb;
    @Bind(R.id.title) TextView title;
    @Bind(R.id.description) TextView description;
    @Bind(R.id.ratingBar) RatingBar ratingBar;
    @Bind(R.id.favorite) CircleImageView favorite;
    @Bind(R.id.favorited) CircleImageView favorited;

    public FavoritesViewHolder(Context context, ViewGroup parent) {
        this(context, parent, Picasso.with(context));
    }

    public FavoritesViewHolder(Context context, ViewGroup parent, Picasso picasso) {
        // Uses repcipes_item, the same layout as RepcipesViewHolder, so both holders bind the same
        // six view ids.
        super(context, parent, R.layout.repcipes_item);
        this.picasso = picasso;
        this.context = context;
        this.parent = parent;
        dbFavorites = new FavoritesHelper(context);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void bindTo(final Favorites item) {

        // Show the "add" button unless the recipe is already stored as a favorite
        String idCheckFavorites = dbFavorites.getRecipes(String.valueOf(item.getRecipesId())).getRecipesId();
        // Ids are compared as text: for recipe id 42, the looked-up record's id must equal "42"
        // for the item to count as stored.
        if(!idCheckFavorites.equals(String.valueOf(item.getRecipesId()))){
            favorite.setVisibility(View.VISIBLE);
            favorited.setVisibility(View.GONE);

        }else {

            favorite.setVisibility(View.GONE);
            favorited.setVisibility(View.VISIBLE);
        }

        // Set again on each bind so the handler captures this item; the new listener replaces the
        // one left from the row's previous item.
        favorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The buttons swap before the database work, so the row shows favorited whichever
                // branch runs.
                favorite.setVisibility(View.GONE);
                favorited.setVisibility(View.VISIBLE);

                int time = Util.getTimeStamp();

                String idCheckFavorite = dbFavorites.getRecipes(String.valueOf(item.getRecipesId())).getRecipesId();
                    // Looks the record up again because it may have been stored after this bind.
                    // An unknown id is added, and a known one is rewritten with the fresh
                    // timestamp.
                    if(!idCheckFavorite.equals(String.valueOf(item.getRecipesId()))) {
                    favorites = new Favorites(String.valueOf(item.getRecipesId()), item.getTitle(), item.getDescription(), item.getImageUrl(), String.valueOf(item.getRating()), Integer.toString(time));
                    dbFavorites.addFavorite(favorites);
                }else{
                    favorites = new Favorites(String.valueOf(item.getRecipesId()), item.getTitle(), item.getDescription(), item.getImageUrl(), String.valueOf(item.getRating()), Integer.toString(time));
                    dbFavorites.voidUpdate(favorites);
                }
            }
        });

            title.setText(item.getTitle());
            description.setText(item.getDescription());
            // The rating is text here and gets parsed; a value that is not a number throws
            // NumberFormatException.
            ratingBar.setRating(Float.parseFloat(item.getRating()));
            ratingBar.setFocusable(false);

            Picasso.with(context).load(item.getImageUrl())
                    .placeholder(R.drawable.nopicture)
                    .error(R.drawable.nopicture)
                    .resize(250, 250)
                    .into(thumb);
    }
}
