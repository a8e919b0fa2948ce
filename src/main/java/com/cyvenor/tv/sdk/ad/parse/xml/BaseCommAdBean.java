/*
 * Holds the data common to one ad: id, time, error URL and a fixed flag read back as a boolean.
 */
package com.cyvenor.tv.sdk.ad.parse.xml;

/**广告的基本信息类*/
public class BaseCommAdBean {
    public BaseCommAdBean(){
    }

    private int id;
    private int time;
    /**
     * The only value that makes isFixed true; any other value, including the default 0, means not
     * fixed.
     */
    private final int FIXED_TRUE = 1;
    private String errorUrl;
    private int fixed;

    void setErrorUrl(String errorUrl) {
        this.errorUrl = errorUrl;
    }

    void setTime(int time) {
        this.time = time;
    }

    void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public int getTime() {
        return time;
    }

    public String getErrorUrl() {
        return errorUrl;
    }

    /**
     * 获取广告是否固定的标识
     * @return fixed 为 1 时返回 true
     * */
    public boolean isFixed() {
        return fixed == FIXED_TRUE;
    }

    public void setFixed(int fixed) {
        this.fixed = fixed;
    }

    @Override
    public String toString() {
        return "BaseCommAdBean{" +
                "id=" + id +
                ", time=" + time +
                ", errorUrl=" + errorUrl +
                ", fixed=" + fixed +
                '}';
    }
}
