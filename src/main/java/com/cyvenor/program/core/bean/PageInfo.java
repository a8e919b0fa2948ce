package com.cyvenor.program.core.bean;

/**
 * 分页信息; the same bean as the channel page's.
 */
public class PageInfo extends com.cyvenor.tv.contentDesktop.data.model.PageInfo {
}
