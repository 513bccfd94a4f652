package com.lannolix.r700.database;

import io.realm.RealmObject;

/**
 * Realm model linked from DR.parents. value holds the id of the recipe's category.
 */
public class Parents extends RealmObject {

    private String value;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
