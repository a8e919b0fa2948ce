package com.cyvenor.tvos.bridge.utils;

import android.content.Context;

import com.cyvenor.tvos.base.utils.LogEx;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * 读取 assets 中的本地资源
 */
public class ReadLocalResource {
    private static final String TAG = ReadLocalResource.class.getSimpleName();

    /**
     * The whole file as one string, or "" when it can't be read.
     */
    public static String getStringFromAssets(Context context, String assetsFile) {
        StringBuilder sb = new StringBuilder();
        try {
            BufferedReader br = new BufferedReader(new InputStreamReader(context.getAssets().open(assetsFile), "UTF-8"));
            String next;
            while ((next = br.readLine()) != null) {
                sb.append(next).append('\n');
            }
            br.close();
        } catch (Exception e) {
            LogEx.e(TAG, "getStringFromAssets:" + e.toString());
            sb.setLength(0);
        }
        return sb.toString();
    }
}
