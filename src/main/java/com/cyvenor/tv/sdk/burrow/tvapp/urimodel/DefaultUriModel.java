/*
 * Supplies a fresh BaseJumpParams with no extra fields. Only the data and from values set by
 * BaseUriModel.getParams are carried, for subclasses with no keys of their own.
 */
package com.cyvenor.tv.sdk.burrow.tvapp.urimodel;

import android.support.annotation.NonNull;

import com.cyvenor.tv.base.core.activity.model.BaseJumpParams;

/**
 * 默认的Uri信息，无额外参数，供{@link PlayHistoryUriModel}、{@link CardExchangeUriModel}、
 * {@link RankUriModel}和{@link SearchInputUriModel}继承使用
 * 
 */

public class DefaultUriModel extends BaseUriModel<BaseJumpParams> {

    @NonNull
    @Override
    BaseJumpParams onGetParams() {
        return new BaseJumpParams();
    }
}
