/*
 * Maps quality levels to ints: -1 for unknown, then 1 for the lowest up to 5 for 4K.
 */
package com.cyvenor.tv.sdk.reporter.player.cdn;

public enum Quality {

	QUALITY_UNKNOWN(-1),
	QUALITY_LOW(1),
	QUALITY_STD(2),
	QUALITY_HD(3),
	QUALITY_SHD(4),
	QUALITY_4K(5);

	private int value;

	private Quality(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}

}
