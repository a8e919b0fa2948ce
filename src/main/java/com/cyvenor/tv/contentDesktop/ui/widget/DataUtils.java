/*
 * Static helpers for the desktop's module lists. They drop modules with too few items, flag the
 * items of one app module for update display, and clear the items of native modules. They also
 * find a module by type, parse a jump value as JSON into a BurrowModel, read one query parameter
 * from it, and subtract one item list from another.
 */
package com.cyvenor.tv.contentDesktop.ui.widget;

import com.alibaba.fastjson.JSON;
import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.contentDesktop.data.model.ItemDataBean;
import com.cyvenor.tv.contentDesktop.data.model.ModuleDataBean;
import com.cyvenor.tv.contentDesktop.data.model.PageDataModel;
import com.cyvenor.tv.contentDesktop.util.Constant;
import com.cyvenor.tv.lib.jumper.burrow.BurrowModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class DataUtils {

    private static final String TAG = "DataUtils";

    /**
     * 数据有效性筛选
     */
    public static List<ModuleDataBean> doDataFilter(List<ModuleDataBean> moduleBeanList) {
        if (moduleBeanList == null) {
            return null;
        }

        List<ModuleDataBean> filteredDataList = filterValidData(moduleBeanList);
        processAppModule(filteredDataList);

        return filteredDataList;
    }

    /**
     * 对应用类模块的每个显示项标记需要显示更新
     */
    public static void processAppModule(List<ModuleDataBean> moduleBeans) {
        ModuleDataBean moduleBean = null;
        for (ModuleDataBean bean : moduleBeans) {
            if (!StringUtils.isNumeric(bean.getModuleDataType())) {
                continue;
            } else {
                int moduleDataType = Integer.valueOf(bean.getModuleDataType());
                String moduleTypeId = bean.getModuleType();
                if (Constant.MODULE_TYPE_NATIVE == moduleDataType) {
                    // A recent-update module ends the search, so it wins over any app module found
                    // before it.
                    if (Constant.TYPE_RECENTLL_UPDATE.equals(moduleTypeId)) {
                        moduleBean = bean;
                        break;
                    } else if (isNativeAppData(moduleTypeId)) {
                        moduleBean = bean;
                    }
                } else {
                    continue;
                }
            }
        }

        if (moduleBean != null && moduleBean.getVideoList() != null) {
            for (ItemDataBean child : moduleBean.getVideoList()) {
                child.setDisplayUpdate(true);
            }
        }
    }

    /**
     * True only for the custom-app-list and native-app type ids; ids that StringUtils.equalsNull
     * treats as empty give false.
     */
    private static boolean isNativeAppData(String moduleTypeId) {
        boolean result = false;
        if (StringUtils.equalsNull(moduleTypeId)) {
            return result;
        }

        switch (moduleTypeId) {
            case Constant.TYPE_CUSTOM_APP_LIST:
            case Constant.TYPE_NATIVE_APP:
                result = true;
                break;
            default:
                break;
        }
        return result;
    }

    /**
     * 数据有效性筛选
     */
    public static List<ModuleDataBean> filterValidData(List<ModuleDataBean> moduleBeanList) {

        List<ModuleDataBean> itemList = new ArrayList<ModuleDataBean>();
        for (ModuleDataBean value : moduleBeanList) {
            // value 必要验证
            if (value == null || value.getVideoList() == null || StringUtils.equalsNull(value.getModuleDataType())) {
                continue;
            }
            int filterValue = 5;

            //应用类数据至少1个
            if (String.valueOf(Constant.MODULE_TYPE_NATIVE).equals(value.getModuleDataType())) {
                filterValue = 1;
            } else if (value.getModuleType() != null) {
                // A non-app module with no module type keeps the default minimum.
                switch (value.getModuleType()) {
                    case Constant.TYPE_MIDDLE_ITEM:
                        filterValue = 3;
                        break;
                    case Constant.TYPE_SPLASH_MODULE:
                        filterValue = 2;
                        break;
                    case Constant.TYPE_LARGER_ITEM:
                        filterValue = 1;
                        break;
                    case Constant.TYPE_SQUARE_ITEM:
                        filterValue = 1;
                        break;
                }
            }

            // 个数不足最小值的模块被过滤
            if (value.getVideoList().size() >= filterValue) {
                itemList.add(value);
            }
        }

        return itemList;
    }

    /**
     * Sets the item list of each native-type module to null in place; filterValidData later drops
     * such modules for their null lists.
     */
    public static void filterNativeData(PageDataModel pageDataModel) {

        if (pageDataModel == null) {
            return;
        }

        List<ModuleDataBean> moduleBeans = pageDataModel.getModules();
        if (moduleBeans == null || moduleBeans.size() == 0) {
            return;
        }

        for (ModuleDataBean bean : moduleBeans) {
            if (bean != null) {
                String moduleDataType = bean.getModuleDataType();
                if (StringUtils.equalsNull(moduleDataType)) {
                    continue;
                }

                if (!StringUtils.isNumeric(moduleDataType)) {
                    continue;
                } else {
                    int moduleType = Integer.valueOf(moduleDataType);
                    if (Constant.MODULE_TYPE_NATIVE == moduleType) {
                        bean.setVideoList(null);
                    }
                }
            }
        }
    }

    /**
     * Returns null for blank input or when fastjson throws; the exception is only printed.
     */
    public static BurrowModel parseToBurrowModule(String jumpKindValue) {
        if (StringUtils.equalsNull(jumpKindValue)) {
            return null;
        }

        BurrowModel burrowModule = null;
        try {
            burrowModule = JSON.parseObject(jumpKindValue, BurrowModel.class);
            return burrowModule;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return burrowModule;
    }

    /**
     * Returns null when the model or its URI is missing; otherwise returns the named query
     * parameter, which is null when the URI lacks it.
     */
    public static String parseRecommendAppPkgName(BurrowModel model) {

        if (model == null || model.getUri() == null) {
            return null;
        }

        return model.getUri().getQueryParameter("mgtvMarketPkgName");
    }

    /**
     * Returns the first non-null module whose type equals moduleType by case-sensitive equals, or
     * null if none does.
     */
    public static ModuleDataBean findSpecifiedModule(List<ModuleDataBean> moduleList, String moduleType) {
        if (moduleList == null || moduleList.size() == 0 || StringUtils.equalsNull(moduleType)) {
            return null;
        }

        Iterator<ModuleDataBean> iterator = moduleList.iterator();
        while (iterator.hasNext()) {
            ModuleDataBean dataBean = iterator.next();
            if(dataBean != null) {
                if(moduleType.equals(dataBean.getModuleType())) {
                    return dataBean;
                }
            }
        }

        return null;
    }

    /**
     * Returns null when existSet is empty, and existSet itself when filterSet is empty. Otherwise
     * it returns a copy of existSet with every element equal to one in filterSet removed, using
     * ItemDataBean.equals. An exception from removeAll gives null.
     */
    public static List<ItemDataBean> checkDiff(List<ItemDataBean> existSet, List<ItemDataBean> filterSet) {
        if (existSet == null || existSet.size() == 0) {
            return null;
        }

        if (filterSet == null || filterSet.size() == 0) {
            return existSet;
        }

        List<ItemDataBean> subList = new ArrayList<>(existSet);
        List<ItemDataBean> filter = new ArrayList<>(filterSet);
        try {
            subList.removeAll(filter);
        } catch (Exception e){
            e.printStackTrace();
            subList = null;
        }

        return subList;
    }

}
