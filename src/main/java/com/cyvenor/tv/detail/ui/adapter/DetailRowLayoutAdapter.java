/*
 * Maps detail-page row models to item layouts: each row's layout type is its model's module type,
 * and each type picks one of four item layout resources.
 */
package com.cyvenor.tv.detail.ui.adapter;

import com.cyvenor.tv.detail.R;
import com.cyvenor.tv.detail.ui.model.DetailUIListModel;
import com.cyvenor.tv.sdk.desktop.widget.LayoutAdapter;

public class DetailRowLayoutAdapter implements LayoutAdapter<DetailUIListModel> {

    @Override
    public int getItemLayoutType(DetailUIListModel data, int position) {
        // A null model yields type 0.
        if (data != null) {
            return data.getModuleType();
        }
        return 0;
    }

    @Override
    public int getItemLayoutResourcesByType(int type) {
        int layoutResourcesId;
        switch (type) {
            case DetailUIListModel.MODULE_TYPE_LITTLE:
                layoutResourcesId = R.layout.detail_list_item_normal;
                break;
            case DetailUIListModel.MODULE_TYPE_MIDDLE:
                layoutResourcesId = R.layout.detail_list_item_middle;
                break;
            case DetailUIListModel.MODULE_TYPE_LARGE:
                layoutResourcesId = R.layout.detail_list_item_large;
                break;
            case DetailUIListModel.MODULE_TYPE_NUM:
                layoutResourcesId = R.layout.detail_list_item_text;
                break;
            // Any type not listed above falls back to the normal item layout, the same one used
            // for MODULE_TYPE_LITTLE.
            default:
                layoutResourcesId = R.layout.detail_list_item_normal;
                break;
        }
        return layoutResourcesId;
    }

}
