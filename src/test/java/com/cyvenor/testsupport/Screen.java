package com.cyvenor.testsupport;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import android.content.Context;

import com.cyvenor.tv.lib.baseview.PxScaleCalculator;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * What the TV shows: the texts of the visible views of the activity and of the windows added over
 * it (e.g. the MAC-authentication screen), top-down, and a PNG of them.
 */
public final class Screen {
    private Screen() {
    }

    /**
     * The scale views read the screen size once per process (PxScaleCalculator); a test that lays out
     * at its own qualifiers has them read it afresh, whatever screen the tests before it had.
     */
    public static void readSizeAfresh() {
        try {
            java.lang.reflect.Field instance = PxScaleCalculator.class.getDeclaredField("mInstance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The windows on screen: the activity's, then the ones added through the WindowManager. */
    public static List<View> windows(Activity activity) {
        List<View> windows = new ArrayList<>();
        windows.add(activity.getWindow().getDecorView());
        ShadowWindowManagerImpl manager = Shadow.extract(activity.getSystemService(Context.WINDOW_SERVICE));
        for (View view : manager.getViews()) {
            if (!windows.contains(view)) {
                windows.add(view);
            }
        }
        return windows;
    }

    public static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        for (View window : windows(activity)) {
            collect(window, texts);
        }
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // what is on screen: shown and not scrolled or paged off it
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new android.graphics.Rect())) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                texts.add((view.isFocused() ? "> " : "") + text);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /**
     * Draws the windows, one over the other, at the size of the activity's window. Robolectric draws
     * no frame itself, so a view's animation starts at the first draw here: the windows are drawn
     * at the looper's time, then as they stand a second later, once such an animation has run.
     */
    public static void png(Activity activity, File file) throws IOException {
        View decor = activity.getWindow().getDecorView();
        int width = Math.max(decor.getWidth(), 1);
        int height = Math.max(decor.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        long now = android.os.SystemClock.uptimeMillis();
        for (long time : new long[]{now, now + 1000}) {
            bitmap.eraseColor(0);
            for (View window : windows(activity)) {
                if (window.getWidth() > 0 && window.getHeight() > 0) {
                    drawingTime(window, time);
                    window.draw(canvas);
                }
            }
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** The time at which the window's views draw their animations (a frame's drawing time). */
    private static void drawingTime(View window, long time) {
        try {
            java.lang.reflect.Field info = View.class.getDeclaredField("mAttachInfo");
            info.setAccessible(true);
            Object attachInfo = info.get(window);
            java.lang.reflect.Field drawingTime = attachInfo.getClass().getDeclaredField("mDrawingTime");
            drawingTime.setAccessible(true);
            drawingTime.setLong(attachInfo, time);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
