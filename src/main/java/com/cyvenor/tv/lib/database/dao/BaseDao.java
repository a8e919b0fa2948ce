/*
 * Wraps an ORMLite Dao for one entity type with helpers that catch SQLException and print its
 * stack trace instead of throwing. A constructor obtains the Dao from the BaseDBHelper once and
 * keeps it in mDao, and every other method goes through that field. When the helper is null or
 * getDao fails, mDao stays null and each method quietly does nothing: writes are skipped, query
 * returns null, the list queries return an empty list and the builder getters return null.
 */
package com.cyvenor.tv.lib.database.dao;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.cyvenor.tv.lib.database.helper.BaseDBHelper;

import java.lang.reflect.ParameterizedType;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * @param <T>  表
 * @param <ID> 主键
 */
public abstract class BaseDao<T, ID> {

    private Dao<T, ID> mDao;

    /**
     * 初始化，表类型取自子类的泛型参数
     *
     * @param helper
     */
    @SuppressWarnings("unchecked")
    public BaseDao(BaseDBHelper helper) {
        // Works only when the runtime class directly extends BaseDao with concrete type arguments,
        // for example a subclass declared as extending BaseDao<User, Long> yields User.class; a
        // raw, generic or deeper subclass makes the cast fail with ClassCastException at
        // construction.
        Class<T> entityClass = (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass())
                .getActualTypeArguments()[0];
        initDao(helper, entityClass);
    }

    @SuppressWarnings("unchecked")
    public BaseDao(BaseDBHelper helper, Class entityClass) {
        initDao(helper, entityClass);
    }

    private void initDao(BaseDBHelper dataBaseHelper, Class entityClass) {
        if (dataBaseHelper != null) {
            try {
                mDao = dataBaseHelper.getDao(entityClass);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    public Dao<T, ID> getDao() {
        return mDao;
    }

    public void add(T model) {
        try {
            if (mDao != null) {
                mDao.create(model);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void delete(T model) {
        try {
            if (mDao != null) {
                mDao.delete(model);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void addList(Collection<T> collections) {
        try {
            if (mDao != null) {
                mDao.create(collections);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void update(T model) {
        try {
            if (mDao != null) {
                // createOrUpdate inserts the row when no record with the model's id exists, so
                // update also acts as an insert.
                mDao.createOrUpdate(model);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public T query(ID id) {
        // Null is returned both when no row matches the id and when the query fails, so callers
        // cannot tell the two apart.
        T result = null;
        try {
            if (mDao != null)
                result = mDao.queryForId(id);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return result;
    }

    public List<T> queryForAll() {
        // This preset empty list is what callers get when the Dao is missing or the query throws.
        List<T> result = new ArrayList<>();
        try {
            if (mDao != null)
                result = mDao.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return result;
    }

    public List<T> queryForEquals(String name, Object value) {
        List<T> result = new ArrayList<>();
        try {
            if (mDao != null)
                result = mDao.queryForEq(name, value);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return result;
    }

    public QueryBuilder getQueryBuilder() {
        QueryBuilder result = null;
        if (mDao != null)
            result = mDao.queryBuilder();
        return result;
    }

    public UpdateBuilder getUpdateBuilder() {
        UpdateBuilder result = null;
        if (mDao != null)
            result = mDao.updateBuilder();
        return result;
    }

    public DeleteBuilder getDeleteBuilder() {
        DeleteBuilder result = null;
        if (mDao != null)
            result = mDao.deleteBuilder();
        return result;
    }
}
