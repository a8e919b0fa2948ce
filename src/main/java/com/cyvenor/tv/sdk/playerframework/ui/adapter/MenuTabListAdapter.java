/*
 * Supplies the first-level menu titles as single-TextView rows. It uses a custom layout when
 * ICustomResources gives a non-zero id and the built-in tab layout otherwise. The titles come from
 * the list passed in. Key, click and focus routing is inherited unchanged from the base adapter.
 */
package com.cyvenor.tv.sdk.playerframework.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvenor.tv.base.core.ContextProvider;
import com.cyvenor.tv.sdk.playerframework.R;
import com.cyvenor.tv.sdk.playerframework.custom.ICustomResources;
import com.cyvenor.tv.sdk.playerframework.view.VerticalListView;

import java.util.List;

/**
 * 菜单列表的一级标题数据源，默认布局使用 sdkplayer_menu_tab_view.xml
 */

public class MenuTabListAdapter extends BaseVerticalListAdapter {
    private List<String> mData;
    private ICustomResources mICustomRes;

    /**
     * The tabTitles list supplies the tab texts. A null list gives an empty adapter.
     */
    public MenuTabListAdapter(ICustomResources customRes, VerticalListView view, List<String> tabTitles) {
        super(view);

        mICustomRes = customRes;
        mData = tabTitles;
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData == null ? null : mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View inflateView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The layout id is read only when no recycled view is supplied, and recycled views are
            // reused as they are.
            int menuResId = (mICustomRes != null && mICustomRes.getMenuTabViewIds() != 0)
                    ? mICustomRes.getMenuTabViewIds() : R.layout.sdkplayer_menu_tab_view;
            convertView = LayoutInflater.from(ContextProvider.getApplicationContext()).
                    inflate(menuResId, parent, false);
        }
        // The layout's root view must itself be a TextView, because the whole row is cast and
        // given the title text.
        TextView textView = (TextView) convertView;
        textView.setText(mData.get(position));

        return convertView;
    }

}
