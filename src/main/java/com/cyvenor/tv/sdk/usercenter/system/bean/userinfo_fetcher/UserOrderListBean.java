/*
 * Response bean for a user's order list: a title, two count fields and the order items. Fastjson
 * JSONField annotations map the snake-case JSON keys onto the camel-case fields, and both counts
 * stay strings.
 */
package com.cyvenor.tv.sdk.usercenter.system.bean.userinfo_fetcher;

import com.alibaba.fastjson.annotation.JSONField;
import com.cyvenor.tv.sdk.usercenter.system.bean.UserCenterBaseBean;

import java.util.List;

/**
 * 用户订单列表 实体类
 */
public class UserOrderListBean extends UserCenterBaseBean {
    private String title;
    /**
     * Without this mapping, the key item_shownum would not bind to the camel-case field and the
     * value would stay null.
     */
    @JSONField(name = "item_shownum")
    private String itemShownum;
    /**
     * The total is text, so numeric use requires parsing, and a non-numeric value would fail there
     * rather than here.
     */
    @JSONField(name = "total_num")
    private String totalNum;
    /**
     * The name has no annotation because the field name already matches the key items.
     */
    private List<UserOrderItemBean> items;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getItemShownum() {
        return itemShownum;
    }

    public void setItemShownum(String itemShownum) {
        this.itemShownum = itemShownum;
    }

    public String getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(String totalNum) {
        this.totalNum = totalNum;
    }

    public List<UserOrderItemBean> getItems() {
        return items;
    }

    public void setItems(List<UserOrderItemBean> items) {
        this.items = items;
    }

    @Override
    public String toString() {
        // Labels the output with the JSON key names rather than the field names, and prints items
        // through each element's own toString.
        return "UserOrderListBean{" +
                "title='" + title + '\'' +
                ", item_shownum='" + itemShownum + '\'' +
                ", total_num='" + totalNum + '\'' +
                ", items=" + items +
                '}';
    }
}
