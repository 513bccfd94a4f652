/*
 * Declares paired get and set accessors, one pair per stored field, through which a record's
 * values are read and written. In each pair the getter's return type matches the setter's
 * parameter type, and the parents pair links the record to a Parents object.
 */
package io.realm;

import com.lannolix.r700.database.Parents;

import java.util.Date;

public interface DRRealmProxyInterface {
    public long realmGet$id();
    public void realmSet$id(long value);
    public long realmGet$sourceId();
    public void realmSet$sourceId(long value);
    public String realmGet$itemType();
    public void realmSet$itemType(String value);
    public String realmGet$title();
    public void realmSet$title(String value);
    /**
     * The only pair typed with another record type, Parents, rather than a primitive, String or
     * Date.
     */
    public Parents realmGet$parents();
    public void realmSet$parents(Parents value);
    public Date realmGet$lastUpdate();
    public void realmSet$lastUpdate(Date value);
    public String realmGet$description();
    public void realmSet$description(String value);
    public String realmGet$imageUrl();
    public void realmSet$imageUrl(String value);
    public boolean realmGet$isFavorite();
    public void realmSet$isFavorite(boolean value);
    public boolean realmGet$isInShoppingList();
    public void realmSet$isInShoppingList(boolean value);
    public float realmGet$rating();
    public void realmSet$rating(float value);
    public long realmGet$reviewCount();
    public void realmSet$reviewCount(long value);
    public long realmGet$index();
    public void realmSet$index(long value);
    public long realmGet$videoId();
    public void realmSet$videoId(long value);
}
