/*
 * Answers voice-feature questions: whether the voice app package is installed, which device models
 * treat voice as switchable, and whether a system property turns voice off. A private helper reads
 * a boolean from that package's shared preferences and returns false on any failure.
 */
package com.cyvenor.tvos.base.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class VoiceUtils {
    private static final String TAG = "VoiceUtils";
    private static final String VOICE_PACKAGE_NAME = "com.cyvenor.voice";
    private static final String VOICE_SETTIING_SP_NAME = "settingpreference";
    public static final String KEY_VOICE_SWTICH = "voice_switch";
    public static final String KEY_VOICE_UI = "voice_ui";
    public static final String KEY_VOICE_REMOTE_CONTROL = "voice_rc";


    /**
     * Returns false when key is empty, when context is null, when the voice package's context
     * cannot be created (for example because it is not installed), or when the read throws. Every
     * path logs the key and the value it returns.
     */
    private static boolean getBooleanDefaultFalseValue(Context context,String key) {
        boolean value=false;
        if(TextUtils.isEmpty(key)||context == null){
            LogEx.i(TAG,"key:"+key+",getStringSPFromVoiceSetting:"+value);
            return value;
        }
        Context mContext = null;
        try {
            mContext = context.createPackageContext(VOICE_PACKAGE_NAME, Context.CONTEXT_IGNORE_SECURITY);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mContext == null) {
            LogEx.i(TAG,"key:"+key+",getStringSPFromVoiceSetting:"+value);
            return value;
        }
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(VOICE_SETTIING_SP_NAME,
                Context.MODE_WORLD_READABLE | Context.MODE_MULTI_PROCESS);
        try {
            value = sharedPreferences.getBoolean(key, false);
            LogEx.i(TAG,"key:"+key+",getStringSPFromVoiceSetting:"+value);
        } catch (Exception e) {
            e.printStackTrace();
            LogEx.i(TAG,"key:"+key+",getStringSPFromVoiceSetting:"+value);   
        }
        return value;
    }

    public static boolean getVoiceIconShowStatus(Context context) {
       return AppUtils.isAppInstalled(context, VOICE_PACKAGE_NAME);
    }

    /**
     * Returns true for every model except the two listed, which are matched case-insensitively. A
     * null model also gives true, because equalsIgnoreCase(null) is false.
     */
    public static boolean isRemoteControllerVoice(String model) {
        return !isRemoteVoiceModel(model);
    }

    private static boolean isRemoteVoiceModel(String model) {
        return "NunaiM1".equalsIgnoreCase(model) || "NunaiMax".equalsIgnoreCase(model);
    }

    public static boolean isSupportVoiceSwitch(String model) {
        return isRemoteVoiceModel(model);
    }
    
    public static boolean getVoiceSwitchStatus() {
        // Only the exact string "false" disables voice. A missing property reads as "true", and
        // any other value also counts as on.
        String value = SystemPropUtil.getProperty("persist.sys.device.aispeech","true");
        LogEx.i(TAG, "isVoiceStatusOff:" + value);
        return !"false".equals(value);
    }

}
