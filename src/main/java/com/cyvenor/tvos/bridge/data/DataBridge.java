package com.cyvenor.tvos.bridge.data;

/**
 * 数据获取桥接
 */
public class DataBridge {
}
