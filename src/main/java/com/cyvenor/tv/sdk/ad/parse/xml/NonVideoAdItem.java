/*
 * Holds one non-linear creative: size and expanded size, static resource URL, QR code URL, and any
 * number of click-tracking URLs. Values are filled through package-private setters plus the public
 * click-tracking methods. Sizes not set stay 0 and URLs stay null.
 */
package com.cyvenor.tv.sdk.ad.parse.xml;

import java.util.ArrayList;
import java.util.List;

public class NonVideoAdItem {
    private int width;
    private int height;
    private int expandedWidth;
    private int expandedHeight;
    private String staticResUrl;
    private String qrCodeUrl;
    /**
     * Null until addClickTrackUrl or setClickTrackUrl runs, so getClickTrackUrl can return null.
     */
    private List<String> clickTrackUrls;

    void setWidth(int width) {
        this.width = width;
    }

    void setHeight(int height) {
        this.height = height;
    }

    void setExpandedWidth(int expandedWidth) {
        this.expandedWidth = expandedWidth;
    }

    void setExpandedHeight(int expandedHeight) {
        this.expandedHeight = expandedHeight;
    }

    void setStaticResUrl(String staticResUrl) {
        this.staticResUrl = staticResUrl;
    }

    void setQrCodeUrl(String qrCodeUrl) {
        this.qrCodeUrl = qrCodeUrl;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getExpandedWidth() {
        return expandedWidth;
    }

    public int getExpandedHeight() {
        return expandedHeight;
    }

    public String getStaticResUrl() {
        return staticResUrl;
    }

    public String getQrCodeUrl() {
        return qrCodeUrl;
    }

    public List<String> getClickTrackUrl() {
        return clickTrackUrls;
    }

    /**
     * Replaces the list with the given one. Later addClickTrackUrl calls append to that same list
     * object, and null resets it to lazy creation.
     */
    public void setClickTrackUrl(List<String> clickTrackUrls) {
        this.clickTrackUrls = clickTrackUrls;
    }

    /**
     * Creates the list on first use. It keeps URLs in arrival order and keeps duplicates.
     */
    public void addClickTrackUrl(String clickTrackUrl) {
        if(clickTrackUrls == null){
            clickTrackUrls = new ArrayList<>();
        }
        clickTrackUrls.add(clickTrackUrl);
    }

    /**
     * Click-tracking URLs are left out of this text.
     */
    @Override
    public String toString() {
        return "NonVideoAdItem{" +
                "width=" + width +
                ", height=" + height +
                ", expandedWidth=" + expandedWidth +
                ", expandedHeight=" + expandedHeight +
                ", staticResUrl='" + staticResUrl + '\'' +
                ", qrCodeUrl='" + qrCodeUrl + '\'' +
                '}';
    }
}
