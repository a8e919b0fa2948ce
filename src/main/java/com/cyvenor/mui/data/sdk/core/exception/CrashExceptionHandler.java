/*
 * Serves as an uncaught-exception handler that records each crash through SystemErrorEvent and
 * then passes the exception on to a handler set earlier, if there is one. getExceptionHandler
 * returns the one shared instance and stores the Context it saves with. It must therefore be
 * called with a Context before a crash for the record to be written.
 */
package com.cyvenor.mui.data.sdk.core.exception;

import android.content.Context;

import com.cyvenor.mui.data.sdk.core.event.SystemErrorEvent;

public class CrashExceptionHandler implements Thread.UncaughtExceptionHandler {

    private static final String TAG = "CrashExceptionHandler";
    private static CrashExceptionHandler mExceptionHandler = new CrashExceptionHandler();
    private static Context mContext;

    public static CrashExceptionHandler getExceptionHandler(Context context) {
        // The Context is static and is replaced on every call, so the last caller's Context is
        // used.
        CrashExceptionHandler.mContext = context;
        return mExceptionHandler;
    }

    public void setUncaughtExceptionHandler(Thread.UncaughtExceptionHandler handler) {
        mUncaughtExceptionHandler = handler;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        ex.printStackTrace();
        // Any Exception thrown while saving is caught, so the chained handler below still runs.
        try {
            SystemErrorEvent errorEvent = new SystemErrorEvent();
            errorEvent.saveData(ex,mContext);

        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mUncaughtExceptionHandler != null) {
            mUncaughtExceptionHandler.uncaughtException(thread, ex);
        }
    }

    /**
     * This is the handler to delegate to after saving; while it is null, the crash handling ends
     * here.
     */
    private Thread.UncaughtExceptionHandler mUncaughtExceptionHandler;

}
