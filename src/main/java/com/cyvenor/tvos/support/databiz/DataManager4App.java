/*
 * Builds a TV launcher's app lists and records app starts. The lists are installed launchable
 * apps, recently started apps, updatable apps, market apps and apps recorded in the database. A
 * single instance holds an app-control bean, loaded once in the constructor from a JSON file in
 * the private "applist" directory or built from hard-coded defaults when that load throws. Worker
 * threads read the bean through queryAppPower and getAppOrder to hide apps, copy permission flags
 * and choose sort positions. Each list method works on a new thread or inside the request
 * callback, merges PackageManager data with AppDbManager rows, and posts its result through a
 * main-looper Handler, so listeners run on the main thread.
 */
package com.cyvenor.tvos.support.databiz;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.cyvenor.tvos.support.api.Data4AppResultListener;
import com.cyvenor.tvos.support.api.IDataManager4App;
import com.cyvenor.tvos.support.datadb.AppDbDataBean;
import com.cyvenor.tvos.support.datadb.AppDbManager;
import com.cyvenor.tvos.support.model.AppControllBean;
import com.cyvenor.tvos.support.model.AppDangbei;
import com.cyvenor.tvos.support.model.AppModel;
import com.cyvenor.tvos.support.model.AppUpdateBean;
import com.cyvenor.tvos.support.request.RequestByURLConn;
import com.cyvenor.tvos.support.request.RequestCallback;
import com.cyvenor.tvos.support.utils.LocalSpUtlis;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DataManager4App implements IDataManager4App {
    private static String TAG = DataManager4App.class.getSimpleName();
    /**
     * Bound to the main looper in the constructor. Every onSuccess and onFail below is posted
     * through it, so listeners run on the main thread while package scanning and database reads
     * stay on worker threads.
     */
    protected Handler appHandler;
    /**
     * Context from the first getInstance call. The scanning threads take their PackageManager from
     * it even when a method receives another context, while AppDbManager lookups and
     * getLauncherApp use the context that was passed in.
     */
    private Context mContext;
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed object
     * to threads that skip the synchronized block.
     */
    private static volatile IDataManager4App instance = null;

    /**
     * Runs once per process through getInstance, and its result decides which apps every list
     * method hides, what flags they carry and how they are ordered.
     */
    private DataManager4App(Context context) {
        mContext = context;
        appHandler = new AppHandler(context,Looper.getMainLooper());

        // 从本地文件初始化数据
        try {
            // Reads mui_app_manage_list.json from the app-private "applist" directory as a single
            // JSON string.
            String configFile = LocalSpUtlis.readFileToString(new File(context.getDir("applist", Context.MODE_PRIVATE).getAbsolutePath() + "/mui_app_manage_list.json"));
            // parseAppControlDataDirectly catches every Exception itself, so the catch block below
            // is reached only when building the path or reading the file throws, not when the JSON
            // is malformed. A malformed file yields an empty bean instead of the defaults.
            appControllBean = parseAppControlDataDirectly(configFile);
            Log.i(TAG, "parseAppControlDataDirectly:" + appControllBean);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "parseAppControlDataDirectly failed:" + e.toString());

            //代码初始化部分功能
            appControllBean = new AppControllBean();
            // Default ordering as a semicolon-separated package string. getAppOrder on this bean
            // supplies the positions that the list methods use for grouping and sorting.
            appControllBean.setSortList("com.gitvvideo.mango;com.cibn.tv;com.cyvenor.tv;com.moretv.android;com.xiaodianshi.tv.yst;com.pplive.atv;com.pptv.tvsports.preinstall;net.cibntv.ott.sk;com.tencent.qqmusictv;com.happigo.klgmgtv;com.mango.dalvino;com.hpplay.happyplay.aw;com.cyvenor.filemanager;com.cyvenor.mediaplayer");
            AppControllBean.ManageListBean manageListBean = new AppControllBean.ManageListBean();
            AppControllBean.ManageListBean.AppPowerBean appPowerBean = new AppControllBean.ManageListBean.AppPowerBean();
            // An isIconShow value of "0" makes getAllAppList and getRecentAppList skip every
            // package in this manage list entirely. getAppUpdateList does not test this flag; it
            // only copies it onto the model.
            appPowerBean.setIsIconShow("0");
            manageListBean.setAppPower(appPowerBean);
            manageListBean.setManageName("桌面黑名单");

            // The default hidden packages are split on commas, while the sort list above uses
            // semicolons.
            String[] defaultHideapps = "android.speechrecorder,com.android.development,com.android.browser,com.aispeech.tvui,com.cyvenor.mgui,com.cyvenor.tv.character,com.cyvenor.setting,com.cyvenor.appstore,com.cyvenor.tv.userpaycenter,com.rallerel.license".split(",");
            List<String> blackApps = Arrays.asList(defaultHideapps);
            if (blackApps != null && blackApps.size() > 0) {
                manageListBean.setPackNames(blackApps);
            }
            // Adding the entry to the manage list is what lets queryAppPower find these packages.
            // Without it the defaults would hide nothing.
            appControllBean.getManageList().add(manageListBean);
        }

        Log.d(TAG,context.getPackageName()+",isSystemApp:"+isSystemApp(context.getApplicationInfo())+",appControllBean:"+appControllBean);
    }

    /**
     * The first caller's context is the one stored; contexts passed on later calls are ignored
     * here. The outer null check avoids locking once the instance exists, and the inner check
     * stops two threads that both passed the outer check from building two instances.
     */
    public static IDataManager4App getInstance(Context context) {
        if (instance == null) {
            synchronized (DataManager4App.class) {
                if (instance == null) {
                    instance = new DataManager4App(context);
                }
            }
        }
        return instance;
    }

    // 作为接口提供给外部解析调用
    public static AppControllBean parseAppControlDataDirectly(String result) {
        // Always returns a new bean, never null. Null or empty input gives a bean with no manage
        // lists and sortList left unset. An exception partway through is logged, and the entries
        // added before it are kept. Example:
        // {"manageList":[{"manageName":"n","packNames":["p1","p2"]}],"sortList":"p1;p2"} yields
        // one manage list holding p1 and p2, plus that sort string.
        AppControllBean controllBean = new AppControllBean();
        try {
            if (!TextUtils.isEmpty(result)) {
                JSONObject object = new JSONObject(result);
                JSONArray manageList = object.optJSONArray("manageList");
                if (manageList != null) {
                    for (int k = 0; k < manageList.length(); k++) {
                        // A bean is appended for every array slot, so a slot that is not an object
                        // still adds an entry that keeps only its default fields.
                        AppControllBean.ManageListBean bean = new AppControllBean.ManageListBean();
                        JSONObject item = manageList.optJSONObject(k);
                        if (item != null) {
                            String manageName = item.optString("manageName");
                            bean.setManageName(manageName);

                            JSONObject appPower = item.optJSONObject("appPower");
                            if (appPower != null) {
                                // optString returns "" for a missing key, so absent permission
                                // flags become empty strings instead of null. The "0" test in the
                                // list methods then treats them as shown.
                                bean.getAppPower().setIsShow(appPower.optString("isShow"));
                                bean.getAppPower().setIsUninstall(appPower.optString("isUninstall"));
                                bean.getAppPower().setIsIconShow(appPower.optString("isIconShow"));
                                bean.getAppPower().setIsDown(appPower.optString("isDown"));
                                bean.getAppPower().setIsInstall(appPower.optString("isInstall"));
                                bean.getAppPower().setIsStartUp(appPower.optString("isStartUp"));
                            }

                            JSONArray packNames = item.optJSONArray("packNames");
                            if (packNames != null) {
                                for (int j = 0; j < packNames.length(); j++) {
                                    // Package names are appended in array order without removing
                                    // duplicates. queryAppPower uses only contains, so duplicates
                                    // do not change any lookup.
                                    bean.getPackNames().add(packNames.optString(j));
                                }
                            }
                        }
                        controllBean.getManageList().add(bean);
                    }
                }
                // A missing sortList key gives "", not null.
                controllBean.setSortList(object.optString("sortList"));
            }
        } catch (Exception e) {
            Log.e(TAG, "requestAppData Exception:" + e.toString());
        }
        return controllBean;
    }

    /**
     * Scans the manage lists in order and returns the power bean of the first list whose packNames
     * contains pkg, so earlier lists win. Example: lists A{p1} and B{p1,p2} give p1 the power of A
     * and p2 the power of B. Returns null for a null bean, an empty pkg or no match.
     */
    public static AppControllBean.ManageListBean.AppPowerBean queryAppPower(AppControllBean appControllBean, String pkg) {
        AppControllBean.ManageListBean.AppPowerBean power = null;
        if (appControllBean != null && !TextUtils.isEmpty(pkg)) {
            List<AppControllBean.ManageListBean> manageListBeanList = appControllBean.getManageList();
            if (manageListBeanList != null) {
                for (int k = 0; k < manageListBeanList.size(); k++) {
                    AppControllBean.ManageListBean manageListBean = manageListBeanList.get(k);
                    if (manageListBean.getPackNames().contains(pkg)) {
                        power = manageListBean.getAppPower();
                        break;
                    }
                }
            }
        }
        return power;
    }

    /**
     * With a positive size, returns launchable installed apps minus hidden ones, user apps first
     * and then ordered apps, with a more-apps entry placed at index size-1.
     */
    @Override
    public void getAllAppList(Context context, final int size, final Data4AppResultListener callback) {
        /**
         * 获取所有的安装app列表
         *
         * @param context  上下文
         * @param size     机顶盒app的数量；size <= 0 时只初始化本地数据库，不回调
         * @param callback 回调
         * @return AppModel数组(第size个数据是【更多应用】入口)
         */
        if (size <= 0) {
            // Fire-and-forget database sync on its own thread. The callback is never invoked on
            // this path.
            initialLocalDBData(context);
        } else {
            // Package scanning and database queries run off the caller's thread. Only the final
            // delivery goes through appHandler.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        PackageManager pManager = mContext.getPackageManager();
                        //获取手机内所有应用
                        List<PackageInfo> paklist = pManager.getInstalledPackages(0);
                        int count = paklist.size();
                        // Only packages that own a launcher activity are listed. If getLauncherApp
                        // fails it returns an empty list, and then no installed app passes the
                        // filter.
                        List<String> packageNamelist = getLauncherApp(context);
                        List<AppModel> systemApps = new ArrayList<AppModel>();//系统应用
                        List<AppModel> installedApps = new ArrayList<AppModel>();//安装应用

                        for (int i = 0; i < count; i++) {
                            PackageInfo pinfo = paklist.get(i);
                            if (pinfo == null) {
                                break;
                            }
                            String packName = pinfo.packageName;
                            if (!TextUtils.isEmpty(packName) && packageNamelist.contains(packName)) {
                                AppModel appModel = new AppModel(1, packName);
                                appModel.setFirstInstalltime(pinfo.firstInstallTime);
                                appModel.setAppInfo(pinfo.applicationInfo);
                                appModel.setAppName(pManager.getApplicationLabel(pinfo.applicationInfo).toString());
                                appModel.setVersionName(pinfo.packageName);
                                appModel.setVersionCode(pinfo.versionCode);

                                AppControllBean.ManageListBean.AppPowerBean power = queryAppPower(appControllBean, packName);
                                Log.d(TAG, "getAllAppList pkg:" + packName + ", power:" + power);
                                if (power != null) {
                                    // Hidden apps are dropped before the database lookup and
                                    // before sorting, so they cannot appear anywhere in the
                                    // result.
                                    if ("0".equals(power.getIsIconShow())) {
                                        //不显示图标的应用直接跳过
                                        continue;
                                    }
                                    appModel.setIsShow(power.getIsShow());
                                    appModel.setIsUninstall(power.getIsUninstall());
                                    appModel.setIsIconShow(power.getIsIconShow());
                                    appModel.setIsDown(power.getIsDown());
                                    appModel.setIsInstall(power.getIsInstall());
                                    appModel.setIsStartUp(power.getIsStartUp());
                                }

                                // The database row supplies the image URLs and start statistics.
                                // An app without a row keeps whatever defaults AppModel starts
                                // with.
                                AppDbDataBean temp = AppDbManager.getInstance(context).queryApp(packName);
                                if (temp != null) {
                                    appModel.setAppIconUrl(temp.getApp_icon_url());
                                    appModel.setApp_imgH_url(temp.getApp_imgH_url());
                                    appModel.setApp_imgBig_url(temp.getApp_imgBig_url());
                                    appModel.setApp_imgUrl_jumpicon(temp.getApp_imgUrl_jumpicon());
                                    appModel.setStartTime(temp.getStart_time());
                                    appModel.setStartCount(temp.getStart_count());
                                }

                                // Split rule: an app goes to the first group only if its order
                                // position is 0 and FLAG_SYSTEM is clear. Example: a non-system
                                // app at position 0 joins installedApps; the same app at position
                                // 3 joins systemApps; a system app always joins systemApps.
                                appModel.setPosition(appControllBean.getAppOrder(packName));
                                if (appModel.getPosition() == 0
                                        && (pinfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) <= 0) {
                                    installedApps.add(appModel);
                                } else {
                                    systemApps.add(appModel);
                                }
                            }
                        }

                        //安装应用按照安装日期反序
                        if (installedApps.size() > 0) {
                            Collections.sort(installedApps, new Comparator<AppModel>() {
                                @Override
                                public int compare(AppModel o1, AppModel o2) {
                                    // Descending by first-install time, newest first; equal times
                                    // compare as equal.
                                    return Long.compare(o2.getFirstInstalltime(), o1.getFirstInstalltime());
                                }
                            });
                        }

                        //系统应用按照次序反序
                        if (systemApps.size() > 0) {
                            Collections.sort(systemApps, new Comparator<AppModel>() {
                                @Override
                                public int compare(AppModel o1, AppModel o2) {
                                    // Descending by the position from getAppOrder, so a higher
                                    // order value comes first; equal positions compare as equal.
                                    return Integer.compare(o2.getPosition(), o1.getPosition());
                                }
                            });
                        }
                        // Final order is recently installed user apps, newest first, followed by
                        // the ordered and system apps by descending position.
                        installedApps.addAll(systemApps);

                        // Synthetic entry of type 0 with package "moreapps". Its images and start
                        // data come from a database row stored under that same key, if present.
                        AppModel appAll = new AppModel(0, "更多应用");
                        appAll.setAppName("更多应用");
                        appAll.setPackageNme("moreapps");
                        AppDbDataBean moreapps = AppDbManager.getInstance(context).queryApp("moreapps");
                        if (moreapps != null) {
                            appAll.setAppIconUrl(moreapps.getApp_icon_url());
                            appAll.setApp_imgH_url(moreapps.getApp_imgH_url());
                            appAll.setApp_imgBig_url(moreapps.getApp_imgBig_url());
                            appAll.setApp_imgUrl_jumpicon(moreapps.getApp_imgUrl_jumpicon());
                            appAll.setStartTime(moreapps.getStart_time());
                            appAll.setStartCount(moreapps.getStart_count());
                        }

                        // Example: size 8 with 12 apps inserts the entry at index 7, making it the
                        // 8th of 13 items. With 8 apps it still goes to index 7 and pushes the
                        // last app to index 8. With 5 apps it is appended as the 6th. The list is
                        // never truncated to size.
                        if (installedApps.size() >= size) {
                            installedApps.add(size - 1, appAll);
                        } else {
                            installedApps.add(appAll);
                        }

                        // A null callback means the built list is simply dropped.
                        if (callback != null) {
                            appHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onSuccess(installedApps);
                                }
                            });
                        }
                    } catch (IndexOutOfBoundsException e1) {
                        // Index errors and any other exception both end in the same onFail
                        // message, and no partial list is delivered.
                        Log.e(TAG, "ArrayIndexOutOfBoundsException:" + e1.toString());
                        if (callback != null) {
                            appHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onFail("获取数据异常");
                                }
                            });
                        }
                    } catch (Exception e) {
                        Log.e(TAG, "Exception:" + e.toString());
                        if (callback != null) {
                            appHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onFail("获取数据异常");
                                }
                            });
                        }
                    }
                }
            }).start();
        }
    }

    /**
     * Writes one database row for each launchable installed package not in the database blacklist.
     * A null blacklist from queryBlackApp disables that filter. Errors are only logged, and rows
     * written before the error stay written.
     */
    private void initialLocalDBData(final Context context) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "initialLocalDBData~");
                try {
                    PackageManager pManager = mContext.getPackageManager();
                    //获取手机内所有应用
                    List<PackageInfo> paklist = pManager.getInstalledPackages(0);
                    int count = paklist.size();
                    List<String> packageNamelist = getLauncherApp(context);
                    List<String> blackApp = AppDbManager.getInstance(context).queryBlackApp(-1);

                    for (int i = 0; i < count; i++) {
                        PackageInfo pinfo = paklist.get(i);
                        if (pinfo == null) {
                            break;
                        }
                        String packName = pinfo.packageName;
                        if (!TextUtils.isEmpty(packName) && packageNamelist.contains(packName)
                                && (blackApp == null || !blackApp.contains(packName))) {
                            AppModel appModel = new AppModel(1, packName);
                            appModel.setFirstInstalltime(pinfo.firstInstallTime);
                            appModel.setAppInfo(pinfo.applicationInfo);
                            appModel.setAppName(pManager.getApplicationLabel(pinfo.applicationInfo).toString());
                            appModel.setVersionName(pinfo.packageName);
                            appModel.setVersionCode(pinfo.versionCode);

                            AppDbDataBean temp = AppDbManager.getInstance(context).queryApp(packName);
                            if (temp != null) {
                                appModel.setAppIconUrl(temp.getApp_icon_url());
                                appModel.setApp_imgH_url(temp.getApp_imgH_url());
                                appModel.setApp_imgBig_url(temp.getApp_imgBig_url());
                                appModel.setApp_imgUrl_jumpicon(temp.getApp_imgUrl_jumpicon());
                                appModel.setStartTime(temp.getStart_time());
                                appModel.setStartCount(temp.getStart_count());
                            }

                            //更新到数据库
                            AppDbDataBean app = new AppDbDataBean(packName);
                            // Stores the raw ApplicationInfo flags as a decimal string. For
                            // example, FLAG_SYSTEM alone (value 1) is stored as "1".
                            app.setFlag(pinfo.applicationInfo.flags + "");
                            app.setPackage_name(pinfo.packageName);
                            app.setVersion_name(pinfo.versionName);
                            app.setVersion_code(pinfo.versionCode);
                            // Jump type 1 matches the AppModel type used for installed apps
                            // elsewhere in this class.
                            app.setJump_type(1);
                            app.setApp_name(getAppName(pinfo, mContext));
                            // The insert or update result is only logged, and a failed row is not
                            // retried.
                            if (AppDbManager.getInstance(mContext).insertOrUpdateApp(app)) {
                                Log.d(TAG, "update or insert app " + app.getApp_name() + "success");
                            } else {
                                Log.d(TAG, "update or insert app " + app.getApp_name() + "failed");
                            }
                        }
                    }
                } catch (Exception e) {
                    Log.e(TAG, "initialLocalDBData:" + e.toString());
                }
            }
        }).start();
    }

    /**
     * The size argument is not read. Each entry of the response's "data" array becomes a type-2
     * model. Because getString is strict, one item missing any of the read keys fails the whole
     * response.
     */
    @Override
    public void getMarketAppList(Context context, int size, final Data4AppResultListener callback) {
        /**
         * 获取所有的市场app列表
         *
         * @param context  上下文
         * @param size     未使用
         * @param callback 回调
         */
        final String URL = "http://down.dangbei.net/apinew/index_mg.php?state=3";
        RequestByURLConn database = new RequestByURLConn();
        database.getHttpRequestByURLConn(URL, new RequestCallback() {
            @Override
            public void onFinish(final String responseString) throws JSONException {
                try {
                    final JSONObject json = new JSONObject(responseString);
                    // getJSONArray throws when "data" is absent or not an array, which lands in
                    // the JSON catch and reports the JSON parse failure message.
                    JSONArray jsonArray = json.getJSONArray("data");
                    final List<AppModel> appModelList = new ArrayList<AppModel>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        final JSONObject temp = jsonArray.getJSONObject(i);
                        // Type 2 sets market entries apart from installed apps (type 1) and the
                        // more-apps entry (type 0).
                        AppModel appModel = new AppModel(2, temp.getString("packname"));
                        AppDangbei appDangbei = new AppDangbei();
                        appDangbei.setAppid(temp.getString("appid"));
                        appDangbei.setAppimg(temp.getString("appimg"));
                        appDangbei.setView(temp.getString("view"));
                        appDangbei.setApptitle(temp.getString("apptitle"));
                        appDangbei.setDaxiao(temp.getString("daxiao"));
                        appDangbei.setBanben(temp.getString("banben"));
                        appModel.setAppDangbei(appDangbei);
                        appModel.setAppName(temp.getString("apptitle"));
                        appModelList.add(appModel);

                    }
                    // Delivered only after every item has parsed, so listeners get either the full
                    // list or an onFail, never a partial list.
                    appHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(appModelList);
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                    appHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFail("JSON数据解析异常");
                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                    appHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFail("数据解析异常");
                        }
                    });
                }
            }

            @Override
            public void onError() {
                // Called when the request itself fails, before any parsing. The failure is
                // reported with a message distinct from the two parse failures.
                appHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFail("数据获取异常");
                    }
                });
            }
        });
    }

    /**
     * Returns every launchable, non-hidden app that has not been cleared, sorted by last start
     * time. size only positions the more-apps entry and never limits the list.
     */
    @Override
    public void getRecentAppList(final Context context, final int size, final Data4AppResultListener callback) {
        /**
         * 获取最近启动的app列表
         *
         * @param context  上下文
         * @param size     最近应用的size个数
         * @param callback 回调
         * @return AppModel数组(当size <= 0，获取所有最近的安装包;类型包括 系统应用和三方应用)
         */
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    List<AppModel> appModelList = new ArrayList<AppModel>();
                    PackageManager pManager = mContext.getPackageManager();
                    List<PackageInfo> paklist = pManager.getInstalledPackages(0);
                    int count = paklist.size();
                    List<String> packageNamelist = getLauncherApp(context);
                    for (int i = 0; i < count; i++) {
                        PackageInfo pinfo = paklist.get(i);
                        if (pinfo == null) {
                            break;
                        }
                        String packName = pinfo.packageName;
                        if (!TextUtils.isEmpty(packName) && packageNamelist.contains(packName)) {
                            AppModel appModel = new AppModel(1, packName);
                            appModel.setFirstInstalltime(pinfo.firstInstallTime);
                            appModel.setAppInfo(pinfo.applicationInfo);
                            appModel.setAppName(pManager.getApplicationLabel(pinfo.applicationInfo).toString());
                            appModel.setVersionName(pinfo.packageName);
                            appModel.setVersionCode(pinfo.versionCode);

                            AppControllBean.ManageListBean.AppPowerBean power = queryAppPower(appControllBean, packName);
                            Log.d(TAG, "getRecentAppList pkg:" + packName + ", power:" + power);
                            if (power != null) {
                                if ("0".equals(power.getIsIconShow())) {
                                    //不显示图标的应用直接跳过
                                    continue;
                                }
                                appModel.setIsShow(power.getIsShow());
                                appModel.setIsUninstall(power.getIsUninstall());
                                appModel.setIsIconShow(power.getIsIconShow());
                                appModel.setIsDown(power.getIsDown());
                                appModel.setIsInstall(power.getIsInstall());
                                appModel.setIsStartUp(power.getIsStartUp());
                            }

                            AppDbDataBean temp = AppDbManager.getInstance(context).queryApp(packName);
                            if (temp != null) {
                                // A database start time of -1 drops the app from the recent list.
                                // The log names these as cleared apps.
                                if (temp.getStart_time() == -1) {
                                    Log.d(TAG, "getStart_time == -1,is clear app,ignore:" + packName);
                                    continue;
                                }
                                appModel.setAppIconUrl(temp.getApp_icon_url());
                                appModel.setApp_imgH_url(temp.getApp_imgH_url());
                                appModel.setApp_imgBig_url(temp.getApp_imgBig_url());
                                appModel.setApp_imgUrl_jumpicon(temp.getApp_imgUrl_jumpicon());
                                appModel.setStartTime(temp.getStart_time());
                                appModel.setStartCount(temp.getStart_count());
                            }
                            // The position is needed here only as the tie-breaker in the sort
                            // below.
                            appModel.setPosition(appControllBean.getAppOrder(packName));
                            appModelList.add(appModel);
                        }
                    }

                    //最近安装应用按照最近启动时间反序
                    if (appModelList.size() > 0) {
                        // Example: A started at 500, and B and C both at 300 with positions 2 and
                        // 5. The order is A, C, B: later start first, and on a tie the higher
                        // position first.
                        Collections.sort(appModelList, new Comparator<AppModel>() {
                            @Override
                            public int compare(AppModel o1, AppModel o2) {
                                // Equal start times fall back to descending position.
                                if (o2.getStartTime() == o1.getStartTime()) {
                                    return Integer.compare(o2.getPosition(), o1.getPosition());
                                }
                                // Returns only 1 or -1 for unequal times, never 0, so the ordering
                                // stays consistent for Collections.sort.
                                return (o2.getStartTime() > o1.getStartTime()) ? 1 : -1;
                            }
                        });

                        for (AppModel model : appModelList) {
                            Log.d(TAG, " getRecentAppList return AppModel =  " + model.toString());
                        }
                    }

                    //当size > 0 的情况，插入【更多应用】
                    if (size > 0) {
                        AppModel appAll = new AppModel(0, "更多应用");
                        appAll.setAppName("更多应用");
                        appAll.setPackageNme("moreapps");
                        AppDbDataBean moreapps = AppDbManager.getInstance(context).queryApp("moreapps");
                        if (moreapps != null) {
                            appAll.setAppIconUrl(moreapps.getApp_icon_url());
                            appAll.setApp_imgH_url(moreapps.getApp_imgH_url());
                            appAll.setApp_imgBig_url(moreapps.getApp_imgBig_url());
                            appAll.setApp_imgUrl_jumpicon(moreapps.getApp_imgUrl_jumpicon());
                            appAll.setStartTime(moreapps.getStart_time());
                            appAll.setStartCount(moreapps.getStart_count());
                        }

                        // Same placement rule as getAllAppList. Example: size 4 with 10 recent
                        // apps puts the entry at index 3, making it the 4th of 11 items.
                        if (appModelList.size() >= size) {
                            appModelList.add(size - 1, appAll);
                        } else {
                            appModelList.add(appAll);
                        }
                    }

                    if (callback != null) {
                        appHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onSuccess(appModelList);
                            }
                        });
                    }
                } catch (Exception e) {
                    // As in getAllAppList, a failure here is logged and reported through onFail.
                    Log.e(TAG, "getRecentAppList Exception:" + e.toString());
                    if (callback != null) {
                        appHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onFail("获取数据异常");
                            }
                        });
                    }
                }
            }
        }).start();
    }

    /**
     * Turns the update records into installed-app models with jump type 4, skipping blacklisted
     * and uninstalled packages. It returns at most size models in the order the records arrive.
     */
    @Override
    public void getAppUpdateList(final Context context, final int size, final Data4AppResultListener callback) {
        /**
         * 获取所有三方应用可更新的列表
         *
         * @param context  上下文
         * @param size     最多返回的个数
         * @param callback 回调
         */
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<AppModel> appModelList = new ArrayList<AppModel>();
                // A null blacklist disables the blacklist filter below.
                List<String> blackApp = AppDbManager.getInstance(context).queryBlackApp(-1);
                List<AppUpdateBean> appUpdateBeans = DataTransfer4AppManager.queryAppUpdateDataDirectly(context);
                Log.i(TAG, "getAppUpdateList appUpdateBeans:" + appUpdateBeans);
                for (int i = 0; i < appUpdateBeans.size(); i++) {
                    AppUpdateBean appUpdateBean = appUpdateBeans.get(i);
                    if (appUpdateBean != null) {
                        if (blackApp != null && blackApp.contains(appUpdateBean.getPackName())) {
                            Log.e(TAG, "getAppUpdateList blackApp null");
                            continue;
                        } else {
                            // queryAppInfo returns null for packages that are not installed, so
                            // update records for removed apps are skipped silently.
                            AppModel appModel = queryAppInfo(context, appUpdateBean.getPackName());
                            if (appModel != null) {
                                appModel.setJumpType(4);

                                AppControllBean.ManageListBean.AppPowerBean power = queryAppPower(appControllBean, appUpdateBean.getPackName());
                                // Unlike the other lists, an isIconShow value of "0" does not
                                // exclude the app here; the flags are only copied onto the model.
                                if (power != null) {
                                    appModel.setIsShow(power.getIsShow());
                                    appModel.setIsUninstall(power.getIsUninstall());
                                    appModel.setIsIconShow(power.getIsIconShow());
                                    appModel.setIsDown(power.getIsDown());
                                    appModel.setIsInstall(power.getIsInstall());
                                    appModel.setIsStartUp(power.getIsStartUp());
                                }

                                // The cap is checked before adding, so the list never exceeds
                                // size. Example: size 3 stops at the 4th eligible record; size 0
                                // or less stops at the first one and delivers an empty list.
                                if (appModelList.size() >= size) {
                                    break;
                                }
                                appModelList.add(appModel);
                            }
                        }
                    }
                }


                for (AppModel model : appModelList) {
                    Log.d(TAG, " getAppUpdateList return AppModel =  " + model);
                }

                if (callback != null) {
                    appHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(appModelList);
                        }
                    });
                }
            }
        }).start();

    }

    @Override
    public List<String> getBlackAppList(Context context) {
        List<String> blackApps = null;
        if (blackApps == null) {
            Log.e(TAG, "getBlackAppList null.");
        } else {
            for (int i = 0; i < blackApps.size(); i++) {
                Log.d(TAG, "getBlackAppList[" + i + "]:" + blackApps.get(i));
            }
        }
        return blackApps;
    }

    /**
     * Reads every stored app row, with no installed check, no power flags and no reordering, so
     * removed packages can still appear in the result.
     */
    @Override
    public void getAppClickList(final Context context, final Data4AppResultListener callback) {
        /**
         * 获取数据库中记录的所有应用列表
         *
         * @param context  上下文
         * @param callback 回调
         */

        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<AppModel> appModelList = new ArrayList<AppModel>();
                List<AppDbDataBean> datas = AppDbManager.getInstance(context).queryAllAppIntable();
                if (datas != null) {
                    for (int k = 0; k < datas.size(); k++) {
                        AppDbDataBean temp = datas.get(k);
                        AppModel model = new AppModel(1, temp.getPackage_name());
                        model.setAppIconUrl(temp.getApp_icon_url());
                        model.setApp_imgH_url(temp.getApp_imgH_url());
                        model.setApp_imgBig_url(temp.getApp_imgBig_url());
                        model.setApp_imgUrl_jumpicon(temp.getApp_imgUrl_jumpicon());
                        model.setStartTime(temp.getStart_time());
                        model.setStartCount(temp.getStart_count());
                        model.setVersionCode(temp.getVersion_code());
                        model.setVersionName(temp.getVersion_name());
                        appModelList.add(model);
                    }
                }
                // The per-item logging runs on the main thread inside the posted runnable, just
                // before onSuccess. An empty list is still delivered as a success.
                if (callback != null) {
                    appHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (appModelList.size() != 0) {
                                for (int k = 0; k < appModelList.size(); k++) {
                                    Log.d(TAG, "getAppClickList:" + appModelList.get(k).toString());
                                }
                            } else {
                                Log.e(TAG, "getAppClickList 0.");
                            }
                            callback.onSuccess(appModelList);
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * 获取手机中属于launcher的应用
     */
    private List<String> getLauncherApp(Context context) {
        // Collects the package of every activity that answers ACTION_MAIN with CATEGORY_LAUNCHER.
        // A package with two launcher activities appears twice, which is harmless because callers
        // only call contains. On an exception it returns what it gathered so far, possibly
        // nothing.
        List<String> list = new ArrayList<String>();
        try {
            PackageManager packageManager = context.getPackageManager();
            Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
            mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            List<ResolveInfo> localApp = packageManager.queryIntentActivities(mainIntent, 0);
            for (int i = 0; i < localApp.size(); i++) {
                ResolveInfo mResolveInfo = localApp.get(i);
                String pkgName = mResolveInfo.activityInfo.packageName;
                list.add(pkgName);
            }
        } catch (Exception e) {
            Log.e(TAG, "getLauncherApp:" + e.toString());
        }
        return list;
    }

    /**
     * appModel must not be null, because its jump type is read before the click is written to the
     * database.
     */
    @Override
    public void appClick(Context context, AppDbDataBean appModel) {
        /**
         * 记录app点击
         *
         * @param context  上下文
         * @param appModel AppDbDataBean类，需要传递pkg，jumptype等字段
         */
        Log.i(TAG, "appClick:" + appModel);
        switch (appModel.getJump_type()) {
            case 0:
                break;
            case 1:
                break;
            case 2:
                break;
            case 3:
                break;
        }

        //更新数据库中的点击次数
        AppDbManager.getInstance(context).updateAppClick(appModel);
    }

    @Override
    public void clearAppClick(Context context, String pkgName) {
        /**
         * 清除启动过的app
         *
         * @param context  上下文
         * @param pkgName 需要被清除的应用
         */
        Log.i(TAG, "clearAppClick:" + pkgName);
        AppDbManager.getInstance(context).clearAppClick(pkgName);
    }

    /**
     * Returns a model built from PackageManager and the database row, or null for a null context,
     * an empty name or a package that is not installed.
     */
    @Override
    public AppModel queryAppInfo(Context context, String pkgName) {
        /**
         * 查询某个app的info
         *
         * @param context  上下文
         * @return AppModel (若未安装，则返回null)
         */
        Log.i(TAG, "queryAppInfo:" + pkgName);
        AppModel model = null;
        if (context != null && !TextUtils.isEmpty(pkgName)) {
            try {
                PackageManager packageManager = context.getPackageManager();
                // Flag 0 asks for no extra package details. A missing package throws
                // NameNotFoundException, which is caught below and leaves model null.
                PackageInfo pinfo = packageManager.getPackageInfo(pkgName, 0);
                if (pinfo != null) {
                    model = new AppModel(1, pkgName);
                    model.setFirstInstalltime(pinfo.firstInstallTime);
                    model.setAppInfo(pinfo.applicationInfo);
                    model.setAppName(packageManager.getApplicationLabel(pinfo.applicationInfo).toString());
                    model.setVersionName(pinfo.packageName);
                    model.setVersionCode(pinfo.versionCode);

                    AppDbDataBean temp = AppDbManager.getInstance(context).queryApp(pkgName);
                    if (temp != null) {
                        model.setAppIconUrl(temp.getApp_icon_url());
                        model.setApp_imgH_url(temp.getApp_imgH_url());
                        model.setApp_imgBig_url(temp.getApp_imgBig_url());
                        model.setApp_imgUrl_jumpicon(temp.getApp_imgUrl_jumpicon());
                        model.setStartTime(temp.getStart_time());
                        model.setStartCount(temp.getStart_count());
                    }

                    Log.i(TAG, "queryAppInfo result:" + model);
                    // The successful path returns here, so the final return is reached only with
                    // model still null.
                    return model;
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                Log.e(TAG, "queryAppInfo NameNotFoundException:" + e.toString());
            } catch (Exception e1) {
                Log.e(TAG, "queryAppInfo Exception:" + e1.toString());
            }
        }
        return model;
    }

    public void startActivityDanbeiDetial(String view) {
        Log.i(TAG, " startActivityDanbeiDetial:" + view);
        try {
            Intent intent = new Intent();
            // FLAG_ACTIVITY_NEW_TASK is needed because mContext may not be an Activity, and
            // starting an activity from a non-activity context without this flag throws.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction("com.dalvino.action.act.detail");
            intent.putExtra("url", view);
            intent.putExtra("transfer", "mango");
            // setPackage limits resolution to that one package. If it is not installed,
            // startActivity throws ActivityNotFoundException, which the catch only prints, so
            // nothing opens.
            intent.setPackage("com.mango.dalvino");
            mContext.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns "" when the label cannot be read, so the database row still gets a non-null name.
     */
    private static String getAppName(PackageInfo packageInfo, Context context) {
        String appName = "";
        try {
            PackageManager packageManager = context.getPackageManager();
            appName = packageManager.getApplicationLabel(
                    packageInfo.applicationInfo).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return appName;
    }

    /**
     * 判断某一应用是否是系统应用
     */
    public static boolean isSystemApp(ApplicationInfo info) {
        // Null info counts as not a system app.
        return info != null && (info.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
    }

    /**
     * 判断某一应用是否是系统的更新应用
     */
    public static boolean isSystemUpdateApp(ApplicationInfo info) {
        // An updated system app normally carries both this flag and FLAG_SYSTEM, so either helper
        // reports it.
        return info != null && (info.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0;
    }

    /**
     * 判断某应用是否是用户应用
     */
    public static boolean isUserApp(ApplicationInfo info) {
        // Null info yields true, because both helpers return false for null. An app with
        // FLAG_SYSTEM or FLAG_UPDATED_SYSTEM_APP set yields false.
        return !(isSystemApp(info) || isSystemUpdateApp(info));
    }

    /**
     * 判断某应用安装状态
     */
    public static boolean isAppInstallen(Context context, String packageName) {
        boolean result = false;
        if (context != null && !TextUtils.isEmpty(packageName)) {
            try {
                // Only whether getPackageInfo throws matters; the returned info and the activity
                // list requested with GET_ACTIVITIES are not read.
                context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
                result = true;
            } catch (PackageManager.NameNotFoundException e) {
                result = false;
                Log.e(TAG, "isAppInstallen:" + packageName + ",Exception1:" + e.toString());
            } catch (Exception e1) {
                result = false;
                Log.e(TAG, "isAppInstallen:" + packageName + ",Exception2:" + e1.toString());
            }
        }

        return result;
    }

    /**
     * Used only to post runnables onto the given looper. It overrides no message handling, and the
     * context argument is not stored.
     */
    static class AppHandler extends Handler{

        public AppHandler(Context context,Looper looper) {
            super(looper);

        }
    }

    /**
     * Set once in the constructor and afterwards only read, from worker threads, through
     * queryAppPower and getAppOrder.
     */
    private AppControllBean appControllBean;

}
