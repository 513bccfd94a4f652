// Stand-in for Realm's DynamicRealm (io.realm:realm-android): Realm's native library and bytecode
// transformer do not run on the JVM.
package io.realm;

/**
 * The realm handed to a migration. The in-memory store has no stored schema, so its schema is empty.
 */
public class DynamicRealm {
    private final RealmSchema schema = new RealmSchema();

    public RealmSchema getSchema() {
        return schema;
    }
}
