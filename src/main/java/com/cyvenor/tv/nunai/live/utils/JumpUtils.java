/*
 * Turns incoming jump data, either a launch Bundle or a LiveJumpParams, into a LivePlayerData and
 * checks that it can be played, and opens the VOD player, login and pay pages through
 * ModelPageBurrowTools. Each jump method first records its kind in the shared static mJumpType.
 * Callers can read it back with isJumpToVod, isJumpToPay or isJumpToLogin, and clear it with
 * resetJumpType. Every VOD jump also carries the shared mExtraParam map.
 */
package com.cyvenor.tv.nunai.live.utils;

import android.content.Context;
import android.os.Bundle;

import com.cyvenor.tv.adapter.userpay.AdapterUserPayUtil;
import com.cyvenor.tv.adapter.userpay.userpayobserver.BaseObserver;
import com.cyvenor.tv.adapter.userpay.userpayobserver.PayResultInfo;
import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.base.core.log.MGLog;
import com.cyvenor.tv.nunai.live.data.model.MgtvMediaId;
import com.cyvenor.tv.nunai.live.player.LivePlayerData;
import com.cyvenor.tv.sdk.burrow.tvapp.params.LiveJumpParams;
import com.cyvenor.tv.sdk.burrow.tvapp.urimodel.PayUriModel;
import com.cyvenor.tv.sdk.burrow.tvapp.urimodel.UserLoginUriModel;
import com.cyvenor.tv.sdk.burrow.tvapp.urimodel.VodUriModel;
import com.cyvenor.tv.sdk.burrow.tvapp.util.ModelPageBurrowTools;

import java.util.HashMap;

public class JumpUtils {
    private static final String TAG = "JumpUtils";
    private static final String JUMP_KEY_MEDIA_ID = "mediaId";
    private static final String JUMP_KEY_CATEGORY_ID = "categoryId";
    private static final String JUMP_KEY_ACTION_SOURCE = "actionSourceId";

    private static final String JUMP_VALUE_ACTION_SOURCE = "NULB";
    /**
     * Filled once by the static block below and passed to every VOD jump through addMapParams, so
     * any change to it affects all later VOD jumps.
     */
    private static final HashMap<String, String> mExtraParam = new HashMap();

    static {
        mExtraParam.put(JUMP_KEY_ACTION_SOURCE, JUMP_VALUE_ACTION_SOURCE);
    }

    /**
     * Returns null when the bundle is null, when StringUtils.equalsNull reports the mediaId as
     * missing, when DataUtils cannot parse it, or when its main asset type is neither activity nor
     * channel.
     */
    public static LivePlayerData getLivePlayerData(Bundle intentBundle) {
        if (intentBundle == null) {
            return null;
        }
        String mediaId = intentBundle.getString(JUMP_KEY_MEDIA_ID);
        if (StringUtils.equalsNull(mediaId)) {
            return null;
        }
        String fromCategoryId = intentBundle.getString(JUMP_KEY_CATEGORY_ID);
        LivePlayerData livePlayerData = new LivePlayerData();
        MgtvMediaId mgtvMediaId = DataUtils.parseMgtvMediaId(mediaId);
        if (mgtvMediaId == null) {
            return null;
        }
        // For an activity, mainAssetId becomes the activity id and subAssetId the camera id; for a
        // channel, only subAssetId is used, as the channel id.
        if ("live_activity".equals(mgtvMediaId.mainAssetType)) {
            livePlayerData.setCategoryId(fromCategoryId);
            livePlayerData.setActivityId(mgtvMediaId.mainAssetId);
            livePlayerData.setCameraId(mgtvMediaId.subAssetId);
            livePlayerData.setChannelType("channeltype_activity_live");
        } else if ("live_channel".equals(mgtvMediaId.mainAssetType)) {
            livePlayerData.setCategoryId(fromCategoryId);
            livePlayerData.setChannelId(mgtvMediaId.subAssetId);
            livePlayerData.setChannelType("channeltype_carousel_live");
        } else {
            //不支持的类型
            return null;
        }
        return livePlayerData;
    }

    /**
     * Unlike the Bundle overload, this never rejects a type: anything that is not activity live is
     * treated as carousel live with getId as the channel id, so a non-null argument always yields
     * data.
     */
    public static LivePlayerData getLivePlayerData(LiveJumpParams liveJumpParams) {
        if (liveJumpParams == null) {
            return null;
        }
        LivePlayerData livePlayerData = new LivePlayerData();
        if (liveJumpParams.isActivityLive()) {
            livePlayerData.setCategoryId(liveJumpParams.getCategoryId());
            livePlayerData.setActivityId(liveJumpParams.getId());
            livePlayerData.setCameraId(liveJumpParams.getCameraId());
            livePlayerData.setChannelType("channeltype_activity_live");
        } else {
            livePlayerData.setCategoryId(liveJumpParams.getCategoryId());
            livePlayerData.setChannelId(liveJumpParams.getId());
            livePlayerData.setChannelType("channeltype_carousel_live");
        }
        return livePlayerData;
    }

