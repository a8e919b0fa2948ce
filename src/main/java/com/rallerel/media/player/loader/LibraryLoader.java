/*
 * Loads a native library in up to three stages and reports which one worked: 0 for
 * System.loadLibrary, 1 for System.load on a path beside the files directory, 2 for extraction
 * from the APK through BackupLibLoader. Each failure's message is appended to a log string passed
 * down to the next stage, so the final error from BackupLibLoader contains the history of every
 * attempt.
 */
package com.rallerel.media.player.loader;

import android.content.Context;

import com.rallerel.media.player.log.Logger;

/**
 * 该类用于so载入
 * 当系统的方式载入失败时，尝试采用BackupLibLoader备用的方式再次尝试载入一次
 */
public class LibraryLoader {

    private static final String TAG = "LibLoader";

    /**
     * 上层调用接口
     * 该接口用于so文件载入失败后再次尝试使用备用载入功能
     * @param context 系统上下文
     * @param libName 文件名字 (不需要加后缀)
     * @throws UnsatisfiedLinkError
     */
    public static int loadLibraryWithRetry(Context context, String libName) throws UnsatisfiedLinkError, SecurityException, NullPointerException {
        String log = "";
        try {
            Logger.i(TAG, "loadLibrary " + libName);
            System.loadLibrary(libName);
            Logger.i(TAG, "loadLibrary " + libName + " success");
            return 0;
        } catch (UnsatisfiedLinkError e1) {
            log = "loadLibrary UnsatisfiedLinkError " + messageOf(e1);
        } catch (Exception e2) {
            log = "loadLibrary Exception " + messageOf(e2);
        } catch (Throwable e3) {
            log = "loadLibrary Throwable " + messageOf(e3);
        }
        Logger.e(TAG, log);
        Logger.e(TAG, "change to retryload");
        Logger.i(TAG, "retryload " + libName);
        return retryLoad(context, libName, log);
    }

    private static int retryLoad(Context context, String libName, String log) throws UnsatisfiedLinkError, SecurityException, NullPointerException{
            if(log == null)
                log = "";
            try{
                String soFileName = System.mapLibraryName(libName);
                // The parent of getFilesDir is the app data directory; for libName foo this path
                // ends in /lib/libfoo.so.
                String libPath = context.getFilesDir().getParentFile().getAbsolutePath() + "/lib/" + soFileName;
                Logger.i(TAG, "retry Load:" + libPath);
                System.load(libPath);
                return 1;
            }catch (UnsatisfiedLinkError e1) {
                log += ("System.load catch UnsatisfiedLinkError" + messageOf(e1));
            }catch (Exception e2) {
                log += ("System.load catch Exception" + messageOf(e2));
            } catch (Throwable e3) {
                log += ("System.load catch Throwable" + messageOf(e3));
            }
            Logger.e(TAG, log);
            // Throws UnsatisfiedLinkError on failure, so 2 is returned only when the backup load
            // succeeded.
            BackupLibLoader.loadLibrary(context, libName, log);
            return 2;
    }

    public static String messageOf(Throwable t){
            // getMessage may itself be null, which the string concatenation at the call sites
            // prints as null.
            return t == null ? "" : t.getMessage();
    }
}
