package com.cyvenor.lib.tv.imageloader;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.bumptech.glide.request.target.ViewTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * A ViewTarget for any view (like Glide's ImageViewTarget for ImageView): the loaded resource goes
 * to setResource, null when the load fails or is cleared, and an animated resource (a GIF) runs
 * while the request is started.
 */
public abstract class AnimatableViewTarget<V extends View, Z> extends ViewTarget<V, Z> {

    @Nullable
    private Animatable mAnimatable;

    public AnimatableViewTarget(V view) {
        super(view);
    }

    protected abstract void setResource(@Nullable Z resource);

    @Override
    public void onResourceReady(@NonNull Z resource, @Nullable Transition<? super Z> transition) {
        setResourceInternal(resource);
    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
        super.onLoadFailed(errorDrawable);
        setResourceInternal(null);
    }

    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
        super.onLoadCleared(placeholder);
        if (mAnimatable != null) {
            mAnimatable.stop();
        }
        setResourceInternal(null);
    }

    @Override
    public void onStart() {
        if (mAnimatable != null) {
            mAnimatable.start();
        }
    }

    @Override
    public void onStop() {
        if (mAnimatable != null) {
            mAnimatable.stop();
        }
    }

    private void setResourceInternal(@Nullable Z resource) {
        setResource(resource);
        if (resource instanceof Animatable) {
            mAnimatable = (Animatable) resource;
            mAnimatable.start();
        } else {
            mAnimatable = null;
        }
    }
}
