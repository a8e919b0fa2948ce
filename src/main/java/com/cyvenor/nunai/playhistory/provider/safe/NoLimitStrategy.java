/*
 * Refuses nothing: the provider falls back to it when no usable whitelist is configured, so every
 * package may insert, delete, update and query without limit.
 */
package com.cyvenor.nunai.playhistory.provider.safe;

public class NoLimitStrategy implements ISafeStrategy {

    @Override public boolean disableAdd(String packageName) {

        return false;
    }

    @Override public boolean disableDelete(String packageName) {

        return false;
    }

    @Override public boolean disableUpdate(String packageName) {

        return false;
    }

    @Override public boolean disableQuery(String packageName) {

        return false;
    }
}
