package com.cyvenor.tv.base.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Build;

import com.cyvenor.tv.base.core.device.DeviceInfoFetcher;
import com.cyvenor.tv.base.core.device.NunaiDeviceInfoFetcher;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SystemUtilTest {

    @Before
    public void setUp() {
        ContextProvider.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void macAndDeviceIdComeFromTheDeviceFacts() {
        SystemUtil.init("MGTV");
        String mac = SystemUtil.getMacAddress();
        assertTrue(mac, mac.matches("([0-9A-F]{2}-){5}[0-9A-F]{2}"));
        assertEquals(mac.replace("-", ""), SystemUtil.getMacWithNoDefAndStrigula());

        // the id is the SHA-1 of product, device, board, ABI, model, serial, memory, disk and MAC
        DeviceInfoFetcher facts = new DeviceInfoFetcher();
        StringBuilder origin = new StringBuilder();
        for (String fact : new String[]{facts.getDeviceProduct(), Build.DEVICE, Build.BOARD, Build.CPU_ABI,
                facts.getDeviceModel(), Build.SERIAL, facts.getTotalMemorySize(), facts.getTotalDiskSize(), mac}) {
            if (DeviceInfoFetcher.isValueAvailable(fact)) {
                origin.append(origin.length() > 0 ? "_" : "").append(fact);
            }
        }
        assertEquals(SHA1Util.hexSha1(origin.toString()), SystemUtil.getDeviceId());
        assertEquals(40, SystemUtil.getDeviceId().length());
    }

    @Test
    public void backGardenModeIsReadOnNunaiFlavorsOnly() {
        SystemUtil.init("MGTV");
        NunaiDeviceInfoFetcher.writeBackGardenMode();
        assertEquals("0", SystemUtil.getBackGardenMode());

        SystemUtil.init("NUNAI");
        assertEquals("1", SystemUtil.getBackGardenMode());
        NunaiDeviceInfoFetcher.clearBackGardenMode();
        assertEquals("0", SystemUtil.getBackGardenMode());
        assertEquals(-1, SystemUtil.getDeviceUtcTime());
    }
}
