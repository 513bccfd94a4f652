// Stand-in for Realm's @PrimaryKey (io.realm:realm-android): Realm's native library and bytecode
// transformer do not run on the JVM, so this in-memory stand-in reads the annotation at run time.
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks the field whose value identifies a stored object; createOrUpdateAllFromJson upserts by it.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PrimaryKey {
}
