/*
 * Maps one row of the play_history table through ORMLite annotations and also serves as a fastjson
 * model. The primary key is derived: getLocalId rebuilds it from uniCpId and importClipId whenever
 * the album id is present, and equals compares beans on that key. The image getters merge the
 * stored images with album and single-video images that are not persisted, preferring the album
 * image, then the single-video image, then the stored value. The playback uri is parsed lazily
 * from the JSON in jumpUri and then cached.
 */
package com.cyvenor.nunai.playhistory.core.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.cyvenor.tv.base.core.StringUtils;

/**
 * @Description 历史: 播放历史,联通, 实体对象
 */
@DatabaseTable(tableName = "play_history")
public class UnionHistoryBean {
    /**
     * 资源整体播放记录
     */
    public static final String VIDEO_TYPE_COMPLETELY = "1";

    /*主键ID；[联通]使用联通提供的 cpId|pid组合作为主键；
     * */
    @DatabaseField(canBeNull = false, columnName = "localId", id = true, dataType = DataType.STRING, useGetSet = true)
    private String localId;

    /*播放记录ID
     * */
    @DatabaseField(columnName = "playId", dataType = DataType.STRING)
    private String playId;

    /*联通Cp ID*/
    @DatabaseField(canBeNull = false, columnName = "uniCpId", dataType = DataType.STRING)
    private String uniCpId;

    /*映射[联通]大专辑ID*/
    @DatabaseField(canBeNull = false, columnName = "importClipId", dataType = DataType.STRING)
    private String importClipId;

    /*映射[联通]单片视频ID*/
    @DatabaseField(canBeNull = false, columnName = "importPartId", dataType = DataType.STRING)
    private String importPartId;

    /*大专辑名称；
     * */
    @DatabaseField(columnName = "clipName", dataType = DataType.STRING)
    private String clipName;

    /*单片视频名称；
     * */
    @DatabaseField(columnName = "partName", dataType = DataType.STRING)
    private String partName;

    /* 横图片,16:9
     * */
    @DatabaseField(columnName = "imageH", useGetSet = true, dataType = DataType.STRING)
    private String imageH;

    /* 竖图片,3:4
     * 横竖图片来源优先级：大专辑    > 单片   >播放历史记录
     * */
    @DatabaseField(useGetSet = true, columnName = "imageV", dataType = DataType.STRING)
    private String imageV;

    /*单片时长;
     * */
    @DatabaseField(columnName = "duration", dataType = DataType.STRING, defaultValue = "0")
    private String duration;

    /*观看时长;
     * */
    @DatabaseField(columnName = "watchTime", dataType = DataType.STRING, defaultValue = "0")
    private String watchTime;

    /*播放历史类型  1-整部
     * */
    @DatabaseField(columnName = "isIntact", dataType = DataType.STRING)
    private String isIntact;

    /*播放类型，默认3
     * */
    @DatabaseField(columnName = "playType", dataType = DataType.STRING, defaultValue = "3")
    private String playType = "3";

    /*最近一次观看时间；
     * */
    @DatabaseField(columnName = "lastTimestamp", dataType = DataType.STRING, defaultValue = "0")
    private String lastTimestamp;

    /**详情参数；
     */
    @DatabaseField(columnName = "detailParam", dataType = DataType.STRING)
    private String detailParam;

    /**
     * Defaults to "0" both in the field initializer and as the column default.
     */
    @DatabaseField(columnName = "isEnd", dataType = DataType.STRING, defaultValue = "0")
    private String isEnd = "0";


    /*频道标识*/
    @DatabaseField(columnName = "categoryId", dataType = DataType.STRING)
    private String categoryId = "-1";

    /**
     * Stored in column localUri and named localUri in fastjson JSON; it holds a JSON object string
     * whose uri key getUri reads.
     */
    @JSONField(name = "localUri")
    @DatabaseField(columnName = "localUri", dataType = DataType.STRING)
    private String jumpUri;

    /* 跳转类型值
     * */
    @DatabaseField(columnName = "jumpKindValue", dataType = DataType.STRING)
    private String jumpKindValue;

