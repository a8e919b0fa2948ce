/*
 * Holds one server-delivered jump description and works out which installed app should really
 * handle it. ServerBurrowTools.parseData fills the configured package, version, name, uri and
 * option list from JSON. The first call to getAppPkgName, getAppVerCode, getAppName, getUri or
 * getUriStr runs generateTargetAppInfo under this object's lock and caches the chosen JumpParam in
 * mTarget. After that, later setter calls no longer change what those getters return. Resolution
 * asks the PackageManager which activities can open a uri and checks whether a wanted package is
 * among them.
 */
package com.cyvenor.tv.lib.jumper.burrow;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.cyvenor.tv.base.core.ContextProvider;
import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.base.core.log.MGLog;

import java.util.Iterator;
import java.util.List;

/**
 * 该 model 用于第三方app跳转服务器配置地址跳转使用
 *
 * 使用说明：
 * 定义 -- {launchMode}：
 * 类型 -- Integer
 * 备注 -- 跳转类型	必选；
 * 		参数定义：
               0：显示广播
               1：显示Action（包括芒果TV和第三方应用Action分发）
               2：显示Uri（仅用于跳转第三方应用配置的Uri地址）
               3：显示类
               4：启动第三方app（根据packageName启动实际应用）
               5：显示Action 以及传递Bundle
 */
public class BurrowModel {
    public static final String IQIYI_MANGO_PKG = "com.gitvvideo.mango";

    /**
     * Last fallback in generateTargetAppInfo: if this package can open the configured uri, it
     * becomes the target and jumpAction is overwritten.
     */
    public static final String IQIYI_DANGBEI_PKG = "com.gitvdemo.video";

    /**
     * 跳转类型
     */
    private int launchMode = -1;
    /**
     * 需要跳转的应用包名
     */
    private String appPkgName;
    /**
     * 跳转的APP最短版本
     */
    private String appVerCode;
    /**
     * app名称  如“乐视视频”,“优酷视频”
     */
    private String appName;
    /**
     * 跳转地址，如 LePlayerActivity.intent.action.mgtvv5
     */
    private String uri;

    /**
     * 跳转的action。该参数如有值，会在点击跳转时作为[设置Action]使用。
     */
    private String jumpAction;

    /**
     * 跳转的类型
     */
    private String jumpKind;
    /**
     * rom UTC 时间
     */
    private String romUTC;

    /**
     * 当前 rom UTC 时间
     */
    private Long curRomUtc;

    /**
     * 跳转选项列表。若未设置，则只走默认应用
     */
    private List<JumpParam> optionList;


    /**
     * 跳转目标参数对象
     */
    private JumpParam mTarget;


    /**
     * Not resolved through mTarget, so this is the raw configured value, or -1 if the data never
     * set it.
     */
    public int getLaunchMode() {
        return launchMode;
    }

    public void setLaunchMode(int launchMode) {
        this.launchMode = launchMode;

    }

    /**
     * The package returned can differ from the one passed to setAppPkgName when resolution falls
     * back to an option, this app, or IQIYI_DANGBEI_PKG.
     */
    public String getAppPkgName() {
        synchronized (this) {
            if (mTarget == null) {
                mTarget = generateTargetAppInfo();
            }
        }
        return mTarget.getAppPkgName();
    }

    public void setAppPkgName(String appPkgName) {
        this.appPkgName = appPkgName;

    }

    /**
     * Comes from whichever JumpParam won resolution, so when an option wins, its own version code
     * replaces the configured one.
     */
    public String getAppVerCode() {
        synchronized (this) {
            if (mTarget == null) {
                mTarget = generateTargetAppInfo();
            }
        }
        return mTarget.getAppVerCode();
    }

    public void setAppVerCode(String appVerCode) {
        this.appVerCode = appVerCode;
    }

