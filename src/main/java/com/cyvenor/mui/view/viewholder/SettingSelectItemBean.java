/*
 * Settings item that adds a selection status to SettingItemBean, passing 2 to the parent
 * constructor.
 */
package com.cyvenor.mui.view.viewholder;

public class SettingSelectItemBean extends SettingItemBean {
	//是否正在选中中
	public static final int UNKNOWN = -1;
	public static final int SELECTED = 0;
	public static final int NORNAL = 1;
	/**
	 * Starts at 0, which equals SELECTED, so a new bean reads as selected until setStatus is
	 * called.
	 */
	private int status;

	public SettingSelectItemBean(String title) {
		super(title, 2);
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
