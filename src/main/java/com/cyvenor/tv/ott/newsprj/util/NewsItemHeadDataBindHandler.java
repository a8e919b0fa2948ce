/*
 * Binds a row's header by setting its title text in a bold typeface, skipping the bind when the
 * fragment is detached or the row data is null.
 */
package com.cyvenor.tv.ott.newsprj.util;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.cyvenor.tv.base.core.FontTypeUtils;
import com.cyvenor.tv.ott.newsprj.R;
import com.cyvenor.tv.ott.newsprj.bean.NewsModuleDataBean;
import com.cyvenor.tv.ott.newsprj.fragment.OttNewsPrjMainFragment;
import com.cyvenor.tv.sdk.desktop.widget.VerticalRecyclerView;

public class NewsItemHeadDataBindHandler implements VerticalRecyclerView.OnRowHeadDataBindHandler<NewsModuleDataBean> {

    private OttNewsPrjMainFragment mFragment;

    public NewsItemHeadDataBindHandler(OttNewsPrjMainFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public void onHeadDataBind(View view, NewsModuleDataBean rowInfo) {

        if (mFragment.isDetached()) {
            return;
        }

        if (rowInfo == null) {
            return;
        }

        TextView title = (TextView) view.findViewById(R.id.ott_newsprj_row_head_title_tv);
        // 字体
        Typeface typeFace = FontTypeUtils.getFontBoldFace();
        // The typeface is set on every bind rather than once, so a reused header view always
        // carries it.
        title.setTypeface(typeFace);

        title.setText(rowInfo.getRowTitle());
    }
}
