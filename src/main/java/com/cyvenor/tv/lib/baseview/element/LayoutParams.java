package com.cyvenor.tv.lib.baseview.element;

/**
 * layout属性
 * <p>
 * layoutWidth/layoutHeight are what the caller asks for (a size, MATCH_PARENT or WRAP_CONTENT);
 * width/height are the sizes BaseElement resolves from them in checkoutLayoutParams.
 * layoutGravity is read by UnionElementView: 1 center, 3 top right, 4 bottom left, 5 bottom right,
 * 6 center left, 7 center top, anything else top left.
 */
public class LayoutParams {

    /**
     * Static and not final, so the value can be reassigned; BaseElement compares against the
     * literal -1.
     */
    public static int MATCH_PARENT = -1;
    public static int WRAP_CONTENT = -2;

    public int width;
    public int height;
    public int marginLeft;
    public int marginTop;
    public int marginRight;
    public int marginBottom;
    public int paddingLeft;
    public int paddingTop;
    public int paddingRight;
    public int paddingBottom;
    public int layoutWidth;
    public int layoutHeight;
    public int layoutGravity;

    public static class Builder {
        private LayoutParams mParams = new LayoutParams();

        public Builder buildLayoutWidth(int layoutWidth) {
            mParams.layoutWidth = layoutWidth;
            return this;
        }

        public Builder buildLayoutHeight(int layoutHeight) {
            mParams.layoutHeight = layoutHeight;
            return this;
        }

        public Builder buildLayoutGravity(int layoutGravity) {
            mParams.layoutGravity = layoutGravity;
            return this;
        }

        public Builder buildMarginLeft(int marginLeft) {
            mParams.marginLeft = marginLeft;
            return this;
        }

        public Builder buildMarginTop(int marginTop) {
            mParams.marginTop = marginTop;
            return this;
        }

        public Builder buildMarginRight(int marginRight) {
            mParams.marginRight = marginRight;
            return this;
        }

        public Builder buildMarginBottom(int marginBottom) {
            mParams.marginBottom = marginBottom;
            return this;
        }

        public Builder buildPaddingLeft(int paddingLeft) {
            mParams.paddingLeft = paddingLeft;
            return this;
        }

        public Builder buildPaddingRight(int paddingRight) {
            mParams.paddingRight = paddingRight;
            return this;
        }

        public LayoutParams build() {
            return mParams;
        }
    }
}
