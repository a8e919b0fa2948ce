/*
 * Keeps one process-wide copy of the app control list, read from the file AppControlListConstants
 * names and parsed into an AppControllBean, and answers per-package questions on whether install,
 * uninstall, start-up and icon display are allowed. The file is read when the singleton is first
 * built and again on each notifyDataChange call. Each refresh also rebuilds two package lists, one
 * for isIconShow "0" and one for isStartUp "0". The start-up and icon checks use these lists as a
 * quick filter before walking the full list, while the install and uninstall checks go straight to
 * getMangeListByPkg. A package found in no entry is allowed everything.
 */
package com.cyvenor.apkmanager.appcontrol;

import android.text.TextUtils;

import com.cyvenor.apkmanager.task.bean.AppControllBean;
import com.cyvenor.apkmanager.util.AppControlListConstants;
import com.cyvenor.apkmanager.util.FileUtil;
import com.cyvenor.apkmanager.util.JsonUtil;
import com.cyvenor.mx.network.sdk.NunaiosContextProvider;
import com.cyvenor.tvos.base.utils.LogEx;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 单例模式，应用管控名单单例
 * 多个类共用同一份管控名单数据，因此采用单例统一数据源。
 */
public class AppControlManager
{
    public static final String TAG = "AppControlManager";

    // 控名单数据
    private volatile AppControllBean mAppControllBean;

    /**
     * Packages whose app power has isIconShow "0", rebuilt on every refresh; null until a list has
     * been parsed, and then every package counts as shown.
     */
    private List<String> noShowIconList = null;

    /**
     * Same lifecycle as noShowIconList but for isStartUp "0"; isAppEnableStartUp returns true
     * straight away while it is null or lacks the package.
     */
    private List<String> noStartUpList = null;

    //实例由静态内部类持有，类加载过程保证线程安全，并且延迟加载。
    private AppControlManager()
    {
        // Runs the first file read, so the data is ready once getInstance returns; a read or parse
        // failure only logs and leaves the fields null.
        initData();
    }

    public static AppControlManager getInstance()
    {
        return AppControlManagerHolder._instance;
    }

    /**
     * Call after the list file changes; initData is synchronized, so two refreshes never
     * interleave.
     */
    public void notifyDataChange()
    {
        initData();
    }

    /**
     * 数据有变更时需要调用该接口刷新缓存
     */
    private synchronized void initData()
    {
        try
        {
            String resultString = FileUtil.readString(
                    AppControlListConstants.getAppManageListFile(NunaiosContextProvider.getApplicationContext())
                    , "UTF-8");
            // When the file content is empty nothing below runs, so the previously loaded bean and
            // lists stay in effect.
            if (!TextUtils.isEmpty(resultString))
            {
                mAppControllBean = JsonUtil.parseJsonStringToBean(resultString, AppControllBean.class);
                LogEx.d(TAG, "AppControllBean Data ready!");
                if (mAppControllBean != null)
                {
                    // Packages are gathered into temporary lists first, so an exception thrown
                    // during the scan is caught below before the live lists are touched, and they
                    // keep their old content.
                    List<String> tempNoShowList = new ArrayList<>();
                    List<String> tempNoStartList = new ArrayList<>();
                    for (AppControllBean.ManageListBean item : mAppControllBean.getManageList())
                    {
                        if (item != null && item.getAppPower() != null)
                        {
                            if ("0".equals(item.getAppPower().getIsIconShow()))
                            {
                                tempNoShowList.addAll(item.getPackNames());
                            }
                            if ("0".equals(item.getAppPower().getIsStartUp()))
                            {
                                tempNoStartList.addAll(item.getPackNames());
                            }
                        }
                    }
                    if (noShowIconList == null)
                    {
                        noShowIconList = new ArrayList<>();
                    }
                    else
                    {
                        noShowIconList.clear();
                    }
                    noShowIconList.addAll(tempNoShowList);

                    if (noStartUpList == null)
                    {
                        noStartUpList = new ArrayList<>();
                    }
                    else
                    {
                        noStartUpList.clear();
                    }
                    noStartUpList.addAll(tempNoStartList);
                }
            }
        }
        catch (Exception e)
        {
            LogEx.d(TAG, "getAppControllBean error " + e.getMessage());
        }
    }

