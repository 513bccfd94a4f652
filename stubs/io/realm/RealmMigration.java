// Stand-in for Realm's RealmMigration (io.realm:realm-android): Realm's native library and bytecode
// transformer do not run on the JVM.
package io.realm;

/**
 * Moves a stored schema from oldVersion to newVersion.
 */
public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
