/*
 * Filters module lists down to those with enough items to display and turns jump JSON into a
 * BurrowModel. checkModule returns a new list and leaves the input unchanged. parseToBurrowModule
 * returns null for empty input or when parsing fails.
 */
package com.cyvenor.program.core.utils;

import com.alibaba.fastjson.JSON;
import com.cyvenor.program.core.bean.ModuleBean;
import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.lib.jumper.burrow.BurrowModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于管理数据
 */
public final class DataUtils {
    private static final String TAG = "DataUtils";

    /**
     * 小节目剧集宫格的小节目个数
     */
    private static final int PROGRAM_V_COUNT = 3;

    /**
     * 推荐首页过滤胶囊模块的数量
     */
    private static final int COUNT_FOR_PRER_MODULE = 5;

    /**
     * 检查model具体类型
     * @param modules 模块组件结合
     * @return 模块组件集合
     */
    public static List<ModuleBean> checkModule(List<ModuleBean> modules) {
        // A null list gives null, not an empty list.
        if (modules == null) {
            return null;
        }

        List<ModuleBean> listTemp = new ArrayList<>();
        for (ModuleBean module : modules) {
            // Modules that are null, lack a video list or have an empty data type are dropped.
            if ((module == null || module.getVideoList() == null || StringUtils.equalsNull(module.getModuleDataType()))) {
                continue;
            }

            int checkCount;
            String moduleType = module.getModuleType();

            // A null module type is treated like any other type.
            switch (moduleType == null ? "" : moduleType) {
                case "2003":
                    checkCount = PROGRAM_V_COUNT;
                    break;
                case "2004":
                    checkCount = 1;
                    break;
                default:
                    checkCount = COUNT_FOR_PRER_MODULE;
                    break;
            }

            if (module.getVideoList().size() < checkCount) {
                continue;
            }
            listTemp.add(module);
        }
        return listTemp;
    }

    /**
     * 将JSON字段转换成 {@link BurrowModel}，用于后续操作
     *
     * @param s json字段
     * @return BurrowModule
     */
    public static BurrowModel parseToBurrowModule(String s) {

        if (StringUtils.equalsNull(s)) {
            return null;
        }

        BurrowModel burrowModel = null;
        try {
            burrowModel = JSON.parseObject(s, BurrowModel.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return burrowModel;
    }

}
