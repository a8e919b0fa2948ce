/*
 * Keeps the adjust type in this subclass's own field by overriding the inherited accessors; it
 * reads null until set.
 */
package com.cyvenor.tv.nunai.live.player.impl;

import com.cyvenor.tv.lib.coreplayer.config.DefaultPlayConfig;
import com.cyvenor.tv.lib.coreplayer.util.AdjustType;

public class BaseLivePlayConfig extends DefaultPlayConfig {

    private AdjustType type;

    @Override
    public void setAdjustType(AdjustType type) {
        this.type = type;
    }

    @Override
    public AdjustType getAdjustType() {
        return this.type;
    }
}
