/*
 * Callback for per-package progress and state integers pushed by events.
 */
package com.cyvenor.tvos.support.api;

public interface DataTransfer4AppManagerListener {
	
	void notifyAppProgress(String pkg, int progress);
	void notifyAppState(String pkg, int state);
}
