/*
 * Renders a string as a QR code bitmap into an ImageView, and blurs bitmaps. The public
 * createAndBindQrcode overloads validate their input, then either wait for the view's first layout
 * to learn its size or use the size they are given. The sized path checks a small soft-reference
 * cache keyed by the string. On a miss it encodes on a worker thread via ThreadUtils, trims the
 * white border, caches the bitmap and posts it to the view. Blurring goes through BlurUtils, on a
 * worker thread when a view is the target.
 */
package com.cyvenor.tv.base.core;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.cyvenor.tv.base.core.log.MGLog;

import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Image operate utils.<br>
 */
public final class ImageOperateUtils {

    private static final String UTF_8 = "UTF-8";
    private static final int DEGREE_FOR_BLUR = 20;
    private static final int QRCODE_BITMAP_MAX_CACHE_SIZE = 5;
    /**
     * Holds at most five entries in insertion order. Values are soft references, so the garbage
     * collector may clear a bitmap while its key stays; isUrlInCache drops such keys. The map is
     * synchronized because the worker thread writes to it and callers read from it.
     */
    private static Map<String, SoftReference<Bitmap>> sCacheQrCodeBitmap = Collections
            .synchronizedMap(new LinkedHashMap<String, SoftReference<Bitmap>>() {

                private static final long serialVersionUID = 1L;

                @SuppressWarnings("all")
                protected boolean removeEldestEntry(Map.Entry<String, SoftReference<Bitmap>> eldest) {
                    // Returning true evicts the eldest entry right after an insertion; for
                    // example, with five entries cached, adding a sixth removes the first one
                    // inserted.
                    return size() > QRCODE_BITMAP_MAX_CACHE_SIZE;
                }
            });

    /**
     * Render qr code listener
     */
    public interface IRenderQrCode {
        /**
         * Runs after the bitmap has been set on the view: on the caller's thread for a cache hit,
         * and through imageView.post after encoding.
         */
        void onRenderSuc(final Bitmap bmp);

        /**
         * Every call in this class passes an empty message.
         */
        void onRenderFail(String msg);
    }

    /**
     * A null view or empty string reports failure to the listener, if there is one, and returns
     * false.
     */
    private static boolean isCanRender(ImageView imageView, final String url, IRenderQrCode renderQrCodeListener) {
        boolean ret = false;
        if (imageView == null || StringUtils.isStringEmpty(url)) {
            if (renderQrCodeListener != null) {
                renderQrCodeListener.onRenderFail("");
            }
        } else {
            ret = true;
        }

        return ret;
    }

    private static boolean isUrlInCache(ImageView imageView, final String url, IRenderQrCode renderQrCodeListener) {
        // A hit needs both the key and a bitmap that is still reachable; a key whose soft
        // reference has been cleared is removed, so the caller goes on to re-encode.
        if (sCacheQrCodeBitmap.containsKey(url)) {
            Bitmap cacheBitmap = sCacheQrCodeBitmap.get(url).get();
            if (cacheBitmap != null) {
                imageView.setImageBitmap(cacheBitmap);
                if (renderQrCodeListener != null) {
                    renderQrCodeListener.onRenderSuc(cacheBitmap);
                }
                return true;
            } else {
                sCacheQrCodeBitmap.remove(url);
            }
        }

        return false;
    }

