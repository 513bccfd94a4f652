/*
 * Declares one get and set accessor pair for a single string value.
 */
package io.realm;

public interface ParentsRealmProxyInterface {
    public String realmGet$value();
    public void realmSet$value(String value);
}
