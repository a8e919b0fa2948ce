/*
 * Data model for one row of a settings list. It holds the row's title, sub text, tag, icon (as a
 * URL string or a Drawable), click and long-click listeners, an enabled flag, an integer type code
 * and a sort key. Row holders read these fields to fill and style their views and run the stored
 * listeners on clicks. Rows order by ascending sort key through compareTo, and equals matches rows
 * by tag.
 */
package com.cyvenor.setting.ui.base.bean;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.view.View;

public class SettingItemBean implements Comparable<SettingItemBean> {
    /**
     * Row type codes passed to the constructor and returned by getType; the value chosen is stored
     * as is and never checked against this list.
     */
    public static final int STRING = 0;//文字
    public static final int SWITCH = 1;//开关
    public static final int SELECT = 2;//选择菜单
    public static final int NEXT = 3;//下一级的菜单
    public static final int WIFI = 4;//wifi
    public static final int CONFIG = 5;//配置
    public static final int CHOOSER = 6;//多选菜单
    public static final int ADD = 7;//可点击配置菜单
    public static final int BLUETOOTH = 8;//蓝牙子菜单
    public static final int BLUETOOTH_MAIN = 9;//蓝牙主菜单
    public static final int GROUP_TITLE = 10;//分类标题
    public static final int SELECT_ICON = 11;//加载图标并可选的菜单


    public static final int DEFAULT = 100;//默认
    private String title;
    /**
     * Starts as an empty string rather than null, so a row with no sub text still gives a non-null
     * value to holders that set it on a TextView.
     */
    private String subBody = "";
    private String tag;
    private String iconUlr;
    private Drawable iocn;

    /**
     * Listener that row holders call on click; when it is null, the holders report the click as
     * unhandled.
     */
    private View.OnClickListener mListener;
    private View.OnLongClickListener mLongListener;
    private int type;
    /**
     * Every row starts at 10, so rows that never call setSort tie and compareTo returns 0 for
     * them.
     */
    private int sort = 10;//默认顺序10
    /**
     * Rows start enabled; SettingNextHolder reads this flag to fade the row and block clicks and
     * focus.
     */
    private boolean isEnable = true;

    public SettingItemBean(String title, int type) {
        this.title = title;
        this.type = type;
    }


    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public String getSubBody() {
        return subBody;
    }

    public void setSubBody(String subBody) {
        this.subBody = subBody;
    }

    public View.OnClickListener getOnClickListener() {
        return mListener;
    }

    public void setOnClickListener(View.OnClickListener setOnClickListener) {
        this.mListener = setOnClickListener;
    }

    public View.OnLongClickListener getOnLongClickListener() {
        return mLongListener;
    }

    public void setOnLongClickListener(View.OnLongClickListener mLongListener) {
        this.mLongListener = mLongListener;
    }

    public boolean isEnable() {
        return isEnable;
    }

    public void setEnable(boolean enable) {
        isEnable = enable;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getIconUlr() {
        return iconUlr;
    }

    public void setIconUlr(String iconUlr) {
        this.iconUlr = iconUlr;
    }

    public Drawable getIocn() {
        return iocn;
    }

    public void setIocn(Drawable iocn) {
        this.iocn = iocn;
    }


    @Override
    public int compareTo(@NonNull SettingItemBean o) {
        // Ascending by sort key through subtraction: with this sort 3 and other sort 10 the result
        // is 3 - 10 = -7, so this row comes first.
        return this.getSort() - o.getSort();
    }

    /**
     * Two beans are equal when their tags match, whatever their titles or types; a bean whose tag
     * was never set equals only itself. hashCode is not overridden, so hash-based collections do
     * not follow this rule.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof SettingItemBean) {
           return this.getTag() != null ? this.getTag().equals(((SettingItemBean) obj).getTag()) : super.equals(obj);
        } else {
            return super.equals(obj);
        }
    }
}
