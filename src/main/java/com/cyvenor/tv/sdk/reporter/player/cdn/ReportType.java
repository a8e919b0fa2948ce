package com.cyvenor.tv.sdk.reporter.player.cdn;

/**
 * The "r" value of a CDN F2 report: when it was sent.
 */
public enum ReportType {

	BUFFER_REPORT(0),

	TIMER_REPORT(1),

	ERROR_REPORT(2),

	COMPLETE_REPORT(3);

	private int value;

	private ReportType(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}
}
