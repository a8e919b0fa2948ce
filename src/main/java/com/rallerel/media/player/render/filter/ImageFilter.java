package com.rallerel.media.player.render.filter;

import android.opengl.GLES20;

/**
 * 2D 纹理滤镜，把纹理画到当前帧缓冲。
 */
public class ImageFilter extends RenderFilter {

    @Override
    protected String vertexShader() {
        return VERTEX;
    }

    @Override
    protected String fragmentShader() {
        return "precision mediump float;\nvarying vec2 vTexCoord;\nuniform sampler2D sTexture;\n"
                + "void main() {\n  gl_FragColor = texture2D(sTexture, vTexCoord);\n}\n";
    }

    public void draw(int textureId) {
        draw(textureId, IDENTITY);
    }

    public void draw(int textureId, float[] mvpMatrix) {
        drawQuad(GLES20.GL_TEXTURE_2D, textureId, mvpMatrix, IDENTITY);
    }
}
