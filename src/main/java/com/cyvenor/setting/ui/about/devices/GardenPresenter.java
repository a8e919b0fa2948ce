/*
 * Watches remote key presses for a key sequence taken from the server-side config, a run of key
 * codes joined by underscores. compareKeycode is the only public entry and takes one key-down at a
 * time, growing clientCode in the same 'code_code_' form. checkCurCode keeps clientCode only while
 * it is a prefix of the code or of its reverse. The full code turns the back-garden mode on and
 * the reversed code turns it off, each change also opening a home deep link.
 */
package com.cyvenor.setting.ui.about.devices;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.cyvenor.tv.adapter.config.api.ServerSideConfigs;
import com.cyvenor.tv.base.core.device.NunaiDeviceInfoFetcher;
import com.cyvenor.tvos.base.utils.LogEx;

public class GardenPresenter {

    private static final String TAG = "GardenPresenter";
    Context mContext;
    String clientCode;//长按同步用户输入的字符串
    String serverCode;//从配置文件中拿到服务器端的字符串
    /**
     * Same tokens as serverCode in reverse order, e.g. '19_20_21' becomes '21_20_19'; stays empty
     * when no code is configured.
     */
    private String serverCode2;//逆序服务器端的字符串
    /**
     * Key code of the first press in a run plus separator, e.g. '22_'; getSuClientCode strips this
     * many leading characters when the run stops matching.
     */
    String everyFirstCode;//每次输入的第一个字符

    static final String separator = "_";//分隔符

    long lastDownTime;//上一次输入按键的时间

    /**
     * Maximum gap in milliseconds between presses for them to count as one run.
     */
    static final long intervals = 1000L;

    public GardenPresenter(Context context) {
        this.serverCode2 = "";
        this.everyFirstCode = "";

        mContext = context;
        clientCode = "";
        lastDownTime = 0;
        serverCode = ServerSideConfigs.getBackYardCode();
        LogEx.i(TAG, "serverCode:" + serverCode);
        if (TextUtils.isEmpty(serverCode)) {
            serverCode = "";
        }

        if (!TextUtils.isEmpty(serverCode)) {
            serverCode2 = "";
            String[] codes = serverCode.split(separator);
            if (codes != null && codes.length > 0) {
                // Walking the split tokens from last to first and adding the separator after every
                // token but the final one gives the reversed code without a trailing underscore.
                for (int i = codes.length - 1; i > -1; i--) {
                    serverCode2 += codes[i];

                    if (i != 0) {
                        serverCode2 += separator;
                    }
                }
            }

        }

        LogEx.i(TAG, "serverCode2:" + serverCode2);
    }

    public void compareKeycode(int keyCode) {

        //用户输入的时间
        long curTime = System.currentTimeMillis();

        // An empty clientCode starts a run and records this key as everyFirstCode; otherwise a
        // press within 1000 ms extends the run, while a later one restarts it as 'key_' without
        // checking it against the code and leaves everyFirstCode unchanged.
        if (clientCode.equals("")) {
            //如果为空，第一次长按或超过1秒
            LogEx.i(TAG, "client is null,start checkCurCode");
            everyFirstCode = keyCode + separator;
            checkCurCode(keyCode);
        } else {
            //大于1秒或者比对失败
            if (curTime - lastDownTime < intervals) {
                //紧接着第二次输入
                checkCurCode(keyCode);
            } else {
                //超时
                resetClientKeyInfo(keyCode);
                LogEx.d(TAG, "down times out,clientCode=" + clientCode);
            }
        }
        // Updated on every press, so the one-second limit is measured between consecutive presses,
        // not from the start of the run.
        lastDownTime = curTime;
    }

    /**
     * 恢复客户端保存的信息
     */
    private void resetClientKeyInfo() {
        LogEx.d(TAG, "resetClientKeyInfo~~~~");
        clientCode = "";
    }

    private void resetClientKeyInfo(int keyCode) {
        clientCode = keyCode + separator;
    }

    /**
     * 检测当前的code是否符合服务器
     */
    private void checkCurCode(int keyCode) {

        clientCode = clientCode + keyCode;
        LogEx.d(TAG, "times ok,curCode is :" + clientCode);

        // Lengths are compared as strings because key codes can have different digit counts; with
        // an empty server code every non-empty clientCode is longer, so nothing ever matches.
        if (clientCode.length() < serverCode.length()) {
            if (serverCode.startsWith(clientCode) || serverCode2.startsWith(clientCode)) {

                LogEx.d(TAG, "client add _");
                clientCode = clientCode + separator;//继续拼接
            } else {

                LogEx.i(TAG, "not starts with clientCode");
                // On a mismatch the first press is dropped and the rest tried again, e.g. with
                // code '19_20_21' and presses 22 then 19, '22_19' fails but '19' matches and
                // becomes '19_'.
                String tempClientCode = getSuClientCode();
                LogEx.d(TAG, "==============tempClientCode:" + tempClientCode);
                if ((tempClientCode != null && serverCode.startsWith(tempClientCode)) ||
                        tempClientCode != null && serverCode2.startsWith(tempClientCode)) {
                    clientCode = tempClientCode + separator;
                } else {
                    resetClientKeyInfo();
                }

            }

        } else {
            if (clientCode.length() == serverCode.length()) {
                if (serverCode.equals(clientCode)) {
                    // The mode is written before the deep link is started, so if starting it
                    // throws, the mode change stays in place; NEW_TASK lets startActivity work
                    // from a non-Activity context.
                    if (!NunaiDeviceInfoFetcher.isBackGardenModeNow()) {
                        try {
                            NunaiDeviceInfoFetcher.writeBackGardenMode();
                            LogEx.i(TAG, "~~~~~~~~client is ok,open garden");
                            Intent intent = new Intent("android.intent.action.VIEW");
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setData(Uri.parse("mgtvhome://launcher/home/main?from=com.cyvenor.setting&action=BACK_GARDEN_ON"));
                            mContext.startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else {
                        LogEx.i(TAG, "~~~~~~~~client is ok,garden is opened");
                    }

                } else if (serverCode2.equals(clientCode)) {
                    if (NunaiDeviceInfoFetcher.isBackGardenModeNow()) {
                        try {
                            NunaiDeviceInfoFetcher.clearBackGardenMode();
                            LogEx.i(TAG, "~~~~~~~~client is ok,close garden");
                            Intent intent = new Intent("android.intent.action.VIEW");
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setData(Uri.parse("mgtvhome://launcher/home/main?from=com.cyvenor.setting&action=BACK_GARDEN_OFF"));
                            mContext.startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else {
                        LogEx.i(TAG, "~~~~~~~~client is ok,garden not open");
                    }

                } else {
                    LogEx.w(TAG, "clientCode not equal systemCode");
                }
                // Any full-length attempt, matched or not, clears the run so the next press starts
                // fresh.
                resetClientKeyInfo();
            } else {
                resetClientKeyInfo();
            }
        }
    }

    @Nullable
    private String getSuClientCode() {
        // Returns null when no first press is recorded or nothing follows it, which makes
        // checkCurCode clear the run.
        if (TextUtils.isEmpty(everyFirstCode) || TextUtils.isEmpty(clientCode) || everyFirstCode.length() >= clientCode.length()) {
            return null;
        }
        return clientCode.substring(everyFirstCode.length());
    }

}
