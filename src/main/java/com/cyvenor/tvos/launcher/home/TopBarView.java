/*
 * Top bar of the home screen. It inflates a layout holding a background, a tab bar, a status bar,
 * a right-hand area and an underline, then places the underline beneath the tab bar's first item
 * position. Callers reach the parts through getters. They fill the right-hand area with
 * TabBarRightChildView items through addRightView, and empty it either through removeRightView,
 * after a doAplaIn call, or at once through forceRemoveRihtView.
 */
package com.cyvenor.tvos.launcher.home;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.cyvenor.mui.widget.FontTextView;
import com.cyvenor.tv.lib.baseview.PxScaleCalculator;
import com.cyvenor.tv.lib.baseview.ScaleFrameLayout;
import com.cyvenor.tvos.base.utils.LogEx;
import com.cyvenor.tvos.launcher.home.statusbar.StatusBarView;
import com.cyvenor.tvos.launcher.home.tabbar.LineView;
import com.cyvenor.tvos.launcher.home.tabbar.TabBarItemView;
import com.cyvenor.tvos.launcher.home.tabbar.TabBarRecyclerView;
import com.cyvenor.tvos.launcher.home.tabbar.TabBarRightChildView;

public class TopBarView extends ScaleFrameLayout {
    private View topBgView;
    private TabBarRecyclerView tabBarRecyclerView;
    private LineView bottomLineView;
    private final String TAG = TopBarView.class.getSimpleName();
    private StatusBarView statusBarView;
    private RelativeLayout rightView;

    public TopBarView(Context context) {
        super(context);
        init(context);
    }

    public TopBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TopBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Runs from every constructor. Inflating with a null root drops the layout root's own layout_*
     * attributes, so the tree is added with this view's default layout params.
     */
    public void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_top_view, null);
        topBgView = view.findViewById(R.id.top_bg);
        rightView = (RelativeLayout)view.findViewById(R.id.rightView);
        tabBarRecyclerView = (TabBarRecyclerView) view.findViewById(R.id.home_tabbar_view);
        statusBarView = (StatusBarView) view.findViewById(R.id.home_status_view);
        bottomLineView = (LineView) view.findViewById(R.id.bottom_line_view);
        bottomLineView.setBackgroundColor(getResources().getColor(R.color.color_00ABFF));
        // The cast requires the underline's parent in layout_top_view to be a RelativeLayout;
        // otherwise it throws ClassCastException.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bottomLineView.getLayoutParams();
        // Nine, scaled by PxScaleCalculator before use as pixels.
        layoutParams.topMargin = PxScaleCalculator.getInstance().scaleHeight(9);
        // Under the focused tab, whose centre the bar keeps at its first padding.
        layoutParams.leftMargin = tabBarRecyclerView.getFirstItemPadding() - layoutParams.width / 2;
        addView(view);
    }

    public View getTopBgView() {
        return topBgView;
    }

    public void addRightView(TabBarItemView tabBarItemView,String text){
        TabBarRightChildView tabBarRightChildView = new TabBarRightChildView(getContext());
        tabBarRightChildView.setFocusable(false);
        FontTextView top_child_text_view = tabBarRightChildView.getTop_child_text_view();
        // Both branches use text size 48; empty or null text just clears the label.
        if(!TextUtils.isEmpty(text)){
            top_child_text_view.setText(text);
            top_child_text_view.setTextSize(48);
        }else{
            top_child_text_view.setText("");
            top_child_text_view.setTextSize(48);
        }
        LogEx.i(TAG,"addRightView");
        // The size calculation and animation below still run when rightView is null, on a view
        // that is then not attached.
        if(rightView!=null) {
            rightView.addView(tabBarRightChildView);
        }
        tabBarRightChildView.caletureNewSize(tabBarItemView);
        tabBarRightChildView.doAplaOut();
    }

    public void removeRightView(){
        // Only the first child is handled, and it must be a TabBarRightChildView or the cast
        // throws.
        if(rightView!=null&&rightView.getChildAt(0)!=null) {
            TabBarRightChildView tabBarRightChildView =(TabBarRightChildView)rightView.getChildAt(0);
            tabBarRightChildView.doAplaIn();
            // The view stays for 200 ms so doAplaIn can run. The child count is checked again
            // because forceRemoveRihtView may have emptied the area in the meantime.
            rightView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (rightView.getChildCount() > 0) {
                        rightView.removeViewAt(0);
                    }
                }
            },200);
        }

        LogEx.i(TAG,"removeRightView");
    }

    public void forceRemoveRihtView(){
        if(rightView!=null){
            // Removes every child at once with no animation; a removal still pending from
            // removeRightView then finds no child and does nothing.
            rightView.removeAllViews();
        }
    }

    public TabBarRecyclerView getTabBarRecyclerView() {
        return tabBarRecyclerView;
    }

    public StatusBarView getStatusBarView() {
        return statusBarView;
    }

    public LineView getBottomLineView() {
        return bottomLineView;
    }
}
