/*
 * Decides whether a page jump through ServerBurrowTools may go ahead or must first offer a ROM
 * upgrade, an app install or an app upgrade. Every public jumpToPage overload delegates to the
 * seven-argument one, which resets JumpDialogFactory, runs the checks chosen by powerGrade and
 * jumps only when no check intercepted. The ROM check reads a "key:value;key:value" string for the
 * current channel, falling back to a "default" entry, and compares the value with the device UTC
 * time. The app check compares the required version code with the installed one. Behaviour
 * callbacks bracket both the dialog and the jump.
 */
package com.cyvenor.tv.sdk.userpaycenter.jumper.commonjump;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.cyvenor.tv.adapter.config.api.ServerSideConfigs;
import com.cyvenor.tv.base.core.ContextProvider;
import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.base.core.SystemUtil;
import com.cyvenor.tv.base.core.log.MGLog;
import com.cyvenor.tv.lib.jumper.burrow.BurrowModel;
import com.cyvenor.tv.lib.jumper.burrow.ServerBurrowTools;
import com.cyvenor.tv.sdk.userpaycenter.jumper.commonjump.model.CommonJumpModel;

import java.util.Map;

/**
 * [外部跳转支走代理， 提供协助输入相关dialog]
 */

public class JumpProxyUtil {
    
    /**
     * Entry name looked up when the current channel has no entry of its own.
     */
    private static final String KEY_UTC_DEFAULT = "default";
    
