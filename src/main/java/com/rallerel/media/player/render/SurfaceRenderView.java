package com.rallerel.media.player.render;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.rallerel.media.player.IMgtvRenderView;
import com.rallerel.media.player.ImgoMediaPlayerController;
import com.rallerel.media.player.render.filter.RenderFilter;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * SurfaceView 渲染视图
 */
public class SurfaceRenderView extends SurfaceView implements IMgtvRenderView, SurfaceHolder.Callback {
    private final CopyOnWriteArrayList<IRenderCallback> callbacks = new CopyOnWriteArrayList<>();
    private int aspectRatio = AR_ASPECT_FIT_PARENT;
    private int videoWidth;
    private int videoHeight;
    private int sarNum;
    private int sarDen;
    private int rotation;
    private int renderFilter;
    private boolean created;
    private int surfaceWidth;
    private int surfaceHeight;

    public SurfaceRenderView(Context context) {
        super(context);
        getHolder().addCallback(this);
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
        rotation = degree;
        requestLayout();
    }

    @Override
    public void setManualRotation(int rotation, int fl_width, int fl_height, int sf_width, int sf_height) {
        this.rotation = rotation;
        setVideoSize(sf_width, sf_height);
    }

    @Override
    public void setVideoSize(int width, int height) {
        videoWidth = width;
        videoHeight = height;
        if (width > 0 && height > 0) {
            getHolder().setFixedSize(width, height);
        }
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
        return true;
    }

    @Override
    public void addRenderCallback(IRenderCallback callback) {
        callbacks.add(callback);
        if (created) {
            callback.onSurfaceCreated(new Holder(), surfaceWidth, surfaceHeight);
        }
    }

    @Override
    public void removeRenderCallback(IRenderCallback callback) {
        callbacks.remove(callback);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int[] size = measure(widthMeasureSpec, heightMeasureSpec, videoWidth, videoHeight, sarNum, sarDen, rotation, aspectRatio);
        setMeasuredDimension(size[0], size[1]);
    }

    /**
     * 按视频尺寸、像素宽高比、旋转角与显示比例计算视图尺寸
     */
    static int[] measure(int widthSpec, int heightSpec, int videoWidth, int videoHeight, int sarNum, int sarDen,
                         int rotation, int aspectRatio) {
        int width = MeasureSpec.getSize(widthSpec);
        int height = MeasureSpec.getSize(heightSpec);
        if (videoWidth <= 0 || videoHeight <= 0 || aspectRatio == AR_MATCH_PARENT) {
            return new int[]{width, height};
        }
        if (rotation == 90 || rotation == 270) {
            int t = videoWidth;
            videoWidth = videoHeight;
            videoHeight = t;
        }
        float ratio;
        if (aspectRatio == AR_16_9_FIT_PARENT) {
            ratio = 16f / 9f;
        } else if (aspectRatio == AR_4_3_FIT_PARENT) {
            ratio = 4f / 3f;
        } else {
            ratio = videoWidth / (float) videoHeight;
            if (sarNum > 0 && sarDen > 0) {
                ratio = ratio * sarNum / sarDen;
            }
        }
        if (aspectRatio == AR_ASPECT_WRAP_CONTENT) {
            return new int[]{Math.min(width, videoWidth), Math.min(height, videoHeight)};
        }
        boolean wider = width / (float) height > ratio;
        if (aspectRatio == AR_ASPECT_FILL_PARENT ? wider : !wider) {
            height = (int) (width / ratio);
        } else {
            width = (int) (height * ratio);
        }
        return new int[]{width, height};
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        created = true;
        for (IRenderCallback callback : callbacks) {
            callback.onSurfaceCreated(new Holder(), 0, 0);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        surfaceWidth = width;
        surfaceHeight = height;
        for (IRenderCallback callback : callbacks) {
            callback.onSurfaceChanged(new Holder(), format, width, height);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        created = false;
        for (IRenderCallback callback : callbacks) {
            callback.onSurfaceDestroyed(new Holder(), true);
        }
    }

    private class Holder implements ISurfaceHolder {
        @Override
        public void bindToMediaPlayer(ImgoMediaPlayerController mediaPlayer) {
            if (mediaPlayer != null) {
                mediaPlayer.setDisplay(getHolder());
            }
        }

        @Override
        public IMgtvRenderView getRenderView() {
            return SurfaceRenderView.this;
        }

        @Override
        public SurfaceHolder getSurfaceHolder() {
            return getHolder();
        }

        @Override
        public SurfaceTexture getSurfaceTexture() {
            return null;
        }

        @Override
        public Surface openSurface() {
            return getHolder().getSurface();
        }

        @Override
        public void releaseSurface() {
        }
    }
}
