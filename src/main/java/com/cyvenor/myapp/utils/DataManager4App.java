/*
 * Builds the lists of apps shown on a launcher-style screen and delivers them to a
 * Data4AppResultListener by posting to a main-looper handler. getAllAppList works on a background
 * task: it keeps installed packages that have a launcher activity, are not on the hidden list and
 * may show an icon, and adds stored launch stats to each. It then pulls out a priority group
 * ordered by a merged sort list, sorts the rest newest-install first, and inserts the group before
 * the first system app. getRecentAppList rebuilds models from recent database rows, and
 * getMarketAppList parses a remote JSON list. Static helpers cover icons, uninstall prompts,
 * install checks and system-flag tests.
 */
package com.cyvenor.myapp.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.cyvenor.apkmanager.ApkManagerFacade;
import com.cyvenor.apkmanager.appcontrol.AppControlManager;
import com.cyvenor.apkmanager.util.IPCEventHelper;
import com.cyvenor.biforst.util.HandlerUtils;
import com.cyvenor.myapp.model.AppDangbei;
import com.cyvenor.myapp.model.AppDbDataBean;
import com.cyvenor.myapp.model.AppModel;
import com.cyvenor.myapp.model.db.AppDbManager;
import com.cyvenor.myapp.model.db.Data4AppResultListener;
import com.cyvenor.myapp.model.db.IDataManager4App;
import com.cyvenor.myapp.request.RequestByURLConn;
import com.cyvenor.myapp.request.RequestCallback;
import com.cyvenor.myapp.skin.ISkin;
import com.cyvenor.myapp.skin.SkinManage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DataManager4App implements IDataManager4App {
    /**
     * Tag passed to android.util.Log in this class; the LogEx calls use their own literal tags.
     */
    private String TAG = DataManager4App.class.getSimpleName();
    /**
     * Volatile so that a thread reading it outside the lock in getInstance sees a fully built
     * object, as double-checked locking requires.
     */
    private static volatile IDataManager4App instance;
    /**
     * The Context from the first getInstance call; the package queries and activity launches below
     * use it rather than the per-call context argument.
     */
    private Context mContext;
    /**
     * Bound to the main looper in the constructor, so every result posted through it reaches the
     * listener on the UI thread.
     */
    protected Handler appHandler;
    /**
     * Fallback priority order for the base group; mergeSortList appends these after any remotely
     * supplied entries that do not already list them.
     */
    private String[] defaultSortList ={"com.gitvvideo.mango", "com.cibn.tv", "com.cyvenor.tv", "com.moretv.android",
            "com.xiaodianshi.tv.yst",
            "com.pplive.atv", "com.pptv.tvsports.preinstall", "com.tencent.qqmusictv", "com.happigo.klgmgtv",
            "com.mango.dalvino", "com.hpplay.happyplay.aw", "com.cyvenor.filemanager", "com.cyvenor.mediaplayer"};

    /**
     * Double-checked locking: the unsynchronized null check avoids taking the lock on every call,
     * and the second check inside the lock stops two racing threads from each creating an
     * instance. After creation the context argument is ignored.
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

    private DataManager4App(Context context) {
        mContext = context;
        appHandler = new AppHandler(context, Looper.getMainLooper());
    }

    @Override
    public void getAllAppList(final Context context, final int size, final Data4AppResultListener callback) {
        // All package-manager and database work runs off the calling thread; only the callback
        // comes back on the main looper.
        HandlerUtils.runNuiTask(new Runnable() {
            @Override
            public void run() {
                final List<AppModel> appModelList = new ArrayList<AppModel>();
                PackageManager pManager = mContext.getPackageManager();
                List<PackageInfo> paklist = pManager.getInstalledPackages(0);
                int count = paklist.size();
                // Packages owning at least one MAIN/LAUNCHER activity; an installed package not in
                // this list, such as a background service, is left out.
                List<String> packageNamelist = getLauncherApp();


                String appNoShowPackageList = ApkManagerFacade.getAppNoShowPackageList(mContext);
                LogEx.d("NetworkInitialTools",appNoShowPackageList.toString());
                // The hidden list is a semicolon-separated string, so "a.b;c.d" yields the two
                // names a.b and c.d to exclude.
                String[] split = appNoShowPackageList.split(";");
                List<String> blackApp = new ArrayList<>();
                for (String s : split) {
                    blackApp.add(s);
                }
                for (int i = 0; i < count; i++) {
                    PackageInfo pinfo = paklist.get(i);
                    if(pinfo == null)
                        break;

                    String packName = pinfo.packageName;
                    if(TextUtils.isEmpty(packName))
                        continue;

                    // A package is kept only if it is launchable, not hidden, and
                    // AppControlManager allows its icon to be shown.
                    if(packageNamelist.contains(packName)  && (blackApp == null || !blackApp.contains(packName))
                            && AppControlManager.getInstance().isAppEnableShowIcon(packName)) {
                        // Type 1 marks a locally installed app, as opposed to the type 2 remote
                        // entries built in getMarketAppList.
                        AppModel appModel = new AppModel(1, packName);
                        appModel.setFirstInstalltime(pinfo.firstInstallTime);
                        appModel.setAppInfo(pinfo.applicationInfo);
                        appModel.setAppName(pManager.getApplicationLabel(pinfo.applicationInfo).toString());
                        appModel.setVersionName(pinfo.packageName);
                        appModel.setVersionCode(pinfo.versionCode);
                        // The system flag set here is what getInsetIndex later searches for to
                        // place the base group.
                        if ((pinfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                            appModel.setSystemFlag(1);
                        }
                        appModel.setIconDrawable(getIconFromPackageName(pinfo.packageName, mContext));
                        // Stored icon URL and launch stats are merged in only when the database
                        // already has a row for the package; otherwise these fields keep their
                        // defaults.
                        AppDbDataBean temp = AppDbManager.getInstance(context).queryApp(packName);
                        if (temp != null) {
                            appModel.setAppIconUrl(temp.getApp_icon_url());
                            appModel.setStartTime(temp.getStart_time());
                            appModel.setStartCount(temp.getStart_count());
                        }
                        appModel.setEnableStartUp(AppControlManager.getInstance().isAppEnableStartUp(packName));
                        appModelList.add(appModel);
                    }

                }


                String sortStr = ApkManagerFacade.getAppSortList(mContext);
                List<String> appSortList = mergeSortList(defaultSortList,sortStr);
                // Must run before the install-time sort and the insert below: sortBaseList removes
                // the matched apps from appModelList, so they appear once, in the base group, and
                // not also in the time-sorted part.
                List<AppModel> sortBaseList = sortBaseList(appModelList,appSortList);

                if (appModelList.size() > 0) {
                    // Sorts by first install time, newest first. Apps with equal install times
                    // compare as equal and keep their relative order.
                    Collections.sort(appModelList, new Comparator<AppModel>() {
                        @Override
                        public int compare(AppModel o1, AppModel o2) {
                            return Long.compare(o2.getFirstInstalltime(), o1.getFirstInstalltime());
                        }
                    });
                }
                // 排序后的基础应用插入到第一个系统应用之前
                int index = getInsetIndex(appModelList);
                // Example: after sorting, [user app, user app, system app, ...] gives index 2, so
                // the base group lands between the user apps and the system apps; with no system
                // app it is appended at the end.
                LogEx.d("DataManager4App","index =" + index );
                appModelList.addAll(index,sortBaseList);

                // The result is posted only when a listener was given; with a null callback the
                // work is done and then dropped.
                if (callback != null) {
                    appHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(appModelList);
                        }
                    });
                }
            }
        });
    }

    /**
     * Returns the position of the first model whose system flag is 1, or the list size when there
     * is none, so the result is always a valid insert position for addAll; an empty list gives 0.
     */
    private int getInsetIndex(List<AppModel> modelList) {
        int index = -1;
        for (int i = 0; i < modelList.size(); i++) {
            if (modelList.get(i).getSystemFlag() == 1) {
                index =  i;
                break;
            }
        }

        if(index == -1){
            index = modelList.size();
        }

        return index;
    }


    /**
     * Returns the earliest first-install time in the list, or 0 for an empty list; for times [300,
     * 100, 200] it returns 100.
     */
    private long caleMinTime(List<AppModel> list) {
        long minTime = 0L;
        if (list.isEmpty()) {
            return 0L;
        } else {
            minTime = list.get(0).getFirstInstalltime();
            for (int i = 1; i < list.size(); i++) {
                long firstInstalltime = list.get(i).getFirstInstalltime();
                if (firstInstalltime < minTime) {
                    minTime = firstInstalltime;
                }
            }
        }
        return minTime;
    }

    /**
     * Produces remote entries first, in their given order, followed by each default not already
     * present. Example: sortStr "x;com.cibn.tv" gives [x, com.cibn.tv, com.gitvvideo.mango,
     * com.cyvenor.tv, ...]. A null or empty sortStr yields just the defaults.
     */
    private List<String> mergeSortList(String[] defaultSortList, String sortStr) {
        List<String> sortList = new ArrayList<String>();
        //排序列表

        List<String> subList = new ArrayList<String>();
        if (!TextUtils.isEmpty(sortStr)) {
            String[] split = sortStr.split(";");
            if(split != null){
                subList = Arrays.asList(split);
            }
        }
        // Arrays.asList returns a fixed-size view; copying it into the ArrayList keeps sortList
        // growable for the default entries added next.
        sortList.addAll(subList);

        for (String item : defaultSortList) {
            if(!sortList.contains(item))
                sortList.add(item);
        }

        return sortList;
    }

    /**
     * Collects every model whose package name appears in appSortLit, giving it a 1-based position
     * equal to its first matching index. For a sort list [x, y], x gets 1 and y gets 2. The
     * matches are then ordered by position, removed from the caller's list, and a feedback entry
     * is appended when AppUtils supplies one. An empty input returns an empty list with no
     * feedback entry.
     */
    private List<AppModel> sortBaseList(List<AppModel> list, List<String> appSortLit) {
        List<AppModel> baseAppList = new ArrayList<>();
        if (!list.isEmpty()) {
            for (AppModel model : list) {
                for (int i = 0; i < appSortLit.size(); i++) {
                    if (model.getPackageName().equals(appSortLit.get(i))) {
                        model.setPosition(i+1);
                        baseAppList.add(model);
                        break;
                    }
                }
            }
            // Orders the base group by ascending position, so entries that come earlier in the
            // merged sort list are shown first.
            Collections.sort(baseAppList, new Comparator<AppModel>() {
                @Override
                public int compare(AppModel o1, AppModel o2) {
                    return o2.getPosition() < o1.getPosition() ? 1 : -1;
                }
            });
            for (AppModel model : baseAppList) {
                // Removes the same objects from the caller's list, which is how getAllAppList
                // keeps base apps out of its install-time ordering.
                list.remove(model);
            }
            AppModel feedBackModel = AppUtils.getFeedBackModel(mContext);
            if (feedBackModel != null)
                baseAppList.add(feedBackModel);
        }
        return baseAppList;
    }

    /**
     * Issues an HTTP request and turns the "data" array of the response into type 2 AppModels
     * carrying AppDangbei details. A missing key makes getString throw JSONException and ends in
     * onFail, as do other parse errors and request errors. Every outcome is posted through
     * appHandler, so the listener always runs on the main looper.
     */
    @Override
    public void getMarketAppList(Context context, int size, final Data4AppResultListener callback) {

        new RequestByURLConn().getHttpRequestByURLConn("http://down.dangbei.net/apinew/index_mg.php?state=3",
                new RequestCallback() {
                    @Override
                    public void onFinish(String responseString) throws JSONException {
                        try {
                            JSONObject object = new JSONObject(responseString);
                            JSONArray jsonArray = object.getJSONArray("data");
                            final List<AppModel> appModelList = new ArrayList<AppModel>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject temp = jsonArray.getJSONObject(i);
                                AppModel appModel = new AppModel(2, temp.getString("packname"));
                                AppDangbei appDangbei = new AppDangbei();
                                appDangbei.setAppid(temp.getString("appid"));
                                appDangbei.setAppimg(temp.getString("appimg"));
                                appDangbei.setView(temp.getString("view"));
                                appDangbei.setApptitle(temp.getString("apptitle"));
                                appDangbei.setDaxiao(temp.getString("daxiao"));
                                appDangbei.setBanben(temp.getString("banben"));
                                appModel.setAppDangbei(appDangbei);
                                // The display name reuses the apptitle value already stored in the
                                // AppDangbei object.
                                appModel.setAppName(temp.getString("apptitle"));
                                appModelList.add(appModel);
                            }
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
     * Rebuilds models from the recent-app rows that queryRecentApp returns for the given size.
     * Rows with jump type 0 are treated as type 1, rows for the "moreapps" entry are skipped, and
     * rows whose package is no longer installed are dropped. The final post runs after the try
     * block in every case, and both of its branches call onSuccess when a callback exists, so an
     * empty list is delivered too.
     */
    @Override
    public void getRecentAppList(final Context context, final int size, final Data4AppResultListener callback) {
        HandlerUtils.runNuiTask(new Runnable() {
            @Override
            public void run() {
                List<AppModel> models = new ArrayList<AppModel>(size);
                try {
                    List<AppDbDataBean> list = AppDbManager.getInstance(mContext).queryRecentApp(size);
                    if (list != null) {
                        for (int i = 0; i < list.size(); i++) {
                            AppDbDataBean temp = list.get(i);
                            if (temp.getJump_type() == 0) {
                                temp.setJump_type(1);
                            }
                            if ("moreapps".equals(temp.getPackage_name())) {
                                continue;
                            }
                            final AppModel model = new AppModel(temp.getJump_type(), temp.getPackage_name());
                            model.setAppName(temp.getApp_name());
                            model.setVersionCode(temp.getVersion_code());
                            model.setVersionName(temp.getVersion_name());
                            model.setAppIconUrl(temp.getApp_icon_url());
                            model.setStartCount(temp.getStart_count());
                            model.setStartTime(temp.getStart_time());
                            Log.i(TAG, "model=" + model.toString());
                            model.setIconDrawable(getIconFromPackageName(temp.getPackage_name(), mContext));
                            try {
                                model.setAppInfo(mContext.getPackageManager().
                                        getApplicationInfo(temp.getPackage_name(), 0));
                                // The model is added only after getApplicationInfo succeeds; if
                                // the package was uninstalled, NameNotFoundException skips the add
                                // and the stored row is not shown.
                                models.add(model);
                            } catch (PackageManager.NameNotFoundException e) {
                                e.printStackTrace();
                                model.setAppInfo(null);
                                Log.e(TAG, "已经卸载了 " + temp.getApp_name());
                            }

                        }
                    }
                } catch (final Exception e) {

                    appHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                Log.e(TAG, "获取失败=");
                                callback.onFail("获取失败！");
                            }
                        }
                    });
                    e.printStackTrace();

                }
                appHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null && models != null && (models.size() > 0)) {
                            Log.e(TAG, "onSuccesssize =" + models.size());
                            callback.onSuccess(models);
                        } else {
                            Log.e(TAG, "onSuccess size = ");
                            if (callback != null) {
                                callback.onSuccess(models);
                            }
                        }
                    }
                });
            }
        });
    }


    /**
     * A package with several launcher activities appears once for each of them; callers only test
     * membership with contains, so the repeats do not matter.
     */
    private List<String> getLauncherApp() {
        PackageManager packageManager = mContext.getPackageManager();
        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);

        List<ResolveInfo> localApp = packageManager.queryIntentActivities(mainIntent, 0);
        List<String> list = new ArrayList<>();
        list.clear();
        for (int i = 0; i < localApp.size(); i++) {
            ResolveInfo mResolveInfo = localApp.get(i);
            String pkgName = mResolveInfo.activityInfo.packageName;
            list.add(pkgName);
        }
        return list;
    }

    @Override
    public void appClick(final Context context, final AppDbDataBean appModel) {
        Log.i(TAG, "appClick:" + appModel);

        if (appModel.getJump_type() == 0) {

        }
        AppDbManager.getInstance(context).updateAppClick(appModel);
        IPCEventHelper.pulishAppClickEvent(appModel.getPackage_name());
    }

    /**
     * Any exception thrown while launching the fixed package, for example because it is not
     * installed, is caught and printed.
     */
    public void startActivityDanbeiHome() {
        try {
            Intent mIntent = mContext.getPackageManager().getLaunchIntentForPackage("com.mango.dalvino");
            mContext.startActivity(mIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Starts a detail screen in the fixed package through a custom action, passing the view string
     * as the url extra. FLAG_ACTIVITY_NEW_TASK is needed because mContext may not be an Activity,
     * and Android requires that flag to start an activity from a non-activity context.
     */
    public void startActivityDanbeiDetial(String view) {
        Log.i(TAG, " startActivityDanbeiDetial:" + view);
        try {
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction("com.dalvino.action.act.detail");
            intent.putExtra("url", view);
            intent.putExtra("transfer", "mango");
            intent.setPackage("com.mango.dalvino");
            mContext.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns an empty string if reading the label fails, so callers never get null from it.
     */
    private static String getAppName(PackageInfo packageInfo, Context context) {
        String appName = "";
        try {
            PackageManager packageManager = context.getPackageManager();
            appName = packageManager.getApplicationLabel(packageInfo.applicationInfo).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return appName;
    }


    /**
     * Returns null for a null context, an empty package name, or a package that is not installed.
     * The feedback entry has no installed package, so its icon comes from the current skin instead
     * of the package manager.
     */
    public static Drawable getIconFromPackageName(String packageName, Context context) {
        Drawable drawable = null;
        if (context == null || TextUtils.isEmpty(packageName)) {
            return null;
        }

        if(AppUtils.isFeedBack(packageName)){
            ISkin skin = SkinManage.getInstance().getSkin();
            drawable = skin.getFeedBackDrawable();

        }else {

            PackageManager pm = context.getPackageManager();
            ApplicationInfo appInfo;
            try {
                appInfo = pm.getApplicationInfo(packageName, 0);
            } catch (PackageManager.NameNotFoundException e) {
                return null;
            }
            if (appInfo == null || pm == null) {
                return null;
            }
            drawable = appInfo.loadIcon(pm);
        }

        return drawable;
    }

    /**
     * 打开系统卸载界面
     *
     * @param packageName
     */
    public static void UninstalPackageName(Context context, String packageName) {
        // Builds a URI of the form package:<name>, which ACTION_DELETE uses to open the system
        // uninstall prompt; NEW_TASK allows starting it from a non-activity context.
        Uri uri = Uri.fromParts("package", packageName, null);
        Intent intent = new Intent(Intent.ACTION_DELETE, uri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 判断是不是系统应用
     *
     * @param info
     * @return
     */
    public static boolean isSystemApp(ApplicationInfo info) {
        // Null info counts as not system.
        return info != null && (info.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
    }

    public static boolean isSystemUpdateApp(ApplicationInfo info) {
        // True for a preinstalled system app that has since been updated; null info gives false.
        return info != null && (info.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0;
    }

    public static boolean isUserApp(ApplicationInfo info) {
        // Since both helpers return false for null, a null ApplicationInfo is reported as a user
        // app.
        return !isSystemApp(info) && !isSystemUpdateApp(info);
    }


    /**
     * 判断一个app是否安装
     *
     * @param context     context
     * @param packageName 包名
     * @return true表示已经安装，否则未安装
     */
    public static boolean isAppInstallen(Context context, String packageName) {
        // Asking for GET_ACTIVITIES only serves to make the lookup throw NameNotFoundException
        // when the package is absent, which leaves result false; the returned info itself is
        // discarded.
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        boolean result = false;
        PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            result = true;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return result;
    }

    /**
     * A plain Handler on the given looper with no message handling of its own; this class uses it
     * only to post Runnables to the main thread.
     */
    static class AppHandler extends Handler {

        public AppHandler(Context context, Looper looper) {
            super(looper);
        }


    }
}