    /**
     * Valid only when the channel type is present and either it is an activity type with an
     * activity id, or a carousel type with a channel id. For example, a carousel type with only an
     * activity id set returns false.
     */
    public static boolean isValidPlayData(LivePlayerData livePlayerData) {
        if (livePlayerData == null || StringUtils.equalsNull(livePlayerData.getChannelType())) {
            MGLog.e(TAG, "跳转所传递数据不是可用数据");
            return false;
        }

        boolean result = true;

        // Both bracketed pairs are negated, so result becomes false only when neither the activity
        // case nor the carousel case is satisfied.
        if (!(LivePlayerData.isActivityLiveByChannelType(livePlayerData.getChannelType())
                && !StringUtils.equalsNull(livePlayerData.getActivityId()))
                && !(LivePlayerData.isCarouselTvLiveByChannelType(livePlayerData.getChannelType())
                && !StringUtils.equalsNull(livePlayerData.getChannelId()))) {
            result = false;
        }

        return result;
    }

    /**
     * A null or non-numeric partId such as "abc" makes Integer.parseInt throw
     * NumberFormatException, so the method returns without jumping and mJumpType stays unchanged.
     */
    public static void jumpToVodPlayer(String partId, Context context) {
        int id = 0;
        try {
            id = Integer.parseInt(partId);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return;
        }

        jumpToVodPlayer(id, context);
    }

    public static void jumpToVodPlayer(int partId, Context context) {
        MGLog.i(TAG, "jump to vod play, the partId is :" + partId);
        // Recorded before navigating, so isJumpToVod reports true from this call on.
        mJumpType = JumpType.JUMP_TO_VOD;
        VodUriModel vodUriModel = new VodUriModel();
        vodUriModel.setPartId(partId);
        vodUriModel.addMapParams(mExtraParam);
        ModelPageBurrowTools.gotoVodPlayer(vodUriModel, true);
    }

    public static void jumpToUserLogin(UserLoginUriModel userLoginUriModel, Context context) {
        mJumpType = JumpType.JUMP_TO_LOGIN;
        ModelPageBurrowTools.goToLoginPage(userLoginUriModel, true);
    }

    /**
     * Passes payPropsId as the sourceId, with null partId and quality.
     */
    public static void jumpToPayPage(Context context, BaseObserver<PayResultInfo> payResultObserver, String payPropsId) {
        jumpToPayPage(context, payResultObserver, payPropsId, null, null);
    }

    public static void jumpToPayPage(Context context, BaseObserver<PayResultInfo> payResultObserver, String sourceId,
       String partId, String quality) {
        MGLog.i(TAG, "jump to pay page, sourceId  :" + sourceId + " partId :" + partId + " quality :" + quality);
        mJumpType = JumpType.JUMP_TO_PAY;
        PayUriModel payUriModel = new PayUriModel();
        payUriModel.setSourceId(sourceId);
        payUriModel.setPartId(partId);
        payUriModel.setQuality(quality);
        payUriModel.setProductType("3");
        payUriModel.setClocation("10401");
        payUriModel.setFtype("4");
        // The observer is registered with AdapterUserPayUtil before the pay page is opened.
        AdapterUserPayUtil.getInstance().addPayResultObserver(payResultObserver);
        ModelPageBurrowTools.goToPayPage(payUriModel, true);
    }

    public enum JumpType {
        //跳转类型定义
        JUMP_TO_PAY,
        JUMP_TO_VOD,
        JUMP_TO_LOGIN
        ;
    }

    /**
     * Holds only the most recent jump kind, because each jump overwrites it; it is null before the
     * first jump and after resetJumpType.
     */
    private static JumpType mJumpType = null;

    public static boolean isJumpToVod() {
        return JumpType.JUMP_TO_VOD == mJumpType;
    }

    public static boolean isJumpToPay() {
        return JumpType.JUMP_TO_PAY == mJumpType;
    }

    public static boolean isJumpToLogin() {
        return JumpType.JUMP_TO_LOGIN == mJumpType;
    }

    /**
     * After this, all three isJumpTo checks return false until the next jump method runs.
     */
    public static void resetJumpType() {
        mJumpType = null;
    }
}
