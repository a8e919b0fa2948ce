/*
 * Debounces play-history notifications: each update cancels the pending task and reposts it 500 ms
 * later, so a burst of changes leads to one updateHistoryInfo call on the Handler's thread once no
 * change has arrived for 500 ms.
 */
package com.cyvenor.tv.contentDesktop.core;

import android.os.Handler;

import com.cyvenor.tv.base.core.log.MGLog;
import com.cyvenor.tv.contentDesktop.core.presenter.ILocalUpdate;

import java.util.Observable;
import java.util.Observer;

public class PlayHistoryObserver implements Observer {
    private static final String TAG = "PlayHistoryObserver";

    private static final int DELAY_TIME = 500;
    private ILocalUpdate mLocalUpdate;
    private Handler mHandler;

    public PlayHistoryObserver(ILocalUpdate localUpdate, Handler handler) {
        mLocalUpdate = localUpdate;
        mHandler = handler;
    }

    @Override
    public void update(Observable observable, Object o) {
        MGLog.i(TAG, "--->onChange,PlayHistoryObserver has invoked");
        mHandler.removeCallbacks(mUpdateRecentlyTask);
        mHandler.postDelayed(mUpdateRecentlyTask, DELAY_TIME);
    }

    private Runnable mUpdateRecentlyTask = new Runnable() {
        @Override
        public void run() {
            mLocalUpdate.updateHistoryInfo();
        }
    };
}
