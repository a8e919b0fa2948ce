/*
 * Opens a detail target described by a JSON jump string and chooses which content-provider entry
 * to play. handleJump parses the string into a BurrowModel and passes it to JumpProxyUtil with a
 * DetailJumpBehavior. Its callbacks show a toast before leaving for another app, report the launch
 * afterwards, report failures, and can close the calling activity. getPlayCpInfo picks a
 * PlayCpClipsBean by preferring the package stored in the setting app's preferences, then the
 * entry with the best local click record, then the first entry.
 */
package com.cyvenor.tv.search.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.cyvenor.tv.base.core.AppUtils;
import com.cyvenor.tv.base.core.ContextProvider;
import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.base.core.log.MGLog;
import com.cyvenor.tv.base.network.MgtvAbstractRequest;
import com.cyvenor.tv.lib.jumper.burrow.BurrowModel;
import com.cyvenor.tv.sdk.nunai.jumper.JumpProxyUtil;
import com.cyvenor.tv.sdk.nunai.jumper.behavior.DefaultCommonJumpBehavior;
import com.cyvenor.tv.sdk.nunai.jumper.record.AppClickRecord;
import com.cyvenor.tv.sdk.nunai.jumper.record.JumpRecordUtils;
import com.cyvenor.tv.sdk.reporter.DataReporter;
import com.cyvenor.tv.sdk.reporter.http.parameter.JumpExceptionParameter;
import com.cyvenor.tv.sdk.reporter.http.parameter.LaunchAppReportParameter;
import com.cyvenor.tv.sdk.search.bean.result.PlayCpClipsBean;
import com.cyvenor.tv.search.R;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 详情页跳转
 */

public class SearchJumper {

    private static final String KEY_VOICE_PLAYER = "voice_player";
    private static final String FULL_PLAY_NOT_SUPPORT = "0";
    private static final String SYSTEM_SETTING_SP_NAME = "settingpreference";
    private static final String TARGET_PACKAGE_NAME = "com.cyvenor.setting";
    private static final String TAG = "DetailJumper";
    /**
     * Resolved once when the class initialises, so the application context must be available
     * before first use; both texts are used as format patterns that take the target app name.
     */
    private static String TOAST_TEXT = ContextProvider
            .getApplicationContext().getResources().getString(R.string.search_fullscreen_toast_text);
    private static String TOAST_TEXT_NOT_SUPPROT_FULLSCREEN = ContextProvider
            .getApplicationContext().getResources().getString(R.string.search_fullscreen_toast_text_not_support);

    /**
     * Jump callbacks bound to one activity; when needFinish is set, both a completed jump and a
     * dismissed dialog call onBackPressed, unless the activity is already finishing.
     */
    private static class DetailJumpBehavior extends DefaultCommonJumpBehavior {

        private Activity activity;
        private boolean needFinish;
        private String isFullPlay;

        DetailJumpBehavior(Activity activity, String isFullPlay, boolean needFinish) {
            this.activity = activity;
            this.needFinish = needFinish;
            this.isFullPlay = isFullPlay;
        }

