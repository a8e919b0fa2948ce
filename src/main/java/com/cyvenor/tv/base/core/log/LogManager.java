package com.cyvenor.tv.base.core.log;

/**
 * Owner of the log capture of the process. This tree attaches no capture of its own, so
 * stopProcess, called before a crash ends the process, has nothing to stop.
 */
public class LogManager {

    private static final LogManager sInstance = new LogManager();

    public static LogManager getInstance() {
        return sInstance;
    }

    public void stopProcess() {
    }
}
