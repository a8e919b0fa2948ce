/*
 * Gathers integer constants for item view types, card types and pixel sizes used when laying out
 * items and cards.
 */
package com.cyvenor.tv.sdk.templateview.data;

public class WidgetType {

    public static final int TYPE_NONE =0 ;
    /**
     * @category ITEM
     * @des Item类型常量定义
     */
    public static final int ITEM_IMAGEVIEW = 1<<28 | 254;//通用图片Item View类型

    /**
     * ItemData.setItemType copies these portrait and landscape sizes into an item's width and
     * height.
     */
    public static final int ITEM_PORTRAIT_WIDTH = 250;
    public static final int ITEM_PORTRAIT_HEIGHT = 452;
    public static final int ITEM_LANDSCAPE_WIDTH = 410;
    public static final int ITEM_LANDSCAPE_HEIGHT = 325;
    /**
     * Shift binds tighter than |, so this is 2^28 | 8 | 2 = 268435466. The title-out type below
     * ends in 3 and equals 268435467.
     */
    public static final int ITEM_TITLE_IN = 1<<28 | 1<<3|2; // 标题内置Item
    public static final int ITEM_TITLE_OUT = 1<<28 | 1<<3|3; // 标题外置Item
    public static final int ITEM_CHANNEL_LIST = 1<<28 | 1<<1|1;//ChannelItem


    /**
     * @category CARD
     * @des 卡片类型常量定义
     */
    public static final int CardList = 3<<8 |1;//列表卡


    //卡片类型定义
    public static final int CARD_DUMMY = 254;
    public static final int CARD_PAGE_TAB = 25;
    public static final int CARD_CAROUSEL_CHANNEL = 24;
    public static final int CARD_SETTING = 23;
    public static final int CARD_CHANNEL_LIST = 19;
    public static final int CARD_TWO_ROW_360 = 5;
    public static final int CARD_TWO_ROW_410 = 4;
    public static final int CARD_BASIC_360 = 7;
    public static final int CARD_BASIC_410 = 6;
    public static final int CARD_BASIC_DEFAULT = 300;

    /**
     * Matches the portrait item height of 452, as the 360 card height matches the landscape item
     * height of 325.
     */
    public static final int CARD_BASIC_410_HEIGHT = 452;
    public static final int CARD_BASIC_410_DIVIDER = 95;

    public static final int CARD_BASIC_360_HEIGHT = 325;
    public static final int CARD_BASIC_360_DIVIDER = 95;
    public static final int CARD_BASIC_SCROLL_FIX = -10;



}
