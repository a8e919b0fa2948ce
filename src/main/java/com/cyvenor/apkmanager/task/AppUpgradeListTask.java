/*
 * Builds a list of installed apps that have a launcher entry and are either not system apps or are
 * named in defaultSortList, then checks each one with the server for an upgrade. One request is
 * sent per app, carrying this app's own package name and version code plus the target package
 * name. Each callback compares the server's version code with the installed one. When the server
 * is newer, it stores the upgrade JSON in AppUpgradeDataHelper and may start an automatic upgrade.
 * Otherwise it removes that package's entry. Callbacks are independent of each other, so one
 * failed or malformed response does not affect the others.
 */
package com.cyvenor.apkmanager.task;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.cyvenor.apkmanager.appupgrade.AppUpgradeDataHelper;
import com.cyvenor.apkmanager.appupgrade.AppUpgradeInfo;
import com.cyvenor.apkmanager.appupgrade.AppUpgradeManager;
import com.cyvenor.apkmanager.appupgrade.AppUpgradeResult;
import com.cyvenor.apkmanager.statistics.AppErrorReport;
import com.cyvenor.apkmanager.taskflows.Task;
import com.cyvenor.apkmanager.util.ApkUtil;
import com.cyvenor.apkmanager.util.NLog;
import com.cyvenor.apkmanager.util.VersionUtils;
import com.cyvenor.mx.network.sdk.base.ErrorObject;
import com.cyvenor.mx.network.sdk.base.MgtvBaseParameter;
import com.cyvenor.mx.network.sdk.base.ResultObject;
import com.cyvenor.mx.network.sdk.base.TaskCallback;
import com.cyvenor.mx.network.sdk.lib.HttpConstants;
import com.cyvenor.mx.network.sdk.lib.wapper.MgtvParameterWrapper;
import com.cyvenor.mx.network.sdk.lib.wapper.MgtvRequestWrapper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AppUpgradeListTask extends Task{
    public static final String TAG = "AppUpgradeListTask";
    Context mContext;
    /**
     * System apps survive the filter below only when their package name appears in this list; apps
     * without the system flag are kept whether listed or not.
     */
    private String[] defaultSortList = new String[]{
            "com.gitvvideo.mango",
            "com.cibn.tv",
            "com.cyvenor.tv",
            "com.moretv.android",
            "com.xiaodianshi.tv.yst",
            "com.pplive.atv",
            "com.pptv.tvsports.preinstall",
            "com.tencent.qqmusictv",
            "com.happigo.klgmgtv",
            "com.mango.dalvino",
            "com.hpplay.happyplay.aw",
            "com.cyvenor.filemanager",
            "com.cyvenor.mediaplayer",
    };
    public AppUpgradeListTask(final Context context) {
        this.mContext = context;
    }

    @Override
    protected void onExecute() throws Exception {

        //1、获取所有已安装的APP
        List<ApplicationInfo> installedApplicationInfos = new ArrayList<>();
        PackageManager mPackagemanager =  mContext.getPackageManager();
        //包含已卸载但保留数据的应用
        List<ApplicationInfo> applicationInfos = mPackagemanager.getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES);

        //2、过滤非三方及非预装应用
        List<ApplicationInfo> PreinstallAndThirdApps = new ArrayList<>();
        //获取所有带启动入口的应用
        Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
        resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        // A MAIN/LAUNCHER query lists every activity with a launcher entry; only the package names
        // are kept in a set for fast lookup.
        List<ResolveInfo> resolveinfoList  = mContext.getPackageManager().queryIntentActivities(resolveIntent, 0);

        Set<String> allowPackages = new HashSet<>();
        for (ResolveInfo resolveinfo : resolveinfoList) {
            allowPackages.add(resolveinfo.activityInfo.packageName);
        }

        // Keeps only installed apps that own a launcher activity, in the order
        // getInstalledApplications returned them.
        for (ApplicationInfo appInfo : applicationInfos) {
            if (allowPackages.contains(appInfo.packageName)) {
                PreinstallAndThirdApps.add(appInfo);
            }
        }


        List<String> appPreInstallList = Arrays.asList(defaultSortList);
        //3、过滤掉不在预装列表中的系统应用
        for (int i = PreinstallAndThirdApps.size() - 1; i >= 0; i--) {
            //去除系统APP
            ApplicationInfo appInfo = PreinstallAndThirdApps.get(i);
            // Example: a system app not in defaultSortList is removed, a listed system app stays,
            // and an app without FLAG_SYSTEM always stays.
            if (((appInfo.flags & ApplicationInfo.FLAG_SYSTEM) > 0)
                    && !appPreInstallList.contains(appInfo.packageName)) {
                PreinstallAndThirdApps.remove(i);
            }
        }


        //4、请求接口，获取需要升级的应用列表，然后返回
        final String appShopPkg =  mContext.getPackageName();
        // The version code is sent as a string; it is "0" when this package's own info cannot be
        // found.
        String appShowVCode = getPackageCode(mContext)+"";
        //获取需要检测的升级应用
        for (ApplicationInfo appInfo : PreinstallAndThirdApps) {
            NLog.d(TAG, "AppUpgradeListRequest pkg " +appInfo.packageName);
            // A final copy lets the callback, which runs when the response arrives, know which
            // package this request was for.
            final ApplicationInfo item = appInfo;
            AppUpgradeListRequest request = new AppUpgradeListRequest(new TaskCallback<String>() {
                @Override
                public void onSuccess(ResultObject<String> response) {
                    if (response!=null){
                        // The response result is parsed twice: first into AppUpgradeResult, whose
                        // appUpdateInfo field is itself a JSON string parsed into AppUpgradeInfo.
                        AppUpgradeResult  upgradeResultBean = JSON.parseObject(response.getResult(), AppUpgradeResult.class);
                        if (upgradeResultBean != null){
                            AppUpgradeInfo appUpgradeInfo = JSON.parseObject(upgradeResultBean.getAppUpdateInfo(), AppUpgradeInfo.class);
                            if(appUpgradeInfo!=null) {
                                // An empty new version name leaves the stored upgrade list
                                // untouched for this package, with neither an update nor a
                                // removal.
                                if (!TextUtils.isEmpty(appUpgradeInfo.getNewAppVer())) {
                                    int tragetVersion = VersionUtils.getVersionCode(mContext, item.packageName);
                                    NLog.d(TAG, "AppUpgradeListRequest pkg " +response.getResult());
                                    // Integer.valueOf throws NumberFormatException when the code
                                    // is not a decimal integer; the exception leaves this callback
                                    // before any list change.
                                    int lineVer = Integer.valueOf(appUpgradeInfo.getNewAppCode());
                                    // Example: server code 120 against installed 118 records the
                                    // upgrade; server code 118 against installed 118 removes the
                                    // package's entry.
                                    if (lineVer > tragetVersion){
                                        NLog.d(TAG, "AppUpgradeListRequest lineVer > tragetVersion " +" update "+item.packageName);
                                        AppUpgradeDataHelper.getInstance().updateList(item.packageName, upgradeResultBean.getAppUpdateInfo());
                                        NLog.d(TAG, "AppUpgradeListRequest updateList " +AppUpgradeDataHelper.getInstance().getUpgradeListStr());
                                        //1 为自动下载
                                        if ("1".equals(appUpgradeInfo.getDownType()) && ApkUtil.isApkInstalled(mContext,appUpgradeInfo.getPackName())){
                                            AppUpgradeManager.getInstance().autoUpgradeApp(appUpgradeInfo);
                                        }
                                    }else{
                                        NLog.d(TAG, "AppUpgradeListRequest lineVer <= tragetVersion " + " removeItemByPkg "+item.packageName);
                                        AppUpgradeDataHelper.getInstance().removeItemByPkg(item.packageName);
                                    }
                                }
                            }
                        }

                    }

                }

                @Override
                public void onFailure(ErrorObject errorObject, String s) {
                    // On failure the error is logged and reported, and any stored upgrade entry
                    // for this package stays as it was.
                    NLog.d(TAG, "AppUpgradeListRequest error : "+errorObject.getErrorMsg());
                    AppErrorReport.getInstance().onErrorReport(errorObject);
                }
            },new AppUpgradeParameter(appShopPkg,appShowVCode,appInfo.packageName));
             request.execute();
        }
    }


    /**
     * Returns this app's own versionCode, or 0 when the package manager cannot find it.
     */
    public static int getPackageCode(Context context) {
        PackageManager manager = context.getPackageManager();
        int versionCode = 0;
        try {
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            versionCode = info.versionCode;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }


    /**
     * Adds the store's package name, the store's version code and the target package name to the
     * base request parameters.
     */
    public static class AppUpgradeParameter extends MgtvParameterWrapper{

        public String appShopPkg; //应用商店自身的包名

        public AppUpgradeParameter(String appShopPkg,String appShowVcode,String packName){
            this.appShopPkg = appShopPkg;
            this.appShowVcode = appShowVcode;
            this.packName = packName;
        }
        public String appShowVcode; //应用商店自身的版本号
        public String packName; //所要检测升级应用的包名

        @Override
        public MgtvBaseParameter combineParams() {
            // The base parameters are combined first, then the three fields are added under the
            // server's key names.
            super.combineParams();
            put("app_shop_pack",appShopPkg);
            put("app_show_vcode",appShowVcode);
            put("pack_name",packName);
            return this;
        }
    }

    public static class AppUpgradeListRequest extends MgtvRequestWrapper<String>{
        public AppUpgradeListRequest(TaskCallback<String> callback, MgtvBaseParameter parameter) {
            super(callback, parameter);
        }

        @Override
        public String getApiType() {
            return "in_ott_intest_addr";
        }

        @Override
        public String getApiName() {
            return "inott/appshop/getAppUpdateInfo";
        }

        /**
         * Turns off default encryption for this request.
         */
        @Override
        public boolean isDefaultEncrypt() {
            return false;
        }

        /**
         * Builds one fallback URL for each base URL after the first; for example, three base URLs
         * give two retry paths.
         */
        @Override
        public List<String> getRetryPaths() {
            List<String> list =  new ArrayList<>();
            for (int i = 1 ; i < HttpConstants.BASE_URL.length;i++){
                list.add(HttpConstants.BASE_URL[i]+getApiName());
            }
            return list;
        }
        @Override
        public String getRequestPath() {
            // If the inherited path is empty or does not start with "http", the first base URL
            // plus the API name is used instead.
            String requstUrl =  super.getRequestPath();
            if (TextUtils.isEmpty(requstUrl) || (!requstUrl.startsWith("http"))){
                requstUrl =  HttpConstants.BASE_URL[0]+getApiName();
            }
            return requstUrl;
        }
    }

}
