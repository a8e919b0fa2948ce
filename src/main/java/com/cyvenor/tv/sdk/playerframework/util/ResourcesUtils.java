/*
 * Reads dimensions and colors from the application context's resources. The H and W variants pass
 * a pixel dimension through PxScaleCalculator's height or width scaling.
 */
package com.cyvenor.tv.sdk.playerframework.util;

import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;

import com.cyvenor.tv.base.core.ContextProvider;
import com.cyvenor.tv.lib.baseview.PxScaleCalculator;

public class ResourcesUtils {

    public static int getDimen(@DimenRes int resId) {
        Context context = ContextProvider.getApplicationContext();
        // getDimensionPixelOffset truncates the dimension to a whole pixel before any scaling.
        return context.getResources().getDimensionPixelOffset(resId);
    }

    //获取自适应的h值
    public static int getScaleH(@DimenRes int resId){
        return PxScaleCalculator.getInstance().scaleHeight(getDimen(resId));
    }
    //获取自适应的w值
    public static int getScaleW(@DimenRes int resId){
        return PxScaleCalculator.getInstance().scaleWidth(getDimen(resId));
    }

    public static int getColor(@ColorRes int resId) {
        Context context = ContextProvider.getApplicationContext();
        return context.getResources().getColor(resId);
    }
}
