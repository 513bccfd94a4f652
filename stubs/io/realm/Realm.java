// Stand-in for Realm (io.realm:realm-android): Realm's native library and bytecode transformer do
// not run on the JVM, so this keeps the objects in memory, shared by the whole process.
package io.realm;

import android.content.Context;

import io.realm.annotations.PrimaryKey;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * An in-memory object store. Every instance reads and writes the same objects, kept per class in
 * insertion order; nothing is written to disk.
 */
public class Realm {
    private static final Map<Class<?>, List<Object>> STORE = new HashMap<>();
    private static RealmConfiguration defaultConfiguration;
    private static int openInstances;
    private boolean closed;

    public interface Transaction {
        void execute(Realm realm);
    }

    private Realm() {
    }

    /**
     * Nothing to prepare: the store lives in memory.
     */
    public static void init(Context context) {
    }

    public static void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    public static RealmConfiguration getDefaultConfiguration() {
        return defaultConfiguration;
    }

    /**
     * Each instance counts as open until its close().
     */
    public static Realm getDefaultInstance() {
        synchronized (STORE) {
            openInstances++;
        }
        return new Realm();
    }

    /**
     * The instances opened and not yet closed, on any thread.
     */
    public static int getGlobalInstanceCount(RealmConfiguration configuration) {
        synchronized (STORE) {
            return openInstances;
        }
    }

    /**
     * Releases this instance; querying it afterwards is an error, as in Realm.
     */
    public void close() {
        synchronized (STORE) {
            if (!closed) {
                closed = true;
                openInstances--;
            }
        }
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed");
        }
        List<E> objects = new ArrayList<>();
        synchronized (STORE) {
            for (Object object : objectsOf(clazz)) {
                objects.add(clazz.cast(object));
            }
        }
        return new RealmQuery<>(objects);
    }

    /**
     * Runs the transaction at once on the calling thread. Writes are not rolled back if it throws.
     */
    public void executeTransaction(Transaction transaction) {
        transaction.execute(this);
    }

    /**
     * Reads a JSON array of objects of clazz. An object whose @PrimaryKey value is already stored
     * updates that object in place (fields absent from the JSON keep their value); any other object
     * is appended.
     */
    public <E extends RealmObject> void createOrUpdateAllFromJson(Class<E> clazz, InputStream in) {
        try {
            JSONArray array = new JSONArray(readAll(in));
            Field key = primaryKey(clazz);
            synchronized (STORE) {
                List<Object> objects = objectsOf(clazz);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject json = array.getJSONObject(i);
                    Object created = fromJson(clazz, json);
                    Object existing = null;
                    if (key != null) {
                        Object id = key.get(created);
                        for (Object stored : objects) {
                            if (id != null && id.equals(key.get(stored))) {
                                existing = stored;
                                break;
                            }
                        }
                    }
                    if (existing != null) {
                        fill(existing, json);
                    } else {
                        objects.add(created);
                    }
                }
            }
        } catch (IOException | JSONException | ReflectiveOperationException e) {
            throw new IllegalArgumentException("Could not read " + clazz.getSimpleName() + " from JSON", e);
        }
    }

    private static List<Object> objectsOf(Class<?> clazz) {
        List<Object> objects = STORE.get(clazz);
        if (objects == null) {
            objects = new ArrayList<>();
            STORE.put(clazz, objects);
        }
        return objects;
    }

    private static String readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }

    private static Object fromJson(Class<?> clazz, JSONObject json)
            throws JSONException, ReflectiveOperationException {
        Constructor<?> constructor = clazz.getDeclaredConstructor();
        constructor.setAccessible(true);
        Object object = constructor.newInstance();
        fill(object, json);
        return object;
    }

    /**
     * Sets each field named by a JSON key, converting the JSON value to the field's type. Keys with
     * no matching field are skipped, and so is null for a primitive field.
     */
    private static void fill(Object object, JSONObject json)
            throws JSONException, ReflectiveOperationException {
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String name = keys.next();
            Field field = findField(object.getClass(), name);
            if (field == null) {
                continue;
            }
            Class<?> type = field.getType();
            if (json.isNull(name)) {
                if (!type.isPrimitive()) {
                    field.set(object, null);
                }
            } else if (type == long.class || type == Long.class) {
                field.set(object, json.getLong(name));
            } else if (type == int.class || type == Integer.class) {
                field.set(object, json.getInt(name));
            } else if (type == float.class || type == Float.class) {
                field.set(object, (float) json.getDouble(name));
            } else if (type == double.class || type == Double.class) {
                field.set(object, json.getDouble(name));
            } else if (type == boolean.class || type == Boolean.class) {
                field.set(object, json.getBoolean(name));
            } else if (type == String.class) {
                field.set(object, json.getString(name));
            } else if (type == Date.class) {
                field.set(object, new Date(json.getLong(name)));
            } else if (RealmObject.class.isAssignableFrom(type)) {
                field.set(object, fromJson(type, json.getJSONObject(name)));
            } else {
                throw new JSONException("Unsupported type " + type.getName() + " of field " + name);
            }
        }
    }

    private static Field primaryKey(Class<?> clazz) {
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.isAnnotationPresent(PrimaryKey.class)) {
                    field.setAccessible(true);
                    return field;
                }
            }
        }
        return null;
    }

    private static Field findField(Class<?> clazz, String name) {
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        return null;
    }

    /**
     * The named field of clazz, for queries; an unknown name is an error, as in Realm.
     */
    static Field field(Class<?> clazz, String name) {
        Field field = findField(clazz, name);
        if (field == null) {
            throw new IllegalArgumentException("Field '" + name + "' does not exist in " + clazz.getSimpleName());
        }
        return field;
    }
}
