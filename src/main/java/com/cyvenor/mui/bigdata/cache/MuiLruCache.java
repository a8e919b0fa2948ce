package com.cyvenor.mui.bigdata.cache;

import android.util.LruCache;

import com.cyvenor.tvos.base.utils.DateUtil;
import com.cyvenor.tvos.base.utils.LogEx;

import java.util.Date;

/**
 * 基于LruCache缓存实现的内存缓存类
 * <p>
 * 示例代码如下：
 * <p>
 * 
 * <pre>
 * <code>
 *	MuiLruCache<Integer, MuiLruCacheTest.TestObject> mTestCache = new MuiLruCache<Integer, MuiLruCacheTest.TestObject>(ITEM_MAX_NUM);
 *	     TestObject testobject = new TestObject("tx");
 * 	     mTestCache.setObject(0, testobject, 10);
 * 	     testobject = mTestCache.getObject(0);
 *    	
 * 	     mTestCache.setObject(0, testobject, 10);
 * 	     testobject = mTestCache.getObject(0);
 *
 * 	     testobject = mTestCache.getObject(2);
 * 
 * 	     mTestCache.setObject(2, testobject, 70*1000);
 * 	     testobject = mTestCache.getObject(2);
 *
 * 	     mTestCache.setObject(3, testobject, 70*1000);
 * 	     testobject = mTestCache.getObject(3);
 * 
 * 	     TestObject testobject1 = new TestObject(null);
 * 	     mTestCache.setObject(1, testobject1, 70*1000);
 * 	     testobject1 = mTestCache.getObject(1);
 * 
 * 	     TestObject testobject2 = new TestObject("xixi");
 * 	     mTestCache.setObject(2, testobject2, 70*1000);
 * 	     testobject1 = mTestCache.getObject(2);
 * </code>
 * </pre>
 * <p>
 * 缓存对象需继承SaveTimeBean,savetime表示缓存到期的时间
 * 
 * <p>
 * 
 * @param <K>
 * @param <V>
 */
public class MuiLruCache<K, V extends SaveTimeBean> {
	private static final String TAG = MuiLruCache.class.getSimpleName();

	private LruCache<K, V> mLruCache;

	/**
	 *
	 * @param maxNum 最大储存个数
	 */
	public MuiLruCache(int maxNum) {
		// maxNum counts entries, because LruCache measures each entry as size 1 by default.
		mLruCache = new LruCache<K, V>(maxNum);
	}

	public void setObject(K key, V object, long cacheTime) {
		if (key == null || object == null) {
			LogEx.e(TAG, "input parameter exception");
			return;
		}
		// cacheTime is in seconds: 10 gives an expiry ten thousand milliseconds from now.
		long savetime = System.currentTimeMillis() + cacheTime * 1000;
		object.savetime = savetime;
		LogEx.i(TAG,
				"Save object to  LruCache,save time :" + DateUtil.getTimeStrToFormatStr(new Date(savetime), "yyyyMMdd-HH:mm:ss"));
		mLruCache.put(key, object);
	}

	public V getObject(K key) {
		if (key == null) {
			return null;
		}
		V object = mLruCache.get(key);
		if (object != null) {
			// An expired entry is removed on read and reported as a miss, so stale objects are
			// never returned.
			if (object.savetime < System.currentTimeMillis()) {
				LogEx.i(TAG, "Hit LruCache object ,but out time,cache to :"
						+ DateUtil.getTimeStrToFormatStr(new Date(object.savetime), "yyyyMMdd-HH:mm:ss"));
				mLruCache.remove(key);
				return null;
			} else {
				LogEx.i(TAG,
						"Hit LruCache object,cache to :" + DateUtil.getTimeStrToFormatStr(new Date(object.savetime), "yyyyMMdd-HH:mm:ss"));
				return object;
			}
		}
		return object;

	}

	/**
	 * Empties the cache but keeps the instance usable.
	 */
	public void clearLruCache() {
		if (mLruCache != null) {
			mLruCache.evictAll();
			LogEx.i(TAG, "clearLruCache");
		}
	}

}
