package com.cyvenor.tv.lib.utils;

import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;

/**
 * Builds a StaticLayout limited to a number of lines, the last one ending in an ellipsis.
 */
public class StaticLayoutUtil {

    /**
     * A maxLines of 0 or less means no limit. Before API 23 the line limit cannot be set and the
     * text only ellipsizes within the width.
     */
    public static StaticLayout generate(CharSequence text, TextPaint paint, int width,
                                        Layout.Alignment alignment, int maxLines) {
        int lines = maxLines > 0 ? maxLines : Integer.MAX_VALUE;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return StaticLayout.Builder.obtain(text, 0, text.length(), paint, width)
                    .setAlignment(alignment)
                    .setEllipsize(TextUtils.TruncateAt.END)
                    .setMaxLines(lines)
                    .build();
        }
        return new StaticLayout(text, 0, text.length(), paint, width, alignment, 1.0f, 0f, false,
                TextUtils.TruncateAt.END, width);
    }
}
