/*
 * Runs DetailActivity against a local recipe API on port 18080, started before and stopped after
 * each test, and reads the token fields it keeps in the RecipesPref shared preferences. Each test
 * opens the detail with a recipe card's extras and polls the main looper until the title is filled
 * and a token stored. It then checks the rows, the stored lists, token reuse and the error view.
 */
package com.lannolix.r700;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lannolix.r700.database.FavoritesHelper;
import com.lannolix.r700.database.ShoppingHelper;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import recipeapi.RecipeApiServer;

@RunWith(RobolectricTestRunner.class)
public class DetailActivityTest {
    private SharedPreferences pref;
    /**
     * Seconds since the epoch, taken when the test instance is built; expiry checks compare
     * against it with a five-second tolerance.
     */
    private final long now = System.currentTimeMillis() / 1000;

    @Before
    public void setUp() throws Exception {
        RecipeApiServer.start(18080);
        pref = RuntimeEnvironment.getApplication().getSharedPreferences("RecipesPref", Context.MODE_PRIVATE);
    }

    @After
    public void tearDown() {
        RecipeApiServer.stop();
    }

    /** Polls the main looper for up to ms milliseconds. */
    public static boolean waitFor(int ms, BooleanSupplier done) throws InterruptedException {
        // t counts only the 20 ms sleeps, so 5000 ms means at most 250 rounds, plus whatever time
        // idling takes.
        for (int t = 0; t < ms && !done.getAsBoolean(); t += 20) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // A last idle and check after the loop, so a result posted during the final sleep is still
        // seen.
        shadowOf(Looper.getMainLooper()).idle();
        return done.getAsBoolean();
    }

