/*
 * Stand-in for the Yunfan P2P SDK (native library, not served). P2P is off here: the SDK
 * library is not loaded, so its entry points fail with UnsatisfiedLinkError as the real class
 * does without its .so, and YfP2pManager plays the original URL.
 */
package com.yunfan.net;

import android.content.Context;

public class Yfnet {
    private static UnsatisfiedLinkError notLoaded() {
        return new UnsatisfiedLinkError("yfnet native library not loaded");
    }

    public static String JGetP2pSdkVersion() { throw notLoaded(); }
    public static void JSetAppVersion(String version) { throw notLoaded(); }
    public static void JSetAppContext(Context context) { throw notLoaded(); }
    public int JInit(String configPath, String cachePath, String accessKey, IYfCallBack callBack) { throw notLoaded(); }
    public int JSetCacheSize(int sizeMb) { throw notLoaded(); }
    public int JCreateTask(String url, String[] hash, String[] proxyUrl) { throw notLoaded(); }
    public int JRunTask(String hash) { throw notLoaded(); }
    public int JPauseTask(String hash) { throw notLoaded(); }
    public int JSetVideoDuration(String hash, int duration) { throw notLoaded(); }
    public int JClear() { throw notLoaded(); }
    public int JNotifyPlayerErrorCode(int errCode) { throw notLoaded(); }
    public int JNotifyPlayerBuffering() { throw notLoaded(); }
}
