/*
 * Turns a CP free-membership card into an exchange-type code by combining the server-supplied type
 * with the device's ROM time and the installed app version, and opens the matching upgrade or
 * install dialog. For input or borrow cards, getExchangeType parses the card's jump JSON into a
 * BurrowModel, checks the ROM first and then hands off to isAppNeedInstall. upgradeRomOrApp parses
 * the same JSON again to build the dialog request. isCpCanNotHaveFocus and isBorrowOrSuc test only
 * the card's own exchange type, not a locally derived one.
 */
package com.cyvenor.tv.nunai.personal.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.alibaba.fastjson.JSON;
import com.cyvenor.tv.base.core.ContextProvider;
import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.base.core.SystemUtil;
import com.cyvenor.tv.lib.jumper.burrow.BurrowModel;
import com.cyvenor.tv.sdk.usercenter.system.bean.userinfo_fetcher.UniCardsItemBean;
import com.cyvenor.tv.sdk.userpaycenter.jumper.commonjump.JumpDialogFactory;
import com.cyvenor.tv.sdk.userpaycenter.jumper.commonjump.JumpProxyUtil;
import com.cyvenor.tv.sdk.userpaycenter.jumper.commonjump.model.CommonJumpModel;

/**
 * CP免费会员工具类
 */

public class CpVipUtil {

    /**
     * The negative codes other than -1 are produced locally by getExchangeType. Any of these
     * values can also come back verbatim from the card's own exchange type.
     */
    public final static String TYPE_VIP_INPUT = "1";    // 输入渠道
    public final static String TYPE_VIP_BORROW = "2";    // 借用会员
    public final static String TYPE_NOT_SUPPORT = "3";    // 暂不支持
    public final static String TYPE_VIP_UPGRADE_ROM = "-2";    // 需要升级ROM
    public final static String TYPE_VIP_INSTALL_APP = "-3";    // 需要安装APP
    public final static String TYPE_VIP_UPGRADE_APP = "-4";    // 需要升级APP
    public final static String TYPE_VIP_EXCHANGE_SUC = "-1";    // 兑换成功

    /**
     * CP会员是否不能获取焦点
     *
     * @param uniCardsItemBean
     * @return true:禁止操作(为空或不支持) false:可以操作
     */
    public static boolean isCpCanNotHaveFocus(UniCardsItemBean uniCardsItemBean) {
        // A null card counts as not focusable. Otherwise only type "3" blocks focus, and any other
        // type, including null, returns false.
        if (uniCardsItemBean == null) {
            return true;
        } else if (TYPE_NOT_SUPPORT.equals(uniCardsItemBean.getExchangeType())) {
            return true;
        }
        return false;
    }

