package com.rallerel.media.player.render.filter;

import android.opengl.GLES11Ext;

/**
 * 把 SurfaceTexture 的外部纹理转换为 2D 纹理。
 */
public class TextureFilter extends RenderFilter {

    @Override
    protected String vertexShader() {
        return VERTEX;
    }

    @Override
    protected String fragmentShader() {
        return "#extension GL_OES_EGL_image_external : require\nprecision mediump float;\n"
                + "varying vec2 vTexCoord;\nuniform samplerExternalOES sTexture;\n"
                + "void main() {\n  gl_FragColor = texture2D(sTexture, vTexCoord);\n}\n";
    }

    /**
     * @param textureId SurfaceTexture 绑定的外部纹理
     * @param texMatrix SurfaceTexture 的变换矩阵
     */
    public void draw(int textureId, float[] mvpMatrix, float[] texMatrix, float aspectRatio) {
        drawQuad(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId, mvpMatrix, texMatrix);
    }
}
