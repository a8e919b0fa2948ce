package com.cyvenor.lib.tv.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CenterInside;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.target.ViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.cyvenor.lib.tv.imageloader.Interface.ILoader;
import com.cyvenor.lib.tv.imageloader.Interface.ImageLoadListener;

/**
 * Has no instance fields, so the single instance only carries methods; the only mutable setting is
 * the static thumbnail flag.
 */
public class ImageLoader implements ILoader {

    private static final int DEFAULT_PLACEHOLDER_RESID = 0;

    private static final int DEFAULT_ERROR_RESID = 0;

    /**
     * Created on the first call to get() and kept from then on; nothing in this class resets it.
     */
    private static ImageLoader instance;

    /**
     * Read each time a thumbnail-capable request is built rather than captured once, so
     * setLoadThumb(false) affects only requests built after the call and applies to every caller
     * in the process. The NoThumb methods, the sized, GIF, Bitmap, Drawable and high-quality
     * loaders, and the circle loaders without placeholders never add a thumbnail, whatever this
     * flag says.
     */
    private static boolean mNeedThumb = true;

    /**
     * Passed to RequestBuilder.thumbnail as a size multiplier. Glide also loads the same source at
     * this fraction of the target size and shows it until the full image arrives, so for a 500x300
     * view the thumbnail is decoded at about 100x60.
     */
    private static final float DEFAULT_THUMB_SIZE = 0.2f;

    /**
     * Changes the shared flag for every later request in the process; the NoThumb methods are the
     * only per-call way to skip the thumbnail.
     */
    public static void setLoadThumb(boolean needThumb) {
        mNeedThumb = needThumb;
    }

    private ImageLoader() {
    }

    /**
     * synchronized makes the null check and the construction one atomic step, so concurrent first
     * calls cannot create two instances; later calls still take the lock but get the same object.
     */
    public static synchronized ImageLoader get() {
        if (instance == null) {
            instance = new ImageLoader();
        }

        return instance;
    }

