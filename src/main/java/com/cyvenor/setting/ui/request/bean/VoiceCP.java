/*
 * Holds a parsed JSON response as a list of CpList entries. Each entry carries a CP id, a name, an
 * icon string and an app package name, plus a Drawable that is set only through its setter.
 * Entries compare equal by package name, so List.contains or indexOf match entries that share a
 * package name.
 */
package com.cyvenor.setting.ui.request.bean;

import android.graphics.drawable.Drawable;

import java.util.List;

/**
 * json数据解析bean
 */
public class VoiceCP {
    private List<CpList> cpList;

    public void setCpList(List<CpList> cpList) {
        this.cpList = cpList;
    }

    public List<CpList> getCpList() {
        return cpList;
    }

    public class CpList {

        private String uniCpId;
        private String cpName;
        private String appIcon;
        private String cpAppPackName;
        private Drawable packIcon;


        public void setUniCpId(String uniCpId) {
            this.uniCpId = uniCpId;
        }

        public String getUniCpId() {
            return uniCpId;
        }

        public void setCpName(String cpName) {
            this.cpName = cpName;
        }

        public String getCpName() {
            return cpName;
        }

        public void setAppIcon(String appIcon) {
            this.appIcon = appIcon;
        }

        public String getAppIcon() {
            return appIcon;
        }

        public String getCpAppPackName() {
            return cpAppPackName;
        }

        public void setCpAppPackName(String cpAppPackName) {
            this.cpAppPackName = cpAppPackName;
        }

        public Drawable getPackIcon() {
            return packIcon;
        }

        public void setPackIcon(Drawable packIcon) {
            this.packIcon = packIcon;
        }

        @Override
        public String toString() {
            // The text leaves out packIcon.
            return "CpList{" +
                    "uniCpId=" + uniCpId +
                    ", cpName=" + cpName +
                    "appIcon=" + appIcon +
                    ", cpAppPackName=" + cpAppPackName +
                    "}";
        }

        @Override
        public int hashCode() {
            return super.hashCode();
        }

        @Override
        public boolean equals(Object obj) {
            boolean bRet = false;
            // Two entries whose package names are both "a.b" are equal even when their ids and
            // names differ. If the other entry's package name is null, they are unequal.
            if(obj instanceof CpList){

                try{
                    CpList mL= (CpList) obj;
                    bRet= this.cpAppPackName.equals(mL.getCpAppPackName());

                }catch (Exception e){
                    e.printStackTrace();
                    // Reached when this entry's package name is null, since calling equals on it
                    // throws; the result then falls back to identity.
                    bRet=super.equals(obj);
                }

            }else {
                // 强制类型不是CpList，就按照父类的比较规则
                bRet=super.equals(obj);
            }


            return bRet;
        }
    }
}
