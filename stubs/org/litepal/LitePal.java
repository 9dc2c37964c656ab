package org.litepal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;

import org.litepal.crud.LitePalSupport;
import org.litepal.crud.callback.UpdateOrDeleteCallback;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

/**
 * Stand-in for LitePal (not served by any registry): a small reflection ORM over
 * android.database.sqlite. One table per model class (its simple name), one column per
 * non-static, non-transient field of the class and its superclasses below LitePalSupport, and the
 * model's own {@code id} field (int or long) as the INTEGER PRIMARY KEY AUTOINCREMENT.
 */
public class LitePal {
    private static SQLiteDatabase db;
    private static final Set<Class<?>> created = new HashSet<>();

    /** Opens (or creates) the app's one database file; called from Application.onCreate. */
    public static void initialize(Context context) {
        if (db != null) {
            db.close();
        }
        // Opens a fixed litepal.db right away. LitePal instead only keeps the context here, and
        // takes the database name, version and mapped classes from litepal.xml.
        db = context.openOrCreateDatabase("litepal.db", Context.MODE_PRIVATE, null);
        created.clear();
    }

    public static FluentQuery where(String... conditions) {
        return new FluentQuery().where(conditions);
    }

    public static FluentQuery order(String column) {
        return new FluentQuery().order(column);
    }

    public static <T> List<T> findAll(Class<T> modelClass) {
        return new FluentQuery().find(modelClass);
    }

    public static <T> T findFirst(Class<T> modelClass) {
        return new FluentQuery().findFirst(modelClass);
    }

    public static int delete(Class<?> modelClass, long id) {
        return database().delete(table(modelClass), "id = ?", new String[]{String.valueOf(id)});
    }

    /** Saves every model in one transaction; false (and nothing stored) if any insert fails. */
    public static <T extends LitePalSupport> boolean saveAll(Collection<T> models) {
        SQLiteDatabase d = database();
        d.beginTransaction();
        try {
            for (T model : models) {
                if (!model.save()) {
                    return false;
                }
            }
            d.setTransactionSuccessful();
            return true;
        } finally {
            d.endTransaction();
        }
    }

    /**
     * Updates the rows matching conditions[0] (a where clause with ?, the rest are its arguments)
     * on the main thread's queue; the listener then gets the changed row count there.
     */
    public static UpdateOrDeleteExecutor updateAllAsync(Class<?> modelClass, ContentValues values, String... conditions) {
        UpdateOrDeleteExecutor executor = new UpdateOrDeleteExecutor();
        // The update runs on the main thread here. LitePal runs async updates on a background
        // thread and only hands the callback to the main thread.
        new Handler(Looper.getMainLooper()).post(() -> {
            int rows = database().update(table(modelClass), values, whereOf(conditions), argsOf(conditions));
            if (executor.callback != null) {
                executor.callback.onFinish(rows);
            }
        });
        return executor;
    }

    /** What updateAllAsync returns. */
    public static class UpdateOrDeleteExecutor {
        private volatile UpdateOrDeleteCallback callback;

        public void listen(UpdateOrDeleteCallback callback) {
            this.callback = callback;
        }
    }

    /** A query being built by where(...) / order(...). */
    public static class FluentQuery {
        private String[] conditions = new String[0];
        private String order;

        private FluentQuery where(String... conditions) {
            this.conditions = conditions;
            return this;
        }

        public FluentQuery order(String column) {
            this.order = column;
            return this;
        }

        public <T> List<T> find(Class<T> modelClass) {
            return query(modelClass, order, null);
        }

        /** isEager (loading associations) has no meaning here: models have no associations. */
        public <T> List<T> find(Class<T> modelClass, boolean isEager) {
            return find(modelClass);
        }

        public <T> T findFirst(Class<T> modelClass) {
            List<T> list = query(modelClass, order == null ? "id" : order, "1");
            return list.isEmpty() ? null : list.get(0);
        }

        public <T> T findFirst(Class<T> modelClass, boolean isEager) {
            return findFirst(modelClass);
        }

        private <T> List<T> query(Class<T> modelClass, String orderBy, String limit) {
            List<T> result = new ArrayList<>();
            try (Cursor c = database().query(table(modelClass), null, whereOf(conditions), argsOf(conditions),
                    null, null, orderBy, limit)) {
                while (c.moveToNext()) {
                    T model = newInstance(modelClass);
                    for (Field f : columns(modelClass)) {
                        int i = c.getColumnIndex(f.getName());
                        if (i >= 0) {
                            f.set(model, read(c, i, f.getType()));
                        }
                    }
                    setId(model, c.getLong(c.getColumnIndexOrThrow("id")));
                    result.add(model);
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot map a row of " + modelClass.getName(), e);
            }
            return result;
        }
    }

    // ---- used by LitePalSupport ----

    /** Inserts the model, or rewrites its row when its id is already > 0 and that row exists. */
    public static boolean saveModel(LitePalSupport model) {
        String table = table(model.getClass());
        ContentValues values = values(model, true, null);
        long id = idOf(model);
        if (id > 0 && database().update(table, values, "id = ?", new String[]{String.valueOf(id)}) > 0) {
            return true;
        }
        id = database().insert(table, null, values);
        if (id == -1) {
            return false;
        }
        setId(model, id);
        return true;
    }

