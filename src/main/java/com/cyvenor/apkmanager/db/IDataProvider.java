/*
 * Generic CRUD contract keyed by int id; CommandProvider implements it over command_table.
 */
package com.cyvenor.apkmanager.db;

import java.util.List;

public interface IDataProvider<T> {
    List<T> getAllData();

    T getDataById(int id);

    void saveOrUpdateAll(List<T> dataList);

    void saveOrUpdate(T command);

    void deleteAll();

    void deleteById(int id);
}
