package com.cyvenor.tvos.middle.deviceadapter.api;

import android.content.Context;
import android.view.KeyEvent;

import com.cyvenor.tvos.middle.api.IDeviceInfoManager;

/**
 * Routes jumptoTargetApp to the single jumps; a jump a device does not override reports false, so
 * the caller takes its own fallback.
 */
public abstract class BaseDeviceAdapter implements IDeviceAdapter {
    protected Context mContext;

    public BaseDeviceAdapter(Context context) {
        mContext = context;
    }

    @Override
    public boolean jumptoTargetApp(IDeviceInfoManager.DeviceJumpEnum deviceJumpEnum) {
        if (deviceJumpEnum == null) {
            return false;
        }
        switch (deviceJumpEnum) {
            case SETTING:
                return jumptoSetting();
            case NETWORK:
                return jumptoNetWork();
            case FEEDBACK:
                return jumptoFeedback();
            case VOICE:
                return jumptoVoice();
            case SOURCE:
                return jumptoSource();
            default:
                return false;
        }
    }

    @Override
    public boolean handleKeyEvent(KeyEvent event) {
        return false;
    }

    @Override
    public boolean jumptoSetting() {
        return false;
    }

    @Override
    public boolean jumptoNetWork() {
        return false;
    }

    @Override
    public boolean jumptoSource() {
        return false;
    }

    @Override
    public boolean jumptoVoice() {
        return false;
    }

    @Override
    public boolean jumptoFeedback() {
        return false;
    }
}
