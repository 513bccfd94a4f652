/*
 * Defines a recipe record that Realm persists, keyed by a long id. It holds listing data (title,
 * description, image URL, review count, rating), index, item type and source fields, a Parents
 * reference, favorite and shopping-list flags, and a last-update date. Each field is private and
 * reached through plain getters and setters. JsonUtil.parseRepcipesRealm reads the id, title,
 * description, image URL and rating to build RepcipesModel items for display.
 */
package com.lannolix.r700.database;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Date;

public class DR extends RealmObject {

    @PrimaryKey
    private long id;
    private long index;
    private String itemType;
    private Parents parents;
    private long sourceId;
    private String title;
    private long videoId;
    private String description;
    private String imageUrl;
    private long reviewCount;
    private float rating;

    /**
     * Both flags stay false on a new object until they are set.
     */
    private boolean isFavorite;
    private boolean isInShoppingList;

    /**
     * Null until set; java.util.Date is a field type Realm can store.
     */
    private Date lastUpdate;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getIndex() {
        return index;
    }

    public void setIndex(long index) {
        this.index = index;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getItemType() {
        return itemType;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public Parents getParents() {
        return parents;
    }

    public void setParents(Parents parents) {
        this.parents = parents;
    }

    public float getRating() {
        return rating;
    }

    public void setRating(float rating) {
        this.rating = rating;
    }

    public long getReviewCount() {
        return reviewCount;
    }

    public void setReviewCount(long reviewCount) {
        this.reviewCount = reviewCount;
    }

    public long getSourceId() {
        return sourceId;
    }

    public void setSourceId(long sourceId) {
        this.sourceId = sourceId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getVideoId() {
        return videoId;
    }

    public void setVideoId(long videoId) {
        this.videoId = videoId;
    }

    public boolean isFavorite() {
        return isFavorite;
    }

    public void setFavorite(boolean favorite) {
        isFavorite = favorite;
    }

    public boolean isInShoppingList() {
        return isInShoppingList;
    }

    public void setInShoppingList(boolean inShoppingList) {
        isInShoppingList = inShoppingList;
    }

    public Date getLastUpdate() {
        return lastUpdate;
    }

    public void setLastUpdate(Date lastUpdate) {
        this.lastUpdate = lastUpdate;
    }
}
