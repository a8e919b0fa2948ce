/*
 * Launches settings-related screens and keeps a list of voice content providers, filtered down to
 * the apps that are installed. Each launcher takes a context and an optional intent. It reuses the
 * caller's intent or makes a fresh one, points it at an action or activity class, and adds
 * FLAG_ACTIVITY_NEW_TASK when the context is not an Activity. initVoiceCP fetches the provider
 * list on a pool thread, caches its JSON in MuiCache and stores it in voiceCP. getAllCPApps then
 * turns it into cpLists, which is reported through Callback. getCacheCpLists does the same from
 * the built-in JSON into cpCacheLists and also overwrites voiceCP, so whichever path ran last
 * decides what getVoiceCP returns.
 */
package com.cyvenor.setting.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.cyvenor.setting.ui.about.contact.ContactActivity;
import com.cyvenor.setting.ui.about.devices.DevicesActivity;
import com.cyvenor.setting.ui.network.wifi.activity.PasswordInputActivity;
import com.cyvenor.setting.ui.network.wifi.activity.WifiConfigActivity;
import com.cyvenor.setting.ui.request.VoiceCPListRequest;
import com.cyvenor.setting.ui.request.bean.VoiceCP;
import com.cyvenor.tv.base.core.ContextProvider;
import com.cyvenor.tv.base.network.ErrorObject;
import com.cyvenor.tv.base.network.MgtvBaseParameter;
import com.cyvenor.tv.base.network.ResultObject;
import com.cyvenor.tv.base.network.TaskCallback;
import com.cyvenor.tv.lib.network.wapper.MgtvParameterWrapper;
import com.cyvenor.tvos.base.utils.LogEx;
import com.cyvenor.tvos.base.utils.ThreadUtil;
import com.cyvenor.tvos.bridge.cache.MuiCache;

import java.util.ArrayList;
import java.util.List;

public class UIApiManager {

    private static final String TAG = "UIApiManager";

    /**
     * Implicit action used by startWifiListActivity; if nothing on the device handles it,
     * startActivity throws ActivityNotFoundException, which that method catches and prints.
     */
    private static final String SETTING_WIFI_ACTION = "com.cyvenor.mui.setting.wifi";

    /**
     * Action used by startUpgradeCheckActivity, which has no try block, so an unresolved action
     * throws to its caller.
     */
    private static final String UPGRADE_UI_ACTION = "com.cyvenor.mui.upgrade.activity";

    /**
     * Shared provider list and the only input of getAllCPApps. It is written by initVoiceCP with
     * the server result and by getCacheCpLists with the built-in JSON, so the later call wins.
     */
    private static VoiceCP voiceCP;

    /**
     * Installed subset from the most recent successful initVoiceCP; it stays null until one
     * succeeds.
     */
    private static List<VoiceCP.CpList> cpLists;
    /**
     * Installed subset from the built-in list, rebuilt on each getCacheCpLists call; if a call
     * fails, the value from an earlier call is kept.
     */
    private static List<VoiceCP.CpList> cpCacheLists;

    public static final int REQUEST_CODE_VOICE_PLAYER = 0;

    public static boolean isShowDialog = false;


