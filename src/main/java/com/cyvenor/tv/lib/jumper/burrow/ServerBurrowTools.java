/*
 * Turns a server-delivered JSON jump description into an Android launch. parseDataAndBurrow parses
 * the text into a BurrowModel, then either dispatches on its launch mode through burrowToPage or
 * opens its uri directly through burrowByUri. Each launch path reads the model's resolved target,
 * passes the uri through buildUri to add a from parameter with this app's package plus any extra
 * non-empty parameters, and hands the resulting Intent or Uri to StartPageUtils. The paths return
 * whether a launch was started, and missing data is routed to handleMerrorTips.
 */
package com.cyvenor.tv.lib.jumper.burrow;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.cyvenor.tv.base.core.ContextProvider;
import com.cyvenor.tv.base.core.StartPageUtils;
import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.base.core.log.MGLog;
import com.cyvenor.tv.lib.jumper.R;
import com.cyvenor.tv.lib.jumper.burrow.factory.IJumpParam;
import com.cyvenor.tv.lib.jumper.burrow.factory.JumpParamFactory;
import com.cyvenor.tv.lib.jumper.util.CommonConstants;

import java.util.Map;

/**
 * 触发跳转使用
 *
 * 使用方法：
 * 通过传入服务器下发的跳转数据
 * ServerBurrowTools.parseDataAndBurrow(data, true); // 调用应用跳转
 * ServerBurrowTools.parseDataAndBurrow(data, false); // 调用 URI 跳转
 */
public class ServerBurrowTools {

    // KEY_FROM用于在跳转其他应用时，添加本应用包名
    public static final String KEY_FROM = "from";
    private static final String TAG = "ServerBurrowTools";
    private static final String LOW_VERSION_TIPS;

    static {
        // Runs when the class loads, so ContextProvider must already hold the application context
        // before anything in this class is first touched.
        Context context = ContextProvider.getApplicationContext();
        LOW_VERSION_TIPS = context.getResources().getString(R.string.lib_jump_version_low_tips);
    }

    /**
     * All members are static; instances are not meant to be created.
     */
    private ServerBurrowTools() {
    }

    /**
     * 构建链接跳转地址
     *
     * @param uri
     * @param addParams 在构建链接时，添加相应参数
     * @return
     */
    public static Uri buildUri(Uri uri, Map<String, String> addParams) {
        if (uri == null) {
            return null;
        }
        Uri.Builder builder = uri.buildUpon();
        // 追加from字段，值为本应用包名
        builder.appendQueryParameter(KEY_FROM, ContextProvider.getApplicationContext().getPackageName());
        if (addParams != null) {
            for (String key : addParams.keySet()) {
                // Entries whose key or value is rejected by StringUtils.equalsNull are skipped
                // silently.
                if (!StringUtils.equalsNull(key) && !StringUtils.equalsNull(addParams.get(key))) {
                    builder.appendQueryParameter(key, addParams.get(key));
                }
            }
        }
        return builder.build();
    }

    /**
     * 用于 跳转到 URI 类型
     *
     * @param scheme    uri 的 scheme
     * @param authority 需要跳转到的地址
     * @param path      额外增加的path信息
     * @return
     */
    public static Uri buildUri(String scheme, String authority, String path, Map<String, String> params) {
        Uri uri = null;
        // Both scheme and authority are required; path may be anything.
        if (StringUtils.equalsNull(scheme) || StringUtils.equalsNull(authority)) {
            return null;
        }
        Uri.Builder builder = new Uri.Builder();
        builder.scheme(scheme)
                .authority(authority)
                .appendPath(path)
                // 追加from字段，值为本应用包名
                .appendQueryParameter(KEY_FROM, ContextProvider.getApplicationContext().getPackageName());
        if (params != null) {
            for (String key : params.keySet()) {
                if (!StringUtils.equalsNull(key) && !StringUtils.equalsNull(params.get(key))) {
                    builder.appendQueryParameter(key, params.get(key));
                }
            }
        }
        uri = builder.build();
        return uri;
    }

    /**
     * 解析服务器数据，并根据当前信息，触发跳转
     *
     * @param data
     */
    public static void parseDataAndBurrow(String data) {
        // Defaults to the launch-mode dispatch with no extra parameters.
        parseDataAndBurrow(data, true);
    }

