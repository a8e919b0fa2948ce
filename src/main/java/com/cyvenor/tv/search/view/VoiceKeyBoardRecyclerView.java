/*
 * Recycler list whose only change is to stop the right D-pad key at the last item, so focus cannot
 * move out of the list to the right from there.
 */
package com.cyvenor.tv.search.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import com.cyvenor.tv.sdk.recyclerview.TvRecyclerView;

/**
 * 语音键盘选项列表
 *
 */
public class VoiceKeyBoardRecyclerView extends TvRecyclerView{
    public VoiceKeyBoardRecyclerView(Context context) {
        super(context);
    }

    public VoiceKeyBoardRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public VoiceKeyBoardRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 最后一项获得焦点时屏蔽右键事件
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
            View focusView = getFocusedChild();
            if (focusView != null && getAdapter() != null) {
                // Both the down and the up of the right key are consumed when the focused child
                // holds the last adapter position. Any other key or position goes to the normal
                // dispatch.
                int pos = getChildAdapterPosition(focusView);
                int count = getAdapter().getItemCount();
                if (pos == count-1) {
                    return true;
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }
}
