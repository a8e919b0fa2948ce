/*
 * fastjson fills this wrapper from the top-level device_configs array of device_config.json. The
 * list stays null when that key is absent, and LocalDeviceResource checks for that case.
 */
package com.cyvenor.tvos.middle.deviceinfo;

import java.util.List;

public class NewDeviceInfoList {
    private List<NewDeviceInfo> device_configs;

    public List<NewDeviceInfo> getDevice_configs() {
        return device_configs;
    }

    public void setDevice_configs(List<NewDeviceInfo> device_configs) {
        this.device_configs = device_configs;
    }

    @Override
    public String toString() {
        return "NewDeviceInfoList{" +
                "device_configs=" + device_configs +
                '}';
    }
}
