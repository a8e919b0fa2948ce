package com.cyvenor.tv.lib.coreplayer.util;

import android.content.res.Resources;
import android.graphics.Rect;
import android.util.DisplayMetrics;

/**
 * 按画面比例计算视频视图尺寸（以屏幕为界居中），空区域表示铺满父容器
 */
public class ScaleUtil {

    public static Rect getAdjustParams(AdjustType type) {
        switch (type.getType()) {
            case 1:
                return fitScreen(4, 3);
            case 2:
                return fitScreen(16, 9);
            case 3:
                return fitScreen(235, 100);
            case 4:
                return type.getRect() != null ? new Rect(type.getRect()) : new Rect();
            default:
                return new Rect();
        }
    }

    private static Rect fitScreen(int ratioWidth, int ratioHeight) {
        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        int width = dm.widthPixels;
        int height = width * ratioHeight / ratioWidth;
        if (height > dm.heightPixels) {
            height = dm.heightPixels;
            width = height * ratioWidth / ratioHeight;
        }
        return new Rect(0, 0, width, height);
    }
}
