package com.cyvenor.framework.db.sqlite;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds a where clause of "column op ?" terms joined by AND / OR; the values go apart as
 * arguments. A boolean value is stored as 1 or 0.
 */
public class WhereBuilder {
    private final StringBuilder mClause = new StringBuilder();
    private final List<String> mArgs = new ArrayList<>();

    private WhereBuilder() {
    }

    public static WhereBuilder create() {
        return new WhereBuilder();
    }

    public WhereBuilder and(String columnName, String op, Object value) {
        return append("AND", columnName, op, value);
    }

    public WhereBuilder or(String columnName, String op, Object value) {
        return append("OR", columnName, op, value);
    }

    private WhereBuilder append(String join, String columnName, String op, Object value) {
        if (mClause.length() > 0) {
            mClause.append(' ').append(join).append(' ');
        }
        mClause.append(columnName).append(' ').append(op).append(" ?");
        mArgs.add(toArg(value));
        return this;
    }

    static String toArg(Object value) {
        if (value instanceof Boolean) {
            return ((Boolean) value) ? "1" : "0";
        }
        return String.valueOf(value);
    }

    String getClause() {
        return mClause.toString();
    }

    List<String> getArgs() {
        return mArgs;
    }
}
