/*
 * Static helpers that open device pages: feedback, play settings, network settings and the home
 * screen. Most of them try a preferred route first. Only when that route reports failure do they
 * start an explicit package-and-activity intent. For feedback the preferred route is the
 * device-info manager; for play and system network settings it is the setting URIs. Every launch
 * goes through StartPageUtils.
 */
package com.cyvenor.tv.lib.jumper.common;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.cyvenor.tv.base.core.AppUtils;
import com.cyvenor.tv.base.core.ContextProvider;
import com.cyvenor.tv.base.core.StartPageUtils;
import com.cyvenor.tvos.middle.api.IDeviceInfoManager;
import com.cyvenor.tvos.middle.databiz.DeviceInfoManager;

public class OSJumper {

    private static final String TAG = "OSJumper";

    /**
     * Both URIs go to StartPageUtils.startActivityByUri, and a false return from it triggers the
     * explicit-intent fallback.
     */
    private static final String NEW_NETWORK_SETTING_URI = "mgtv://setting/main?tag=NETWORK&title=网络设置";
    private static final String NEW_PLAY_SETTING_URI = "mgtv://setting/main?tag=PLAY&title=播放设置";

    private static final String KEY_EXTRA_TYPE = "type";
    /**
     * Sent as the "type" extra to the setting app's main activity in the play-settings fallback.
     */
    private static final int FRAGMENT_PREFERENCE = 6;

    private static final String COMMON_SETTING_PACKAGE = "com.android.settings";
    private static final String COMMON_NETWORK_SETTING_CLASS = "com.android.settings.WirelessSettings";
    private static final String NETWORK_SETTING_ACTIVITY_NAME = "com.cyvenor.setting.SystemSettingActivity";

    private static final String SETTING_PACKAGE_NAME = "com.cyvenor.setting";
    private static final String PLAY_ACTIVITY_NAME = "com.cyvenor.setting.MainActivity";

    private static final String FEEDBACK_PACKAGE_NAME = "com.cyvenor.mgui";

    private static final String FEEDBACK_ACTIVITY_NAME = "com.cyvenor.mui.feedbackui.activity.FeedbackActivity";

    private static final String OS_PACKAGE_NAME = "com.cyvenor.mgui";
    private static final String OS_HOME_ACTIVITY_NAME = "com.cyvenor.tvos.launcher.HomeActivity";

    /**
     * 跳转到反馈界面
     * 
     * @param context 上下文对象
     */
    public static void gotoFeedBackPage(Context context) {

        // A true result means the device manager has already opened feedback, and only false
        // starts the explicit activity. The context is used as given here, with no
        // application-context substitute.
        boolean jumpSucFlag = DeviceInfoManager.getInstance(context)
                .jumptoTargetApp(IDeviceInfoManager.DeviceJumpEnum.FEEDBACK);

        // 如果deviceInfo管理器调用反馈接口成功不走这段跳转逻辑
        if (!jumpSucFlag) {
            Intent intent = new Intent();
            intent.setClassName(FEEDBACK_PACKAGE_NAME, FEEDBACK_ACTIVITY_NAME);
            // FLAG_ACTIVITY_NEW_TASK lets this start work from a non-Activity context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            StartPageUtils.startActivityByIntent(intent, context);
        }
    }

    /**
     * 跳转到设置的播放设置的界面
     * 
     * @param context 上下文对象
     */
    public static void gotoPlaySettingPage(Context context) {
        // A null context is replaced by the application context so the fallback intent can still
        // start; the URI attempt takes no context at all.
        if (null == context) {
            context = ContextProvider.getApplicationContext();
        }
        // 新设置页面打不开时，跳转原程序播放器参数设置界面
        if (!StartPageUtils.startActivityByUri(Uri.parse(NEW_PLAY_SETTING_URI))) {
            Intent intent = new Intent();
            intent.setClassName(SETTING_PACKAGE_NAME, PLAY_ACTIVITY_NAME);
            intent.putExtra(KEY_EXTRA_TYPE, FRAGMENT_PREFERENCE);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            StartPageUtils.startActivityByIntent(intent, context);
        }
    }

    /**
     * 网络设置界面
     */
    public static void gotoNetworkSettingPage(Context context) {
        // When AppUtils.isNuNaiFlavor() is true, the system network page route is used instead of
        // the platform wireless settings.
        if (AppUtils.isNuNaiFlavor()) {
            gotoSystemNetworkSettingPage(context);
        } else {
            Intent intent;
            // GINGERBREAD_MR1 is API 10. API 11 and above use the platform
            // ACTION_WIRELESS_SETTINGS action, while older devices target an explicit component in
            // the settings package with a VIEW action.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
                intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
            } else {
                intent = new Intent();
                ComponentName comp = new ComponentName(COMMON_SETTING_PACKAGE,
                        COMMON_NETWORK_SETTING_CLASS);
                intent.setComponent(comp);
                intent.setAction("android.intent.action.VIEW");
            }

            // The context is passed on unchanged here, with no application-context substitute.
            StartPageUtils.startActivityByIntent(intent, context);
        }
    }

    /**
     * 系统级网络和wifi设置页面
     */
    public static void gotoSystemNetworkSettingPage(Context context) {
        if (null == context) {
            context = ContextProvider.getApplicationContext();
        }

        // 跳转系统级网络和wifi设置页面
        if (!StartPageUtils.startActivityByUri(Uri.parse(NEW_NETWORK_SETTING_URI))) {
            // The fallback starts SystemSettingActivity in the setting package, without flags or
            // extras.
            Intent intent = new Intent();
            intent.setClassName(SETTING_PACKAGE_NAME, NETWORK_SETTING_ACTIVITY_NAME);
            StartPageUtils.startActivityByIntent(intent, context);
        }
    }

    /**
     * 跳转到home界面
     */
    public static void gotoDeskHomePage() {

        // The method takes no context and always launches from the application context, which is
        // why FLAG_ACTIVITY_NEW_TASK is added.
        Intent intent = new Intent();
        intent.setClassName(OS_PACKAGE_NAME, OS_HOME_ACTIVITY_NAME);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        StartPageUtils.startActivityByIntent(intent, ContextProvider.getApplicationContext());
    }
}
