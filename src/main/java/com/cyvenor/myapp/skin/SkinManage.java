/*
 * Holds a process-wide SkinManage that stays null until init runs. getSkin picks JmgoSkin or
 * DefaultSkin on first use from the device chip model and keeps that choice.
 */
package com.cyvenor.myapp.skin;

import android.content.Context;

import com.cyvenor.tvos.middle.databiz.DeviceInfoManager;

public class SkinManage {

    private static Context sContext;

    private volatile ISkin mISkin;

    private static SkinManage sSkinManage;

    public static void init(Context context) {
        sContext = context;
        sSkinManage = new SkinManage();
    }

    public static SkinManage getInstance() {
        return sSkinManage;
    }

    public ISkin getSkin() {
        if (mISkin == null) {
            mISkin = getSkinByOsSystem();
        }
        return mISkin;
    }

    private ISkin getSkinByOsSystem() {
        synchronized(this) {
            String chileModel = DeviceInfoManager.getInstance(sContext).getChipModel();
            // Only the exact strings T866 and 3751 select JmgoSkin; a null or any other chip model
            // gives DefaultSkin.
            boolean isJmgoSys = "T866".equals(chileModel) || "3751".equals(chileModel);

            return isJmgoSys ? new JmgoSkin(sContext) : new DefaultSkin(sContext);
        }
    }
}
