/*
 * Keeps one shared record of the view that is now playing so focus can return to it.
 * setPlayingView stores the view, focusPlayingView asks it for focus and releaseView clears it,
 * all locking the single instance that getInstance creates lazily.
 */
package com.cyvenor.tv.sdk.templateview.component.item;

import android.view.View;

public class FocusViewUtils {

    private static FocusViewUtils mInstance;
    private View mPlayingView;

    private FocusViewUtils() {
    }

    public static FocusViewUtils getInstance() {
        synchronized (FocusViewUtils.class) {
            if (mInstance == null) {
                mInstance = new FocusViewUtils();
            }

            return mInstance;
        }
    }

    public synchronized void setPlayingView(View view){
        mPlayingView = view;
    }

    /**
     * Returns true after asking for focus even if the request fails, and false only when no view
     * is stored.
     */
    public synchronized boolean focusPlayingView(){
        if(mPlayingView != null){
            mPlayingView.requestFocus();
            return true;
        }else {
            return false;
        }
    }
    
    public synchronized void releaseView(){
    	mPlayingView = null;
    }

}
