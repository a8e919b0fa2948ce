/*
 * Fills a row header view from a ModuleDataBean: the row title is shown in a bold typeface, and
 * the module icon is loaded into the ImageView by ImageLoader, or the icon is hidden when the
 * module has no icon URL.
 */
package com.cyvenor.tv.contentDesktop.core.toolbox;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvenor.lib.tv.imageloader.ImageLoader;
import com.cyvenor.tv.base.core.FontTypeUtils;
import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.contentDesktop.HomeFragment;
import com.cyvenor.tv.contentDesktop.R;
import com.cyvenor.tv.contentDesktop.data.model.ModuleDataBean;
import com.cyvenor.tv.sdk.desktop.widget.VerticalRecyclerView;

/**
 * title与数据绑定
 */

public class ItemHeadDataBindHandler implements VerticalRecyclerView.OnRowHeadDataBindHandler<ModuleDataBean> {

    private HomeFragment mFragment;

    public ItemHeadDataBindHandler(HomeFragment fragment) {
        this.mFragment = fragment;
    }

    /**
     * view与RowHead数据绑定
     *
     * @param itemView 显示view
     * @param rowHead  数据源
     */
    @Override
    public void onHeadDataBind(View itemView, ModuleDataBean rowHead) {
        // A null header leaves the view untouched.
        if (rowHead == null) return;

        final ImageView img = (ImageView) itemView.findViewById(R.id.desktop_home_title_icon);
        final TextView text = (TextView) itemView.findViewById(R.id.desktop_home_title);
        text.setText(rowHead.getRowTitle());
        text.setTypeface(FontTypeUtils.getFontBoldFace());
        // Visibility is set on both branches because header views are reused, so an icon hidden
        // for one row must be shown again for the next.
        if (StringUtils.equalsNull(rowHead.getModuleIcon())) {
            img.setVisibility(View.GONE);
        } else {
            img.setVisibility(View.VISIBLE);
            ImageLoader.get().loadImage(itemView.getContext(), rowHead.getModuleIcon(), img);
        }
    }
}
