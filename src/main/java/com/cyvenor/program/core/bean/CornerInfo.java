package com.cyvenor.program.core.bean;

/**
 * 角标; the same bean as the channel page's.
 */
public class CornerInfo extends com.cyvenor.tv.contentDesktop.data.model.CornerInfo {
}
