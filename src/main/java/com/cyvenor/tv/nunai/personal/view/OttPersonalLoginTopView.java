/*
 * Horizontal tab strip for a ViewPager of login methods: one inflated tab per adapter page, titled
 * from getPageTitle, and each tab styled as focused, selected or normal. setViewPager must be
 * called first, because it registers the page listener and builds the tabs. Focus and paging drive
 * each other. Focusing a tab moves the pager and sets isFocusChange, so the onPageSelected that
 * follows skips its own restyling. A page change not caused by focus restyles the new tab as
 * selected and the previous one as normal, with currentPosition and lastPosition carrying the page
 * between these callbacks.
 */
package com.cyvenor.tv.nunai.personal.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.cyvenor.tv.lib.baseview.ScaleLinearLayout;
import com.cyvenor.tv.lib.baseview.ScaleTextView;
import com.cyvenor.tv.nunai.personal.R;

import java.util.ArrayList;

/**
 * 登录方式横线布局
 *
 */
public class OttPersonalLoginTopView extends ScaleLinearLayout {
    /**
     * Status codes taken by changeFocusStatus; any other value leaves the tab unchanged.
     */
    public static final int FOCUS = 0x00;
    public static final int SELECTED = 0x01;
    //普通状态
    public static final int NORMAL = 0x02;
    //切换页面时ViewPager最少的子View个数
    private static final int MIN_CHILD_COUNT = 3;
    //二维码登录
    private static final int LOGIN_BY_QRCODE = 0;
    //账户登录
    private static final int LOGIN_BY_ACCOUNT = 1;
    //手机验证码登录
    private static final int LOGIN_BY_MOBILE = 2;
    private ViewPager viewPager;
    private int tabCount;
    /**
     * Page selected before the latest onPageSelected; starts at 0.
     */
    private int lastPosition;
    private int currentPosition;
    private LayoutInflater inflater;
    /**
     * Set when a tab gains focus while it is not the current page; the next onPageSelected clears
     * it instead of restyling the tabs.
     */
    private boolean isFocusChange;
    /**
     * Tabs in page order, so index i is the tab for page i; onPageSelected indexes it by page
     * position.
     */
    private ArrayList<ScaleLinearLayout> tabList = new ArrayList<>();

    public OttPersonalLoginTopView(Context context) {
        super(context);
        init(context);
    }

    public OttPersonalLoginTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public OttPersonalLoginTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * 初始化相关
     */
    private void init(Context context) {
        setOrientation(HORIZONTAL);
        inflater = LayoutInflater.from(context);
    }

    /**
     * 设置viewpager相关的数据
     */
    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        this.viewPager.addOnPageChangeListener(listener);
        setViewData();
    }

    /**
     * 设置tab的个数
     */
    public void setViewData() {
        // The pager must already have an adapter. Tabs are only ever appended, so calling this
        // again adds a second set next to the first.
        tabCount = viewPager.getAdapter().getCount();
        for (int i = 0; i < tabCount; i++) {
            addTab(i);
        }
    }

    /**
     * 添加tab，动态生成item
     */
    public void addTab(final int positon) {
        // Inflated with this strip as parent for its layout params but not attached; addView
        // attaches it at the end of the method.
        final ScaleLinearLayout view = (ScaleLinearLayout) inflater.inflate(R.layout.ott_nunai_personal_item_top_loagin, this, false);
        // Only pages 0 to 2 get fixed ids; any other position keeps the id from the layout.
        switch (positon) {
            case LOGIN_BY_QRCODE:
                view.setId(R.id.ott_nunai_personal_scan_qrcode_login_item);
                break;
            case LOGIN_BY_ACCOUNT:
                view.setId(R.id.ott_nunai_personal_account_login_item);
                break;
            case LOGIN_BY_MOBILE:
                view.setId(R.id.ott_nunai_personal_identif_login_item);
                break;
            default:
                break;
        }
        view.setFocusable(true);
        ScaleTextView tv_name = (ScaleTextView) view.findViewById(R.id.ott_nunai_personal_topitem_name_tv);
        // getPageTitle must return a non-null title for every page, because toString is called on
        // it.
        tv_name.setText(viewPager.getAdapter().getPageTitle(positon).toString());
        view.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasfocus) {
                if (hasfocus) {
                    if (currentPosition != positon) {
                        isFocusChange = true;
                        // The pager is moved only when it has at least three child views; with
                        // fewer, the tab is still restyled but the page stays where it is.
                        if (viewPager != null && viewPager.getChildCount() >= MIN_CHILD_COUNT) {
                            viewPager.setCurrentItem(positon);
                        }
                    }
                    changeFocusStatus(view, FOCUS);
                } else {
                    // Counts the leading tabs without focus and stops at the first focused one.
                    // The count reaches the list size only when no tab has focus, meaning focus
                    // left the strip and this tab stays marked as selected. If another tab holds
                    // focus, this one turns normal.
                    int count = 0;
                    if (tabList != null) {
                        for (int i = 0; i < tabList.size(); i++) {
                            if (!tabList.get(i).hasFocus()) {
                                count++;
                            } else {
                                break;
                            }
                        }
                        if (count >= tabList.size()) {
                            changeFocusStatus(view, SELECTED);
                        } else {
                            changeFocusStatus(view, NORMAL);
                        }
                    }
                }
            }
        });
        tabList.add(view);
        addView(view);
    }

    /**
     * The focused and selected styles both show white text and a visible line, and differ only in
     * the line colour; the normal style hides the line with INVISIBLE, so it keeps its space.
     */
    public void changeFocusStatus(View view, int status) {
        ScaleTextView tv_name = (ScaleTextView) view.findViewById(R.id.ott_nunai_personal_topitem_name_tv);
        View view_line = view.findViewById(R.id.ott_nunai_personal_item_top_line_tv);
        switch (status) {
            case FOCUS:
                tv_name.setTextColor(getResources().getColor(android.R.color.white));
                view_line.setVisibility(VISIBLE);
                view_line.setBackgroundColor(getResources().getColor(R.color.ott_nunai_personal_login_line_top_focus));
                break;
            case SELECTED:
                tv_name.setTextColor(getResources().getColor(android.R.color.white));
                view_line.setVisibility(VISIBLE);
                view_line.setBackgroundColor(getResources().getColor(android.R.color.white));
                break;
            case NORMAL:
                tv_name.setTextColor(getResources().getColor(R.color.ott_nunai_personal_login_tv_top_normal));
                view_line.setVisibility(INVISIBLE);
                break;
            default:
                break;
        }
    }

    private ViewPager.OnPageChangeListener listener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            currentPosition = position;
            // When the change came from tab focus, the focus listener has already styled the tabs,
            // so only the flag is reset.
            if (isFocusChange) {
                isFocusChange = false;
            } else {
                // Example: a swipe from page 0 to page 1 with no tab-driven change marks tab 1 as
                // selected and tab 0 as normal, and lastPosition becomes 1.
                changeFocusStatus(tabList.get(currentPosition), SELECTED);
                changeFocusStatus(tabList.get(lastPosition), NORMAL);
            }
            lastPosition = currentPosition;
        }
    };

}
