/*
 * Player configuration for the main news page that always enables DRM and builds its adjust type
 * from the width and height given at construction.
 */
package com.cyvenor.tv.ott.newsprj.util;

import com.cyvenor.tv.lib.coreplayer.config.DefaultPlayConfig;
import com.cyvenor.tv.lib.coreplayer.util.AdjustType;

/**
 * Ott主页视频播放器的播放配置
 *
 */
public class OttNewsPlayConfig extends DefaultPlayConfig {

    private int width = 0;
    private int height = 0;
    public OttNewsPlayConfig(int width, int height) {
        this.width = width;
        this.height = height;
    }

    
    @Override
    public boolean isUseDrm() {
        return true;
    }
    @Override
    public AdjustType getAdjustType() {
        // A new AdjustType is created on every call from the stored size.
        return new AdjustType(4, width, height);
    }

}
