package com.cyvenor.tvos.launcher.home.authenticate;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.cyvenor.tvos.bridge.utils.DeviceAdapter;

/**
 * Marks the screen while the back-garden (pre-release) mode is on, with the app's package and
 * version beside it.
 */
public class BackGardenIndicateView extends TextView {
    private TextView mApkInfoView;

    public BackGardenIndicateView(Context context) {
        super(context);
    }

    public BackGardenIndicateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setApkInfoView(TextView apkInfoView) {
        mApkInfoView = apkInfoView;
    }

    public void Show() {
        setVisibility(View.VISIBLE);
        if (mApkInfoView != null) {
            mApkInfoView.setText(DeviceAdapter.getApkInfo(getContext()));
            mApkInfoView.setVisibility(View.VISIBLE);
        }
    }

    public void dismiss() {
        setVisibility(View.GONE);
        if (mApkInfoView != null) {
            mApkInfoView.setVisibility(View.GONE);
        }
    }
}
