/*
 * Maps proxy types to ints, -1 for unknown and 1 to 6 otherwise, read through getValue.
 */
package com.cyvenor.tv.sdk.reporter.player.cdn;

public enum ProxyType {
	PT_UNKNOWN(-1),
	PT_P2P(1),
	PT_OTT(2),
	PT_ORIGINAL(3),
	PT_OTT_SELF(4),
	PT_OTT_HR(5),
	PT_OTT_LIVE_SDK(6);
	private int value;

	private ProxyType(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}

}
