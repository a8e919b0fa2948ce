/*
 * Only TAG_AB_TEST exists; getAbtSync sends it to fetch the AB test value.
 */
package com.cyvenor.tv.adapter.config.api;

//同步接口的标签 用于区分不同的同步请求接口
public enum ConfigSyncReqTag {
    TAG_AB_TEST
}
