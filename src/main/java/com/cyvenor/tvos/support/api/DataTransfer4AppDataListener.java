/*
 * Callback receiving a requested topic and its raw string result.
 */
package com.cyvenor.tvos.support.api;

public interface DataTransfer4AppDataListener {

	void notifyAppDataList(final String keyData, final String data);
}