        @Override
        public void onJumpBefore(BurrowModel burrowModel) {
            Context context = ContextProvider.getApplicationContext();
            // The toast appears only when the target package is set and differs from this app's
            // own package, that is, when the jump leaves for another app.
            if (!StringUtils.equalsNull(burrowModel.getAppPkgName())
                    && !context.getPackageName().equals(burrowModel.getAppPkgName())) {
                String toastText;
                // An isFullPlay of "0" selects the not-supported text; any other value, including
                // null, selects the normal text.
                if (FULL_PLAY_NOT_SUPPORT.equals(isFullPlay)) {
                    toastText = TOAST_TEXT_NOT_SUPPROT_FULLSCREEN;
                } else {
                    toastText = TOAST_TEXT;
                }

                String appName = AppUtils.getAppNameByPkg(burrowModel.getAppPkgName());
                // If formatting throws, the unformatted text is still shown.
                try {
                    toastText = String.format(toastText, appName);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Toast.makeText(context, toastText, Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public void onJumpAfter(BurrowModel burrowModel) {
            // The launch is reported before the optional finish of the activity.
            handleDataReport(burrowModel);
            if (needFinish && !activity.isFinishing()) {
                activity.onBackPressed();
            }
        }

        @Override
        public void onJumpFailure(BurrowModel burrowModel) {
            if (burrowModel == null) {
                return;
            }
            JumpExceptionParameter.Builder builder = new JumpExceptionParameter.Builder();
            // The whole model is serialised to JSON as the exception payload and sent by POST.
            builder.ed(JSON.toJSONString(burrowModel));
            DataReporter.getInstance().report("http://crash.data.example/dispatcher.do", builder.build(), MgtvAbstractRequest.RequestMethod.POST);
        }

        @Override
        public void onDialogDismiss(BurrowModel burrowModel, int dismissType, int dialogType) {
            if (needFinish && !activity.isFinishing()) {
                activity.onBackPressed();
            }
        }

    }

    public static void handleJump(Activity activity, Map<String, String> burrowParams,
                                  String jumpKindValue, String isFullPlay, boolean needFinish) {
        BurrowModel burrowModel = null;
        try {
            burrowModel = JSON.parseObject(jumpKindValue, BurrowModel.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A parse error and a null result both end here after a log line, and no jump callback is
        // invoked.
        if (burrowModel == null) {
            MGLog.i(TAG, "详情页解析非空jumpKindValue失败");
            return;
        }

        JumpProxyUtil.jumpToPage(activity, burrowModel, burrowParams, new DetailJumpBehavior(activity, isFullPlay, needFinish));
    }

    public static PlayCpClipsBean getPlayCpInfo(List<PlayCpClipsBean> playCpClipsBeans) {
        if (null == playCpClipsBeans || playCpClipsBeans.size() <= 0) {
            return null;
        }
        // Both candidates are computed up front, so getCommonCpPkgName reorders the passed list in
        // place by click records even when the user setting wins.
        String userSetCpPkgName = getUserSettingCpPkgName();
        String commonCpPkgName = getCommonCpPkgName(playCpClipsBeans);
        if (!StringUtils.equalsNull(userSetCpPkgName)) {
            // A preferred package that no entry carries returns null rather than falling through
            // to the next rule.
            return findPlayCpByPkgName(userSetCpPkgName, playCpClipsBeans);
        } else if (!StringUtils.equalsNull(commonCpPkgName)) {
            return findPlayCpByPkgName(commonCpPkgName, playCpClipsBeans);
        } else {
            // Reached when no preferred package is found; the list may already have been reordered
            // by the click-record sort.
            return playCpClipsBeans.get(0);
        }
    }

    private static PlayCpClipsBean findPlayCpByPkgName(String pkgName, List<PlayCpClipsBean> beans) {
        if (null == pkgName || null == beans) {
            return null;
        }
        for (PlayCpClipsBean bean : beans) {
            if (null != bean && pkgName.equals(bean.getCpAppPackName())) {
                return bean;
            }
        }
        return null;
    }

    private static String getCommonCpPkgName(List<PlayCpClipsBean> playCpClipsBeans) {
        // Sorts first, then takes the package of the first non-null entry, which after the sort is
        // the entry with the best click record; that package name may itself be null.
        List<PlayCpClipsBean> clipsBeans = getCommonCpList(playCpClipsBeans);
        if (null == playCpClipsBeans || playCpClipsBeans.size() <= 0) {
            return null;
        }
        for (PlayCpClipsBean bean : clipsBeans) {
            if (null != bean) {
                return bean.getCpAppPackName();
            }
        }
        return null;
    }


    /**
     * 对cp包名列表按照Cp的使用频率做降序排列，列表中其余的cp次之
     *
     * @param playCpClipsBeans 需要进行排序处理的cp列表
     * @return 处理后的cp列表
     */
    private static List<PlayCpClipsBean> getCommonCpList(List<PlayCpClipsBean> playCpClipsBeans) {
        if (null == playCpClipsBeans) {
            return null;
        }
        // Without a click list the input order is kept unchanged.
        List<AppClickRecord> appClickRecords = JumpRecordUtils.getAppClickList();
        if (null == appClickRecords) {
            return playCpClipsBeans;
        }
        int cpCount = playCpClipsBeans.size();
        PlayCpClipsBean temp = null, afterCp = null, beforeCp = null;
        //使用降序交换排序
        for (int i = 0; i < cpCount; i++) {
            for (int j = cpCount - 1; j > i; j--) {
                beforeCp = playCpClipsBeans.get(j - 1);
                afterCp = playCpClipsBeans.get(j);
                // Each comparison looks up records again through findRecordForCp, which fetches
                // the click list afresh.
                AppClickRecord record2 = findRecordForCp(afterCp);
                AppClickRecord record1 = findRecordForCp(beforeCp);
                //后一个cp的点击记录优于前一个cp，则交换之
                if (compareCpRecord(record2, record1)) {
                    temp = beforeCp;
                    playCpClipsBeans.set(j - 1, afterCp);
                    playCpClipsBeans.set(j, temp);
                }
            }
        }
        return playCpClipsBeans;
    }

    /**
     * 在cp的点击记录列表中根据Cp的包名找到其点击记录
     *
     * @param cp cp，查找条件
     * @return 找到的点击记录，未找到则返回null
     */
    private static AppClickRecord findRecordForCp(PlayCpClipsBean cp) {
        // Entries with no package name get no record, so they rank below every entry that has one.
        if (null == cp || StringUtils.equalsNull(cp.getCpAppPackName())) {
            return null;
        }
        String pkgName = cp.getCpAppPackName();
        List<AppClickRecord> appClickRecords = JumpRecordUtils.getAppClickList();
        if (null == appClickRecords) {
            return null;
        }
        // If a package appears more than once, the first matching record is used.
        for (AppClickRecord clickRecord : appClickRecords) {
            if (null != clickRecord && pkgName.equals(clickRecord.getPkgName())) {
                return clickRecord;
            }
        }
        return null;
    }

    /**
     * Returns true when record1 should rank ahead of record2. Any record beats none, a higher
     * click count wins, and equal counts fall back to the larger click time. Two nulls or a full
     * tie return false, so equal entries keep their order.
     */
    private static boolean compareCpRecord(AppClickRecord record1, AppClickRecord record2) {
        if ((null != record1) || (null != record2)) {
            if ((null == record1) && (null != record2)) {
                return false;
            }
            if ((null != record1) && (null == record2)) {
                return true;
            }
            if (record1.getClickCount() > record2.getClickCount()) {
                return true;
            }
            if (record1.getClickCount() == record2.getClickCount()) {
                  return (record1.getClickTime() > record2.getClickTime());
            }
        }
        return false;
    }

    /**
     * Reads the voice player package from the setting app's shared preferences through that app's
     * package context; returns null when the package context cannot be created or the key is
     * unset.
     */
    private static String getUserSettingCpPkgName() {
        String pkgName = null;
        Context context = getTargetContext();
        if (null != context) {
            SharedPreferences sp = context.getSharedPreferences(SYSTEM_SETTING_SP_NAME,
                    Context.MODE_WORLD_READABLE | Context.MODE_MULTI_PROCESS);
            if (null != sp) {
                try {
                    pkgName = sp.getString(KEY_VOICE_PLAYER, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return pkgName;
    }

    private static Context getTargetContext() {
        Context context = null;
        try {
            // NameNotFoundException, thrown when the setting package is not installed, is caught
            // and leaves the context null.
            context = ContextProvider.getApplicationContext().createPackageContext(TARGET_PACKAGE_NAME, Context.CONTEXT_IGNORE_SECURITY);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return context;
    }

    private static void handleDataReport(BurrowModel burrowModel) {
        if (null != burrowModel) {
            LaunchAppReportParameter.Builder buider = new LaunchAppReportParameter.Builder();
            buider.apkId(burrowModel.getAppPkgName());
            buider.st(String.valueOf(burrowModel.getLaunchMode()));
            // The query stays empty when the model has no URI string or parsing throws;
            // getEncodedQuery returns null for a URI that has no query.
            String param = "";
            String uriStr = burrowModel.getUriStr();
            if (!StringUtils.equalsNull(uriStr)) {
                Uri uri;
                try {
                    uri = Uri.parse(uriStr);
                    param = uri.getEncodedQuery();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            buider.param(param);
            // Name and version share one try block: if getPackageInfo throws, for example because
            // the package is not installed, the version stays unset while the name is already set,
            // and the report is still sent.
            try {
                Context ctx = ContextProvider.getApplicationContext();
                buider.apkName(burrowModel.getAppName());
                PackageManager pm = ctx.getPackageManager();
                PackageInfo packInfo = pm.getPackageInfo(burrowModel.getAppPkgName(), 0);
                buider.apkVer(packInfo.versionName);
            } catch (Exception e) {
                e.printStackTrace();
            }
            DataReporter.getInstance().report("http://tvos.data.example/apk.php", buider.build());
        }
    }
}
