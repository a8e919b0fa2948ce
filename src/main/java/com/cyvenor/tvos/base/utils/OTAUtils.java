package com.cyvenor.tvos.base.utils;

import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.util.Properties;

/**
 * Reads of the system partition's build.prop and of /proc files.
 */
public class OTAUtils {

    /**
     * Null when the key is missing, "" when build.prop cannot be read.
     */
    public static String getSystemPropertyFromProp(String propName) {
        String prop = "";
        Properties properties = new Properties();
        try {
            FileInputStream in = new FileInputStream(new File(Environment.getRootDirectory(), "build.prop"));
            try {
                properties.load(in);
                prop = properties.getProperty(propName);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            LogEx.e("OTAUtils", "getSystemPropertyFromProp:" + e.toString());
        }
        return prop;
    }

    public static String getROMCurrentVersion() {
        return getSystemPropertyFromProp("ro.build.date.utc");
    }

    /**
     * The file's lines joined by spaces; "" when it cannot be read.
     */
    public static String getProcInfo(String procFileName) {
        StringBuilder sb = new StringBuilder();
        try {
            BufferedReader reader = new BufferedReader(new FileReader(procFileName));
            try {
                String line;
                while ((line = reader.readLine()) != null) {
                    sb.append(line.trim()).append(' ');
                }
            } finally {
                reader.close();
            }
        } catch (Exception e) {
            LogEx.e("OTAUtils", "getProcInfo:" + e.toString());
        }
        return sb.toString().trim();
    }
}
