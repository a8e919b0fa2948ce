/*
 * Computes an enlarged size for an ImageView. Whichever of its width or height is the larger share
 * of the screen picks a factor from getRatio. Shares of 1.0 or more leave the size unscaled, and
 * smaller views get factors of up to 1.4.
 */
package com.cyvenor.lib.tv.imageloader;

import android.widget.ImageView;

import com.cyvenor.tv.base.core.DeviceUtils;

public class ImageLoaderUtil {

    public static int[] getBitmapWidthAndHeight(ImageView iv) {
        int[] result = new int[2];
        // A null view, or one with no laid-out size yet, returns {0, 0}.
        if (iv != null && iv.getWidth() > 0 && iv.getHeight() > 0) {
            int width = iv.getWidth();
            int height = iv.getHeight();
            float ratioWidth = width * 1f / DeviceUtils.getScreenWidth();
            float ratioHeight = height * 1f / DeviceUtils.getScreenHeight();
            // Example on a 1920x1080 screen: a 960x540 view gives ratio 0.5 and factor 1.2, so the
            // result is 1152x648. The compound assignment truncates each product to an int.
            if (ratioWidth >= ratioHeight) {
                ratioWidth = getRatio(ratioWidth);
                width *= ratioWidth;
                height *= ratioWidth;

            } else {
                ratioHeight = getRatio(ratioHeight);
                width *= ratioHeight;
                height *= ratioHeight;
            }
            result[0] = width;
            result[1] = height;
        }
        return result;
    }

    private static float getRatio(float ratio) {
        float result = 1.0f;

        if (ratio < 0.25f) {
            result = 1.4f;

        } else if (ratio < 0.50f) {
            result = 1.3f;

        } else if (ratio < 0.75f) {
            result = 1.2f;

        } else if (ratio < 1.0f) {
            result = 1.05f;
        }

        return result;
    }

}