    /**
     * show dialog
     * 
     * @param type dialogType
     * @param activity currentActivity
     * @param model BurrowModel
     * @param appVeCode appVerCode
     * @param commonJumpBehavior ICommonJumpBehavior
     */
    private static void checkUpgradeDialog(int type,Activity activity,BurrowModel model,
                String appVeCode, ICommonJumpBehavior commonJumpBehavior){
        // A dialog is shown only when the factory reports idle and the model is non-null;
        // otherwise nothing is shown and no callback fires, but callers still return true and the
        // jump is still blocked.
        if(JumpDialogFactory.getInstance().checkStateIdle()&&null!= model){
            // appVeCode carries the installed version code for an app upgrade and an empty string
            // for the other dialog types.
            JumpDialogFactory.getInstance().setMsgAndShwoDialog(activity, new CommonJumpModel(type,
                        model.getAppPkgName(), appVeCode, model.getAppName()),
                        new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                if(commonJumpBehavior!=null){
                                    // The dismiss type is read from the factory when the dialog
                                    // closes, not when it opens.
                                    commonJumpBehavior.onDialogDismiss(model,
                                        JumpDialogFactory.getInstance().getDisMissType(),type);
                                }
                            }
                        });
            // Fired right after the show request, whether or not the dialog is already visible.
            if (commonJumpBehavior != null) {
                commonJumpBehavior.onDialogShow(model, type);
            }
        }
    }
    
    /**
     * 获取指定渠道所对应的romUTC
     * @param romUtc , 所有渠道romUTC串
     * @return level
     */
    public static Long getCurRomUtc(String romUtc) {
        // Null means no usable value: no matching entry, no digits after the colon, or a value
        // that does not parse as a long.
        Long level = null;
        int startIndex = 0;
        String curChannel = ServerSideConfigs.getChannelName();
        // romUtc must be non-null; the caller in this file passes it only after a
        // StringUtils.equalsNull check.
        startIndex = indexOfKey(romUtc, curChannel);
        if (startIndex < 0) {
            curChannel = KEY_UTC_DEFAULT;
            // Unlike the channel lookup, this finds "default" anywhere in the string, with no
            // check that it is a whole entry name.
            startIndex = romUtc.indexOf(curChannel);
            // 如果也没有提供默认，那就当作没有
            if (startIndex < 0) {
                return level;
            }
        }
        // Cutting here makes the next ':' and ';' belong to the matched entry. Example:
        // "ch1:1600;default:1500" with channel "ch1" gives ':' at 3 and ';' at 8, so "1600" is
        // parsed; with channel "ch2" the cut starts at "default:1500", ':' is at 7, there is no
        // ';', and "1500" is parsed.
        romUtc = romUtc.substring(startIndex);
        if (!StringUtils.equalsNull(romUtc)) {
            // If the entry has no ':', this is -1 and becomes 0 below, so the whole entry name is
            // parsed and fails, giving null.
            startIndex = romUtc.indexOf(":");
            int endIndex = romUtc.indexOf(";");
            // The last entry has no trailing ';', so the value runs to the end of the string.
            if (endIndex < 0) {
                endIndex = romUtc.length();
            }
            startIndex += 1;
            // An empty value such as "ch1:;" gives equal indexes and leaves level null.
            if (endIndex > startIndex) {
                try {
                    // trim lets spaces around the number pass; a failed parse is caught and null
                    // is returned.
                    level = Long.parseLong(romUtc.substring(startIndex, endIndex).trim());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
        return level;
    }

    /**
     * Finds key only as a whole entry name: before it the string start, ';' or whitespace, after
     * it ':' or whitespace. Example: key "ch1" in "xch1:5;ch1:7" is first found at 1 but rejected
     * because 'x' precedes it; the next hit at 7 follows ';' and is followed by ':', so 7 is
     * returned.
     */
    private static int indexOfKey(String romUtc, String key) {
        int index = romUtc.indexOf(key);
        while (index >= 0 && index < romUtc.length()) {
            int end = index + key.length();
            boolean startOk = index == 0 || romUtc.charAt(index - 1) == ';'
                    || Character.isWhitespace(romUtc.charAt(index - 1));
            // A key at the very end of the string is rejected, since a ':' or whitespace must
            // follow it.
            boolean endOk = end < romUtc.length() && (romUtc.charAt(end) == ':'
                    || Character.isWhitespace(romUtc.charAt(end)));
            if (startOk && endOk) {
                return index;
            }
            // Searching again from one past the last hit also checks matches that overlap it.
            index = romUtc.indexOf(key, index + 1);
        }
        return -1;
    }

    /**
     * True when the model's ROM time is later than the device UTC time; the ROM upgrade dialog is
     * requested and the jump is blocked.
     */
    private static boolean compareRomUTC(Activity activity, BurrowModel model,ICommonJumpBehavior commonJumpBehavior) {
        boolean result = false;
        if (model != null && !StringUtils.equalsNull(model.getRomUTC())) {
            // The parsed value is cached on the model, so a model reused for later jumps is parsed
            // only once; a null result is parsed again next time.
            Long romUtcTime = model.getCurRomUtc();
            if(romUtcTime==null){
                romUtcTime = JumpProxyUtil.getCurRomUtc(model.getRomUTC());
                model.setCurRomUtc(romUtcTime);
            }
            MGLog.i("compareRomUTC romUtcTime=" + romUtcTime + "--SystemUtil.getDeviceUTC()="
                    + SystemUtil.getDeviceUtcTime());
            // A null time, from no entry or a bad value, never blocks the jump.
            if (romUtcTime != null && romUtcTime > SystemUtil.getDeviceUtcTime()) {
                checkUpgradeDialog(DIALOG_ROM_UPDATE, activity, model, "",
                        commonJumpBehavior);
                
                result = true;
            } else {
                result = false;
            }
        }
        return result;
    }

    /**
     * is app need install
     * @param activity currentActivity
     * @param model BurrowModel
     * @param commonJumpBehavior ICommonJumpBehavior
     * @return result
     */
    private static boolean isAppNeedInstall(Activity activity, BurrowModel model,
            ICommonJumpBehavior commonJumpBehavior) {
        // True means the jump is blocked: the package is missing (install dialog) or older than
        // required (upgrade dialog).
        boolean result = false;
        if (model != null && !StringUtils.equalsNull(model.getAppPkgName())) {
            String packageName = model.getAppPkgName();
            String appVerCode = model.getAppVerCode();

            try {
                Context context = ContextProvider.getApplicationContext();

                PackageManager pm = context.getPackageManager();
                // Looked up before the version code is parsed, so a missing package shows the
                // install dialog even if appVerCode is not a number.
                PackageInfo packageInfo = pm.getPackageInfo(packageName, 0);

                // A null or non-numeric appVerCode throws here, is caught by the general handler
                // below, and lets the jump proceed.
                int versionCode = Integer.valueOf(appVerCode);
                MGLog.i("isAppNeedInstall versionCode=" + versionCode + "--packageInfo.versionCode="
                        + packageInfo.versionCode + "--packageName=" + packageName);
                // Example: required "120" with installed 110 shows the upgrade dialog with "110";
                // equal versions do not block.
                if (versionCode > packageInfo.versionCode) {
                    checkUpgradeDialog(DIALOG_APP_UPDATE, activity, model,
                            "" + packageInfo.versionCode, commonJumpBehavior);
                    result = true;
                } else {
                    result = false;
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                checkUpgradeDialog(DIALOG_APP_INSTALL, activity, model, "",
                        commonJumpBehavior);
                result = true;
            } catch (Exception e) {
                e.printStackTrace();
                result = false;
            }
        }

        return result;
    }


    /**
     * jump page
     * @param activity current activity
     * @param model burrowModel
     * @param appendParams Map
     */
    public static void jumpToPage(Activity activity, BurrowModel model,
            Map<String, String> appendParams) {
        // Overloads without powerGrade use POWER_ROM, so both the ROM and the app checks run; null
        // handler and dialog fall back to defaults in the factory.
        JumpProxyUtil.jumpToPage(activity, model,
                appendParams, null, POWER_ROM, null, null);
    }

    /**
     * 直接支持整体替换升级框 下载框等快速接入
     * @param activity current activity
     * @param model burrowModel
     * @param appendParams Map
     * @param commomJump ICommomJump
     * @param commonDialog  ICommonDialog
     */
    public static void jumpToPage(Activity activity, BurrowModel model,
            Map<String, String> appendParams , ICommomJump commomJump,ICommonDialog commonDialog) {
        JumpProxyUtil.jumpToPage(activity, model,
                appendParams, null, POWER_ROM, commomJump, commonDialog);
    }

    /**
     * 直接支持整体替换升级框 下载框等快速接入 + action
     * @param activity current activity
     * @param model burrowModel
     * @param appendParams Map
     * @param commonJumpBehavior ICommonJumpBehavior
     * @param commomJump ICommomJump
     * @param commonDialog  ICommonDialog
     */
    public static void jumpToPage(Activity activity, BurrowModel model,
            Map<String, String> appendParams ,ICommonJumpBehavior commonJumpBehavior, ICommomJump commomJump,ICommonDialog commonDialog) {
        JumpProxyUtil.jumpToPage(activity, model,
                appendParams, commonJumpBehavior, POWER_ROM, commomJump, commonDialog);
    }
    /**
     * 动作
     * @param activity current activity
     * @param model burrowModel
     * @param appendParams Map
     * @param commonJumpBehavior ICommonJumpBehavior
     */
    public static void jumpToPage(Activity activity, BurrowModel model,
            Map<String, String> appendParams, ICommonJumpBehavior commonJumpBehavior) {
        JumpProxyUtil.jumpToPage(activity, model,
                appendParams, commonJumpBehavior, POWER_ROM,null ,null);
    }

    
    //自定义顶层安装及升级效验规则(ROM，app等)
    public static final int POWER_NULL = -1;
    /**
     * powerGrade values: POWER_NULL skips both checks, POWER_APK runs only the app check,
     * POWER_ROM runs the ROM check and then the app check.
     */
    public static final int POWER_APK = 0;
    public static final int POWER_ROM = 1;
     //自定义升级框及确定动作
    public static final int DIALOG_ROM_UPDATE = 3;
    /**
     * Dialog types passed to CommonJumpModel and the behaviour callbacks.
     */
    public static final int DIALOG_APP_INSTALL = 4;
    public static final int DIALOG_APP_UPDATE = 5;

    /**
     * 效验规则
     * @param activity current activity
     * @param model burrowModel
     * @param appendParams Map
     * @param powerGrade int powerGrade ：-1 ，不做ROM以及APP校验 0，ROM不做效验，APP校验 1，ROM以及APP校验
     * @param commomJump ICommomJump
     * @param commonDialog  ICommonDialog
     */
    public static void jumpToPage(Activity activity, BurrowModel model,
            Map<String, String> appendParams,int powerGrade, ICommomJump commomJump, ICommonDialog commonDialog) {
        JumpProxyUtil.jumpToPage(activity, model,
                appendParams, null, powerGrade, commomJump, commonDialog);
    }

    /**
     * 效验规则
     * @param activity current activity
     * @param model burrowModel
     * @param appendParams Map
     * @param powerGrade int powerGrade ：-1 ，不做ROM以及APP校验 0，ROM不做效验，APP校验 1，ROM以及APP校验
     */
    public static void jumpToPage(Activity activity, BurrowModel model, Map<String, String> appendParams,int powerGrade) {
        JumpProxyUtil.jumpToPage(activity, model, appendParams, null, powerGrade, null, null);
    }

    /**
     * 效验规则 + 动作 + 替换升级框及下载框
     * @param activity current activity
     * @param model burrowModel
     * @param appendParams Map
     * @param commonJumpBehavior ICommonJumpBehavior
     * @param powerGrade int powerGrade ：-1 ，不做ROM以及APP校验 0，ROM不做效验，APP校验 1，ROM以及APP校验
     * @param commomJump ICommomJump
     * @param commonDialog  ICommonDialog
     */
    public static void jumpToPage(Activity activity, BurrowModel model, Map<String, String> appendParams,ICommonJumpBehavior commonJumpBehavior,
            int powerGrade, ICommomJump commomJump, ICommonDialog commonDialog) {
        // A null model, a null activity or a finishing activity returns at once: no init, no
        // callbacks, no jump.
        if (null == model || activity == null || activity.isFinishing()) {
            return;
        }
        // Done on every call, so a custom handler or dialog from an earlier call is replaced by
        // defaults when null is passed.
        JumpDialogFactory.getInstance().init(commomJump, commonDialog);
        boolean jumpInterceptive = false;
        // Values other than the three constants behave like POWER_NULL and jump without checks.
        switch (powerGrade) {
        case POWER_NULL:
            break;
        case POWER_APK:
            jumpInterceptive = isAppNeedInstall(activity, model,commonJumpBehavior);
            break;
        case POWER_ROM:
            jumpInterceptive = compareRomUTC(activity, model,commonJumpBehavior);
            // The app check runs only when the ROM check did not block, so one call shows at most
            // one dialog.
            if (!jumpInterceptive) {
                jumpInterceptive = isAppNeedInstall(activity, model,commonJumpBehavior);
            }
            break;
        default:break;
        }
        // onJumpBefore and onJumpAfter fire only around a real jump, never when a check blocked
        // it.
        if(!jumpInterceptive){
            if(commonJumpBehavior != null){
                commonJumpBehavior.onJumpBefore(model);
            }
            ServerBurrowTools.burrowToPage(model, appendParams);
            if(commonJumpBehavior != null){
                commonJumpBehavior.onJumpAfter(model);
            }
        }
    }

}
