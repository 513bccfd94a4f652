/*
 * Realm migration that steps oldVersion through 0, 1 and 2 without touching the schema.
 */
package com.lannolix.r700.database;

import io.realm.DynamicRealm;
import io.realm.RealmMigration;

public class Migration implements RealmMigration {
    @Override
    public void migrate(final DynamicRealm realm, long oldVersion, long newVersion) {

        realm.getSchema();

        if (oldVersion == 0) {
            oldVersion++;
        }

        if (oldVersion == 1) {
            oldVersion++;
        }

        if (oldVersion == 2) {

            oldVersion++;
        }
        // Any target beyond 3 throws; for example, 0 to 4 steps to 3 and then fails "from v3 to
        // v4".
        if (oldVersion < newVersion) {
            throw new IllegalStateException(String.format("Migration missing from v%d to v%d", oldVersion, newVersion));
        }

    }
}
