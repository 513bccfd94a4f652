/*
 * Shows one recipe in a row and lets the user store it as a favorite. bindTo checks through
 * FavoritesHelper whether a record with the recipe's id exists and shows either the favorite or
 * the favorited button. It then attaches a click handler for this item and fills in the title,
 * description, rating and thumbnail. A click adds a favorites record for the recipe or updates it
 * with the current timestamp.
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
import com.lannolix.r700.model.RepcipesModel;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

public class RepcipesViewHolder extends EasyViewHolder<RepcipesModel> {

    private Picasso picasso;
    private Context context;
    private ViewGroup parent;
    /**
     * Created once per holder in the constructor and used by each bind and each click.
     */
    FavoritesHelper dbFavorites;
    Favorites favorites;

    @Bind(R.id.thumb) ImageView thumb;
    @Bind(R.id.title) TextView title;
    @Bind(R.id.description) TextView description;
    @Bind(R.id.ratingBar) RatingBar ratingBar;
    @Bind(R.id.favorite) CircleImageView favorite;
    @Bind(R.id.favorited) CircleImageView favorited;

    public RepcipesViewHolder(Context context, ViewGroup parent) {
        this(context, parent, Picasso.with(context));
    }

    public RepcipesViewHolder(Context context, ViewGroup parent, Picasso picasso) {
        super(context, parent, R.layout.repcipes_item);
        this.picasso = picasso;
        this.context = context;
        this.parent = parent;
        dbFavorites = new FavoritesHelper(context);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void bindTo(final RepcipesModel item) {

        // Show the "add" button unless the recipe is already stored as a favorite
        String idCheckFavorites = dbFavorites.getRecipes(String.valueOf(item.getId())).getRecipesId();
        // Ids compare as text: recipe id 7 counts as stored only if the looked-up record's id is
        // "7".
        if(!idCheckFavorites.equals(String.valueOf(item.getId()))){
            favorite.setVisibility(View.VISIBLE);
            favorited.setVisibility(View.GONE);

        }else {

            favorite.setVisibility(View.GONE);
            favorited.setVisibility(View.VISIBLE);
        }

        // Set on every bind so the handler captures this item and replaces the listener left from
        // the row's previous item.
        favorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                favorite.setVisibility(View.GONE);
                favorited.setVisibility(View.VISIBLE);

                int time = Util.getTimeStamp();

                // Checked again at click time because the record may have been stored since this
                // bind. A new id is added, and a known one is rewritten.
                String idCheckFavorite = dbFavorites.getRecipes(String.valueOf(item.getId())).getRecipesId();
                    if(!idCheckFavorite.equals(String.valueOf(item.getId()))) {
                    // The record's id and numeric rating are turned into text, along with the
                    // timestamp from Util.
                    favorites = new Favorites(String.valueOf(item.getId()), item.getTitle(), item.getDescription(), item.getImageUrl(), String.valueOf(item.getRating()), Integer.toString(time));
                    dbFavorites.addFavorite(favorites);
                }else{
                        favorites = new Favorites(String.valueOf(item.getId()), item.getTitle(), item.getDescription(), item.getImageUrl(), String.valueOf(item.getRating()), Integer.toString(time));
                        dbFavorites.voidUpdate(favorites);
                }
            }
        });

            title.setText(item.getTitle());
            description.setText(item.getDescription());
            // The model's rating goes straight to the bar, whereas FavoritesViewHolder parses it
            // from text.
            ratingBar.setRating(item.getRating());
            ratingBar.setFocusable(false);

            Picasso.with(context).load(item.getImageUrl())
                    .placeholder(R.drawable.nopicture)
                    .error(R.drawable.nopicture)
                    .resize(250, 250)
                    .into(thumb);
    }

}
