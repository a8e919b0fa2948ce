package com.cyvenor.tv.sdk.playerframework.base;

import com.cyvenor.tv.sdk.playerframework.ui.callback.MenuDataCallback;
import com.cyvenor.tv.sdk.playerframework.ui.callback.SeekBarDataCallback;
import com.cyvenor.tv.sdk.playerframework.ui.model.QualityInfo;

import java.util.List;

/**
 * 播放界面数据保存：标题、码流列表与当前码流、片头片尾与预览位置，界面创建时从这里读取
 */
public class DataSaver {
    private static final int NULL_INT = -1;

    private String mShowTitle;
    private List<QualityInfo> mBitStreams;
    private int mCurBitStream = NULL_INT;
    private int mHeadTime = NULL_INT;
    private int mTailTime = NULL_INT;
    private int mPreviewTime = NULL_INT;

    private final SeekBarDataCallback mSeekBarDataCallback = new SeekBarDataCallback() {
        @Override
        public void onSetHeadPos(int headPos) {
            mHeadTime = headPos;
        }

        @Override
        public void onSetTailPos(int tailPos) {
            mTailTime = tailPos;
        }

        @Override
        public void onSetPreviewPos(int previewPos) {
            mPreviewTime = previewPos;
        }
    };

    private final MenuDataCallback mMenuDataCallback = new MenuDataCallback() {
        @Override
        public void onSetQuality(List<QualityInfo> data) {
            mBitStreams = data;
        }

        @Override
        public void onSetCurQuality(int definitionStream) {
            mCurBitStream = definitionStream;
        }
    };

    public SeekBarDataCallback getSeekBarDataCallback() {
        return mSeekBarDataCallback;
    }

    public MenuDataCallback getMenuDataCallback() {
        return mMenuDataCallback;
    }

    public void setShowTitle(String title) {
        mShowTitle = title;
    }

    public String getShowTitle() {
        return mShowTitle;
    }

    public List<QualityInfo> getBitStreams() {
        return mBitStreams;
    }

    public int getCurBitStream() {
        return mCurBitStream;
    }

    public int getHeadTime() {
        return mHeadTime;
    }

    public int getTailTime() {
        return mTailTime;
    }

    public int getPreviewTime() {
        return mPreviewTime;
    }

    public void reset() {
        mShowTitle = null;
        mBitStreams = null;
        mCurBitStream = NULL_INT;
        mHeadTime = NULL_INT;
        mTailTime = NULL_INT;
        mPreviewTime = NULL_INT;
    }
}
