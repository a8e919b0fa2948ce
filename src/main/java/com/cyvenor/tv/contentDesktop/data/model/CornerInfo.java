package com.cyvenor.tv.contentDesktop.data.model;

/**
 * 角标: its text and its colour ("#RRGGBB").
 */
public class CornerInfo {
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
