/*
 * Adapts a TabBarAdapter to RecyclerView for the main tab row. Each item is a new main-tab
 * TabBarItemView bound with the source adapter's content and position, and the item count comes
 * from the source adapter.
 */
package com.cyvenor.tvos.launcher.home.tabbar;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.cyvenor.tvos.launcher.home.adapter.TabBarAdapter;

public class TabBarRecyclerAdapter extends RecyclerView.Adapter<TabBarViewHolder>{
    private Context mContext;
    private TabBarAdapter mTabBarAdapter;
    private String TAG = TabBarRecyclerAdapter.class.getSimpleName();
    public TabBarRecyclerAdapter(Context context,TabBarAdapter tabBarAdapter) {
        mContext = context;
        mTabBarAdapter  = tabBarAdapter;
    }
    @Override
    public TabBarViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TabBarViewHolder tabBarViewHolder = new TabBarViewHolder(new TabBarItemView(mContext,TabBarItemView.TabBarItemType.MainTab));
        return tabBarViewHolder;
    }
    @Override
    public void onViewRecycled(TabBarViewHolder holder) {
        super.onViewRecycled(holder);
    }

    @Override
    public void onViewAttachedToWindow(TabBarViewHolder holder) {
        // Each holder is marked non-recyclable once attached, so after it is detached its view is
        // not reused for another position.
        super.onViewAttachedToWindow(holder);
        if(holder != null)
            holder.setIsRecyclable(false);
    }
    @Override
    public void onBindViewHolder(TabBarViewHolder holder, int position) {
        // The position goes on as the item view's tag, which later lookups by position compare
        // against.
        holder.onbindView(mTabBarAdapter.getContent(position),position);
    }
    @Override
    public int getItemCount() {
        return mTabBarAdapter.getCount();
    }
}
