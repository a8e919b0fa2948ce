/*
 * Declares the contract for a video render view: callers push layout inputs such as aspect-ratio
 * mode, sample aspect ratio, rotation and video size, manage an optional render filter, and get
 * the Android View to place on screen. Surface lifecycle is reported to registered IRenderCallback
 * instances, each event carrying an ISurfaceHolder that can be bound to an
 * ImgoMediaPlayerController and exposes either a SurfaceHolder or a SurfaceTexture.
 */
package com.rallerel.media.player;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;

import com.rallerel.media.player.render.filter.RenderFilter;

public interface IMgtvRenderView {
    
    /**
     * Aspect-ratio mode codes, distinct ints from 0 through 5.
     */
    public final static int AR_ASPECT_FIT_PARENT = 0; // without clip
    public final static int AR_ASPECT_FILL_PARENT = 1; // may clip
    public final static int AR_ASPECT_WRAP_CONTENT = 2;
    public final static int AR_MATCH_PARENT = 3;
    public final static int AR_16_9_FIT_PARENT = 4;
    public final static int AR_4_3_FIT_PARENT = 5;

    public void setAspectRatio(int aspectRatio);

    /**
     * The sample aspect ratio arrives as a numerator and denominator pair rather than a single
     * value, so a 4:3 ratio is passed as 4 and 3.
     */
    public void setVideoSampleAspectRatio(int videoSarNum, int videoSarDen);

    public void setVideoRotation(int degree);

    public void setManualRotation(int rotation, int fl_width /* Frame Layout */, int fl_height, int sf_width /* Surface */, int sf_height);

    public void setVideoSize(int width, int height);

    public void setAntiAliasing(boolean open);
    
    public void setRenderFilter(int filter);
    
    public void resetFilter();
    
    public void releaseFilter();
    
    public RenderFilter getRenderFilter();
    
    public View getView();
    
    public boolean shouldWaitForResize();

    /**
     *
     * ISurfaceHolder is the interface for {@link android.view.SurfaceHolder} and {@link android.graphics.SurfaceTexture}.
     *
     */
    public interface ISurfaceHolder {
        public void bindToMediaPlayer(ImgoMediaPlayerController mediaPlayer);
        
        public IMgtvRenderView getRenderView();

        public SurfaceHolder getSurfaceHolder();

        public SurfaceTexture getSurfaceTexture();
        
        public Surface openSurface();
        
        public void releaseSurface();
    }

    public interface IRenderCallback {
        void onSurfaceCreated(ISurfaceHolder holder, int width, int height);

        void onSurfaceChanged(ISurfaceHolder holder, int format, int width, int height);

        void onSurfaceDestroyed(ISurfaceHolder holder ,boolean isend);
    }

    public void addRenderCallback(IRenderCallback callback);

    public void removeRenderCallback(IRenderCallback callback);
}
