/*
 * Feeds a desktop home screen with native rows: recent play history, recently run apps, the full
 * app list, recommended market apps and apps with updates. startFetchRomInfo routes a request code
 * to one fetcher, and each fetcher turns its source models into a list that it reports through a
 * TaskCallback. The ILocalUpdate methods rerun a fetcher on a worker thread and post its list to
 * the shared Handler under one of the MSG_ codes. The constructor registers two broadcast
 * receivers and a play-history observer, each given this presenter, and destroyLogic removes them
 * again. Once per class load, a static block waits for the network and then pulls play history
 * from the server.
 */
package com.cyvenor.tv.contentDesktop.core.presenter;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSONObject;
import com.cyvenor.nunai.playhistory.HistoryManager;
import com.cyvenor.nunai.playhistory.core.bean.UnionHistoryBean;
import com.cyvenor.tv.base.core.AppUtils;
import com.cyvenor.tv.base.core.ContextProvider;
import com.cyvenor.tv.base.core.NetWorkUtils;
import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.base.core.ThreadUtils;
import com.cyvenor.tv.base.network.ErrorObject;
import com.cyvenor.tv.base.network.ResultObject;
import com.cyvenor.tv.base.network.TaskCallback;
import com.cyvenor.tv.contentDesktop.R;
import com.cyvenor.tv.contentDesktop.core.AppChangeReceiver;
import com.cyvenor.tv.contentDesktop.core.AppRecordChangeReceiver;
import com.cyvenor.tv.contentDesktop.core.NetStatusReceiver;
import com.cyvenor.tv.contentDesktop.core.PlayHistoryObserver;
import com.cyvenor.tv.contentDesktop.data.model.AppUpdateInfoBean;
import com.cyvenor.tv.contentDesktop.data.model.ItemDataBean;
import com.cyvenor.tv.contentDesktop.util.Constant;
import com.cyvenor.tv.lib.jumper.util.CommonConstants;
import com.cyvenor.tvos.support.api.Data4AppResultListener;
import com.cyvenor.tvos.support.databiz.DataManager4App;
import com.cyvenor.tvos.support.model.AppDangbei;
import com.cyvenor.tvos.support.model.AppModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * Keeps its Context and Handler for its whole lifetime. Because the receivers and the observer
 * hold this presenter and are registered on the application context, an instance stays reachable
 * until destroyLogic runs.
 */
public class NativeLogicPresenter extends BasePresenter implements ILocalUpdate {

    /**
     * Cap on the number of apps requested from DataManager4App and on the items kept by
     * transformAppListToItemList; for example, 30 models yield at most 21 items.
     */
    private static final int MAX_NUM = 21;
    /**
     * Threshold for appending the extra "more history" entry: 6 converted history items become a
     * list of 7, while 5 stay at 5.
     */
    private static final int MIN_MUN_FOR_MORE_PLAY_HISTORY = 6;
    /**
     * Number of history records queried; with the extra entry, the history list holds at most 11
     * items.
     */
    private static final int HISTORY_MAX_NUM = 10;

    /**
     * Message.what values posted to mHandler; msg.obj carries the fetched list, which is null for
     * MSG_APP_RECORD_CHANGE when the fetch fails.
     */
    public static final int MSG_CODE_RECENTLY_CHANGE = 1000;
    public static final int MSG_APP_CHANGE_CODE = 1001;
    public static final int MSG_APP_RECORD_CHANGE = 1002;
    public static final int MSG_APP_UPDATE_INFO_CHANGE = 1003;

    /**
     * Both receivers are registered on the application context in registerReceiver and
     * unregistered in destroyLogic.
     */
    private AppChangeReceiver mAppChangeReceiver;
    private AppRecordChangeReceiver mAppRecordReceiver;
    private Context mContext;

    /**
     * Receives results from worker threads; sendMessage hands each result to this Handler's own
     * looper thread.
     */
    private Handler mHandler;

    /**
     * Added to HistoryManager in the constructor and removed in destroyLogic.
     */
    private PlayHistoryObserver mObserver;

