/*
 * Base RecyclerView holder that makes subclasses release their views on recycle, and offers a
 * helper that clears an element view and asks the image loader to clear it too.
 */
package com.cyvenor.tv.sdk.templateview.section;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cyvenor.lib.tv.imageloader.ImageLoader;
import com.cyvenor.tv.lib.baseview.element.UnionElementView;

public abstract class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View view) {
        super(view);
    }

    public abstract void onRecycled();

    protected void clear(UnionElementView imageView) {
        if (imageView != null) {
            imageView.clear();
            // An IllegalArgumentException from the loader is printed and swallowed, so recycling
            // goes on.
            try {
                ImageLoader.get().clear(imageView.getContext(), imageView);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
    }
}
