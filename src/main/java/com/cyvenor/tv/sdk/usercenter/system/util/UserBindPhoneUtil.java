/*
 * Decides whether to open the bind-phone page and limits it to once per day, where the day rolls
 * over at 05:00 rather than at midnight. checkNeedBindPhone only reads the last-shown mark and
 * jumps. Recording is a separate step, so the caller must call putCurrentShowBindTime after
 * showing the page, or it opens again on every check. The mark is cached in the static
 * lastShowBindTime and persisted in shared preferences under SHOW_BIND_TIME.
 */
package com.cyvenor.tv.sdk.usercenter.system.util;

import com.cyvenor.tv.adapter.userpay.AdapterUserPayUtil;
import com.cyvenor.tv.adapter.userpay.userpayobserver.UserInfo;
import com.cyvenor.tv.base.core.ContextProvider;
import com.cyvenor.tv.base.core.SharedPreferenceUtils;
import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.base.core.TimeUtils;
import com.cyvenor.tv.base.core.activity.model.BaseJumpParams;
import com.cyvenor.tv.base.core.log.MGLog;
import com.cyvenor.tv.sdk.usercenter.jump.JumperUtil;

public class UserBindPhoneUtil {
    public static final String FORMAT = "yyyy-MM-dd";
    public static final String FORMAT_DETAIL = "yyyy-MM-dd HH:mm:ss";
    public static final String SHOW_BIND_TIME = "ShowPhoneBindTime";
    public static final String TIME_END = " 23:59:59";
    public static final long FIVE_HOUR = 5 * 60 * 60 * 1000;
    /**
     * A value of zero or below means the mark has not been loaded yet, so checkNeedBindPhone reads
     * the stored value.
     */
    public static long lastShowBindTime = 0;


    /**
     * 用触发绑定手机时调用，返回用户是否需要绑定手机
     *
     * @return 需要绑定且未绑定为true
     */
    public static boolean isUserNeedBindPhone() {
        return AdapterUserPayUtil.getInstance().isNeedBindPhone()
                && !AdapterUserPayUtil.getInstance().isUserBindPhone();
    }


    /**
     * 检测是否需要出绑定手机启动页
     *
     * @return true：需要跳转到绑定手机页面，false：不需要跳转
     */
    public static boolean checkNeedBindPhone() {
        boolean jumped = false;
        if (AdapterUserPayUtil.getInstance().isNeedBindPhone()) {
            UserInfo userInfo = AdapterUserPayUtil.getInstance().getUserInfo();
            // Unlike isUserNeedBindPhone, this looks for an empty related mobile on the cached
            // UserInfo, and it never jumps when there is no user info.
            if (userInfo != null && StringUtils.equalsNull(userInfo.getRelateMobile())) {
                if (lastShowBindTime <= 0) {
                    lastShowBindTime = SharedPreferenceUtils.getLong(null,
                            SHOW_BIND_TIME, 0L);
                }
                long curTime = TimeUtils.getCurrentTime() - FIVE_HOUR;
                if (lastShowBindTime < curTime) {
                    MGLog.i("checkNeedBindPhone lastShowBindTime=" + lastShowBindTime
                            + ",curTime=" + curTime);
                    JumperUtil.gotoUserBindPhone(new BaseJumpParams(),
                            ContextProvider.getApplicationContext());
                    jumped = true;
                }
            }
        }
        return jumped;
    }

    /**
     * 记录绑定手机show的时间，记为（当前时间-5小时）所在日期的 23:59:59
     */
    public static void putCurrentShowBindTime() {
        // Suppose the page is shown at 10:00 on day D. Subtracting 5 hours gives D 05:00, so the
        // mark becomes D 23:59:59. The next show is allowed once now minus 5 hours passes that
        // mark, which is after 05:00 on D+1. A show at 03:00 on D+1 produces the same D mark.
        long curTime = TimeUtils.getCurrentTime() - FIVE_HOUR;
        String curTagTime = TimeUtils.transformToString(curTime, FORMAT);
        lastShowBindTime = TimeUtils.transformToMillis(curTagTime + TIME_END, FORMAT_DETAIL);
        SharedPreferenceUtils.put(null,
                SHOW_BIND_TIME, lastShowBindTime);
    }

}
