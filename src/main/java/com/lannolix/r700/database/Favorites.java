/*
 * Holds one favorites row in memory, as FavoritesHelper reads or writes it. It implements
 * Serializable, so a row can be put into a Bundle or an Intent as it is.
 */
package com.lannolix.r700.database;

import java.io.Serializable;

/**
 * One row of the favorites table. Rating and time are kept as text, as FavoritesHelper stores them.
 */
public class Favorites implements Serializable {

    /**
     * Stays 0 until setId is called or the two-argument constructor sets it.
     */
    private int id;
    /**
     * The recipe's id, stored as text, which ties this row to its recipe.
     */
    private String recipesId;
    private String title;
    private String description;
    private String imageUrl;
    private String rating;
    private String time;

    /**
     * Fields stay null, and id 0, until the setters fill them.
     */
    public Favorites() {
    }

    /**
     * Only the key columns, as FavoritesHelper.getRecipes reads them.
     */
    public Favorites(int id, String recipesId) {
        // The other columns are left null.
        this.id = id;
        this.recipesId = recipesId;
    }

    /**
     * A new row; SQLite assigns the id on insert.
     */
    public Favorites(String recipesId, String title, String description, String imageUrl, String rating, String time) {
        this.recipesId = recipesId;
        this.title = title;
        this.description = description;
        this.imageUrl = imageUrl;
        this.rating = rating;
        this.time = time;
    }

    /**
     * The only way to set the id on an object built with the six-argument constructor.
     */
    public void setId(int id) {
        this.id = id;
    }

    public String getRecipesId() {
        return recipesId;
    }

    public void setRecipesId(String recipesId) {
        this.recipesId = recipesId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