    /** Opens the detail with the extras RepcipesFragment.onItemClick puts. */
    static DetailActivity open(int id) {
        Bundle data = new Bundle();
        data.putInt("recipes_id", id);
        data.putString("image_url", "http://localhost:18080/img/" + id + ".png");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class).putExtras(data);
        return Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
    }

    private DetailActivity loaded(int id) throws InterruptedException {
        DetailActivity a = open(id);
        // Both are required: the title shows the recipe was displayed, the token key that a token
        // was stored.
        assertTrue(waitFor(5000, () -> a.title.length() > 0 && pref.contains("access_token")));
        return a;
    }

    private static View row(RecyclerView list, int i) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // Creates and binds a holder directly, so a row can be read without the list being
        // measured or laid out.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
        adapter.bindViewHolder(holder, i);
        return holder.itemView;
    }

    @Test
    public void detailGetsTokenShowsRecipeAndBackLeaves() throws Exception {
        DetailActivity a = loaded(201);
        assertEquals("Bearer", pref.getString("token_type", null));
        assertEquals(3600, pref.getLong("expires_in", 0));
        // The stored expiry is the absolute second it lapses: with now at 1000 and expires_in
        // 3600, 1000 + 3600 = 4600, allowed to differ by 5.
        assertEquals(now + 3600, pref.getLong("expires_set", 0), 5);
        assertEquals("Tomato Basil Soup", a.title.getText().toString());
        assertEquals("A smooth tomato soup finished with fresh basil.", a.description.getText().toString());
        assertEquals("4", a.numServings.getText().toString());
        assertEquals("40", a.numcals.getText().toString());
        String[] rows = {"2 lb tomatoes", "1 onion", "2 cloves garlic", "2 cups vegetable stock",
                "1 bunch basil", "Cook the onion and garlic until soft.",
                "Add the tomatoes and stock and simmer 25 minutes.", "Blend with the basil until smooth."};
        assertEquals(rows.length, a.recyclerView.getAdapter().getItemCount());
        for (int i = 0; i < rows.length; i++) {
            View row = row(a.recyclerView, i);
            assertEquals(rows[i], ((TextView) row.findViewById(R.id.displayValue)).getText().toString());
            View box = row.findViewById(R.id.lnBox);
            // Ingredient rows 0 to 4 have no lnBox; direction rows have one, shown only on the
            // first direction.
            assertEquals(i < 5, box == null);
            if (box != null) {
                assertEquals(i == 5 ? View.VISIBLE : View.GONE, box.getVisibility());
            }
        }
        a.menu_back.performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void addToListStoresIngredientsAndClearDeletes() throws Exception {
        DetailActivity a = loaded(201);
        ShoppingHelper db = new ShoppingHelper(a);
        a.lnaddtolist.performClick();
        // The click stores the recipe under its id as a string, and its ingredients as JSON text
        // holding each displayValue.
        assertEquals("201", db.getRecipes("201").getRecipes_id());
        String ingredients = db.getShopping(0, 10).get(0).getIngredients();
        assertTrue(ingredients.contains("\"displayValue\":\"2 lb tomatoes\""));
        assertTrue(ingredients.contains("1 bunch basil"));
        assertEquals(View.VISIBLE, a.lnClear.getVisibility());
        assertEquals(View.GONE, a.lnaddtolist.getVisibility());

        a.lnClear.performClick();
        // After clear, the lookup returns an object whose id reads as the string "null".
        assertEquals("null", db.getRecipes("201").getRecipes_id());
        assertEquals(View.VISIBLE, a.lnaddtolist.getVisibility());
        assertEquals(View.GONE, a.lnClear.getVisibility());
    }

    @Test
    public void heartStoresFavorite() throws Exception {
        DetailActivity a = loaded(201);
        a.menu_favorite.performClick();
        assertEquals("Tomato Basil Soup", new FavoritesHelper(a).getFavorites(0, 10).get(0).getTitle());
        assertEquals("201", new FavoritesHelper(a).getRecipes("201").getRecipesId());
        assertEquals(View.VISIBLE, a.menu_favorited.getVisibility());
        assertEquals(View.GONE, a.menu_favorite.getVisibility());
    }

    @Test
    public void tokenIsAskedOnlyWhenNoneIsValid() throws Exception {
        loaded(201);
        String first = pref.getString("access_token", null);
        loaded(202);
        // Opening a second recipe while the token is valid must not change it; false after 300 ms
        // means it stayed the same.
        assertFalse(waitFor(300, () -> !first.equals(pref.getString("access_token", null))));

        // Moving expires_set ten seconds into the past makes the stored token count as expired.
        pref.edit().putLong("expires_set", now - 10).commit();
        loaded(203);
        // Defaulting to first means a missing key is not a change; only a new token value ends the
        // wait.
        assertTrue(waitFor(5000, () -> !first.equals(pref.getString("access_token", first))));
        assertEquals(System.currentTimeMillis() / 1000 + 3600, pref.getLong("expires_set", 0), 5);
    }

    private static boolean showsError(DetailActivity a) {
        // An error counts only once the refresh spinner has stopped, so a screen still loading
        // does not pass.
        return a.errorView.getVisibility() == View.VISIBLE && !a.swipeRefreshLayout.isRefreshing();
    }

    @Test
    public void notFoundRejectedTokenOrNoServerShowTheErrorView() throws Exception {
        // Recipe 999 is expected to fail to load; the wait is only for its token to be stored.
        DetailActivity missing = open(999);
        assertTrue(waitFor(5000, () -> pref.contains("access_token")));
        // A token the server never issued, still valid by its stored expiry, so it is sent.
        pref.edit().putString("access_token", "forged").putLong("expires_set", now + 3600).commit();
        DetailActivity rejected = open(201);
        assertFalse(waitFor(1500, () -> missing.title.length() > 0 || rejected.title.length() > 0));
        assertEquals(0, missing.recyclerView.getAdapter().getItemCount());
        assertEquals(0, rejected.recyclerView.getAdapter().getItemCount());
        // A rejected token is kept, not replaced by asking for a new one.
        assertEquals("forged", pref.getString("access_token", null));
        assertTrue(showsError(missing));
        assertTrue(showsError(rejected));

        // With the server gone the request itself fails, and the same error view must appear.
        RecipeApiServer.stop();
        DetailActivity offline = open(201);
        assertTrue(waitFor(5000, () -> showsError(offline)));
        assertEquals(0, offline.recyclerView.getAdapter().getItemCount());
    }
}
