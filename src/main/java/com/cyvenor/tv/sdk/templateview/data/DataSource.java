package com.cyvenor.tv.sdk.templateview.data;

/**
 * Data bound to a widget: the title and image that cards and items show.
 */
public class DataSource {
    protected String mTitle;
    protected String mImage;

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getImage() {
        return mImage;
    }

    public void setImage(String image) {
        mImage = image;
    }
}
