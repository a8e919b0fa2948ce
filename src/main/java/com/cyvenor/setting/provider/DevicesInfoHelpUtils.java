/*
 * Static helpers that read hardware facts from the device object BaseInit.getDevice() returns,
 * giving an empty string when there is no device. They share no state, and each call asks BaseInit
 * afresh.
 */
package com.cyvenor.setting.provider;

import android.text.TextUtils;

import com.cyvenor.tvos.middle.utils.BaseInit;

public class DevicesInfoHelpUtils {
    /**
     * 获取model名称
     * @return
     */
     public static String getDevicejsonConfigModel(){
         String mModel = "";
         if(BaseInit.getDevice()!=null){
             // Unlike the other helpers, the model is returned as given with no empty check, so
             // whatever getModel() returns passes through.
             mModel = BaseInit.getDevice().getModel();
         }

         return mModel;
    }

    /**
     * 获取芯片公司的名称
     * @return
     */
    public static String getChipManufacture(){
        String mchip_company_number = "";
        if(BaseInit.getDevice()!=null){
            String s = BaseInit.getDevice().getChipManufacture();
            // An empty or null field keeps the "" default, so callers get "" rather than null when
            // the value is absent.
            if(!TextUtils.isEmpty(s)){
                mchip_company_number = s;
            }
        }
        return mchip_company_number;
    }

    /**
     * 获取芯片型号名称
     * @return
     */
    public static String getCpuInfo(){
        String  mCpuInfo = "";
        if(BaseInit.getDevice()!=null){
            // The chip model comes from the CPU type field, with the same "" fallback.
            String s = BaseInit.getDevice().getCpuType();
            if(!TextUtils.isEmpty(s)){
                mCpuInfo = s;
            }
        }
        return mCpuInfo;
    }

    /**
     * 获取盒子DDR 大小
     * @return
     */
    public static String getMemInfo(){
        String  mMemInfo = "";
        if(BaseInit.getDevice()!=null){
            String s = BaseInit.getDevice().getDdrSize();
            if(!TextUtils.isEmpty(s)){
                mMemInfo = s;
            }
        }
        return mMemInfo;
    }

    /**
     * 获取盒子FlashSize
     * @return
     */
    public static String getFlashInfo(){
        String  mFlashInfo = "";
        if(BaseInit.getDevice()!=null){
            String s = BaseInit.getDevice().getFlashSize();
            if(!TextUtils.isEmpty(s)){
                mFlashInfo = s;
            }
        }
        return mFlashInfo;
    }

}
