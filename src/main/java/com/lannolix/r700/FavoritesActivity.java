/*
 * Shows the user's saved favorites in a two-column staggered grid, loaded page by page from
 * FavoritesHelper, and opens DetailActivity when an item is tapped. onCreate binds the views and
 * sets up an optional banner, the toolbar, the adapter and the grid, then posts the first load at
 * offset 0. Every load goes through getFavorites, which appends rows to the adapter. Scrolling
 * near the end asks for the next page, a pull-to-refresh clears the list and its paging, and an
 * empty first page swaps the grid for an error view whose retry reloads. The shared isData flag
 * decides whether an empty page counts as an error.
 */
package com.lannolix.r700;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.carlosdelachica.easyrecycleradapters.adapter.EasyRecyclerAdapter;
import com.carlosdelachica.easyrecycleradapters.adapter.EasyViewHolder;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.lannolix.r700.adapter.CustomViewHolderFactory;
import com.lannolix.r700.adapter.RepcipesViewHolder;
import com.lannolix.r700.database.Favorites;
import com.lannolix.r700.database.FavoritesHelper;
import com.lannolix.r700.fragment.RepcipesFragment;
import com.lannolix.r700.widget.EndlessRecyclerSGOnScrollListener;
import com.lannolix.r700.widget.ItemOffsetDecoration;

import de.hdodenhof.circleimageview.CircleImageView;

import tr.xip.errorview.ErrorView;

