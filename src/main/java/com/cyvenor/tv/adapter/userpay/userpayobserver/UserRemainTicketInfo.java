/*
 * Holds a user's available viewing-ticket counts as strings: total, common and special. Nothing
 * here parses them or ties allCount to the other two.
 */
package com.cyvenor.tv.adapter.userpay.userpayobserver;

import java.io.Serializable;

/**
 * Every field is a String, so callers must parse the counts themselves before doing arithmetic or
 * comparing them.
 */
public class UserRemainTicketInfo implements Serializable {

    /**
     * 总可用观影券
     */
    private String allCount;
    /**
     * 可用普通观影券
     */
    private String commonCount;
    /**
     * 可用专用观影券
     */
    private String specialCount;

    public String getAllCount() {
        return allCount;
    }

    public void setAllCount(final String allCount) {
        this.allCount = allCount;
    }

    public String getCommonCount() {
        return commonCount;
    }

    public void setCommonCount(final String commonCount) {
        this.commonCount = commonCount;
    }

    public String getSpecialCount() {
        return specialCount;
    }

    public void setSpecialCount(final String specialCount) {
        this.specialCount = specialCount;
    }
}
