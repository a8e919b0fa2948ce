/*
 * Decides for each package whether a provider write is allowed, using a whitelist of package names
 * that each have a maximum number of calls per time window. parseWhiteList must run first to fill
 * both the list and the counter map; until then every add, delete and update is refused. Queries
 * are always allowed.
 */
package com.cyvenor.nunai.playhistory.provider.safe;

import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.base.core.TimeUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DefaultStrategy implements ISafeStrategy {

    /**
     * Length of the counting window, compared against differences between TimeUtils.getCurrentTime
     * values.
     */
    private static final int COUNT_RECYCLER = 60 * 1000;
    private static final int MAX_COUNT = 10;
    private List<String> mWhiteList;
    private Map<String, InvokeInfo> mCache;

    public DefaultStrategy() {
        mWhiteList = new ArrayList<>();
        mCache = Collections.synchronizedMap(new HashMap<String, InvokeInfo>());
    }

    // {packageName: count|com.rallerel.imgo.tv: 2}
    public boolean parseWhiteList(String whitelist) {
        if (StringUtils.equalsNull(whitelist)) {
            return false;
        }

        // For example, "pkg.one:2|pkg.two:x|pkg.three" gives pkg.one a limit of 2 and pkg.two the
        // unlimited Integer.MAX_VALUE, while pkg.three has no colon and is skipped. A repeated
        // name adds a second list entry, and its later limit replaces the earlier one in the map.
        String[] list = whitelist.split("\\|");
        if (null != list) {
            for (String s : list) {
                if (StringUtils.equalsNull(s)) {
                    continue;
                }

                String[] temp = s.split(":");
                if (null == temp || temp.length < 2 || StringUtils.equalsNull(temp[0])) {
                    continue;
                }

                InvokeInfo info = new InvokeInfo();
                if (StringUtils.isNumeric(temp[1]) && Integer.valueOf(temp[1]) > 0) {
                    info.maxCount = Integer.valueOf(temp[1]);
                } else {
                    info.maxCount = Integer.MAX_VALUE;
                }
                mWhiteList.add(temp[0]);
                mCache.put(temp[0], info);
            }
        }

        return mWhiteList.size() > 0;
    }

    @Override
    public boolean disableAdd(String pkgName) {
        return !isExistWhiteList(pkgName) || isOverRun(pkgName);
    }

    @Override
    public boolean disableDelete(String pkgName) {
        return !isExistWhiteList(pkgName) || isOverRun(pkgName);
    }

    @Override
    public boolean disableUpdate(String pkgName) {
        return !isExistWhiteList(pkgName) || isOverRun(pkgName);
    }

    @Override
    public boolean disableQuery(String pkgName) {
        return false;
    }

    private boolean isExistWhiteList(String packageName) {
        return !StringUtils.equalsNull(packageName) && mWhiteList.contains(packageName);
    }

    private boolean isOverRun(String packageName) {
        long currentTime = TimeUtils.getCurrentTime();
        if (mCache.containsKey(packageName)) {
            InvokeInfo info = mCache.get(packageName);
            // With maxCount 2: a fresh InvokeInfo has timestamp 0, so the first call opens a
            // window with count 1. A second call in that window raises count to 2, and a third is
            // refused until the window has passed. A package missing from the map is always
            // refused.
            if (currentTime - info.timestamp > COUNT_RECYCLER) {
                info.timestamp = currentTime;
                info.count = 1;
                return false;
            } else if (info.count < info.maxCount) {
                info.count++;
                return false;
            }
        }
        return true;
    }

    class InvokeInfo {
        int count;
        int maxCount;
        long timestamp;
    }
}
