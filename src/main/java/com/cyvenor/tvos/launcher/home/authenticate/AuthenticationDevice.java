/*
 * Shows a full-screen overlay window through WindowManager with a labelled identifier line and a
 * message. The constructor prepares the window manager and layout params, and makeView must run
 * before show or showDevice, because it inflates mRoot and binds the two text views that those
 * methods fill and add. The isShowing flag is shared by both show methods and hide, so the view is
 * added at most once and removed only after a successful add.
 */
package com.cyvenor.tvos.launcher.home.authenticate;

import android.content.Context;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.cyvenor.tvos.base.utils.LogEx;
import com.cyvenor.tvos.launcher.home.R;

public class AuthenticationDevice {
    String TAG = AuthenticationDevice.class.getSimpleName();

    private Context mContext;
    protected View mRoot;
    /**
     * True only between a successful addView and the matching hide.
     */
    protected boolean isShowing;
    protected WindowManager.LayoutParams wParams;
    protected WindowManager mWindowManager;

    /**
     * Holds either the MAC line from show or the device-model line from showDevice.
     */
    private TextView mMacTv;
    private TextView mInfoTv;

    public AuthenticationDevice(Context context) {
        this.mContext = context;
        initFloatingWindowLayout();
    }

    public View makeView() {
        LayoutInflater li = (LayoutInflater) mContext.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        // The view is inflated with no parent, so it gets its size and placement from wParams when
        // it is added to the window manager.
        mRoot = li.inflate(R.layout.layout_authentication_device, null);
        initView(mRoot);
        return mRoot;
    }

    private void initView(View root) {
        if (root != null) {
            View rootView = root.findViewById(R.id.root);
            // The listener returns false, so no key is consumed here and every key goes on to
            // default handling.
            rootView.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    return false;
                }
            });
            mMacTv = (TextView) root.findViewById(R.id.waring_mac);
            mInfoTv = (TextView) root.findViewById(R.id.waring_info);
        }
    }

    public void show(String macString, String message) {
        // While the view is showing, the new texts are dropped, so a caller must hide first to
        // change them.
        if (isShowing) {
            LogEx.i(TAG, "AuthenticationDevice:" + isShowing);
            return;
        }

        // The text views are bound only in makeView, so these checks skip the text when makeView
        // has not run.
        if (mMacTv != null) {
            mMacTv.setText("Mac地址："+macString);
        }

        if (mInfoTv != null) {
            mInfoTv.setText(message);
        }

        if (mWindowManager != null) {
            mRoot.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            try {
                mWindowManager.addView(mRoot, wParams);
                // The flag is set only after addView succeeds, so a failed add leaves it false and
                // a later call tries again.
                isShowing = true;
            } catch (Exception e) {
                LogEx.e(TAG, "Add AuthenticationDevice View :" + e.toString());
            }
        }
    }


    /**
     * Same steps as show, but the first line is labelled with the device model instead of the MAC
     * address.
     */
    public void showDevice(String deviceModel, String info) {
        if (isShowing) {
            LogEx.i(TAG, "AuthenticationDevice:" + isShowing);
            return;
        }

        if (mMacTv != null) {
            mMacTv.setText("设备型号："+deviceModel);
        }

        if (mInfoTv != null) {
            mInfoTv.setText(info);
        }

        if (mWindowManager != null) {
            mRoot.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            try {
                mWindowManager.addView(mRoot, wParams);
                isShowing = true;
            } catch (Exception e) {
                LogEx.e(TAG, "Add AuthenticationDevice View :" + e.toString());
            }
        }
    }


    public void hide() {
        // removeViewImmediate detaches the view at once, and the flag is cleared only when a view
        // was actually added.
        if (isShowing && mWindowManager != null && mRoot != null) {
            mWindowManager.removeViewImmediate(mRoot);
            isShowing = false;
        }
    }

    public boolean isShowing() {
        return isShowing;
    }

    /**
     * Called from the constructor, so mContext must already be assigned. The params fill the
     * screen, centre the view, carry no token and disable window animations.
     */
    protected void initFloatingWindowLayout() {
        mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        wParams = new WindowManager.LayoutParams();
        wParams.gravity = Gravity.CENTER;
        wParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        wParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        wParams.format = -2;
        wParams.type = 1000;
        wParams.flags |= 0x820020;
        wParams.token = null;
        wParams.windowAnimations = 0;
    }

}
