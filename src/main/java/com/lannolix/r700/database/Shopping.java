package com.lannolix.r700.database;

import java.io.Serializable;

/**
 * One row of the shopping table. Every value but the id is text; ingredients holds the Gson JSON of
 * the recipe's ingredient list.
 */
public class Shopping implements Serializable {

    private int id;
    private String recipes_id;
    private String title;
    private String servings;
    private String cals;
    private String ingredients;
    private String time;

    public Shopping() {
    }

    /**
     * Only the key columns, as ShoppingHelper.getRecipes reads them.
     */
    public Shopping(int id, String recipes_id) {
        this.id = id;
        this.recipes_id = recipes_id;
    }

    /**
     * A new row; SQLite assigns the id on insert.
     */
    public Shopping(String recipes_id, String title, String servings, String cals, String ingredients, String time) {
        this.recipes_id = recipes_id;
        this.title = title;
        this.servings = servings;
        this.cals = cals;
        this.ingredients = ingredients;
        this.time = time;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getRecipes_id() {
        return recipes_id;
    }

    public void setRecipes_id(String recipes_id) {
        this.recipes_id = recipes_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getServings() {
        return servings;
    }

    public void setServings(String servings) {
        this.servings = servings;
    }

    public String getCals() {
        return cals;
    }

    public void setCals(String cals) {
        this.cals = cals;
    }

    public String getIngredients() {
        return ingredients;
    }

    public void setIngredients(String ingredients) {
        this.ingredients = ingredients;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
