/*
 * Exposes a response's code, message, success flag and typed payload; Serializable.
 */
package com.cyvenor.tv.nunai.live.data.model.apibase;

import java.io.Serializable;

public interface IBaseResponseModel<T> extends Serializable {

    String getRealCode();

    String getRealMsg();

    boolean isRealOk();

    T getRealData();

}
