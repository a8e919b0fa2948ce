/*
 * Shows each of two one-time toasts per channel when the user presses far into the content grid:
 * left from horizontal position 15 or beyond, or up from vertical row 9 or beyond. Which toasts
 * remain is kept as two bits per channel id in a static map, seeded with both bits set on
 * construction and cleared as each toast is shown, so a later controller for the same channel
 * keeps the state. Positions come from the focused child of the vertical list and, inside it, the
 * focused child of that row's horizontal list.
 */
package com.cyvenor.tv.sdk.desktop;

import android.view.KeyEvent;
import android.view.View;

import com.cyvenor.tv.lib.function.view.SystemToast;
import com.cyvenor.tv.sdk.desktop.widget.HorizontalRecyclerView;
import com.cyvenor.tv.sdk.desktop.widget.RowListView;
import com.cyvenor.tv.sdk.desktop.widget.VerticalRecyclerView;
import com.cyvenor.tv.sdk.templateview.R;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 提示逻辑
 */

public class TipsController {
    private String mChannelId;

    private VerticalRecyclerView mVerticalRecyclerView;

    // Map 保存断码提示
    // 只提示一次
    // 低8位:
    // 第0位（2^0=H_TIPS） : 0代表没横向断码提示，1代表有
    // 第1位:（2^1=V_TIPS） : 0代表没纵向断码提示，1代表有
    public static Map<String, Integer> sTipsData =
            Collections.synchronizedMap(new HashMap<String, Integer>());

    private static final int TIPS_DURATION = 4000;

    /**
     * 3 sets both bits, so a new channel starts with both toasts pending; 2 leaves only the
     * vertical one, 1 only the horizontal one, 0 none.
     */
    private static final int INIT_TIPS_VALUE = 3;
    private static final int H_TIPS = 1;
    private static final int V_TIPS = 1 << 1;
    private static final int H_threshold = 15; // 断码横向阈值  超过该值,吐司提示
    private static final int V_threshold = 9; // 断码纵向阈值

    // 构造函数
    public TipsController(String channelId, VerticalRecyclerView verticalRecyclerView) {
        // 初始化提示状态
        if (sTipsData.get(channelId) == null) {
            sTipsData.put(channelId, INIT_TIPS_VALUE);
        }
        mChannelId = channelId;
        mVerticalRecyclerView = verticalRecyclerView;
    }

    public void handleTipsLogic(KeyEvent event) {
        if (mVerticalRecyclerView == null || mVerticalRecyclerView.getFocusedChild() == null) {
            return;
        }
        int hPos = getHorizontalFocusPosition();
        int vPos = getVerticalFocusPosition();
        Integer tipsStatus = sTipsData.get(mChannelId);
        // Positions are 0-based, so the left-key toast needs focus on the 16th item or later, and
        // the up-key toast below needs the 10th row or later.
        if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT && event.getAction() == KeyEvent.ACTION_DOWN
                && hPos >= H_threshold && ((tipsStatus.intValue() & H_TIPS) == H_TIPS)) {
            SystemToast.showToast(R.string.sdk_templateview_h_recycler_view_dialog_msg,
                    TIPS_DURATION);
            // Example: status 3 with a left press at position 15 shows the toast and stores 3 & ~1
            // = 2, so only the vertical toast can still appear.
            sTipsData.put(mChannelId, tipsStatus.intValue() & ~H_TIPS);
        }

        if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP
                && event.getAction() == KeyEvent.ACTION_DOWN && vPos >= V_threshold
                && tipsStatus != null && ((tipsStatus.intValue() & V_TIPS) == V_TIPS)) {
            SystemToast.showToast(R.string.sdk_templateview_v_recycler_view_dialog_msg,
                    TIPS_DURATION);
            sTipsData.put(mChannelId, tipsStatus.intValue() & ~V_TIPS);
        }
    }

    /**
     * Returns false only for a Back or Escape key-down while the horizontal position is 0, after
     * scrolling the vertical list to its first row; every other event returns true.
     */
    public boolean consumeKeyEvent(KeyEvent event) {
        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK || event.getKeyCode() == KeyEvent.KEYCODE_ESCAPE)
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            // 如果当前的行第一个节目焦点，滚动到顶部
            if (getHorizontalFocusPosition() == 0) {
                mVerticalRecyclerView.scrollToPosition(0);
                return false;
            }
        }
        return true;
    }

    /**
     * Returns 0 both for the first column and when the focused row is not a RowListView or has no
     * focused item, so consumeKeyEvent handles those cases alike; the do-while(false) only lets
     * break jump to the return.
     */
    private int getHorizontalFocusPosition() {
        int position = 0;
        View focusFirstRowView = mVerticalRecyclerView.getFocusedChild();
        do {
            if (focusFirstRowView != null && focusFirstRowView instanceof RowListView) {
                HorizontalRecyclerView horizontalRecyclerView =
                        ((RowListView) focusFirstRowView).getHorizontailRecyclerView();
                if (horizontalRecyclerView == null
                        || horizontalRecyclerView.getFocusedChild() == null) {
                    break;
                }
                View child = horizontalRecyclerView.getFocusedChild();
                position = horizontalRecyclerView.getLayoutManager().getPosition(child);
            }
        } while (false);
        return position;
    }

    private int getVerticalFocusPosition() {
        View focusFirstRowView = mVerticalRecyclerView.getFocusedChild();
        return (focusFirstRowView == null ? 0
                : mVerticalRecyclerView.getLayoutManager().getPosition(focusFirstRowView));
    }

}