    public static void parseDataAndBurrow(String data, Map<String, String> addParams) {
        parseDataAndBurrow(data, true, addParams);
    }

    /**
     * 解析服务器数据，并根据当前信息，触发跳转
     * <p>
     *
     * @param data
     * @param isAppJump 是否进行应用间跳转（相当于是打开另一个应用），true表示应用间跳转
     */
    public static void parseDataAndBurrow(String data, boolean isAppJump) {
        parseDataAndBurrow(data, isAppJump, null);
    }

    /**
     * 解析服务器数据，并根据当前信息，触发跳转
     * <p>
     *
     * @param data
     * @param isAppJump 是否进行应用间跳转（相当于是打开另一个应用），true表示应用间跳转
     */
    public static void parseDataAndBurrow(String data, boolean isAppJump, Map<String, String> addParams) {
        MGLog.i(TAG, "---->parseDataAndBurrow, data: " + data);
        // Can be null on bad JSON; both branches below check for a null model themselves.
        BurrowModel model = parseData(data);
        if (isAppJump) {
            // 应用间跳转进行处理
            burrowToPage(model, addParams);
        } else {
            burrowByUri(model, addParams);
        }
    }

    /**
     * 只做数据解析
     *
     * @param data
     */
    public static BurrowModel parseData(String data) {
        // Any parse exception is swallowed and null returned.
        BurrowModel burrowData = null;
        try {
            burrowData = JSON.parseObject(data, BurrowModel.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return burrowData;
    }

    /**
     * 只做 burrowtools 的跳转
     *
     * @param model
     */
    public static boolean burrowToPage(BurrowModel model, Map<String, String> addParams) {
        // Returns false when the model is null, the version check fails, or the launch mode
        // matches no case; otherwise it returns the chosen path's result.
        boolean startTarget = false;
        if (model == null) {
            handleMerrorTips();
        } else {
            // getAppVerCode triggers target resolution, so the version is checked against the
            // resolved package. For example, if it requires 120 and the installed versionCode is
            // 100, a toast of appName plus LOW_VERSION_TIPS is shown and false returned.
            if (StringUtils.isNumeric(model.getAppVerCode())) {
                Context context = ContextProvider.getApplicationContext();
                try {
                    PackageManager pm = context.getPackageManager();
                    PackageInfo info = pm.getPackageInfo(model.getAppPkgName(), 0);
                    int appVercode = Integer.valueOf(model.getAppVerCode());
                    if (appVercode > info.versionCode) {
                        // 如果已安装版本低于要求的版本  那么就显示提示 返回
                        Toast.makeText(context, model.getAppName() + LOW_VERSION_TIPS, Toast.LENGTH_LONG).show();
                        return startTarget;
                    }
                } catch (Exception e) {
                    // Reached when the package is not installed, or when the numeric string
                    // overflows int in Integer.valueOf; both abort the jump.
                    MGLog.i(TAG, "packageName:" + model.getAppPkgName() + ",packageInfo not found");
                    handleMerrorTips();
                    e.printStackTrace();
                    return startTarget;
                }

            }

            // Unknown modes, including the default -1, fall through and return false without
            // showing tips.
            switch (model.getLaunchMode()) {
                case CommonConstants.LAUNCH_MODE_FOR_BROADCAST: // 显示广播
                    startTarget = burrowByBroadcast(model, addParams);
                    break;
                case CommonConstants.LAUNCH_MODE_FOR_ACTION: // 显示Action
                    startTarget = burrowByAction(model, addParams);
                    break;
                case CommonConstants.LAUNCH_MODE_FOR_URI: // 显示Uri
                    startTarget = burrowByUri(model, addParams);
                    break;

                case CommonConstants.LAUNCH_MODE_FOR_CLASS: // 显示类
                    startTarget = burrowByClass(model, addParams);
                    break;
                case CommonConstants.LAUNCH_MODE_FOR_PKG_NAME: // 启动APP
                    startTarget = burrowByApp(model, addParams);
                    break;
                case CommonConstants.LAUNCH_MODE_FOR_COMMON_ACTION:
                    startTarget = burrowByActionWithBundle(model, addParams);
                    break;
                default:
                    break;
            }
        }
        return startTarget;
    }

    private static boolean burrowByBroadcast(BurrowModel model, Map<String, String> addParams) {
        // 获取Uri信息
        Uri uri = model.getUri();
        Context context = ContextProvider.getApplicationContext();
        if (uri == null) {
            // 获取不到跳转信息，就弹出错误提示
            handleMerrorTips();
            return false;
        }
        // Done before reading the query so that from and the extras are carried in the "key"
        // extra.
        uri = buildUri(uri, addParams);
        String action = uri.getHost();
        String data = uri.getQuery();
        Intent intent = new Intent(action);
        intent.putExtra("key", data);

        return StartPageUtils.sendBroadcast(intent, context);
    }

    /**
     * Same host-as-action and query-as-extra mapping as the broadcast path, but starts an activity
     * instead.
     */
    private static boolean burrowByAction(BurrowModel model, Map<String, String> addParams) {
        // 获取Uri信息
        Uri uri = model.getUri();
        Context context = ContextProvider.getApplicationContext();
        if (uri == null) {
            // 获取不到跳转信息，就弹出错误提示
            handleMerrorTips();
            return false;
        }
        uri = buildUri(uri, addParams);
        String data = uri.getQuery();
        String action = uri.getHost();
        Intent intent = new Intent(action);
        intent.putExtra("key", data);
        return StartPageUtils.startActivityByIntent(intent, context);
    }

    /**
     * Unlike the other paths, this one checks for a null model, because parseDataAndBurrow with
     * isAppJump false passes the parse result straight in.
     */
    private static boolean burrowByUri(BurrowModel model, Map<String, String> addParams) {
        // 获取Uri信息
        Uri uri = model == null ? null : model.getUri();
        if (uri == null) {
            // 获取不到跳转信息，就弹出错误提示
            handleMerrorTips();
            return false;
        }
        // 追加from字段及附加参数
        uri = buildUri(uri, addParams);

        // getUri above has already run resolution, so this reads jumpAction after any
        // IQIYI_DANGBEI_PKG override.
        return StartPageUtils.startActivityByUri(uri, model.getJumpAction());
    }

    /**
     * Ignores the uri and addParams and opens the resolved package's launcher entry; null means
     * that package has no launchable activity.
     */
    private static boolean burrowByApp(BurrowModel model, Map<String, String> addParams) {
        String pkgName = model.getAppPkgName();
        Context context = ContextProvider.getApplicationContext();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(pkgName);
        if (intent == null) {
            // 获取不到跳转信息，就弹出错误提示
            handleMerrorTips();
            return false;
        }
        return StartPageUtils.startActivityByIntent(intent, context);
    }

    private static boolean burrowByClass(BurrowModel model, Map<String, String> addParams) {
        Uri uri = model.getUri();
        String pkgName = model.getAppPkgName();
        if (uri == null || StringUtils.equalsNull(pkgName)) {
            // 获取不到跳转信息，就弹出错误提示
            handleMerrorTips();
            return false;
        }
        String className = uri.getHost();
        if (StringUtils.equalsNull(className)) {
            handleMerrorTips();
            return false;
        }
        uri = buildUri(uri, addParams);

        Intent intent = new Intent();
        ComponentName cn = new ComponentName(pkgName, className);
        String data = uri.getQuery();
        intent.putExtra("key", data);
        intent.setComponent(cn);
        // Starting an activity from a non-activity context such as the application context needs
        // this flag.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Context context = ContextProvider.getApplicationContext();
        return StartPageUtils.startActivityByIntent(intent, context);
    }

    /**
     * Uses the uri host as the action, like the action path, but asks JumpParamFactory for a
     * per-uri IJumpParam to build the extras bundle. When the factory returns null, the intent
     * goes out with no extras.
     */
    private static boolean burrowByActionWithBundle(BurrowModel model, Map<String, String> addParams) {
        // 获取Uri信息
        Uri uri = model.getUri();
        Context context = ContextProvider.getApplicationContext();
        if (uri == null) {
            // 获取不到跳转信息，就弹出错误提示
            handleMerrorTips();
            return false;
        }
        uri = buildUri(uri, addParams);
        // Action 即为 host
        String action = uri.getHost();
        Intent intent = new Intent(action);

        IJumpParam jumpParam = JumpParamFactory.getInstance()
                .getJumpParam(uri);
        if (jumpParam != null) {
            intent.putExtras(jumpParam.getBundle(uri));
        }

        return StartPageUtils.startActivityByIntent(intent, context);
    }

    private static void handleMerrorTips() {
    }

}
