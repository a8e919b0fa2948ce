/*
 * Calls a method chosen by uri. The constructor leaves the table empty, so registerAll must run
 * before open. registerAll merges the maps returned by getJMethodNames from each listed class.
 * Their keys have the form "uri##class##method" and their values list the expected parameters.
 * open finds the first key for the uri with a matching parameter count and invokes that method on
 * a new instance of the class.
 */
package com.cyvenor.tv.lib.jumper.router;

import com.cyvenor.tv.base.core.StringUtils;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MethodRouter {
	/**
	 * 路由表,用于通过uri,获取要回调执行的方法
	 */
	private Map<String, List<String>> mRouterTable = new HashMap<>();
	/**
	 * 单例对象
	 */
	private static MethodRouter instance;

    private static final String TAG = "Jumper/MethodRouter";
	private final int STR_LEN = 3;
	private final int STR_URL_INDEX = 0;
	private final int STR_PKG_INDEX = 1;
	private final int STR_METHOD_INDEX = 2;

	public static MethodRouter getInstance() {
		if (instance == null) {
			instance = new MethodRouter();
		}
		return instance;
	}


	private MethodRouter() {
	}


	/**
	 * 注册所有回调方法
	 */
	public void registerAll(List<String> list) {
		mRouterTable.clear();
        if (null == list) {
            return;
        }
        for (String s : list) {
            try {
                Class<?> clazz = Class.forName(s);
                Object instance = clazz.newInstance();
                Method method = clazz.getDeclaredMethod("getJMethodNames");
                Map<String, List<String>> jUriNames = (Map<String, List<String>>) method.invoke(instance);
                mRouterTable.putAll(jUriNames);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
	}


	/**
	 * 通过uri 回调对应的方法
	 */
	public void open(String uri, Object... args) {
		if (StringUtils.equalsNull(uri)) {
			return;
		}

		for (String key : mRouterTable.keySet()) {
			if (StringUtils.equalsNull(key)) {
				continue;
			}
			// key 格式: uri##类名##方法名
			String[] strs = key.split("##");
			// A key that does not split on "##" into exactly three parts is skipped; for example,
			// "page##com.x.A" has only two.
			if (strs.length != STR_LEN) {
				continue;
			}
			if (!uri.equals(strs[STR_URL_INDEX])) {
				continue;
			}
			try {
				Class<?> clazz = Class.forName(strs[STR_PKG_INDEX]);
				Object instance = clazz.newInstance();
				boolean isParamsMatch = false;

				List<String> paramlist = mRouterTable.get(key);
				// Only the count is compared, not the types. A call such as open(uri) passes an
				// empty args array, which matches an empty list but not a null one; a null list
				// matches only an explicit null array.
				if ((null == paramlist && null == args)
						|| (null != paramlist && null != args && paramlist.size() == args.length)) {
					isParamsMatch = true;
				}
				if (!isParamsMatch) {
					continue;
				}

				Method[] methods = clazz.getDeclaredMethods();
				// Methods are matched by name alone, so the first declared method with that name
				// is invoked.
				for (Method method : methods) {
					if ((method.getName()).equals(strs[STR_METHOD_INDEX])) {
						method.invoke(instance, args);
						break;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			// This is reached after a matched key's call, or after its exception is printed, so at
			// most one method runs per open.
			break;
		}
	}

}
