/*
 * Checks two bottom-navigation tabs of MainActivity: tab 2 lists the shopping entries stored
 * through ShoppingHelper, and tab 3 lists apps from a config served by a local RecipeApiServer.
 * Entries are stored before the activity is built, each carrying its ingredients as a Gson JSON
 * array of IngredientsModel that the entry shows in its own nested RecyclerView. Row views are
 * fetched through FavoritesActivityTest.item and text is read with the text helper.
 */
package com.lannolix.r700.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.google.gson.Gson;
import com.lannolix.r700.DetailActivityTest;
import com.lannolix.r700.FavoritesActivityTest;
import com.lannolix.r700.MainActivity;
import com.lannolix.r700.R;
import com.lannolix.r700.database.Shopping;
import com.lannolix.r700.database.ShoppingHelper;
import com.lannolix.r700.model.IngredientsModel;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import recipeapi.RecipeApiServer;
import tr.xip.errorview.ErrorView;

@RunWith(RobolectricTestRunner.class)
public class ShoppingAndMoreTabTest {

    /**
     * Setup, then a tab switch, then an idle of the main looper, so the tab's fragment is attached
     * before the caller looks up its views.
     */
    private static MainActivity openTab(int tab) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((AHBottomNavigation) main.findViewById(R.id.bottom_navigation)).setCurrentItem(tab);
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Only the id and displayValue vary; the display type is always "Ingredient".
     */
    private static IngredientsModel ingredient(int id, String value) {
        IngredientsModel m = new IngredientsModel();
        m.setIngredientID(id);
        m.setDisplayValue(value);
        m.setDisplayType("Ingredient");
        return m;
    }

    @Test
    public void shoppingTabListsEntryAndClearShowsError() {
        // The third value holds an escaped quote, so the JSON round trip must keep it for the
        // nested row to show it unchanged.
        String ingredients = new Gson().toJson(Arrays.asList(ingredient(2011, "2 lb tomatoes"),
                ingredient(2012, "1 onion"), ingredient(2013, "1 (2\") piece ginger")));
        new ShoppingHelper(RuntimeEnvironment.getApplication()).addShopping(new Shopping("201", "Tomato Basil Soup", "4", "40", ingredients, "1000"));

        MainActivity main = openTab(2);
        View content = main.findViewById(R.id.fragmentContent);
        RecyclerView list = content.findViewById(R.id.recycler_view);
        View entry = FavoritesActivityTest.item(list, 0);
        // Servings and calories show the stored strings "4" and "40" as they are.
        assertEquals("4", text(entry, R.id.numServings));
        assertEquals("40", text(entry, R.id.numcals));
        RecyclerView nested = entry.findViewById(R.id.recycler_view);
        assertEquals(3, nested.getAdapter().getItemCount());
        assertEquals("2 lb tomatoes", text(FavoritesActivityTest.item(nested, 0), R.id.displayValue));
        assertEquals("1 onion", text(FavoritesActivityTest.item(nested, 1), R.id.displayValue));
        assertEquals("1 (2\") piece ginger", text(FavoritesActivityTest.item(nested, 2), R.id.displayValue));

        // Clearing the entry is expected to delete recipe 201, so getRecipes then yields the
        // "null" id; with the list empty the tab shows the error view with "No data!" while the
        // toolbar keeps the shopping list title.
        entry.findViewById(R.id.lnClear).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("null", new ShoppingHelper(main).getRecipes("201").getRecipes_id());
        ErrorView error = main.findViewById(R.id.fragmentContent).findViewById(R.id.error_view);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals("No data!", error.getSubtitle());
        assertEquals(main.getString(R.string.shopping_list), text(main.findViewById(R.id.toolbar), R.id.toolbar_title));
    }

    @Test
    public void recycledEntryShowsOnlyItsOwnIngredients() {
        ShoppingHelper db = new ShoppingHelper(RuntimeEnvironment.getApplication());
        // Two entries with two and one ingredients, so the nested counts must add up to 3.
        db.addShopping(new Shopping("201", "Tomato Basil Soup", "4", "40",
                new Gson().toJson(Arrays.asList(ingredient(2011, "2 lb tomatoes"), ingredient(2012, "1 onion"))), "1000"));
        db.addShopping(new Shopping("202", "Chicken Noodle Soup", "6", "45",
                new Gson().toJson(Arrays.asList(ingredient(2021, "1 lb chicken"))), "2000"));

        RecyclerView list = openTab(2).findViewById(R.id.fragmentContent).findViewById(R.id.recycler_view);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(0);
        int first = ((RecyclerView) holder.itemView.findViewById(R.id.recycler_view)).getAdapter().getItemCount();
        // Rebinds the holder shown at position 0 to position 1, reusing its nested list. Sum 3
        // with a minimum of 1 holds in either list order, but fails if the nested adapter keeps or
        // appends the first entry's ingredients, giving 2 plus 2 or 2 plus 3.
        list.getAdapter().bindViewHolder(holder, 1);
        int second = ((RecyclerView) holder.itemView.findViewById(R.id.recycler_view)).getAdapter().getItemCount();
        assertEquals(3, first + second);
        assertEquals(1, Math.min(first, second));
    }

    @Test
    public void moreTabListsConfigAppsAndOpensDownload() throws Exception {
        // The server on port 18080 serves the apps the tab lists; stopping it in finally frees the
        // port even when an assertion fails.
        RecipeApiServer.start(18080);
        try {
            MainActivity main = openTab(3);
            RecyclerView list = main.findViewById(R.id.recyclerView);
            // The adapter is set only after the config loads, so the test polls for up to 5000 ms
            // instead of reading it at once.
            assertTrue(DetailActivityTest.waitFor(5000, () -> list.getAdapter() != null));
            assertEquals(2, list.getAdapter().getItemCount());
            LinearLayoutManager layout = (LinearLayoutManager) list.getLayoutManager();
            assertEquals(LinearLayoutManager.HORIZONTAL, layout.getOrientation());
            View first = FavoritesActivityTest.item(list, 0);
            assertEquals("Kitchen Timer", text(first, R.id.title));
            assertEquals("Grocery Notes", text(FavoritesActivityTest.item(list, 1), R.id.title));

            // Clicking the first app is expected to start an ACTION_VIEW intent for its page on
            // the local server.
            first.performClick();
            Intent view = shadowOf(main).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals("http://localhost:18080/apps/kitchen-timer", view.getDataString());
        } finally {
            RecipeApiServer.stop();
        }
    }
}
