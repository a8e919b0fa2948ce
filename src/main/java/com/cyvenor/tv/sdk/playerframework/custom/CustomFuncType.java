package com.cyvenor.tv.sdk.playerframework.custom;

/**
 * 可定制的功能类型
 */
public enum CustomFuncType {
    FUNCTION_TYPE_UI,
    FUNCTION_TYPE_ACTION,
    FUNCTION_TYPE_INFO_MODEL,
    FUNCTION_TYPE_RESOURCES
}
