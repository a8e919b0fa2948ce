/*
 * Full-screen status overlay that the constructor inflates and attaches to the given parent
 * straight away, hidden and filling the parent. Callers then set the top tip, the title and
 * subtitle, and the two buttons, and call show() to make the overlay visible with focus on the
 * left button, or dismiss() to hide it again. An empty text removes the matching view from the
 * layout instead of leaving a blank line.
 */
package com.cyvenor.tv.search.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.search.R;

/**
 * 全屏居中显示的Tips，如搜索结果为空，网络错误，搜索失败等
 */
public class SearchFullStatusView {

    private Context mContext;
    private View mView;
    private TextView mTopTip;
    private TextView mTitle;
    private TextView mSubTitle;
    private TextView mLeftBtn;
    private TextView mRightBtn;
    /**
     * This is the parent that receives the overlay in initView. This class never removes the
     * overlay, so constructing a second instance with the same parent adds a second overlay.
     */
    private ViewGroup mParentView;

    public SearchFullStatusView(Context context, ViewGroup parentView) {
        mContext = context;
        mParentView = parentView;
        initView();
    }

    private void initView() {
        // The view is inflated with no parent, so its size when added is set by the MATCH_PARENT
        // params below and not by the layout root's own params.
        mView = LayoutInflater.from(mContext).inflate(R.layout.full_screen_status_layout, null);
        mView.setBackgroundColor(mContext.getResources().getColor(R.color.search_result_bg));
        mTopTip = (TextView) mView.findViewById(R.id.full_status_top_tip_tv);
        mTitle = (TextView) mView.findViewById(R.id.full_status_content_msg_tv);
        mSubTitle = (TextView) mView.findViewById(R.id.full_status_content_sub_msg_tv);
        mLeftBtn = (TextView) mView.findViewById(R.id.full_status_positive_bt);
        mRightBtn = (TextView) mView.findViewById(R.id.full_status_negative_bt);
        ViewGroup.LayoutParams viewParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // The overlay starts GONE so that it takes no space and no focus until show() is called.
        mView.setVisibility(View.GONE);
        mParentView.addView(mView, viewParams);
    }

    /**
     * 是否显示top tip
     *
     * @param isVisible
     *        true, 显示top tip
     */
    public void setTopTipVisible(boolean isVisible) {
        if (isVisible) {
            mTopTip.setVisibility(View.VISIBLE);
        } else {
            mTopTip.setVisibility(View.GONE);
        }
    }

    /**
     * 设置title和sub-title
     *
     * @param title the title string
     * @param subTitle the sub-title string
     */
    public void setContent(String title, String subTitle) {
        // An empty title is set to "" and made GONE so that it takes no layout space. The subtitle
        // follows the same rule below.
        if (StringUtils.equalsNull(title)) {
            mTitle.setText("");
            mTitle.setVisibility(View.GONE);
        } else {
            mTitle.setText(title);
            mTitle.setVisibility(View.VISIBLE);
        }

        if (StringUtils.equalsNull(subTitle)) {
            mSubTitle.setText("");
            mSubTitle.setVisibility(View.GONE);
        } else {
            mSubTitle.setText(subTitle);
            mSubTitle.setVisibility(View.VISIBLE);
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
            mLeftBtn.setVisibility(View.GONE);
            mLeftBtn.setText("");
        } else {
            mLeftBtn.setVisibility(View.VISIBLE);
            mLeftBtn.setText(str);
        }

        // The listener is set even when the button is hidden, so passing null removes a listener
        // left by an earlier call.
        mLeftBtn.setOnClickListener(listener);
        mLeftBtn.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    mParentView.getFocusedChild();
                }
            }
        });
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
            mRightBtn.setVisibility(View.GONE);
            mRightBtn.setText("");
        } else {
            mRightBtn.setVisibility(View.VISIBLE);
            mRightBtn.setText(str);
        }

        mRightBtn.setOnClickListener(listener);
    }

    /**
     * 判断当前视图是否在显示
     *
     * @return 返回true，当前View在显示；false,已经被隐藏
     *
     */
    public boolean isShowing() {
        if (mView != null && mView.getVisibility() == View.VISIBLE) {
            return true;
        }
        return false;
    }

    /**
     * 显示视图
     */
    public void show() {
        if (mView != null) {
            mView.setVisibility(View.VISIBLE);
        }

        // Focus moves to the left button only after the overlay is made visible. A view that is
        // still GONE cannot take focus, so this order matters.
        if (mLeftBtn != null) {
            mLeftBtn.requestFocus();
        }
    }

    /**
     * 隐藏视图
     */
    public void dismiss() {
        if (mView != null) {
            mView.setVisibility(View.GONE);
        }
    }
}