    /**
     * Returns the app power of the entry whose packNames contains the package, or null when
     * nothing is loaded, the list is empty or no entry matches. The break leaves only the inner
     * loop, so when a package appears in several entries the last matching one wins: with entries
     * A and B both listing it, B's power is returned.
     */
    private AppControllBean.ManageListBean.AppPowerBean getMangeListByPkg(String packageName)
    {
        AppControllBean.ManageListBean.AppPowerBean mangeListBean = null;
        if (mAppControllBean == null || mAppControllBean.getManageList().isEmpty())
        {
            LogEx.d(TAG, "getAppControllBean == null or lis is empty  ");
            return null;
        }
        AppControllBean.ManageListBean currBean;
        for (int i = 0; i < mAppControllBean.getManageList().size(); i++)
        {
            currBean = mAppControllBean.getManageList().get(i);
            if (currBean.getPackNames() != null)
            {
                for (String pkg : currBean.getPackNames())
                {
                    if (pkg.equals(packageName))
                    {
                        mangeListBean = currBean.getAppPower();
                        LogEx.d(TAG, " hit  " + currBean.getManageName() + " pkg = " + packageName + " " + currBean.getAppPower());
                        break;
                    }
                }
            }
        }
        return mangeListBean;
    }

    /**
     * 是否可以安装
     */
    public boolean isAppEnableInstall(String packageName)
    {
        // Only an explicit isInstall of "0" blocks install; a missing entry, a null value or any
        // other value allows it.
        boolean isEnableInstall = true;
        AppControllBean.ManageListBean.AppPowerBean mangeListBean = getMangeListByPkg(packageName);
        if (mangeListBean == null)
        {
            return isEnableInstall;
        }
        String isInstall = mangeListBean.getIsInstall();
        if ("0".equals(isInstall))
        {
            isEnableInstall = false;
        }
        return isEnableInstall;
    }

    /**
     * 是否可以唤醒
     */
    public boolean isAppEnableStartUp(String packageName)
    {
        boolean isEnableStartUp = true;
        // No list has been parsed yet, so start-up is allowed.
        if (noStartUpList == null)
        {
            return isEnableStartUp;
        }
        if (noStartUpList.contains(packageName))
        {
            LogEx.d(TAG, "disEnableStartUp pkg first hit= " + packageName);
            // A list hit only means some entry marks the package "0"; the answer comes from the
            // entry getMangeListByPkg picks, so a package marked "0" in one entry and listed later
            // in an entry with isStartUp "1" is allowed.
            AppControllBean.ManageListBean.AppPowerBean mangeListBean = getMangeListByPkg(packageName);
            if (mangeListBean == null)
            {
                return isEnableStartUp;
            }
            String isStartUp = mangeListBean.getIsStartUp();
            if ("0".equals(isStartUp))
            {
                isEnableStartUp = false;
                LogEx.d(TAG, "disEnableStartUp pkg = " + packageName);
            }
        }
        return isEnableStartUp;
    }

    /**
     * 是否可以卸载
     */
    public boolean isAppEnableUninstall(String packageName)
    {
        boolean isEnableUnInstall = true;
        AppControllBean.ManageListBean.AppPowerBean mangeListBean = getMangeListByPkg(packageName);
        if (mangeListBean == null)
        {
            return isEnableUnInstall;
        }
        String isUninstall = mangeListBean.getIsUninstall();
        // Same rule as install: only isUninstall "0" blocks it.
        if ("0".equals(isUninstall))
        {
            isEnableUnInstall = false;
            LogEx.d(TAG, "isAppEnableUninstall pkg = " + packageName);
        }
        return isEnableUnInstall;
    }

    /**
     * 是否可以显示桌面图标展示位可见
     */
    public boolean isAppEnableShowIcon(String packageName)
    {
        boolean isEnableShowIcon = true;
        // Same two-step check as isAppEnableStartUp, on isIconShow: a list hit first, then the
        // chosen entry's value decides.
        if (noShowIconList == null)
        {
            return isEnableShowIcon;
        }
        if (noShowIconList.contains(packageName))
        {
            LogEx.d(TAG, "disEnableShowIcon pkg first hit= " + packageName);
            AppControllBean.ManageListBean.AppPowerBean mangeListBean = getMangeListByPkg(packageName);
            if (mangeListBean == null)
            {
                return isEnableShowIcon;
            }
            String isShowIcon = mangeListBean.getIsIconShow();
            if ("0".equals(isShowIcon))
            {
                isEnableShowIcon = false;
                LogEx.d(TAG, "disEnableShowIcon pkg = " + packageName);
            }
        }
        return isEnableShowIcon;
    }

    public static class AppControlManagerHolder
    {
        public static AppControlManager _instance = new AppControlManager();
    }
}
