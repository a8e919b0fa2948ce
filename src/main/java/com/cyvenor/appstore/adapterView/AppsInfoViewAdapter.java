package com.cyvenor.appstore.adapterView;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cyvenor.lib.tv.imageloader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * One cell per screenshot address, loaded through the image loader.
 */
public class AppsInfoViewAdapter extends RecyclerView.Adapter<AppsInfoViewAdapter.ImageHolder> {
    private final List<String> mData = new ArrayList<>();

    public void setData(List<String> urls) {
        mData.clear();
        if (urls != null) {
            mData.addAll(urls);
        }
        notifyDataSetChanged();
    }

    @Override
    public ImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView view = new ImageView(parent.getContext());
        view.setScaleType(ImageView.ScaleType.FIT_XY);
        view.setFocusable(true);
        return new ImageHolder(view);
    }

    @Override
    public void onBindViewHolder(ImageHolder holder, int position) {
        ImageView view = (ImageView) holder.itemView;
        ImageLoader.get().loadImage(view.getContext(), mData.get(position), view);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class ImageHolder extends RecyclerView.ViewHolder {
        ImageHolder(ImageView itemView) {
            super(itemView);
        }
    }
}
