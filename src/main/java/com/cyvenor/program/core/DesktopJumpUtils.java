/*
 * Opens recommendation slots by turning a kind value into a BurrowModel and handing it to
 * JumpProxyUtil together with one shared set of jump hooks. handleJump is the entry point. The
 * hooks live in a single static DefaultCommonJumpBehavior subclass: before the jump it shows a
 * toast naming the target app, after the jump it records an app click and sends a launch report,
 * and on failure it posts the model as JSON in an exception report. The toast and the after-jump
 * steps run only when the model names a package other than this app's own.
 */
package com.cyvenor.program.core;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.cyvenor.program.R;
import com.cyvenor.program.core.utils.DataUtils;
import com.cyvenor.tv.base.core.AppUtils;
import com.cyvenor.tv.base.core.ContextProvider;
import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.base.core.log.MGLog;
import com.cyvenor.tv.base.network.MgtvAbstractRequest;
import com.cyvenor.tv.lib.jumper.burrow.BurrowModel;
import com.cyvenor.tv.sdk.nunai.jumper.ICommonJumpBehavior;
import com.cyvenor.tv.sdk.nunai.jumper.JumpProxyUtil;
import com.cyvenor.tv.sdk.nunai.jumper.behavior.DefaultCommonJumpBehavior;
import com.cyvenor.tv.sdk.reporter.DataReporter;
import com.cyvenor.tv.sdk.reporter.http.parameter.JumpExceptionParameter;
import com.cyvenor.tv.sdk.reporter.http.parameter.LaunchAppReportParameter;
import com.cyvenor.tvos.support.databiz.DataManager4App;
import com.cyvenor.tvos.support.datadb.AppDbDataBean;

import java.util.Map;

public class DesktopJumpUtils {
    private static final String TAG = "DesktopJumpUtils";
    private static final int TOAST_DURATION = 2000;
    /**
     * One instance is shared by every handleJump call and keeps no per-jump state, so each hook
     * reads everything it needs from the model passed in.
     */
    private static ICommonJumpBehavior mJumpProxyBehavior = new DefaultCommonJumpBehavior() {
        @Override
        public void onJumpBefore(BurrowModel model) {
            //弹Toast
            Context context = ContextProvider.getApplicationContext();
            // Jumps inside this app, or models with no package name, show no toast.
            if (!StringUtils.equalsNull(model.getAppPkgName()) &&
                    !context.getPackageName().equals(model.getAppPkgName())) {
                String appName = AppUtils.getAppNameByPkg(model.getAppPkgName());
                // Fills the string template with the target app's display name, looked up from its
                // package name.
                String msg = String.format(context.getResources().getString(R.string.ott_program_prj_jump_text_template), appName);
                Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public void onJumpAfter(BurrowModel model) {
            Context context = ContextProvider.getApplicationContext();
            // Uses the same guard as the toast, so click recording and the launch report apply
            // only to other apps.
            if (!StringUtils.equalsNull(model.getAppPkgName()) && !context.getPackageName().equals(model.getAppPkgName())) {
                AppDbDataBean feedbackBean = new AppDbDataBean(model.getAppPkgName());
                DataManager4App.getInstance(context).appClick(context, feedbackBean);
                handleDataReport(model);
            }

        }

        @Override
        public void onJumpFailure(BurrowModel model) {
            if (model != null) {
                JumpExceptionParameter.Builder paramBuilder = new JumpExceptionParameter.Builder();
                // The whole model is serialized to JSON so the report carries every jump field.
                paramBuilder.ed(JSON.toJSONString(model));
                DataReporter.getInstance().report("http://crash.data.example/dispatcher.do",
                        paramBuilder.build(), MgtvAbstractRequest.RequestMethod.POST);
            }
        }
    };

    /**
     * Builds and sends the launch report with the package name, the launch mode as text, the URI's
     * encoded query, the app name and the installed version.
     */
    private static void handleDataReport(BurrowModel model) {
        if (model != null) {
            LaunchAppReportParameter.Builder paramBuilder = new LaunchAppReportParameter.Builder();
            paramBuilder.apkId(model.getAppPkgName());
            paramBuilder.st(String.valueOf(model.getLaunchMode()));

            // Stays empty when there is no URI or parsing throws; for example, a URI ending in
            // ?id=5&t=1 gives "id=5&t=1".
            String param = "";
            String uriStr = model.getUriStr();
            if (!StringUtils.equalsNull(uriStr)) {
                try {
                    Uri uri = Uri.parse(uriStr);
                    param = uri.getEncodedQuery();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            paramBuilder.param(param);

            // The app name is set before the package lookup, so it is still sent if getPackageInfo
            // throws, for instance when the package is not installed; only the version is then
            // missing.
            try {
                Context context = ContextProvider.getApplicationContext();
                paramBuilder.apkName(model.getAppName());
                PackageInfo packInfo = context.getPackageManager().getPackageInfo(model.getAppPkgName(), 0);
                paramBuilder.apkVer(packInfo.versionName);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Sent even when the query or version step failed.
            DataReporter.getInstance().report("http://tvos.data.example/apk.php",
                    paramBuilder.build());
        }

    }

    /**
     * 推荐位跳转
     *
     * @param activity   当前页面
     * @param kindValue  跳转参数
     * @param jumpParams 额外参数
     */
    public static void handleJump(Activity activity, String kindValue, Map<String, String> jumpParams) {
        // A missing or finishing activity cannot start the jump, so the call is dropped.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        BurrowModel model = DataUtils.parseToBurrowModule(kindValue);
        // A kind value that does not parse to a model ends the call with only a log line.
        if (model == null) {
            MGLog.i(TAG, "common jump params is empty");
            return;
        }
        JumpProxyUtil.jumpToPage(activity, model, jumpParams, mJumpProxyBehavior);
    }
}
