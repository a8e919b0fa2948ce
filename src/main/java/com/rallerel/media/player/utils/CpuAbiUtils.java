/*
 * Finds the ABI the app's native libraries were installed for and caches it in a static field for
 * the rest of the process. On API 21 and later it reads the hidden primaryCpuAbi field of
 * ApplicationInfo by reflection; when that field is missing, blank or unreadable, or on older
 * releases, Build.CPU_ABI is used.
 */
package com.rallerel.media.player.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import com.rallerel.media.player.helper.BuildHelper;

import java.lang.reflect.Field;

public class CpuAbiUtils {

    private static String cachedAbi;

    public static String getCpuAbi(Context context) {
        // The first result wins: if the first call passes a null context, Build.CPU_ABI is cached
        // and later contexts are never consulted.
        if (cachedAbi != null) {
            return cachedAbi;
        }

        String cpuAbi = null;
        try {
            if (BuildHelper.isApi21_LollipopOrLater()) {
                if (context == null) {
                    //context为null，直接用CPU_ABI
                    cpuAbi = Build.CPU_ABI;
                    cachedAbi = cpuAbi;
                    return cachedAbi;
                } else {
                    ApplicationInfo applicationInfo = context.getApplicationInfo();
                    Field field = applicationInfo.getClass().getDeclaredField("primaryCpuAbi");
                    field.setAccessible(true);
                    Object value = field.get(applicationInfo);
                    // Whitespace-only values count as empty and fall through to Build.CPU_ABI.
                    if ((value instanceof String) && !"".equals(((String) value).trim())) {
                        cpuAbi = (String)value;
                        cachedAbi = cpuAbi;
                        return cachedAbi;
                    }
                }

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        cpuAbi = Build.CPU_ABI;
        cachedAbi = cpuAbi;
        return cachedAbi;
    }


}