    /**
     * Loads a URL into a caller-supplied Glide Target. The size override is applied only when both
     * width and height are positive, so 0x720 or -1x-1 leaves sizing to the target itself. The
     * thumbnail flag is not consulted here, and a null context returns before Glide is touched.
     */
    @Override
    public void loadImage(Context context, String url, Target target, int width, int height) {
        if (context == null) {
            return;
        }

        try {
            if (width > 0 && height > 0) {
                Glide.with(context).load(url).apply(new RequestOptions().override(width, height)).into(target);
            } else {
                Glide.with(context).load(url).into(target);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as the URL variant, but loads an Android resource id; width and height follow the same
     * both-positive rule.
     */
    @Override
    public void loadImage(Context context, int resId, Target target, int width, int height) {
        if (context == null) {
            return;
        }

        try {
            if (width > 0 && height > 0) {
                Glide.with(context).load(resId).apply(new RequestOptions().override(width, height)).into(target);
            } else {
                Glide.with(context).load(resId).into(target);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Delegates to the placeholder overload with placeholder 0, which passes error 0 in turn, so
     * the call ends in loadImage(context, url, imageView, 0, 0); each step repeats the null check.
     */
    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        if (context == null) {
            return;
        }

        loadImage(context, url, imageView, 0);
    }

    /**
     * Resource-id twin of the previous method; it ends in loadImage(context, resId, imageView, 0,
     * 0), which applies no size override.
     */
    @Override
    public void loadImage(Context context, int resId, ImageView imageView) {
        if (context == null) {
            return;
        }

        loadImage(context, resId, imageView, 0);
    }

    /**
     * Forwards with error resource 0 to the five-argument URL loader, which measures the view and
     * may add a thumbnail.
     */
    @Override
    public void loadImage(Context context, String url, ImageView imageView, int placeholderResId) {
        if (context == null) {
            return;
        }

        loadImage(context, url, imageView, placeholderResId, 0);
    }

    /**
     * Returns without loading when the fragment is null, detached or has no activity, because
     * Glide.with(fragment) expects an attached fragment. Otherwise it forwards with error resource
     * 0, so the request follows the fragment's lifecycle rather than a context's.
     */
    @Override
    public void loadImage(Fragment fragment, String url, ImageView imageView, int placeholderResId) {
        if (fragment == null || fragment.isDetached() || fragment.getActivity() == null) {
            return;
        }

        loadImage(fragment, url, imageView, placeholderResId, 0);
    }

    /**
     * Resource-id variant that forwards with error resource 0.
     */
    @Override
    public void loadImage(Context context, int resId, ImageView imageView, int placeholderResId) {
        if (context == null) {
            return;
        }

        loadImage(context, resId, imageView, placeholderResId, 0);
    }

    /**
     * Works like the five-argument URL loader, but uses placeholderResId as both the placeholder
     * and the error image and registers the caller's RequestListener. Glide calls that listener
     * when the load succeeds or fails, and its boolean return tells Glide whether the listener has
     * handled the result itself.
     */
    @Override
    public void loadImageWithRequestListener(Context context, String url, ImageView imageView, int placeholderResId, RequestListener<Drawable> requestListener) {
        if (context == null) {
            return;
        }

        try {
            // The returned array is read as {width, height}; if either entry is not positive, the
            // override below is skipped.
            int[] sizes = ImageLoaderUtil.getBitmapWidthAndHeight(imageView);

            RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(url)
                    .listener(requestListener);

            if (mNeedThumb) {
                requestBuilder = requestBuilder.thumbnail(DEFAULT_THUMB_SIZE);
            }

            // Both sizes must be positive: {400, 225} forces a 400x225 decode, while {0, 225}
            // keeps the placeholder and error options without any override.
            if (sizes[0] > 0 && sizes[1] > 0) {
                requestBuilder = requestBuilder.apply(RequestOptions.placeholderOf(placeholderResId).error(placeholderResId).override(sizes[0], sizes[1]));
            } else {
                requestBuilder = requestBuilder.apply(RequestOptions.placeholderOf(placeholderResId).error(placeholderResId));
            }

            requestBuilder.into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The main URL-to-ImageView path that the shorter overloads reach. It measures the view,
     * optionally adds the thumbnail, attaches the placeholder and error resources, and overrides
     * the size when both measurements are positive. The load then starts with into, so every
     * builder step has to come before that call.
     */
    @Override
    public void loadImage(Context context, String url, ImageView imageView, int placeholderResId, int errorResId) {
        if (context == null) {
            return;
        }

        try {
            int[] sizes = ImageLoaderUtil.getBitmapWidthAndHeight(imageView);

            // Each optional step reassigns requestBuilder, so the configured builder is kept
            // whichever branches run.
            RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(url);

            if (mNeedThumb) {
                requestBuilder = requestBuilder.thumbnail(DEFAULT_THUMB_SIZE);
            }

            if (sizes[0] > 0 && sizes[1] > 0) {
                requestBuilder = requestBuilder.apply(RequestOptions.placeholderOf(placeholderResId).error(errorResId).override(sizes[0], sizes[1]));
            } else {
                requestBuilder = requestBuilder.apply(RequestOptions.placeholderOf(placeholderResId).error(errorResId));
            }

            requestBuilder.into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fragment-scoped copy of the five-argument URL loader, with the same measurement, thumbnail
     * and size rules. Glide.with(fragment) ties the request to that fragment, and the guard
     * returns early when the fragment is null, detached or has no activity.
     */
    @Override
    public void loadImage(Fragment fragment, String url, ImageView imageView, int placeholderResId, int errorResId) {
        if (fragment == null || fragment.isDetached() || fragment.getActivity() == null) {
            return;
        }

        try {
            int[] sizes = ImageLoaderUtil.getBitmapWidthAndHeight(imageView);

            RequestBuilder<Drawable> requestBuilder = Glide.with(fragment).load(url);

            if (mNeedThumb) {
                requestBuilder = requestBuilder.thumbnail(DEFAULT_THUMB_SIZE);
            }

            if (sizes[0] > 0 && sizes[1] > 0) {
                requestBuilder = requestBuilder.apply(RequestOptions.placeholderOf(placeholderResId).error(errorResId).override(sizes[0], sizes[1]));
            } else {
                requestBuilder = requestBuilder.apply(RequestOptions.placeholderOf(placeholderResId).error(errorResId));
            }

            requestBuilder.into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resource-id loader with placeholder and error. Unlike the URL version it does not measure
     * the view, so no size override is applied; only the thumbnail flag and the two resource ids
     * shape the request.
     */
    @Override
    public void loadImage(Context context, int resId, ImageView imageView, int placeholderResId, int errorResId) {
        if (context == null) {
            return;
        }

        try {
            RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(resId);

            if (mNeedThumb) {
                requestBuilder = requestBuilder.thumbnail(DEFAULT_THUMB_SIZE);
            }

            // The apply result is chained straight into into, so the placeholder and error options
            // are on the builder that starts the load.
            requestBuilder.apply(RequestOptions.placeholderOf(placeholderResId).error(errorResId)).into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cross-fade URL loader with no placeholder or error. It measures the view, optionally adds
     * the thumbnail, overrides the size only when both measurements are positive, and fades the
     * drawable in when it arrives.
     */
    @Override
    public void loadImageWithCrossFade(Context context, String url, ImageView imageView) {
        if (context == null) {
            return;
        }

        try {
            int[] sizes = ImageLoaderUtil.getBitmapWidthAndHeight(imageView);

            RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(url);

            if (mNeedThumb) {
                requestBuilder = requestBuilder.thumbnail(DEFAULT_THUMB_SIZE);
            }

            if (sizes[0] > 0 && sizes[1] > 0) {
                requestBuilder = requestBuilder.apply(RequestOptions.overrideOf(sizes[0], sizes[1]));
            }

            // The transition must be set before into; withCrossFade fades the loaded drawable in
            // instead of swapping it in at once.
            requestBuilder.transition(DrawableTransitionOptions.withCrossFade()).into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as the three-argument cross-fade loader, plus a placeholder shown while the load runs;
     * no error resource is set on this path.
     */
    @Override
    public void loadImageWithCrossFade(Context context, String url, ImageView imageView, int placeholderResId) {
        if (context == null) {
            return;
        }

        try {
            int[] sizes = ImageLoaderUtil.getBitmapWidthAndHeight(imageView);

            RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(url);

            if (mNeedThumb) {
                requestBuilder = requestBuilder.thumbnail(DEFAULT_THUMB_SIZE);
            }

            if (sizes[0] > 0 && sizes[1] > 0) {
                requestBuilder = requestBuilder.apply(RequestOptions.placeholderOf(placeholderResId).override(sizes[0], sizes[1]));
            } else {
                requestBuilder = requestBuilder.apply(RequestOptions.placeholderOf(placeholderResId));
            }

            requestBuilder.transition(DrawableTransitionOptions.withCrossFade()).into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cross-fades a resource id in, with no size override, placeholder or thumbnail.
     */
    @Override
    public void loadImageWithCrossFade(Context context, int resId, ImageView imageView) {
        if (context == null) {
            return;
        }

        try {
            Glide.with(context).load(resId).transition(DrawableTransitionOptions.withCrossFade()).into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends an in-memory Bitmap through Glide, so it gets the same cross-fade and lifecycle
     * handling as remote images; no thumbnail or sizing is applied.
     */
    @Override
    public void loadImageWithCrossFade(Context context, Bitmap bitmap, ImageView imageView) {
        if (context == null) {
            return;
        }

        try {
            Glide.with(context).load(bitmap).transition(DrawableTransitionOptions.withCrossFade()).into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Drawable twin of the Bitmap cross-fade loader.
     */
    @Override
    public void loadImageWithCrossFade(Context context, Drawable drawable, ImageView imageView) {
        if (context == null) {
            return;
        }

        try {
            Glide.with(context).load(drawable).transition(DrawableTransitionOptions.withCrossFade()).into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as the Drawable cross-fade loader, plus errorDrawable, which is shown if the load
     * fails. transition and apply can come in either order, because both only configure the
     * builder before into.
     */
    @Override
    public void loadImageWithCrossFade(Context context, Drawable drawable, ImageView imageView, Drawable errorDrawable) {
        if (context == null) {
            return;
        }

        try {
            Glide.with(context).load(drawable).transition(DrawableTransitionOptions.withCrossFade()).apply(RequestOptions.errorOf(errorDrawable)).into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * URL cross-fade loader that takes an error Drawable instead of a resource id. Measurement,
     * thumbnail and the both-positive override follow the three-argument version.
     */
    @Override
    public void loadImageWithCrossFade(Context context, String url, ImageView imageView, Drawable errorDrawable) {
        if (context == null) {
            return;
        }

        try {
            int[] sizes = ImageLoaderUtil.getBitmapWidthAndHeight(imageView);

            RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(url);

            if (mNeedThumb) {
                requestBuilder = requestBuilder.thumbnail(DEFAULT_THUMB_SIZE);
            }

            if (sizes[0] > 0 && sizes[1] > 0) {
                requestBuilder = requestBuilder.apply(RequestOptions.errorOf(errorDrawable).override(sizes[0], sizes[1]));
            } else {
                requestBuilder = requestBuilder.apply(RequestOptions.errorOf(errorDrawable));
            }

            requestBuilder.transition(DrawableTransitionOptions.withCrossFade()).into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes width and height directly to overrideOf, without the both-positive test that the
     * seven-argument overload applies; no thumbnail is added.
     */
    @Override
    public void loadImageInSize(Context context, String url, int width, int height, ImageView imageView) {
        if (context == null) {
            return;
        }

        try {
            Glide.with(context).load(url).apply(RequestOptions.overrideOf(width, height)).into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Explicit-size loader with placeholder and error resources. When both sizes are positive, the
     * override arrives as a second options object after the placeholder options. Otherwise only
     * the placeholder and error are set.
     */
    @Override
    public void loadImageInSize(Context context, String url, int width, int height, ImageView imageView, int placeholderResId, int errorResId) {
        if (context == null) {
            return;
        }

        try {
            if (width > 0 && height > 0) {
                RequestBuilder<Drawable> builder = Glide.with(context).load(url);
                // The two apply calls merge: the override from the second call is added to the
                // placeholder and error from the first rather than replacing them.
                builder.apply(RequestOptions.placeholderOf(placeholderResId).error(errorResId)).apply(RequestOptions.overrideOf(width, height)).into(imageView);
            } else {
                Glide.with(context).load(url).apply(RequestOptions.placeholderOf(placeholderResId).error(errorResId)).into(imageView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * FitCenter first scales the image to fit the target, then RoundedCorners clips the corners of
     * that scaled bitmap with the given pixel radius, so the corner size is measured on the fitted
     * image rather than on the source. MultiTransformation runs the two in that order, and no size
     * override is taken from the view.
     */
    @Override
    public void loadRoundCornerImage(Context context, String url, ImageView imageView, int radius) {
        if (context == null) {
            return;
        }

        try {
            RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(url);
            if (mNeedThumb) {
                requestBuilder = requestBuilder.thumbnail(DEFAULT_THUMB_SIZE);
            }
            requestBuilder.apply(RequestOptions.bitmapTransform(new MultiTransformation<>(new FitCenter(), new RoundedCorners(radius)))).into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the same FitCenter then RoundedCorners chain, plus placeholder and error resources.
     * bitmapTransform applies only to the loaded image, so the placeholder and error images are
     * shown without rounding.
     */
    @Override
    public void loadRoundCornerImage(Context context, String url, ImageView imageView, int radius, int placeholderResId, int errorResId) {
        if (context == null) {
            return;
        }

        try {
            RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(url);
            if (mNeedThumb) {
                requestBuilder = requestBuilder.thumbnail(DEFAULT_THUMB_SIZE);
            }
            requestBuilder.apply(RequestOptions.placeholderOf(placeholderResId).error(errorResId)).apply(RequestOptions.bitmapTransform(new MultiTransformation<>(new FitCenter(), new RoundedCorners(radius)))).into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resource-id version of the rounded-corner loader, without placeholder or error.
     */
    @Override
    public void loadRoundCornerImage(Context context, int resId, ImageView imageView, int radius) {
        if (context == null) {
            return;
        }

        try {
            RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(resId);
            if (mNeedThumb) {
                requestBuilder = requestBuilder.thumbnail(DEFAULT_THUMB_SIZE);
            }
            requestBuilder.apply(RequestOptions.bitmapTransform(new MultiTransformation<>(new FitCenter(), new RoundedCorners(radius)))).into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Circle loader with placeholder and error. CenterInside shrinks the image to fit inside the
     * target without cropping, then CircleCrop cuts a centred circle from that result; the
     * thumbnail flag applies.
     */
    @Override
    public void loadCircleImage(Context context, String url, ImageView imageView, int placeholderResId, int errorResId) {
        if (context == null) {
            return;
        }

        try {
            RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(url);
            if (mNeedThumb) {
                requestBuilder = requestBuilder.thumbnail(DEFAULT_THUMB_SIZE);
            }
            requestBuilder.apply(RequestOptions.placeholderOf(placeholderResId).error(errorResId)).apply(RequestOptions.bitmapTransform(new MultiTransformation<>(new CenterInside(), new CircleCrop()))).into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the same CenterInside then CircleCrop chain and placeholders as loadCircleImage, but
     * never adds the thumbnail, whatever the shared flag says.
     */
    @Override
    public void loadCircleImageNoThumb(Context context, String url, ImageView imageView, int placeholderResId, int errorResId) {
        if (context == null) {
            return;
        }

        try {
            Glide.with(context).load(url)
                    .apply(RequestOptions.placeholderOf(placeholderResId).error(errorResId))
                    .apply(RequestOptions.bitmapTransform(new MultiTransformation<>(new CenterInside(), new CircleCrop())))
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Circle loader without placeholders or thumbnail. It uses CenterCrop instead of CenterInside,
     * so the image is scaled to fill the target and cropped before the circle is cut.
     */
    @Override
    public void loadCircleImage(Context context, String url, ImageView imageView) {
        if (context == null) {
            return;
        }

        try {
            Glide.with(context).load(url).apply(RequestOptions.bitmapTransform(new MultiTransformation<>(new CenterCrop(), new CircleCrop()))).into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resource-id twin of the previous circle loader, with the same CenterCrop then CircleCrop
     * order.
     */
    @Override
    public void loadCircleImage(Context context, int resId, ImageView imageView) {
        if (context == null) {
            return;
        }

        try {
            Glide.with(context).load(resId).apply(RequestOptions.bitmapTransform(new MultiTransformation<>(new CenterCrop(), new CircleCrop()))).into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches a circular bitmap synchronously: into(width, height) returns a FutureTarget, and
     * get() blocks the calling thread until the decode finishes. Any failure, including a failed
     * load or an interrupted wait, is caught and leaves bitmap null, so callers must handle a null
     * return.
     */
    @Override
    public Bitmap getCircleImage(Context context, String url, int width, int height) {
        Bitmap bitmap = null;

        try {
            if (context == null) {
                return null;
            }

            // asBitmap comes before load so that the request decodes to a Bitmap; it uses the same
            // CenterCrop then CircleCrop chain as the plain loadCircleImage.
            bitmap = Glide.with(context).asBitmap().apply(RequestOptions.bitmapTransform(new MultiTransformation<>(new CenterCrop(), new CircleCrop()))).load(url).into(width, height).get();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bitmap;
    }

    /**
     * Blocking plain bitmap fetch at width x height; it returns null for a null context and for
     * any exception from the load or the wait.
     */
    @Override
    public Bitmap getImageBitmap(Context context, String url, int width, int height) {
        Bitmap bitmap = null;

        try {
            if (context == null) {
                return null;
            }

            bitmap = Glide.with(context).asBitmap().load(url).into(width, height).get();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bitmap;
    }

    /**
     * Fragment variant of the blocking fetch; a null, detached or activity-less fragment returns
     * null before any request is built.
     */
    @Override
    public Bitmap getImageBitmap(Fragment fragment, String url, int width, int height) {
        Bitmap bitmap = null;

        if (fragment == null || fragment.isDetached() || fragment.getActivity() == null) {
            return bitmap;
        }

        try {
            bitmap = Glide.with(fragment).asBitmap().load(url).into(width, height).get();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bitmap;
    }

    /**
     * Forces GIF decoding with asGif; no placeholder or error resource is given, so nothing is set
     * on the view if decoding fails.
     */
    @Override
    public void loadImageAsGif(Context context, String url, ImageView imageView) {
        if (context == null) {
            return;
        }

        try {
            Glide.with(context).asGif().load(url).into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resource-id GIF loader with the same behaviour.
     */
    @Override
    public void loadImageAsGif(Context context, int resId, ImageView imageView) {
        if (context == null) {
            return;
        }

        try {
            Glide.with(context).asGif().load(resId).into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Decodes the URL to a Bitmap and hands it to a caller-supplied ViewTarget; width and height
     * override the decode size only when both are positive.
     */
    @Override
    public void loadImageAsBitmap(Context context, String url, ViewTarget<? extends View, Bitmap> viewTarget, int width, int height) {
        if (context == null) {
            return;
        }

        try {
            if (width > 0 && height > 0) {
                Glide.with(context).asBitmap().load(url).apply(new RequestOptions().override(width, height)).into(viewTarget);
            } else {
                Glide.with(context).asBitmap().load(url).into(viewTarget);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as the ViewTarget variant, but for a SimpleTarget that is not tied to a view; the
     * caller's target receives the bitmap or the failure callback.
     */
    @Override
    public void loadImageAsBitmap(Context context, String url, SimpleTarget<Bitmap> simpleTarget, int width, int height) {
        if (context == null) {
            return;
        }

        try {
            if (width > 0 && height > 0) {
                Glide.with(context).asBitmap().load(url).apply(new RequestOptions().override(width, height)).into(simpleTarget);
            } else {
                Glide.with(context).asBitmap().load(url).into(simpleTarget);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the URL as a Bitmap through an anonymous SimpleTarget and reports the bitmap to
     * loadListener on success, or null on failure. The no-argument SimpleTarget asks Glide for the
     * original image size, so large sources are decoded at full resolution. A null listener is
     * tolerated, and the load still runs.
     */
    @Override
    public void loadBitmap(Context context, String url, final ImageLoadListener<Bitmap> loadListener) {
        if (context == null) {
            return;
        }

        try {
            Glide.with(context).asBitmap().load(url).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    if (loadListener != null) {
                        loadListener.onResult(resource);
                    }
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    // The base target's failure handling runs first, then the listener is told
                    // with null.
                    super.onLoadFailed(errorDrawable);
                    if (loadListener != null) {
                        loadListener.onResult(null);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Measures the view, decodes a Bitmap at that size, sets it on the view in onResourceReady and
     * then passes it to loadListener. On failure the view is left unchanged and the listener gets
     * null; both context and imageView must be non-null.
     */
    @Override
    public void loadImageWithListener(Context context, String url, final ImageView imageView, final ImageLoadListener<Bitmap> loadListener) {
        if (context == null || imageView == null) {
            return;
        }

        try {
            int[] sizes = ImageLoaderUtil.getBitmapWidthAndHeight(imageView);

            // The override takes sizes[0] and sizes[1] as they come. Because the bitmap goes to an
            // anonymous SimpleTarget and is set by hand, no placeholder, transition or scale-type
            // transform from the view is applied.
            Glide.with(context).asBitmap().apply(new RequestOptions().override(sizes[0], sizes[1])).load(url).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    imageView.setImageBitmap(resource);
                    if (loadListener != null) {
                        loadListener.onResult(resource);
                    }
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                    if (loadListener != null) {
                        loadListener.onResult(null);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Decodes the URL to a width x height Bitmap and reports it, or null on failure, to
     * loadListener; no view is involved.
     */
    @Override
    public void loadImageWithListener(Context context, String url, int width, int height, final ImageLoadListener<Bitmap> loadListener) {
        if (context == null) {
            return;
        }

        try {
            Glide.with(context).asBitmap().apply(new RequestOptions().override(width, height)).load(url).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    if (loadListener != null) {
                        loadListener.onResult(resource);
                    }
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                    if (loadListener != null) {
                        loadListener.onResult(null);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resource-id version of the previous listener loader.
     */
    @Override
    public void loadImageWithListener(Context context, int resId, int width, int height, final ImageLoadListener<Bitmap> loadListener) {
        if (context == null) {
            return;
        }

        try {
            Glide.with(context).asBitmap().apply(new RequestOptions().override(width, height)).load(resId).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    if (loadListener != null) {
                        loadListener.onResult(resource);
                    }
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                    if (loadListener != null) {
                        loadListener.onResult(null);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches a circular bitmap for a callback: CenterInside then CircleCrop at the original size,
     * then the bitmap or null goes to the listener. The explicit MultiTransformation<Bitmap> type
     * matches the asBitmap request.
     */
    @Override
    public void loadCircleBitmap(Context context, String url, final ImageLoadListener<Bitmap> loadListener) {
        if (context == null) {
            return;
        }

        try {
            Glide.with(context).asBitmap().load(url)
                    .apply(RequestOptions.bitmapTransform(new MultiTransformation<Bitmap>(new CenterInside(), new CircleCrop()))).into(new SimpleTarget<Bitmap>() {

                @Override
                public void onResourceReady(Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    if (loadListener != null) {
                        loadListener.onResult(resource);
                    }
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                    if (loadListener != null) {
                        loadListener.onResult(null);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests PREFER_ARGB_8888 decoding at 4 bytes per pixel, so a 1920x1080 image needs 1920 x
     * 1080 x 4 = 8,294,400 bytes, about 7.9 MB. No thumbnail or size override is applied.
     */
    @Override
    public void loadHighQualityImage(Context context, String url, ImageView imageView) {
        if (context == null) {
            return;
        }

        try {
            Glide.with(context).load(url).apply(new RequestOptions().format(DecodeFormat.PREFER_ARGB_8888)).into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same high-quality decode, with a cross-fade transition added.
     */
    @Override
    public void loadHighQualityImageWithCrossFade(Context context, String url, ImageView imageView) {
        if (context == null) {
            return;
        }

        try {
            Glide.with(context).load(url).apply(new RequestOptions().format(DecodeFormat.PREFER_ARGB_8888)).transition(DrawableTransitionOptions.withCrossFade()).into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Never adds the thumbnail; otherwise it overrides the size only when both measured sizes are
     * positive, with no placeholder or error.
     */
    @Override
    public void loadImageNoThumb(Context context, String url, ImageView imageView) {
        if (context == null) {
            return;
        }

        try {
            int[] sizes = ImageLoaderUtil.getBitmapWidthAndHeight(imageView);

            if (sizes[0] > 0 && sizes[1] > 0) {
                Glide.with(context).load(url).apply(RequestOptions.overrideOf(sizes[0], sizes[1])).into(imageView);
            } else {
                Glide.with(context).load(url).into(imageView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * No-thumbnail cross-fade loader; here transition is set before apply, which works because
     * both only configure the builder.
     */
    @Override
    public void loadImageNoThumbWithCrossFade(Context context, String url, ImageView imageView) {
        if (context == null) {
            return;
        }

        try {
            int[] sizes = ImageLoaderUtil.getBitmapWidthAndHeight(imageView);

            if (sizes[0] > 0 && sizes[1] > 0) {
                Glide.with(context).load(url).transition(DrawableTransitionOptions.withCrossFade()).apply(RequestOptions.overrideOf(sizes[0], sizes[1])).into(imageView);
            } else {
                Glide.with(context).load(url).transition(DrawableTransitionOptions.withCrossFade()).into(imageView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Forwards with -1 for both sizes. -1 fails the both-positive test in loadDrawable, so no
     * override is applied and the target's original size is used.
     */
    @Override
    public void loadDrawble(Context context, String url, final ImageLoadListener<Drawable> loadListener) {
        loadDrawable(context, url, -1, -1, loadListener);
    }

    /**
     * Decodes the URL to a Drawable and reports it, or null on failure, to loadListener; the size
     * is overridden only when both width and height are positive. For example, (800, 0) skips the
     * override, while (800, 450) decodes at 800x450.
     */
    @Override
    public void loadDrawable(Context context, String url, int width, int height, final ImageLoadListener<Drawable> loadListener) {
        if (context == null) {
            return;
        }

        try {
            RequestBuilder<Drawable> requestBuilder = Glide.with(context).asDrawable().load(url);

            if (width > 0 && height > 0) {
                requestBuilder = requestBuilder.apply(new RequestOptions().override(width, height));
            }

            requestBuilder.into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    if (loadListener != null) {
                        loadListener.onResult(resource);
                    }
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                    if (loadListener != null) {
                        loadListener.onResult(null);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Forwards with -1 x -1, so no size override is applied.
     */
    @Override
    public void loadDrawableByHD(Context context, String url, final ImageLoadListener<Drawable> loadListener) {
        loadDrawableByHD(context, url, -1, -1, loadListener);
    }

    /**
     * Like loadDrawable, but always requests PREFER_ARGB_8888. The override is added to the same
     * options object only when both sizes are positive, so (-1, -1) keeps just the format setting.
     */
    @Override
    public void loadDrawableByHD(Context context, String url, int width, int height, final ImageLoadListener<Drawable> loadListener) {
        if (context == null) {
            return;
        }

        try {
            RequestOptions requestOptions = RequestOptions.formatOf(DecodeFormat.PREFER_ARGB_8888);

            if (width > 0 && height > 0) {
                // override returns the options object to keep, so the result is reassigned before
                // apply uses it.
                requestOptions = requestOptions.override(width, height);
            }

            Glide.with(context).asDrawable().load(url).apply(requestOptions).into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    if (loadListener != null) {
                        loadListener.onResult(resource);
                    }
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                    if (loadListener != null) {
                        loadListener.onResult(null);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the Glide request tied to the view, which cancels it and releases its resource; the
     * context only selects the RequestManager.
     */
    @Override
    public void clear(Context context, View view) {
        if (context == null) {
            return;
        }

        try {
            Glide.with(context).clear(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pauses the requests of the RequestManager for this context; they stay paused until
     * resumeRequest is called for the same owner.
     */
    @Override
    public void pauseRequest(Context context) {
        if (context == null) {
            return;
        }

        try {
            Glide.with(context).pauseRequests();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void resumeRequest(Context context) {
        if (context == null) {
            return;
        }

        try {
            Glide.with(context).resumeRequests();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns false both for a null context and when Glide throws, so a false result does not
     * prove that requests are running.
     */
    @Override
    public boolean isPaused(Context context) {
        boolean isPause = false;

        if (context == null) {
            return false;
        }

        try {
            isPause = Glide.with(context).isPaused();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return isPause;
    }

    /**
     * Fragment-scoped pause; it is skipped for a null, detached or activity-less fragment.
     */
    @Override
    public void pauseRequest(Fragment fragment) {
        if (fragment == null || fragment.isDetached() || fragment.getActivity() == null) {
            return;
        }

        try {
            Glide.with(fragment).pauseRequests();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fragment-scoped resume, with the same guard.
     */
    @Override
    public void resumeRequest(Fragment fragment) {
        if (fragment == null || fragment.isDetached() || fragment.getActivity() == null) {
            return;
        }

        try {
            Glide.with(fragment).resumeRequests();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Glide requires clearDiskCache to be called off the main thread; any exception it throws is
     * caught and printed.
     */
    @Override
    public void clearDiskCache(Context context) {
        if (context == null) {
            return;
        }

        try {
            Glide.get(context).clearDiskCache();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Glide expects clearMemory on the main thread; the call empties its memory cache and bitmap
     * pool.
     */
    @Override
    public void clearMemory(Context context) {
        if (context == null) {
            return;
        }

        try {
            Glide.get(context).clearMemory();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes the ComponentCallbacks2 trim level to Glide, which trims its memory cache and bitmap
     * pool according to that level.
     */
    @Override
    public void trimMemory(Context context, int level) {
        if (context == null) {
            return;
        }

        try {
            Glide.get(context).onTrimMemory(level);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Forwards the system low-memory signal so that Glide can clear its memory caches.
     */
    @Override
    public void lowMemory(Context context) {
        if (context == null) {
            return;
        }

        try {
            Glide.get(context).onLowMemory();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
