/*
 * Maps a row's module type to one of three item layout types, and maps each type to its layout
 * resource; ItemDataBindHandler switches on the same constants to choose its binding.
 */
package com.cyvenor.program.core;

import com.cyvenor.program.R;
import com.cyvenor.program.core.bean.ModuleBean;
import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.sdk.desktop.widget.LayoutAdapter;

public class ModuleItemLayoutAdapter implements LayoutAdapter<ModuleBean> {

    public static final int ITEM_TYPE_COMMON = 0;
    public static final int ITEM_TYPE_MIDDLE = 1;
    public static final int ITEM_TYPE_LARGER = 2;


    @Override
    public int getItemLayoutType(ModuleBean rowData, int position) {
        if (rowData == null) {
            return ITEM_TYPE_COMMON;
        }
        String moduleType = rowData.getModuleType();
        if (StringUtils.equalsNull(moduleType)) {
            return ITEM_TYPE_COMMON;

        } else {

            switch (moduleType) {
                case "2003":
                    return ITEM_TYPE_MIDDLE;
                case "2004":
                    return ITEM_TYPE_LARGER;
                default:
                    return ITEM_TYPE_COMMON;

            }
        }
    }

    @Override
    public int getItemLayoutResourcesByType(int typeId) {
        // Unknown type ids fall back to the common item layout.
        switch (typeId) {
            case ITEM_TYPE_COMMON:
                return R.layout.ott_program_prj_row_item;
            case ITEM_TYPE_MIDDLE:
                return R.layout.ott_program_prj_row_middle_item;
            case ITEM_TYPE_LARGER:
                return R.layout.ott_program_prj_row_large_item;
            default:
                return R.layout.ott_program_prj_row_item;

        }
    }
}
