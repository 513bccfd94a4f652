/*
 * Shows the recipes of one category, passed in by intent, in a two-column staggered grid read from
 * the local Realm database, and opens a detail screen when a recipe is tapped. onCreate binds
 * views, reads ad settings from shared preferences, sets up the toolbar, adapter and scroll
 * listeners, and posts the first load so it runs after setup finishes. get_recipes queries Realm
 * through mRealm, which lives from onCreate to onDestroy. Pull-to-refresh is only enabled while
 * the grid is scrolled to its top.
 */
package com.lannolix.r700;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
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
import com.lannolix.r700.common.JsonUtil;
import com.lannolix.r700.database.DR;
import com.lannolix.r700.fragment.RepcipesFragment;
import com.lannolix.r700.model.RepcipesModel;
import com.lannolix.r700.widget.EndlessRecyclerSGOnScrollListener;
import com.lannolix.r700.widget.ItemOffsetDecoration;

import de.hdodenhof.circleimageview.CircleImageView;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.List;

import tr.xip.errorview.ErrorView;

public class CategoryActivity extends AppCompatActivity implements EasyViewHolder.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener {
    private static final String TAG=RepcipesFragment.class.getSimpleName();

    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    private EasyRecyclerAdapter adapter;

    @Bind(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.error_view)
    ErrorView errorView;

    private Context mContext;
    private Realm mRealm;
    private StaggeredGridLayoutManager staggeredGridLayoutManager;

    /**
     * Page size for loads. With it, load-more turns a page number into an item offset, so page 3
     * gives (3-1)*10 = 20.
     */
    private int limit=10;
    /**
     * Set when the endless-scroll listener asks for more items and cleared by retry.
     */
    private boolean isLoadMore=false;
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

    /**
     * Both come from the launching intent's "category_id" and "title" extras and are null if the
     * sender omitted them.
     */
    private String category_id,title;

    @Bind(R.id.ln_adview)
    LinearLayout ln_adview;

    private AdRequest adRequest;
    private AdView avBanner;

