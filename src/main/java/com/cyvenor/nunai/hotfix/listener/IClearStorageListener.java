package com.cyvenor.nunai.hotfix.listener;

/**
 * 存储空间清理监听, 由应用通过 HotfixSdkManager.setClearStorageListener 设置
 */
public interface IClearStorageListener {
}
