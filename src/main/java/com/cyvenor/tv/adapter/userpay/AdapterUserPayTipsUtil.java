/*
 * Holds one process-wide set of non-VIP prompt texts and returns each text through a getter. A
 * UserNotVipTipsBean injected through initUserNotVipTipsBean is used when present. Otherwise the
 * first getter call builds a bean from three string resources plus an empty fourth argument and
 * caches it. A later init call replaces whichever bean is held.
 */
package com.cyvenor.tv.adapter.userpay;

import com.cyvenor.tv.adapter.userpay.tips.UserNotVipTipsBean;
import com.cyvenor.tv.base.core.ContextProvider;

/**
 * User提示类
 */

public class AdapterUserPayTipsUtil {
    /**
     * Created lazily by getInstance with double-checked locking. The lock is taken on
     * AdapterUserPayUtil.class, the same monitor that AdapterUserPayUtil.getInstance uses.
     */
    private static AdapterUserPayTipsUtil mInstance;
    private UserNotVipTipsBean userNotVipTipsBean;

    private AdapterUserPayTipsUtil() {
    }

    public static AdapterUserPayTipsUtil getInstance() {
        if (mInstance == null) {
            synchronized (AdapterUserPayUtil.class) {
                if (mInstance == null) {
                    mInstance = new AdapterUserPayTipsUtil();
                }
            }
        }
        return mInstance;
    }

    /**
     * Passing null makes the next getter rebuild the resource-based default bean.
     */
    public void initUserNotVipTipsBean(UserNotVipTipsBean userNotVipTipsbean) {
        this.userNotVipTipsBean = userNotVipTipsbean;
    }

    /**
     * Lazy fallback: the resources are read from the application context only when no bean is
     * held. The bean is then cached, so later calls return the same object.
     */
    public UserNotVipTipsBean getUserNotVipTipsBean() {
        if (userNotVipTipsBean == null) {
            userNotVipTipsBean = new UserNotVipTipsBean(ContextProvider.getApplicationContext().getResources().getString(R.string.adapter_userpay_ott_tryseeplay_tip),
                    ContextProvider.getApplicationContext().getResources().getString(R.string.adapter_userpay_ott_tryseewindow_tip),
                    ContextProvider.getApplicationContext().getResources().getString(R.string.adapter_userpay_defs_tip), "");
        }
        return userNotVipTipsBean;
    }

    public String getOttTryseeplayTip() {
        return getUserNotVipTipsBean().getOttTryseeplayTip();
    }

    public String getOttTryseewindowTip() {
        return getUserNotVipTipsBean().getOttTryseewindowTip();
    }

    public String getDefsTip() {
        return getUserNotVipTipsBean().getDefsTip();
    }

    /**
     * With the fallback bean, this returns the empty fourth constructor argument.
     */
    public String getOttHeadtopTip() {
        return getUserNotVipTipsBean().getOttHeadtopTip();
    }
}
