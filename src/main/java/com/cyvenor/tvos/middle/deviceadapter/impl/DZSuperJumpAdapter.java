package com.cyvenor.tvos.middle.deviceadapter.impl;

import android.content.Context;

/**
 * One class for the DZ models the factory lists; the model tells them apart. Their own screens
 * are not known here; it opens the Android ones.
 */
public class DZSuperJumpAdapter extends AndroidJumpAdapter {
    private String mModel;

    public DZSuperJumpAdapter(Context mcontext, String model) {
        super(mcontext);
        mModel = model;
    }
}
