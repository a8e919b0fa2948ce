package com.cyvenor.tvos.middle.deviceadapter.api;

import android.view.KeyEvent;

import com.cyvenor.tvos.middle.api.IDeviceInfoManager;
import com.cyvenor.tvos.middle.deviceadapter.jumpadapter.IJumpAdapter;

/**
 * Per-device adapter: opens the device's own screens and may take keys first.
 */
public interface IDeviceAdapter extends IJumpAdapter {

    boolean jumptoTargetApp(IDeviceInfoManager.DeviceJumpEnum deviceJumpEnum);

    /**
     * Returns true when the key was handled here.
     */
    boolean handleKeyEvent(KeyEvent event);
}
