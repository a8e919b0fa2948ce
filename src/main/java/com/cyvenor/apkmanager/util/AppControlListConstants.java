package com.cyvenor.apkmanager.util;

import android.content.Context;

import com.cyvenor.apkmanager.task.bean.AppControllBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Where the app-control list lives (tvos.support reads the same file) and its default gray list.
 */
public class AppControlListConstants {
    public static final String DEFAULT_GRAY_LIST_NAME = "默认灰名单";

    public static String getAppManageListFile(Context context) {
        return context.getDir("applist", Context.MODE_PRIVATE).getAbsolutePath() + "/mui_app_manage_list.json";
    }

    /**
     * The default gray list: named, all powers on, no packages yet.
     */
    public static AppControllBean.ManageListBean getDefaulGrayList() {
        AppControllBean.ManageListBean.AppPowerBean power = new AppControllBean.ManageListBean.AppPowerBean();
        power.setIsShow(AppControllBean.POWER_ENABLE);
        power.setIsDown(AppControllBean.POWER_ENABLE);
        power.setIsInstall(AppControllBean.POWER_ENABLE);
        power.setIsIconShow(AppControllBean.POWER_ENABLE);
        power.setIsStartUp(AppControllBean.POWER_ENABLE);
        power.setIsUninstall(AppControllBean.POWER_ENABLE);
        AppControllBean.ManageListBean bean = new AppControllBean.ManageListBean();
        bean.setManageName(DEFAULT_GRAY_LIST_NAME);
        bean.setAppPower(power);
        bean.setPackNames(new ArrayList<String>());
        return bean;
    }

    /**
     * Adds the default gray list unless an entry of that name is there already.
     */
    public static void appendDefaultGrayList(AppControllBean bean) {
        List<AppControllBean.ManageListBean> list = bean.getManageList();
        if (list == null) {
            list = new ArrayList<>();
            bean.setManageList(list);
        }
        for (AppControllBean.ManageListBean item : list) {
            if (item != null && DEFAULT_GRAY_LIST_NAME.equals(item.getManageName())) {
                return;
            }
        }
        list.add(getDefaulGrayList());
    }
}
