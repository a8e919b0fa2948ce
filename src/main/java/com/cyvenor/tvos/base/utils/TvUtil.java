/*
 * Translates video quality labels ("std", "low", "hd", "sd", "bl", "4k") to numeric code strings
 * and back again. Both directions fall back to the "std"/"1" pair for empty or unrecognised input.
 */
package com.cyvenor.tvos.base.utils;

import android.text.TextUtils;

public class TvUtil {
    /**
     * Matching is case-sensitive, so "HD" is unknown and gives "1". For example, "hd" gives "2",
     * while null, empty or unlisted labels give "1", the same as "std".
     */
    public static String getEGP5Quality(String quality) {
        if (TextUtils.isEmpty(quality)) {
            return "1";
        } else if (quality.equals("std")) {
            return "1";
        } else if (quality.equals("low")) {
            return "0";
        } else if (quality.equals("hd")) {
            return "2";
        } else if (quality.equals("sd")) {
            return "3";
        } else if (quality.equals("bl")) {
            return "4";
        } else if (quality.equals("4k")) {
            return "9";
        } else {
            return "1";
        }
    }

    /**
     * Mirrors getEGP5Quality, so a round trip of any listed label returns that label unchanged.
     * For example, "9" gives "4k", and anything unmatched gives "std".
     */
    public static String getEPG5Quality2TvConstants(String quality) {
        if (TextUtils.isEmpty(quality)) {
            return "std";
        } else if (quality.equals("0")) {
            return "low";
        } else if (quality.equals("1")) {
            return "std";
        } else if (quality.equals("2")) {
            return "hd";
        } else if (quality.equals("3")) {
            return "sd";
        } else if (quality.equals("4")) {
            return "bl";
        } else if (quality.equals("9")) {
            return "4k";
        } else {
            return "std";
        }
    }
}