    /**
     * 根据CP字段和本地环境返回当前状态
     * -1:兑换成功
     * -2:需ROM升级后才支持兑换/借用
     * -3:需安装对应APP后才支持兑换/借用
     * -4:本地APP版本小于指定版本，需提示升级
     * 1:输入渠道兑换
     * 2:借用会员
     * 3:暂不支持
     *
     * @param uniCardsItemBean
     * @return
     */
    public static String getExchangeType(UniCardsItemBean uniCardsItemBean) {
        try {
            if (uniCardsItemBean == null) {
                // The empty string matches none of the TYPE_ constants, so callers treat it as an
                // unknown state.
                return "";
            } else if (TYPE_VIP_INPUT.equals(uniCardsItemBean.getExchangeType())
                    || TYPE_VIP_BORROW.equals(uniCardsItemBean.getExchangeType())) {
                // Only types 1 and 2 carry jump data that is checked locally. A null model skips
                // the ROM check, and isAppNeedInstall then returns the card's type unchanged.
                BurrowModel burrowModel = JSON.parseObject(uniCardsItemBean.getJumpKindValue(), BurrowModel.class);
                if (burrowModel != null && !StringUtils.equalsNull(burrowModel.getRomUTC())) {
                    Long curRomUtc = burrowModel.getCurRomUtc();
                    // The required ROM time is computed from the romUTC field only when the model
                    // does not already hold one.
                    if(curRomUtc == null) {
                        //根据ROM UTC字段计算并缓存
                        curRomUtc = JumpProxyUtil.getCurRomUtc(burrowModel.getRomUTC());
                        burrowModel.setCurRomUtc(curRomUtc);
                    }
                    // Example: a required time of 1700 against a device time of 1600 means the ROM
                    // is too old, so -2 is returned. An equal or later device time moves on to the
                    // app check.
                    if (curRomUtc != null && curRomUtc > SystemUtil.getDeviceUtcTime()) {//未达到指定版本号
                        return TYPE_VIP_UPGRADE_ROM;
                    }
                }
                // The ROM check takes priority over the app check, and the result is -3, -4 or the
                // original 1 or 2.
                return isAppNeedInstall(burrowModel, uniCardsItemBean.getExchangeType());
            }
            return uniCardsItemBean.getExchangeType();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This is reached only after an exception. The card is known to be non-null here, so its
        // raw type is returned.
        return uniCardsItemBean.getExchangeType();
    }

    /**
     * 判断应用是否需要安装，升级
     *
     * @param burrowModel 所需要的应用参数信息
     */
    private static String isAppNeedInstall(BurrowModel burrowModel, String defaultType) {
        // Without a package name no app check is made, and defaultType is returned.
        if (burrowModel != null && !StringUtils.equalsNull(burrowModel.getAppPkgName())) {//带应用信息
            String pkgName = burrowModel.getAppPkgName();
            String localVersion = burrowModel.getAppVerCode();
            try {
                Context mContext = ContextProvider.getApplicationContext();
                // Flag 0 asks for no extra package details. A package that is not installed throws
                // NameNotFoundException, which maps to -3.
                PackageInfo packageInfo = mContext.getPackageManager().getPackageInfo(pkgName, 0);
                // The required version code must be a decimal string. A null or non-numeric value
                // throws NumberFormatException, and the method falls through to defaultType.
                int needVersion = Integer.valueOf(localVersion);
                // Example: a required version of 120 with 110 installed returns -4, while 120 or
                // higher installed returns defaultType.
                if (needVersion > packageInfo.versionCode) { // 本地APP版本小于指定版本，需提示升级
                    return TYPE_VIP_UPGRADE_APP;
                }
            } catch (PackageManager.NameNotFoundException ex) { // 应用未安装
                ex.printStackTrace();
                return TYPE_VIP_INSTALL_APP;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return defaultType;
    }

    /**
     * 处理cp输入渠道免费会员ROM/APP升级或APP安装
     *
     * @param bean
     * @param type 弹窗类型
     */
    public static void upgradeRomOrApp(UniCardsItemBean bean, int type) {
        // The method returns early unless the dialog factory reports that it is idle, and it also
        // returns early for a null card.
        if (bean == null || !JumpDialogFactory.getInstance().checkStateIdle()) {
            return;
        }
        try {
            // A null parse result throws at the first getter, and the catch swallows it, so no
            // dialog opens.
            BurrowModel burrowModel = JSON.parseObject(bean.getJumpKindValue(), BurrowModel.class);
            CommonJumpModel commonJumpModel = new CommonJumpModel();
            commonJumpModel.setPackageName(burrowModel.getAppPkgName());
            commonJumpModel.setApkName(burrowModel.getAppName());
            commonJumpModel.setAppVeCode(burrowModel.getAppVerCode());
            commonJumpModel.setDialogType(type);
            JumpDialogFactory.getInstance().upgradeRomOrInstallApp(commonJumpModel);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 是否借用会员,兑换成功,需要升级ROM,App需要安装,App需要升级
     *
     * @param uniCardsItemBean
     * @return
     */
    public static boolean isBorrowOrSuc(UniCardsItemBean uniCardsItemBean) {
        // The result is true for type 2 and every negative code. It is false for a null card, for
        // types 1 and 3, and for any other value.
        if (uniCardsItemBean == null) {
            return false;
        } else if (TYPE_VIP_BORROW.equals(uniCardsItemBean.getExchangeType())
                || TYPE_VIP_EXCHANGE_SUC.equals(uniCardsItemBean.getExchangeType())
                || TYPE_VIP_UPGRADE_ROM.equals(uniCardsItemBean.getExchangeType())
                || TYPE_VIP_INSTALL_APP.equals(uniCardsItemBean.getExchangeType())
                || TYPE_VIP_UPGRADE_APP.equals(uniCardsItemBean.getExchangeType())) {
            return true;
        }
        return false;
    }
}
