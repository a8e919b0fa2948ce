/*
 * Queues tracking events as text lines in a file under the app cache directory, and later replays
 * them to MuiUserTrack. writeCacheIfNeed turns each event marked needCache into an "id k=v|k=v"
 * record, and put appends that record with date info from Utils. startReadCache drives a
 * ReadThread whose Looper handles two chained messages. A read parses up to 50 lines, starting
 * where the last read stopped, into EventObjects on a static queue. A commit hands one queued
 * event on every 500 ms. Reads repeat each second until the counted lines are used up, and then
 * the file is removed.
 */
package com.cyvenor.mui.bigdata.cache;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.cyvenor.mui.bigdata.base.MuiProperties;
import com.cyvenor.mui.bigdata.base.MuiUserTrack;
import com.cyvenor.mui.bigdata.base.MuiUserTrack.EventObject;
import com.cyvenor.tvos.base.utils.LogEx;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.LineNumberReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map.Entry;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;

public class BigDataCache extends MuiCache {
	private static final String TAG = BigDataCache.class.getSimpleName();
	//大数据log的文件名称
	private static final String CACHE_FILE_NAME = "bigdata";
	//大数据log的保持期限，这里设置为48小时
	private static final int CACHE_SAVE_TIME = 2*24*60*60;
	/**
	 * 10,000,000 and Integer.MAX_VALUE are the limits handed to MuiCache by the get overloads that
	 * take none.
	 */
	protected static final int MAX_SIZE = 10 * 1000 * 1000;
	protected static final int MAX_COUNT = Integer.MAX_VALUE;
	/**
	 * Milliseconds startReadTask waits before the first read and the first commit of a pass.
	 */
	private static final long START_WORK_DELAY = 5*1000;
	//每次从缓存文件中读取的条目数
	private static final int READ_LINES_ONCE = 50;
	//每次缓存事件提交的时间间隔
	private static final long COMMIT_CACHE_EVENT_INTERVAL = 500;
	//读取缓存文件的消息间隔
	private static final long READ_CACHE_EVENT_INTERVAL = 1000;
	//读取缓存文件的消息
	private static final int MSG_ID_READ_CACHE = 1;
	//提交缓存事件的消息
	private static final int MSG_ID_COMMIT_CACHE = 2;
	/**
	 * Created lazily by the first put through mCache.newFile, then reused for every later append.
	 */
	private File mFile = null;
	/**
	 * Set only by get(Context); the network receiver registers and unregisters through it.
	 */
	private static Context mContext = null;
	private ReadThread mReadThread = null;
	//缓存文件的总行数
	private int mTotalLines = 0;
	//已读取缓存文件的行数
	private int mCurrentLine = 0;
	//从缓存文件中读取的内容转换生成的EventObject队列
	private static ConcurrentLinkedQueue<EventObject> mCachedEventQueue = null;
	/**
	 * 获取缓存实例
	 *
	 * @param ctx
	 * @return
	 */
	public static BigDataCache get(Context ctx) {
		// Stored before regeisterReceiver, which registers through this static context; the
		// receiver is static too, so it is registered once however many instances exist.
		mContext = ctx;
		regeisterReceiver();
		return get(ctx, CACHE_FILE_NAME);
	}

	/**
	 * 获取缓存实例
	 *
	 * @param ctx
	 * @return
	 */
	public static BigDataCache get(Context ctx, String cacheName) {
		File f = new File(ctx.getCacheDir(), cacheName);
		return get(f, MAX_SIZE, MAX_COUNT);
	}

	/**
	 * 获取缓存实例
	 *
	 * @param cacheDir
	 * @return
	 */
	public static BigDataCache get(File cacheDir) {
		return get(cacheDir, MAX_SIZE, MAX_COUNT);
	}

	/**
	 * 获取缓存实例
	 *
	 * @param ctx
	 * @param max_zise
	 * @param max_count
	 * @return
	 */
	public static BigDataCache get(Context ctx, long max_zise, int max_count) {
		File f = new File(ctx.getCacheDir(), CACHE_FILE_NAME);
		return get(f, max_zise, max_count);
	}

