/*
 * Hook for transforming a column value when it is read or written.
 */
package com.cyvenor.framework.db;

public interface ColumnValueProcessor {

	public <T> T processGet(T value, Class<?> cls, String columnName);

	public <T> T processSet(T value, Class<?> cls, String columnName);

}
