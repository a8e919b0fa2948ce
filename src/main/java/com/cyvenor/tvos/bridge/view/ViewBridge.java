package com.cyvenor.tvos.bridge.view;

/**
 * 本类作为View桥接基类
 *
 */
public class ViewBridge {
}
