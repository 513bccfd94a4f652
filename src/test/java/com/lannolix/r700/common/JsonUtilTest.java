/*
 * Checks that the ingredient and direction parsers keep the JSON array order and stop at the first
 * item missing a field, keeping what came before it.
 */
package com.lannolix.r700.common;

import static org.junit.Assert.assertEquals;

import com.lannolix.r700.model.DirectionsModel;
import com.lannolix.r700.model.IngredientsModel;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class JsonUtilTest {

    @Test
    public void parsersKeepArrayOrderAndTheItemsBeforeABadOne() throws Exception {
        List<IngredientsModel> ingredients = JsonUtil.parseIngredients(new JSONObject("{\"ingredients\":["
                + "{\"ingredientID\":1,\"displayValue\":\"2 eggs\",\"displayType\":\"Eggs\"},"
                + "{\"ingredientID\":2,\"displayValue\":\"1 cup milk\",\"displayType\":\"Milk\"},"
                + "{\"ingredientID\":3,\"displayValue\":\"salt\"}]}"));
        // The third ingredient lacks displayType, so only the first two are kept.
        assertEquals(2, ingredients.size());
        assertEquals("1 cup milk", ingredients.get(1).getDisplayValue());

        List<DirectionsModel> directions = JsonUtil.parseDirections(new JSONObject("{\"directions\":["
                + "{\"ordinal\":2,\"displayValue\":\"Bake.\"},{\"ordinal\":1,\"displayValue\":\"Mix.\"},"
                + "{\"displayValue\":\"Serve.\"}]}"));
        // The third direction lacks ordinal; the first two stay in array order, not sorted by
        // ordinal.
        assertEquals(2, directions.size());
        assertEquals("Bake.", directions.get(0).getDisplayValue());
        assertEquals("Mix.", directions.get(1).getDisplayValue());
    }
}
