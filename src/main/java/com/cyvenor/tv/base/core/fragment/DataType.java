package com.cyvenor.tv.base.core.fragment;

/**
 * Where a page's data comes from when it is entered.
 */
public enum DataType {
    INIT_DATA, CACHE_DATA, NETWORK_DATA, REFRESH_DATA
}