    /**
     * The "RecipesPref" file also supplies the banner unit id and the "active_ads" switch used in
     * onCreate.
     */
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    private static final String PREF_NAME = "RecipesPref";
    int PRIVATE_MODE = Context.MODE_PRIVATE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);
        ButterKnife.bind(this);
        mContext=this;
        // The same "RecipesPref" file holds the ad settings read below.
        pref = mContext.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = pref.edit();
        mRealm = Realm.getDefaultInstance();
        // Create Banner
        avBanner = new AdView(this);
        avBanner.setAdSize(AdSize.SMART_BANNER);
        // The stored "banner" value is used when present, otherwise the literal default.
        avBanner.setAdUnitId(pref.getString("banner","ca-app-pub-0000000000000000/0000000000"));
        ln_adview.setVisibility(View.GONE);
        // Ads show only when "active_ads" is exactly "on". A missing key falls back to "off", so
        // the banner container stays hidden.
        if (pref.getString("active_ads","off").equals("on")){
            ln_adview.setVisibility(View.VISIBLE);
            adRequest = new AdRequest.Builder().build();
            avBanner.loadAd(adRequest);
            avBanner.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                }

                @Override
                public void onAdFailedToLoad(int i) {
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
            // The banner is added to its container only in the ads-on branch, though avBanner is
            // created either way and later destroyed either way.
            ln_adview.addView(avBanner);
        }

        Intent intent = getIntent();
        category_id=intent.getStringExtra("category_id");
        title=intent.getStringExtra("title");


        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The custom TextView carries the category title, and the search, shake and favorite
        // buttons are hidden on this screen.
        toolbar_title.setText(title);
        menu_search.setVisibility(View.GONE);
        menu_shake.setVisibility(View.GONE);
        menu_favorite.setVisibility(View.GONE);
        menu_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        adapter = new EasyRecyclerAdapter(new CustomViewHolderFactory(mContext));
        // Tells the adapter to render each RepcipesModel item with RepcipesViewHolder. The factory
        // builds those holders with this context.
        adapter.bind(RepcipesModel.class, RepcipesViewHolder.class);
        adapter.setOnClickListener(this);

        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeColors(Color.RED, Color.BLUE, Color.YELLOW, Color.GREEN);
        // Posting defers the first load until after onCreate returns, by which point the
        // RecyclerView below has its layout manager and adapter. Setting refreshing inside the
        // posted run also shows the spinner once the layout is attached.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
                get_recipes(0,limit);
            }
        });

        ItemOffsetDecoration itemDecoration = new ItemOffsetDecoration(mContext, R.dimen.item_offset);
        staggeredGridLayoutManager = new StaggeredGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL);
        // GAP_HANDLING_NONE stops the layout manager from repairing column gaps by itself, so the
        // scroll listener below does it by hand.
        staggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setVisibility(View.VISIBLE);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int scrollState) {
                super.onScrollStateChanged(recyclerView, scrollState);
                ((StaggeredGridLayoutManager) recyclerView.getLayoutManager()).invalidateSpanAssignments();
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The first completely visible position is taken for each of the 2 spans, and only
                // the first span is checked. For example, if that span's first full item is
                // position 4, swiping is disabled until the grid is back at position 0.
                swipeRefreshLayout.setEnabled(staggeredGridLayoutManager.findFirstCompletelyVisibleItemPositions(null)[0] == 0);

            }
        });
        recyclerView.addOnScrollListener(new EndlessRecyclerSGOnScrollListener(staggeredGridLayoutManager) {
            @Override
            public void onLoadMore(int current_page) {
                isLoadMore=true;
                // With current_page 2 and limit 10, pos is 10.
                int pos = (current_page-1)*limit;
            }
        });
    }

    private void get_recipes(int pos,int limit){
        swipeRefreshLayout.setRefreshing(true);

        // Matches every DR whose "parents" list has at least one element whose value equals
        // category_id, following Realm's any-match rule for link queries.
        RealmResults<DR> results = mRealm.where(DR.class).equalTo("parents.value",category_id ).findAll();
        List<RepcipesModel> repcipesList = JsonUtil.parseRepcipesRealm(results);
        int repcipesListSize = repcipesList.size();
        // Items are appended to whatever the adapter already holds, and nothing is cleared first.
        // The single notifyDataSetChanged after the loop redraws the whole grid once instead of
        // once per item.
        if (repcipesListSize > 0) {
            for (int i = 0; i < repcipesListSize; i++) {
                adapter.add(repcipesList.get(i));
            }
            adapter.notifyDataSetChanged();
        }
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    protected void onDestroy() {
        // The banner is destroyed and the Realm instance from onCreate is closed before
        // super.onDestroy. After the close, Realm results from mRealm can no longer be read.
        avBanner.destroy();
        mRealm.close();
        super.onDestroy();
    }

    @Override
    public void onItemClick(int position, View view) {
        // Only RepcipesModel items open the detail screen, and any other item type is ignored. The
        // recipe id and image URL travel as the "recipes_id" and "image_url" extras.
        Object object = adapter.get(position);
        if (object instanceof RepcipesModel) {
            RepcipesModel repcipes = (RepcipesModel) object;
            Intent intent = new Intent(mContext, DetailActivity.class);
            Bundle extras = new Bundle();
            extras.putInt("recipes_id", repcipes.getId());
            extras.putString("image_url", repcipes.getImageUrl());
            intent.putExtras(extras);
            mContext.startActivity(intent);
        }
    }

    @Override
    public void onRefresh() {
        // Posting runs the reset after the gesture's own handling, so the spinner clears on the
        // next pass of the main thread's queue.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Replaces the grid with the error panel showing the given title resource and message, and
     * wires its retry button to retry.
     */
    private void showErrorView(int title, String message){
        errorView.setTitle(title);
        errorView.setSubtitle(message);
        errorView.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        errorView.setOnRetryListener(new ErrorView.RetryListener() {
            @Override
            public void onRetry() {
                retry();
            }
        });
    }

    /**
     * Resets the load-more flag and hides the error panel.
     */
    private void retry(){
        isLoadMore=false;
        errorView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
    }
}