    // Built-in default CP list, used by getCacheCpLists()
    private static String cacheDefault = "{\n" +
            "\t\"cpList\": [{\n" +
            "\t\t\"appIcon\": \"http://2img.cdn.example/ottmiddleware/upload/2019/01/11/20190111123128.png\",\n" +
            "\t\t\"cpAppPackName\": \"com.cyvenor.tv\",\n" +
            "\t\t\"cpName\": \"芒果TV\",\n" +
            "\t\t\"uniCpId\": \"0\"\n" +
            "\t}, {\n" +
            "\t\t\"appIcon\": \"http://0img.cdn.example/ottmiddleware/upload/2019/01/11/20190111123338.png\",\n" +
            "\t\t\"cpAppPackName\": \"com.xiaodianshi.tv.yst\",\n" +
            "\t\t\"cpName\": \"云视听小电视\",\n" +
            "\t\t\"uniCpId\": \"1000011\"\n" +
            "\t}, {\n" +
            "\t\t\"appIcon\": \"http://0img.cdn.example/ottmiddleware/upload/2019/01/11/20190111123325.png\",\n" +
            "\t\t\"cpAppPackName\": \"com.xiaodianshi.tv.yst\",\n" +
            "\t\t\"cpName\": \"云视听小电视\",\n" +
            "\t\t\"uniCpId\": \"1000010\"\n" +
            "\t}, {\n" +
            "\t\t\"appIcon\": \"http://2img.cdn.example/ottmiddleware/upload/2019/01/11/20190111123311.png\",\n" +
            "\t\t\"cpAppPackName\": \"\",\n" +
            "\t\t\"cpName\": \"快乐购\",\n" +
            "\t\t\"uniCpId\": \"1000009\"\n" +
            "\t}, {\n" +
            "\t\t\"appIcon\": \"http://1img.cdn.example/ottmiddleware/upload/2019/01/11/20190111123246.png\",\n" +
            "\t\t\"cpAppPackName\": \"com.moretv.android\",\n" +
            "\t\t\"cpName\": \"电视猫\",\n" +
            "\t\t\"uniCpId\": \"1000007\"\n" +
            "\t}, {\n" +
            "\t\t\"appIcon\": \"http://4img.cdn.example/ottmiddleware/upload/2019/01/11/20190111123232.png\",\n" +
            "\t\t\"cpAppPackName\": \"com.gitvvideo.mango\",\n" +
            "\t\t\"cpName\": \"银河奇异果\",\n" +
            "\t\t\"uniCpId\": \"1000005\"\n" +
            "\t}, {\n" +
            "\t\t\"appIcon\": \"http://4img.cdn.example/ottmiddleware/upload/2019/01/11/20190111123219.png\",\n" +
            "\t\t\"cpAppPackName\": \"com.pplive.atv\",\n" +
            "\t\t\"cpName\": \"CIBN聚精彩\",\n" +
            "\t\t\"uniCpId\": \"1000004\"\n" +
            "\t}, {\n" +
            "\t\t\"appIcon\": \"http://2img.cdn.example/ottmiddleware/upload/2019/01/11/20190111123154.png\",\n" +
            "\t\t\"cpAppPackName\": \"com.cibn.tv\",\n" +
            "\t\t\"cpName\": \"CIBN酷喵\",\n" +
            "\t\t\"uniCpId\": \"1000002\"\n" +
            "\t},  {\n" +
            "\t\t\"appIcon\": \"http://4img.cdn.example/ottmiddleware/upload/2019/01/11/20190111123140.png\",\n" +
            "\t\t\"cpAppPackName\": \"com.pptv.tvsports.preinstall\",\n" +
            "\t\t\"cpName\": \"CIBN聚体育\",\n" +
            "\t\t\"uniCpId\": \"1000001\"\n" +
            "\t}, {\n" +
            "\t\t\"appIcon\": \"\",\n" +
            "\t\t\"cpAppPackName\": \"com.pplive.atv\",\n" +
            "\t\t\"cpName\": \"CIBN聚精彩\",\n" +
            "\t\t\"uniCpId\": \"10000012\"\n" +
            "\t}, {\n" +
            "\t\t\"appIcon\": \"\",\n" +
            "\t\t\"cpAppPackName\": \"com.sohuott.tv.vod\",\n" +
            "\t\t\"cpName\": \"云视听悦厅TV\",\n" +
            "\t\t\"uniCpId\": \"10000013\"\n" +
            "\t}, {\n" +
            "\t\t\"appIcon\": \"http://3img.cdn.example/ottmiddleware/upload/2019/01/11/20190111123206.png\",\n" +
            "\t\t\"cpAppPackName\": \"\",\n" +
            "\t\t\"cpName\": \"4K花园\",\n" +
            "\t\t\"uniCpId\": \"1000003\"\n" +
            "\t}]\n" +
            "}";

