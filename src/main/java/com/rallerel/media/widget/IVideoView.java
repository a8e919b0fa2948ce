package com.rallerel.media.widget;

/**
 * 视频视图接口
 */
public interface IVideoView {

    enum RenderFilter {
        NORMAL,
        UNSHARP_EDGE,
        UNSHARP_EDGE_COMPARE
    }

    void setRenderFilter(RenderFilter filter);
}
