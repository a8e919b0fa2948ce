package com.cyvenor.tv.sdk.ad.http.model;

import java.util.List;

/**
 * 开机广告接口返回数据; also the JSON kept in the boot ad cache file.
 */
public class BootAdResult {
    /**
     * 200 means the request succeeded.
     */
    private int err_code;

    private List<BootAdBean> data;

    public int getErr_code() {
        return err_code;
    }

    public void setErr_code(int err_code) {
        this.err_code = err_code;
    }

    public List<BootAdBean> getData() {
        return data;
    }

    public void setData(List<BootAdBean> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "BootAdResult{" +
                "err_code=" + err_code +
                ", data=" + data +
                '}';
    }
}