    public String getAppName() {

        synchronized (this) {
            if (mTarget == null) {
                mTarget = generateTargetAppInfo();
            }
        }
        return mTarget.getAppName();
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    /**
     * Returns null when StringUtils.equalsNull accepts the resolved uri string; every launch path
     * in ServerBurrowTools treats null as missing jump data.
     */
    public Uri getUri() {
        synchronized (this) {
            if (mTarget == null) {
                mTarget = generateTargetAppInfo();
            }
        }
        String u = mTarget.getUri();
        return StringUtils.equalsNull(u) ? null : Uri.parse(u);
    }

    /**
     * Same resolved uri as getUri, but unparsed, so an empty value is returned as is instead of
     * becoming null.
     */
    public String getUriStr() {
        synchronized (this) {
            if (mTarget == null) {
                mTarget = generateTargetAppInfo();
            }
        }
        return mTarget.getUri();
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    /**
     * generateTargetAppInfo can overwrite this field, so reading it before any resolving getter
     * may give a different value than reading it after.
     */
    public String getJumpAction() {
        return jumpAction;
    }

    public void setJumpAction(String jumpAction) {
        this.jumpAction = jumpAction;
    }

    public String getJumpKind() {
        return jumpKind;
    }

    public void setJumpKind(String jumpKind) {
        this.jumpKind = jumpKind;
    }

    public String getRomUTC() {
        return romUTC;
    }

    public void setRomUTC(String romUTC) {
        this.romUTC = romUTC;
    }

    public Long getCurRomUtc() {
        return curRomUtc;
    }

    public void setCurRomUtc(Long curRomUtc) {
        this.curRomUtc = curRomUtc;
    }

    public List<JumpParam> getOptionList() {
        return optionList;
    }

    public void setOptionList(List<JumpParam> optionList) {
        this.optionList = optionList;
    }

    /**
     * Prints the configured fields, not the resolved target, and leaves out jumpKind, the ROM
     * times and the option list.
     */
    @Override
    public String toString() {
        return "BurrowModel{" +
                "launchMode=" + launchMode +
                ", appPkgName='" + appPkgName + '\'' +
                ", appVerCode='" + appVerCode + '\'' +
                ", appName='" + appName + '\'' +
                ", uri='" + uri + '\'' +
                ", jumpAction='" + jumpAction + '\'' +
                ", romUTC='" + romUTC + '\'' +
                '}';
    }

    /**
     * Picks the target in this order: the configured package, then the first option whose own uri
     * its own package can open, then this app, then IQIYI_DANGBEI_PKG. Each step is tried only if
     * the earlier ones failed.
     */
    private JumpParam generateTargetAppInfo() {
        JumpParam target = new JumpParam(appPkgName, appVerCode, appName, uri);
        // An empty configured uri makes this check false, so the option list is tried next.
        if (isExistActivityForUri(uri, appPkgName)) {
            // 如果当前包都能支持，那么就以当前应用为准
            return target;
        }
        boolean isBurrowable = false;
        if (optionList != null) {
            // Every non-null option with a package is assigned to target before it is checked. So
            // if none passes, target is left as the last such option unless a later fallback
            // replaces it. For example, with options A and B both failing, target is B.
            for (JumpParam item : optionList) {
                if (item != null && !StringUtils.equalsNull(item.getAppPkgName())) {
                    target = item;
                    // 检查该选项的uri是否有对应的跳转地址
                    if (isExistActivityForUri(target.getUri(), target.getAppPkgName())) {
                        isBurrowable = true;
                        break;
                    }
                }
            }
        }
        // 假如上面没有找到满足的应用，检查本应用能否处理该uri
        if (!isBurrowable
                && isExistActivityForUri(uri, ContextProvider.getApplicationContext().getPackageName())) {
            // This and the next fallback test only the top-level uri, not any option's uri.
            isBurrowable = true;
            target =
                    new JumpParam(ContextProvider.getApplicationContext().getPackageName(), appVerCode, appName, uri);
        }

        // 如果上述应用都不能处理，但是 IQIYI_DANGBEI_PKG 可以处理，那么跳转该应用
        if (!isBurrowable && isExistActivityForUri(uri, IQIYI_DANGBEI_PKG)) {
            MGLog.i("BurrowModel", "change iqiyi_mango_pkg to iqiyi_dangbei_pkg~");
            // Changes model state as a side effect; ServerBurrowTools.burrowByUri later passes
            // this action to StartPageUtils.startActivityByUri.
            jumpAction = "com.gitvdemo.video.action.ACTION_DETAIL";
            target = new JumpParam(IQIYI_DANGBEI_PKG, appVerCode, appName, uri);
        }
        return target;
    }


    /**
     * Builds an intent holding only the uri as data and queries activities with MATCH_ALL. It
     * returns true only if one of them belongs to packageName. An empty uri string or any
     * exception gives false.
     */
    private boolean isExistActivityForUri(String uriStr, String packageName) {
        if (StringUtils.equalsNull(uriStr)) {
            return false;
        }
        boolean isExist = false;
        Uri uri = Uri.parse(uriStr);
        try {
            Intent intent = new Intent();
            intent.setData(uri);
            List<ResolveInfo> activityList =
                    ContextProvider.getApplicationContext().getPackageManager().
                            queryIntentActivities(intent, PackageManager.MATCH_ALL);
            // No activity at all can open the uri, so no package can match.
            if (activityList == null || activityList.size() == 0) {
                return false;
            }
            Iterator<ResolveInfo> iterator = activityList.iterator();
            while (iterator.hasNext()) {
                ResolveInfo info = iterator.next();
                if (info.activityInfo.packageName.equals(packageName)) {
                    isExist = true;
                    break;
                }
            }
        } catch (Exception e) {
            isExist = false;
            e.printStackTrace();
        }
        return isExist;
    }
}
