/*
 * Converts recipe data into model lists. One method maps Realm DR results to RepcipesModel, and
 * four others read a named JSON array from a JSONObject and map each element's fields onto a model
 * object. Each JSON parser catches JSONException itself, prints it, and returns the list built so
 * far, so a missing key or a bad element gives a short or empty list instead of an error. The
 * shopping row wraps a raw array in an object under the expected key before it calls
 * parseIngredients.
 */
package com.lannolix.r700.common;

import com.lannolix.r700.database.DR;
import com.lannolix.r700.model.CategoriesModel;
import com.lannolix.r700.model.DirectionsModel;
import com.lannolix.r700.model.IngredientsModel;
import com.lannolix.r700.model.RepcipesModel;

import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {

    /**
     * Copies id, title, description, image URL and rating from each DR. The long id is narrowed to
     * int, so ids beyond int range wrap; for example 2147483648 becomes -2147483648.
     */
    public static List<RepcipesModel> parseRepcipesRealm(RealmResults<DR> realmResults) {
        List<RepcipesModel> listItems = new ArrayList<>();
        for (DR c : realmResults) {
            RepcipesModel repcipes = new RepcipesModel();
            repcipes.setId((int) c.getId());
            repcipes.setTitle(c.getTitle());
            repcipes.setDescription(c.getDescription());
            repcipes.setImageUrl(c.getImageUrl());
            repcipes.setRating(c.getRating());
            listItems.add(repcipes);
        }
        return listItems;
    }

    /**
     * Reads the "data" array. The "thumbnail" field becomes the image URL, and every recipe gets a
     * fixed rating of 4 because no rating field is read.
     */
    public static List<RepcipesModel> parseRepcipes(JSONObject jsonObject) {
        List<RepcipesModel> listItems = new ArrayList<>();
        try {
            JSONArray results = jsonObject.getJSONArray("data");
            for (int i = 0, len = results.length(); i < len; i++) {
                // A failure on element i ends the loop and keeps elements 0 to i-1; for example, a
                // missing "title" in the third element returns the first two recipes.
                JSONObject result = results.getJSONObject(i);
                RepcipesModel repcipes = new RepcipesModel();
                repcipes.setId(result.getInt("id"));
                repcipes.setTitle(result.getString("title"));
                repcipes.setDescription(result.getString("description"));
                repcipes.setImageUrl(result.getString("thumbnail"));
                repcipes.setRating(4f);
                listItems.add(repcipes);

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return listItems;
    }
    /**
     * Reads the "categories" array. Ids stay strings, and the "img" field becomes the thumbnail.
     */
    public static List<CategoriesModel> parseCategories(JSONObject jsonObject) {
        List<CategoriesModel> listItems = new ArrayList<>();
        try {
            JSONArray results = jsonObject.getJSONArray("categories");
            for (int i = 0, len = results.length(); i < len; i++) {
                JSONObject result = results.getJSONObject(i);
                CategoriesModel categories = new CategoriesModel();
                categories.setId(result.getString("id"));
                categories.setTitle(result.getString("title"));
                categories.setThumbnail(result.getString("img"));
                listItems.add(categories);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return listItems;
    }
    /**
     * Reads the "ingredients" array. getInt accepts an integer or a numeric string for
     * ingredientID, and displayValue and displayType are read as strings.
     */
    public static List<IngredientsModel> parseIngredients(JSONObject jsonObject) {
        List<IngredientsModel> listItems = new ArrayList<>();
        try {
            JSONArray results = jsonObject.getJSONArray("ingredients");
            for (int i = 0, len = results.length(); i < len; i++) {
                JSONObject result = results.getJSONObject(i);
                IngredientsModel ingredients = new IngredientsModel();
                ingredients.setIngredientID(result.getInt("ingredientID"));
                ingredients.setDisplayValue(result.getString("displayValue"));
                ingredients.setDisplayType(result.getString("displayType"));
                listItems.add(ingredients);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return listItems;
    }

    /**
     * Keeps the directions in array order; ordinal is stored as read, and the list is not sorted
     * by it.
     */
    public static List<DirectionsModel> parseDirections(JSONObject jsonObject) {
        List<DirectionsModel> listItems = new ArrayList<>();
        try {
            JSONArray results = jsonObject.getJSONArray("directions");
            for (int i = 0, len = results.length(); i < len; i++) {
                JSONObject result = results.getJSONObject(i);
                DirectionsModel directions = new DirectionsModel();
                directions.setOrdinal(result.getInt("ordinal"));
                directions.setDisplayValue(result.getString("displayValue"));
                listItems.add(directions);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return listItems;
    }
}
