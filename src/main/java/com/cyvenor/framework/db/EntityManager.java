package com.cyvenor.framework.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.cyvenor.framework.db.annotation.Column;
import com.cyvenor.framework.db.annotation.GenerationType;
import com.cyvenor.framework.db.annotation.Id;
import com.cyvenor.framework.db.sqlite.Selector;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Stores the entities of one class in one table: the @Id field is the key (column "_id" unless
 * named), each @Column field a column. Values always go to SQLite as arguments.
 */
public class EntityManager<T> {

    /**
     * Told when the database version changes.
     */
    public interface UpdateListener {
        void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);
    }

    private final SQLiteDatabase mDb;
    private final Class<T> mClass;
    private final String mTable;
    private final ColumnValueProcessor mProcessor;
    private Field mIdField;
    private String mIdColumn;
    private int mIdStrategy;
    private final List<Field> mFields = new ArrayList<>();
    private final List<String> mColumns = new ArrayList<>();

    EntityManager(SQLiteDatabase db, Class<T> cls, String table, ColumnValueProcessor processor) {
        mDb = db;
        mClass = cls;
        mTable = table;
        mProcessor = processor;
        for (Field field : cls.getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers()) || sqlType(field.getType()) == null) {
                continue;
            }
            field.setAccessible(true);
            Id id = field.getAnnotation(Id.class);
            Column column = field.getAnnotation(Column.class);
            if (id != null) {
                mIdField = field;
                mIdColumn = TextUtils.isEmpty(id.name()) ? "_id" : id.name();
                mIdStrategy = id.strategy();
            } else if (column != null) {
                mFields.add(field);
                mColumns.add(TextUtils.isEmpty(column.name()) ? field.getName() : column.name());
            }
        }
        createTable();
    }

    private static String sqlType(Class<?> type) {
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == short.class || type == Short.class || type == boolean.class || type == Boolean.class) {
            return "INTEGER";
        } else if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
            return "REAL";
        } else if (type == String.class) {
            return "TEXT";
        }
        return null;
    }

    private void createTable() {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(mTable).append(" (");
        if (mIdField != null) {
            sql.append(mIdColumn).append(' ').append(sqlType(mIdField.getType())).append(" PRIMARY KEY");
            if (mIdStrategy == GenerationType.AUTO_INCREMENT && sqlType(mIdField.getType()).equals("INTEGER")) {
                sql.append(" AUTOINCREMENT");
            }
        }
        for (int i = 0; i < mFields.size(); i++) {
            if (i > 0 || mIdField != null) {
                sql.append(", ");
            }
            sql.append(mColumns.get(i)).append(' ').append(sqlType(mFields.get(i).getType()));
        }
        mDb.execSQL(sql.append(')').toString());
    }

    public List<T> findAll() {
        return query(null, null);
    }

    public List<T> findAll(Selector selector) {
        return query(selector.getSelection(), selector.getSelectionArgs());
    }

    public T findById(int id) {
        List<T> list = query(mIdColumn + " = ?", new String[]{String.valueOf(id)});
        return list.isEmpty() ? null : list.get(0);
    }

    public void saveOrUpdate(T entity) {
        ContentValues values = new ContentValues();
        try {
            if (mIdField != null) {
                Object id = mIdField.get(entity);
                if (mIdStrategy == GenerationType.UUID && (id == null || "".equals(id))) {
                    id = UUID.randomUUID().toString();
                    mIdField.set(entity, id);
                }
                boolean unset = id == null || (id instanceof Number && ((Number) id).longValue() == 0);
                if (!(mIdStrategy == GenerationType.AUTO_INCREMENT && unset)) {
                    put(values, mIdColumn, id);
                }
            }
            for (int i = 0; i < mFields.size(); i++) {
                Field field = mFields.get(i);
                Object value = field.get(entity);
                if (mProcessor != null) {
                    value = mProcessor.processSet(value, field.getType(), mColumns.get(i));
                }
                put(values, mColumns.get(i), value);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        long rowId = mDb.insertWithOnConflict(mTable, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        if (mIdField != null && !values.containsKey(mIdColumn) && rowId != -1) {
            try {
                if (mIdField.getType() == long.class || mIdField.getType() == Long.class) {
                    mIdField.set(entity, rowId);
                } else {
                    mIdField.set(entity, (int) rowId);
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public void saveOrUpdateAll(List<T> entities) {
        mDb.beginTransaction();
        try {
            for (T entity : entities) {
                saveOrUpdate(entity);
            }
            mDb.setTransactionSuccessful();
        } finally {
            mDb.endTransaction();
        }
    }

    public void deleteAll() {
        mDb.delete(mTable, null, null);
    }

    public void deleteById(int id) {
        mDb.delete(mTable, mIdColumn + " = ?", new String[]{String.valueOf(id)});
    }

    private static void put(ContentValues values, String column, Object value) {
        if (value == null) {
            values.putNull(column);
        } else if (value instanceof Boolean) {
            values.put(column, ((Boolean) value) ? 1 : 0);
        } else if (value instanceof Number) {
            if (value instanceof Float || value instanceof Double) {
                values.put(column, ((Number) value).doubleValue());
            } else {
                values.put(column, ((Number) value).longValue());
            }
        } else {
            values.put(column, value.toString());
        }
    }

    private List<T> query(String selection, String[] args) {
        List<T> result = new ArrayList<>();
        Cursor cursor = mDb.query(mTable, null, selection, args, null, null, null);
        try {
            while (cursor.moveToNext()) {
                T entity = mClass.newInstance();
                if (mIdField != null) {
                    read(cursor, entity, mIdField, mIdColumn, false);
                }
                for (int i = 0; i < mFields.size(); i++) {
                    read(cursor, entity, mFields.get(i), mColumns.get(i), true);
                }
                result.add(entity);
            }
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalStateException(e);
        } finally {
            cursor.close();
        }
        return result;
    }

    private void read(Cursor cursor, T entity, Field field, String column, boolean process) throws IllegalAccessException {
        int index = cursor.getColumnIndex(column);
        if (index < 0 || cursor.isNull(index)) {
            return;
        }
        Class<?> type = field.getType();
        Object value;
        if (type == int.class || type == Integer.class) {
            value = cursor.getInt(index);
        } else if (type == long.class || type == Long.class) {
            value = cursor.getLong(index);
        } else if (type == short.class || type == Short.class) {
            value = cursor.getShort(index);
        } else if (type == boolean.class || type == Boolean.class) {
            value = cursor.getInt(index) != 0;
        } else if (type == float.class || type == Float.class) {
            value = cursor.getFloat(index);
        } else if (type == double.class || type == Double.class) {
            value = cursor.getDouble(index);
        } else {
            value = cursor.getString(index);
        }
        if (process && mProcessor != null) {
            value = mProcessor.processGet(value, type, column);
        }
        field.set(entity, value);
    }
}
