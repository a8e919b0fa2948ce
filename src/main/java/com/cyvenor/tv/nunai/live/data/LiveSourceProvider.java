/*
 * Keeps one shared holder that lazily loads and caches four drawables for playbill items: a
 * gradient shadow, a solid placeholder color, a playing icon and a live icon. Each provide method
 * takes a context and falls back to the application context when it is null. It builds its
 * drawable only the first time a usable context is present. Later calls return the cached instance
 * whatever context is passed, so the first caller's resources decide the result. clear() drops the
 * cached shadow, placeholder and playing drawables, so the next matching provide call reloads
 * them.
 */
package com.cyvenor.tv.nunai.live.data;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.cyvenor.tv.base.core.ContextProvider;
import com.cyvenor.tv.nunai.live.R;

public class LiveSourceProvider {
    /**
     * Created in the static initializer, so getInstance never returns null and always hands back
     * this same object.
     */
    private static final LiveSourceProvider sInstance;

    static {
        sInstance = new LiveSourceProvider();
    }

    private Drawable mPlaceDrawable;
    private Drawable mShadowDrawable;
    private Drawable mPlayBillPlayingDrawable;
    private Drawable mPlayBillLiveDrawable;

    /**
     * Private, so the static instance is the only one that exists.
     */
    private LiveSourceProvider() {

    }

    public static LiveSourceProvider getInstance() {
        return sInstance;
    }

    /**
     * When both the given context and the application context are null, this returns whatever is
     * cached, which is null before the first successful load.
     */
    public Drawable provideShadowDrawable(Context ctx) {
        Context context = ctx;
        if (context == null) {
            context = ContextProvider.getApplicationContext();
        }
        if (context == null) {
            return mShadowDrawable;
        }

        if (mShadowDrawable == null) {
            mShadowDrawable = context.getResources().getDrawable(R.drawable.ottlive_playbill_item_gradient_bg);
        }
        return mShadowDrawable;
    }

    public Drawable providePlaceDrawable(Context ctx) {
        Context context = ctx;
        if (context == null) {
            context = ContextProvider.getApplicationContext();
        }
        if (context == null) {
            return mPlaceDrawable;
        }

        if (mPlaceDrawable == null) {
            // The placeholder is a ColorDrawable built from a color resource, not loaded from a
            // drawable resource.
            mPlaceDrawable = new ColorDrawable(context.getResources().getColor(R.color.ottlive_playbill_place_color));
        }
        return mPlaceDrawable;
    }

    public Drawable providePlayBillPlayingDrawable(Context ctx) {
        Context context = ctx;
        if (context == null) {
            context = ContextProvider.getApplicationContext();
        }
        if (context == null) {
            return mPlayBillPlayingDrawable;
        }

        if (mPlayBillPlayingDrawable == null) {
            mPlayBillPlayingDrawable = context.getResources().getDrawable(R.drawable.ottlive_playbill_playing_icon);
        }
        return mPlayBillPlayingDrawable;
    }

    public Drawable providePlayBillLiveDrawable(Context ctx) {
        Context context = ctx;
        if (context == null) {
            context = ContextProvider.getApplicationContext();
        }
        if (context == null) {
            return mPlayBillLiveDrawable;
        }

        if (mPlayBillLiveDrawable == null) {
            mPlayBillLiveDrawable = context.getResources().getDrawable(R.drawable.ottlive_playbill_live_little_icon);
        }
        return mPlayBillLiveDrawable;
    }

    public void clear() {
        mPlaceDrawable = null;
        mShadowDrawable = null;
        mPlayBillPlayingDrawable = null;
    }
}
