package com.cyvenor.testsupport;

import android.graphics.SurfaceTexture;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Stands in for the host's decoder behind Robolectric's system player (ShadowMediaPlayer), which
 * fails every stream it is given none for: each stand-in stream lasts as long as its "seconds"
 * parameter says (the stand-in server's 30 s without one), and the system player reports its first
 * frame when prepared. Robolectric never makes a TextureView's surface available either; a device
 * does once it is shown (surfaces).
 */
public final class StandInDecoder {
    private static final Set<Object> SURFACES = Collections.newSetFromMap(new WeakHashMap<>());

    private StandInDecoder() {
    }

    /** Gives the system player every stream it opens; returns the URLs opened, in order. */
    public static List<String> install() {
        List<String> opened = Collections.synchronizedList(new ArrayList<>());
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> {
            String url = url(dataSource);
            opened.add(url);
            int seconds = url.matches(".*[?&]seconds=\\d+.*")
                    ? Integer.parseInt(url.replaceAll(".*[?&]seconds=(\\d+).*", "$1")) : 30;
            return new ShadowMediaPlayer.MediaInfo(seconds * 1000, 50);
        });
        return opened;
    }

    /** Makes the surface of each TextureView under view available, once. */
    public static void surfaces(View view) {
        if (view instanceof TextureView && ((TextureView) view).getSurfaceTextureListener() != null
                && SURFACES.add(((TextureView) view).getSurfaceTextureListener())) {
            ((TextureView) view).getSurfaceTextureListener()
                    .onSurfaceTextureAvailable(new SurfaceTexture(0), 1280, 720);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                surfaces(group.getChildAt(i));
            }
        }
    }

    private static String url(Object dataSource) {
        try {
            Field field = dataSource.getClass().getDeclaredField("dataSource");
            field.setAccessible(true);
            return (String) field.get(dataSource);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
