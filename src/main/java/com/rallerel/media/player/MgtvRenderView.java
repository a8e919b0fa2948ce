package com.rallerel.media.player;

import android.content.Context;
import android.view.View;

import com.rallerel.media.player.render.SurfaceRenderView;
import com.rallerel.media.player.render.TextureRenderView;

/**
 * 渲染视图入口：类型 1 为 SurfaceView，2 为 TextureView。
 */
public class MgtvRenderView {
    private final int renderViewType;
    private final IMgtvRenderView renderView;

    /**
     * @param antiAliasing 是否抗锯齿
     * @param callback     创建时即注册的回调，可为 null
     */
    public MgtvRenderView(Context context, int renderViewType, boolean antiAliasing, IMgtvRenderView.IRenderCallback callback) {
        this.renderViewType = renderViewType == 2 ? 2 : 1;
        renderView = this.renderViewType == 2 ? new TextureRenderView(context) : new SurfaceRenderView(context);
        renderView.setAntiAliasing(antiAliasing);
        if (callback != null) {
            renderView.addRenderCallback(callback);
        }
    }

    public IMgtvRenderView getRenderView() {
        return renderView;
    }

    public int getRenderViewType() {
        return renderViewType;
    }

    public View getView() {
        return renderView.getView();
    }

    public void addRenderCallback(IMgtvRenderView.IRenderCallback callback) {
        renderView.addRenderCallback(callback);
    }

    public void removeRenderCallback(IMgtvRenderView.IRenderCallback callback) {
        renderView.removeRenderCallback(callback);
    }
}
