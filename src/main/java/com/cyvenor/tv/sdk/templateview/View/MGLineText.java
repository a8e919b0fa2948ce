package com.cyvenor.tv.sdk.templateview.View;

/**
 * One laid-out line of a TitleStaticLayout: its text, its range in the whole text and where it
 * is drawn.
 */
public class MGLineText {
    private int mStartIndex;
    private int mEndIndex;
    private String mText;
    private int mTopOffset;
    private int mBottomOffset;
    private int mBaseLine;
    private float mWidth;
    private int mHeight;

    public void setStartIndex(int startIndex) {
        mStartIndex = startIndex;
    }

    public void setEndIndex(int endIndex) {
        mEndIndex = endIndex;
    }

    public String getText() {
        return mText;
    }

    public void setText(String text) {
        mText = text;
    }

    public int getTopOffset() {
        return mTopOffset;
    }

    public void setTopOffset(int topOffset) {
        mTopOffset = topOffset;
    }

    public int getBottomOffset() {
        return mBottomOffset;
    }

    public void setBottomOffset(int bottomOffset) {
        mBottomOffset = bottomOffset;
    }

    public int getBaseLine() {
        return mBaseLine;
    }

    public void setBaseLine(int baseLine) {
        mBaseLine = baseLine;
    }

    public void setWidth(float width) {
        mWidth = width;
    }

    public void setHeight(int height) {
        mHeight = height;
    }
}
