package com.cyvenor.tvos.middle.deviceadapter.impl;

import android.content.Context;

/**
 * Device's own screens are not known here; it opens the Android ones.
 */
public class LCJumpAdapter extends AndroidJumpAdapter {

    public LCJumpAdapter(Context mcontext) {
        super(mcontext);
    }
}
