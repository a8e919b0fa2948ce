package com.cyvenor.nunai.hotfix.network;

/**
 * 封装一次请求的结果 (the app manager's result of one request)
 */
public class HttpResultInfo extends com.cyvenor.apkmanager.network.HttpResultInfo {
}
