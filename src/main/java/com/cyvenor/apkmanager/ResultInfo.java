/*
 * Mutable holder for a numeric status and two message strings; the add overloads overwrite the
 * fields in place.
 */
package com.cyvenor.apkmanager;

public class ResultInfo {

	public long status;
	/**
	 * Both strings default to empty, so toString never prints null unless a caller passes null.
	 */
	public String message = "";
	public String messageType = "";
	
	public ResultInfo(long status, String message) {
        super();
        this.status = status;
        this.message = message;
    }

	public ResultInfo() {
	}
	
	/**
	 * Leaves messageType as it was, so an earlier value stays.
	 */
	public void add(long status, String message) {
		this.status = status;
		this.message = message;
	}
	public void add(long status, String msgType, String message) {
		this.status = status;
		this.messageType = msgType;
		this.message = message;
	}
	
	@Override
	public String toString() {
		return "ResultInfo{" +
				"status=" + status +
				", message='" + message + '\'' +
				", messageType='" + messageType + '\'' +
				'}';
	}
}
