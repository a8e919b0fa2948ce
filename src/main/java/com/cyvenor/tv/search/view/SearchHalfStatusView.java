/*
 * Relative layout that inflates its icon, message and left and right buttons into itself, and
 * shows or hides itself as a whole. Callers set the icon and message with setContent, configure
 * each button, and then call show(), which makes the layout visible and moves focus to the left
 * button.
 */
package com.cyvenor.tv.search.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.lib.baseview.ScaleRelativeLayout;
import com.cyvenor.tv.search.R;

/**
 * 主体区域居中，居下轻提示，如搜索为空等轻提示
 */
public class SearchHalfStatusView extends ScaleRelativeLayout {
    private View mView;
    private ImageView mStatusIcon;
    private TextView mStatusTitle;
    private TextView mBtnLeft;
    private TextView mBtnRight;

    public SearchHalfStatusView(Context context) {
        super(context);
        init();
    }

    public SearchHalfStatusView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public SearchHalfStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Every constructor calls this after super. Because it inflates with this as the root and
     * attachToRoot set to true, the returned view is this layout itself, and the children are
     * looked up inside it.
     */
    protected void init() {
        mView = LayoutInflater.from(getContext()).inflate(R.layout.search_half_status_layout, this, true);
        mStatusIcon = (ImageView) mView.findViewById(R.id.search_status_icon);
        mStatusTitle = (TextView) mView.findViewById(R.id.search_status_title);
        mBtnLeft = (TextView) mView.findViewById(R.id.search_status_btn_left);
        mBtnRight = (TextView) mView.findViewById(R.id.search_status_btn_right);
    }

    /**
     * 设置图标和文字
     *
     * @param ico
     *        图标id
     * @param str
     *        显示的标语
     */
    public void setContent(int ico, String str) {
        if (mStatusIcon != null) {
            mStatusIcon.setImageResource(ico);
        }

        // Unlike the title in SearchFullStatusView, an empty message is only cleared to "", and
        // the title view keeps its visibility.
        if (StringUtils.equalsNull(str)) {
            mStatusTitle.setText("");
        } else {
            mStatusTitle.setText(str);
        }
    }

    /**
     * 设置左按钮
     *
     * @param str
     *        左按钮文字，如果为空则隐藏
     * @param listener
     *        左按钮点击事件
     */
    public void setLeftBtn(String str, OnClickListener listener) {
        if (StringUtils.equalsNull(str)) {
            mBtnLeft.setText("");
            mBtnLeft.setVisibility(View.GONE);
        } else {
            mBtnLeft.setText(str);
            mBtnLeft.setVisibility(View.VISIBLE);
        }
        // The listener is set even when the button is hidden, so null replaces an earlier
        // listener.
        mBtnLeft.setOnClickListener(listener);
    }

    /**
     * 设置右按钮
     *
     * @param str
     *        右按钮文字，如果为空则隐藏
     * @param listener
     *        右按钮点击事件
     */
    public void setRightBtn(String str, OnClickListener listener) {
        if (StringUtils.equalsNull(str)) {
            mBtnRight.setVisibility(View.GONE);
            mBtnRight.setText("");
        } else {
            mBtnRight.setText(str);
            mBtnRight.setVisibility(View.VISIBLE);
        }
        mBtnRight.setOnClickListener(listener);
    }

    /**
     * 显示视图
     */
    public void show() {
        this.setVisibility(View.VISIBLE);
        // If the left button is GONE, as in the empty-result state, it cannot take focus and the
        // focus request does nothing.
        mBtnLeft.requestFocus();
    }

    /**
     * 隐藏视图
     */
    public void dismiss() {
        this.setVisibility(View.GONE);
    }
}
