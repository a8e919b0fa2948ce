/*
 * Binds search results to SearchItemView tiles, showing each result's title, a 1-based rank number
 * and a poster image loaded through ImageLoader into the tile's background. The adapter owns its
 * own list, which setDataList refills and refreshes in full. Focus and click listeners are
 * attached per bind: focus records lastFocusPos for callers to restore, and clicks are forwarded
 * to the optional ItemClickListener. When a holder is recycled, its tile is cleared and its
 * pending image request is released.
 */
package com.cyvenor.tv.search.view.result;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.request.target.ViewTarget;
import com.cyvenor.lib.tv.imageloader.AnimatableViewTarget;
import com.cyvenor.lib.tv.imageloader.ImageLoader;
import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.sdk.search.bean.result.ResultBean;
import com.cyvenor.tv.sdk.templateview.item.SimpleView;

import java.util.ArrayList;
import java.util.List;

public class SearchVoiceAdapter extends RecyclerView.Adapter<SearchVoiceAdapter.ViewHolder> {
    /**
     * The list is created here and never reassigned; setDataList replaces its contents, and
     * getDataList returns this same live list.
     */
    private List<ResultBean> mVoiceResultList = new ArrayList<>();
    private Context mContext;
    private ItemClickListener mClickListener;
    private int lastFocusPos;

    public interface ItemClickListener {
        void onItemClick(View view, ViewHolder holder, int position);
    }

    public SearchVoiceAdapter(Context context) {
        mContext = context;
        // Stable ids are the positions returned by getItemId, so an item's id changes whenever it
        // moves.
        setHasStableIds(true);
    }

    /**
     * A null list leaves the adapter empty. notifyDataSetChanged rebinds everything because no
     * finer change events are sent.
     */
    public void setDataList(List<ResultBean> list) {
        mVoiceResultList.clear();
        if (null != list) {
            mVoiceResultList.addAll(list);
        }
        notifyDataSetChanged();
    }
    public List<ResultBean> getDataList(){
        return mVoiceResultList;
    }

    public void setOnItemClickListener(ItemClickListener clickListener){
        mClickListener = clickListener;
    }

    public int getLastFocusPos(){
        return lastFocusPos;
    }

    public void setLastFocusPos(int pos){
        lastFocusPos=pos;
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(new SearchItemView(mContext));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        if ((null == mVoiceResultList) || (0 == mVoiceResultList.size())) {
            return;
        }

        ResultBean resultBean = mVoiceResultList.get(position);
        if (resultBean == null) {
            return;
        }

        // Clearing first removes the previous result's content before the new title, tag and image
        // are set on the reused tile.
        holder.mItemView.clear();

        final String itemName = resultBean.getPicTitle();
        if (!StringUtils.equalsNull(itemName)) {
            holder.mItemView.setTitle(itemName);
        } else {
            // A missing title is set to "" rather than skipped, so a reused tile never keeps the
            // previous result's name.
            holder.mItemView.setTitle("");
        }

        holder.mItemView.setTopTag(String.valueOf(position + 1));

        String imageUrl = resultBean.getImage();
        loadImage(holder.mItemView, imageUrl);

        // The listener is replaced on every bind and captures the position from bind time;
        // lastFocusPos is written only on focus gain.
        holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    lastFocusPos = position;
                }
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mClickListener!=null){
                    mClickListener.onItemClick(v,holder,position);
                }
            }
        });


    }

    @Override
    public void onViewRecycled(@NonNull ViewHolder holder) {
        holder.onRecycled();
    }

    @Override
    public int getItemCount() {
        return mVoiceResultList == null ? 0 : mVoiceResultList.size();
    }

    @Override
    public long getItemId(int position) {
        // Returning the position satisfies the stable-id contract set in the constructor.
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private SearchItemView mItemView;

        public ViewHolder(View itemView) {
            super(itemView);
            mItemView = (SearchItemView) itemView;
        }

        /**
         * Clears the tile and asks ImageLoader to drop any request for it. An
         * IllegalArgumentException from the loader is printed instead of thrown, so recycling goes
         * on.
         */
        public void onRecycled() {
            if (null != mItemView) {
                mItemView.clear();
                try {
                    ImageLoader.get().clear(mItemView.getContext(), mItemView);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    private void loadImage(SimpleView target, String imageUrl) {
        // With no URL, no request is made and the tile keeps what clear left it with.
        if ((null == target) || StringUtils.equalsNull(imageUrl)) {
            return;
        }

        ViewTarget<SimpleView, Drawable> viewTarget = new AnimatableViewTarget<SimpleView, Drawable>(target) {
            @Override
            protected void setResource(@Nullable Drawable resource) {
                // A null resource is ignored, so the current background image stays in place.
                if (null != resource) {
                    view.setBackgroundImage(resource);
                }
            }
        };

        try {
            // The request is sized to the tile's image area, which SearchItemView sets to the full
            // item width and height.
            ImageLoader.get().loadImage(mContext,
                    imageUrl, viewTarget, target.getImageWidth(), target.getImageHeight());
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }
}
