/*
 * Draws each video frame in up to three passes. textureFilter renders the frame into filterFbo at
 * surface size. When an optional filter is set, it renders filterFbo's texture into mainFbo, and
 * screenFilter then draws the latest texture to the default framebuffer. Size changes only mark
 * the framebuffers for re-creation, which onDrawFrame performs lazily. onSurfaceCreated must run
 * before drawing because it initializes the filters and the view matrix.
 */
package com.rallerel.media.player.render;

import android.opengl.GLES20;
import android.opengl.Matrix;

import com.rallerel.media.player.render.filter.ImageFilter;
import com.rallerel.media.player.render.filter.TextureFilter;
import com.rallerel.media.player.log.Logger;

public class GLRenderer {
    private int program = -1;

    // 透视投影矩阵 Projection 在初始化和视窗改变时设置
    private float[] mvpMatrix = new float[16];
    private float[] projectionMatrix = new float[16];
    private float[] modelMatrix = new float[16];

    // 视图矩阵 Camera 在初始化时设置
    private float[] viewMatrix = new float[16];
    private int[] viewport;

    private float aspectRatio = 1.0f;

    private volatile int viewWidth;
    private volatile int viewHeight;

    private volatile int surfaceWidth;
    private volatile int surfaceHeight;

    private TextureFilter textureFilter; //纹理转换滤镜
    private ImageFilter screenFilter; //屏幕滤镜
    private ImageFilter filter; //可选滤镜

    private FrameBuffer mainFbo;
    private FrameBuffer filterFbo;

    /**
     * Calls onSurfaceChanged here so sizes and the projection are set before the first frame;
     * filter is still null at this point.
     */
    public GLRenderer(int program, int windowWidth, int windowHeight) {
        this.program = program;
        this.surfaceWidth = windowWidth;
        this.surfaceHeight = windowHeight;
        textureFilter = new TextureFilter();
        screenFilter = new ImageFilter();

        mainFbo = new FrameBuffer();
        filterFbo = new FrameBuffer();

        onSurfaceChanged(windowWidth, windowHeight);
    }

    public void onSurfaceCreated() {
        screenFilter.init();
        textureFilter.init();
        //设置模型视图矩阵
        Matrix.setLookAtM(viewMatrix, 0,
                0.0f, 0.0f, 5.0f,
                0.0f, 0.0f, 0.0f,
                0.0f, 1.0f, 0.0f);

        viewport = new int[1];
        GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_SIZE, viewport, 0);
    }

    /**
     * Releases the old filter before switching, then initializes the new one and sizes it to the
     * current surface. Passing the same instance does nothing; passing null turns the middle pass
     * off.
     */
    public void setFilter(ImageFilter filter) {
        if (this.filter != filter) {
            if (this.filter != null) {
                this.filter.release();
            }
            this.filter = filter;
            if (this.filter != null) {
                this.filter.init();
                this.filter.onSizeChanged(surfaceWidth, surfaceHeight);
            }
        }
    }

    //当view大小改变的时候
    public void onWindowSizeChanged(int width, int height) {
        Logger.info("render", "processWindowSizeChanged width:" + width + ",height:" + height);
        // Only mainFbo takes the view size, so filterFbo keeps its buffers here.
        viewWidth = width;
        viewHeight = height;
        if (mainFbo != null) {
            mainFbo.setNeedsInit(true);
        }
    }

    //当surface大小改变的时候
    public void onSurfaceChanged(int width, int height) {
        // Non-positive sizes are ignored, keeping the previous state.
        if (width > 0 && height > 0) {
            this.surfaceWidth = width;
            this.surfaceHeight = height;

            if (mainFbo != null) {
                mainFbo.setNeedsInit(true);
            }

            if (filterFbo != null) {
                filterFbo.setNeedsInit(true);
            }

            if (filter != null) {
                filter.onSizeChanged(surfaceWidth, surfaceHeight);
            }
            screenFilter.onSizeChanged(width, height);

            // E.g. 1920x1080 gives aspectRatio 1.777…, so the frustum spans ±1.78 horizontally and
            // ±1 vertically at the near plane. The camera set in onSurfaceCreated sits at z 5
            // looking at the origin, so with near 5 and far 7 the z=0 plane lies exactly on the
            // near plane.
            aspectRatio = width / (float) height;
            //设置透视投影
            Matrix.frustumM(projectionMatrix, 0,
                    -aspectRatio, aspectRatio,
                    -1.0f, 1.0f,
                    5.0f, 7.0f);
            Matrix.setIdentityM(modelMatrix, 0);
        }
    }

    /**
     * 执行绘制操作
     */
    public void onDrawFrame(final float[] mtx) {
        // After release both framebuffers are null, so every later call draws nothing.
        if (mainFbo == null || filterFbo == null) {
            return;
        }

        if (filterFbo.needsInit()) {
            Logger.info("render", "mFilterFBO init in");
            filterFbo.create(surfaceWidth, surfaceHeight);
            filterFbo.setNeedsInit(false);
            Logger.info("render", "mFilterFBO init out");
        }

        filterFbo.bind();
        GLES20.glViewport(0, 0, surfaceWidth, surfaceHeight);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

        //SurfaceTexture 将纹理转化为 2D 纹理
        Matrix.multiplyMM(mvpMatrix, 0, viewMatrix, 0, modelMatrix, 0);
        // The result is projection × view × model.
        Matrix.multiplyMM(mvpMatrix, 0, projectionMatrix, 0, mvpMatrix, 0);

        textureFilter.draw(program, mvpMatrix, mtx, aspectRatio);

        // mainFbo is created even when no filter is set, because its size sets the final viewport
        // below.
        if (mainFbo.needsInit()) {
            Logger.info("render", "mFBO init in");
            mainFbo.setViewSize(viewWidth, viewHeight);
            mainFbo.create(surfaceWidth, surfaceHeight);
            mainFbo.setNeedsInit(false);
            Logger.info("render", "mFBO init out");
        }


        if (filter != null) {
            mainFbo.bind();
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
            filter.draw(filterFbo.getTextureId(), mvpMatrix);
        }
        // Binding 0 targets the window surface for the last pass.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        GLES20.glViewport(0, 0, mainFbo.getWidth(), mainFbo.getHeight());
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);

        // Without a filter, the first pass's output goes straight to the screen.
        screenFilter.draw(filter != null ? mainFbo.getTextureId() : filterFbo.getTextureId());

    }

    /**
     * 释放资源
     */
    public void release() {
        if (filterFbo != null) {
            filterFbo.release();
            filterFbo = null;
        }
        if (mainFbo != null) {
            mainFbo.release();
            mainFbo = null;
        }
    }
}
