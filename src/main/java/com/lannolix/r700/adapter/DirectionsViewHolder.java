package com.lannolix.r700.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.carlosdelachica.easyrecycleradapters.adapter.EasyViewHolder;
import com.lannolix.r700.R;
import com.lannolix.r700.model.DirectionsModel;
import com.squareup.picasso.Picasso;

/**
 * Row for one cooking step: its number and text, plus a header box.
 */
public class DirectionsViewHolder extends EasyViewHolder<DirectionsModel> {

    private Picasso picasso;
    private Context context;
    private ViewGroup parent;

    @Bind(R.id.lnBox) LinearLayout lnBox;
    @Bind(R.id.ordinal) TextView ordinal;
    @Bind(R.id.displayValue) TextView displayValue;

    public DirectionsViewHolder(Context context, ViewGroup parent) {
        this(context, parent, Picasso.with(context));
    }

    public DirectionsViewHolder(Context context, ViewGroup parent, Picasso picasso) {
        super(context, parent, R.layout.directions_item);
        this.picasso = picasso;
        this.context = context;
        this.parent = parent;
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void bindTo(DirectionsModel item) {

        // The header box is shown only above the first step
        if(item.getOrdinal()==1){
            lnBox.setVisibility(View.VISIBLE);
        }else{
            // GONE rather than INVISIBLE, so steps after the first leave no empty space where the
            // header was.
            lnBox.setVisibility(View.GONE);
        }

        // When the step text is null or empty, both text views are emptied, so a recycled holder
        // shows nothing of the step it showed last.
        if(!TextUtils.isEmpty(item.getDisplayValue())){
            // Ordinal 3 shows as "3.".
            ordinal.setText(item.getOrdinal() + ".");
            displayValue.setText(item.getDisplayValue());
        }else{
            ordinal.setText("");
            displayValue.setText("");
        }
    }
}
