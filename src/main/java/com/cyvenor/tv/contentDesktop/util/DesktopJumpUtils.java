/*
 * Sends a click on a desktop item down one of four launch paths, chosen by the item's origin type:
 * the all-apps screen, a direct app launch, an app-market detail page, or a generic jump through
 * JumpProxyUtil. handleJump is the only public entry and checks its inputs before any path runs.
 * The generic path hands JumpProxyUtil one static behavior object. Before a jump that leaves this
 * app, it shows a toast. After such a jump, it records an app click and sends a launch report.
 * When a jump fails, it posts the whole jump model as JSON.
 */
package com.cyvenor.tv.contentDesktop.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.cyvenor.tv.base.core.AppUtils;
import com.cyvenor.tv.base.core.ContextProvider;
import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.base.core.log.MGLog;
import com.cyvenor.tv.base.network.MgtvAbstractRequest;
import com.cyvenor.tv.contentDesktop.R;
import com.cyvenor.tv.contentDesktop.data.model.ItemDataBean;
import com.cyvenor.tv.contentDesktop.ui.widget.DataUtils;
import com.cyvenor.tv.lib.jumper.burrow.BurrowModel;
import com.cyvenor.tv.sdk.nunai.jumper.ICommonJumpBehavior;
import com.cyvenor.tv.sdk.nunai.jumper.JumpProxyUtil;
import com.cyvenor.tv.sdk.nunai.jumper.behavior.DefaultCommonJumpBehavior;
import com.cyvenor.tv.sdk.reporter.DataReporter;
import com.cyvenor.tv.sdk.reporter.http.parameter.JumpExceptionParameter;
import com.cyvenor.tv.sdk.reporter.http.parameter.LaunchAppReportParameter;
import com.cyvenor.tvos.support.TVOSSupport;
import com.cyvenor.tvos.support.databiz.DataManager4App;
import com.cyvenor.tvos.support.datadb.AppDbDataBean;

import java.util.Map;

/**
 * home jump utils class
 */
public class DesktopJumpUtils {
    private static final String TAG = "DesktopJumpUtils";
    private static final int TOAST_DURATION = 2000;

