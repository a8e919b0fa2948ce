/*
 * Carries app-control settings as a serializable tree: a list of groups, each pairing a name, one
 * set of six string permission flags and the packages they cover, plus a sort string. setSortList
 * stores the raw string and also parses it into appSortOrder, which getAppOrder then reads, so the
 * setter must run before ranks are queried. Two constants supply default values for the sort order
 * and for a blacklist.
 */
package com.cyvenor.tvos.support.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppControllBean implements Serializable {

    /**
     * Starts as an empty list, so getManageList returns a non-null list until setManageList is
     * given null.
     */
    private List<ManageListBean> manageList = new ArrayList<>();
    private String sortList;

    /**
     * Package-to-rank map filled only by setSortList and never cleared, so a second call keeps
     * ranks from the first string for packages it does not mention.
     */
    private Map<String,Integer> appSortOrder = new HashMap<>();

    /**
     * Flag values as strings, matching the String type of the AppPowerBean fields.
     */
    public static final String POWER_DISENABLE = "0";
    public static final String POWER_ENABLE = "1";

    /**
     * Semicolon-separated, the format setSortList parses.
     */
    public static final String DEFAULT_SORT_IN_LAUNCHER = "com.gitvvideo.mango;com.cibn.tv;com.cyvenor.tv;com.moretv.android;com.xiaodianshi.tv.yst;" +
            "com.pplive.atv;com.pptv.tvsports.preinstall;net.cibntv.ott.sk;com.tencent.qqmusictv;com.happigo.klgmgtv;com.mango.dalvino;com.hpplay.happyplay.aw;" +
            "com.cyvenor.filemanager;com.cyvenor.mediaplayer";

    /**
     * Comma-separated, unlike the sort string, so passing it to setSortList would yield a single
     * key holding the whole text.
     */
    public static final String DEFAULT_INIT_BLACKAPP_IN_LAUNCHER = "android.speechrecorder,com.android.development,com.android.browser,com.aispeech.tvui,com.cyvenor.mgui," +
            "com.cyvenor.tv.character,com.cyvenor.setting,com.cyvenor.appstore,com.cyvenor.tv.userpaycenter,com.rallerel.license";


    public List<ManageListBean> getManageList() {
        return manageList;
    }

    public void setManageList(List<ManageListBean> manageList) {
        this.manageList = manageList;
    }

    public String getSortList() {
        return sortList;
    }

    /**
     * Ranks count down from 111 by position: "a;b;c" gives a=111, b=110, c=109. A repeated package
     * keeps the rank of its last occurrence because put overwrites. An empty segment, as in
     * "a;;b", becomes an empty-string key. A 112th entry gets 0, the same value getAppOrder
     * returns for unknown packages. Null or empty input stores the string but leaves the map
     * untouched.
     */
    public void setSortList(String sortList) {
        this.sortList = sortList;
        if (!TextUtils.isEmpty(sortList)){
            String[] sortOrder = sortList.split(";");
            if (sortOrder != null && sortOrder.length > 0){
                int fromPostion = 111;
                for (String order : sortOrder){
                    appSortOrder.put(order, fromPostion);
                    fromPostion --;
                }
            }
        }
    }

    /**
     * Unknown packages yield 0, which is below every listed package among the first 111.
     */
    public int getAppOrder(String pkg ){
        Integer position = appSortOrder.get(pkg);
        return position == null ? 0 : position;
    }

    @Override
    public String toString() {
        return "AppControllBean{" +
                "manageList=" + manageList +
                ", sortList='" + sortList + '\'' +
                '}';
    }

    /**
     * One group: a name, one AppPowerBean and its package list; both the bean and the list start
     * non-null.
     */
    public static class ManageListBean implements Serializable {
        private String manageName;
        private AppPowerBean appPower = new AppPowerBean();
        private List<String> packNames = new ArrayList<>();

        public String getManageName() {
            return manageName;
        }

        public void setManageName(String manageName) {
            this.manageName = manageName;
        }

        public AppPowerBean getAppPower() {
            return appPower;
        }

        public List<String> getPackNames() {
            return packNames;
        }

        public void setAppPower(AppPowerBean appPower) {
            this.appPower = appPower;
        }

        public void setPackNames(List<String> packNames) {
            this.packNames = packNames;
        }

        @Override
        public String toString() {
            return "ManageListBean{" +
                    "manageName='" + manageName + '\'' +
                    ", appPower=" + appPower +
                    ", packNames=" + packNames +
                    '}';
        }

        /**
         * Six permission flags kept as strings; nothing here checks them against POWER_ENABLE or
         * POWER_DISENABLE, so any text, including null, is stored.
         */
        public static class AppPowerBean implements Serializable {
            private String isShow;
            private String isDown;
            private String isInstall;
            private String isIconShow;
            private String isStartUp;
            private String isUninstall;

            public String getIsShow() {
                return isShow;
            }

            public void setIsShow(String isShow) {
                this.isShow = isShow;
            }

            public String getIsDown() {
                return isDown;
            }

            public void setIsDown(String isDown) {
                this.isDown = isDown;
            }

            public String getIsInstall() {
                return isInstall;
            }

            public void setIsInstall(String isInstall) {
                this.isInstall = isInstall;
            }

            public String getIsIconShow() {
                return isIconShow;
            }

            public void setIsIconShow(String isIconShow) {
                this.isIconShow = isIconShow;
            }

            public String getIsStartUp() {
                return isStartUp;
            }

            public void setIsStartUp(String isStartUp) {
                this.isStartUp = isStartUp;
            }

            public String getIsUninstall() {
                return isUninstall;
            }

            public void setIsUninstall(String isUninstall) {
                this.isUninstall = isUninstall;
            }

            @Override
            public String toString() {
                return "AppPowerBean{" +
                        "isShow='" + isShow + '\'' +
                        ", isDown='" + isDown + '\'' +
                        ", isInstall='" + isInstall + '\'' +
                        ", isIconShow='" + isIconShow + '\'' +
                        ", isStartUp='" + isStartUp + '\'' +
                        ", isUninstall='" + isUninstall + '\'' +
                        '}';
            }
        }

    }
}
