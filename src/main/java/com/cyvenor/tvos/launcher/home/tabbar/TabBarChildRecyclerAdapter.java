/*
 * RecyclerView adapter for the sub-tab row. It takes its item count and item content from a
 * TabBarChildAdapter and binds each position into a holder built around a new SubTab
 * TabBarItemView. Holders are marked non-recyclable once attached.
 */
package com.cyvenor.tvos.launcher.home.tabbar;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.cyvenor.tvos.launcher.home.adapter.TabBarChildAdapter;

public class TabBarChildRecyclerAdapter extends RecyclerView.Adapter<TabBarChildViewHolder> {
    private String TAG = TabBarRecyclerAdapter.class.getSimpleName();
    private TabBarChildAdapter mTabBarChildAdapter;

    private Context mContext;

    public TabBarChildRecyclerAdapter(Context context, TabBarChildAdapter tabBarChildAdapter){
        mContext = context;
        mTabBarChildAdapter = tabBarChildAdapter;
    }


    @Override
    public TabBarChildViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every row gets a fresh SubTab item view.
        TabBarChildViewHolder tabBarViewHolder = new TabBarChildViewHolder(new TabBarItemView(mContext, TabBarItemView.TabBarItemType.SubTab));
        return tabBarViewHolder;
    }

    @Override
    public void onViewRecycled(TabBarChildViewHolder holder) {
        super.onViewRecycled(holder);
    }

    @Override
    public void onViewAttachedToWindow(TabBarChildViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        if(holder != null) {
            // Once attached, a holder is kept out of the recycled pool, so item views scrolled off
            // screen are not reused for other positions.
            holder.setIsRecyclable(false);
        }
    }

    @Override
    public void onBindViewHolder(TabBarChildViewHolder holder, int position) {
        // The position is passed unchanged both to getContent and to the holder.
        holder.onbindView(mTabBarChildAdapter.getContent(position), position);
    }

    @Override
    public int getItemCount() {
        return mTabBarChildAdapter.getCount();
    }
}
