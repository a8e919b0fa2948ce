/*
 * Feeds a ViewPager with splash image pages, one per item up to Constant.SPLASH_MAX_ITEM_COUNT,
 * and cross-fades between them. makeView inflates a page and loads the first non-empty of three
 * image URLs. setPrimaryItem records the outgoing and incoming page views, and finishUpdate then
 * fades the first to transparent and the second to opaque over 300 ms. Calling invalidAnimation
 * before the next pager update makes that one update set the alphas at once instead.
 */
package com.cyvenor.tv.contentDesktop.core.toolbox;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cyvenor.lib.tv.imageloader.ImageLoader;
import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.contentDesktop.R;
import com.cyvenor.tv.contentDesktop.data.model.ItemDataBean;
import com.cyvenor.tv.contentDesktop.util.Constant;

import java.util.List;

public class SplashPagerAdapter extends PagerAdapter {
    private List<ItemDataBean> mData;
    private View mSelectedView;
    private View mPreviouslyView;
    private static final int FADE_IN_OUT_TIME = 300;
    /**
     * Read and reset in finishUpdate, so a request covers one update only.
     */
    private volatile boolean mInvalidAnimation = false;

    public void setData(List<ItemDataBean> data) {
        if (data != null) {
            // Keeps at most the cap; with a cap of 5, an 8-item list keeps its first 5. subList is
            // a view backed by the caller's list, so later changes through either list show in the
            // other. Null data leaves the current data unchanged.
            this.mData = data.subList(0, data.size() > Constant.SPLASH_MAX_ITEM_COUNT ? Constant.SPLASH_MAX_ITEM_COUNT : data.size());
            notifyDataSetChanged();
        }
    }

    public void clear() {
        if (mData != null) {
            mData.clear();
            notifyDataSetChanged();
        }
    }

    public List<ItemDataBean> getData() {
        return mData;
    }

    public ItemDataBean findDataByPosition(int position) {
        // Returns null when there is no data or the position is outside the list.
        return mData == null ? null : position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = makeView(container, position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the View returned by instantiateItem, which is also why isViewFromObject
        // can compare by identity.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    private View makeView(ViewGroup container, int position) {
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.desktop_home_splash_item_layout, container, false);
        ImageView splashImageView = (ImageView) view.findViewById(R.id.splash_item);

        // mData never holds more than the cap, so for any position below getCount() the modulo
        // leaves the index unchanged.
        ItemDataBean dataModel = mData.get(position % Constant.SPLASH_MAX_ITEM_COUNT);
        if (dataModel != null) {
            // An empty URL is passed to the loader when none of the three image fields is set.
            String imageUrl = "";
            if (!StringUtils.equalsNull(dataModel.getImageUrl1())) {
                imageUrl = dataModel.getImageUrl1();
            } else if (!StringUtils.equalsNull(dataModel.getImageUrl2())) {
                imageUrl = dataModel.getImageUrl2();
            } else if (!StringUtils.equalsNull(dataModel.getImageUrl3())) {
                imageUrl = dataModel.getImageUrl3();
            }
            ImageLoader.get().loadImage(container.getContext(), imageUrl, splashImageView);
        }
        return view;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // The page that was primary until now becomes the one to fade out.
        mPreviouslyView = mSelectedView;
        mSelectedView = (View) object;

        super.setPrimaryItem(container, position, object);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (!mInvalidAnimation) {
            // The alpha check skips restarting a fade-out on a page that is already hidden.
            if (mPreviouslyView != null && mPreviouslyView.getAlpha() != 0) {
                // Cancelling first makes the new fade start from the page's current alpha rather
                // than finishing the old animation.
                mPreviouslyView.animate().cancel();
                mPreviouslyView.animate().alpha(0.0f).setDuration(FADE_IN_OUT_TIME);
            }
            if (mSelectedView != null) {
                mSelectedView.animate().cancel();
                mSelectedView.animate().alpha(1.0f).setDuration(FADE_IN_OUT_TIME);
            }
        } else {
            if (mPreviouslyView != null) {
                mPreviouslyView.animate().cancel();
                mPreviouslyView.setAlpha(0.0f);
            }

            if (mSelectedView != null) {
                mSelectedView.animate().cancel();
                mSelectedView.setAlpha(1.0f);
            }
        }

        mInvalidAnimation = false;
        super.finishUpdate(container);
    }

    public void invalidAnimation() {
        mInvalidAnimation = true;
    }
}
