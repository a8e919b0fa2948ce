/*
 * Maps a module's type code and an item's position in that module to one of five item layout
 * kinds, then maps each kind to a layout resource. getItemLayoutType picks the kind from the
 * module type string. For three module types it also looks at whether the item at that position
 * has a first image URL. getItemLayoutResourcesByType then turns that kind into the layout id to
 * inflate, with the common and app kinds sharing one layout.
 */
package com.cyvenor.tv.contentDesktop.core.toolbox;

import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.contentDesktop.R;
import com.cyvenor.tv.contentDesktop.data.model.ItemDataBean;
import com.cyvenor.tv.contentDesktop.data.model.ModuleDataBean;
import com.cyvenor.tv.sdk.desktop.widget.LayoutAdapter;

public class ModuleItemLayoutAdapter implements LayoutAdapter<ModuleDataBean> {
    private static final String MODULE_TYPE_HOT = "2003";
    private static final String MODULE_TYPE_HOT_RECOMMEND = "2004";
    private static final String MODULE_TYPE_VERTICAL_TEMPLATE = "2005";
    private static final String MODULE_TYPE_SQUARE_TEMPLATE = "2006";
    private static final String MODULE_TYPE_VERTICAL = "2007";
    private static final String MODULE_TYPE_HISTORY_TEMPLATE = "2008";
    private static final String MODULE_TYPE_RECOMMEND = "2014";
    private static final String MODULE_TYPE_CHANNEL_RECOMMEND = "2015";
    public static final int ITEM_TYPE_COMMON = 0;
    public static final int ITEM_TYPE_MIDDLE = 1;
    public static final int ITEM_TYPE_LARGER = 2;
    public static final int ITEM_TYPE_APP = 3;
    public static final int ITEM_TYPE_SQUARE = 4;

    @Override
    public int getItemLayoutType(ModuleDataBean moduleData, int moduleItemPosition) {
        // This default is returned for a null module, an empty type or any unlisted type code, so
        // a module typed "2010" gets ITEM_TYPE_COMMON.
        int itemType = ITEM_TYPE_COMMON;
        if (moduleData != null) {
            String moduleType = moduleData.getModuleType();
            if (!StringUtils.equalsNull(moduleType)) {
                switch (moduleType) {
                    case MODULE_TYPE_HOT:
                        itemType = ITEM_TYPE_MIDDLE;
                        break;
                    case MODULE_TYPE_HOT_RECOMMEND:
                        itemType = ITEM_TYPE_LARGER;
                        break;
                    case MODULE_TYPE_SQUARE_TEMPLATE:
                    case MODULE_TYPE_HISTORY_TEMPLATE:
                    case MODULE_TYPE_CHANNEL_RECOMMEND:
                        // Items that carry their own picture use the common layout
                        itemType = ITEM_TYPE_APP;
                        // The size check keeps the lookup inside the list, so a position past the
                        // end leaves the item as ITEM_TYPE_APP; with three videos, position 3
                        // stays app.
                        if (moduleData.getVideoList() != null && moduleData.getVideoList().size() > moduleItemPosition) {
                            ItemDataBean dataBean = moduleData.getVideoList().get(moduleItemPosition);
                            if (!StringUtils.equalsNull(dataBean.getImageUrl1())) {
                                itemType = ITEM_TYPE_COMMON;
                            }
                        }
                        break;
                    // Both vertical types are listed only to be explicit, since the default would
                    // give the same common kind.
                    case MODULE_TYPE_VERTICAL_TEMPLATE:
                    case MODULE_TYPE_VERTICAL:
                        itemType = ITEM_TYPE_COMMON;
                        break;
                    case MODULE_TYPE_RECOMMEND:
                        itemType = ITEM_TYPE_SQUARE;
                        break;
                    default:
                        break;
                }
            }
        }
        return itemType;
    }

    @Override
    public int getItemLayoutResourcesByType(int type) {
        // Zero is returned for any value that is not one of the five kinds, such as 7.
        int layoutId = 0;
        switch (type) {
            case ITEM_TYPE_MIDDLE:
                layoutId = R.layout.desktop_home_row_middle_item;
                break;
            case ITEM_TYPE_LARGER:
                layoutId = R.layout.desktop_home_row_large_item;
                break;
            case ITEM_TYPE_COMMON:
            case ITEM_TYPE_APP:
                layoutId = R.layout.desktop_home_row_item;
                break;
            case ITEM_TYPE_SQUARE:
                layoutId = R.layout.desktop_home_square_item;
                break;
            default:
                break;
        }
        return layoutId;
    }
}
