package com.cyvenor.mx.datareport.model;

import android.content.Context;

import java.util.Map;

/**
 * Description: 已安装应用信息上报，list 为应用列表的 JSON 文本
 */
public class OSAPPModel extends ReportBaseModel {
    private String list;

    public OSAPPModel(String list) {
        this.list = list;
    }

    public String getList() {
        return list;
    }

    @Override
    public Map<String, String> changeObject2Map(Context context) {
        Map<String, String> map = super.changeObject2Map(context);
        map.put("list", list);
        return map;
    }
}
