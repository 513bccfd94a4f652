/*
 * Checks the favorites list against the FavoritesHelper database. A heart on a main-screen card
 * stores a favorite that the favorites screen lists and opens, an empty database shows an error
 * whose retry reloads, and paging shows ten rows at a time, newest stored time first. The item
 * helper measures and lays the list out at 480 by 1600 pixels, since a RecyclerView creates
 * holders during layout.
 */
package com.lannolix.r700;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.carlosdelachica.easyrecycleradapters.adapter.EasyRecyclerAdapter;
import com.lannolix.r700.database.Favorites;
import com.lannolix.r700.database.FavoritesHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tr.xip.errorview.ErrorView;

@RunWith(RobolectricTestRunner.class)
public class FavoritesActivityTest {
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Built on the application context; rows written here are read by the activities the tests
     * start.
     */
    private final FavoritesHelper db = new FavoritesHelper(app);

    /** The holder at position i once the list is laid out (each load-more a layout starts needs another). */
    public static View item(RecyclerView list, int i) {
        shadowOf(Looper.getMainLooper()).idle();
        // Up to five passes: a layout can trigger a load of more rows, which needs another layout
        // before later positions get holders.
        for (int k = 0; k < 5 && list.findViewHolderForAdapterPosition(i) == null; k++) {
            list.requestLayout();
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 1600);
        }
        // If position i still has no holder after five passes this throws a NullPointerException
        // and the test fails.
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    private static String title(RecyclerView list, int i) {
        return ((TextView) item(list, i).findViewById(R.id.title)).getText().toString();
    }

    private FavoritesActivity openFavorites() {
        FavoritesActivity a = Robolectric.buildActivity(FavoritesActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    private void store(String id, String title, String time) {
        // Description, rating and image are fixed; the time string decides the list order, largest
        // first.
        db.addFavorite(new Favorites(id, title, "d", "http://localhost:18080/img/" + id + ".png", "4.0", time));
    }

    @Test
    public void cardHeartStoresFavoriteListedAndOpened() {
        // Apple Pie is stored with time 1000, so the favorite hearted below sorts ahead of it.
        store("302", "Apple Pie", "1000");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View card = item((RecyclerView) main.findViewById(R.id.recycler_view), 0);
        // The first main-screen card is recipe 101; its heart stores it and swaps to the filled
        // heart.
        card.findViewById(R.id.favorite).performClick();
        assertEquals("101", db.getRecipes("101").getRecipesId());
        assertEquals(View.VISIBLE, card.findViewById(R.id.favorited).getVisibility());
        assertEquals(View.GONE, card.findViewById(R.id.favorite).getVisibility());

        main.findViewById(R.id.menu_favorite).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(FavoritesActivity.class.getName(), started.getComponent().getClassName());
        FavoritesActivity fav = Robolectric.buildActivity(FavoritesActivity.class, started).setup().get();
        RecyclerView list = fav.findViewById(R.id.recycler_view);
        assertEquals("Pancakes with Maple Syrup", title(list, 0));
        assertEquals("Apple Pie", title(list, 1));
        item(list, 0).performClick();
        Intent detail = shadowOf(fav).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(101, detail.getIntExtra("recipes_id", 0));
    }

    @Test
    public void noFavoritesShowsErrorWhoseRetryReloads() {
        // With nothing stored, the screen shows the error view instead of the list.
        FavoritesActivity a = openFavorites();
        ErrorView error = a.findViewById(R.id.error_view);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals("Oops!", error.getTitle());
        assertEquals("No data!", error.getSubtitle());

        store("101", "Pancakes with Maple Syrup", "1000");
        View retry = error.findViewById(R.id.error_retry);
        assertNotNull(retry);
        // Retry re-reads the database, so the favorite stored after opening now appears.
        retry.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = a.findViewById(R.id.recycler_view);
        assertEquals(View.GONE, error.getVisibility());
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals("Pancakes with Maple Syrup", title(list, 0));
    }

    @Test
    public void pagesOfTenNewestFirstAndUpdateKeepsOneRow() {
        // Twelve favorites: ids 101 to 112, times 1000 to 1011.
        for (int i = 0; i < 12; i++) {
            store(String.valueOf(101 + i), "Recipe " + i, String.valueOf(1000 + i));
        }
        // Saving a stored recipe again updates its row: it becomes the newest, with no duplicate.
        db.voidUpdate(new Favorites("101", "Recipe 0 again", "d", "u", "4.0", "1012"));
        // getFavorites(0, 20) reads up to 20 rows from offset 0, so all twelve are counted.
        assertEquals(12, db.getFavorites(0, 20).size());

        FavoritesActivity a = openFavorites();
        RecyclerView list = a.findViewById(R.id.recycler_view);
        EasyRecyclerAdapter adapter = (EasyRecyclerAdapter) list.getAdapter();
        // The first page holds ten of the twelve.
        assertEquals(10, adapter.getItemCount());
        // Recipe 0 again has time 1012, then times run from 1011 down to 1001; Recipe 0's old row
        // is gone.
        String[] expected = {"Recipe 0 again", "Recipe 11", "Recipe 10", "Recipe 9", "Recipe 8",
                "Recipe 7", "Recipe 6", "Recipe 5", "Recipe 4", "Recipe 3", "Recipe 2", "Recipe 1"};
        item(list, 0);
        // At the top of the list a pull refreshes it.
        assertTrue(((SwipeRefreshLayout) a.findViewById(R.id.swipe_refresh_layout)).isEnabled());
        for (int pass = 0; pass < 2; pass++) {
            // 5000 pixels overshoots the end, which loads the last two rows; there is no third
            // page.
            list.scrollBy(0, 5000); // reaching the end loads the next page
            assertEquals(12, adapter.getItemCount());
            for (int i = 0; i < expected.length; i++) {
                assertEquals(expected[i], ((Favorites) adapter.get(i)).getTitle());
            }
            // Back at the top, a pull reloads the first page in place of the list, then pages on.
            list.scrollBy(0, -5000);
            // onRefresh is called directly rather than through a pull gesture; it drops back to
            // ten rows, and the second pass shows paging works again.
            a.onRefresh();
            item(list, 0);
            assertEquals(10, adapter.getItemCount());
        }
    }
}
