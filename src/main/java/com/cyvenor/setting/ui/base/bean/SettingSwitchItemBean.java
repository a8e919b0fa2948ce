/*
 * Switch row model that extends the base row with an on/off state and a loading flag. The
 * one-argument constructor fixes the type code to SWITCH, and the two-argument one accepts any
 * code. SettingSwitchHolder reads and flips the open state and logs toString.
 */
package com.cyvenor.setting.ui.base.bean;

public class SettingSwitchItemBean extends SettingItemBean {
    /**
     * A new switch starts closed and shows the close text until setOpen(true) is called.
     */
    private boolean open = false;//开关开启
    private boolean isLoading = false;//加载状态

    public SettingSwitchItemBean(String title) {
        super(title, SettingItemBean.SWITCH);
    }

    public SettingSwitchItemBean(String title, int type) {
        super(title, type);
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public boolean isLoading() {
        return isLoading;
    }

    public void setLoading(boolean loading) {
        isLoading = loading;
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("SettingSwitchItemBean:\r\n")
                .append("title =" + this.getTitle() + "\r\n")
                .append("isLoading =" + isLoading() + "\r\n")
                .append("open =" + open);
        return sb.toString();
    }
}
