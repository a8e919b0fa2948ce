/*
 * Fills a row header by setting the history_title text view to the row's title, using the bold
 * font from FontTypeUtils.
 */
package com.cyvenor.nunai.history.core;

import android.view.View;
import android.widget.TextView;

import com.cyvenor.nunai.history.R;
import com.cyvenor.nunai.history.bean.HistoryModuleBean;
import com.cyvenor.tv.base.core.FontTypeUtils;
import com.cyvenor.tv.sdk.desktop.widget.VerticalRecyclerView;

/**
 * Des: Item Head数据绑定回调
 */

public class ItemHeadDataBindHandler implements VerticalRecyclerView.OnRowHeadDataBindHandler<HistoryModuleBean> {

    public ItemHeadDataBindHandler() {
    }

    @Override
    public void onHeadDataBind(View view, HistoryModuleBean data) {
        // The typeface is set again on every bind along with the text, so each bound header gets
        // the bold font.
        TextView rowTitleTextView = (TextView) view.findViewById(R.id.history_title);
        rowTitleTextView.setTypeface(FontTypeUtils.getFontBoldFace());
        rowTitleTextView.setText(data.getRowTitle());
    }
}
