/*
 * Maps a news module row to a layout type by its moduleType string, and supplies the layout
 * resource for a type; a null row, an empty type or an unrecognised type gets -1.
 */
package com.cyvenor.tv.ott.newsprj.adapter;

import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.ott.newsprj.R;
import com.cyvenor.tv.ott.newsprj.bean.NewsModuleDataBean;
import com.cyvenor.tv.sdk.desktop.widget.LayoutAdapter;

public class NewsModuleItemLayoutAdapter implements LayoutAdapter<NewsModuleDataBean> {

    //对应接口的moduleType
    public static final int ITEM_TYPE_NEWS_TOPIC = 0;
    public static final int ITEM_TYPE_NEWS_RECENTLY_INFO = 1;

    @Override
    public int getItemLayoutType(NewsModuleDataBean rowData, int position) {
        if (rowData == null) {
            return -1;
        }
        String moduleType = rowData.getModuleType();
        if (StringUtils.equalsNull(moduleType)) {
            return -1;
        }
        // For example "2010" gives 1 and "2009" gives 0, while any other string falls through the
        // switch to -1.
        switch (moduleType) {
            case "2010":
                return ITEM_TYPE_NEWS_RECENTLY_INFO;
            case "2009":
                return ITEM_TYPE_NEWS_TOPIC;
            default:
        }
        return -1;
    }

    @Override
    public int getItemLayoutResourcesByType(int type) {
        // Every type, including -1, maps to the same row layout.
        return R.layout.ott_newsprj_row_topic_main_item;
    }
}
