/*
 * Shows the stored shopping entries with pull-to-refresh and endless scrolling. onCreate builds
 * the adapter, and onCreateView binds the views, opens the helper and loads page one after layout.
 * getShopping appends rows, onLoadMore asks for later pages, and onRefresh clears the list and
 * resets the page count. isData decides whether an empty result means "no data" or only the end of
 * the list.
 */
package com.lannolix.r700.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.carlosdelachica.easyrecycleradapters.adapter.EasyRecyclerAdapter;
import com.lannolix.r700.R;
import com.lannolix.r700.adapter.CustomViewHolderFactory;
import com.lannolix.r700.adapter.ShoppingViewHolder;
import com.lannolix.r700.database.Shopping;
import com.lannolix.r700.database.ShoppingHelper;
import com.lannolix.r700.widget.EndlessRecyclerOnScrollListener;
import com.lannolix.r700.widget.ItemOffsetDecoration;

import java.util.List;

import tr.xip.errorview.ErrorView;

/**
 * Lists the stored shopping entries from ShoppingHelper, newest first, in pages of limit rows
 * appended as the user scrolls. Each entry holds its own ingredient list, so there is one column.
 */
public class ShoppingFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Filled by ButterKnife.bind in onCreateView, so none of these fields can be used before that
     * call.
     */
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.error_view)
    ErrorView errorView;

    private Context mContext;
    /**
     * Built once in onCreate, before any view exists, and handed to the RecyclerView in
     * onCreateView.
     */
    private EasyRecyclerAdapter adapter;
    private boolean isLoadMore = false;
    /**
     * Page size for every query. The offset is (page - 1) * limit.
     */
    private int limit = 10;
    /**
     * True once any page has returned rows; after that an empty page is read as the end of the
     * list, not as an error.
     */
    private boolean isData = false;
    /**
     * Kept in a field so that onRefresh can reset its page counter.
     */
    private EndlessRecyclerOnScrollListener endlessListener;
    ShoppingHelper db;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new EasyRecyclerAdapter(new CustomViewHolderFactory(getActivity()));
        // Each Shopping item in the adapter is shown with a ShoppingViewHolder made by the
        // factory.
        adapter.bind(Shopping.class, ShoppingViewHolder.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shopping, container, false);
        ButterKnife.bind(this, view);

        mContext = getActivity();
        // Created for each new view, since it needs the activity context found just above.
        db = new ShoppingHelper(mContext);

        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeColors(Color.RED, Color.BLUE, Color.YELLOW, Color.GREEN);
        // Posted so the spinner can show once the layout is attached.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
                // The first page starts at offset 0.
                getShopping(0, limit);
            }
        });

        ItemOffsetDecoration itemDecoration = new ItemOffsetDecoration(mContext, R.dimen.item_offset);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setVisibility(View.VISIBLE);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Pull-to-refresh works only while the first item is fully visible, so a downward
                // drag in the middle of the list scrolls it instead of refreshing.
                swipeRefreshLayout.setEnabled(layoutManager.findFirstCompletelyVisibleItemPosition() == 0);
            }
        });
        recyclerView.addOnScrollListener(endlessListener = new EndlessRecyclerOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int currentPage) {
                isLoadMore = true;
                // Page 2 gives offset 10.
                int offset = (currentPage - 1) * limit;
                // isLoadMore is set just above, but getShopping appends the same way whether it is
                // called for the first page or a later one.
                getShopping(offset, limit);
            }
        });

        return view;
    }

    /**
     * Appends one page of rows to the adapter without clearing it. With no rows at all, the error
     * view shows.
     */
    private void getShopping(int offset, int limit) {
        swipeRefreshLayout.setRefreshing(true);
        recyclerView.setVisibility(View.VISIBLE);
        // The list comes back as the call's return value, so the rows are ready before the next
        // line.
        List<Shopping> shoppingList = db.getShopping(offset, limit);
        int result = shoppingList.size();
        if (result > 0) {
            isData = true;
            for (int i = 0; i < result; i++) {
                adapter.add(shoppingList.get(i));
            }
            // Notified once after all rows are added rather than once per row.
            adapter.notifyDataSetChanged();
        } else if (!isData) {
            showErrorView(R.string.oops, "No data!");
        }
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onRefresh() {
        // Posted, like the first load in onCreateView.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(false);
                adapter.clear();
                // Resetting before the reload makes the next onLoadMore ask for page 2 again,
                // offset 10, instead of going on from the old count.
                endlessListener.reset();
                // Cleared so that an empty reload shows the error view again.
                isData = false;
                getShopping(0, limit);
            }
        });
    }

    /**
     * Hides the list behind the error view; retry reloads from the first page.
     */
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
     * The adapter is not cleared here, and the error view comes back if the reload is still empty.
     */
    private void retry() {
        isLoadMore = false;
        errorView.setVisibility(View.GONE);
        // getShopping makes the list visible again right away.
        recyclerView.setVisibility(View.GONE);
        getShopping(0, limit);
    }
}
