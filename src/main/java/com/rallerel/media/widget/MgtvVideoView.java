package com.rallerel.media.widget;

import android.content.Context;
import android.widget.FrameLayout;

import com.rallerel.media.player.MgtvRenderView;

/**
 * 承载渲染视图的视频视图
 */
public class MgtvVideoView extends FrameLayout implements IVideoView {
    private final MgtvRenderView renderView;

    public MgtvVideoView(Context context, int renderViewType) {
        super(context);
        renderView = new MgtvRenderView(context, renderViewType, false, null);
        addView(renderView.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setRenderFilter(RenderFilter filter) {
        renderView.getRenderView().setRenderFilter(filter.ordinal());
    }
}