    /**
     * The icon arrays below and SETTING_TAG each hold one entry at index 0; the select and
     * background arrays reuse the same 160x160 drawable.
     */
    public static final int[] array_icon = {
            R.drawable.icon_100x100_settings
    };

    public static final int[] array_icon_select = {
            R.drawable.icon_160x160_settings
    };

    public static final int[] array_icon_select_bg = {
            R.drawable.icon_160x160_settings
    };

    public static final int[] array_icon_fragment_bg = {
            R.drawable.icon_160x160_settings
    };

    public static final String[] SETTING_TAG = {
            "VOICE"
    };


    /**
     * Opens the platform Settings screen. A passed intent is changed in place: its action is
     * replaced, and for a non-Activity context setFlags replaces every flag it had. Only this
     * launcher shows a toast when startActivity throws.
     */
    public static void startSystemSettingActivity(Context context, Intent intent) {
        LogEx.i(TAG, "startNetworkMainActivity");
        if (context == null) {
            return;
        }
        try {
            Intent i;
            if (intent != null) {
                i = intent;
                intent.getExtras();
            } else {
                i = new Intent();
            }
            // A context that is not an Activity has no task to launch into, so Android needs
            // FLAG_ACTIVITY_NEW_TASK or startActivity fails; both branches set the same action.
            if (context instanceof Activity) {
                i.setAction(Settings.ACTION_SETTINGS);
            } else {
                i.setAction(Settings.ACTION_SETTINGS);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(i);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, "系统设置打开失败", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Same pattern as startSystemSettingActivity but with SETTING_WIFI_ACTION, and failures are
     * only printed, with no message to the user.
     */
    public static void startWifiListActivity(Context context, Intent intent) {
        LogEx.i(TAG, "startWifiListActivity");
        if (context == null) {
            return;
        }
        try {
            Intent i;
            if (intent != null) {
                i = intent;
                intent.getExtras();
            } else {
                i = new Intent();
            }
            if (context instanceof Activity) {
                i.setAction(SETTING_WIFI_ACTION);
            } else {
                i.setAction(SETTING_WIFI_ACTION);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(i);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Explicit launch of PasswordInputActivity. Unlike most launchers here it has no try block, so
     * any exception from startActivity reaches the caller.
     */
    public static void startInputPasswordActivity(Context context, Intent intent) {
        LogEx.i(TAG, "startWifiListActivity");
        if (context == null) {
            return;
        }
        Intent i;
        if (intent != null) {
            i = intent;
            intent.getExtras();
        } else {
            i = new Intent();
        }
        if (context instanceof Activity) {
            i.setClass(context, PasswordInputActivity.class);
        } else {
            i.setClass(context, PasswordInputActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(i);
    }

    /**
     * Explicit launch of WifiConfigActivity. A passed intent keeps its extras, because only its
     * component and, for non-Activity contexts, its flags are overwritten.
     */
    public static void startWifiConfigActivity(Context context, Intent intent) {
        LogEx.i(TAG, "startWifiConfigActivity");
        if (context == null) {
            return;
        }
        try {
            Intent i;
            if (intent != null) {
                i = intent;
            } else {
                i = new Intent();
            }
            if (context instanceof Activity) {
                i.setClass(context, WifiConfigActivity.class);
            } else {
                i.setClass(context, WifiConfigActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(i);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * No try block: if no activity handles UPGRADE_UI_ACTION, ActivityNotFoundException propagates
     * to the caller.
     */
    public static void startUpgradeCheckActivity(Context context, Intent intent) {
        LogEx.i(TAG, "startUpgradeCheckActivity");
        if (context == null) {
            return;
        }
        Intent i;
        if (intent != null) {
            i = intent;
        } else {
            i = new Intent();
        }
        if (context instanceof Activity) {
            i.setAction(UPGRADE_UI_ACTION);
        } else {
            i.setAction(UPGRADE_UI_ACTION);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(i);
    }

    /**
     * Explicit launch of ContactActivity with the same flag rule and caught exceptions as the
     * other launchers.
     */
    public static void startContactActivity(Context context, Intent intent) {
        LogEx.i(TAG, "startContactActivity");
        if (context == null) {
            return;
        }
        try {
            Intent i;
            if (intent != null) {
                i = intent;
            } else {
                i = new Intent();
            }
            if (context instanceof Activity) {
                i.setClass(context, ContactActivity.class);
            } else {
                i.setClass(context, ContactActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(i);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The null check sits inside the try, unlike the other launchers; the result is the same quiet
     * return.
     */
    public static void startFeedBackActivity(Context context, Intent intent) {

        try {
            LogEx.i(TAG, "startFeedBackActivity");
            if (context == null) {
                return;
            }
            Intent i;
            if (intent != null) {
                i = intent;
            } else {
                i = new Intent();
            }
            // The target is another package's activity named only by strings, so nothing checks it
            // at build time; if it is absent, startActivity throws and the catch below prints it.
            i.setClassName("com.cyvenor.mgui", "com.cyvenor.mui.feedbackui.activity.FeedbackActivity");
            // Same effect as the two-branch form in the other launchers, with the shared
            // setClassName done once before the branch.
            if (!(context instanceof Activity)) {
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(i);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Explicit launch of DevicesActivity following the same intent reuse and flag rule as the
     * launchers above.
     */
    public static void startDevicesActivity(Context context, Intent intent) {
        LogEx.i(TAG, "startDevicesActivity");
        if (context == null) {
            return;
        }
        try {
            Intent i;
            if (intent != null) {
                i = intent;
                intent.getExtras();
            } else {
                i = new Intent();
            }
            if (context instanceof Activity) {
                i.setClass(context, DevicesActivity.class);
            } else {
                i.setClass(context, DevicesActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(i);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Null before any list is loaded; it holds the built-in list if getCacheCpLists ran after
     * initVoiceCP.
     */
    public static VoiceCP getVoiceCP() {
        return voiceCP;
    }

    public static void setVoiceCP(VoiceCP voiceCP) {
        UIApiManager.voiceCP = voiceCP;
    }

    /**
     * Null until initVoiceCP succeeds. It returns the stored list object itself, so a caller
     * changing it changes what later callers see.
     */
    public static List<VoiceCP.CpList> getCpLists() {
        return cpLists;
    }

    /**
     * Parses cacheDefault with fastjson into VoiceCP and stores it through setVoiceCP, replacing
     * any server result. It then filters the entries to installed apps using the application
     * context. It runs synchronously on the caller's thread and queries PackageManager.
     */
    public static List<VoiceCP.CpList> getCacheCpLists() {
        String array = cacheDefault;
        LogEx.i(TAG, "array:" + array);
        try {
            VoiceCP result = JSONObject.parseObject(array, VoiceCP.class);
            LogEx.i(TAG, "voiceCP" + result);
            setVoiceCP(result);
            cpCacheLists = getAllCPApps(ContextProvider.getApplicationContext());
            LogEx.i(TAG, "cpCacheLists" + cpCacheLists);

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cpCacheLists;
    }


    /**
     * Returns at once; the request is built and run on a pool thread, and callback gets the result
     * later. context is used by getAllCPApps to query packages, so it must be non-null when the
     * server returns a list. callback may be null, and each outcome below calls one of its
     * methods.
     */
    public static void initVoiceCP(Context context, final Callback callback) {
        ThreadUtil.getThreadPoolObject().execute(new Runnable() {
            @Override
            public void run() {
                MgtvBaseParameter params = new MgtvParameterWrapper();
                VoiceCPListRequest cpListRequest = new VoiceCPListRequest(
                        new TaskCallback<VoiceCP>() {
                            @Override
                            public void onSuccess(ResultObject<VoiceCP> resultObject) {
                                LogEx.i(TAG, "resultObject:" + resultObject);
                                if (resultObject != null) {
                                    LogEx.i(TAG, "result" + resultObject.getResult());
                                    if (resultObject.getResult() != null) {
                                        try {
                                            // The result is turned back into JSON and stored under
                                            // key "cpList" before the in-memory state changes; a
                                            // serialisation error only skips the cache write, and
                                            // the list is still applied.
                                            String array = JSONObject.toJSONString(resultObject.getResult());
                                            LogEx.i(TAG, "array" + array);
                                            MuiCache.get(ContextProvider.getApplicationContext()).put("cpList", array);

                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        // Must come before getAllCPApps, which reads the list
                                        // through getVoiceCP.
                                        setVoiceCP(resultObject.getResult());
                                        cpLists = getAllCPApps(context);
                                        if (callback != null) {
                                            callback.onSuccess(cpLists);
                                        }
                                    } else {
                                        // A response with no result body counts as failure, just
                                        // like a null response or a transport error.
                                        if (callback != null) {
                                            callback.onFailure();
                                        }
                                    }
                                } else {
                                    if (callback != null) {
                                        callback.onFailure();
                                    }
                                }
                            }

                            @Override
                            public void onFailure(ErrorObject errorObject, String s) {
                                LogEx.e(TAG, "errorObject:" + errorObject);
                                LogEx.e(TAG, "s:" + s);
                                if (callback != null) {
                                    callback.onFailure();
                                }
                            }
                        }, params );
                cpListRequest.execute();
            }
        });
    }

    // Returns the CP entries whose package is installed, with their app icons set
    private static List<VoiceCP.CpList> getAllCPApps(Context context) {
        // With no voiceCP or a null cpList, the method returns an empty list, never null.
        List<VoiceCP.CpList> array = null;
        if (getVoiceCP() != null) {
            array = getVoiceCP().getCpList();
        }
        List<VoiceCP.CpList> allapp = null;
        if (allapp != null) {
            allapp.clear();
        } else {
            allapp = new ArrayList<>();
        }
        if (array != null) {
            // getInstalledPackages(0) returns all installed packages without extra details, and
            // every provider entry is compared against each of them, so the work is entries times
            // packages.
            PackageManager pManager = context.getPackageManager();
            List<PackageInfo> paklist = pManager.getInstalledPackages(0);
            for (int i = 0; i < array.size(); i++) {
                VoiceCP.CpList m = array.get(i);
                String packageName = m.getCpAppPackName();
                // Entries with an empty or null package name are skipped, so the built-in entries
                // without a package never appear in the result.
                if (!TextUtils.isEmpty(packageName)) {
                    for (PackageInfo pk : paklist) {
                        if (pk != null && packageName.equals(pk.packageName)) {
                            // contains relies on CpList.equals and keeps the same entry from being
                            // added twice; the result follows cpList order. Example: the built-in
                            // list has twelve entries, two with empty package names. If exactly
                            // one listed package is installed, the result has one element carrying
                            // that app's icon.
                            if (!allapp.contains(m)) {
                                // The icon is set on the entry object itself, so the matching
                                // entry inside voiceCP's list gets the icon too.
                                m.setPackIcon(pk.applicationInfo.loadIcon(pManager));
                                allapp.add(m);
                            }

                        }
                    }

                }

            }
        }
        return allapp;
    }

    /**
     * Result channel for initVoiceCP; onSuccess gets the installed subset, which may be empty.
     */
    public interface Callback {
        void onSuccess(List<VoiceCP.CpList> cpLists);
        void onFailure();
    }


}
