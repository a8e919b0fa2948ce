/*
 * Closes an attached popup window in response to certain keys, while still passing every key event
 * on to the normal dispatch.
 */
package com.cyvenor.myapp.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import com.cyvenor.mx.sdk.baseview.MXConstraintLayout;

/**
 * 按返回、Home或菜单键时关闭弹出菜单
 */
public class RootPopView extends MXConstraintLayout {

    /**
     * Set through setPopWindow; while it is null, key events pass through untouched.
     */
    private AppMenuPopWindow popWindow;

    public RootPopView(Context context) {
        super(context);
    }

    public RootPopView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RootPopView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if ( null == popWindow ) {
            return super.dispatchKeyEvent(event);
        }
        int action = event.getAction();
        int eventCode = event.getKeyCode();
        // Back acts on key release and dismisses without checking isShowing, while Home and Menu
        // act on key press and only when the window is showing.
        if ( action == KeyEvent.ACTION_UP &&
                eventCode == KeyEvent.KEYCODE_BACK) {
            popWindow.dismissWindow();
        } else if (action == KeyEvent.ACTION_DOWN
                && (eventCode == KeyEvent.KEYCODE_HOME || eventCode == KeyEvent.KEYCODE_MENU)) {

            if (popWindow.isShowing()) {
                popWindow.dismissWindow();
            }
        }

        // The event is still dispatched afterwards, so children receive the key even when it
        // closed the window.
        return super.dispatchKeyEvent(event);
    }

    public void setPopWindow( AppMenuPopWindow win) {
        popWindow = win;
    }
}