    /**
     * One static instance serves every generic jump; the anonymous subclass adds no fields, so
     * nothing carries over between calls.
     */
    private static ICommonJumpBehavior mJumpProxyBehavior = new DefaultCommonJumpBehavior() {
        @Override
        public void onJumpBefore(BurrowModel burrowModel) {
            Context context = ContextProvider.getApplicationContext();
            // The toast appears only when the target package is non-empty and differs from this
            // app's own package, so a jump that stays inside this app shows nothing.
            if (!StringUtils.equalsNull(burrowModel.getAppPkgName())
                    && !context.getPackageName().equals(burrowModel.getAppPkgName())) {
                String appName = AppUtils.getAppNameByPkg(burrowModel.getAppPkgName());
                // The string resource is a format template whose placeholder receives the name
                // looked up for the target package.
                String msg = String.format(context.getResources().getString(
                        R.string.desktop_home_jump_text_template), appName);
                Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public void onJumpAfter(BurrowModel burrowModel) {
            Context context = ContextProvider.getApplicationContext();
            // Same guard as onJumpBefore, so the click record and the launch report are made only
            // for jumps into another app.
            if (!StringUtils.equalsNull(burrowModel.getAppPkgName())
                    && !context.getPackageName().equals(burrowModel.getAppPkgName())) {
                // 调用TVOSSupport提供的打点接口
                AppDbDataBean appBean = new AppDbDataBean(burrowModel.getAppPkgName());
                DataManager4App.getInstance(context).appClick(context, appBean);

                // 上报数据
                handleDataReport(burrowModel);
            }
        }

        @Override
        public void onJumpFailure(BurrowModel burrowModel) {
            // A null model sends nothing; otherwise the whole model is serialized to JSON with
            // fastjson, placed in the ed field and sent by POST.
            if (burrowModel != null) {
                JumpExceptionParameter.Builder builder = new JumpExceptionParameter.Builder();
                String ed = JSON.toJSONString(burrowModel);
                builder.ed(ed);
                DataReporter.getInstance().report(
                        "http://crash-report.example/dispatcher.do",
                        builder.build(), MgtvAbstractRequest.RequestMethod.POST);
            }
        }
    };

    /**
     * Builds the launch report from the model: package as apk id, launch mode as a string, the
     * URI's encoded query, the app name and the installed version name.
     */
    private static void handleDataReport(BurrowModel burrowModel) {
        if (burrowModel != null) {
            LaunchAppReportParameter.Builder parameterBuilder = new LaunchAppReportParameter.Builder();
            parameterBuilder.apkId(burrowModel.getAppPkgName());
            parameterBuilder.st(String.valueOf(burrowModel.getLaunchMode()));

            // Starts empty, so an empty URI or one that fails to parse reports an empty param;
            // Uri.getEncodedQuery returns null for a URI without a query.
            String encodeQuery = "";
            String uriStr = burrowModel.getUriStr();
            if (!StringUtils.equalsNull(uriStr)) {
                try {
                    Uri uri = Uri.parse(uriStr);
                    encodeQuery = uri.getEncodedQuery();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            parameterBuilder.param(encodeQuery);

            // getPackageInfo throws NameNotFoundException when the package is not installed; the
            // catch lets the report go out with no apkVer, while apkName, set first, is kept.
            try {
                Context context = ContextProvider.getApplicationContext();
                // 设置appName数据
                parameterBuilder.apkName(burrowModel.getAppName());
                // 设置appVersion数据
                PackageInfo packInfo = context.getPackageManager().getPackageInfo(
                        burrowModel.getAppPkgName(), 0);
                parameterBuilder.apkVer(packInfo.versionName);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // 上报TVOS点
            DataReporter.getInstance().report("http://app-report.example/apk.php", parameterBuilder.build());
        }
    }

    /**
     * 处理跳转
     *
     * @param activity      传递过来的activity，一般mark跳转时，需要用当前页面activity
     * @param itemDataBean  item bean
     * @param burrowParams  所有传入参数
     * @param jumpKindValue 跳转协议
     */
    public static void handleJump(Activity activity, ItemDataBean itemDataBean,
                                  Map<String, String> burrowParams, String jumpKindValue) {
        // Logged before the null checks, so rejected calls still leave a trace.
        MGLog.i(TAG, "handleJump:itemDataBean=[" + itemDataBean + "],burrowParams=["
                + burrowParams + "],jumpKindValue=[" + jumpKindValue + "]");
        // A null item or activity, or an activity that is finishing, ends the call silently, so no
        // jump starts from a page that is closing.
        if (itemDataBean == null || activity == null) {
            return;
        }

        if (activity.isFinishing()) {
            return;
        }

        int originType = itemDataBean.getOriginType();
        MGLog.i(TAG, "handleJump:originType=" + originType);
        switch (originType) {
            // 全部应用
            case ItemDataBean.ORIGIN_TYPE_ALL_APP:
                jumpToAllApp();
                break;

            // 直接启动的应用
            case ItemDataBean.ORIGIN_TYPE_APP:
            // These three origin types all launch the item's package directly.
            case ItemDataBean.ORIGIN_TYPE_NEED_UPDATE:
            case ItemDataBean.ORIGIN_RECENTLY_APP:
                jumpToApp(itemDataBean);
                break;

            // 应用市场详情
            case ItemDataBean.ORIGIN_TYPE_RECOMMEND_APP:
                jumpToAppMarket(itemDataBean);
                break;

            // Any other origin type, including unknown ones, goes through the generic jump with
            // the caller's activity, params and jump string.
            default:
                commonJump(activity, itemDataBean, burrowParams, jumpKindValue);
                break;
        }
    }

    /**
     * Opens the market detail from the item's detail URL; the getInstance result is cast to
     * DataManager4App to reach this method.
     */
    private static void jumpToAppMarket(ItemDataBean itemDataBean) {
        Context context = ContextProvider.getApplicationContext();
        ((DataManager4App) DataManager4App.getInstance(context)).startActivityDanbeiDetial(itemDataBean.getDetailUrl());
    }

    private static void jumpToAllApp() {
        Context context = ContextProvider.getApplicationContext();
        TVOSSupport.jumptoAllApp(context, null);
    }

    /**
     * The click is recorded whatever launcherApp returns, since its result is not checked here.
     */
    private static void jumpToApp(ItemDataBean itemDataBean) {
        AppUtils.launcherApp(itemDataBean.getPkgName());
        // 调用TVOSSupport提供的打点接口
        Context context = ContextProvider.getApplicationContext();
        AppDbDataBean appBean = new AppDbDataBean(itemDataBean.getPkgName());
        DataManager4App.getInstance(context).appClick(context, appBean);
    }

    private static void commonJump(Activity activity, ItemDataBean itemDataBean,
                                   Map<String, String> burrowParams, String jumpKindValue) {
        // A null model means the jump string gave nothing usable; the call only logs and no jump
        // happens.
        BurrowModel burrowModel = DataUtils.parseToBurrowModule(jumpKindValue);
        if (burrowModel == null) {
            MGLog.i(TAG, "common jump params is empty");
        } else {
            // 推荐的应用若能直接启动则不再走通用跳转
            if (Constant.JUMP_KIND_APP.equals(burrowModel.getJumpKind())) {
                String pkg = DataUtils.parseRecommendAppPkgName(burrowModel);
                if (AppUtils.launcherApp(pkg)) {
                    return;
                }
            }
            JumpProxyUtil.jumpToPage(activity, burrowModel, burrowParams, mJumpProxyBehavior);
        }
    }
}
