package com.cyvenor.tvos.support.api;

import android.content.Context;

import com.cyvenor.tvos.support.datadb.AppDbDataBean;
import com.cyvenor.tvos.support.model.AppModel;

import java.util.List;

/**
 * Queries and click records for app lists; list results arrive through the listener, the last two
 * calls return directly.
 */
public interface IDataManager4App {

	/**
	 * 获取最近使用应用列表
	 * @param context
	 * @param totalCount 返回多少个
	 * @param listener
	 */
	void getRecentAppList(Context context, int totalCount, Data4AppResultListener listener);
	
	/**
	 * 获取所有应用列表
	 * @param context
	 * @param totalCount 返回多少个
	 * @param listener
	 */
	void getAllAppList(Context context, int totalCount, Data4AppResultListener listener);
	
	/**
	 * 获取应用中心的应用列表
	 * @param context
	 * @param totalCount 返回多少个
	 * @param listener
	 */
	void getMarketAppList(Context context, int totalCount, Data4AppResultListener listener);
	
	/**
	 * 获取需要更新的应用
	 * @param context
	 * @param totalCount 返回多少个
	 * @param listener
	 */
	void getAppUpdateList(Context context, int totalCount, Data4AppResultListener listener);
	
	/**
	 * 获取被点击的应用列表
	 * @param context
	 * @param listener
	 */
	void getAppClickList(Context context, Data4AppResultListener listener);
	
	/**
	 * 获取被禁止点击的应用
	 * @param context
	 * @return package name
	 */
	List<String> getBlackAppList(Context context);
	
	/**
	 * 点击一个应用(被加入最近使用)
	 * @param context
	 * @param bean
	 */
	void appClick(Context context, AppDbDataBean bean);
	
	/**
	 * 清楚一个应用的点击缓存
	 * @param context
	 * @param packageName
	 */
	void clearAppClick(Context context, String packageName);
	
	/**
	 * 查询一个应用的信息
	 * @param context
	 * @param pkg
	 * @return
	 */
	AppModel queryAppInfo(Context context, String pkg);
}
