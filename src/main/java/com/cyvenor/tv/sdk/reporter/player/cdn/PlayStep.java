/*
 * Numbers the stage a playback request had reached, from 1 to 3, read through getValue.
 */
package com.cyvenor.tv.sdk.reporter.player.cdn;

public enum PlayStep {

	ACCESS_CMS_ADSERVER(1),

	ACCESS_DISPATCHER(2),

	ACCESS_CACHE(3);

	private int value;

	private PlayStep(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}
}
