/*
 * Gives every history row the same layout: the type is always 0, whatever the bean or position,
 * and every type maps to ott_nunai_history_item.
 */
package com.cyvenor.nunai.history.core;

import com.cyvenor.nunai.history.R;
import com.cyvenor.nunai.history.bean.HistoryModuleBean;
import com.cyvenor.tv.sdk.desktop.widget.LayoutAdapter;

/**
 * Des: 推荐位ItemView布局适配器
 */

public class ModuleItemLayoutAdapter implements LayoutAdapter<HistoryModuleBean> {

    @Override
    public int getItemLayoutType(HistoryModuleBean bean, int position) {
        return 0;
    }

    @Override
    public int getItemLayoutResourcesByType(int type) {
        return R.layout.ott_nunai_history_item;
    }

}