    /* 观看说明；
     * */
    @DatabaseField(columnName = "watchExplain", dataType = DataType.STRING)
    private String watchExplain;

    //------------------[联通]图片字段，不入库-----------------------//
    /* [联通]大专辑封面 横图片,16:9
     *
     */
    private String clipImageH;

    /* [联通]大专辑竖图片,3:4;
     */
    private String clipImageV;

    //[联通]单片视频图片；
    private String partImageH;
    /**
     * Like the three image fields above, this has no DatabaseField, so it is never stored and is
     * null on beans loaded from the table.
     */
    private String partImageV;

    //----------------[联通]播放信息------------------//
    /* jumpUri 的 JSON 中 uri 的键名；
     * */
    private static final String KEY_URI = "uri";

    /**
     * Not persisted; fastjson or getUri fills it, and once it is non-null later changes to jumpUri
     * no longer affect it.
     */
    @JSONField(name = "uri")
    private String uri;

    /**
     * ORMLite and fastjson both need a no-argument constructor to create instances.
     */
    public UnionHistoryBean() {
        super();
    }

    public String getImportClipId() {
        return importClipId;
    }

    /**
     * Changing the album id also changes the primary key that the next getLocalId call derives.
     */
    public void setImportClipId(String importClipId) {
        this.importClipId = importClipId;
    }

    public String getImportPartId() {
        return importPartId;
    }

    public void setImportPartId(String importPartId) {
        this.importPartId = importPartId;
    }

    /* 优先取大专辑图，其次单片图，最后取记录中的图
     * */
    @JSONField(name = "imgurlH")
    public String getImageH() {
        // Since imageH uses useGetSet, ORMLite also reads through this getter when saving, so the
        // merged image is what gets stored. Example: clipImageH empty, partImageH "p.jpg" and
        // imageH "r.jpg" give "p.jpg".
        return !StringUtils.equalsNull(clipImageH) ? clipImageH :
                (!StringUtils.equalsNull(partImageH) ? partImageH : imageH);
    }

    /**
     * fastjson writes the getter's value under imgurlH but reads the key imageH here, so the two
     * JSON names differ.
     */
    @JSONField(name = "imageH")
    public void setImageH(String imageH) {
        this.imageH = imageH;
    }

    /* 优先取大专辑图，其次单片图，最后取记录中的图
     * */
    @JSONField(name = "imgurlV")
    public String getImageV() {
        // Same priority as getImageH; through useGetSet the merged value is stored in imageV.
        return !StringUtils.equalsNull(clipImageV) ? clipImageV :
                (!StringUtils.equalsNull(partImageV) ? partImageV : imageV);
    }

    @JSONField(name = "imageV")
    public void setImageV(String imageV) {
        this.imageV = imageV;
    }

    public String getIsIntact() {
        return isIntact;
    }

    public void setIsIntact(String isIntact) {
        this.isIntact = isIntact;
    }

    public String getLastTimestamp() {
        return lastTimestamp;
    }

    public void setLastTimestamp(String lastTimestamp) {
        this.lastTimestamp = lastTimestamp;
    }

    public String getDetailParam() {
        return detailParam;
    }

    public void setDetailParam(String detailParam) {
        this.detailParam = detailParam;
    }

    public String getPlayType() {
        return playType;
    }

