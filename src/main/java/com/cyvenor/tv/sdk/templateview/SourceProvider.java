package com.cyvenor.tv.sdk.templateview;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.cyvenor.tv.base.core.ContextProvider;

/**
 * Process-wide cache of the place-holder and shadow drawables the item views share.
 */
public class SourceProvider {
    private static final SourceProvider sInstance = new SourceProvider();

    private Drawable mPlaceDrawable;
    private Drawable mShadowDrawable;

    private SourceProvider() {
    }

    public static SourceProvider getInstance() {
        return sInstance;
    }

    public Drawable provideShadowDrawable(Context ctx) {
        Context context = ctx != null ? ctx : ContextProvider.getApplicationContext();
        if (context != null && mShadowDrawable == null) {
            mShadowDrawable = context.getResources().getDrawable(R.drawable.sdk_templateview_item_shadow_bg);
        }
        return mShadowDrawable;
    }

    public Drawable providePlaceDrawable(Context ctx) {
        Context context = ctx != null ? ctx : ContextProvider.getApplicationContext();
        if (context != null && mPlaceDrawable == null) {
            mPlaceDrawable = new ColorDrawable(context.getResources().getColor(R.color.sdk_templateview_place_color));
        }
        return mPlaceDrawable;
    }
}
