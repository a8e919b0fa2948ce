package com.cyvenor.tvos.share.base;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;

/**
 * Template activity of the launcher: onCreate sets getContentViewId(), then runs findviews,
 * setup and loadData in that order. Counts the live activities built on it.
 */
public abstract class BaseActivity extends FragmentActivity {
    private static int sActivityCount = 0;

    protected Handler mEventHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sActivityCount++;
        setContentView(getContentViewId());
        findviews();
        setup();
        loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        sActivityCount--;
        if (mEventHandler != null) {
            mEventHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * The number of these activities alive now; 1 means the caller is the only one.
     */
    public int getActivityCount() {
        return sActivityCount;
    }

    public abstract int getContentViewId();

    public abstract void findviews();

    public abstract void setup();

    public abstract void loadData();
}
