/*
 * handleJump parses the jump description string into a BurrowModel and passes it to JumpProxyUtil
 * together with a new DetailJumpBehavior. That behavior overrides the before-jump, after-jump,
 * dialog-dismiss and failure hooks of DefaultCommonJumpBehavior. It keeps the calling activity and
 * the needFinish flag so it can leave the page, reports launches and failures to two fixed
 * endpoints, and records app clicks in DataManager4App.
 */
package com.cyvenor.tv.detail.ui;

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
import com.cyvenor.tv.detail.R;
import com.cyvenor.tv.lib.jumper.burrow.BurrowModel;
import com.cyvenor.tv.sdk.nunai.jumper.JumpProxyUtil;
import com.cyvenor.tv.sdk.nunai.jumper.behavior.DefaultCommonJumpBehavior;
import com.cyvenor.tv.sdk.reporter.DataReporter;
import com.cyvenor.tv.sdk.reporter.http.parameter.JumpExceptionParameter;
import com.cyvenor.tv.sdk.reporter.http.parameter.LaunchAppReportParameter;
import com.cyvenor.tvos.support.databiz.DataManager4App;
import com.cyvenor.tvos.support.datadb.AppDbDataBean;

import java.util.Map;

/**
 * 本类只是负责把跳转相关的工作委托给跳转模块，经过跳转模块进行跳转，同时通过跳转模块的Behavior来进行一些跳转结果的处理，比如Toast文案配置、日志上报、跳转前后的UI控制等
 */
public class DetailJumper {

    private static final String TAG = "DetailJumper";
    /**
     * Read once, when the class is first initialized, from the application context. It is later
     * used as a format string whose argument is the target app's name.
     */
    private static String TOAST_TEXT = ContextProvider.getApplicationContext().getResources().getString (R.string.detail_toast_text);


    /**
     * 开始跳转
     * @param activity  要跳转的上下文环境
     * @param burrowParams  跳转获取的参数
     * @param jumpKindValue  跳转具体页面
     * @param needFinish    是否需要关闭当前页面
     */
    public static void handleJump(Activity activity, Map<String, String> burrowParams, String jumpKindValue, boolean needFinish) {
        MGLog.i(TAG,
                "handleJump:jumpKindValue=[" + jumpKindValue + "],burrowParams=[" + burrowParams + "]");

        BurrowModel burrowModel = null;

        // Any parse error is printed and leaves burrowModel null, so the jump is skipped.
        try {
            burrowModel = JSON.parseObject(jumpKindValue, BurrowModel.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        MGLog.i(TAG, "handleJump:BurrowModel:" + burrowModel);

        // On a failed parse, nothing happens beyond logging: no jump, no report, and the page
        // stays open even when needFinish is true.
        if (burrowModel == null) {
            MGLog.i(TAG, "详情页解析非空jumpKindValue失败");

        }else {
            JumpProxyUtil.jumpToPage(activity, burrowModel, burrowParams, new DetailJumpBehavior(activity, needFinish));
        }
    }

    /**
     * 上报数据
     * @param burrowModel
     */
    private static void handleDataReport(BurrowModel burrowModel) {
        // Fills a launch report from the model: the package name as apk id, the launch mode as
        // text, the URI's encoded query as param, then the app name and installed version. Finally
        // it sends the report to a fixed endpoint.
        if(burrowModel != null){
            LaunchAppReportParameter.Builder builder = new LaunchAppReportParameter.Builder();
            builder.apkId(burrowModel.getAppPkgName());
            builder.st(String.valueOf(burrowModel.getLaunchMode()));
            String param = "";
            String uriStr = burrowModel.getUriStr();

            if(!StringUtils.equalsNull(uriStr)){
                try {
                    Uri uri = Uri.parse(uriStr);
                    // A parse error leaves param as the empty string. A URI without a query
                    // returns null here, and that null is what goes into param.
                    param = uri.getEncodedQuery();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            builder.param(param);

            try {
                Context context = ContextProvider.getApplicationContext();
                // The name is set before the package lookup. So if the package is not installed
                // and getPackageInfo throws, only the version stays unset, and the report is still
                // sent.
                builder. apkName(burrowModel.getAppName());
                //拾取信息不够，此处做下增强补充
                PackageInfo packInfo = context.getPackageManager().getPackageInfo(burrowModel.getAppPkgName(), 0);
                builder.apkVer(packInfo.versionName);
            } catch (Exception e) {
                e.printStackTrace();
            }
            DataReporter.getInstance().report("http://report.example/apk.php", builder.build());
        }
    }

    /**
     * 处理跳转结果的行为
     */
    private static class DetailJumpBehavior extends DefaultCommonJumpBehavior {
        /**
         * Page to close after the jump or after a dialog, when needFinish is set.
         */
        private Activity activity;
        private boolean needFinish;

        DetailJumpBehavior(Activity activity, boolean needFinish) {
            this.activity = activity;
            this.needFinish = needFinish;
        }

        //在进行跳转前，根据跳转内容对Toast文案进行定制化
        @Override
        public void onJumpBefore(BurrowModel burrowModel) {
            Context context = ContextProvider.getApplicationContext();
            // A toast is shown only for a jump into another app. There is none when the package
            // name counts as null or matches this app's own package.
            if(!StringUtils.equalsNull(burrowModel.getAppPkgName())){
                if(!context.getPackageName().equals(burrowModel.getAppPkgName())){
                    String appName = AppUtils.getAppNameByPkg(burrowModel.getAppPkgName());
                    String toastText = String.format(TOAST_TEXT, appName);
                    Toast.makeText(context, toastText, Toast.LENGTH_LONG).show();
                }
            }
        }

        @Override
        public void onDialogDismiss(BurrowModel burrowModel, int disDialogType, int goDialogType) {
            // Leaves the page through onBackPressed. This is skipped when the activity is already
            // finishing, so the back action does not run twice.
            if (needFinish && !activity.isFinishing()) {
                activity.onBackPressed();
            }
        }

        @Override
        public void onJumpAfter(BurrowModel burrowModel) {
            //上报数据
            handleDataReport(burrowModel);
            // The page is closed only after handleDataReport has returned, with the same finishing
            // check as on dialog dismiss.
            if (needFinish && !activity.isFinishing()) {
                activity.onBackPressed();
            }

            //打点
            Context context = ContextProvider.getApplicationContext();
            // Records a click for the target package through the app data manager, using the
            // application context rather than the activity.
            AppDbDataBean dbDataBean = new AppDbDataBean(burrowModel.getAppPkgName());
            DataManager4App.getInstance(context).appClick(context, dbDataBean);
        }

        @Override
        public void onJumpFailure(BurrowModel burrowModel) {
            // On failure, the whole model is serialized to JSON and sent by POST to the fixed
            // endpoint. A null model sends nothing.
            if(burrowModel != null) {
                JumpExceptionParameter.Builder builder = new JumpExceptionParameter.Builder();
                builder.ed(JSON.toJSONString(burrowModel));
                DataReporter.getInstance().report("http://crash.example/dispatcher.do",
                        builder.build(), MgtvAbstractRequest.RequestMethod.POST);
            }
        }

    }

}