	/**
	 * 获取缓存实例
	 *
	 * @param cacheDir
	 * @param max_zise
	 * @param max_count
	 * @return
	 */
	public static BigDataCache get(File cacheDir, long max_zise, int max_count) {
		// Instances are kept in mInstanceMap under the absolute path joined with myPid(), so a
		// repeated get with the same directory returns the same object.
		MuiCache manager = mInstanceMap.get(cacheDir.getAbsoluteFile() + myPid());
		if (manager == null) {
			manager = new BigDataCache(cacheDir, max_zise, max_count);
			mInstanceMap.put(cacheDir.getAbsolutePath() + myPid(), manager);
		}
		return (BigDataCache) manager;
	}

	/**
	 * Private, so instances come only from the get overloads and their shared map.
	 */
	private BigDataCache(File cacheDir, long max_zise, int max_count) {
		super(cacheDir, max_zise, max_count);
	}

	public void put(String value, int saveTime) {
		put(Utils.newStringWithDateInfo(saveTime, value));
	}

	/**
	 * Synchronized on the instance, the same lock readCache holds while it recounts lines, so an
	 * append cannot fall between that recount and the file removal. Each value becomes one line,
	 * so a value holding a line break is read back as two records.
	 */
	public synchronized void put(String value) {
		LogEx.d(TAG, " value:" + value);
		if (mFile == null) {
			mFile = mCache.newFile(CACHE_FILE_NAME);
		}
		BufferedWriter out = null;

		try {
			// Append mode keeps earlier records; the 1024-char buffer is flushed in finally.
			out = new BufferedWriter(new FileWriter(mFile, true), 1024);
			out.write(value);
			out.newLine();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.flush();
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			// Runs after every attempt, a failed write included, so mCache always receives the
			// file.
			mCache.put(mFile);
		}
	}

	public void writeCacheIfNeed(EventObject msgObj) {
		if (msgObj == null) {
			LogEx.e(TAG, "null Message");
			return;
		}

		// Events without needCache are dropped with no log.
		if (msgObj.needCache) {
			// Record format is the event id, one space, then key=value pairs joined by "|". Events
			// without properties carry the id alone, and keys or values holding a space, "|" or "="
			// do not parse back the same way.
			StringBuilder sb = new StringBuilder();
			// The space is written even with no properties, so "play" is stored as "play " and
			// split(" ") in readCache yields the single element "play".
			sb.append(msgObj.eventId + " ");
			Set<Entry<Object, Object>> proSet = null;
			int position = 0;

			if (msgObj.properties != null && msgObj.properties.size() > 0) {
				proSet = msgObj.properties.entrySet();
				Iterator<Entry<Object, Object>> it = proSet.iterator();
				Entry<Object, Object> entry;
				String k = null;
				String v = null;

				while (it.hasNext()) {
					entry = it.next();
					// Keys and values must be Strings; any other type makes these casts throw
					// ClassCastException.
					k = (String) entry.getKey();
					v = (String) entry.getValue();
					// A separator goes before every pair but the first: {a=1, b=2} on "play" gives
					// "play a=1|b=2", in the map's iteration order.
					if (position != 0) {
						sb.append("|");
					}
					sb.append(k);
					sb.append("=");
					sb.append(v);
					position++;
				}
			}
			String value = sb.toString();
			put(value, CACHE_SAVE_TIME);
		}
	}

	/**
	 * 开始从缓存log文件中读取事件并提交
	 */
	public void startReadCache() {
		File file = mCache.get(CACHE_FILE_NAME);

		if (!file.exists()) {
			LogEx.e(TAG, "no cache file");
			return;
		}

		// Resetting both counters makes the next pass recount the file and read from its first
		// line.
		mTotalLines = 0;
		mCurrentLine = 0;
		// The first call starts the thread, which schedules its own first pass inside run; later
		// calls reschedule on the live thread. A call made before run has created its Handler logs
		// "empty thread" and schedules nothing.
		if (mReadThread == null) {
			mReadThread = new ReadThread();
			mReadThread.start();
		} else {
			mReadThread.startReadTask();
		}
	}