    private static void createBitmapInThread(final ImageView imageView, final String url, final int width,
            final int height, final IRenderQrCode renderQrCodeListener) {
        ThreadUtils.startRunInThread(new Runnable() {

            @Override
            public void run() {
                // UTF-8 lets non-ASCII text be encoded; error correction level H is requested.
                Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
                hints.put(EncodeHintType.CHARACTER_SET, UTF_8);
                hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);

                try {
                    MultiFormatWriter writer = new MultiFormatWriter();
                    // The matrix comes back at the requested width and height including its white
                    // margin; deleteWhite then crops it to the area holding set modules.
                    BitMatrix bit = writer.encode(url, BarcodeFormat.QR_CODE, width, height, hints);
                    bit = deleteWhite(bit);
                    // 删除白边
                    int w = bit.getWidth();
                    int h = bit.getHeight();
                    int[] pixels = new int[w * h];
                    // Each module becomes either an opaque black pixel (0xff000000) or white (-1,
                    // all bits set).
                    for (int y = 0; y < h; y++) {
                        for (int x = 0; x < w; x++) {
                            if (bit.get(x, y)) {
                                pixels[y * h + x] = 0xff000000;
                            } else {
                                pixels[y * w + x] = -1;
                            }
                        }
                    }

                    final Bitmap bitmap = Bitmap.createBitmap(w, h, Config.DEFAULT_BITMAP_CONFIG);
                    // setPixels with stride w copies the buffer row by row into the w x h bitmap.
                    bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
                    if (null != bitmap) {
                        // Cached before the post, so a later call with the same string can hit the
                        // cache even before this view updates.
                        sCacheQrCodeBitmap.put(url, new SoftReference<Bitmap>(bitmap));
                        // Setting the image and the success callback have to run on the view's UI
                        // thread, so they are posted from the worker.
                        imageView.post(new Runnable() {

                            @Override
                            public void run() {
                                imageView.setImageBitmap(bitmap);
                                if (renderQrCodeListener != null) {
                                    renderQrCodeListener.onRenderSuc(bitmap);
                                }
                            }
                        });

                    } else {
                        if (renderQrCodeListener != null) {
                            renderQrCodeListener.onRenderFail("");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (renderQrCodeListener != null) {
                        renderQrCodeListener.onRenderFail("");
                    }
                } catch (Error e) {
                    MGLog.e(e.toString());
                }
            }
        });
    }

    private static void getWidthAndHeight(final ImageView imageView, final String url,
            final IRenderQrCode renderQrCodeListener) {
        // The view's size is unknown until layout, so this waits for the first global layout,
        // reads the size, and then unregisters itself so the QR code is built once.
        ViewTreeObserver vto = imageView.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                int width = imageView.getWidth();
                int height = imageView.getHeight();
                // Passes the laid-out size to the sized overload, which does the cache check and
                // the encoding.
                createAndBindQrcode(imageView, url, width, height, renderQrCodeListener);
                imageView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
    }

    /**
     * Create qr and bind to ImageView
     *
     * @param imageView imageView to bind bitmap
     * @param url
     * @param renderQrCodeListener render qr listener
     */

    public static void createAndBindQrcode(final ImageView imageView, final String url,
            final IRenderQrCode renderQrCodeListener) {

        // After validation, all remaining work waits for the first layout pass.
        if (!isCanRender(imageView, url, renderQrCodeListener)) {
            return;
        }

        getWidthAndHeight(imageView, url, renderQrCodeListener);
    }

    /**
     * Create qr and bind to ImageView
     *
     * @param imageView imageView to bind bitmap
     * @param url
     * @param width
     * @param height
     * @param renderQrCodeListener render qr listener
     */

    public static void createAndBindQrcode(final ImageView imageView, final String url, final int width,
            final int height, final IRenderQrCode renderQrCodeListener) {

        if (!isCanRender(imageView, url, renderQrCodeListener)) {
            return;
        }
        // A cache hit binds the bitmap immediately and skips encoding.
        if (isUrlInCache(imageView, url, renderQrCodeListener)) {
            return;
        }
        createBitmapInThread(imageView, url, width, height, renderQrCodeListener);
    }

    /**
     * Create qr and bind to ImageView
     *
     * @param imageView imageView to bind bitmap
     * @param url
     */

    public static void createAndBindQrcode(final ImageView imageView, final String url) {
        // Same flow as the listener overload, with no callbacks.
        if (!isCanRender(imageView, url, null)) {
            return;
        }
        getWidthAndHeight(imageView, url, null);

    }

    /**
     * Crop the border.<br>
     *
     * @param matrix
     * @return BitMatrix
     */
    private static BitMatrix deleteWhite(BitMatrix matrix) {
        // rec holds the left, top, width and height of the area containing set modules. The result
        // is one larger than rec's width and height in each dimension; for example, rec {4, 4, 21,
        // 21} gives a 22x22 matrix copied from offset (4, 4).
        int[] rec = matrix.getEnclosingRectangle();
        int resWidth = rec[2] + 1;
        int resHeight = rec[3] + 1;

        BitMatrix resMatrix = new BitMatrix(resWidth, resHeight);
        resMatrix.clear();
        for (int i = 0; i < resWidth; i++) {
            for (int j = 0; j < resHeight; j++) {
                if (matrix.get(i + rec[0], j + rec[1])) {
                    resMatrix.set(i, j);
                }
            }
        }
        return resMatrix;
    }

    /**
     * handleBlurEffect.
     *
     * @param imageView view
     * @param originalBitmap image
     */
    public static void handleBlurEffect(final ImageView imageView, final Bitmap originalBitmap) {
        // Does nothing when the view or bitmap is null or the bitmap is recycled. Otherwise it
        // blurs on a worker thread with radius DEGREE_FOR_BLUR, passing the bitmap's mutability
        // flag, and sets the result as the view background on the UI thread.
        if (imageView != null && originalBitmap != null) {
            if (!originalBitmap.isRecycled()) {
                ThreadUtils.startRunInThread(new Runnable() {

                    @Override
                    public void run() {
                        final Bitmap blurBitmap = BlurUtils.doBlur(originalBitmap, DEGREE_FOR_BLUR,
                                originalBitmap.isMutable());
                        imageView.post(new Runnable() {
                            @Override
                            public void run() {
                                imageView.setBackgroundDrawable(new BitmapDrawable(blurBitmap));
                            }
                        });
                    }
                });
            }
        }
    }

    /**
     * createBlurEffectBitmap.
     *
     * @param originalBitmap    origin image
     * @return blur effect image
     */
    public static Bitmap createBlurEffectBitmap(Bitmap originalBitmap) {
        // Synchronous version that returns null for null or recycled input.
        if (originalBitmap != null && !originalBitmap.isRecycled()) {
            return BlurUtils.doBlur(originalBitmap, DEGREE_FOR_BLUR, originalBitmap.isMutable());
        }
        return null;
    }

}
