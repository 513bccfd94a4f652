/*
 * Shows recipes from the local Realm database in a two-column staggered grid, one category at a
 * time. onCreateView reads the category list from a raw JSON resource and posts a first load of
 * the first category's recipes, and an endless-scroll listener adds further categories page by
 * page. get_recipes queries Realm for records under a category id, converts them with JsonUtil and
 * appends them to an adapter that lives as long as the fragment. Tapping a recipe opens
 * DetailActivity.
 */
package com.lannolix.r700.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.carlosdelachica.easyrecycleradapters.adapter.EasyRecyclerAdapter;
import com.carlosdelachica.easyrecycleradapters.adapter.EasyViewHolder;
import com.lannolix.r700.DetailActivity;
import com.lannolix.r700.R;
import com.lannolix.r700.adapter.CustomViewHolderFactory;
import com.lannolix.r700.adapter.RepcipesViewHolder;
import com.lannolix.r700.common.JsonUtil;
import com.lannolix.r700.database.DR;
import com.lannolix.r700.model.CategoriesModel;
import com.lannolix.r700.model.RepcipesModel;
import com.lannolix.r700.widget.EndlessRecyclerSGOnScrollListener;
import com.lannolix.r700.widget.ItemOffsetDecoration;

import io.realm.Realm;
import io.realm.RealmResults;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tr.xip.errorview.ErrorView;

