/*
 * Maps between the two forms used for stream quality (digit ids such as "2" and names such as
 * "hd"), Chinese display names, and the player's integer bit-stream types. It also picks which
 * quality to play from a channel's available definitions. Unknown or missing values consistently
 * fall back to HD (id "2", type 2).
 */
package com.cyvenor.tv.nunai.live.utils;

import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.nunai.live.data.model.ChannelQualityModel;
import com.cyvenor.tv.sdk.playerframework.ui.model.QualityInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GlobalQualityHelper {

    /**
     * These digit ids are the keys of sQualityMap and the case labels of convertToBitStream.
     */
    public static final String QUALITY_LOW = "0";
    public static final String QUALITY_STD = "1";
    public static final String QUALITY_HD = "2";
    public static final String QUALITY_SHD = "3";
    public static final String QUALITY_BLUE = "4";
    public static final String QUALITY_4K = "9";

    /**
     * The lowercase names are accepted only by isQualityUseful and convertToDigitQualityStyle.
     */
    public static final String QUALITY_LOW_STR = "low";
    public static final String QUALITY_STD_STR = "std";
    public static final String QUALITY_HD_STR = "hd";
    public static final String QUALITY_SHD_STR = "shd";
    public static final String QUALITY_BLUE_STR = "blue";
    public static final String QUALITY_4K_STR = "4k";

    /**
     * Maps each digit id to the Chinese label shown to the user.
     */
    private static Map<String, String> sQualityMap = new HashMap<>();
    /**
     * Holds both the digit ids and the lowercase names, so isQualityUseful accepts either form.
     */
    private static List<String> sQualityList = new ArrayList<>();


    static {
        sQualityMap.put(QUALITY_LOW, "流畅");
        sQualityMap.put(QUALITY_STD, "标清");
        sQualityMap.put(QUALITY_HD, "高清");
        sQualityMap.put(QUALITY_SHD, "超清");
        sQualityMap.put(QUALITY_BLUE, "蓝光");
        sQualityMap.put(QUALITY_4K, "4K");

        sQualityList.add(QUALITY_LOW);
        sQualityList.add(QUALITY_STD);
        sQualityList.add(QUALITY_HD);
        sQualityList.add(QUALITY_SHD);
        sQualityList.add(QUALITY_BLUE);
        sQualityList.add(QUALITY_4K);
        sQualityList.add(QUALITY_LOW_STR);
        sQualityList.add(QUALITY_STD_STR);
        sQualityList.add(QUALITY_HD_STR);
        sQualityList.add(QUALITY_SHD_STR);
        sQualityList.add(QUALITY_BLUE_STR);
        sQualityList.add(QUALITY_4K_STR);

    }

    public static String getQualityName(String qualityId){
        // An unknown id, including a lowercase name such as "hd", returns the HD label rather than
        // null.
        return sQualityMap.containsKey(qualityId) ? sQualityMap.get(qualityId) : sQualityMap.get(QUALITY_HD);
    }

    public static String getQualityId(String qualityName){
        Set<Map.Entry<String, String>> sets = sQualityMap.entrySet();
        for(Map.Entry<String, String> entry : sets){
            // Matches against the display labels, not the lowercase names, so "hd" is not found
            // and yields "2". A null qualityName throws NullPointerException.
            if(qualityName.equalsIgnoreCase(entry.getValue())){
                return entry.getKey();
            }
        }
        return QUALITY_HD;
    }

    /**
     * 获取最小的码流
     * @param definitions 码流列表
     * @return 列表中最小的码流，不小于高清时为高清
     */
    public static String getMinQuality(List<ChannelQualityModel.DefinitionsBean> definitions) {
        String quality = QUALITY_HD;
        if (definitions != null && definitions.size() > 0) {
            for (ChannelQualityModel.DefinitionsBean bean : definitions) {
                String def = bean.getDefinition();
                // Uses lexicographic String comparison starting from "2", so only "0" or "1" can
                // replace it. For example, ["3","1","4"] gives "1" and ["3","9"] gives "2". A null
                // definition throws.
                if (quality.compareTo(def) > 0) {
                    quality = def;
                }
            }
        }
        return quality;
    }

    /**
     * 区分播放时使用的码流
     * @param channelQualityModel 频道清晰度数据
     * @param userDefinition 用户选择的
     * @return 播放时使用的码流
     */
    public static String getPlayQuality(ChannelQualityModel channelQualityModel, String userDefinition) {
        // Priority order: the force quality if the list contains it, then the user's choice, the
        // server default, HD, and finally getMinQuality's result. For example, with definitions
        // ["1","3"], force "4", user "9" and default "3", the result is "3". A null model or an
        // empty list gives HD.
        String quality = QUALITY_HD;
        if (channelQualityModel == null) {
            return quality;
        } else {
            List<ChannelQualityModel.DefinitionsBean> definitionsBeanList = channelQualityModel.getDefinitions();
            if(definitionsBeanList != null && definitionsBeanList.size() > 0){
                quality = channelQualityModel.getForce();
                String defaultQuality = channelQualityModel.getDefaultX();
                String meetQuality = getMinQuality(channelQualityModel.getDefinitions());

                String definition;
                //标志位
                boolean hasForce = false;
                boolean hasUserInfo = false;
                boolean hasDefault = false;
                boolean hasHD = false;

                for(ChannelQualityModel.DefinitionsBean info : channelQualityModel.getDefinitions()){
                    definition = info.getDefinition();
                    // Matching is case-insensitive. A null force, user or default value never
                    // matches, because equalsIgnoreCase(null) is false.
                    if (definition.equalsIgnoreCase(quality)) {
                        //服务器配的强制清晰度
                        hasForce = true;
                    }
                    if (definition.equalsIgnoreCase(userDefinition)) {
                        //用户选择的清晰度
                        hasUserInfo = true;
                    }
                    if (definition.equalsIgnoreCase(defaultQuality)) {
                        //服务器配的默认清晰度
                        hasDefault = true;
                    }
                    if (definition.equalsIgnoreCase(QUALITY_HD)) {
                        //高清
                        hasHD = true;
                    }
                }
                // When the force quality is in the list, quality already holds it from getForce()
                // and is returned unchanged.
                if (!hasForce) {
                    //不包含force清晰度
                    if (hasUserInfo) {
                        //优先用户选择的
                        quality = userDefinition;
                    } else if (hasDefault) {
                        //其次服务器配的默认清晰度
                        quality = defaultQuality;
                    } else if (hasHD) {
                        //默认HD
                        quality = QUALITY_HD;
                    } else {
                        //最后用列表中最小的
                        quality = meetQuality;
                    }
                }
            }else{
                quality = QUALITY_HD;
            }
        }
        return quality;
    }

    public static boolean isQualityUseful(String quality) {
        if (StringUtils.equalsNull(quality)) {
            return false;
        }
        // Accepts either the digit-id form or the lowercase-name form. The check is
        // case-sensitive, so "HD" is rejected.
        return sQualityList.contains(quality);
    }

    /**
     * 转化为播放器能处理的type (转码)
     */
    public static List<QualityInfo> convertQualityData(List<ChannelQualityModel.DefinitionsBean> quality) {
        List<QualityInfo> qualityInfoList = new ArrayList<>();
        QualityInfo qualityInfo;
        // Produces one QualityInfo per definition, in input order. An empty or null list yields a
        // single HD entry, type 2.
        if (quality != null && quality.size() > 0) {
            for (ChannelQualityModel.DefinitionsBean qualityBean : quality) {
                int type = convertToBitStream(qualityBean);
                qualityInfo = new QualityInfo(type);
                // Types 4 and 9 are the blue and 4K results of convertToBitStream, so only those
                // two entries are flagged as vip.
                if (type == 4 || type == 9) {//蓝光和4K 使用 vip标识
                    qualityInfo.setVip(true);
                }
                qualityInfoList.add(qualityInfo);
            }
        } else {
            qualityInfo = new QualityInfo(2);
            qualityInfoList.add(qualityInfo);
        }
        return qualityInfoList;
    }


    public static Integer convertToBitStream(ChannelQualityModel.DefinitionsBean definition) {
        if (null == definition) {
            // A null bean is treated as HD, type 2.
            return 2;
        }
        String quality = definition.getDefinition();
        return convertToBitStream(quality);
    }


    /**
     * 流清晰度转为 播放器中使用的码流类型
     */
    public static Integer convertToBitStream(String quality) {
        if (StringUtils.equalsNull(quality)) {
            return 2;
        }

        // Only digit ids are recognised here. A name such as "blue" falls to the default and
        // becomes 2, so names must go through convertToDigitQualityStyle first.
        switch (quality) {
            case QUALITY_LOW:
                return 0;

            case QUALITY_STD:
                return 1;

            case QUALITY_BLUE:
                return 4;

            case QUALITY_4K:
                return 9;

            case QUALITY_SHD:
                return 3;

            case QUALITY_HD:
            default:
                return 2;
        }
    }

    public static String convertToDigitQualityStyle(String quality){
        // Digit ids pass through unchanged, lowercase names map to their ids ("blue" gives "4"),
        // and anything else, including "HD" in uppercase, gives "2". A null quality throws
        // NullPointerException from the switch.
        switch (quality){
            case QUALITY_LOW:
            case QUALITY_STD:
            case QUALITY_HD:
            case QUALITY_SHD:
            case QUALITY_BLUE:
            case QUALITY_4K:
                break;
            case QUALITY_LOW_STR:
            case QUALITY_STD_STR:
            case QUALITY_HD_STR:
            case QUALITY_SHD_STR:
            case QUALITY_BLUE_STR:
            case QUALITY_4K_STR:
                switch (quality){
                    case QUALITY_LOW_STR:
                        quality = QUALITY_LOW;
                        break;
                    case QUALITY_STD_STR:
                        quality = QUALITY_STD;
                        break;
                    case QUALITY_SHD_STR:
                        quality = QUALITY_SHD;
                        break;
                    case QUALITY_4K_STR:
                        quality = QUALITY_4K;
                        break;
                    case QUALITY_BLUE_STR:
                        quality = QUALITY_BLUE;
                        break;
                    case QUALITY_HD_STR:
                    default:
                        quality = QUALITY_HD;
                        break;
                }
                break;
            default:
                quality = QUALITY_HD;
                break;
        }
        return quality;
    }
}
