/*
 * Shows one category in a list row. The constructor inflates the categories_item layout and binds
 * the thumb and title views. Each bindTo call writes the model's title and loads its thumbnail,
 * replacing whatever the reused row showed before.
 */
package com.lannolix.r700.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.carlosdelachica.easyrecycleradapters.adapter.EasyViewHolder;
import com.lannolix.r700.R;
import com.lannolix.r700.model.CategoriesModel;
import com.squareup.picasso.Picasso;

public class CategoriesViewHolder extends EasyViewHolder<CategoriesModel> {

    private Picasso picasso;
    private Context context;
    private ViewGroup parent;

    @Bind(R.id.thumb) ImageView thumb;
    @Bind(R.id.title) TextView title;

    public CategoriesViewHolder(Context context, ViewGroup parent) {
        this(context, parent, Picasso.with(context));
    }

    public CategoriesViewHolder(Context context, ViewGroup parent, Picasso picasso) {
        super(context, parent, R.layout.categories_item);
        this.picasso = picasso;
        this.context = context;
        this.parent = parent;
        // Runs after super because super provides itemView; the binding fills thumb and title,
        // which bindTo needs.
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void bindTo(CategoriesModel item) {

        title.setText(item.getTitle());

        // Shows nopicture while the image loads and when the load fails, and scales the image to
        // 250 by 250 pixels.
        Picasso.with(context).load(item.getThumbnail())
                    .placeholder(R.drawable.nopicture)
                    .error(R.drawable.nopicture)
                    .resize(250, 250)
                    .into(thumb);
    }
}