    /** Writes the row with this id from the fields not at their Java default, plus toDefault ones. */
    public static int updateModel(LitePalSupport model, long id, Set<String> toDefault) {
        ContentValues values = values(model, false, toDefault);
        if (values.size() == 0) {
            return 0;
        }
        return database().update(table(model.getClass()), values, "id = ?", new String[]{String.valueOf(id)});
    }

    public static long idOf(Object model) {
        try {
            return idField(model.getClass()).getLong(model);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- mapping ----

    private static SQLiteDatabase database() {
        if (db == null) {
            throw new IllegalStateException("LitePal.initialize(Context) has not been called");
        }
        return db;
    }

    private static String whereOf(String[] conditions) {
        return conditions == null || conditions.length == 0 ? null : conditions[0];
    }

    private static String[] argsOf(String[] conditions) {
        return conditions == null || conditions.length < 2 ? null : Arrays.copyOfRange(conditions, 1, conditions.length);
    }

    /** The table's name, creating the table on first use. */
    private static String table(Class<?> modelClass) {
        String name = modelClass.getSimpleName();
        if (created.add(modelClass)) {
            // CREATE TABLE IF NOT EXISTS never alters a table that already exists, so a field
            // added to a model later gets no column. LitePal adds such columns when the version in
            // litepal.xml goes up.
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"").append(name)
                    .append("\" (id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field f : columns(modelClass)) {
                sql.append(", \"").append(f.getName()).append("\" ").append(sqlType(f.getType()));
            }
            database().execSQL(sql.append(')').toString());
        }
        return name;
    }

    private static List<Field> columns(Class<?> modelClass) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> k = modelClass; k != null && k != LitePalSupport.class && k != Object.class; k = k.getSuperclass()) {
            for (Field f : k.getDeclaredFields()) {
                int mod = f.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isSynthetic()
                        || f.getName().equals("id") || sqlType(f.getType()) == null) {
                    continue;
                }
                f.setAccessible(true);
                fields.add(f);
            }
        }
        return fields;
    }

    private static String sqlType(Class<?> t) {
        if (t == String.class) {
            return "TEXT";
        }
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class
                || t == boolean.class || t == Boolean.class) {
            return "INTEGER";
        }
        if (t == double.class || t == Double.class || t == float.class || t == Float.class) {
            return "REAL";
        }
        // Any other field type, such as Date or byte[], gets no column and is skipped. LitePal
        // maps those types too.
        return null;
    }

    private static Field idField(Class<?> modelClass) {
        for (Class<?> k = modelClass; k != null; k = k.getSuperclass()) {
            try {
                Field f = k.getDeclaredField("id");
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException ignored) {
                // look in the superclass
            }
        }
        throw new IllegalArgumentException(modelClass.getName() + " has no id field");
    }

    private static void setId(Object model, long id) {
        Field f = idField(model.getClass());
        try {
            if (f.getType() == int.class) {
                f.setInt(model, (int) id);
            } else {
                f.setLong(model, id);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static ContentValues values(Object model, boolean all, Set<String> toDefault) {
        ContentValues values = new ContentValues();
        try {
            for (Field f : columns(model.getClass())) {
                Object v = f.get(model);
                if (!all && toDefault != null && toDefault.contains(f.getName())) {
                    v = defaultOf(f.getType());
                } else if (!all && Objects.equals(v, defaultOf(f.getType()))) {
                    continue;
                }
                String n = f.getName();
                if (v == null) {
                    values.putNull(n);
                } else if (v instanceof Boolean) {
                    values.put(n, (Boolean) v ? 1 : 0);
                } else if (v instanceof Double || v instanceof Float) {
                    values.put(n, ((Number) v).doubleValue());
                } else if (v instanceof Number) {
                    values.put(n, ((Number) v).longValue());
                } else {
                    values.put(n, v.toString());
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    private static Object read(Cursor c, int i, Class<?> t) {
        if (c.isNull(i)) {
            return defaultOf(t);
        }
        if (t == String.class) {
            return c.getString(i);
        }
        if (t == boolean.class || t == Boolean.class) {
            return c.getLong(i) != 0;
        }
        if (t == int.class || t == Integer.class) {
            return c.getInt(i);
        }
        if (t == long.class || t == Long.class) {
            return c.getLong(i);
        }
        if (t == float.class || t == Float.class) {
            return c.getFloat(i);
        }
        return c.getDouble(i);
    }

    /** 0 / false for a primitive type, null otherwise. */
    private static Object defaultOf(Class<?> t) {
        return t.isPrimitive() ? Array.get(Array.newInstance(t, 1), 0) : null;
    }

    /** Uses the constructor with the fewest parameters (models may lack a no-arg one), with defaults. */
    private static <T> T newInstance(Class<T> modelClass) throws ReflectiveOperationException {
        Constructor<?> best = null;
        for (Constructor<?> k : modelClass.getDeclaredConstructors()) {
            if (best == null || k.getParameterCount() < best.getParameterCount()) {
                best = k;
            }
        }
        Class<?>[] types = best.getParameterTypes();
        Object[] args = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            args[i] = defaultOf(types[i]);
        }
        best.setAccessible(true);
        return modelClass.cast(best.newInstance(args));
    }
}
