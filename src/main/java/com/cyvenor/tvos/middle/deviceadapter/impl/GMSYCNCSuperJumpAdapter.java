package com.cyvenor.tvos.middle.deviceadapter.impl;

import android.content.Context;

/**
 * Device's own screens are not known here; it opens the Android ones.
 */
public class GMSYCNCSuperJumpAdapter extends AndroidJumpAdapter {

    public GMSYCNCSuperJumpAdapter(Context mcontext) {
        super(mcontext);
    }
}
