/*
 * Holds shared constants for the ad SDK: API path fragments, engine entry types, completion
 * reasons, request and response parameter values, and jump-type codes. Two helpers read the
 * current user's VIP flag and uuid from the user-pay adapter so they can go into ad requests.
 * getSupportJumpKinds builds a list of the jump codes the SDK handles the first time it is called.
 */
package com.cyvenor.tv.sdk.ad.utils;

import com.cyvenor.tv.adapter.userpay.AdapterUserPayUtil;
import com.cyvenor.tv.adapter.userpay.userpayobserver.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告静态数据类
 */

public class AdConstants {

    /**
     * 接口地址
     */

    public static final String ROLL_AD_URL = "roll/player"; //前贴视频广告

    public static final String VOD_AD_URL = "ott/player"; //视频广告（暂停）

    public static final String CHANNEL_AD_URL = "ott/page"; //焦点图/栏目页推荐位广告(焦点图)

    public static final String API_NAME_BOOT_AD = "new/boot"; // 启动图片广告

    /**
     * 前贴广告引擎入口类型
     */
    public static final int AD_ENGINE_TYPE_LIVE = 1; //直播

    public static final int AD_ENGINE_TYPE_VOD = 2; //点播

    public static final int AD_ENGINE_TYPE_NEWS = 3; //图文

    /**
     * 前贴广告播放完成系统触发类型
     * 1:播放结束
     * 2:VIP登录
     * 3:广告播放失败
     * 4:广告数据异常
     */
    public static final int AD_FRONT_COMPLETED_TYPE_SUCCESS = 1;
    /**
     * The front-ad and boot-ad completion codes share the values 1, 3 and 4 but differ at 2 (VIP
     * login versus skip), so compare a code only against constants of its own ad kind.
     */
    public static final int AD_FRONT_COMPLETED_TYPE_VIP_LOGIN = 2;
    public static final int AD_FRONT_COMPLETED_TYPE_PLAY_ERROR = 3;
    public static final int AD_FRONT_COMPLETED_TYPE_DATA_ERROR = 4;

    /**
     * 开屏图片广告播放完成系统触发类型
     * 1:播放结束
     * 2:跳过
     * 3:广告播放失败
     * 4:广告数据异常
     */
    public static final int AD_BOOT_COMPLETED_TYPE_SUCCESS = 1;
    public static final int AD_BOOT_COMPLETED_TYPE_SKIP = 2;
    public static final int AD_BOOT_COMPLETED_TYPE_PLAY_ERROR = 3;
    public static final int AD_BOOT_COMPLETED_TYPE_DATA_ERROR = 4;

    /**
     * 开屏广告缓存视频时长，单位：s
     */
    public static final int AD_BOOT_MAX_CACHE_VIDEO_DURATION = 10;

    /**
     * 开屏图片广告跳转类型
     */
    public static final String AD_BOOT_JUMP_TYPE_VIDEO = "videoplayer";

    /**
     * 参数 type value
     */
    public static final String ATTR_AD_TYPE_PAUSE = "pause";

    public static final String ATTR_AD_TYPE_FRONT = "front";

    public static final String ATTR_AD_TYPE_MID = "mid";

    public static final String ATTR_AD_TYPE_BANNER = "banner";

    public static final String ATTR_AD_TYPE_FLOAT = "float";

    /**
     * 请求参数 float_ex值
     */
    public static final int REQ_AD_FLOAT_EX_VALUE = 1;

    /**
     * 请求参数 p值
     */
    public static final int REQ_AD_POS_INFO_P_VALUE = 4820;

    /**
     * 请求参数 p值
     */
    public static final int REQ_AD_POS_BANNER_P_VALUE = 5;

    /**
     * 请求参数 ptype 值
     */
    public static final String REQ_AD_POS_BANNER_P_TYPE_VALUE = "page";

    /**
     * 请求参数 allowad 值
     */
    public static final int REQ_AD_POS_INFO_ALLOWAD_VALUE = 110110;

    /**
     * 请求参数 device_info_type 值
     */
    public static final int REQ_AD_DEVICE_INFO_TYPE_VALUE = 100;

    /**
     * 请求参数 aid 值
     */
    public static final int REQ_AD_BOOT_AID = 127;
    /**
     * 返回参数 clocation
     * 10201 左上角角标
     * 10202 右下角角标
     */
    public static final String CLOCATION_FRONT_AD = "10201";
    public static final String CLOCATION_MIDDLE_AD = "10202";

    /**
     * 返回参数 ftype 值
     * 暂停广告、前贴广告
     */
    public static final String FTYPE_FRONT_AD = "AD";

    /**
     * Stays null until getSupportJumpKinds is first called.
     */
    private static List<String> SUPPORT_JUMP_KINDS;

    /**
     * The list is filled on the first call without locking. Later calls return the same ArrayList
     * instance, so anything a caller adds to or removes from it is seen by every other caller.
     */
    public static List<String> getSupportJumpKinds(){
        if(SUPPORT_JUMP_KINDS==null){
            SUPPORT_JUMP_KINDS=new ArrayList<>();
            // CLIP_VIDEO and the other codes are compile-time string constants, so using them here
            // before their declarations still yields their values.
            SUPPORT_JUMP_KINDS.add(CLIP_VIDEO);
            SUPPORT_JUMP_KINDS.add(CLIP);
            SUPPORT_JUMP_KINDS.add(PLAY_LIST_VIDEO);
            SUPPORT_JUMP_KINDS.add(PLAY_LIST);
            SUPPORT_JUMP_KINDS.add(SINGLE_VIDEO);
        }
        return SUPPORT_JUMP_KINDS;
    }

    /**
     * 跳转类型
     */
    public static final String CLIP_VIDEO = "12"; //视频
    public static final String CLIP = "1";  //详情
    public static final String PLAY_LIST_VIDEO = "13"; //频道视频
    public static final String PLAY_LIST = "2"; //频道片单
    public static final String SINGLE_VIDEO = "11";  //单条视频

    /**
     * 是否是vip用户
     */
    public static int getVipValue(){
        // Gives the VIP state as 1 or 0 instead of a boolean, for use as a numeric request value.
        return AdapterUserPayUtil.getInstance().isVip() ? 1 : 0;
    }

    /**
     * 获取 uuid
     */
    public static String getUuid(){
        // Returns an empty string rather than null when the adapter has no user info.
        UserInfo userInfo = AdapterUserPayUtil.getInstance().getUserInfo();
        return (userInfo != null) ? userInfo.getUuid() : "";
    }
}