	/**
	 * 清除缓存队列中的事件
	 */
	private synchronized void clearCacheEventQueue() {
		// The field is nulled only when the queue held events; addCacheEvent creates a new queue
		// on demand.
		if (mCachedEventQueue != null && mCachedEventQueue.size() > 0) {
			mCachedEventQueue.clear();
			mCachedEventQueue = null;
		}
	}

	@Override
	public void clear() {
		mCache.clearWithoutDeleteFile();
		clearCacheEventQueue();
		unregeisterReceiver();
		if (mReadThread != null) {
			// exit removes pending messages and quits the Looper, which lets Looper.loop in run
			// return and the thread finish.
			mReadThread.exit();
			try {
				if (!mReadThread.isInterrupted()) {
					mReadThread.interrupt();
					mReadThread = null;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private class ReadThread extends Thread {
		/**
		 * Volatile because run creates it on this thread while startReadTask and exit read it from
		 * callers' threads; exit sets it to null to stop rescheduling.
		 */
		private volatile Handler mHandler = null;
		private Looper mLooper = null;

		@Override
		public void run() {
			LogEx.d(TAG, "readThread running");
			// Looper.prepare must run before the Handler is built, since new Handler() binds to
			// the current thread's Looper.
			Looper.prepare();

			mLooper = Looper.myLooper();
			mHandler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					switch (msg.what) {
						// A read is always followed by one commit call, which restarts the commit
						// chain after it stopped rescheduling itself on an empty queue.
						case MSG_ID_READ_CACHE:
							readCache();
							//$FALL-THROUGH$
						case MSG_ID_COMMIT_CACHE:
							commitCachedEvent();
							break;
						default:
							Log.e(TAG, "unkown error message");
							break;
					}
				}
			};
			// Called once the Handler exists so the first pass can be scheduled; Looper.loop then
			// blocks until exit quits it.
			startReadTask();
			Looper.loop();
		}

		/**
		 * 退出线程
		 */
		public void exit() {
			LogEx.d(TAG, "read thread exit");
			if (mHandler != null) {
				mHandler.removeMessages(MSG_ID_COMMIT_CACHE);
				mHandler.removeMessages(MSG_ID_READ_CACHE);
				mHandler = null;
			}
			if (mLooper != null) {
				mLooper.quit();
				mLooper = null;
			}
		}

		/**
		 * 开始读取任务
		 */
		public void startReadTask() {
			LogEx.d(TAG, "startReadTask");
			if (mLooper == null || mHandler == null) {
				LogEx.e(TAG, "empty thread");
				return;
			}
			// Pending messages are removed first so repeated calls replace, rather than stack, the
			// read and commit chains.
			mHandler.removeMessages(MSG_ID_READ_CACHE);
			mHandler.removeMessages(MSG_ID_COMMIT_CACHE);
			mHandler.sendEmptyMessageDelayed(MSG_ID_READ_CACHE, START_WORK_DELAY);
			mHandler.sendEmptyMessageDelayed(MSG_ID_COMMIT_CACHE, START_WORK_DELAY);
		}

		/**
		 * 从缓存文件中读取缓存了的事件
		 */
		private void readCache() {
			File file = mCache.get(CACHE_FILE_NAME);

			if (!file.exists()) {
				LogEx.e(TAG, "no cache file");
				return;
			}
			// The count is taken once per pass, while mTotalLines is 0; an empty file is removed
			// and nothing further is scheduled.
			if (mTotalLines == 0) {
				mTotalLines = getTotalLines(file);
				if (mTotalLines == 0) {
					LogEx.e(TAG, "cache file is empty");
					remove(CACHE_FILE_NAME);
					return;
				}
				LogEx.d(TAG, "total Lines in cache file:" + mTotalLines);
			}

			ArrayList<String> cacheEventList = new ArrayList<String>();
			String eventId = null;
			String propertiesStr = null;
			String[] arr = null;
			int i = 0;
			// With mCurrentLine 100 the target is 150; mCurrentLine then takes the line
			// getCacheList stopped at, so the next read resumes there.
			int targetLine = mCurrentLine + READ_LINES_ONCE;
			int currentLine = getCacheList(file, mCurrentLine, targetLine, mTotalLines, cacheEventList);
			mCurrentLine = currentLine;
			if (cacheEventList != null && cacheEventList.size() > 0) {
				for (i = 0; i < cacheEventList.size(); i++) {
					// Only the first two parts are used: "play a=1|b=2" gives id "play" and
					// "a=1|b=2", and text after a second space is dropped.
					arr = cacheEventList.get(i).split(" ");
					if (arr != null && arr.length >= 2) {
						eventId = arr[0];
						propertiesStr = arr[1];
						addCacheEvent(eventId, propertiesStr);
					} else if (arr != null && arr.length == 1) {
						eventId = arr[0];
						propertiesStr = "";
						addCacheEvent(eventId, propertiesStr);
					} else {
						LogEx.e(TAG, "bad cache record");
					}
				}
			}

			// Reaching the end of the counted lines before the batch target removes the file
			// unless lines were appended meanwhile; otherwise the next read is scheduled one
			// second later.
			if (currentLine < targetLine) {
				// Example: count 120, batch stopped at 120 below target 150; a recount of 120
				// removes the file and ends the read chain, while 130 sets mTotalLines so the next
				// read continues from 120.
				synchronized (BigDataCache.this) {
					int total = getTotalLines(file);
					if (total <= currentLine) {
						LogEx.d(TAG, "never read new lines");
						remove(CACHE_FILE_NAME);
						return;
					}
					mTotalLines = total;
				}
			}
			// Copied to a local because exit may null the field from another thread.
			Handler handler = mHandler;
			if (handler != null) {
				handler.sendEmptyMessageDelayed(MSG_ID_READ_CACHE, READ_CACHE_EVENT_INTERVAL);
			}
		}

		private void getCacheList(File sourceFile, ArrayList<String> cacheList, boolean isDue, boolean isRemove) {
			BufferedReader in = null;
			boolean removeFile = isRemove;
			String currentLine = null;

			try {
				int index = 0;
				in = new BufferedReader(new FileReader(sourceFile));
				while ((currentLine = in.readLine()) != null) {
					if (isDue && Utils.isDue(currentLine)) {
						continue;
					}
					currentLine = Utils.clearDateInfo(currentLine);
					synchronized (cacheList) {
						cacheList.add(index, currentLine);
						index++;
					}
					LogEx.d(TAG, "currentLine:" + currentLine);
					LogEx.d(TAG, "strArray:" + cacheList.size());
				}
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (in != null) {
					try {
						in.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				if (removeFile) {
					remove(CACHE_FILE_NAME);
				}
			}
		}

		/**
		 * Reads lines from index begin up to min(target, total), strips date info, appends them to
		 * readList and returns the index of the next unread line. A missing file or a begin beyond
		 * total returns begin unchanged, so readCache makes no progress that pass.
		 */
		private int getCacheList(File sourceFile, int begin, int target, int total, ArrayList<String> readList) {
			FileReader in = null;
			String currentLine = null;

			try {
				in = new FileReader(sourceFile);
			} catch (FileNotFoundException e1) {
				e1.printStackTrace();
				return begin;
			}

			if (total <= 0 || begin > total) {
				LogEx.e(TAG, "Line Number begin:" + begin + " total:" + total);
				return begin;
			}

			LineNumberReader reader = new LineNumberReader(in);
			reader.setLineNumber(begin);
			try {
				// setLineNumber does not move the read position, so skip the lines already read
				for (int skipped = 0; skipped < begin && reader.readLine() != null; skipped++) {
				}
				int index = 0;
				while ((currentLine = reader.readLine()) != null) {
					currentLine = Utils.clearDateInfo(currentLine);
					// Inserting at index, which equals the list's size, appends.
					readList.add(index, currentLine);
					index++;
					// Example: begin 100, target 150, total 120 stops after 20 lines and returns
					// 120.
					if (++begin >= target || begin >= total) {
						LogEx.d(TAG, "begin:" + begin + " index:" + index + "total:" + total);
						break;
					}
				}
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (in != null) {
					try {
						in.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}

			return begin;
		}

		/**
		 * Counts lines by reading the whole file, so a last line with no terminator still counts;
		 * a missing file counts as 0.
		 */
		private int getTotalLines(File file) {
			FileReader in = null;
			int lines = 0;

			try {
				in = new FileReader(file);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				return lines;
			}

			LineNumberReader reader = new LineNumberReader(in);
			try {
				while (reader.readLine() != null) {
					lines++;
				}
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (in != null) {
					try {
						in.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}

			return lines;
		}

		/**
		 * 添加缓存的事件
		 * 
		 * @param eventId
		 * @param propertiesStr
		 */
		private void addCacheEvent(String eventId, String propertiesStr) {
			// Records with an empty id are dropped.
			if (!TextUtils.isEmpty(eventId)) {
				MuiProperties properties = new MuiProperties();
				if (!TextUtils.isEmpty(propertiesStr)) {
					String[] arr = propertiesStr.split("\\|");
					if (arr != null && arr.length >= 1) {
						String[] property;
						for (int i = 0; i < arr.length; i++) {
							// "a=1" sets a to "1"; "a=" splits to ["a"] and sets an empty value;
							// "a=b=c" splits into three parts and is skipped.
							property = arr[i].split("=");
							if (property != null && property.length == 1) {
								properties.setProperty(property[0], "");
							} else if (property != null && property.length == 2) {
								properties.setProperty(property[0], property[1]);
							}
						}
					}
				}
				EventObject eventObject = new EventObject();
				eventObject.eventId = eventId;
				eventObject.properties = properties;
				// Marked needCache like the event that was written.
				eventObject.needCache = true;
				// Shares the instance lock with clearCacheEventQueue, so the null check, creation
				// and add happen as one step against a clear.
				synchronized (BigDataCache.this) {
					if (mCachedEventQueue == null) {
						mCachedEventQueue = new ConcurrentLinkedQueue<EventObject>();
					}
					mCachedEventQueue.add(eventObject);
				}
			}
		}

		/**
		 * 提交缓存的事件
		 */
		private void commitCachedEvent() {
			EventObject object = null;

			// Read once into a local because clearCacheEventQueue may set the field to null from
			// another thread.
			ConcurrentLinkedQueue<EventObject> queue = mCachedEventQueue;
			if (queue != null) {
				synchronized (queue) {
					if (!queue.isEmpty()) {
						object = queue.poll();
					}
				}
				if (object != null) {
					LogEx.d(TAG, "cache eventId：" + object.eventId);
					// One event per message; the next is scheduled 500 ms later, so this chain
					// delivers at most two events a second.
					MuiUserTrack.commitEvent(object.eventId, object.properties);
					Handler handler = mHandler;
					if (handler != null) {
						handler.sendEmptyMessageDelayed(MSG_ID_COMMIT_CACHE, COMMIT_CACHE_EVENT_INTERVAL);
					}
					return;
				}
			}
			// With the queue empty nothing is rescheduled here; commits resume on the next read
			// message, and this check only logs.
			File file = mCache.get(CACHE_FILE_NAME);
			if (!file.exists()) {
				LogEx.e(TAG, "all cache event has been add");
				return;
			}
		}
	}

	/**
	 * Static, so one receiver serves every instance in the process.
	 */
	private static NetChangeBroadcastReciever netChangeBroadcast;

	private static void regeisterReceiver() {
		if (netChangeBroadcast == null) {
			netChangeBroadcast = new NetChangeBroadcastReciever();
			// Listens for connectivity change broadcasts; what happens on them is up to
			// NetChangeBroadcastReciever.
			final IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
			mContext.registerReceiver(netChangeBroadcast, filter);
		} else {
			LogEx.d(TAG, "has register before");
		}
	}

	public void unregeisterReceiver() {
		if (netChangeBroadcast != null) {
			// Cleared after unregistering so a later get(Context) registers again.
			mContext.unregisterReceiver(netChangeBroadcast);
			netChangeBroadcast = null;
		}
	}

}
