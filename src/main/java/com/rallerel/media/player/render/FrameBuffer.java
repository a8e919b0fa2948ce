package com.rallerel.media.player.render;

import android.opengl.GLES20;

/**
 * 离屏帧缓冲及其颜色纹理
 */
public class FrameBuffer {
    private final int[] frameBuffer = new int[1];
    private final int[] texture = new int[1];
    private boolean needsInit = true;
    private int width;
    private int height;
    private int viewWidth;
    private int viewHeight;

    public void create(int width, int height) {
        release();
        this.width = width;
        this.height = height;
        GLES20.glGenTextures(1, texture, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture[0]);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0,
                GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
        GLES20.glGenFramebuffers(1, frameBuffer, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffer[0]);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                GLES20.GL_TEXTURE_2D, texture[0], 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    }

    public void bind() {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffer[0]);
    }

    public int getTextureId() {
        return texture[0];
    }

    public boolean needsInit() {
        return needsInit;
    }

    public void setNeedsInit(boolean needsInit) {
        this.needsInit = needsInit;
    }

    /** 输出到屏幕的视图尺寸，未设置时用帧缓冲尺寸 */
    public void setViewSize(int width, int height) {
        viewWidth = width;
        viewHeight = height;
    }

    public int getWidth() {
        return viewWidth > 0 ? viewWidth : width;
    }

    public int getHeight() {
        return viewHeight > 0 ? viewHeight : height;
    }

    public void release() {
        if (frameBuffer[0] != 0) {
            GLES20.glDeleteFramebuffers(1, frameBuffer, 0);
            frameBuffer[0] = 0;
        }
        if (texture[0] != 0) {
            GLES20.glDeleteTextures(1, texture, 0);
            texture[0] = 0;
        }
    }
}
