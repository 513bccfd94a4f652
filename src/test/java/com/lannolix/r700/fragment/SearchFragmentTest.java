/*
 * Drives MainActivity's search through the toolbar's SearchView and checks the results screen.
 * search idles the main looper before and after submitting so queued UI work has run, then reads
 * the view of whichever fragment sits in fragmentContent. The tests expect title matching to be
 * case-sensitive and a retry to repeat the same failing query.
 */
package com.lannolix.r700.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import com.lannolix.r700.MainActivity;
import com.lannolix.r700.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import tr.xip.errorview.ErrorView;

@RunWith(RobolectricTestRunner.class)
public class SearchFragmentTest {

    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

    /** Submits the query in the toolbar's SearchView (opened by the search button) and returns the results screen. */
    private View search(String query) {
        shadowOf(Looper.getMainLooper()).idle();
        MenuItem item = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.search);
        // Clicks the search button only while the action view is collapsed, so a second search in
        // one test reuses the open SearchView.
        if (!item.isActionViewExpanded()) activity.findViewById(R.id.menu_search).performClick();
        ((SearchView) item.getActionView()).setQuery(query, true);
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContent).getView();
    }

    @Test
    public void titleMatchIsCaseSensitive() {
        View lower = search("soup");
        // Lowercase "soup" matches no title and shows the error view, while "Soup" yields four
        // results.
        assertEquals(View.VISIBLE, lower.findViewById(R.id.error_view).getVisibility());
        RecyclerView list = search("Soup").findViewById(R.id.recycler_view);
        assertEquals(4, list.getAdapter().getItemCount());
    }

    @Test
    public void retryRerunsTheSameSearch() {
        View screen = search("soup");
        ErrorView errorView = screen.findViewById(R.id.error_view);
        // Retry reruns "soup", which again matches nothing, so the error stays with the oops title
        // and the list is hidden and empty.
        screen.findViewById(R.id.error_retry).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, errorView.getVisibility());
        assertEquals(activity.getString(R.string.oops), errorView.getTitle());
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(0, list.getAdapter().getItemCount());
    }
}
