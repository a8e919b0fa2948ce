/*
 * Holds per-app control rules. An AppControllBean carries a list of ManageListBean groups, and
 * each group has a name, the package names it covers and one AppPowerBean of string flags. A flag
 * equal to POWER_ENABLE means the action is allowed and POWER_DISENABLE means it is denied; the
 * flags are compared as strings. All three classes implement Serializable, so a whole rule set can
 * be written out and read back as one object graph.
 */
package com.cyvenor.apkmanager.task.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AppControllBean implements Serializable{
    /**
     * Flags are Strings, not booleans, so callers test with POWER_ENABLE.equals(flag). A flag that
     * was never set stays null and matches neither constant.
     */
    public static final String POWER_ENABLE = "1";//开启权限
    public static final String POWER_DISENABLE = "0";//关闭权限
    /*
     * isShow: 控制是否显示
     * isDown：是否允许下载
     * isInstall:是否允许安装
     * isIconShow:是否显示图标
     * isStartUp：是否允许开机自启
     * isUninstall：是否允许卸载
     * */



    public String sortList = "";
    /**
     * Starts as an empty ArrayList, so getManageList() returns a non-null list until
     * setManageList(null) is called. ArrayList is itself Serializable, which keeps the outer bean
     * serializable.
     */
    private List<ManageListBean> manageList = new ArrayList<>();

    public List<ManageListBean> getManageList() {
        return manageList;
    }

    /**
     * Stores the caller's list as given, with no copy, so later changes to that list show through
     * this bean.
     */
    public void setManageList(List<ManageListBean> manageList) {
        this.manageList = manageList;
    }



    /**
     * One named group of packages, all sharing a single appPower setting.
     */
    public static class ManageListBean implements Serializable {
        /**
         * manageName : test
         * appPower : {"isShow":"1","isDown":"0","isInstall":"0","isIconShow":"0","isStartUp":"0"}
         * packNames : ["com.cyvenor.old.ui","com.cyvenor.new.ui"]
         */

        private String manageName;
        /**
         * AppPowerBean implements Serializable, so a ManageListBean with a non-null appPower can
         * be Java-serialized along with it.
         */
        private AppPowerBean appPower;
        /**
         * Stays null until setPackNames is called. The one AppPowerBean of this group applies to
         * every package name in the list.
         */
        private List<String> packNames;

        public String getManageName() {
            return manageName;
        }

        public void setManageName(String manageName) {
            this.manageName = manageName;
        }

        public AppPowerBean getAppPower() {
            return appPower;
        }

        public void setAppPower(AppPowerBean appPower) {
            this.appPower = appPower;
        }

        public List<String> getPackNames() {
            return packNames;
        }

        public void setPackNames(List<String> packNames) {
            this.packNames = packNames;
        }

        /**
         * All six flags start null. isUninstall is a field here and appears in toString, although
         * the sample JSON above leaves it out.
         */
        public static class AppPowerBean implements Serializable {
            /**
             * isShow : 1
             * isDown : 0
             * isInstall : 0
             * isIconShow : 0
             * isStartUp : 0
             */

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

            /**
             * Puts every flag in quotes, and a flag never set shows as null, e.g. isShow='1',
             * isDown='null'.
             */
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
