package com.lannolix.r700.widget;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

public abstract class EndlessRecyclerSGOnScrollListener extends RecyclerView.OnScrollListener {
    public static String TAG = EndlessRecyclerSGOnScrollListener.class.getSimpleName();
    private int previousTotal = 0; // The total number of items in the dataset after the last load
    private boolean loading = true; // True if we are still waiting for the last set of data to load.
    private int visibleThreshold = 5; // The minimum amount of items to have below your current scroll position before loading more.
    int visibleItemCount, totalItemCount;

    /**
     * Starts at 1, so the first onLoadMore call receives 2.
     */
    private int currentPage = 1;

    private StaggeredGridLayoutManager staggeredGridLayoutManager;

    public EndlessRecyclerSGOnScrollListener(StaggeredGridLayoutManager gridLayoutManager) {
        this.staggeredGridLayoutManager = gridLayoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        visibleItemCount = recyclerView.getChildCount();
        totalItemCount = staggeredGridLayoutManager.getItemCount();

        int[] firstVisibleItem = null;
        firstVisibleItem = staggeredGridLayoutManager.findFirstVisibleItemPositions(firstVisibleItem);
        int pastVisibleItems = 0;

        // Only the first span's first visible position is used.
        if (null != firstVisibleItem && firstVisibleItem.length>0)
            pastVisibleItems = firstVisibleItem[0];

        // Stays true until the item count grows past the count after the last load, so a load that
        // adds no items blocks further onLoadMore calls.
        if (loading) {
            if (totalItemCount > previousTotal) {
                loading = false;
                previousTotal = totalItemCount;
            }

        }

        // With 40 items, 10 children on screen and first visible position 26: 40 - 10 = 30 <= 5 +
        // 26, so the next page is requested.
        if (!loading && (totalItemCount - visibleItemCount)
                <= (visibleThreshold + pastVisibleItems)) {
            // End has been reached
            currentPage++;

            onLoadMore(currentPage);

            loading = true;
        }


    }

    /**
     * Counts pages from the first again, for a list that was emptied and reloaded.
     */
    public void reset() {
        previousTotal = 0;
        loading = true;
        currentPage = 1;
    }

    public abstract void onLoadMore(int current_page);
}
