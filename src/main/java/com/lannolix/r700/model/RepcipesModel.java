/*
 * Holds one recipe for the list rows. Unlike Favorites, the id is an int and the rating a float.
 */
package com.lannolix.r700.model;

/**
 * One recipe as shown in the recipe lists.
 */
public class RepcipesModel {

    private int id;
    private String title;
    private String description;
    private String imageUrl;
    /**
     * A float, so it can hold part ratings such as 3.5.
     */
    private float rating;

    public RepcipesModel() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public float getRating() {
        return rating;
    }

    public void setRating(float rating) {
        this.rating = rating;
    }
}
