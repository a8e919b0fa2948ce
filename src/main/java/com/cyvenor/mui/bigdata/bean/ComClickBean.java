/*
 * Carries the data of one key press: five key fields plus four page fields. Values come either
 * straight from the nine-argument constructor or from a KeyEvent, whose two timing values are
 * fetched by reflection using method names, so events without those methods fall back to empty
 * strings. Implements Serializable; toString shows only the five key fields, not art, aet, fpn or
 * fpid.
 */
package com.cyvenor.mui.bigdata.bean;

import android.view.KeyEvent;

import com.cyvenor.tvos.base.utils.LogEx;
import com.cyvenor.tvos.base.utils.ReflectionUtil;
import com.cyvenor.tvos.base.utils.TypeConverUtil;

import java.io.Serializable;

public class ComClickBean implements Serializable {
    /**
     * Protected so subclasses can set the key fields directly.
     */
    protected String kt;
    protected String srt;
    protected String stt;
    protected String kv;
    protected String kvt;
    private String art;
    private String aet;
    private String fpn;
    private String fpid;

    public String getArt() {
        return art;
    }

    public void setArt(String art) {
        this.art = art;
    }

    public String getAet() {
        return aet;
    }

    public void setAet(String aet) {
        this.aet = aet;
    }

    public String getFpn() {
        return fpn;
    }

    public void setFpn(String fpn) {
        this.fpn = fpn;
    }

    public String getFpid() {
        return fpid;
    }

    public void setFpid(String fpid) {
        this.fpid = fpid;
    }


    public ComClickBean(String kt, String srt, String stt, String kv, String kvt, String art, String aet, String fpn, String fpid) {
        this.kt = kt;
        this.srt = srt;
        this.stt = stt;
        this.kv = kv;
        this.kvt = kvt;
        this.art = art;
        this.aet = aet;
        this.fpn = fpn;
        this.fpid = fpid;
    }

    /**
     * The page fields are assigned first, so they keep the given values even when event is null.
     */
    public ComClickBean(KeyEvent event, String art, String aet, String fpn, String fpid) {
        this.art = art;
        this.aet = aet;
        this.fpn = fpn;
        this.fpid = fpid;
        // With no event, srt, stt, kt and kvt become empty strings, but kv is not assigned and
        // stays null.
        if (event == null) {
            srt = "";
            stt = "";
            kt = "";
            kvt = "";
            LogEx.e("KeyEventUtil", "keyEvent is null");
        } else {
            // Any failure here, including a non-Long result making the cast throw, resets both
            // timings to empty, so a good srt is dropped if only the stt lookup fails.
            try {
                Long srt1 = (Long) ReflectionUtil.invokeMethod(event, "getMuiTimeStep1", null);
                this.srt = TypeConverUtil.Long2Str(srt1, "");
                Long stt1 = (Long) ReflectionUtil.invokeMethod(event, "getMuiTimeStep2", null);
                this.stt = TypeConverUtil.Long2Str(stt1, "");
                LogEx.i("KeyEventUtil", "srt from:" + srt + ",stt:" + stt);
            } catch (Exception e) {
                LogEx.i("KeyEventUtil", e.toString());
                this.srt = "";
                this.stt = "";
            }
            // kt is "0" for every record built from an actual event.
            this.kt = "0";
            // Key code and action are kept as decimal text, e.g. KEYCODE_DPAD_CENTER gives kv "23"
            // and ACTION_DOWN gives kvt "0".
            this.kv = event.getKeyCode() + "";
            this.kvt = event.getAction() + "";
        }
    }

    /**
     * Page fields default to empty strings.
     */
    public ComClickBean(KeyEvent event) {
        this(event, "", "", "", "");
    }

    public String getKt() {
        return kt;
    }

    public void setKt(String kt) {
        this.kt = kt;
    }

    public String getSrt() {
        return srt;
    }

    public void setSrt(String srt) {
        this.srt = srt;
    }

    public String getStt() {
        return stt;
    }

    public void setStt(String stt) {
        this.stt = stt;
    }

    public String getKv() {
        return kv;
    }

    public void setKv(String kv) {
        this.kv = kv;
    }

    public String getKvt() {
        return kvt;
    }

    public void setKvt(String kvt) {
        this.kvt = kvt;
    }

    @Override
    public String toString() {
        return "ComClickBean{" +
                "kt='" + kt + '\'' +
                ", srt='" + srt + '\'' +
                ", stt='" + stt + '\'' +
                ", kv='" + kv + '\'' +
                ", kvt='" + kvt + '\'' +
                '}';
    }
}
