package com.cyvenor.mui.bigdata.report;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.cyvenor.mui.bigdata.base.MuiDataReport;
import com.cyvenor.mui.bigdata.base.MuiUserTrack;
import com.cyvenor.tv.base.core.AppUtils;
import com.cyvenor.tvos.base.utils.SystemPropUtil;

/**
 * hearbeat info.
 */
public class MuiDeviceHeartbeatReport extends MuiDataReport {
    private static final String TAG = MuiDeviceHeartbeatReport.class.getSimpleName();

    /**
     * This is the only message id handled. Any other id only logs an error.
     */
    private static final int MSG_ID_HEARTBEAT_REPORT = 1;

    // interval between each heart-beat, 1min per data
    private static final int sDefaultInterval = 60000;

    private String mHt;

    private int mIndex;

    private Context context;

    public void setDeviceHeartbeatType(String ht) {
        this.mHt = ht;
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that creates this object, so that
     * thread must have a Looper. The messages run on it.
     */
    public Handler mHeartbeatHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {

            switch (message.what) {
                case MSG_ID_HEARTBEAT_REPORT:
                    // The index is raised before building, so the first timed beat is 1; the
                    // immediate beat in startReport is 0.
                    mIndex++;
                    buildData();
                    reportData();
                    // Each beat reschedules the next one 60000 ms later. The loop runs until
                    // stopReport removes the pending message.
                    sendMessageDelayed(obtainMessage(MSG_ID_HEARTBEAT_REPORT),sDefaultInterval);
                    break;
                default:
                    Log.e(TAG,"unkown error message");
            }

        }
    };

    @Override
    public void buildData() {
        super.buildData();

        // Without a context, only act, idx and ht are sent. The device and foreground-app fields
        // are left out.
        if(context == null) {
            mProperties.setProperty("act", "dhb");
            mProperties.setProperty("idx",Integer.toString(mIndex));  //心跳索引
            mProperties.setProperty("ht", mHt );		                   //心跳类型 1：开机安装开始心跳 2:跳转启动播放器
        }
        else {
            String aid = SystemPropUtil.getForegroundPkgNameContains(context);
            mProperties.setProperty("act", "dhb");
            mProperties.setProperty("idx",Integer.toString(mIndex));  //心跳索引
            mProperties.setProperty("ht", mHt );		                   //心跳类型 1：开机安装开始心跳 2:跳转启动播放器
            mProperties.setProperty("aid", aid);				       //顶层app包名
            mProperties.setProperty("atp", checkTopPackage(context)); //顶层app是否是外部播放器
            // CPU use and "pmem" are always reported as the fixed value "-1".
            mProperties.setProperty("cup", "-1");					   //当前CPU占用百分比
            mProperties.setProperty("meml", SystemPropUtil.getAvailMemory(context));	//当前可用内存
            mProperties.setProperty("tmem",SystemPropUtil.getTotalMemory(context));    //手机RAM总大小
            mProperties.setProperty("pmem", "-1");				   //占有内存最多的应用包名
            mProperties.setProperty("activityname",SystemPropUtil.getForegroundClassName(context));  //前台栈顶的Activity
            mProperties.setProperty("issl", AppUtils.isDefaultLauncher() ? "1" : "0");  //是否是Launcher
        }

    }

    /**
     * This returns "0" when the foreground package is one of the listed first-party or allowed
     * packages, and "1" otherwise. A null package also gives "1".
     */
    public static String checkTopPackage( Context context) {
        String packageName = SystemPropUtil.getForegroundPkgNameContains(context);
        if(null != packageName) {
            // Substring match: any package name containing one of these strings counts as
            // internal.
            if (packageName.contains("com.cyvenor") || packageName.contains("com.rallerel.license") ||
                    packageName.contains("com.pivos.tofu")) {
                return "0";
            }
            // Exact match: only these full package names count as internal.
            if (packageName.equals("com.huan.edu.lexue.frontend") ||
                    packageName.equals("com.hpplay.happyplay.aw") ||
                    packageName.equals("com.audiocn.kalaok.tv.k66") ||
                    packageName.equals("com.mangotv.player") ||     // test player
                    packageName.equals("com.mangotv.file") ||       // file manager
                    packageName.equals("com.moji.tvweather") ||
                    packageName.equals("com.cyvenor.baidu.voice") ||
                    packageName.equals("com.mango.dalvino")) {
                return "0";
            }
            else {
                return "1";
            }
        }
        return "1";
    }
    @Override
    public void reportData() {
        // Beats 0–9 go through commitEventIfNeedCache. From the tenth beat on, each beat is
        // committed directly and delayed heartbeat events are flushed as well.
        if(this.mIndex < 10 ){
            MuiUserTrack.commitEventIfNeedCache("1007", mProperties);
        }else {
            MuiUserTrack.commitEvent("1007", mProperties);
            MuiUserTrack.commitDelayedDHBEvent();
        }

    }

    /**
     * start to repore heartbeat data
     */
    public void startReport(Context context) {
        // The context is kept for every later beat, so the full field set is sent until a
        // context-less restart.
        this.context = context;
        // This resets the index to 0 without removing any pending message. Calling start twice
        // without stopReport leaves two 60 s loops running.
        mIndex = 0;
        buildData();
        reportData();
        mHeartbeatHandler.sendMessageDelayed(mHeartbeatHandler.obtainMessage(MSG_ID_HEARTBEAT_REPORT),
                sDefaultInterval);
    }

    /**
     * start to repore heartbeat data
     */
    public void startReport() {
        mIndex = 0;
        buildData();
        reportData();
        mHeartbeatHandler.sendMessageDelayed(mHeartbeatHandler.obtainMessage(MSG_ID_HEARTBEAT_REPORT),
                sDefaultInterval);
    }

    /**
     * stop to repore heartbeat data
     */
    public void stopReport() {
        // This cancels only the next scheduled beat. mIndex and the context are kept until the
        // next start call.
        mHeartbeatHandler.removeMessages(MSG_ID_HEARTBEAT_REPORT);
    }
}
