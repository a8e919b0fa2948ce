/*
 * Finds the device's wired or Wi-Fi MAC address as an uppercase, colon-separated string, or
 * supplies a random one persisted in shared preferences. getLANMac and getWifiMac each try the
 * NetworkInterface list first and fall back to parsing netcfg output, matching interface names
 * against eth or wlan patterns. Both lookups return an empty string when nothing matches.
 * getMacFromSP is separate and reads no hardware.
 */
package com.cyvenor.tv.base.core;

import com.cyvenor.tv.base.core.log.MGLog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Mac util.<br>
 */
public class MacUtil {
    private static final String TAG = "MacUtil";
    private static final String DEFAULT_MAC_KEY = "mac_key";
    /**
     * Length of a value like "AA:BB:CC:DD:EE:FF": six two-digit hex pairs plus five colons.
     */
    private static final int MAC_STRING_LENGTH = 17;
    private static final int MAC_LENGTH = 6;

    protected static final String SPLIT_COLON = ":";

    /**
     * Get lan Mac.
     *
     * @return Mac String.
     */
    public static String getLANMac() {
        String mac = getMacLevel9("eth[0-9]+");
        // Falls back to netcfg output when StringUtils.equalsNull treats the NetworkInterface
        // result as missing.
        if (StringUtils.equalsNull(mac)) {
            mac = getMacNetConfig("eth[0-9]+");
        }
        if (!StringUtils.equalsNull(mac)) {
            mac = mac.toUpperCase(Locale.CHINA);
        }
        MGLog.i(TAG, "getLANMac mac:" + mac);
        return mac;
    }

    /**
     * Get wifi Mac.
     *
     * @return Mac String.
     */
    public static String getWifiMac() {
        String mac = getMacLevel9("wlan[0-9]+");
        if (StringUtils.equalsNull(mac)) {
            mac = getMacNetConfig("wlan[0-9]+");
        }
        if (!StringUtils.equalsNull(mac)) {
            mac = mac.toUpperCase(Locale.CHINA);
        }
        MGLog.i(TAG, "getWifiMac mac:" + mac);
        return mac;
    }

    /**
     * Get Mac form SharedPreferences.
     *
     * @return Mac String.
     */
    public static String getMacFromSP() {
        // A stored value is kept only when it has exactly 17 characters. Otherwise a new random
        // MAC is generated and saved, so later calls return the same value.
        String mac = SharedPreferenceUtils.getString(null, DEFAULT_MAC_KEY, null);
        MGLog.d(TAG, "get mac from sharedPreference file, mac = " + mac);
        if (StringUtils.equalsNull(mac) || mac.length() != MAC_STRING_LENGTH) {
            mac = randomMac();
            MGLog.d(TAG, "get mac from random, mac = " + mac);
            SharedPreferenceUtils.put(null, DEFAULT_MAC_KEY, mac);
        }
        return mac;
    }

