package com.cyvenor.tv.base.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.ActivityManager;
import android.os.Build;

import com.cyvenor.tv.base.core.device.DeviceInfoFetcher;
import com.cyvenor.tv.base.core.device.NunaiDeviceInfoFetcher;
import com.cyvenor.tvos.base.utils.SystemPropUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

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

    @Test
    public void packageCpuIsReadFromTheRowsOfTopFromApi28() {
        // a process row of top from API 28, split as getCPURates splits it
        List<String[]> rows = new ArrayList<>();
        rows.add(" 2000 u0_a23       20   0 1.0G 106M  76M S 17.2   5.7   0:22.24 com.cyvenor.mgui".trim().split(" +"));
        HashMap<String, Object> cpu = new HashMap<>();
        cpu.put("cpuRates", rows);
        assertEquals("17", SystemPropUtil.getPackageCPU(cpu, "com.cyvenor.mgui", Collections.singletonList(
                new ActivityManager.RunningAppProcessInfo("com.cyvenor.mgui", 2000, new String[]{"com.cyvenor.mgui"}))));
    }
}
