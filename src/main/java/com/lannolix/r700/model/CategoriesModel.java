/*
 * Holds one category's id, title and thumbnail, with getters and setters.
 */
package com.lannolix.r700.model;

/**
 * One category of res/raw/categories. The id is kept as a string.
 */
public class CategoriesModel {

    /**
     * Text even where the source value looks numeric, so compare it as a string.
     */
    private String id;
    private String title;
    private String thumbnail;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }
}
