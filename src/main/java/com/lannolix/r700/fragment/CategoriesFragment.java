/*
 * Shows a vertical list of recipe categories read from a bundled raw JSON file, and opens
 * CategoryActivity for a tapped category. The adapter is built once in onCreate and outlives view
 * recreation. onCreateView binds the views and then posts getCategoriesByRaw, so the refresh
 * spinner shows while the file is parsed into CategoriesModel items through JsonUtil.
 * Pull-to-refresh only hides the spinner, and it is enabled only while the first item is fully
 * visible. A JSON parse failure swaps the list for an error view.
 */
package com.lannolix.r700.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.carlosdelachica.easyrecycleradapters.adapter.EasyRecyclerAdapter;
import com.carlosdelachica.easyrecycleradapters.adapter.EasyViewHolder;
import com.lannolix.r700.CategoryActivity;
import com.lannolix.r700.R;
import com.lannolix.r700.adapter.CategoriesViewHolder;
import com.lannolix.r700.adapter.CustomViewHolderFactory;
import com.lannolix.r700.common.JsonUtil;
import com.lannolix.r700.model.CategoriesModel;
import com.lannolix.r700.widget.EndlessRecyclerOnScrollListener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tr.xip.errorview.ErrorView;

public class CategoriesFragment extends Fragment implements  EasyViewHolder.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener  {
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.error_view)
    ErrorView errorView;

    private static final String TAG = RepcipesFragment.class.getSimpleName();

    private Context mContext;
    private EasyRecyclerAdapter adapter;

    private StaggeredGridLayoutManager staggeredGridLayoutManager;
    private boolean isLoadMore = false;
    private int limit = 10;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // bind tells the adapter to render each CategoriesModel item with CategoriesViewHolder.
        adapter = new EasyRecyclerAdapter(new CustomViewHolderFactory(getActivity()));
        adapter.bind(CategoriesModel.class, CategoriesViewHolder.class);
        // Clicks reach onItemClick below with the adapter position of the tapped item.
        adapter.setOnClickListener(this);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_categories, container, false);
        // Fills the @Bind fields through CategoriesFragment$$ViewBinder. They are null until this
        // call, so it must come before any use of the views.
        ButterKnife.bind(this, view);

        mContext = getActivity();

        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeColors(Color.RED, Color.BLUE, Color.YELLOW, Color.GREEN);
        // showing refresh animation before loading the categories
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                // Posting delays this until the layout is attached to its window, so the spinner
                // is shown before the file is read.
                swipeRefreshLayout.setRefreshing(true);

                // Load categories from the raw resource
                getCategoriesByRaw();
            }
        });

        recyclerView.setHasFixedSize(true);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // A swipe down in the middle of the list scrolls rather than refreshes, because
                // refresh is allowed only when item 0 is fully visible. An empty list gives -1
                // here, which also disables refresh.
                swipeRefreshLayout.setEnabled(layoutManager
                        .findFirstCompletelyVisibleItemPosition() == 0);
            }
        });

        recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int currentPage) {
                isLoadMore = true;
                int page = currentPage - 1;
                // For example, currentPage 3 with limit 10 gives page 2 and an offset of 20.
                int includeOffset = page * limit;


            }
        });

        return view;
    }

    /**
     * Reads the whole raw resource into memory one byte at a time. An IOException during the read
     * is only logged, and parsing goes on with the bytes read so far.
     */
    private void getCategoriesByRaw() {
        swipeRefreshLayout.setRefreshing(true);
        recyclerView.setVisibility(View.VISIBLE);

        Resources res = getResources();
        InputStream in_s = res.openRawResource(R.raw.categories);

        ByteArrayOutputStream b = new ByteArrayOutputStream();
        try {
            for (int ctr=in_s.read(); ctr != -1; ctr = in_s.read()) {
                b.write(ctr);
            }
            in_s.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            // The raw text is one JSON array, parsed as it stands, so its line breaks and escapes
            // keep their meaning.
            JSONObject json = new JSONObject();
            // toString decodes the bytes with the platform default charset. The array is wrapped
            // under a "categories" key because JsonUtil.parseCategories takes that object.
            json.put("categories", new JSONArray(b.toString()));
            List<CategoriesModel> categoriesList = JsonUtil.parseCategories(json);


            int categoriesSize = categoriesList.size();
            // The adapter outlives the view, so a recreated view starts from an empty list. An
            // empty result leaves it empty.
            adapter.clear();
            if (categoriesSize > 0) {
                for (int i=0;i<categoriesSize;i++) {
                    adapter.add(categoriesList.get(i));
                }
                adapter.notifyDataSetChanged();
            }
            // Both this path and the catch below stop the spinner that onCreateView started.
            swipeRefreshLayout.setRefreshing(false);
        } catch (JSONException jex) {
            jex.printStackTrace();
            swipeRefreshLayout.setRefreshing(false);
            // Only a JSONException reaches here, so a malformed raw file is the one case that
            // shows the error view.
            showErrorView(R.string.oops, "No data!");
        }


    }


    @Override
    public void onRefresh() {
        // Nothing is reloaded; the posted runnable only stops the spinner the swipe started.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing( false );
            }
        });
    }

    private void showErrorView(int title, String subtitle) {
        errorView.setTitle(title);
        errorView.setSubtitle(subtitle);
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
     * Retry clears the load-more flag and hides both the error view and the list. It loads no
     * data.
     */
    private void retry() {
        this.isLoadMore = false;
        errorView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
    }



    @Override
    public void onItemClick(int position, View view) {

        Object object = adapter.get(position);
        // Items that are not categories are ignored on click.
        if (object instanceof CategoriesModel) {
            final CategoriesModel categories = (CategoriesModel) object;


            //Create intent
            Intent intent = new Intent(mContext, CategoryActivity.class);
            final Bundle data = new Bundle();

            data.putString("category_id", categories.getId());
            data.putString("title", categories.getTitle());

            intent.putExtras(data);

            // mContext is the hosting activity, so the new activity starts in that activity's
            // task.
            mContext.startActivity(intent);
        }
    }


}
