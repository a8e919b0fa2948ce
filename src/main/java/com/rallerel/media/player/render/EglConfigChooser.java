/*
 * Picks an EGL configuration that matches requested channel sizes. The constructor turns the
 * caller's attribute list into an EGL config spec, appending the renderable-type pair for GLES 2
 * or 3. chooseConfig asks EGL for all matching configs and hands them to chooseBestConfig.
 * ComponentConfigChooser implements that by exact color match with minimum depth and stencil, and
 * DepthConfigChooser is a preset of RGB 8/8/8 with no alpha and an optional 16-bit depth buffer.
 */
package com.rallerel.media.player.render;

import android.opengl.EGL14;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

public abstract class EglConfigChooser {
    /** EGL config attribute */
    protected int[] configSpec;
    private int glesVersion;

    public EglConfigChooser(int configSpec[], int glesVersion) {
        this.glesVersion = glesVersion;
        // 此处要修正一下上传的 configSpec 的值
        this.configSpec = buildConfigSpec(configSpec);
    }

    /**
     * Calls eglChooseConfig twice: first with no array to learn the count, then with an array of
     * that size to fetch them. Any failure, or a zero count, throws IllegalArgumentException.
     */
    public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display) {
        int[] numConfig = new int[1];
        if (!egl.eglChooseConfig(display, configSpec, null, 0, numConfig)) {
            throw new IllegalArgumentException("eglChooseConfig failed");
        }

        int numConfigs = numConfig[0];
        if (numConfigs <= 0) {
            throw new IllegalArgumentException("No configs match configSpec");
        }

        EGLConfig[] configs = new EGLConfig[numConfigs];
        if (!egl.eglChooseConfig(display, configSpec, configs, numConfigs, numConfig)) {
            throw new IllegalArgumentException("eglChooseConfig#2 failed");
        }
        EGLConfig config = chooseBestConfig(egl, display, configs);
        if (config == null) {
            throw new IllegalArgumentException("No config chosen");
        }
        return config;
    }


    /**
     * Expects configSpec to end with EGL_NONE, which gets overwritten. For the 13-entry list built
     * by ComponentConfigChooser, the new array has 15 slots: entries 0–11 are copied, 12 gets
     * EGL_RENDERABLE_TYPE, 13 gets the version bit and 14 gets EGL_NONE. Other versions return the
     * input unchanged.
     */
    private int[] buildConfigSpec(int[] configSpec) {
        // 如果是 OpenGL ES 2.0 则 要在 configSpec 内添加 EGL_RENDERABLE_TYPE = EGL_OPENGL_ES2_BIT
        if (glesVersion == 2 || glesVersion == 3) {
            int len = configSpec.length;
            int[] newConfigSpec = new int[len + 2];
            System.arraycopy(configSpec, 0, newConfigSpec, 0, len - 1);
            newConfigSpec[len - 1] = EGL10.EGL_RENDERABLE_TYPE;
            if (glesVersion == 2) {
                newConfigSpec[len] = EGL14.EGL_OPENGL_ES2_BIT;
            } else {
                newConfigSpec[len] = 0x00000040; //EGL_OPENGL_ES3_BIT, but we don't have this constant
            }
            newConfigSpec[len + 1] = EGL10.EGL_NONE;
            configSpec = newConfigSpec;
        }
        return configSpec;
    }

    /* get each component eglconfig */
    abstract EGLConfig chooseBestConfig(EGL10 egl, EGLDisplay display, EGLConfig[] configs);

    public static class DepthConfigChooser extends ComponentConfigChooser {

        public DepthConfigChooser(boolean withDepthBuffer, int glesVersion) {
            // Alpha and stencil are 0; with depth disabled, a minimum of 0 accepts any depth.
            super(8, 8, 8, 0, withDepthBuffer ? 16 : 0, 0, glesVersion);
        }
    }

    public static class ComponentConfigChooser extends EglConfigChooser {

        protected int red, green, blue, alpha;
        protected int depth, stencil;
        private int tempValue[] = new int[1];

        public ComponentConfigChooser(int redSize, int greenSize, int blueSize, int alphaSize, int depthSize, int stencilSize, int glesVersion) {
            super(new int[]{
                    EGL10.EGL_RED_SIZE, redSize,
                    EGL10.EGL_GREEN_SIZE, greenSize,
                    EGL10.EGL_BLUE_SIZE, blueSize,
                    EGL10.EGL_ALPHA_SIZE, alphaSize,
                    EGL10.EGL_DEPTH_SIZE, depthSize,
                    EGL10.EGL_STENCIL_SIZE, stencilSize,
                    EGL10.EGL_NONE
            }, glesVersion);
            red = redSize;
            green = greenSize;
            blue = blueSize;
            alpha = alphaSize;
            depth = depthSize;
            stencil = stencilSize;
        }

        @Override
        public EGLConfig chooseBestConfig(EGL10 egl, EGLDisplay display, EGLConfig[] configs) {
            // Returns the first config, in EGL's order, whose depth and stencil are at least the
            // request and whose red, green, blue and alpha sizes match exactly; e.g. a request of
            // 8/8/8/0 rejects an 8/8/8/8 config. Returns null when none match, which chooseConfig
            // turns into an exception.
            for (EGLConfig config : configs) {
                int d = getConfigAttrib(egl, display, config, EGL10.EGL_DEPTH_SIZE, 0);
                int s = getConfigAttrib(egl, display, config, EGL10.EGL_STENCIL_SIZE, 0);
                if ((d >= depth) && (s >= stencil)) {
                    int r = getConfigAttrib(egl, display, config, EGL10.EGL_RED_SIZE, 0);
                    int g = getConfigAttrib(egl, display, config, EGL10.EGL_GREEN_SIZE, 0);
                    int b = getConfigAttrib(egl, display, config, EGL10.EGL_BLUE_SIZE, 0);
                    int a = getConfigAttrib(egl, display, config, EGL10.EGL_ALPHA_SIZE, 0);
                    if ((r == red) && (g == green) && (b == blue) && (a == alpha)) {
                        return config;
                    }
                }
            }
            return null;
        }

        /**
         * A failed attribute query returns defaultValue, which every caller passes as 0. tempValue
         * is a scratch array reused across calls on this instance.
         */
        private int getConfigAttrib(EGL10 egl, EGLDisplay display, EGLConfig config, int attribute, int defaultValue) {
            if (egl.eglGetConfigAttrib(display, config, attribute, tempValue)) {
                return tempValue[0];
            }
            return defaultValue;
        }
    }
}
