package com.cyvenor.tv.sdk.search.bean.result;

/**
 * The paging block of a search page ("pageInfo"). Nothing reads its fields.
 */
public class PageInfoBean {
}
