package com.cyvenor.tv.sdk.playerframework.custom;

import java.util.EnumMap;
import java.util.Map;

/**
 * 定制功能的绑定：调用方在播放器init前绑定，播放器init时取走，下一个播放器不会沿用
 */
public class CustomBinder {
    private static final Map<CustomFuncType, Object> sCustoms = new EnumMap<>(CustomFuncType.class);

    private CustomBinder() {
    }

    /**
     * 按实现的接口绑定，一个对象可同时绑定多种功能
     */
    public static synchronized void bindCustom(Object custom) {
        if (custom instanceof ICustomUI) {
            sCustoms.put(CustomFuncType.FUNCTION_TYPE_UI, custom);
        }
        if (custom instanceof ICustomAction) {
            sCustoms.put(CustomFuncType.FUNCTION_TYPE_ACTION, custom);
        }
        if (custom instanceof ICustomInfoModel) {
            sCustoms.put(CustomFuncType.FUNCTION_TYPE_INFO_MODEL, custom);
        }
        if (custom instanceof ICustomResources) {
            sCustoms.put(CustomFuncType.FUNCTION_TYPE_RESOURCES, custom);
        }
    }

    /**
     * 取走该类型的绑定，未绑定时返回null
     */
    public static synchronized Object getCustom(CustomFuncType type) {
        return sCustoms.remove(type);
    }
}