    // Waits for the network to become available, then fetches play history from the server
    static {
        // Monitor shared by the network observer and the waiting thread; notify and wait both run
        // only while holding it.
        final Object lock = new Object();
        // Connectivity broadcasts reach only receivers registered at run time (API 24+).
        ContextProvider.getApplicationContext().registerReceiver(new NetStatusReceiver(),
                new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        // Waiting happens on a worker thread, so class initialization does not block while the
        // device is offline.
        ThreadUtils.startRunInThread(new Runnable() {
            @Override
            public void run() {
                final Context context = ContextProvider.getApplicationContext();
                if (!NetWorkUtils.isNetAvailable(context)) {
                    // Notifies only when the network is actually up; other connectivity changes
                    // leave the waiter asleep.
                    final Observer monitor = new Observer() {
                        @Override
                        public void update(Observable o, Object arg) {
                            if (NetWorkUtils.isNetAvailable(context)) {
                                synchronized (lock) {
                                    lock.notify();
                                }
                            }
                        }
                    };
                    // The observer is added before the condition is checked under the lock, so a
                    // change that arrives between the first check and wait() is not lost: the loop
                    // re-checks while holding the same lock that notify needs.
                    NetStatusReceiver.addObserver(monitor);
                    synchronized (lock) {
                        try {
                            // A loop rather than a single wait guards against spurious wakeups. If
                            // wait throws, the exception is printed and the thread falls through
                            // to the history fetch anyway.
                            while (!NetWorkUtils.isNetAvailable(context)) {
                                lock.wait();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Removed once online, so later connectivity changes no longer call this
                    // observer.
                    NetStatusReceiver.deleteObserver(monitor);
                }

                // Reached at once when the device is already online, otherwise after the wait
                // ends.
                HistoryManager.getInstance().fetchHistoryFromServer();
            }
        });
    }

    /**
     * Each instance registers its own receivers and observer, so every instance needs a matching
     * destroyLogic call.
     */
    public NativeLogicPresenter(Context context, Handler handler) {
        mContext = context;
        mHandler = handler;
        registerReceiver();
        mObserver = new PlayHistoryObserver(this, handler);
        HistoryManager.getInstance().addObserver(mObserver);
    }

    /**
     * Package add and remove broadcasts carry package: URIs, so the first filter needs the
     * "package" data scheme or they never match; the second receiver listens for a custom
     * record-changed action.
     */
    private void registerReceiver() {
        mAppChangeReceiver = new AppChangeReceiver(this);
        IntentFilter appChangeFilter = new IntentFilter();
        appChangeFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        appChangeFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        appChangeFilter.addDataScheme("package");
        mContext.getApplicationContext().registerReceiver(mAppChangeReceiver, appChangeFilter);


        mAppRecordReceiver = new AppRecordChangeReceiver(this);
        IntentFilter appRecordChangeFilter = new IntentFilter();
        appRecordChangeFilter.addAction("com.cyvenor.mgui.action.app.RECORD_CHANGED");
        mContext.getApplicationContext().registerReceiver(mAppRecordReceiver, appRecordChangeFilter);
    }

    /**
     * Dispatch runs on the caller's thread. getRecentlyInfo calls back before returning, while the
     * DataManager4App fetchers call back through their listeners. A null or empty code, or an
     * unknown one, gets onFailure(null, "").
     */
    public void startFetchRomInfo(String requestCode, TaskCallback<List<ItemDataBean>> callback) {
        if(StringUtils.equalsNull(requestCode)) {
            callback.onFailure(null, "");
        } else {
            switch(requestCode) {
                case Constant.TYPE_RECENTLY_INFO:
                    //最近播放
                    getRecentlyInfo(callback);
                    break;
                case Constant.TYPE_CUSTOM_APP_LIST:
                    //最近运行
                    getRecentlyAppList(callback);
                    break;
                case Constant.TYPE_NATIVE_APP:
                    //所有应用
                    getAppListInfo(callback);
                    break;
                case Constant.TYPE_RECOMMEND_APP:
                	//推荐应用
                    getRecommendAppInfo(callback);
                    break;
                case Constant.TYPE_RECENTLL_UPDATE:
                	//应用更新
                    getRecentlyUpdateApp(callback);
                    break;
                default:
                    callback.onFailure(null, "");
                    break;
            }
        }
    }

    /**播放记录更新
     */
    @Override
    public void updateHistoryInfo() {
        // The fetch runs off the calling thread. Only a success is posted; a failure sends
        // nothing.
        ThreadUtils.startRunInThread(new Runnable() {
            @Override
            public void run() {
                startFetchRomInfo(Constant.TYPE_RECENTLY_INFO, new TaskCallback<List<ItemDataBean>>() {
                    @Override
                    public void onSuccess(ResultObject<List<ItemDataBean>> result) {
                        Message msg = Message.obtain();
                        msg.what = MSG_CODE_RECENTLY_CHANGE;
                        msg.obj = result.getResult();
                        mHandler.sendMessage(msg);
                    }

                    @Override
                    public void onFailure(ErrorObject errorObject, String s) {

                    }
                });
            }
        });
    }
    /**
     * app update info change
     */
    @Override
    public void updateAppUpdateInfo() {
        // Posts the update list only on success. When the app source returns a null list,
        // getRecentlyUpdateApp calls no callback at all, so no message is sent.
        ThreadUtils.startRunInThread(new Runnable() {
            @Override
            public void run() {
                getRecentlyUpdateApp(new TaskCallback<List<ItemDataBean>>() {

                    @Override
                    public void onSuccess(ResultObject<List<ItemDataBean>> result) {
                        Message msg = Message.obtain();
                        msg.what = MSG_APP_UPDATE_INFO_CHANGE;
                        msg.obj = result.getResult();
                        mHandler.sendMessage(msg);
                    }

                    @Override
                    public void onFailure(ErrorObject errorObject, String errorStr) {
                    }
                });
            }
        });
    }

    @Override
    public void destroyLogic() {
        // Unregisters from the application context, where the receivers were registered. Android
        // throws IllegalArgumentException for a receiver that is not registered, so this must run
        // once per instance.
        super.destroyLogic();
        if(mAppChangeReceiver != null) {
            mContext.getApplicationContext().unregisterReceiver(mAppChangeReceiver);
        }
        if(mAppRecordReceiver != null) {
            mContext.getApplicationContext().unregisterReceiver(mAppRecordReceiver);
        }
        HistoryManager.getInstance().deleteObserver(mObserver);
    }

    /**应用全量列表变化
     */
    @Override
    public void updateAppInfo() {
        ThreadUtils.startRunInThread(new Runnable() {
            @Override
            public void run() {
                getAppListInfo(new TaskCallback<List<ItemDataBean>>() {
                    @Override
                    public void onSuccess(ResultObject<List<ItemDataBean>> result) {
                        Message msg = Message.obtain();
                        msg.what = MSG_APP_CHANGE_CODE;
                        msg.obj = result.getResult();
                        mHandler.sendMessage(msg);
                    }

                    @Override
                    public void onFailure(ErrorObject errorObject, String s) {

                    }
                });
            }
        });
    }

    /**最近运行应用变化
     */
    @Override
    public void updateRecentlyAppInfo() {
        // Unlike the other update methods, a failure also posts a message, carrying a null list,
        // so the handler hears of both outcomes; fewer than two recent apps also counts as a
        // failure.
        ThreadUtils.startRunInThread(new Runnable() {
            @Override
            public void run() {
                getRecentlyAppList(new TaskCallback<List<ItemDataBean>>() {
                    @Override
                    public void onSuccess(ResultObject<List<ItemDataBean>> dataList) {
                        notifyDataChange(dataList.getResult());
                    }

                    @Override
                    public void onFailure(ErrorObject error, String message) {
                        notifyDataChange(null);
                    }

                    private void notifyDataChange(List<ItemDataBean> dataList) {
                        Message msg = Message.obtain();
                        msg.what = MSG_APP_RECORD_CHANGE;
                        msg.obj = dataList;
                        mHandler.sendMessage(msg);
                    }
                });
            }
        });
    }


    /**最近播放列表
     * @param callback
     */
    private void getRecentlyInfo(TaskCallback<List<ItemDataBean>> callback) {

        // Always ends in onSuccess, even with no history: an empty list is a valid result here.
        List<UnionHistoryBean> list = HistoryManager.getInstance().queryHistory(HISTORY_MAX_NUM);
        List<ItemDataBean> resultList = new ArrayList(HISTORY_MAX_NUM);
        if (list == null || list.size() == 0) {
            //没有数据
        } else {
            for (UnionHistoryBean historyBean : list) {
                if (historyBean != null) {
                    ItemDataBean item = new ItemDataBean();
                    String name;
                    // Each field prefers its primary value and falls back when that value is null
                    // or empty: clip name over part name, horizontal image over vertical, jump
                    // kind value over jump URI.
                    if (!StringUtils.equalsNull(historyBean.getClipName())) {
                        name = historyBean.getClipName();
                    } else {
                        name = historyBean.getPartName();
                    }

                    String image;
                    if (!StringUtils.equalsNull(historyBean.getImageH())) {
                        image = historyBean.getImageH();
                    } else {
                        image = historyBean.getImageV();
                    }
                    String jump;
                    if (!StringUtils.equalsNull(historyBean.getJumpKindValue())) {
                        jump = historyBean.getJumpKindValue();
                    } else {
                        jump = historyBean.getJumpUri();
                    }

                    item.setHistoryId(historyBean.getLocalId());
                    item.setItemTitle(name);
                    item.setImageUrl1(image);
                    item.setDetailParam(historyBean.getDetailParam());
                    item.setJumpKindValue(jump);
                    resultList.add(item);
                }
            }

            // Counted after null records are skipped: 7 records with one null give 6 items, which
            // meets the threshold and adds the entry.
            if (resultList.size() >= MIN_MUN_FOR_MORE_PLAY_HISTORY) {
                Context context = ContextProvider.getApplicationContext();
                ItemDataBean item = new ItemDataBean();
                item.setItemTitle(context.getResources().getString(R.string.desktop_home_more_history));
                item.setDrawable(context.getResources().getDrawable(R.drawable.desktop_home_more_history));
                // The extra entry launches by URI into the aggregated history page, naming this
                // app's package, version code and app name.
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("launchMode", CommonConstants.LAUNCH_MODE_FOR_URI);// 拼接mgtv协议数据
                jsonObject.put("appPkgName", AppUtils.getPackageName(context));
                jsonObject.put("appVerCode", AppUtils.getVersionCode(context));
                jsonObject.put("appName",AppUtils.getAppNameByPkg(AppUtils.getPackageName(context)));
                jsonObject.put("uri", "nunaios://aggregated.history");
                item.setJumpKindValue(jsonObject.toJSONString());
                resultList.add(item);
            }
        }
        // The list goes into the mDataList field that NativeResultObject.getResult returns, not
        // through setResult.
        NativeResultObject resultObject = new NativeResultObject();
        resultObject.mDataList = resultList;
        callback.onSuccess(resultObject);
    }


    /**应用列表
     * @param callback
     */
    public void getAppListInfo(TaskCallback<List<ItemDataBean>> callback) {
        // An empty or null list is reported as a failure, so callers never get an empty all-apps
        // row through onSuccess.
        DataManager4App.getInstance(ContextProvider.getApplicationContext()).getAllAppList(mContext,MAX_NUM,new Data4AppResultListener(){

            @Override
            public void onSuccess(List<AppModel> appModels) {
                if (appModels == null || appModels.size() == 0) {
                    ErrorObject errorObject = new ErrorObject();
                    callback.onFailure(errorObject, "fetch app list is empty");
                    return;
                }
                List<ItemDataBean> data = transformAppListToItemList(appModels, ItemDataBean.ORIGIN_TYPE_APP);
                NativeResultObject resultObject = new NativeResultObject();
                resultObject.mDataList = data;
                callback.onSuccess(resultObject);
            }

            @Override
            public void onFail(String s) {
                ErrorObject errorObject = new ErrorObject();
                callback.onFailure(errorObject,s);
            }
        });
    }

    /**最近打开应用列表
     * @param callback
     */
    private void getRecentlyAppList(TaskCallback<List<ItemDataBean>> callback) {
        DataManager4App.getInstance(mContext).getRecentAppList(mContext, MAX_NUM, new Data4AppResultListener(){
            @Override
            public void onSuccess(List<AppModel> appModels) {
                // A single recent app is treated like none: only two or more produce a list.
                if (appModels == null || appModels.size() < 2) {
                    ErrorObject errorObject = new ErrorObject();
                    callback.onFailure(errorObject, "fetch app list is empty");
                    return;
                }

                List<ItemDataBean> data = transformAppListToItemList(appModels, ItemDataBean.ORIGIN_RECENTLY_APP);
                NativeResultObject resultObject = new NativeResultObject();
                resultObject.mDataList = data;
                callback.onSuccess(resultObject);
            }

            @Override
            public void onFail(String app_err) {
                ErrorObject errorObject = new ErrorObject();
                callback.onFailure(errorObject, app_err);
            }
        });
    }

    /**应用更新列表
     * @param callback
     */
    public void getRecentlyUpdateApp(final TaskCallback<List<ItemDataBean>> callback) {
        final Context context = ContextProvider.getApplicationContext();
        // Integer.MAX_VALUE requests every update without a cap. The models bypass
        // transformAppListToItemList, so MAX_NUM does not apply here.
        DataManager4App.getInstance(context).getAppUpdateList(context, Integer.MAX_VALUE,new Data4AppResultListener(){

            @Override
            public void onSuccess(List<AppModel> appModels) {
                List<AppUpdateInfoBean> result = new ArrayList<>();
                // When appModels is null, neither onSuccess nor onFailure is called.
                if(appModels != null) {
                    AppUpdateInfoBean resultBean;
                    for (AppModel appModel : appModels) {
                        if (appModel != null) {
                            resultBean = new AppUpdateInfoBean();
                            resultBean.setAppTitle(appModel.getAppName());
                            resultBean.setImageUrl1(appModel.getApp_imgH_url());
                            resultBean.setPackName(appModel.getPackageName());
                            resultBean.setDrawable(ContextProvider.getApplicationContext().getPackageManager().
                                    getApplicationIcon(appModel.getAppInfo()));
                            StringBuilder sb = new StringBuilder();
                            // The detail param joins the code 10 and the package name with "|",
                            // giving "10|" followed by the package name.
                            sb.append("10").append("|").append(appModel.getPackageNme());
                            resultBean.setDetailParam(sb.toString());
                            result.add(resultBean);
                        }
                    }

                    if(callback != null) {
                        // Uses a plain ResultObject filled through setResult, unlike the other
                        // fetchers, which use NativeResultObject.
                        ResultObject resultObject = new ResultObject();
                        resultObject.setResult(result);
                        callback.onSuccess(resultObject);
                    }
                }
            }
            @Override
            public void onFail(String fail) {
                if(callback != null) {
                    ErrorObject errorObject = new ErrorObject();
                    callback.onFailure(errorObject, fail);
                }
            }
        });
    }

    private void getRecommendAppInfo(TaskCallback<List<ItemDataBean>> callback) {
        // Recommended apps come from the market list; an empty or null list is a failure, as with
        // the full app list.
        DataManager4App.getInstance(ContextProvider.getApplicationContext()).getMarketAppList(mContext,MAX_NUM, new Data4AppResultListener(){

            @Override
            public void onSuccess(List<AppModel> appModels) {
                if (appModels == null || appModels.size() == 0) {
                    ErrorObject errorObject = new ErrorObject();
                    callback.onFailure(errorObject, "fetch recommend app list is empty");
                    return;
                }
                List<ItemDataBean> data = transformAppListToItemList(appModels, ItemDataBean.ORIGIN_TYPE_RECOMMEND_APP);
                NativeResultObject resultObject = new NativeResultObject();
                resultObject.mDataList = data;
                callback.onSuccess(resultObject);
            }

            @Override
            public void onFail(String s) {
                ErrorObject errorObject = new ErrorObject();
                callback.onFailure(errorObject,s);
            }
        });
    }


    /**itembean转化
     * @param appList
     * @param type
     * @return
     */
    private List<ItemDataBean> transformAppListToItemList(List<AppModel> appList, int type) {
        List<ItemDataBean> result = new ArrayList<>();
        ItemDataBean itemDataBean = null;
        // Stops at MAX_NUM indices even when null models are dropped: 25 models where index 3 is
        // null give 20 items, because dropped slots are not refilled from later models.
        for (int i = 0; i < appList.size() && i < MAX_NUM; i++) {
            itemDataBean = buildItemDataBean(appList.get(i), type);
            if(itemDataBean != null) {
                result.add(itemDataBean);
            }
        }
        return result;
    }


    /**双中台应用转化
     * @param appModel
     * @param type
     * @return
     */
    private ItemDataBean buildItemDataBean(AppModel appModel, int type) {
        if (appModel == null) {
            return null;
        }

        ItemDataBean itemBean = new ItemDataBean();
        JSONObject jsonObject = new JSONObject();
        // Jump type 2 builds a recommended-app item from AppDangbei data and sets no jump JSON.
        if (2 == appModel.getJumpType()) {
            if(appModel.getAppDangbei() == null) {
                // Returning null here makes transformAppListToItemList skip this model.
                itemBean = null;
            } else {
                AppDangbei recommendAppInfo = appModel.getAppDangbei();
                itemBean.setItemTitle(recommendAppInfo.getApptitle());
                itemBean.setImageUrl1(recommendAppInfo.getAppimg());
                itemBean.setDetailUrl(recommendAppInfo.getView());
                //APPID
                itemBean.setDetailParam(recommendAppInfo.getAppid());
                // The origin type is fixed to recommended, ignoring the type argument.
                itemBean.setOriginType(ItemDataBean.ORIGIN_TYPE_RECOMMEND_APP);
            }
        } else {
            itemBean.setItemTitle(appModel.getAppName());
            itemBean.setImageUrl1(appModel.getApp_imgH_url());
            itemBean.setPkgName(appModel.getPackageNme());
            // The real app icon is set only when app info exists; types 0 and 3 then replace it
            // with a fixed drawable.
            if(appModel.getAppInfo() != null) {
                itemBean.setDrawable(ContextProvider.getApplicationContext().getPackageManager().getApplicationIcon(appModel.getAppInfo()));
            }

            // Type 0 also overrides the origin type and adds no launch keys, so jumpKindValue
            // becomes the empty JSON object "{}".
            if (appModel.getJumpType() == 0) {
                itemBean.setDrawable(mContext.getResources().getDrawable(R.drawable.icon_for_all_app));
                type = ItemDataBean.ORIGIN_TYPE_ALL_APP;
            } else {
                // All other jump types launch by package name.
                jsonObject.put("launchMode", CommonConstants.LAUNCH_MODE_FOR_PKG_NAME);
                jsonObject.put("appPkgName", appModel.getPackageNme());
                jsonObject.put("appName",appModel.getAppName());
                if (3 == appModel.getJumpType()) {
                    itemBean.setDrawable(mContext.getResources().getDrawable(R.drawable.app_market));
                }
            }
            StringBuilder sb = new StringBuilder();
            // Every non-recommended item gets the detail param "5|" followed by the package name.
            sb.append("5").append("|").append(appModel.getPackageNme());
            itemBean.setDetailParam(sb.toString());
            itemBean.setOriginType(type);
            itemBean.setJumpKindValue(jsonObject.toJSONString());
        }
        return itemBean;
    }


    /**
     * Returns mDataList from getResult, so the fetchers fill that field directly. As an inner
     * class, each result also keeps a reference to its presenter.
     */
    class NativeResultObject extends  ResultObject<List<ItemDataBean>> {
        List<ItemDataBean> mDataList;

        @Override
        public List<ItemDataBean> getResult() {
            return mDataList;
        }
    }
}
