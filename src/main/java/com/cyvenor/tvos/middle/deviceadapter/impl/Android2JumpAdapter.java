package com.cyvenor.tvos.middle.deviceadapter.impl;

import android.content.Context;

/**
 * Device's own screens are not known here; it opens the Android ones.
 */
public class Android2JumpAdapter extends AndroidJumpAdapter {

    public Android2JumpAdapter(Context mcontext) {
        super(mcontext);
    }
}
