/*
 * Maps page uri strings to Activity class names and starts the mapped Activity. The private
 * constructor of the lazily created singleton fills the table once. It instantiates each class
 * listed by CommonConstants.getClassNames by reflection and merges the map that class's
 * getJUriNames returns. Both open methods resolve the class through getClass, attach any
 * parameters as a JSON string under "page_jump_params", and start the Activity. Failures are
 * logged or printed instead of thrown.
 */
package com.cyvenor.tv.lib.jumper.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.cyvenor.tv.base.core.ContextProvider;
import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.base.core.activity.model.BaseJumpParams;
import com.cyvenor.tv.base.core.log.MGLog;
import com.cyvenor.tv.lib.jumper.util.CommonConstants;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClassRouter {
	/**
	 * 路由表,用于通过uri获取对应的class
	 */
	private HashMap<String, String> mRouterTable = new HashMap<String, String>();
	/**
	 * 单例对象
	 */
	private static ClassRouter instance;
    private static final String TAG = "Jumper/Router";

	private ClassRouter() {
	    registerAll();
	};

	/**
	 * 获取单例对象
	 */
	public static ClassRouter getInstance() {
		if (null == instance)
			instance = new ClassRouter();
		return instance;
	}
	
	/**
     * 注册所有页面Uri和class的映射
     */
    private void registerAll() {
        mRouterTable.clear();
        List<String> list = CommonConstants.getClassNames();
        if (null == list) {
            return;
        }
        // Each listed class needs an accessible no-arg constructor and an accessible getJUriNames
        // declared on the class itself, not inherited. A class that fails is printed and skipped.
        // Because of putAll, a later class overwrites an earlier one's entry for the same uri.
        for (String s : list) {
            try {
                Class<?> clazz = Class.forName(s);
                Object instance = clazz.newInstance();
                Method method = clazz.getDeclaredMethod("getJUriNames");
                Map<String, String> jUriNames = (Map<String, String>) method.invoke(instance);
                mRouterTable.putAll(jUriNames);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

	/**
	 * 通过Uri打开activity
	 * 
	 * @param uri   页面Uri
	 * @param param  页面参数
	 * @param context 上下文对象
	 */
	public void open(String uri, BaseJumpParams param, Context context) {
		Class<?> clazz = getClass(uri);
		if (clazz == null) {
		    MGLog.e(TAG,"open failed! class name is null. uri: "+uri);
			return;
		}
		// A null context falls back to the application context, which the non-Activity check below
		// then covers.
		if(context == null){
			context = ContextProvider.getApplicationContext();
		}
		Intent intent = new Intent(context, clazz);
		if (null != param) {
			// The parameters travel as a fastjson string, not as a Parcelable, so the target page
			// has to parse this extra back itself.
			intent.putExtra("page_jump_params",
					JSON.toJSONString(param));
		}
		// Starting from a non-Activity context, such as the application context substituted above,
		// needs FLAG_ACTIVITY_NEW_TASK; without it startActivity throws.
		if(!(context instanceof Activity)){
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		try {
			context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 通过Uri打开activity
	 * 
	 * @param uri   页面Uri
	 * @param param   页面参数
	 * @param requestCode 返回码
	 * @param activity 上下文
	 */
	public void open(String uri, BaseJumpParams param, int requestCode,Activity activity) {
	    // No fallback context exists here, because startActivityForResult must come from the
	    // Activity that receives the result with this requestCode.
	    if(activity==null){
            MGLog.e(TAG,"open failed! activity is null. uri: "+uri+" , requestCode :"+requestCode);
            return;
        }
		Class<?> clazz = getClass(uri);
		if (clazz == null) {
            MGLog.e(TAG,"open failed! class name is null. uri: "+uri+" , requestCode :"+requestCode);
			return;
		}
		Intent intent = new Intent(activity, clazz);
		if (null != param) {
			intent.putExtra("page_jump_params",
					JSON.toJSONString(param));
		}
		try {
			activity.startActivityForResult(intent, requestCode);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 通过Uri获取对应的class
	 * 
	 * @param jUri 页面Uri
	 */
	private Class<?> getClass(String jUri) {
		Class<?> clazz =null;
		// A null or empty uri, or one with no table entry, gives null, and both open methods log
		// that as a failure. A mapped name that fails to load prints ClassNotFoundException and
		// also gives null.
		if (StringUtils.equalsNull(jUri)) {
			return clazz;
		}
		try {
			String clazzName = mRouterTable.get(jUri);
			if(!StringUtils.equalsNull(clazzName)){
				clazz =  Class.forName(clazzName);
			}
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		return clazz;
	}


}
