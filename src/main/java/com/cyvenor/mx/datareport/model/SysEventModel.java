/*
 * Turns a system-level event, such as a key press, into the report map. The page keys are removed,
 * and act, type, value, ec, vtype and pos are added under their SubmitDataSeg constants. No field
 * has a default, so any field left unset is sent as a null value.
 */
package com.cyvenor.mx.datareport.model;

import android.content.Context;

import com.cyvenor.mx.datareport.constant.MuiTrackConstants;

import java.util.Map;

/**
 * Description: 系统级的数据上报 按钮监听上报....
 * POS 字段中加入设备区分，1为平板，0 为机顶盒
 */
public class SysEventModel extends ReportBaseModel {
    private String act;//对应类别不同
    private String pos;//打点设备区分1为平板，0为机顶盒
    private String type;//按键类型
    private String value;//事件的键值
    private String ec;
    private String vtype;//错误类型（按键上下左右）

    public String getAct() {
        return act;
    }

    public void setAct(String act) {
        this.act = act;
    }

    public String getPos() {
        return pos;
    }

    public void setPos(String pos) {
        this.pos = pos;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getEc() {
        return ec;
    }

    public void setEc(String ec) {
        this.ec = ec;
    }

    public String getVtype() {
        return vtype;
    }

    public void setVtype(String vtype) {
        this.vtype = vtype;
    }

    @Override
    public Map<String, String> changeObject2Map(Context context) {
        Map<String, String> map = super.changeObject2Map(context);
        map.remove(MuiTrackConstants.SubmitDataSeg.FPN);
        map.remove(MuiTrackConstants.SubmitDataSeg.FPID);
        map.remove(MuiTrackConstants.SubmitDataSeg.CPN);
        map.remove(MuiTrackConstants.SubmitDataSeg.CPID);
        // act is not fixed in this class; the caller's setAct decides the category, and if act is
        // unset, null goes under the act key.
        map.put(MuiTrackConstants.SubmitDataSeg.ACT, act);
        map.put(MuiTrackConstants.SubmitDataSeg.TYPE, type);
        map.put(MuiTrackConstants.SubmitDataSeg.VALUE, value);
        map.put(MuiTrackConstants.SubmitDataSeg.EC, ec);
        map.put(MuiTrackConstants.SubmitDataSeg.VTYPE, vtype);
        // pos is added last, but order does not matter here because HashMap keeps no insertion
        // order.
        map.put(MuiTrackConstants.SubmitDataSeg.POS, pos);
        return map;
    }
}
