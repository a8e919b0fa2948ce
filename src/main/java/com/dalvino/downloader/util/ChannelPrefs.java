/*
 * Reads and writes a channel string kept under the key "chanel" in the private preferences file
 * "dangbeiDownlader", through the static DownloadConfig.context. While that context is null,
 * getChannel returns null and setChannel does nothing.
 */
package com.dalvino.downloader.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalvino.downloader.DownloadConfig;

/**
 * 渠道存取工具
 */
public class ChannelPrefs {



    /****
     * 获取渠道
     */
    public static String getChannel() {

        if (DownloadConfig.context != null) {
            SharedPreferences sp = DownloadConfig.context.getSharedPreferences("dangbeiDownlader", Context.MODE_PRIVATE);
            // Returns null when no channel has been saved yet.
            return sp.getString("chanel", null);
        }

        return null;
    }

    /***
     * 设置渠道
     */
    public static void setChannel(String channel) {

        if (DownloadConfig.context != null) {
            SharedPreferences sp = DownloadConfig.context.getSharedPreferences("dangbeiDownlader", Context.MODE_PRIVATE);
            // apply updates the in-memory preferences at once and writes to disk in the
            // background.
            sp.edit().putString("chanel", channel).apply();
        }
    }
}
