package com.cyvenor.tvos.bridge.user.bean;

import java.io.Serializable;

/**
 * 用户中心通用回参：错误码与错误信息
 */
public class UserCenterBaseBean implements Serializable {
    protected String code;
    protected String errorMsg;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }
}
