/*
 * Collects four launcher timing points and sends each one as an NTP event. The constructor loads a
 * stored boot value and uses it as the start of every point and as the boot point's own time.
 * Callers then set the other points and call report, possibly several times. A point is sent only
 * when its NtpTime is valid and this instance has not sent it before.
 */
package com.cyvenor.tvos.bridge.report;

import android.content.Context;
import android.text.TextUtils;

import com.cyvenor.mx.datareport.DataReportManager;
import com.cyvenor.mx.datareport.model.NtpEventModel;
import com.cyvenor.tvos.base.utils.LogEx;
import com.cyvenor.tvos.base.utils.SharedPrefUtils;

public class LauncherTimeReport {
    private String TAG = LauncherTimeReport.class.getSimpleName();
    private Context mContext;
    private NtpTime deviceBootTime = new NtpTime();
    private NtpTime launcherFirstShowTime = new NtpTime();
    private NtpTime netConnectedTime = new NtpTime();
    private NtpTime launcherLoadTime = new NtpTime();


    public LauncherTimeReport(Context context) {
        this.mContext = context;
        // A missing or non-numeric value leaves every starttime and time at 0, so the boot point
        // stays invalid and is never reported.
        String bootTime = SharedPrefUtils.getStringSPFromLauncher(context, "device_boot_time");
        try {
            if (!TextUtils.isEmpty(bootTime)) {
                long starttime = Long.parseLong(bootTime);
                deviceBootTime.setStarttime(starttime);
                launcherFirstShowTime.setStarttime(starttime);
                netConnectedTime.setStarttime(starttime);
                launcherLoadTime.setStarttime(starttime);
                // setBootTime skips the write-once guard, so the boot point's time equals its
                // starttime. It is valid only when that value is above 0 and below 60000.
                setDeviceBootTime(starttime);
            }
        } catch (Exception e) {
            LogEx.e(TAG, "NtpTimeModel Exception:" + e.toString());
        }
    }

    public void setDeviceBootTime(long deviceBootTime) {
        this.deviceBootTime.setBootTime(deviceBootTime);
    }

    public void setLauncherFirstShowTime(long launcherFirstShowTime) {
        this.launcherFirstShowTime.setTime(launcherFirstShowTime);
    }

    public void setNetConnectedTime(long netConnectedTime) {
        this.netConnectedTime.setTime(netConnectedTime);
    }

    public void setLauncherLoadTime(long launcherLoadTime) {
        this.launcherLoadTime.setTime(launcherLoadTime);
    }

    public void report() {
        // The flag is set before sending and never cleared. A later report call therefore sends
        // only the points that have become valid since the last call.
        if (deviceBootTime.isValid() && !deviceBootTime.isReported()) {
            deviceBootTime.setReported(true);
            NtpEventModel ntpEventModel = new NtpEventModel("nlauncher");
            ntpEventModel.setSt(deviceBootTime.getTime() + "");
            DataReportManager.getInstance(mContext).reportNtpEvent(ntpEventModel);
        } else {
            LogEx.e(TAG, "deviceBootTime not need report." + deviceBootTime);
        }

        if (launcherFirstShowTime.isValid() && !launcherFirstShowTime.isReported()) {
            launcherFirstShowTime.setReported(true);
            NtpEventModel ntpEventModel = new NtpEventModel("nt");
            ntpEventModel.setSt(launcherFirstShowTime.getTime() + "");
            DataReportManager.getInstance(mContext).reportNtpEvent(ntpEventModel);
        } else {
            LogEx.e(TAG, "launcherFirstShowTime not need report." + launcherFirstShowTime);
        }

        if (netConnectedTime.isValid() && !netConnectedTime.isReported()) {
            netConnectedTime.setReported(true);
            NtpEventModel ntpEventModel = new NtpEventModel("wt");
            ntpEventModel.setSt(netConnectedTime.getTime() + "");
            DataReportManager.getInstance(mContext).reportNtpEvent(ntpEventModel);
        } else {
            LogEx.e(TAG, "netConnectedTime not need report." + netConnectedTime);
        }

        if (launcherLoadTime.isValid() && !launcherLoadTime.isReported()) {
            launcherLoadTime.setReported(true);
            NtpEventModel ntpEventModel = new NtpEventModel("flt");
            ntpEventModel.setSt(launcherLoadTime.getTime() + "");
            DataReportManager.getInstance(mContext).reportNtpEvent(ntpEventModel);
        } else {
            LogEx.e(TAG, "launcherLoadTime not need report." + launcherLoadTime);
        }
    }

    /**
     * A non-static inner class, so its log calls use the outer TAG. It holds one measured value,
     * its start reference and a sent flag.
     */
    public class NtpTime {
        private long time;
        private long starttime;
        private boolean reported;

        public long getStarttime() {
            return starttime;
        }

        public void setStarttime(long starttime) {
            this.starttime = starttime;
        }

        public void setBootTime(long time) {
            this.time = time;
        }

        public long getTime() {
            return time;
        }

        public void setTime(long time) {
            // Once a value is valid it is kept, and later calls are only logged. An invalid value
            // can still be replaced: with starttime 0, setTime(70000) is stored but invalid, and a
            // following setTime(30000) overwrites it.
            if (isValid()) {
                LogEx.e(TAG, "not need setTime:" + this.time + "," + time);
            } else {
                this.time = time;
            }
        }

        public boolean isReported() {
            return reported;
        }

        public void setReported(boolean reported) {
            this.reported = reported;
        }

        public boolean isValid() {
            // A time is valid when it is positive, the start is below 60000 and the gap is below
            // 60000. For example, start 20000 with time 45000 is valid, while time 85000 (gap
            // 65000) is not. A time before the start, such as 5000, gives a negative gap and still
            // passes.
            boolean valid = time > 0 && starttime < 60000 && (time - starttime) < 60000;
            //starttime 与 time 相等时单独校验 time 的范围
            if (valid) {
                if (starttime == time) {
                    if (time <= 0 || time >= 60000) {
                        valid = false;
                    }
                } else {
                    if (time <= 0 || starttime >= 60000 || (time - starttime) >= 60000) {
                        valid = false;
                    }
                }
            }
            return valid;
        }

        @Override
        public String toString() {
            return "NtpTime{" +
                    "time=" + time +
                    ", reported=" + reported +
                    '}';
        }
    }
}
