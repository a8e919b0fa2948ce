/*
 * Decides whether a jump described by a BurrowModel may go ahead, and then performs it. The main
 * jumpToPage picks its checks from the power grade: it tests whether the device ROM is older than
 * the model requires and whether the target app is missing or too old. Either case raises an
 * upgrade or install dialog through JumpDialogFactory and stops the jump. Otherwise it calls the
 * listener's before hook, adds the source-id parameter, jumps through ServerBurrowTools, stores
 * click and media records, and reports the after and failure hooks. Each main call first hands its
 * dialog listener and dialog implementation to the shared JumpDialogFactory.
 */
package com.cyvenor.tv.sdk.nunai.jumper;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.widget.Toast;

import com.cyvenor.tv.adapter.config.api.ServerSideConfigs;
import com.cyvenor.tv.base.core.AppUtils;
import com.cyvenor.tv.base.core.ContextProvider;
import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.base.core.SystemUtil;
import com.cyvenor.tv.base.core.log.MGLog;
import com.cyvenor.tv.lib.jumper.burrow.BurrowModel;
import com.cyvenor.tv.lib.jumper.burrow.JumpParam;
import com.cyvenor.tv.lib.jumper.burrow.ServerBurrowTools;
import com.cyvenor.tv.sdk.nunai.jumper.model.CommonJumpModel;
import com.cyvenor.tv.sdk.nunai.jumper.record.JumpRecordUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 跳转代理工具
 */
public class JumpProxyUtil {

    /**
     * This key is added by appendCommonParam to the parameter map of each jump that is performed,
     * and its value is one of the two ASID constants below.
     */
    private static final String KEY_ASID = "actionSourceId";// 来源ID
    private static final String KEY_UTC_DEFAULT = "default";// 匹配不到渠道名时，用于取出默认的rom更新时间

    private static final String VALUE_ASID_FOR_LAUNCHER = "NN02";// 非默认桌面时，ASID的值
    private static final String VALUE_ASID_FOR_DEFAULT_LAUNCHER = "NN01";// 默认桌面时，ASID的值

    /**
     * Power grades select the pre-jump checks: POWER_ROM checks the ROM and then the app,
     * POWER_APK checks only the app, and POWER_NULL or any other value skips both checks.
     */
    public static final int POWER_NULL = -1;
    public static final int POWER_APK = 0;
    public static final int POWER_ROM = 1;

    /**
     * These dialog types go into CommonJumpModel, and DefaultCommonDialog and DefaultCommomJump
     * switch on the same values to pick the dialog text and the provider call.
     */
    public static final int DIALOG_ROM_UPDATE = 3;// rom版本不匹配，需要升级rom
    public static final int DIALOG_APP_INSTALL = 4;// 无对应跳转apk，需要安装
    public static final int DIALOG_APP_UPDATE = 5;// 已安装apk,但版本不匹配，需要升级apk


    /**
     * 初始化
     */
    public static void init() {
        JumpRecordUtils.init();
    }

    /**
     * 获取所有跳转包名
     *
     * @param burrowModel BurrowModel实例
     * @param splitStr 拼接字符串
     * @return 所有跳转包名
     */
    public static String generalAllPkgNames(BurrowModel burrowModel, String splitStr) {
        // A null model yields an empty string rather than null.
        if (burrowModel == null) {
            return "";
        }
        // The main package comes first with no separator, and each option package is appended as
        // separator plus name. So main "a" with options "b" and "c" and ";" gives "a;b;c". If the
        // main name is empty the result starts with the separator, as in ";b".
        StringBuilder allPkgBuilder = new StringBuilder();
        if (!StringUtils.equalsNull(burrowModel.getAppPkgName())) {
            allPkgBuilder.append(burrowModel.getAppPkgName());
        }
        if (burrowModel.getOptionList() != null) {
            for (JumpParam jumpParam : burrowModel.getOptionList()) {
                if (jumpParam != null && !StringUtils.equalsNull(jumpParam.getAppPkgName())) {
                    allPkgBuilder.append(splitStr).append(jumpParam.getAppPkgName());
                }
            }
        }
        // 芒果TV包兼容处理
        if (allPkgBuilder.toString().contains("com.gitvvideo.mango")) {
            allPkgBuilder.append(splitStr).append("com.gitvdemo.video");
        }
        return allPkgBuilder.toString();
    }

