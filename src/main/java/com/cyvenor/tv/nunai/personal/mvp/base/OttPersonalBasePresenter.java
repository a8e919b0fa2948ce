/*
 * Holds the view that presenters report to; onFinish drops it so async callbacks, which null-check
 * it, skip the view.
 */
package com.cyvenor.tv.nunai.personal.mvp.base;

/**
 * @Description: 针对base view interface的通用清理操作
 */
public class OttPersonalBasePresenter {
    protected IOttPersonalBaseView mOttPersonalBaseView;

    public void onFinish() {
        if (mOttPersonalBaseView != null) {
            mOttPersonalBaseView = null;
        }
    }
}
