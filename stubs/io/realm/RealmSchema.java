// Stand-in for Realm's RealmSchema (io.realm:realm-android): Realm's native library and bytecode
// transformer do not run on the JVM.
package io.realm;

/**
 * The schema seen by a migration. The in-memory store keeps no schema, so it has no members.
 */
public class RealmSchema {
}
