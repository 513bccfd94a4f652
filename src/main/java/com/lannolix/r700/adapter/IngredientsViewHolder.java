/*
 * Shows one ingredient line as plain text. The constructor inflates ingredients_item and binds its
 * displayValue view, and bindTo writes the model's text into it each time the row is reused.
 */
package com.lannolix.r700.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.carlosdelachica.easyrecycleradapters.adapter.EasyViewHolder;
import com.lannolix.r700.R;
import com.lannolix.r700.model.IngredientsModel;
import com.squareup.picasso.Picasso;

public class IngredientsViewHolder extends EasyViewHolder<IngredientsModel> {

    private Picasso picasso;
    private Context context;
    private ViewGroup parent;

    @Bind(R.id.displayValue) TextView displayValue;

    /**
     * Takes the Picasso instance from the context for callers that pass none; the factory passes
     * its own.
     */
    public IngredientsViewHolder(Context context, ViewGroup parent) {
        this(context, parent, Picasso.with(context));
    }

    public IngredientsViewHolder(Context context, ViewGroup parent, Picasso picasso) {
        super(context, parent, R.layout.ingredients_item);
        this.picasso = picasso;
        this.context = context;
        this.parent = parent;
        // Runs after super so that itemView exists to bind from.
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void bindTo(IngredientsModel item) {

        // When the text is null or empty the view is emptied, so a recycled holder does not keep
        // what it showed last.
        if(!TextUtils.isEmpty(item.getDisplayValue())){
            displayValue.setText(item.getDisplayValue());
        }else{
            displayValue.setText("");
        }
    }

}
