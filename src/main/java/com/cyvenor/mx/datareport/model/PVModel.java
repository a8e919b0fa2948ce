/*
 * Describes a page-view report and its timing. pvType selects the variant: natural load and back
 * load send staytime 0, while stop load sends the milliseconds since endLoad. Callers chain
 * setPvType, beginLoad and endLoad, and endLoad turns the two timestamps into lt. changeObject2Map
 * then adds lt, staytime and lot next to the base page keys and the fixed category pvs.
 */
package com.cyvenor.mx.datareport.model;

import android.content.Context;

import com.cyvenor.mx.datareport.constant.MuiTrackConstants;

import java.util.Map;

/**
 * Description: 开机自然加载的PV数据请求结构和首页pv，加载请求结构一样
 */
public class PVModel extends ReportBaseModel {
    /**
     * There are three variants; any other pvType makes changeObject2Map omit lt, staytime and lot.
     */
    public static final int NATURAL_LOAD_PV = 1;
    public static final int BACK_LOAD_PV = 2;
    public static final int STOP_LOAD_PV = 3;

    private int pvType = NATURAL_LOAD_PV;
    private String lot = "1";//1:自动打开来源的pv;2:按home 键返回的pv
    private String elasedTime = "0";//自动加载所用时间
    private String staytime = "0";
    private String cookie = "";
    private String fpa = "";
    private String cma = "";
    private String ftl = "";
    private String ctl = "";
    private String pt = "";
    private String fpt = "";
    private String bdid = "";
    private String bsid = "";
    private String lt = "";
    /**
     * Both hold epoch milliseconds from System.currentTimeMillis and stay 0 until beginLoad and
     * endLoad run.
     */
    private long loadBeginPoint = 0;
    private long loadCompletePoint = 0;

    public PVModel() {
    }

    public int getPvType() {
        return pvType;
    }

    /**
     * Keeps lot in step with the type: natural sets "1", back sets "2", and stop leaves lot as it
     * was. A later setLot overrides this value. Returns this for chaining.
     */
    public PVModel setPvType(int pvType) {
        this.pvType = pvType;
        if (pvType == NATURAL_LOAD_PV) {
            lot = "1";
        } else if (pvType == BACK_LOAD_PV) {
            lot = "2";
        }
        return this;
    }

    public String getLot() {
        return lot;
    }

    public void setLot(String lot) {
        this.lot = lot;
    }

    public String getElasedTime() {
        return elasedTime;
    }

    public void setElasedTime(String elasedTime) {
        this.elasedTime = elasedTime;
    }

    public String getStaytime() {
        return staytime;
    }

    public void setStaytime(String staytime) {
        this.staytime = staytime;
    }

    public String getCookie() {
        return cookie;
    }

    public void setCookie(String cookie) {
        this.cookie = cookie;
    }

    public String getFpa() {
        return fpa;
    }

    public void setFpa(String fpa) {
        this.fpa = fpa;
    }

    public String getCma() {
        return cma;
    }

    public void setCma(String cma) {
        this.cma = cma;
    }

    public String getFtl() {
        return ftl;
    }

    public void setFtl(String ftl) {
        this.ftl = ftl;
    }

    public String getCtl() {
        return ctl;
    }

    public void setCtl(String ctl) {
        this.ctl = ctl;
    }

    public String getPt() {
        return pt;
    }

    public void setPt(String pt) {
        this.pt = pt;
    }

    public String getFpt() {
        return fpt;
    }

    public void setFpt(String fpt) {
        this.fpt = fpt;
    }

    public String getBdid() {
        return bdid;
    }

    public void setBdid(String bdid) {
        this.bdid = bdid;
    }

    public String getBsid() {
        return bsid;
    }

    public void setBsid(String bsid) {
        this.bsid = bsid;
    }

    public String getLt() {
        return lt;
    }

    public void setLt(String lt) {
        this.lt = lt;
    }

    /**
     * Must be called before endLoad; otherwise loadBeginPoint is still 0 and lt becomes the whole
     * epoch time.
     */
    public PVModel beginLoad() {
        loadBeginPoint = System.currentTimeMillis();
        return this;
    }

    public PVModel endLoad() {
        loadCompletePoint = System.currentTimeMillis();
        // Elapsed load time in milliseconds as a string; for example, begin 1000 and end 1350 give
        // "350".
        lt = (loadCompletePoint - loadBeginPoint) + "";
        return this;
    }

    @Override
    public Map<String, String> changeObject2Map(Context context) {
        Map<String, String> map = super.changeObject2Map(context);
        map.put(MuiTrackConstants.SubmitDataSeg.ACT, "pvs");
        map.put(MuiTrackConstants.SubmitDataSeg.COOKIE, cookie);
        map.put(MuiTrackConstants.SubmitDataSeg.FPA, fpa);
        map.put(MuiTrackConstants.SubmitDataSeg.CMA, cma);
        map.put(MuiTrackConstants.SubmitDataSeg.FTL, ftl);
        map.put(MuiTrackConstants.SubmitDataSeg.CTL, ctl);
        map.put(MuiTrackConstants.SubmitDataSeg.PT, pt);
        map.put(MuiTrackConstants.SubmitDataSeg.FPT, fpt);
        map.put(MuiTrackConstants.SubmitDataSeg.BDID, bdid);
        map.put(MuiTrackConstants.SubmitDataSeg.BSID, bsid);
        // The natural and back branches send the same three keys with staytime 0; they differ only
        // through the lot value that setPvType sets.
        if (pvType == NATURAL_LOAD_PV) {
            map.put(MuiTrackConstants.SubmitDataSeg.LT, lt);
            map.put(MuiTrackConstants.SubmitDataSeg.STAYTIME, 0 + "");
            map.put(MuiTrackConstants.SubmitDataSeg.LOT, lot);
        } else if (pvType == BACK_LOAD_PV) {
            map.put(MuiTrackConstants.SubmitDataSeg.LT, lt);
            map.put(MuiTrackConstants.SubmitDataSeg.STAYTIME, 0 + "");
            map.put(MuiTrackConstants.SubmitDataSeg.LOT, lot);
        } else if (pvType == STOP_LOAD_PV) {
            map.put(MuiTrackConstants.SubmitDataSeg.LT, lt);
            // Time since the load finished; reporting 5000 ms after endLoad gives "5000". Without
            // endLoad, loadCompletePoint is 0 and this becomes the current epoch time.
            map.put(MuiTrackConstants.SubmitDataSeg.STAYTIME, (System.currentTimeMillis() - loadCompletePoint) + "");
            map.put(MuiTrackConstants.SubmitDataSeg.LOT, lot);
        }
        return map;
    }
}
