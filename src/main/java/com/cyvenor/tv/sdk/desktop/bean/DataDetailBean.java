/*
 * Holds the text, image strings, colour string and icon resource shown by a detail panel, settable
 * either through individual setters or through the nested Builder's chained calls. DataDetailView
 * reads it in setData: title, detail HTML, awards, story, score and extra info go into text views,
 * detailImageEffect is loaded as the large image, and detailBgColor tints the background when it
 * parses as a colour.
 */
package com.cyvenor.tv.sdk.desktop.bean;

/**
 * 详情布局数据类
 */

public class DataDetailBean {
    private String title;
    private String cpImage;
    /**
     * Kept as a string; DataDetailView shows the star rating only when StringUtils.isDouble
     * accepts it.
     */
    private String score;
    private String detail;
    private String scoreNameText;
    private String detailImage;
    /**
     * Colour string; when StringUtils.isColorString rejects it, DataDetailView falls back to its
     * default background colour.
     */
    private String detailBgColor;
    /**
     * DataDetailView hides the awards line when this is empty by StringUtils.equalsNull or is just
     * a pair of curly quotes.
     */
    private String awards;
    private String detailImageEffect;
    private String story;
    private String topTip;
    /**
     * Resource id; 0 means no icon, and DataDetailView then hides the top icon.
     */
    private int topIconResId;
    /**
     * May carry styled spans; DataDetailView passes it to setText as is and hides the line when it
     * is null or its text is empty.
     */
    private CharSequence extraInfo;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCpImage() {
        return cpImage;
    }

    public void setCpImage(String cpImage) {
        this.cpImage = cpImage;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getTopTip() {
        return topTip;
    }

    public void setTopTip(String topTip) {
        this.topTip = topTip;
    }

    public int getTopIconResId() {
        return topIconResId;
    }

    public void setTopIconResId(int topIconResId) {
        this.topIconResId = topIconResId;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getDetailImage() {
        return detailImage;
    }

    public void setDetailImage(String detailImage) {
        this.detailImage = detailImage;
    }

    public String getDetailBgColor() {
        return detailBgColor;
    }

    public void setDetailBgColor(String detailBgColor) {
        this.detailBgColor = detailBgColor;
    }

    public String getScoreNameText() {
        return scoreNameText;
    }

    public void setScoreNameText(String scoreNameText) {
        this.scoreNameText = scoreNameText;
    }

    public String getAwards() {
        return awards;
    }

    public void setAwards(String awards) {
        this.awards = awards;
    }

    public String getDetailImageEffect() {
        return detailImageEffect;
    }

    public void setDetailImageEffect(String detailImageEffect) {
        this.detailImageEffect = detailImageEffect;
    }

    public String getStory() {
        return story;
    }

    public void setStory(String story) {
        this.story = story;
    }

    public CharSequence getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(CharSequence extraInfo) {
        this.extraInfo = extraInfo;
    }

    /**
     * Fills one DataDetailBean created with the builder; each call overwrites one field and
     * returns the builder for chaining, and fields never set keep Java defaults, null or 0.
     */
    public static class Builder {
        private DataDetailBean target = new DataDetailBean();

        public Builder title(String title) {
            target.title = title;
            return this;
        }

        public Builder cpImage(String cpImage) {
            target.cpImage = cpImage;
            return this;
        }

        public Builder score(String score) {
            target.score = score;
            return this;
        }

        public Builder scoreNameText(String scoreNameText) {
            target.scoreNameText = scoreNameText;
            return this;
        }

        /**
         * The head names map onto the topTip and topIconResId fields, read back through getTopTip
         * and getTopIconResId.
         */
        public Builder headText(String headText) {
            target.topTip = headText;
            return this;
        }

        public Builder headIconResId(int headIconResId) {
            target.topIconResId = headIconResId;
            return this;
        }

        public Builder detail(String detail) {
            target.detail = detail;
            return this;
        }

        public Builder detailImage(String detailImage) {
            target.detailImage = detailImage;
            return this;
        }

        public Builder detailBgColor(String detailBgColor) {
            target.detailBgColor = detailBgColor;
            return this;
        }

        public Builder awards(String awards) {
            target.awards = awards;
            return this;
        }

        public Builder detailImageEffect(String detailImageEffect) {
            target.detailImageEffect = detailImageEffect;
            return this;
        }

        public Builder story(String story) {
            target.story = story;
            return this;
        }

        public Builder extraInfo(CharSequence extraInfo) {
            target.extraInfo = extraInfo;
            return this;
        }

        /**
         * Returns the same instance on every call, so a builder method called after build changes
         * the bean already handed out.
         */
        public DataDetailBean build() {
            return target;
        }
    }
}
