package com.cyvenor.tv.lib.coreplayer.util;

import android.graphics.Rect;

/**
 * 画面比例：0 原始，1 4:3，2 16:9，3 2.35:1，4 指定区域或尺寸
 */
public class AdjustType {
    private final int type;
    private final Rect rect;

    public AdjustType(int type) {
        this(type, null);
    }

    public AdjustType(int type, Rect rect) {
        this.type = type;
        this.rect = rect;
    }

    public AdjustType(int type, int width, int height) {
        this(type, new Rect(0, 0, width, height));
    }

    public int getType() {
        return type;
    }

    public Rect getRect() {
        return rect;
    }
}
