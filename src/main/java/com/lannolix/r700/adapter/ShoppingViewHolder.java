/*
 * Shows one stored shopping entry as a list row: its servings and calorie text, a nested vertical
 * list of its ingredients, and a control that deletes the entry. bindTo parses the entry's JSON
 * ingredient array through JsonUtil into IngredientsModel items, refills a nested
 * EasyRecyclerAdapter created once per holder, and attaches that adapter to the inner
 * RecyclerView. Tapping lnClear first deletes the entry from ShoppingHelper by its id and then
 * broadcasts CLEAR_ACTION through the holder's context.
 */
package com.lannolix.r700.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.carlosdelachica.easyrecycleradapters.adapter.EasyRecyclerAdapter;
import com.carlosdelachica.easyrecycleradapters.adapter.EasyViewHolder;
import com.lannolix.r700.R;
import com.lannolix.r700.common.Constants;
import com.lannolix.r700.common.JsonUtil;
import com.lannolix.r700.database.Shopping;
import com.lannolix.r700.database.ShoppingHelper;
import com.lannolix.r700.model.IngredientsModel;
import com.lannolix.r700.widget.EndlessRecyclerOnScrollListener;
import com.squareup.picasso.Picasso;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShoppingViewHolder extends EasyViewHolder<Shopping> {

    @Bind(R.id.name)
    TextView name;
    @Bind(R.id.numServings)
    TextView numServings;
    @Bind(R.id.numcals)
    TextView numcals;
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.lnClear)
    LinearLayout lnClear;

    private Picasso picasso;
    private Context context;
    private ViewGroup parent;


    /**
     * Opened per holder in the constructor and used only by the clear handler to delete the bound
     * entry.
     */
    ShoppingHelper db;

    /**
     * Built once per holder and reused across binds; bindTo clears and refills it rather than
     * creating a new one.
     */
    private EasyRecyclerAdapter adapter;

    public ShoppingViewHolder(Context context, ViewGroup parent) {
        // Passes the Picasso instance that Picasso.with returns for this context.
        this(context, parent, Picasso.with(context));
    }

    public ShoppingViewHolder(Context context, ViewGroup parent, Picasso picasso) {
        super(context, parent, R.layout.shopping_item);
        this.picasso = picasso;
        this.context = context;
        this.parent = parent;
        db = new ShoppingHelper(context);
        adapter = new EasyRecyclerAdapter(new CustomViewHolderFactory(context));
        // Registers IngredientsViewHolder as the row type for IngredientsModel, so each parsed
        // ingredient added below is shown by that holder.
        adapter.bind(IngredientsModel.class,IngredientsViewHolder.class);
        // Runs after super has inflated shopping_item into itemView, so the @Bind fields point
        // into this row's layout.
        ButterKnife.bind(this,itemView);
    }

    @Override
    public void bindTo(final Shopping item) {
        // The title shows the fixed text "ingredients", whatever the entry holds.
        name.setText("ingredients");
        numServings.setText(item.getServings());
        numcals.setText(item.getCals());

        // A recycled holder drops the ingredients of the entry it showed before.
        adapter.clear();
        try {
            // The stored ingredients are the JSON text of an array, parsed as it stands so that
            // escaped quotes and other characters in the values keep their meaning.
            JSONObject json = new JSONObject();
            // If the stored text is not a JSON array, the constructor throws JSONException, the
            // fill below is skipped, and the nested list stays empty after the clear.
            // parseIngredients instead keeps the elements it parsed before a bad one.
            json.put("ingredients", new JSONArray(item.getIngredients()));
            List<IngredientsModel> ingredientsList = JsonUtil.parseIngredients(json);

            int sizeIngredients = ingredientsList.size();
            // An empty ingredient list adds nothing and skips the refresh.
            if (sizeIngredients > 0) {
                for (int i = 0; i < sizeIngredients; i++) {
                    adapter.add(ingredientsList.get(i));
                }
                adapter.notifyDataSetChanged();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Tells RecyclerView that changes to the adapter's contents do not change the size of the
        // view itself.
        recyclerView.setHasFixedSize(true);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // Each bind adds the listeners below, so those of an earlier bind go first.
        recyclerView.clearOnScrollListeners();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int current_page) {
            }
        });
        recyclerView.setVisibility(View.VISIBLE);
        // The listener captures this bind's item, so a rebind replaces it and a tap deletes the
        // entry the row currently shows.
        lnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                db.deleteItem(item.getId());
                sendBroadClear();

            }
        });
    }

    /**
     * The intent carries only the action and no extras, so a receiver learns that an entry was
     * cleared but not which one.
     */
    private void sendBroadClear() {
        Intent broadCast = new Intent();
        broadCast.setAction(Constants.ACTION.CLEAR_ACTION);
        context.sendBroadcast(broadCast);
    }
}
