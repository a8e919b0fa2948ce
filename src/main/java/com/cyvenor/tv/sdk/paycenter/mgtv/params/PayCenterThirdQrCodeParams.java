/*
 * Builds the parameters for a third-party QR code request. Both Builder constructors copy the
 * optional seed map, then set the interface version, invoker and passport platform. The setters
 * add the content, product and play identifiers plus the action, and build() wraps the builder's
 * map.
 */
package com.cyvenor.tv.sdk.paycenter.mgtv.params;

import com.cyvenor.tv.adapter.userpay.AdapterUserPayUtil;

import java.util.HashMap;
import java.util.Map;

public class PayCenterThirdQrCodeParams extends PayCenterBaseParams {

    public PayCenterThirdQrCodeParams(Map<String, String> mapParams) {
        super(mapParams);
    }

    public static class Builder extends PayCenterBaseBuilder{

        public Builder() {
            super(null);
            setBaseParams();
        }

        public Builder(HashMap<String, String> param) {
            super(param);
            // Called after the seed copy, so these three entries replace any seeded values for the
            // same keys.
            setBaseParams();
        }

        private void setBaseParams() {
            mRequestParams.put(KEY_INTERFACE_VERSION, VALUE_INTERFACE_VERSION);
            // Read from the AdapterUserPayUtil singleton at construction time, whereas
            // PayCenterProductInfoParams sends the fixed VALUE_OTT as invoker.
            mRequestParams.put(KEY_INVOKER, AdapterUserPayUtil.getInstance().getInvoker());
            mRequestParams.put(KEY_PAY_PARAMS_PASSPORT_PLATFORM, AdapterUserPayUtil.getInstance().getPassportPlatform());
        }

        public Builder uuid(String uuid) {
            mRequestParams.put(KEY_UUID, uuid);
            return this;
        }

        public Builder ticket(String ticket) {
            mRequestParams.put(KEY_TICKET, ticket);
            return this;
        }

        public Builder productType(String productType) {
            mRequestParams.put(KEY_PRODUCT_TYPE, productType);
            return this;
        }

        public Builder vodId(String vodId) {
            mRequestParams.put(KEY_VOD_ID, vodId);
            return this;
        }

        public Builder quality(String quality) {
            mRequestParams.put(KEY_QUALITY, quality);
            return this;
        }

        public Builder sourceId(String sourceId) {
            mRequestParams.put(KEY_SOURCE_ID, sourceId);
            return this;
        }

        /**
         * Shares the part_id key with PayCenterProductInfoParams; srcPlayId and curPlayId below
         * likewise reuse its play id keys.
         */
        public Builder partId(String partId) {
            mRequestParams.put(KEY_PART_ID, partId);
            return this;
        }

        public Builder productId(String productId) {
            mRequestParams.put(KEY_PRODUCT_ID, productId);
            return this;
        }

        public Builder srcPlayId(String srcPlayId) {
            mRequestParams.put(KEY_SRC_PLAY_ID, srcPlayId);
            return this;
        }

        public Builder curPlayId(String curPlayId) {
            mRequestParams.put(KEY_CUR_PLAY_ID, curPlayId);
            return this;
        }

        /**
         * Stores any string without checking it. The base builder defines VALUE_ACTION_LOGIN,
         * VALUE_ACTION_LOGINANDPAY and VALUE_ACTION_PAY as "login", "loginAndPay" and "pay".
         */
        public Builder action(String action) {
            mRequestParams.put(KEY_ACTION, action);
            return this;
        }

        public PayCenterThirdQrCodeParams build() {
            return new PayCenterThirdQrCodeParams(mRequestParams);
        }
    }
}
