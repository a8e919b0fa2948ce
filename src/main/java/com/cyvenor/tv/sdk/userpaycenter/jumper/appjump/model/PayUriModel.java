/*
 * Captures the thirteen pay-related keys listed below as separate fields and builds a
 * PayJumperParams from them with its builder, adding the base fields at the end. Keys not in this
 * list, such as "from" or "pageId", pass untouched to the base class. Every key, recognised or
 * not, also ends up in the base map. A field that was never set reaches the builder as null.
 */
package com.cyvenor.tv.sdk.userpaycenter.jumper.appjump.model;

import com.cyvenor.tv.base.core.activity.model.BaseJumpParams;
import com.cyvenor.tv.sdk.userpaycenter.jumper.params.PayJumperParams;

public class PayUriModel extends BaseUriModel{
    private String productType ;//产品类型 视频及连播 必填
    private String vodId ;//会员码 必填
    private String quality;//清晰度
    private String sourceId;//活动来源id
    private String partId;//期数
    private String productId;//产品id 单片 跟专辑不一样 必填
    private String srcPlayId;// 专辑id
    private String curPlayId;// 播放当前playid 单片 为空 必填
    private String tvId;// 收费节点tvid
    private String uniqueNum;// 口令红包唯一值
    private String clocation;// 支付方神策来源
    private String ftype;// ott 1 ,其它 5

    private String actid;


    /**
     * Key names that setValue matches exactly and case-sensitively; a key differing only in case
     * is ignored here and only stored in the map.
     */
    public static final String PRODUCT_TYPE = "productType";
    public static final String VOD_ID = "vodId";
    public static final String QUALITY = "quality";
    public static final String SOURCE_ID = "sourceId";
    public static final String PART_ID = "partId";
    public static final String PRODUCT_ID = "productId";
    public static final String SRC_PLAY_ID = "srcPlayId";
    public static final String CUR_PLAY_ID = "curPlayId";
    public static final String TVID = "tvId";
    public static final String UNIQUENUM = "uniqueNum";
    public static final String CLOCATION = "clocation";
    public static final String FTYPE = "ftype";
    public static final String ACTID = "actid";


    @Override
    public void setValue(String key, String value) {
        // Each key matches at most one branch, so a key sets at most one pay field; keys matching
        // none of them are left to the base class.
        if(PRODUCT_TYPE.equals(key)){
            productType = value;
        }else if(VOD_ID.equals(key)){
            vodId = value;
        }else if(QUALITY.equals(key)){
            quality = value;
        }else if(SOURCE_ID.equals(key)){
            sourceId = value;
        }else if(PART_ID.equals(key)){
            partId = value;
        }else if(PRODUCT_ID.equals(key)){
            productId= value;
        }else if(SRC_PLAY_ID.equals(key)){
            srcPlayId = value;
        }else if(CUR_PLAY_ID.equals(key)){
            curPlayId = value;
        }else if(TVID.equals(key)){
            tvId = value;
        }else if(UNIQUENUM.equals(key)){
            uniqueNum = value;
        }else if(CLOCATION.equals(key)){
            clocation = value;
        }else if(FTYPE.equals(key)){
            ftype = value;
        }else if(ACTID.equals(key)){
            actid = value;
        }
        // Always called, even after a match, so the base map holds every pair and base keys still
        // reach their fields.
        super.setValue(key, value);
    }

    @Override
    public BaseJumpParams getBaseJumpParams() {
        // Fields never set are passed to the builder as null; nothing here checks the fields the
        // comments mark as required.
        PayJumperParams params=new PayJumperParams.PayJumperParamsBuilder().curPlayId(curPlayId).partId(partId)
                .productId(productId).productType(productType).quality(quality).sourceId(sourceId)
                .srcPlayId(srcPlayId).vodId(vodId).tvId(tvId).uniqueNum(uniqueNum).clocation(clocation)
                .ftype(ftype).actid(actid).build();
        // Base fields (fpn, fpid, data, from) are added after the builder has produced the object.
        setBaseJumpParams(params);
        return params;
    }

    public String getProductType() {
        return productType;
    }

    public String getVodId() {
        return vodId;
    }

    public String getQuality() {
        return quality;
    }

    public String getSourceId() {
        return sourceId;
    }

    public String getPartId() {
        return partId;
    }

    public String getProductId() {
        return productId;
    }

    public String getSrcPlayId() {
        return srcPlayId;
    }

    public String getCurPlayId() {
        return curPlayId;
    }

    public String getTvId() {
        return tvId;
    }

    public String getUniqueNum() {
        return uniqueNum;
    }

    public String getClocation() {
        return clocation;
    }

    public String getFtype() {
        return ftype;
    }

    public String getActid() {
        return actid;
    }
}
