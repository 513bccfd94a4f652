// Stand-in for Realm's RealmConfiguration (io.realm:realm-android): Realm's native library and
// bytecode transformer do not run on the JVM.
package io.realm;

/**
 * The schema version and migration of the default Realm. The in-memory store starts empty at the
 * current version each time the process starts, so no stored data is ever older and the migration
 * is kept but never run.
 */
public class RealmConfiguration {
    private final long schemaVersion;
    private final RealmMigration migration;

    private RealmConfiguration(long schemaVersion, RealmMigration migration) {
        this.schemaVersion = schemaVersion;
        this.migration = migration;
    }

    public static class Builder {
        private long schemaVersion;
        private RealmMigration migration;

        public Builder schemaVersion(long schemaVersion) {
            this.schemaVersion = schemaVersion;
            return this;
        }

        public Builder migration(RealmMigration migration) {
            this.migration = migration;
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(schemaVersion, migration);
        }
    }
}