    public void setPlayType(String playType) {
        this.playType = playType;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getWatchTime() {
        return watchTime;
    }

    public void setWatchTime(String watchTime) {
        this.watchTime = watchTime;
    }

    public String getUniCpId() {
        return uniCpId;
    }

    public void setUniCpId(String uniCpId) {
        this.uniCpId = uniCpId;
    }

    public String getJumpUri() {
        return jumpUri;
    }

    public void setJumpUri(String jumpUri) {
        this.jumpUri = jumpUri;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    /**
     * When importClipId is present, overwrites localId with uniCpId + "|" + importClipId, so
     * setLocalId only sticks while the album id is empty. Example: uniCpId "7" and importClipId
     * "42" give "7|42", and a null uniCpId gives "null|42". useGetSet makes ORMLite read the key
     * through here.
     */
    public String getLocalId() {//主键ID；[联通]使用 cpId|pid 作为主键；
        if (!StringUtils.equalsNull(importClipId)) {
            StringBuilder primaryId = new StringBuilder();
            primaryId.append(uniCpId).append("|").append(importClipId);
            localId = primaryId.toString();
        }
        return localId;
    }

    public void setLocalId(String localId) {
        this.localId = localId;
    }

    public String getClipName() {
        return clipName;
    }

    public void setClipName(String clipName) {
        this.clipName = clipName;
    }

    public String getPartName() {
        return partName;
    }

    public void setPartName(String partName) {
        this.partName = partName;
    }

    public String getJumpKindValue() {
        return jumpKindValue;
    }

    public void setJumpKindValue(String jumpKindValue) {
        this.jumpKindValue = jumpKindValue;
    }

    public String getIsEnd() {
        return isEnd;
    }

    public void setIsEnd(String isEnd) {
        this.isEnd = isEnd;
    }

    public String getPlayId() {
        return playId;
    }

    public void setPlayId(String playId) {
        this.playId = playId;
    }

    public String getClipImageH() {
        return clipImageH;
    }

    public void setClipImageH(String clipImageH) {
        this.clipImageH = clipImageH;
    }

    public String getClipImageV() {
        return clipImageV;
    }

    public void setClipImageV(String clipImageV) {
        this.clipImageV = clipImageV;
    }

    public String getPartImageH() {
        return partImageH;
    }

    public void setPartImageH(String partImageH) {
        this.partImageH = partImageH;
    }

    public String getPartImageV() {
        return partImageV;
    }

    public void setPartImageV(String partImageV) {
        this.partImageV = partImageV;
    }

    public String getWatchExplain() {
        return watchExplain;
    }

    public void setWatchExplain(String watchExplain) {
        this.watchExplain = watchExplain;
    }

    /* 未设置uri时，从jumpUri的JSON中解析出uri
     * */
    public String getUri() {
        // A null uri triggers parsing. An empty jumpUri returns null without caching anything, and
        // a parse error or a missing key leaves uri null, so the next call parses again. Example:
        // {"uri":"a/b"} yields "a/b".
        if (null == uri) {
            if (StringUtils.equalsNull(jumpUri)) {
                return null;
            }
            try {
                JSONObject jsonObject = JSON.parseObject(jumpUri);
                uri = jsonObject.getString(KEY_URI);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return uri;
    }

    @Override
    public boolean equals(Object value) {
        if (null != value && value instanceof UnionHistoryBean) {
            // Two beans are equal when their derived keys match, for example both "7|42", even if
            // other fields differ; any other value falls back to Object identity.
            return this.getLocalId().equals(((UnionHistoryBean) value).getLocalId());
        }
        return super.equals(value);
    }

    @Override
    public String toString() {
        // Prints the stored localId field rather than the key getLocalId would derive, and leaves
        // out the unpersisted image fields and uri.
        return "UnionHistoryBean{" +
                "localId='" + localId + '\'' +
                ", playId='" + playId + '\'' +
                ", uniCpId='" + uniCpId + '\'' +
                ", importClipId='" + importClipId + '\'' +
                ", importPartId='" + importPartId + '\'' +
                ", clipName='" + clipName + '\'' +
                ", partName='" + partName + '\'' +
                ", imageH='" + imageH + '\'' +
                ", imageV='" + imageV + '\'' +
                ", isIntact=" + isIntact +
                ", playType='" + playType + '\'' +
                ", duration=" + duration +
                ", watchTime=" + watchTime +
                ", lastTimestamp=" + lastTimestamp +
                ", detailParam='" + detailParam + '\'' +
                ", isEnd=" + isEnd +
                ", categoryId='" + categoryId + '\'' +
                ", jumpUri='" + jumpUri + '\'' +
                ", jumpKindValue='" + jumpKindValue + '\'' +
                '}';
    }
}
