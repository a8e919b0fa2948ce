package com.rallerel.media.player.render;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.TextureView;
import android.view.View;

import com.rallerel.media.player.IMgtvRenderView;
import com.rallerel.media.player.ImgoMediaPlayerController;
import com.rallerel.media.player.render.filter.RenderFilter;
import com.rallerel.media.player.utils.SurfaceUtils;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * TextureView 渲染视图，可直接截取画面。
 */
public class TextureRenderView extends TextureView implements IMgtvRenderView, TextureView.SurfaceTextureListener {
    private final CopyOnWriteArrayList<IRenderCallback> callbacks = new CopyOnWriteArrayList<>();
    private int aspectRatio = AR_ASPECT_FIT_PARENT;
    private int videoWidth;
    private int videoHeight;
    private int sarNum;
    private int sarDen;
    private int renderFilter;
    private SurfaceTexture surfaceTexture;
    private Surface surface;
    private int surfaceWidth;
    private int surfaceHeight;

    public TextureRenderView(Context context) {
        super(context);
        setSurfaceTextureListener(this);
    }

    @Override
    public void setAspectRatio(int aspectRatio) {
        this.aspectRatio = aspectRatio;
        requestLayout();
    }

    @Override
    public void setVideoSampleAspectRatio(int videoSarNum, int videoSarDen) {
        sarNum = videoSarNum;
        sarDen = videoSarDen;
        requestLayout();
    }

    @Override
    public void setVideoRotation(int degree) {
        setRotation(degree);
        requestLayout();
    }

    @Override
    public void setManualRotation(int rotation, int fl_width, int fl_height, int sf_width, int sf_height) {
        setRotation(rotation);
        setVideoSize(sf_width, sf_height);
    }

    @Override
    public void setVideoSize(int width, int height) {
        videoWidth = width;
        videoHeight = height;
        requestLayout();
    }

    @Override
    public void setAntiAliasing(boolean open) {
    }

    @Override
    public void setRenderFilter(int filter) {
        renderFilter = filter;
    }

    @Override
    public void resetFilter() {
        renderFilter = 0;
    }

    @Override
    public void releaseFilter() {
        renderFilter = 0;
    }

    /** 该视图不经 GL 管线渲染，没有滤镜对象 */
    @Override
    public RenderFilter getRenderFilter() {
        return null;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public boolean shouldWaitForResize() {
        return false;
    }

    @Override
    public void addRenderCallback(IRenderCallback callback) {
        callbacks.add(callback);
        if (surfaceTexture != null) {
            callback.onSurfaceCreated(new Holder(), surfaceWidth, surfaceHeight);
        }
    }

    @Override
    public void removeRenderCallback(IRenderCallback callback) {
        callbacks.remove(callback);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int[] size = SurfaceRenderView.measure(widthMeasureSpec, heightMeasureSpec, videoWidth, videoHeight,
                sarNum, sarDen, (int) getRotation(), aspectRatio);
        setMeasuredDimension(size[0], size[1]);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        surfaceTexture = texture;
        surfaceWidth = width;
        surfaceHeight = height;
        for (IRenderCallback callback : callbacks) {
            callback.onSurfaceCreated(new Holder(), width, height);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
        surfaceWidth = width;
        surfaceHeight = height;
        for (IRenderCallback callback : callbacks) {
            callback.onSurfaceChanged(new Holder(), 0, width, height);
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        for (IRenderCallback callback : callbacks) {
            callback.onSurfaceDestroyed(new Holder(), true);
        }
        SurfaceUtils.releaseSurface(surface);
        surface = null;
        surfaceTexture = null;
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }

    private class Holder implements ISurfaceHolder {
        @Override
        public void bindToMediaPlayer(ImgoMediaPlayerController mediaPlayer) {
            if (mediaPlayer != null) {
                mediaPlayer.setSurface(openSurface());
            }
        }

        @Override
        public IMgtvRenderView getRenderView() {
            return TextureRenderView.this;
        }

        @Override
        public SurfaceHolder getSurfaceHolder() {
            return null;
        }

        @Override
        public SurfaceTexture getSurfaceTexture() {
            return surfaceTexture;
        }

        @Override
        public Surface openSurface() {
            if (surface == null && surfaceTexture != null) {
                surface = SurfaceUtils.createSurface(surfaceTexture);
            }
            return surface;
        }

        @Override
        public void releaseSurface() {
            SurfaceUtils.releaseSurface(surface);
            surface = null;
        }
    }
}
