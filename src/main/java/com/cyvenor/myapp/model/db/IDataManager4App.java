/*
 * Declares the app data operations: recording a click on an app, and loading all, recent or market
 * app lists capped by a count and delivered through a listener.
 */
package com.cyvenor.myapp.model.db;

import android.content.Context;

import com.cyvenor.myapp.model.AppDbDataBean;

public interface IDataManager4App {

    void appClick(Context context, AppDbDataBean mAppInfo);

    void getAllAppList(Context context, int maxShowAppCount, Data4AppResultListener listener);

    void getRecentAppList(Context context, int maxRecentAppCount, Data4AppResultListener listener);

    void getMarketAppList(Context context, int maxMarketAppCount, Data4AppResultListener listener);

}