public class FavoritesActivity extends AppCompatActivity implements EasyViewHolder.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener {
    private static final String TAG = RepcipesFragment.class.getSimpleName();
    private Context mContext;
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.error_view)
    ErrorView errorView;
    private EasyRecyclerAdapter adapter;
    private boolean isLoadMore = false;
    /**
     * Page size for every load; onLoadMore multiplies it by the page number to get the offset.
     */
    private int limit = 10;
    private StaggeredGridLayoutManager staggeredGridLayoutManager;
    private EndlessRecyclerSGOnScrollListener endlessListener;
    /**
     * Set to true once any page returns rows and cleared only by onRefresh; while it is true, an
     * empty page is ignored instead of showing the error view.
     */
    private boolean isData = false;
    SharedPreferences pref;
    private static final String PREF_NAME = "RecipesPref";
    SharedPreferences.Editor editor;
    int PRIVATE_MODE = Context.MODE_PRIVATE;
    @Bind(R.id.menu_back)
    CircleImageView menu_back;
    @Bind(R.id.menu_favorite)
    CircleImageView menu_favorite;
    @Bind(R.id.menu_shake)
    CircleImageView menu_shake;
    @Bind(R.id.menu_search)
    CircleImageView menu_search;
    @Bind(R.id.toolbar_title)
    TextView toolbar_title;
    FavoritesHelper db;

    @Bind(R.id.ln_adview)
    LinearLayout ln_adview;
    private AdView avBanner;
    private AdRequest adRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorites);
        // Must come after setContentView, because binding looks up the annotated views in the
        // layout just set, and every later use of recyclerView, toolbar_title and the menu icons
        // depends on it.
        ButterKnife.bind(this);
        mContext = this;
        // The same private preferences store supplies the banner unit id and the ad switch read
        // below.
        pref = mContext.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = pref.edit();
        db = new FavoritesHelper(mContext);

        // The banner is created even when ads are off, so onDestroy can always call destroy on it.
        avBanner = new AdView(this);
        avBanner.setAdSize(AdSize.SMART_BANNER);
        avBanner.setAdUnitId(pref.getString("banner", "ca-app-pub-0000000000000000/0000000000"));

        ln_adview.setVisibility(View.GONE);
        // Ads appear only when the stored flag is exactly "on"; a missing key falls back to "off"
        // and leaves the container hidden.
        if (pref.getString("active_ads", "off").equals("on")) {

            ln_adview.setVisibility(View.VISIBLE);
            adRequest = new AdRequest.Builder().build();
            avBanner.loadAd(adRequest);
            avBanner.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                }

                @Override
                public void onAdOpened() {
                }

                @Override
                public void onAdLeftApplication() {
                }

                @Override
                public void onAdClosed() {
                }
            });
            ln_adview.addView(avBanner);
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar_title.setText("Favorites");

        menu_search.setVisibility(View.GONE);
        menu_shake.setVisibility(View.GONE);
        menu_favorite.setVisibility(View.GONE);
        menu_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Items of type Favorites are drawn with RepcipesViewHolder views made by
        // CustomViewHolderFactory, and taps come back to onItemClick.
        adapter = new EasyRecyclerAdapter(new CustomViewHolderFactory(mContext));
        adapter.bind(Favorites.class, RepcipesViewHolder.class);
        adapter.setOnClickListener(this);


        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeColors(android.graphics.Color.RED, android.graphics.Color.BLUE, android.graphics.Color.YELLOW, android.graphics.Color.GREEN);

        // The first load is posted, so it runs after onCreate returns and the layout is attached,
        // where setRefreshing(true) can show the spinner; by then the layout manager and adapter
        // set below are in place.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
                 getFavorites(0, limit);
            }
        });


        ItemOffsetDecoration itemDecoration = new ItemOffsetDecoration(mContext, R.dimen.item_offset);
        staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // With gap handling off, the grid does not move items to close gaps by itself; the scroll
        // listener below asks for span reassignment whenever the scroll state changes.
        staggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setVisibility(RecyclerView.VISIBLE);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                ((StaggeredGridLayoutManager) recyclerView.getLayoutManager()).invalidateSpanAssignments();
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Pull-to-refresh is enabled only while the first completely visible item in the
                // first column is position 0, that is, with the list at its top, so an upward drag
                // in mid-list scrolls instead of refreshing.
                swipeRefreshLayout.setEnabled(staggeredGridLayoutManager.findFirstCompletelyVisibleItemPositions(null)[0] == 0);
            }
        });
        recyclerView.addOnScrollListener(endlessListener = new EndlessRecyclerSGOnScrollListener(staggeredGridLayoutManager) {
            @Override
            public void onLoadMore(int currentPage) {
                isLoadMore = true;
                // Pages are counted from 1: page 1 gives offset 0, and page 3 with a limit of 10
                // gives offset 20, which covers rows 20 to 29.
                int offset = (currentPage - 1) * limit;
                getFavorites(offset, limit);
            }
        });


    }

    /**
     * Loads one page directly on the calling thread and appends each row to the end of the
     * adapter, so rows already shown are kept. An empty page shows the error view only if nothing
     * has loaded since the last reset. Either way, the spinner is turned off at the end.
     */
    private void getFavorites(int offset, int limit) {
        swipeRefreshLayout.setRefreshing(true);
        recyclerView.setVisibility(RecyclerView.VISIBLE);
        int result = db.getFavorites(offset, limit).size();
        if (result > 0) {
            isData = true;
            for (int i = 0; i < result; i++) {
                this.adapter.add(db.getFavorites(offset, limit).get(i));
            }
            this.adapter.notifyDataSetChanged();
        } else if (!isData) {
            showErrorView(R.string.oops, "No data!");
        }
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onRefresh() {
        // Turns off the swipe spinner, empties the list and its paging, then reloads from offset
        // 0. getFavorites switches the spinner on and off again itself.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(false);
                adapter.clear();
                endlessListener.reset();
                isData = false;
                getFavorites(0, limit);
            }
        });
    }


    /**
     * Replaces the grid with the error view; its retry button calls retry, which reloads from
     * offset 0.
     */
    private void showErrorView(int title, String subtitle) {
        errorView.setTitle(title);
        errorView.setSubtitle(subtitle);
        errorView.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(RecyclerView.GONE);
        errorView.setOnRetryListener(new ErrorView.RetryListener() {
            @Override
            public void onRetry() {
                retry();
            }
        });
    }

    private void retry() {
        isLoadMore = false;
        errorView.setVisibility(View.GONE);
        // Both views stay hidden during the reload; getFavorites makes the grid visible again, and
        // shows the error view once more if the first page is still empty.
        recyclerView.setVisibility(View.GONE);
        getFavorites(0, limit);
    }

    @Override
    protected void onDestroy() {
        // Releases the banner before the activity goes away; the banner exists even when no ad was
        // ever loaded.
        avBanner.destroy();
        super.onDestroy();
    }

    @Override
    public void onItemClick(int position, View view) {
        // The position indexes the adapter's own list, so only Favorites items open the detail
        // screen and any other type is ignored.
        Object data = adapter.get(position);
        if (data instanceof Favorites) {
            Favorites favorite = (Favorites) data;
            Intent intent = new Intent(mContext, DetailActivity.class);
            Bundle args = new Bundle();
            // The stored id is a string that must parse as an int, or parseInt throws
            // NumberFormatException.
            args.putInt("recipes_id", Integer.parseInt(favorite.getRecipesId()));
            args.putString("image_url", favorite.getImageUrl());
            intent.putExtras(args);
            mContext.startActivity(intent);
        }
    }
}
