package com.cyvenor.framework.db.sqlite;

import java.util.ArrayList;
import java.util.List;

/**
 * A query's where clause: a WhereBuilder in brackets, then more terms joined by AND / OR.
 */
public class Selector {
    private final StringBuilder mClause = new StringBuilder();
    private final List<String> mArgs = new ArrayList<>();

    private Selector() {
    }

    public static Selector create() {
        return new Selector();
    }

    public Selector where(WhereBuilder whereBuilder) {
        if (whereBuilder.getClause().length() > 0) {
            mClause.setLength(0);
            mArgs.clear();
            mClause.append('(').append(whereBuilder.getClause()).append(')');
            mArgs.addAll(whereBuilder.getArgs());
        }
        return this;
    }

    public Selector and(String columnName, String op, Object value) {
        return append("AND", columnName, op, value);
    }

    public Selector or(String columnName, String op, Object value) {
        return append("OR", columnName, op, value);
    }

    private Selector append(String join, String columnName, String op, Object value) {
        if (mClause.length() > 0) {
            mClause.append(' ').append(join).append(' ');
        }
        mClause.append(columnName).append(' ').append(op).append(" ?");
        mArgs.add(WhereBuilder.toArg(value));
        return this;
    }

    public String getSelection() {
        return mClause.length() > 0 ? mClause.toString() : null;
    }

    public String[] getSelectionArgs() {
        return mArgs.isEmpty() ? null : mArgs.toArray(new String[mArgs.size()]);
    }
}
