/*
 * Process-wide store of pending upgrade info, mapping each package name to its upgrade description
 * as a JSON string. Entries are added or replaced by updateList, dropped directly or by
 * checkAndRemoveByPkg once the installed version has caught up, and joined into one JSON array
 * string by getUpgradeListStr. initContenx must run before checkAndRemoveByPkg, which needs the
 * context to read the local version code.
 */
package com.cyvenor.apkmanager.appupgrade;

import android.content.Context;
import android.text.TextUtils;

import com.cyvenor.apkmanager.util.JsonUtil;
import com.cyvenor.apkmanager.util.NLog;
import com.cyvenor.apkmanager.util.VersionUtils;

import java.io.Serializable;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Description: 更新名单Data Helper
 */
public class AppUpgradeDataHelper implements Serializable
{
    private Context mContext;

    public static class AppUpDataHelperHolder
    {
        public static AppUpgradeDataHelper _Instance = new AppUpgradeDataHelper();
    }

    public static AppUpgradeDataHelper getInstance()
    {
        return AppUpDataHelperHolder._Instance;
    }

    private ConcurrentHashMap<String, String> mConcurrentHashMap = new ConcurrentHashMap<>(8);

    /**
     * Only the first context is kept; later calls are ignored.
     */
    public void initContenx(Context context)
    {
        if (mContext == null)
        {
            mContext = context;
        }
    }

    public void updateList(String pkgName, String appUpgradeInfo)
    {
        mConcurrentHashMap.put(pkgName, appUpgradeInfo);
    }

    public void removeItemByPkg(String pkgName)
    {
        mConcurrentHashMap.remove(pkgName);
    }

    public void checkAndRemoveByPkg(String pkgName)
    {
        NLog.d(AppUpgradeConstants.TAG, "checkAndRemoveByPkg pkg = " + pkgName);
        int loaclVer = VersionUtils.getVersionCode(mContext, pkgName);
        // A local version code of 0 removes the entry without looking at its data.
        if (loaclVer == 0)
        {
            mConcurrentHashMap.remove(pkgName);
        }
        else
        {
            String appUpgradeStr = mConcurrentHashMap.get(pkgName);
            if (!TextUtils.isEmpty(appUpgradeStr))
            {
                AppUpgradeInfo appUpgradeInfo = JsonUtil.parseJsonStringToBean(appUpgradeStr, AppUpgradeInfo.class);
                if (appUpgradeInfo != null)
                {
                    if (!TextUtils.isEmpty(appUpgradeInfo.getNewAppVer()))
                    {
                        try
                        {
                            // Runs only when newAppVer is non-empty. With installed code 120, a
                            // stored newAppCode of "118" or "120" removes the entry and "121"
                            // keeps it; a code that does not parse is logged and the entry is
                            // kept.
                            int lineAppVerCode = Integer.valueOf(appUpgradeInfo.getNewAppCode());
                            if (loaclVer >= lineAppVerCode)
                            {
                                NLog.d(AppUpgradeConstants.TAG, "checkAndRemoveByPkg remove pkg = " + pkgName);
                                mConcurrentHashMap.remove(pkgName);
                            }
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    public String getAppUpgradeInfo(String pkg)
    {
        return mConcurrentHashMap.get(pkg);
    }

    /**
     * Returns "" for an empty map, otherwise the stored strings joined with commas inside brackets
     * in the map's iteration order: entries {"a":1} and {"b":2} give [{"a":1},{"b":2}]. The
     * trailing comma is cut by copying all but the last character.
     */
    public String getUpgradeListStr()
    {
        String commandStr;

        StringBuilder stringBuilder = new StringBuilder();
        if (mConcurrentHashMap.isEmpty())
        {
            commandStr = "";
        }
        else
        {
            stringBuilder.append("[");
            Iterator entries = mConcurrentHashMap.entrySet().iterator();
            StringBuilder subStrB = new StringBuilder();
            while (entries.hasNext())
            {
                Map.Entry entry = (Map.Entry) entries.next();
                subStrB.append(entry.getValue());
                subStrB.append(",");
            }
            stringBuilder.append(subStrB.toString(), 0, subStrB.toString().length() - 1);
            stringBuilder.append("]");
            commandStr = stringBuilder.toString();
        }
        return commandStr;
    }
}
