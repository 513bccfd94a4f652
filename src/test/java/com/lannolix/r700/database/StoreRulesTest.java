/*
 * Checks the shopping store's rules through ShoppingHelper: paging newest first, update by recipes
 * id, lookup of a missing id, the two kinds of delete, and a schema migration that accepts steps
 * up to version 3 but rejects 4. Each test seeds rows with add, and the time it passes sets the
 * order getShopping is expected to return.
 */
package com.lannolix.r700.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.realm.DynamicRealm;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StoreRulesTest {

    private final ShoppingHelper shop = new ShoppingHelper(RuntimeEnvironment.getApplication());

    /**
     * Title is "t" plus the recipes id and time is the given int as a string; the other fields are
     * always "2", "10" and "{}".
     */
    private void add(String recipesId, int time) {
        shop.addShopping(new Shopping(recipesId, "t" + recipesId, "2", "10", "{}", String.valueOf(time)));
    }

    @Test
    public void shoppingPagesNewestFirst() {
        // Twelve rows with times 1000 to 1011: page 0 of size 10 starts with 1011, and offset 10
        // holds 1001 then 1000.
        for (int t = 1000; t < 1012; t++) add(String.valueOf(t), t);
        List<Shopping> first = shop.getShopping(0, 10);
        assertEquals(10, first.size());
        assertEquals("1011", first.get(0).getTime());
        List<Shopping> second = shop.getShopping(10, 10);
        assertEquals(2, second.size());
        assertEquals("1000", second.get(1).getTime());
    }

    @Test
    public void shoppingUpdateRewritesTheRecipesRowAndMissGivesNull() {
        add("7", 1000);
        // Same recipes id "7", so the row is expected to be rewritten rather than a second one
        // added.
        shop.voidUpdate(new Shopping("7", "new", "4", "20", "{}", "1001"));
        List<Shopping> rows = shop.getShopping(0, 10);
        assertEquals(1, rows.size());
        assertEquals("new", rows.get(0).getTitle());
        assertEquals("7", shop.getRecipes("7").getRecipes_id());
        // A miss gives an object whose id reads as the string "null", not a null reference.
        assertEquals("null", shop.getRecipes("8").getRecipes_id());
    }

    @Test
    public void deleteByIdTakesOneRowDeleteByRecipeTakesAllOfIt() {
        add("7", 1000);
        add("7", 1001);
        add("8", 1002);
        // Index 1 newest first is the recipes-7 row with time 1001; deleting it by id leaves 1002
        // and 1000.
        shop.deleteItem(shop.getShopping(0, 10).get(1).getId());
        List<Shopping> rows = shop.getShopping(0, 10);
        assertEquals(2, rows.size());
        assertEquals("1000", rows.get(1).getTime());
        // Removes every row left for recipes 7, so only the recipes-8 row remains.
        shop.deleteItemWithRecipesID(7);
        rows = shop.getShopping(0, 10);
        assertEquals(1, rows.size());
        assertEquals("8", rows.get(0).getRecipes_id());
    }

    @Test
    public void migrationReachesThreeAndRefusesBeyond() {
        // Starting at 0, 1 or 2 must reach 3 without throwing on an empty DynamicRealm; target 4
        // must fail and name the v3 to v4 step.
        for (long from = 0; from <= 2; from++) new Migration().migrate(new DynamicRealm(), from, 3);
        IllegalStateException e = assertThrows(IllegalStateException.class,
                () -> new Migration().migrate(new DynamicRealm(), 0, 4));
        assertTrue(e.getMessage(), e.getMessage().contains("v3 to v4"));
    }
}
