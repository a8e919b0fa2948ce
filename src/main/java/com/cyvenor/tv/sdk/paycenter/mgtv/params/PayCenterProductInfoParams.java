/*
 * Builds the parameters for the product-info request. Both Builder constructors copy the optional
 * seed map and then fill in device defaults. The setters then add per-call values, and build()
 * wraps the builder's map.
 */
package com.cyvenor.tv.sdk.paycenter.mgtv.params;

import com.cyvenor.tv.base.core.NetWorkUtils;
import com.cyvenor.tv.base.core.SystemUtil;
import com.cyvenor.tv.base.core.TimeUtils;

import java.util.HashMap;
import java.util.Map;

public class PayCenterProductInfoParams extends PayCenterBaseParams {

    public PayCenterProductInfoParams(Map<String, String> mapParams) {
        super(mapParams);
    }

    public static class Builder extends PayCenterBaseBuilder{

        public Builder() {
            super(null);
            // Runs after the seed copy, so the defaults overwrite seed entries that use the same
            // keys; a seed holding os=ios still ends up with os=android.
            setBaseParams();
        }

        public Builder(HashMap<String, String> param) {
            super(param);
            setBaseParams();
        }

        private void setBaseParams() {
            mRequestParams.put(KEY_OS, VALUE_OS);
            // Concatenating with an empty string turns the current time into text. The time is
            // captured when the builder is created, not when build() is called.
            mRequestParams.put(KEY_T, TimeUtils.getCurrentTime() + "");
            mRequestParams.put(KEY_MAC, SystemUtil.getMacAddress());
            mRequestParams.put(KEY_IP, NetWorkUtils.getLocalIpAddress());
            mRequestParams.put(KEY_INVOKER, VALUE_OTT);
        }

        /**
         * None of these setters touches os, t, mac, ip or invoker, so the defaults are kept.
         * Calling a setter twice keeps only the last value.
         */
        public PayCenterProductInfoParams.Builder uuid(String uuid) {
            mRequestParams.put(KEY_UUID, uuid);
            return this;
        }

        public PayCenterProductInfoParams.Builder ticket(String ticket) {
            mRequestParams.put(KEY_TICKET, ticket);
            return this;
        }

        public PayCenterProductInfoParams.Builder assetId(String assetId) {
            mRequestParams.put(KEY_ASSET_ID, assetId);
            return this;
        }

        public PayCenterProductInfoParams.Builder partId(String partId) {
            mRequestParams.put(KEY_PART_ID, partId);
            return this;
        }

        public PayCenterProductInfoParams.Builder def(String def) {
            mRequestParams.put(KEY_DEF, def);
            return this;
        }

        public PayCenterProductInfoParams.Builder srcPlayId(String srcPlayId) {
            mRequestParams.put(KEY_SRC_PLAY_ID, srcPlayId);
            return this;
        }

        public PayCenterProductInfoParams.Builder curPlayId(String curPlayId) {
            mRequestParams.put(KEY_CUR_PLAY_ID, curPlayId);
            return this;
        }

        public PayCenterProductInfoParams.Builder tvId(String tvId) {
            mRequestParams.put(KEY_TV_ID, tvId);
            return this;
        }

        public PayCenterProductInfoParams.Builder tvSrcId(String tvSrcId) {
            mRequestParams.put(KEY_TV_SRC_ID, tvSrcId);
            return this;
        }

        public PayCenterProductInfoParams.Builder seqId(String seqId) {
            mRequestParams.put(KEY_SEQ_ID, seqId);
            return this;
        }

        /**
         * The built object holds this same map, so setter calls made on the builder after build()
         * still change what the built parameters send.
         */
        public PayCenterProductInfoParams build() {
            return new PayCenterProductInfoParams(mRequestParams);
        }
    }
}