    /**
     * 获取当前设备的rom版本更新时间
     *
     * @param strJson UTC节点下的字符串
     * @return Long
     */
    private static Long getCurRomUtc(String strJson) {
        Long curRomUtc = null;
        // 获取渠道名
        String channelName = ServerSideConfigs.getChannelName();
        // 先用渠道名去匹配，如果匹配不到，则用default拿默认的rom更新时间
        int begIndex = indexOfKey(strJson, channelName);
        String utcStr = null;
        if (begIndex >= 0) {
            utcStr = strJson.substring(begIndex);
        } else {
            // The fallback takes the first occurrence of the default key, found by a plain
            // substring search.
            begIndex = strJson.indexOf(KEY_UTC_DEFAULT);
            if (begIndex >= 0) {
                utcStr = strJson.substring(begIndex);
            } else {
                // With neither a channel entry nor a default entry, the method returns null, which
                // makes compareRomUTC skip the ROM dialog.
                return null;
            }
        }

        if (!StringUtils.equalsNull(utcStr)) {
            // Take the text "tv01:200;default:100". With channel tv01 the slice is the whole text,
            // ':' is at 4 and ';' at 8, so "200" is parsed. With channel tv02 the slice is
            // "default:100", no ';' follows, and "100" is parsed up to the end.
            int beginValueIndex = utcStr.indexOf(":");
            // 如果";"未找到，表示在最后一个key-value键值对，取整个字符串做"值"拆分
            int endValueIndex = utcStr.indexOf(";");
            if (endValueIndex < 0) {
                endValueIndex = utcStr.length();
            }
            // With no ':' in the slice the start index is -1, so the parsed text includes the key
            // and normally fails; the exception is printed and null is returned. A ';' before the
            // ':' skips parsing entirely and also gives null.
            if (endValueIndex > beginValueIndex) {
                try {
                    curRomUtc =
                            Long.parseLong(utcStr.substring(beginValueIndex + 1, endValueIndex)
                                    .trim());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return curRomUtc;
    }

    /**
     * Returns the first position where key appears as a whole key: preceded by the start of text,
     * a ';' or whitespace, and followed by ':' or whitespace. For "xtv01:5;tv01:7" and key "tv01",
     * the hit at 1 is rejected because 'x' precedes it, and the search goes on to accept position
     * 8. A key at the very end of the text is never accepted, because a following character is
     * required; -1 means no match.
     */
    private static int indexOfKey(String strJson, String key) {
        int index = strJson.indexOf(key);
        while (index >= 0 && index < strJson.length()) {
            int end = index + key.length();
            boolean startOk = index == 0 || strJson.charAt(index - 1) == ';'
                    || Character.isWhitespace(strJson.charAt(index - 1));
            boolean endOk = end < strJson.length() && (strJson.charAt(end) == ':'
                    || Character.isWhitespace(strJson.charAt(end)));
            if (startOk && endOk) {
                return index;
            }
            // Resuming at index + 1 rather than past the key lets overlapping occurrences still be
            // tested.
            index = strJson.indexOf(key, index + 1);
        }
        return -1;
    }

    /**
     * 检查rom版本是否支持跳转
     *
     * @param activity Activity
     * @param burrowModel BurrowModel
     * @param listener ICommonJumpBehavior
     * @return true表示本地rom版本不支持跳转，需要弹框升级rom
     */
    private static boolean compareRomUTC(Activity activity, BurrowModel burrowModel,
            ICommonJumpBehavior listener) {
        boolean result = false;
        // The check runs only when the model carries ROM time text. The parsed time is cached on
        // the model so later calls with the same model skip parsing, but a null result is parsed
        // again on each call.
        if (burrowModel != null && !StringUtils.equalsNull(burrowModel.getRomUTC())) {
            // 获取当前设备的rom版本更新时间
            Long curRomUtc = burrowModel.getCurRomUtc();
            if (curRomUtc == null) {
                // 获取当前设备的rom版本更新时间
                curRomUtc = getCurRomUtc(burrowModel.getRomUTC());
                burrowModel.setCurRomUtc(curRomUtc);
            }
            MGLog.i("compareRomUTC romUtcTime=" + curRomUtc + "--SystemUtil.getDeviceUTC()="
                    + SystemUtil.getDeviceUtcTime());
            // A required time later than the device's own ROM time means the ROM is too old; for
            // example, required 200 against device 150 raises the ROM dialog. True is returned
            // even when checkUpgradeDialog declines to show a dialog because an update is already
            // running, so the jump is still blocked.
            if (curRomUtc != null && curRomUtc > SystemUtil.getDeviceUtcTime()) {
                // 弹框，升级rom
                checkUpgradeDialog(DIALOG_ROM_UPDATE, activity, burrowModel, "", listener);
                result = true;
            }
        }
        return result;
    }

    /**
     * 检查跳转apk是否需要安装或升级
     *
     * @param activity Activity
     * @param burrowModel BurrowModel
     * @param listener ICommonJumpBehavior
     * @return true表示已弹框提示安装/升级，后续不再继续跳转
     */
    private static boolean isAppNeedInstall(Activity activity, BurrowModel burrowModel, ICommonJumpBehavior listener) {
        boolean result = false;

        // 处理逻辑：如果跳转apk未安装或版本号低于要求，则不跳转，提示安装/升级该apk
        if (burrowModel != null && !StringUtils.equalsNull(burrowModel.getAppPkgName())) {
            String appPkgName = burrowModel.getAppPkgName();
            String appVerCode = burrowModel.getAppVerCode();// 跳转apk版本号
            String appName = burrowModel.getAppName(); // 跳转app名称
            try {
                Context context = ContextProvider.getApplicationContext();
                // The package lookup comes first, so a missing app raises the install dialog
                // whatever version is required.
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(appPkgName, 0);
                // A null or non-numeric required version throws here. The general catch below
                // prints it and leaves result false, so the jump goes on.
                int versionCode = Integer.valueOf(appVerCode);// 获取到的跳转apk版本号
                MGLog.i("isAppNeedInstall versionCode=" + versionCode
                        + "--packageInfo.versionCode=" + packageInfo.versionCode + "--packageName="
                        + appPkgName);
                // 该包名已存在，但版本号比跳转的apk版本号低，需要升级apk包
                if (versionCode > packageInfo.versionCode) {
                    result = true;
                    checkUpgradeDialog(DIALOG_APP_UPDATE, activity, burrowModel,
                            packageInfo.versionCode + "", listener);
                }

            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                // 该包名不存在，需要安装apk包
                result = true;
                checkUpgradeDialog(DIALOG_APP_INSTALL, activity, burrowModel, "", listener);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 前往详情页面
     *
     * @param activity Activity
     * @param burrowModel BurrowModel
     * @param appendParams 添加参数
     */
    public static void jumpToPage(final Activity activity, BurrowModel burrowModel, Map<String, String> appendParams) {
        // Each convenience overload delegates to the seven-argument jumpToPage. Those without a
        // power grade use POWER_ROM, and any listener or dialog they lack is passed as null.
        jumpToPage(activity, burrowModel, appendParams, null, POWER_ROM, null, null);
    }

    /**
     * 前往详情页面
     *
     * @param activity Activity
     * @param burrowModel BurrowModel
     * @param appendParams 添加参数
     * @param listener 弹框确认后的处理接口
     * @param commonDialog 弹窗接口
     */
    public static void jumpToPage(final Activity activity, BurrowModel burrowModel, Map<String, String> appendParams,
            ICommomJump listener, ICommonDialog commonDialog) {
        jumpToPage(activity, burrowModel, appendParams, null, POWER_ROM, listener, commonDialog);
    }

    /**
     * 前往详情页面
     *
     * @param activity Activity
     * @param burrowModel BurrowModel
     * @param appendParams 添加参数
     * @param listener 逻辑处理的listener
     * @param jumpListener 弹框确认后的处理接口
     * @param commonDialog 弹窗接口
     */
    public static void jumpToPage(final Activity activity, BurrowModel burrowModel, Map<String, String> appendParams,
            ICommonJumpBehavior listener, ICommomJump jumpListener, ICommonDialog commonDialog) {
        jumpToPage(activity, burrowModel, appendParams, listener, POWER_ROM, jumpListener, commonDialog);
    }

    /**
     * 前往详情页面
     *
     * @param activity Activity
     * @param burrowModel BurrowModel
     * @param appendParams 添加参数
     * @param listener 逻辑处理的listener
     */
    public static void jumpToPage(final Activity activity, BurrowModel burrowModel, Map<String, String> appendParams,
            ICommonJumpBehavior listener) {
        jumpToPage(activity, burrowModel, appendParams, listener, POWER_ROM, null, null);
    }

    /**
     * 前往详情页面
     *
     * @param activity Activity
     * @param burrowModel BurrowModel
     * @param appendParams 添加参数
     * @param powerGrade 配置，以便后续处理
     * @param listener 弹框确认后的处理接口
     * @param commonDialog 弹窗接口
     */
    public static void jumpToPage(final Activity activity, BurrowModel burrowModel, Map<String, String> appendParams,
            int powerGrade, ICommomJump listener, ICommonDialog commonDialog) {
        jumpToPage(activity, burrowModel, appendParams, null, powerGrade, listener, commonDialog);
    }

    /**
     * 前往详情页面
     *
     * @param activity Activity
     * @param burrowModel BurrowModel
     * @param appendParams 添加参数
     * @param powerGrade 配置，以便后续处理
     */
    public static void jumpToPage(final Activity activity, BurrowModel burrowModel, Map<String, String> appendParams,
            int powerGrade) {
        jumpToPage(activity, burrowModel, appendParams, null, powerGrade, null, null);
    }

    /**
     * 前往详情页面
     *
     * @param activity Activity
     * @param burrowModel BurrowModel
     * @param appendParams 添加参数
     * @param powerGrade 配置，以便后续处理
     * @param listener 逻辑处理的listener
     * @param jumpListener 弹框确认后的处理接口
     * @param commonDialog 弹窗接口
     */
    public static void jumpToPage(final Activity activity, BurrowModel burrowModel, Map<String, String> appendParams,
            ICommonJumpBehavior listener, int powerGrade, ICommomJump jumpListener, ICommonDialog commonDialog) {
        // A finishing Activity is rejected because later steps may show dialogs and toasts on it.
        if (burrowModel == null || activity == null || activity.isFinishing()) {
            return;
        }
        // The shared factory is reinitialised on every call, so the jump listener and dialog given
        // here replace those of any earlier call.
        JumpDialogFactory.getInstance().init(jumpListener, commonDialog);
        boolean result = false;
        switch (powerGrade) {
            case POWER_ROM:
                // 先检查rom，rom满足后再检查apk
                result = compareRomUTC(activity, burrowModel, listener)
                        || isAppNeedInstall(activity, burrowModel, listener);

                break;

            case POWER_APK:
                result = isAppNeedInstall(activity, burrowModel, listener);

                break;

            default:
                break;
        }
        // True here means a check blocked the jump, whether or not a dialog actually appeared, and
        // no listener jump hooks are called.
        if (result) {
            // 已弹框提示升级/安装，这里不再继续跳转
            return;
        }
        if (listener != null) {
            listener.onJumpBefore(burrowModel);
        }
        // 执行跳转
        boolean jumpResult = ServerBurrowTools.burrowToPage(burrowModel, appendCommonParam(appendParams));
        // Records are stored after the jump attempt, whatever its result.
        processExtraLogic(burrowModel);
        if (!jumpResult) {
            Toast.makeText(activity, R.string.sdk_nunai_jumper_param_error, Toast.LENGTH_LONG)
                    .show();
        }
        // onJumpAfter is called for both outcomes, and onJumpFailure follows it only when
        // burrowToPage returned false.
        if (listener != null) {
            // 跳转完成
            listener.onJumpAfter(burrowModel);
            if (!jumpResult) {
                // 跳转失败
                listener.onJumpFailure(burrowModel);
            }
        }
    }

    // 处理额外逻辑
    private static void processExtraLogic(BurrowModel burrowModel) {
        // Nothing is recorded unless the model has both a package name and a URI.
        if (StringUtils.equalsNull(burrowModel.getAppPkgName()) || burrowModel.getUri() == null) {
            return;
        }
        // 存储跳转包名点击记录
        JumpExtraLogic.storeClickRecord(burrowModel.getAppPkgName());
        // 存储媒体信息记录
        String uri = burrowModel.getUri().toString();
        JumpExtraLogic.storeMediaInfo(uri);
    }

    /**
     * 添加通用需扩展的字段
     *
     * @param appendParams 返回map
     * @return map 返回map
     */
    private static Map<String, String> appendCommonParam(Map<String, String> appendParams) {
        // A given map is changed in place and returned, and any existing source-id entry is
        // overwritten. A null map is replaced by a new one that holds only that entry.
        if (appendParams == null) {
            appendParams = new HashMap<>();
        }
        String asidValue = VALUE_ASID_FOR_LAUNCHER;
        if (AppUtils.isDefaultLauncher()) {
            asidValue = VALUE_ASID_FOR_DEFAULT_LAUNCHER;
        }
        appendParams.put(KEY_ASID, asidValue);
        return appendParams;
    }

    /**
     * @param dialogType 弹窗类型
     * @param activity Activity
     * @param burrowModel BurrowModel
     * @param appVeCode apk安装的版本
     * @param listener ICommonJumpBehavior
     */
    private static void checkUpgradeDialog(int dialogType, Activity activity, final BurrowModel burrowModel,
            String appVeCode, final ICommonJumpBehavior listener) {
        // When the factory reports that an update or install is already in progress, no dialog is
        // shown and neither dialog callback runs, yet the callers still treat the jump as blocked.
        if (!JumpDialogFactory.getInstance().checkStateIdle() || burrowModel == null) {
            // 判断是否可以弹框
            return;
        }
        CommonJumpModel commonJumpModel =
                new CommonJumpModel(dialogType, burrowModel.getAppPkgName(), appVeCode,
                        burrowModel.getAppName());
        // The candidate package names are joined with ';' so an install request can cover the main
        // package and each option package.
        commonJumpModel.setAllPackageNames(generalAllPkgNames(burrowModel, ";"));

        JumpDialogFactory.getInstance().setMsgAndShwoDialog(activity, commonJumpModel,
                new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (listener != null) {
                            // The dismiss type is read from the factory when the dialog is
                            // dismissed and is reported with the dialog type that was shown.
                            listener.onDialogDismiss(burrowModel,
                                    JumpDialogFactory.getInstance().getDisMissType(), dialogType);
                        }
                    }
                });
        // onDialogShow fires right after the dialog request is handed to the factory.
        if (listener != null) {
            listener.onDialogShow(burrowModel, dialogType);
        }
    }
}