public class RepcipesFragment extends Fragment implements EasyViewHolder.OnItemClickListener
        , SwipeRefreshLayout.OnRefreshListener{
    private static final String TAG = RepcipesFragment.class.getSimpleName();

    /**
     * Holds RepcipesModel rows drawn by RepcipesViewHolder; get_recipes only ever appends to it.
     */
    private EasyRecyclerAdapter adapter;
    @Bind(R.id.recycler_view) RecyclerView recyclerView;
    @Bind(R.id.swipe_refresh_layout) SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.error_view) ErrorView errorView;

    private Context mContext;

    //  true if we are loading more data
    private boolean isLoadMore = false;
    private int limit = 10;

    private StaggeredGridLayoutManager staggeredGridLayoutManager;

    /**
     * Starts as an empty list, so the size checks in both loaders stay valid when the raw file
     * can't be parsed.
     */
    private List<CategoriesModel> categoriesList = new ArrayList<>();

    /**
     * Opened in onCreateView and closed in onDestroyView; get_recipes must only run between the
     * two.
     */
    private Realm mRealm;

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter is built once per fragment instance, not per view. Items added to it stay
        // when onCreateView runs again and reattaches it, until its first load clears them.
        adapter = new EasyRecyclerAdapter(new CustomViewHolderFactory(getActivity()));
        adapter.bind(RepcipesModel.class, RepcipesViewHolder.class);
        adapter.setOnClickListener(this);
    }

    @Nullable @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fView = inflater.inflate(R.layout.fragment_repcipes, container, false);
        ButterKnife.bind(this, fView);

        mContext = getActivity();
        // Each call here is paired with the close in onDestroyView, so a recreated view opens its
        // own instance.
        mRealm = Realm.getDefaultInstance();

        // This must run before the posted runnable and the load-more listener, which both read
        // categoriesList. categoriesList is only assigned when parsing succeeds, and stays empty
        // otherwise.
        getCategoriesByRaw();

        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeColors(Color.RED, Color.BLUE, Color.YELLOW, Color.GREEN);
        // Get the Repcipes by the first categoris
        swipeRefreshLayout.post(
            new Runnable() {@Override public void run() {
                // The runnable is posted so it runs once the layout is attached, when the refresh
                // indicator can be shown.
                swipeRefreshLayout.setRefreshing(true);

                final int sizeCat = categoriesList.size();
                if(sizeCat > 0) {
                    final String parentID = categoriesList.get(0).getId();
                    // The adapter outlives the view, so a recreated view starts from an empty list.
                    adapter.clear();
                    get_recipes(parentID);
                }
            }
        });
        ItemOffsetDecoration itemDecoration = new ItemOffsetDecoration(mContext, R.dimen.item_offset);
        staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        staggeredGridLayoutManager.setGapStrategy(
                StaggeredGridLayoutManager.GAP_HANDLING_NONE
        );
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setVisibility(View.VISIBLE);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) recyclerView.getLayoutManager();
                // With gap handling set to none, spans are not rebalanced on their own, so they
                // are recomputed whenever the scroll state changes.
                layoutManager.invalidateSpanAssignments();
            }
            @Override public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // findFirstCompletelyVisibleItemPositions returns one position per column, and
                // pull-to-refresh is enabled only when column 0 shows item 0 in full. For example,
                // once column 0 is scrolled to start at item 4, the value is 4, so the gesture is
                // off.
                swipeRefreshLayout.setEnabled(staggeredGridLayoutManager.findFirstCompletelyVisibleItemPositions(null)[0] == 0);
            }
        });
        // Page n loads the category at index n-1. For example, page 1 loads the first category and
        // page 3 the third. Pages past the last category load nothing.
        recyclerView.addOnScrollListener(new EndlessRecyclerSGOnScrollListener(staggeredGridLayoutManager) {
            @Override public void onLoadMore(int currentPage) {
                isLoadMore = true;
                final int sizeCat = categoriesList.size();
                if(currentPage <= sizeCat) {
                    final String parentID = categoriesList.get(currentPage-1).getId();
                    get_recipes(parentID);
                }
            }
        });
        return fView;
    }

    /**
     * Runs the Realm query synchronously on the calling thread and appends every match without
     * clearing the adapter, so a caller that wants a fresh list clears it first, as the first load
     * does.
     */
    private void get_recipes(String parentID) {
        swipeRefreshLayout.setRefreshing(true);

        // A query on the parents list matches a record when any of its entries has a value equal
        // to parentID.
        RealmResults<DR> results = mRealm.where(DR.class)
                .equalTo("parents.value", parentID)
                .findAll();

        final List<RepcipesModel> repcipesList = JsonUtil.parseRepcipesRealm(results);
        int size = repcipesList.size();
        // An empty result leaves the adapter and what it shows untouched.
        if(size > 0) {
            for(int i=0;i<size;i++) {
                adapter.add(repcipesList.get(i));
            }
            adapter.notifyDataSetChanged();
        }
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Get the categories list in /res/raw
     **/
    private void getCategoriesByRaw() {
        // Read text from file
        InputStream inputStream = getResources().openRawResource(R.raw.categories);
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

        try {
            // read returns one byte as 0 to 255, or -1 at the end of the stream, so the loop
            // copies the file byte by byte until -1.
            int ctr = inputStream.read();
            while (ctr != -1) {
                byteArrayOutputStream.write(ctr);
                ctr = inputStream.read();
            }
            inputStream.close();
        } catch (IOException e) {
            // If reading fails, the bytes copied so far are still handed to the parser below.
            e.printStackTrace();
        }
        try {
            // The file is one JSON array, parsed as it stands, so its line breaks and escapes keep
            // their meaning.
            JSONObject parsedJsonObject = new JSONObject();
            // toString decodes the bytes with the platform's default charset. Text that is not a
            // JSON array throws JSONException, which leaves categoriesList as it was. The array is
            // wrapped under the key categories so that parseCategories receives an object.
            parsedJsonObject.put("categories", new JSONArray(byteArrayOutputStream.toString()));

            categoriesList = JsonUtil.parseCategories(parsedJsonObject);
        }
        catch(JSONException e) {
            e.printStackTrace();
        }
    }
    @Override public void onItemClick(int position, View view) {
        // position indexes the adapter's items, and anything that is not a RepcipesModel is
        // ignored.
        Object object = adapter.get(position);

        if( object instanceof RepcipesModel) {
            RepcipesModel repcipes = (RepcipesModel)object;
            Intent intent = new Intent(mContext, DetailActivity.class);
            Bundle data = new Bundle();
            // The recipe is passed on only by its id and image URL, under the keys recipes_id and
            // image_url.
            data.putInt("recipes_id", repcipes.getId());
            data.putString("image_url", repcipes.getImageUrl());
            intent.putExtras(data);
            mContext.startActivity(intent);
        }
    }

    /**
     * Pulling to refresh only turns the indicator off again, on the next pass of the view's
     * message queue; no data is reloaded.
     */
    @Override public void onRefresh() {
        swipeRefreshLayout.post(
                new Runnable() {@Override public void run() {
                    swipeRefreshLayout.setRefreshing(false);
                }
        });
    }

    /**
     * Shows an ErrorView with the given title and subtitle.
     */
    private void showErrorView(int title, String subtitle) {
        errorView.setTitle(title);
        errorView.setSubtitle(subtitle);
        errorView.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        errorView.setOnRetryListener(new ErrorView.RetryListener() {@Override public void onRetry() {
            retry();
        }
        });
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        // Releases the instance opened in onCreateView; the adapter and its items stay with the
        // fragment for the next view.
        mRealm.close();
    }

    private void retry() {
        isLoadMore = false;
        errorView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
    }
}
