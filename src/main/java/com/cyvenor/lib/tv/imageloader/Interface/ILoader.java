/*
 * Declares the image-loading contract an implementation must fulfil. Images come from URL strings,
 * drawable resource ids, Drawables or Bitmaps and go into an ImageView, a Glide Target or an
 * ImageLoadListener callback. Variants cover fixed sizes, placeholders, circular or rounded-corner
 * shapes, cross-fade and GIF decoding. Further methods pause and resume requests, clear disk and
 * memory caches, react to low-memory and trim signals, and clear a view. No behavior lives here,
 * so threading, caching and scaling depend entirely on the implementing class.
 */
package com.cyvenor.lib.tv.imageloader.Interface;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.target.ViewTarget;

/**
 * 说明：图片加载接口类
 *
 */
public interface ILoader {


    void loadImage(Context context, String url, final ImageView iv);

    /**
     * placeHolder is an int, so placeholders are passed as resource ids rather than Drawable
     * objects.
     */
    void loadImage(Context context, String url, final ImageView iv, final int placeHolder);

    /**
     * Only loadImage, pauseRequest, resumeRequest and getImageBitmap have overloads taking a
     * Fragment instead of a Context.
     */
    void loadImage(Fragment fragment, String url, final ImageView iv, final int placeHolder);

    void loadImage(Fragment fragment, String url, final ImageView iv, final int width,
        final int height);

    void loadImage(Context context, String url, final ImageView iv, final int width,
        final int height);

    void loadImage(Context context, int drawableId, final ImageView iv);

    void loadImage(Context context, int drawableId, final ImageView iv, final int placeHolder);

    void loadImage(Context context, int drawableId, final ImageView iv, final int width,
        final int height);

    /**
     * Listener-based variants return nothing; the loaded Drawable reaches the caller only through
     * ImageLoadListener.onResult.
     */
    void loadDrawble(Context context, String url, final ImageLoadListener<Drawable> listener);

    void loadDrawable(Context context, String url, final int width, final int height,
        final ImageLoadListener<Drawable> listener);

    void loadDrawableByHD(Context context, String url, final ImageLoadListener<Drawable> listener);

    void loadDrawableByHD(Context context, String url, final int width, final int height,
        final ImageLoadListener<Drawable> listener);

    /**
     * Target overloads take width and height explicitly, because no ImageView is passed that could
     * supply a size.
     */
    void loadImage(Context context, String url, final Target target, final int width, final int height);

    void loadImageInSize(Context context,String url, int width, int height,ImageView iv);

    /**
     * Adds cropWidth and cropHeight alongside the load width and height, so callers supply two
     * separate size pairs.
     */
    void loadImageInSize(Context context,String url, int width, int height,ImageView iv,int cropWidth,int cropHeight);

    void loadImage(Context context, int drawableId, final Target target, final int width, final int height);


    void loadImageWithListener(Context context, String url, final ImageView iv,
        final ImageLoadListener<Bitmap> imageLoadListener);

    void loadImageWithListener(Context context, String url, int width, int height,
        ImageLoadListener<Bitmap> listener);

    void loadImageWithListener(Context context, int drawableId, int width, int height, ImageLoadListener<Bitmap> listener);

    /**
     * Takes Glide's RequestListener<Drawable> instead of ImageLoadListener, so callers receive
     * Glide's own success and failure callbacks.
     */
    void loadImageWithRequestListener(Context context, String url, ImageView iv, int placeHolder,
        RequestListener<Drawable> requestListener);

    void loadCircleImage(Context context, String url, final ImageView iv);

    void loadCircleImage(Context context, int drawableId, final ImageView iv);

    void loadCircleImage(Context context, String url, final ImageView iv, final int width,
        final int height);

    void loadCircleImageNoThumb(Context context, String url, final ImageView iv, final int width,
        final int height);

    void loadCircleBitmap(Context context, String url, ImageLoadListener<Bitmap> listener);

    void loadBitmap(Context context, String url, ImageLoadListener<Bitmap> listener);


    void loadRoundCornerImage(Context context, String url, ImageView imageView, int roundRect);

    void loadRoundCornerImage(Context context, int drawableId, ImageView imageView, int roundRect);

    /**
     * Adds borderWidth and borderColor to the corner radius argument roundRect.
     */
    void loadRoundCornerImage(Context context, String url, ImageView imageView, int roundRect,
        int borderWidth, int borderColor);

    /**
     * The cross-fade overloads vary the source (URL, resource id, Drawable or Bitmap) and give the
     * fallback as a Drawable, as a resource id, or not at all.
     */
    void loadImageWithCrossFade(
        Context context, String url, final ImageView iv, final Drawable defaultDrawable);

    void loadImageWithCrossFade(
        Context context, Drawable sourceDrawable, final ImageView iv, final Drawable defaultDrawable);

    void loadImageWithCrossFade(Context context, String url,
        final ImageView iv, final int defaultDrawableId);

    void loadImageWithCrossFade(Context context, String url, final ImageView iv);

    void loadImageWithCrossFade(Context context, int drawableId, final ImageView iv);

    void loadImageWithCrossFade(Context context, Drawable sourceDrawable, final ImageView iv);

    void loadImageWithCrossFade(
        Context context, Bitmap sourceBitmap, final ImageView iv);

    void loadImageNoThumbWithCrossFade(Context context, String url, final ImageView iv);

    void loadHighQualityImageWithCrossFade(Context context, String url, final ImageView iv);

    void loadHighQualityImage(Context context, String url, final ImageView iv);

    void loadImageNoThumb(Context context, String url, final ImageView iv);

    void loadImageAsGif(Context context, String url, final ImageView iv);

    /**
     * 加载gif图-直接解析成gif
     */
    void loadImageAsGif(Context context, int drawableId, final ImageView iv);

    /**
     * The two overloads differ only in target type: a SimpleTarget, or a ViewTarget bound to any
     * View subclass, each receiving a Bitmap.
     */
    void loadImageAsBitmap(Context context, String url, final SimpleTarget<android.graphics.Bitmap> target,
                           final int width, final int height);

    void loadImageAsBitmap(Context context, String url, final ViewTarget<? extends View, android.graphics.Bitmap> target,
                           final int width, final int height);


    /**
     * Lets a caller check the paused state before calling pauseRequest or resumeRequest for the
     * same Context.
     */
    boolean isPaused(Context context);

    void pauseRequest(Context context);

    void resumeRequest(Context context);

    void pauseRequest(Fragment fragment);

    void resumeRequest(Fragment fragment);

    void clearDiskCache(Context context);

    void clearMemory(Context context);

    /**
     * Unlike the listener methods, these hand the image back as the return value instead of
     * through a callback.
     */
    Bitmap getCircleImage(Context context, String url, int width, int height);

    Bitmap getImageBitmap(Context context, String url, int width, int height);

    Bitmap getImageBitmap(Fragment fragment, String url, int width, int height);

    void lowMemory(Context context);

    void trimMemory(Context context, int level);

    /**
     * Takes a View rather than an ImageView, so any view used as a load target can be cleared.
     */
    void clear(Context context, View imageView);


}
