/*
 * Models one search result card: name, images, two corner badges, jump data, report data and
 * titles, and can be serialized. Equality goes by name: two beans whose name passes the
 * StringUtils.equalsNull check and matches compare equal, and other cases fall back to identity.
 * toString lists every field, one after another.
 */
package com.cyvenor.tv.sdk.search.bean.result;

import com.cyvenor.tv.base.core.StringUtils;

import java.io.Serializable;

public class ResultBean implements Serializable {

    /**
     * Fixed version id, so Java serialization keeps accepting stored instances while the field
     * layout stays compatible.
     */
    private static final long serialVersionUID = 1L;

    private String                 name;
    private String                 image;
    /**
     * The badge types below declare no fields, so these two only record whether a badge object is
     * present.
     */
    private RightTopCornerBean     rightTopCorner;
    private RightBottomCornerBean  rightBottomCorner;
    private String                 reportData;
    private String                 jumpKindValue;
    private String                 imageV;
    private String                 jumpKind;
    private String                 videoSubTitle;
    private String                 detailParam;
    private String                 kind;
    private String                 picTitle;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public RightTopCornerBean getRightTopCorner() {
        return rightTopCorner;
    }

    public void setRightTopCorner(RightTopCornerBean rightTopCorner) {
        this.rightTopCorner = rightTopCorner;
    }

    public RightBottomCornerBean getRightBottomCorner() {
        return rightBottomCorner;
    }

    public void setRightBottomCorner(RightBottomCornerBean rightBottomCorner) {
        this.rightBottomCorner = rightBottomCorner;
    }

    public String getReportData() {
        return reportData;
    }

    public void setReportData(String reportData) {
        this.reportData = reportData;
    }

    public String getJumpKindValue() {
        return jumpKindValue;
    }

    public void setJumpKindValue(String jumpKindValue) {
        this.jumpKindValue = jumpKindValue;
    }

    public String getImageV() {
        return imageV;
    }

    public void setImageV(String imageV) {
        this.imageV = imageV;
    }

    public String getJumpKind() {
        return jumpKind;
    }

    public void setJumpKind(String jumpKind) {
        this.jumpKind = jumpKind;
    }

    public String getVideoSubTitle() {
        return videoSubTitle;
    }

    public void setVideoSubTitle(String videoSubTitle) {
        this.videoSubTitle = videoSubTitle;
    }

    public String getDetailParam() {
        return detailParam;
    }

    public void setDetailParam(String detailParam) {
        this.detailParam = detailParam;
    }

    public String getKind() {
        return kind;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public String getPicTitle() {
        return picTitle;
    }

    public void setPicTitle(String picTitle) {
        this.picTitle = picTitle;
    }

    /**
     * Compares by name only: two results both named X are equal even when their images or jump
     * values differ. A null argument gives false, and any other case is decided by Object
     * identity.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj != null) {
            // The StringUtils.equalsNull check runs on this bean's name only; if the other bean's
            // name is null, String.equals returns false, so the call falls through to the identity
            // check.
            if (obj instanceof ResultBean && !StringUtils.equalsNull(name) && name.equals(((ResultBean) obj).getName())) {
                return true;
            } else {
                // Object.equals, which is reference identity.
                return super.equals(obj);
            }
        } else {
            return false;
        }
    }

    /**
     * The corner beans print with Object's default toString, class name plus hash, because they do
     * not override it.
     */
    @Override
    public String toString() {
        return "ResultBean{" + "name='" + name + '\'' + ", image='" + image + '\'' + ", rightTopCorner=" + rightTopCorner + ", rightBottomCorner=" + rightBottomCorner + ", reportData='" + reportData
                + '\'' + ", jumpKindValue='" + jumpKindValue + '\'' + ", imageV='" + imageV + '\'' + ", jumpKind='" + jumpKind + '\'' + ", videoSubTitle='" + videoSubTitle + '\'' + ", detailParam='"
                + detailParam + '\'' + ", kind='" + kind + '\'' + ", picTitle='" + picTitle + '\'' + '}';
    }

    /**
     * An empty type; it implements Serializable because serializing a ResultBean that holds a
     * corner object of a non-serializable class would throw NotSerializableException.
     */
    public static class RightTopCornerBean implements Serializable {
    }

    /**
     * Same role as RightTopCornerBean for the bottom-right badge, and also empty.
     */
    public static class RightBottomCornerBean implements Serializable {
    }

}
