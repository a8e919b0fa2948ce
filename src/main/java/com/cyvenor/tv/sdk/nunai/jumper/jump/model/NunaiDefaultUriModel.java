/*
 * Simplest uri model: it supplies a plain BaseJumpParams, so the result holds only the from and
 * data values that the base class copies in.
 */
package com.cyvenor.tv.sdk.nunai.jumper.jump.model;

import android.support.annotation.NonNull;

import com.cyvenor.tv.base.core.activity.model.BaseJumpParams;

/**
 * 默认模型,有from 和 data两个参数
 */
public class NunaiDefaultUriModel extends NunaiBaseUriModel<BaseJumpParams> {

    @Override
    @NonNull
    public BaseJumpParams onGetParams() {
        return new BaseJumpParams();
    }
}
