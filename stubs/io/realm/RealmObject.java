// Stand-in for Realm's RealmObject (io.realm:realm-android): Realm's native library and bytecode
// transformer do not run on the JVM, so models are plain objects held by the in-memory Realm.
package io.realm;

/**
 * Base class of the stored models. It holds no state; the in-memory Realm reads and writes the
 * subclass's fields by reflection.
 */
public abstract class RealmObject {
}
