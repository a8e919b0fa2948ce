package com.cyvenor.tvos.support.api;

import com.cyvenor.tvos.support.model.AppModel;

import java.util.List;

/**
 * Result callback for the app list queries; exactly one of the two methods is expected per
 * request.
 */
public interface Data4AppResultListener {

	/**
	 * 成功回调
	 * @param list 返回的List AppModel对象
	 */
	void onSuccess(List<AppModel> list);
	
	/**
	 * 失败回调
	 * @param errorMsg 返回的错误信息
	 */
	void onFail(String errorMsg);
}
