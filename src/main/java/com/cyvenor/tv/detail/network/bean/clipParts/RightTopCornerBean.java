package com.cyvenor.tv.detail.network.bean.clipParts;

/**
 * Corner badge of an item: its text and the background colour as the server sends it
 * (e.g. "#FF6600"); the colour is checked before it is parsed.
 */
public class RightTopCornerBean {
    private String text;
    private String color;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }
}
