/*
 * Shows a tab title as plain text, or as a search icon when the channel type is "1003".
 * setBackgroundState sets the text color for the normal, selected and focused states. Call
 * setChannelType first, since setTitleText and setBackgroundState both read channelType at the
 * moment they run.
 */
package com.cyvenor.tvos.launcher.home.tabbar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvenor.tvos.launcher.home.R;
import com.cyvenor.tvos.share.utils.ViewCompactUtils;

public class TabBarTitleView extends RelativeLayout {

    private String TAG = TabBarTitleView.class.getSimpleName();
    private TextView titleTv;
    /**
     * Null until set, which makes isSearchTitleView false.
     */
    private String channelType;

    public enum Background_State {
        NORMAL_STATE,
        SELECT_STATE,
        FOCUS_STATE,
    }

    public void setChannelType(String channelType) {
        this.channelType = channelType;
    }

    public TabBarTitleView(Context context) {
        super(context);
        init(context);
    }

    public TabBarTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TabBarTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Inflated with no parent and then added, so the root takes this RelativeLayout's default
        // wrap_content params instead of the params declared on the layout root.
        View root_View = LayoutInflater.from(context).inflate(R.layout.layout_tabbar_title, null);
        titleTv = (TextView) root_View.findViewById(R.id.title);
        addView(root_View);
    }

    private boolean isSearchTitleView() {
        return "1003".equals(channelType);
    }

    /**
     * A search title gets the icon as its left drawable and ignores the title, so any earlier text
     * stays. A null title leaves the current text unchanged.
     */
    public void setTitleText(String title) {
        if (isSearchTitleView()) {
            titleTv.setCompoundDrawablesWithIntrinsicBounds(ViewCompactUtils.getDrawable(getContext(), R.drawable.tab_icon_search), null, null, null);
        } else {
            if (title != null) {
                titleTv.setText(title);
            }
        }
    }

    public void setTitleColor(int color) {
        titleTv.setTextColor(color);
    }

    /**
     * A search title redraws its icon in every state and keeps its text color. Other titles use
     * "#99a0b4" for NORMAL_STATE and opaque white for both SELECT_STATE and FOCUS_STATE, so
     * selected and focused look the same. A null state matches no branch and changes nothing.
     */
    public void setBackgroundState(Background_State bg) {
        if (bg == Background_State.NORMAL_STATE) {
            if (titleTv != null) {
                if (isSearchTitleView()) {
                    titleTv.setCompoundDrawablesWithIntrinsicBounds(ViewCompactUtils.getDrawable(getContext(), R.drawable.tab_icon_search), null, null, null);
                } else {
                    titleTv.setTextColor(Color.parseColor("#99a0b4"));
                }
            }
        } else if (bg == Background_State.SELECT_STATE) {
            if (titleTv != null) {
                if (isSearchTitleView()) {
                    titleTv.setCompoundDrawablesWithIntrinsicBounds(ViewCompactUtils.getDrawable(getContext(), R.drawable.tab_icon_search), null, null, null);
                } else {
                    titleTv.setTextColor(Color.parseColor("#ffffffff"));
                }
            }
        } else if (bg == Background_State.FOCUS_STATE) {
            if (titleTv != null) {
                if (isSearchTitleView()) {
                    titleTv.setCompoundDrawablesWithIntrinsicBounds(ViewCompactUtils.getDrawable(getContext(), R.drawable.tab_icon_search), null, null, null);
                } else {
                    titleTv.setTextColor(Color.parseColor("#ffffffff"));
                }
            }
        }
    }


    public void scaleBig() {
    }

    public void scaleNormal() {
    }

}
