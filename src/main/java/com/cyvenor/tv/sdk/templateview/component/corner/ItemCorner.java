/*
 * Holds the look of one corner badge on an item: which corner it sits in, its text, text size,
 * text color and background color. The constructors chain, each shorter form filling in one
 * default and passing on, until the five-argument form stores every field. The setters can change
 * any value afterwards.
 */
package com.cyvenor.tv.sdk.templateview.component.corner;

public class ItemCorner {

    public static final int TYPE_RIGHT_TOP_CORNER = 1;
    public static final int TYPE_LEFT_TOP_CORNER = 2;
    private static final float DEFAULT_TEXT_SIZE = 15;
    private static final int DEFAULT_TEXT_COLOR = 0xffffffff;
    private static final int DEFAULT_BG_COLOR = 0xff000000;
    private float textSize;
    private int type;
    private String text;
    private int bgColor;
    private int textColor;

    /**
     * With only type and text given, the chain ends with text size 15, white text and a black
     * background.
     */
    public ItemCorner(int type, String cornerText) {
        this(type, cornerText, DEFAULT_BG_COLOR);
    }

    public ItemCorner(int type, String cornerText, int cornerBgColor) {
        this(type, cornerText, DEFAULT_TEXT_SIZE, cornerBgColor);
    }

    public ItemCorner(int type, String cornerText, float cornerTextSize, int cornerBgColor) {
        this(type, cornerText, cornerTextSize, DEFAULT_TEXT_COLOR, cornerBgColor);
    }

    public ItemCorner(int type, String cornerText, float cornerTextSize, int cornerTextColor,
            int cornerBgColor) {
        this.type = type;
        this.text = cornerText;
        textSize = cornerTextSize;
        this.textColor = cornerTextColor;
        this.bgColor = cornerBgColor;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public float getTextSize() {
        return textSize;
    }

    /**
     * Takes an int that widens to the float field, so a fractional size can only come from a
     * constructor.
     */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }

    public int getBgColor() {
        return bgColor;
    }
}
