/*
 * Abstract base for API requests: it resolves each API's endpoint configuration, optionally
 * encrypts the outgoing parameters, and decrypts and parses the response envelope. The constructor
 * calls initial(), which looks up ApiPathInfo by getApiType and getApiName, with a local fallback.
 * That configuration then drives the retry count, cache period, primary path and retry paths.
 * getParameter encrypts or copies the parameters once and caches them in mEncryptParam. parseData
 * later checks that cached set for a "codec" key to decide whether to decrypt, so getParameter
 * must have run before a response is parsed. The envelope's errno and msg are copied into the
 * ResultObject.
 */
package com.cyvenor.tv.lib.network.wapper;

import com.alibaba.fastjson.JSON;
import com.cyvenor.tv.adapter.config.api.ServerSideConfigs;
import com.cyvenor.tv.adapter.config.net.model.ApiPathInfo;
import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.base.core.log.MGLog;
import com.cyvenor.tv.base.network.MgtvAbstractRequest;
import com.cyvenor.tv.base.network.MgtvBaseParameter;
import com.cyvenor.tv.base.network.ResultObject;
import com.cyvenor.tv.base.network.TaskCallback;
import com.cyvenor.tv.base.network.security.EncryptManager;
import com.cyvenor.tv.base.network.security.model.CipherDataModel;
import com.cyvenor.tv.base.network.security.model.PlainDataModel;
import com.cyvenor.tv.base.network.security.model.RequestProperty;
import com.cyvenor.tv.lib.network.LocalConfigUtil;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class MgtvRequestWrapper<V> extends MgtvAbstractRequest<V> {

    private String TAG = "MgtvRequestWrapper";

    /**
     * Stays null when neither the server nor the local config knows this API. Every reader below
     * guards for that case.
     */
    protected ApiPathInfo mApiPathInfo;
    /**
     * Built on the first getParameter call and reused afterwards. Its "codec" key marks that the
     * request was sent encrypted.
     */
    private MgtvBaseParameter mEncryptParam;

    /**
     * Set by the two-argument parseData and read by the ResultObject overload, so it holds the
     * envelope of the most recent parse.
     */
    private ResponseWrapper mResponseWrapper;

    public MgtvRequestWrapper(TaskCallback<V> callback, MgtvBaseParameter params) {
        super(callback, params);
        // initial() runs inside the superclass constructor call chain. Subclass overrides of
        // getApiType and getApiName therefore must not depend on the subclass's own instance
        // fields, which are not yet assigned.
        initial();
    }

    protected void initial() {
        mApiPathInfo = ServerSideConfigs.getPathInfo(getApiType(), getApiName());
        // getConfig 接口不使用本地配置兜底
        if (!"inott/start/getConfig".equals(getApiName())
                && (mApiPathInfo == null || mApiPathInfo.getUrl() == null || mApiPathInfo.getUrl().size() <= 0)) {
            // The local entry replaces the server one only if it has at least one URL. Otherwise
            // the server entry, possibly null, is kept.
            ApiPathInfo configInfo = LocalConfigUtil.getApiPathInfoFromLocal(getApiType(), getApiName());
            if (configInfo != null && configInfo.getUrl() != null && configInfo.getUrl().size() > 0) {
                mApiPathInfo = configInfo;
            }
        }
        // With no config, mMaxRetryCount keeps the base value. Otherwise the retry count is URLs
        // times retryCount. For example, 3 URLs with retryCount 2 give 6, and with retryCount 0
        // they give 3. With no URLs, retryCount is used directly.
        if (mApiPathInfo != null) {
            int maxRetryCount = mApiPathInfo.getRetryCount();
            if (mApiPathInfo.getUrl() != null && mApiPathInfo.getUrl().size() > 0) {
                int domainSize = mApiPathInfo.getUrl().size();
                if (maxRetryCount != 0) {
                    domainSize *= maxRetryCount;
                }
                mMaxRetryCount = domainSize;
            } else {
                mMaxRetryCount = maxRetryCount;
            }
        }
    }

    public abstract String getApiType();

    public abstract String getApiName();

    @Override
    public long getCachePeriod() {
        // Converts configured seconds to milliseconds, for example 30 becomes 30000. A value of
        // zero or less defers to the base class.
        return mApiPathInfo != null && mApiPathInfo.getCacheSecond() > 0 ? mApiPathInfo.getCacheSecond() * 1000 : super.getCachePeriod();
    }

    @Override
    public String getRequestPath() {
        //优先使用下发的url地址拼接apiName
        if (mApiPathInfo != null && mApiPathInfo.getUrl() != null && mApiPathInfo.getUrl().size() > 0) {
            // Only the first URL forms the primary path. If it is empty, the bare API name is
            // returned, as when no URLs are configured.
            String domain = mApiPathInfo.getUrl().get(0);
            if (!StringUtils.equalsNull(domain)) {
                return domain + getApiName();
            }
        }
        return getApiName();
    }

    @Override
    public List<String> getRetryPaths() {
        List<String> urls = null;
        // Returns null unless there are at least two URLs. Blank entries are skipped, so domains
        // A, blank and B yield A plus apiName and B plus apiName.
        if (mApiPathInfo != null && mApiPathInfo.getUrl() != null && mApiPathInfo.getUrl().size() > 1) {
            urls = new ArrayList<>();
            for (int i = 0; i < mApiPathInfo.getUrl().size(); i++) {
                String domain = mApiPathInfo.getUrl().get(i);
                if (!StringUtils.equalsNull(domain)) {
                    urls.add(domain + getApiName());
                }
            }
        }
        return urls;
    }

    /**
     * 是否需要加密
     *
     * @return true：加密；false：不加密
     */
    public boolean isNeedEncrypt() {
        return mApiPathInfo != null && mApiPathInfo.isNeedEncrypt();
    }

    /**
     * 是否获取到某个接口加密的配置
     * <p>
     * 配置时，使用String值进行配置，例如：1，0，null(不参与配置)
     *
     * @return true：有这个接口的加密字段；false：没有这个接口的加密字段
     */
    public boolean hasEncryptConfig() {
        boolean hasEncryptConfig = false;
        if (mApiPathInfo != null) {
            try {
                // Reflection reads the raw String field so that "unset" can be told apart from
                // "0". Any failure, such as a missing field or a non-String value, leaves the
                // result false.
                Field field = ApiPathInfo.class.getDeclaredField("isEncrypt");
                field.setAccessible(true);
                String encrypt = (String) field.get(mApiPathInfo);
                hasEncryptConfig = !StringUtils.equalsNull(encrypt);
            } catch (Exception e) {
                MGLog.i(TAG, "ApiPathInfo no isEncrypt field");
            }
        }
        return hasEncryptConfig;
    }

    public void setIsNeedEncrypt(boolean isNeedEncrypt) {
        if (mApiPathInfo != null) {
            // After this call, hasEncryptConfig reports true, so the value overrides
            // isDefaultEncrypt. The call has no effect without a config, and none once
            // mEncryptParam is cached.
            mApiPathInfo.setIsEncrypt(isNeedEncrypt ? "1" : "0");
        }
    }

    @Override
    protected MgtvBaseParameter getParameter() {
        return encryptParams(mBaseParameter);
    }

    private MgtvBaseParameter encryptParams(MgtvBaseParameter baseParameter) {
        if (baseParameter == null) {
            return null;
        }

        // Computed once. Parameter or encryption-setting changes made after the first call are not
        // reflected.
        if (mEncryptParam == null) {
            MgtvBaseParameter encryptParam = new MgtvBaseParameter();
            // Encrypts when the config enables it, or when no config exists and the subclass opts
            // in. For example, isEncrypt unset with a default of true encrypts. An explicit "0"
            // with a default of true still sends plain values, as long as isNeedEncrypt is false.
            boolean isEncryptionCompleted = (!hasEncryptConfig() && isDefaultEncrypt()) || isNeedEncrypt();
            if (isEncryptionCompleted) { // 下发开启、或默认加密
                RequestProperty requestProperty = generateRequestProperty(this);
                // The encrypted map stands in for all original parameters instead of being merged
                // with them.
                Map<String, String> encryptParams = EncryptManager.getInstance().encrypt(requestProperty, baseParameter);
                encryptParam.putAll(encryptParams);
            } else {
                encryptParam.putAll(baseParameter);
            }
            mEncryptParam = encryptParam;
        }
        return mEncryptParam;
    }

    /**
     * Subclasses override this to encrypt when the server gives no isEncrypt value.
     */
    public boolean isDefaultEncrypt() {
        return false;
    }

    /**
     * parse string data to result object
     *
     * @param jsonData data from server
     * @param sign     of jsonData,for signature verification
     * @param result   return the result in this object
     */
    @Override
    public final void parseData(String jsonData, String sign, ResultObject<V> result) {
        if (result == null) {
            return;
        }
        // The base class fills the result first. The envelope's errno and msg then overwrite its
        // values, but only when a response has been parsed through the two-argument overload.
        super.parseData(jsonData, sign, result);
        if (mResponseWrapper != null) {
            result.setErrno(mResponseWrapper.getErrno());
            result.setMsg(mResponseWrapper.getMsg());
        }
    }

    @Override
    public final V parseData(String jsonData, String sign) {
        // The base parser gets the first attempt. The envelope handling below runs only when it
        // yields null.
        V t = super.parseData(jsonData, sign);
        if (t != null) {
            return t;
        }
        if (StringUtils.isStringEmpty(jsonData)) {
            return null;
        }
        // fastjson throws on malformed JSON rather than returning null, so only a well-formed but
        // empty result reaches the null check.
        mResponseWrapper = JSON.parseObject(jsonData, ResponseWrapper.class);
        if (mResponseWrapper == null) {
            return null;
        }
        mResponseWrapper.setSign(sign);

        String plainText;
        RequestProperty requestProperty = generateRequestProperty(this);
        // Decrypts only when errno is "0", the request was sent with a codec, and EncryptManager
        // can decrypt for this API.
        boolean isDecryption = isNormalData(mResponseWrapper) && isEncrypted()
                && EncryptManager.getInstance().isDecryptAvailable(requestProperty);
        if (isDecryption) {
            CipherDataModel cipherDataModel = new CipherDataModel(jsonData, mResponseWrapper.getData(), sign);
            PlainDataModel plainDataModel = EncryptManager.getInstance().decrypt(requestProperty, cipherDataModel);
            // A failed or invalid decryption returns null instead of falling back to the raw data
            // field.
            if (plainDataModel != null && plainDataModel.isValid()) {
                plainText = plainDataModel.getPlainText();
            } else {
                MGLog.i("data encrypt error or data sign error");
                return null;
            }
        } else {
            plainText = mResponseWrapper.getData();
        }

        if (!StringUtils.equalsNull(plainText)) {
            plainText = plainText.trim();
        }

        // A null type leaves entity null, so parsing reports failure and returns null.
        Type type = getActuralType();
        V entity = null;
        if (type != null) {
            entity = JSON.parseObject(plainText, getActuralType());
        }

        if (entity != null) {
            return entity;
        } else {
            MGLog.i("plain text can't parser to object");
            return null;
        }
    }

    private boolean isEncrypted() {
        return mEncryptParam != null && mEncryptParam.containsKey("codec");
    }

    private boolean isNormalData(ResponseWrapper responseWrapper) {
        return responseWrapper != null && "0".equals(responseWrapper.getErrno());
    }

    protected Type getActuralType() {
        Class<?> cls = this.getClass();
        // Resolves only a direct parameterization. For a subclass declared as extending
        // MgtvRequestWrapper of Bar, this returns Bar. A further subclass of that class sees a
        // non-generic superclass and gets null.
        if (cls.getGenericSuperclass() instanceof ParameterizedType) {
            ParameterizedType pt = (ParameterizedType) cls.getGenericSuperclass();
            Type[] actualTypes = pt.getActualTypeArguments();
            return actualTypes[0];
        }
        return null;
    }

    @Override
    public V parseData(String jsonData) {
        return null;
    }

    /**
     * Snapshots the API name, type and both encryption flags for EncryptManager's encrypt and
     * decrypt calls.
     */
    protected static RequestProperty generateRequestProperty(MgtvRequestWrapper mgtvRequestWrapper) {
        RequestProperty mRequestProperty = new RequestProperty();
        mRequestProperty.setApiName(mgtvRequestWrapper.getApiName());
        mRequestProperty.setApiType(mgtvRequestWrapper.getApiType());
        mRequestProperty.setDefaultEncrypt(mgtvRequestWrapper.isDefaultEncrypt());
        mRequestProperty.setEncrypt(mgtvRequestWrapper.isNeedEncrypt());
        return mRequestProperty;
    }
}
