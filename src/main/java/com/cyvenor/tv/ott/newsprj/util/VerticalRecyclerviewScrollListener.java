/*
 * Pauses image loading while a RecyclerView moves and resumes it once the list comes to rest. It
 * can also run an optional callback at that point.
 */
package com.cyvenor.tv.ott.newsprj.util;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.cyvenor.lib.tv.imageloader.ImageLoader;

public class VerticalRecyclerviewScrollListener extends RecyclerView.OnScrollListener {


    public interface IScrollIdle {
        void onScrollIdle();
    }

    private IScrollIdle scrollIdle;
    private Context context;

    public VerticalRecyclerviewScrollListener(Context context, IScrollIdle scrollIdle) {
        this.context = context;
        this.scrollIdle = scrollIdle;
    }

    /**
     * Without a callback, going idle only resumes image requests.
     */
    public VerticalRecyclerviewScrollListener(Context context) {
        this.context = context;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
         // With a null context, nothing is paused or resumed.
         if (context != null) {
             if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                 ImageLoader.get().resumeRequest(context);
                 if (scrollIdle != null) {
                     scrollIdle.onScrollIdle();
                 }
             } else {
                 // Any state other than idle, such as dragging or settling, pauses requests for
                 // this context.
                 ImageLoader.get().pauseRequest(context);
             }
         }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
    }
}
