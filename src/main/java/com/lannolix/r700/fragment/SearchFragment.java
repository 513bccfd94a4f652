/*
 * Searches the local Realm recipes for titles that contain a keyword and shows the matches in a
 * two-column staggered grid. NewInstance stores the keyword in the arguments, onCreate reads it
 * back and builds the adapter, and onCreateView opens Realm, sets up the grid and posts the first
 * search. get_recipes appends any matches to the adapter, or shows the error view if no search has
 * found anything yet. Retrying from that view hides it and searches again. Tapping a result opens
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
import com.lannolix.r700.model.RepcipesModel;
import com.lannolix.r700.network.NetworkOperator;
import com.lannolix.r700.widget.EndlessRecyclerSGOnScrollListener;
import com.lannolix.r700.widget.ItemOffsetDecoration;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.List;

import tr.xip.errorview.ErrorView;

public class SearchFragment extends Fragment implements EasyViewHolder.OnItemClickListener
        , SwipeRefreshLayout.OnRefreshListener{
    private static final String TAG = SearchFragment.class.getSimpleName();
    private Context mContext;
    private Realm mRealm;

    @Bind(R.id.recycler_view) RecyclerView recyclerView;
    @Bind(R.id.error_view) ErrorView errorView;
    @Bind(R.id.swipe_refresh_layout) SwipeRefreshLayout swipeRefreshLayout;

    private View fView = null;
    private int limit = 20;
    private String keyword;
    private boolean isLoadMore = false;
    /**
     * Set once any search returns results and never reset, so later empty searches keep the
     * current list instead of showing the error view.
     */
    private boolean isData = false;

    private NetworkOperator networkOperator;

    /**
     * Created in onCreate, so it outlives each view and keeps its items when the view is
     * recreated.
     */
    private EasyRecyclerAdapter adapter;
    private StaggeredGridLayoutManager staggeredGridLayoutManager;

    /**
     * onCreate reads the keyword from the arguments, so the fragment has to be created here for
     * getArguments to return a bundle.
     */
    public static SearchFragment NewInstance(String query) {
        final Bundle args = new Bundle();
        args.putString("keyword", query);
        SearchFragment fragment = new SearchFragment();
        fragment.setArguments(args);
        return fragment;
    }
    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        keyword = getArguments().getString("keyword");

        adapter = new EasyRecyclerAdapter(new CustomViewHolderFactory(getActivity()));
        adapter.bind(RepcipesModel.class, RepcipesViewHolder.class);
        adapter.setOnClickListener(this);
    }

    @Nullable @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fView = inflater.inflate(R.layout.fragment_search, container, false);
        ButterKnife.bind(this, fView);

        mContext = getActivity();
        // Paired with the close in onDestroyView; get_recipes must run while this instance is
        // open.
        mRealm = Realm.getDefaultInstance();

        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeColors(Color.RED, Color.BLUE, Color.YELLOW, Color.GREEN);

        swipeRefreshLayout.post(
                new Runnable() {@Override public void run() {
                    swipeRefreshLayout.setRefreshing(true);
                    // Posted so that the indicator and the first search run once the layout is
                    // attached.
                    get_recipes(keyword);
                }
        });

        ItemOffsetDecoration itemDecoration = new ItemOffsetDecoration(mContext, R.dimen.item_offset);
        // Gap handling is off, so span assignments are invalidated on each scroll state change.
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
                layoutManager.invalidateSpanAssignments();
            }
            @Override public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Pull-to-refresh stays enabled only while the first column's first fully visible
                // item is position 0. With column 0 starting at item 6, it is off.
                swipeRefreshLayout.setEnabled(staggeredGridLayoutManager.findFirstCompletelyVisibleItemPositions(null)[0] == 0);
            }
        });
        recyclerView.addOnScrollListener(new EndlessRecyclerSGOnScrollListener(staggeredGridLayoutManager) {
            @Override public void onLoadMore(int currentPage) {
                isLoadMore = true;
                // The offset is (currentPage-1)*limit, so page 1 starts at 0 and page 3 at 40.
                final int from = (currentPage-1)*limit;
            }
        });
        return fView;
    }

    /**
     * The query runs synchronously. Realm's contains compares case-sensitively by default, so the
     * keyword Soup matches Tomato Soup but not tomato soup. Matches are appended after any earlier
     * items.
     */
    private void get_recipes(String keyword) {
        swipeRefreshLayout.setRefreshing(true);

        RealmResults<DR> results = mRealm.where(DR.class)
                .contains("title", keyword)
                .findAll();
        List<RepcipesModel> repcipesList = JsonUtil.parseRepcipesRealm(results);
        int size = repcipesList.size();
        if(size > 0) {
            isData = true;
            // retry() hides the list before it reruns the search.
            recyclerView.setVisibility(View.VISIBLE);
            for(int i=0;i<size;i++) {
                adapter.add(repcipesList.get(i));
            }
            // A single refresh after all the items are added.
            adapter.notifyDataSetChanged();
        } else {
            // The error view appears only while isData is false, that is, before any search has
            // returned a match.
            if(!isData) {
                showErrorView(R.string.oops, "No data!");
            }
        }
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override public void onItemClick(int position, View view) {
        // Items that are not a RepcipesModel are ignored. A recipe opens DetailActivity with its
        // id under recipes_id and its image URL under image_url.
        Object object = adapter.get(position);

        if( object instanceof RepcipesModel) {
            RepcipesModel repcipes = (RepcipesModel)object;
            Intent intent = new Intent(mContext, DetailActivity.class);
            Bundle data = new Bundle();
            data.putInt("recipes_id", repcipes.getId());
            data.putString("image_url", repcipes.getImageUrl());
            intent.putExtras(data);
            mContext.startActivity(intent);
        }

    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        // Releases the instance opened in onCreateView; the adapter keeps its items for a later
        // view.
        mRealm.close();
    }

    @Override public void onRefresh() {
        // Refreshing only turns the indicator off on the next queue pass; the list is not searched
        // again.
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
        // A new retry listener replaces any earlier one on each call.
        errorView.setOnRetryListener(new ErrorView.RetryListener() {@Override public void onRetry() {
            retry();
            }
        });
    }

    /**
     * Only reachable from the error view, which appears while isData is false. Both views are
     * hidden first. get_recipes then shows the list if the search now finds matches, or shows the
     * error view again if it still finds none.
     */
    private void retry() {
        isLoadMore = false;
        errorView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);

        get_recipes(keyword);
    }
}
