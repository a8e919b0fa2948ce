/*
 * Reports an app click, then builds an explicit Intent to nextClazz whose extras hold the caller's
 * bundle plus a ComClickBean stored under CLICK_BEAN.
 */
package com.cyvenor.mui.bigdata.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.cyvenor.mui.bigdata.MuiBigData;
import com.cyvenor.mui.bigdata.bean.ComClickBean;
import com.cyvenor.tvos.base.utils.LogEx;

/**
 * 用于页面跳转的Intent参数处理<br>
 */

public class MuiPdlIntentUtil {

    public final static String CLICK_BEAN="clickBaseBean";

    public static Intent uploadClickAndCreateIntent(@NonNull Context context, @NonNull Class<?> nextClazz,
                                     String cpn, String cpid, String npn, String npid,
                                     long art, @NonNull Bundle bundle){

        Intent intent =null;

        // @NonNull is not checked at run time, so nulls are handled here: if context, nextClazz or
        // bundle is null, nothing is reported and null is returned.
        if(null!=context&&null!=nextClazz&&null!=bundle){

            MuiBigData muiBigData = MuiBigData.getInstance();
            muiBigData.reportAppClick(cpn, cpid, npn, npid);

            ComClickBean comClickBean = muiBigData.createComClickBean(art);
            bundle.putSerializable(CLICK_BEAN,comClickBean);

            intent = new Intent(context,nextClazz);
            intent.putExtras(bundle);
        }else{
            LogEx.e("updateClick","param is null");
        }

        return intent;
    }
}