    private static String randomMac() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < MAC_LENGTH; i++) {
            // Math.random() * 256 truncated to int gives 0 to 255, printed as two uppercase hex
            // digits; for example, 0.5 gives 128, which prints as "80".
            sb.append(String.format("%02X", ((int) (Math.random() * 256d))));
            if (i < (MAC_LENGTH - 1)) {
                sb.append(SPLIT_COLON);
            }
        }
        return sb.toString().toUpperCase(Locale.getDefault());
    }

    private static String formatMac(byte[] mac) {
        StringBuilder sb = new StringBuilder();
        for (byte b : mac) {
            // Puts a colon before every byte except the first.
            if (sb.length() > 0) {
                sb.append(SPLIT_COLON);
            }
            // Negative bytes print as their unsigned value, so the bytes {0x00, 0x1A, (byte) 0xFF}
            // give "00:1A:FF".
            sb.append(String.format("%02X", b));
        }
        return sb.toString();
    }

    private static String getMacLevel9(String name_pattern_rgx) {
        String mac = "";
        try {
            // Looked up reflectively; every catch below only logs, so any failure returns the
            // empty string.
            Method getHardwareAddress = NetworkInterface.class.getMethod("getHardwareAddress");
            Enumeration<NetworkInterface> nis = NetworkInterface.getNetworkInterfaces();
            while (nis.hasMoreElements()) {
                NetworkInterface n = nis.nextElement();
                byte hwAddr[] = (byte[]) getHardwareAddress.invoke(n);
                // Interfaces without a hardware address are skipped. The first interface whose
                // lowercased name fully matches the pattern wins: "eth0" matches "eth[0-9]+", but
                // "veth0" does not, because matches() needs the whole name.
                if (hwAddr != null && hwAddr.length > 0) {
                    String name = n.getName().toLowerCase(Locale.CHINA);
                    String s = formatMac(hwAddr);
                    MGLog.d(TAG, "NetTools.getMacLevel9  " + name + " " + s);
                    if (name.matches(name_pattern_rgx)) {
                        mac = s;
                        break;
                    }
                }
            }
        } catch (SocketException ex) {
            MGLog.d(TAG, "NetTools.getMacLevel9  Exception: SocketException.");
        } catch (SecurityException e) {
            MGLog.e(TAG, "NetTools.getMacLevel9  Exception: SecurityException.");
        } catch (NoSuchMethodException e) {
            MGLog.e(TAG, "NetTools.getMacLevel9  Exception: NoSuchMethodException.");
        } catch (IllegalArgumentException e) {
            MGLog.e(TAG, "NetTools.getMacLevel9  Exception: IllegalArgumentException.");
        } catch (IllegalAccessException e) {
            MGLog.e(TAG, "NetTools.getMacLevel9  Exception: IllegalAccessException.");
        } catch (InvocationTargetException e) {
            MGLog.e(TAG, "NetTools.getMacLevel9  Exception: InvocationTargetException.");
        } catch (Exception e) {
            MGLog.e(TAG, "NetTools.getMacLevel9  Exception.");
        }
        return mac;
    }

    private static String getMacNetConfig(String name_pattern_rgx) {
        String mac = "";
        BufferedReader reader = null;
        try {
            Process process = Runtime.getRuntime().exec("netcfg");

            if ((process != null) && (process.getInputStream() != null)) {
                reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                // Waits for netcfg to exit, then reads its output line by line.
                process.waitFor();
                // Expects lines made of a name, UP or DOWN, an address with its prefix, further
                // fields, and a colon-hex MAC last; groups 1 and 4 give the name and the MAC.
                Pattern resultPattern = Pattern.compile("^([a-z0-9]+)\\s+(UP|DOWN)\\s+([0-9./]+)\\s+.+\\s+([0-9a-f:]+)$",
                        Pattern.CASE_INSENSITIVE);
                String info;
                while ((info = reader.readLine()) != null) {
                    Matcher m = resultPattern.matcher(info);
                    if (m.matches()) {
                        String name = m.group(1).toLowerCase(Locale.CHINA);
                        mac = m.group(4).toUpperCase(Locale.CHINA);
                        MGLog.d(TAG, "NetTools.getMacNetConfig match success:" + name + " " + mac);
                        // A line whose interface name does not match resets mac to "", so only a
                        // matching line's MAC survives; the loop stops at the first match.
                        if (name.matches(name_pattern_rgx)) {
                            break;
                        } else {
                            mac = "";
                        }
                    }
                }
            }
        } catch (IOException e) {
            MGLog.e(TAG, "NetTools.getMacNetConfig Exception: IOException.");
            // Every failure path returns the empty string.
            mac = "";
        } catch (InterruptedException e) {
            MGLog.e(TAG, "NetTools.getMacNetConfig Exception: InterruptedException.");
            mac = "";
        } catch (Exception e) {
            MGLog.e(TAG, "NetTools.getMacNetConfig Exception.");
            mac = "";
        } finally {
            IOUtils.closeStream(reader);
        }
        return mac;
    }
}
