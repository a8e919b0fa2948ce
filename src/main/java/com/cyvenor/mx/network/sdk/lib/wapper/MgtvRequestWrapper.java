/*
 * Base for API requests whose address, retry count, cache time and encryption flag come from
 * per-API server configuration. The constructor looks up ApiPathInfo by getApiType and getApiName,
 * and getRequestPath and getRetryPaths join its domains with the API name. getParameter passes the
 * base parameters through EncryptManager when encryption is on. parseData reverses this: it parses
 * the raw response into a CipherDataModel, decrypts or verifies it when needed, then turns the
 * plain JSON into V using the subclass's type argument. The response wrapper kept from parsing
 * supplies errno and msg to the result object.
 */
package com.cyvenor.mx.network.sdk.lib.wapper;

import com.alibaba.fastjson.JSON;
import com.cyvenor.mx.network.sdk.base.MgtvAbstractRequest;
import com.cyvenor.mx.network.sdk.base.MgtvBaseParameter;
import com.cyvenor.mx.network.sdk.base.ResultObject;
import com.cyvenor.mx.network.sdk.base.TaskCallback;
import com.cyvenor.mx.network.sdk.config.api.ServerSideConfigs;
import com.cyvenor.mx.network.sdk.config.model.ApiPathInfo;
import com.cyvenor.mx.network.sdk.lib.security.CipherDataModel;
import com.cyvenor.mx.network.sdk.lib.security.EncryptManager;
import com.cyvenor.mx.network.sdk.lib.security.PlainDataModel;
import com.cyvenor.mx.network.sdk.util.MGLog;
import com.cyvenor.mx.network.sdk.util.StringUtils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class MgtvRequestWrapper<V> extends MgtvAbstractRequest<V> {

	protected ApiPathInfo mApiPathInfo;
	/**
	 * Holds the wrapper from the latest two-argument parse; it stays null until one has run, and
	 * then errno and msg are not copied.
	 */
	private ResponseWrapper mResponseWrapper; 
	
	public MgtvRequestWrapper(TaskCallback<V> callback,
			MgtvBaseParameter param) {
		super(callback, param);
		
		// Runs inside the constructor, so a subclass's getApiType and getApiName execute before
		// that subclass's own fields are initialised.
		forceUpdateApiPathInfo();
	}
	
	/**
	 * 根据接口配置重新获取路径信息，并更新最大重试次数
	 */
	public void forceUpdateApiPathInfo(){
		mApiPathInfo = ServerSideConfigs.getPathInfo(getApiType(), getApiName());
		if (mApiPathInfo != null) {
			// Max retries is the configured count times the number of URLs, or the URL count when
			// the count is 0; e.g. 2 over 3 URLs gives 6. With no URLs the configured count is
			// used as is, and with no path info the previous value is kept.
			int count = mApiPathInfo.getRetryCount();
			if(mApiPathInfo.getUrl() != null && mApiPathInfo.getUrl().size() > 0){
				int urlSize = mApiPathInfo.getUrl().size();
				if(count != 0){
					urlSize = count*urlSize;
				}
				
				this.mMaxRetryCount = urlSize;
			}else{
				this.mMaxRetryCount = count;
			}
		}
	}
	
	public abstract String getApiType();
	
	public abstract String getApiName();
	
	@Override
	public long getCachePeriod() {
		// The configured cache time is in seconds and is turned into milliseconds, e.g. 30 becomes
		// 30000; zero or negative values fall back to the base class period.
		return mApiPathInfo != null && mApiPathInfo.getCacheSecond() > 0 ? mApiPathInfo.getCacheSecond()*1000 : super.getCachePeriod();
	}
	
	@Override
	public String getRequestPath() {
		String retVal;
		if (mApiPathInfo != null && (mApiPathInfo.getUrl() != null && mApiPathInfo.getUrl().size() > 0)) {
			// Only the first configured domain forms the main path; a domain that
			// StringUtils.equalsNull rejects leaves just the API name.
			String domain = mApiPathInfo.getUrl().get(0);
			if (StringUtils.equalsNull(domain)) {
				retVal = getApiName();
			} else {
				retVal = domain + getApiName();
			}
		} else {
			retVal = getApiName();
		}
		return retVal;
	}
	
	@Override
	public List<String> getRetryPaths() {
		List<String> retryPaths = null;
		// Retry paths exist only with at least two URLs, include the first domain too, and skip
		// domains that StringUtils.equalsNull rejects.
		if (mApiPathInfo != null && (mApiPathInfo.getUrl() != null && mApiPathInfo.getUrl().size() > 1)) {
			retryPaths = new ArrayList<String>();
			for (int index = 0; index < mApiPathInfo.getUrl().size(); index++) {
				String domain = mApiPathInfo.getUrl().get(index);
				if (!StringUtils.equalsNull(domain)) {
					retryPaths.add(domain + getApiName());
				}
			}
		}
		return retryPaths;
	}
	
	/**
	 * 此请求模块是否需要加密
	 */
	public boolean isNeedEncrypt() {
		return (mApiPathInfo != null) ? mApiPathInfo.isNeedEncrypt() : false;
	}
	
	/**
	 * 设置此请求模块是否需要加密
	 */
	public void setIsNeedEncrypt(boolean isNeedEncrypt) {
		// Does nothing when no path info was found for this API.
		if (mApiPathInfo != null) {
			mApiPathInfo.setIsEncrypt(isNeedEncrypt ? "1" : "0");
		}
	}
	
	@Override
	protected MgtvBaseParameter getParameter() {
		return encryptParams(mBaseParameter);
	}

	/**
	 * 加密参数
	 */
	private MgtvBaseParameter encryptParams(MgtvBaseParameter params) {
		MgtvBaseParameter retVal;
		if (params == null) {
			retVal = null;
		} else {
			// The result always goes into a new parameter object rather than back into
			// mBaseParameter.
			retVal = new MgtvBaseParameter();
			if (isDefaultEncrypt() || isNeedEncrypt()) {
				Map<String, String> encryptParams = EncryptManager.getInstance().encrypt(this, params);
				retVal.putAll(encryptParams);
			} else {
				retVal.putAll(params);
			}
		}
		return retVal;
	}
	
	/**
	 * 是否默认加密，默认不加密
	 */
	public boolean isDefaultEncrypt() {
		return false;
	}
	
	@Override
	public final void parseData(String returnData, String dataSign, ResultObject<V> retObj) {
		if (retObj == null) return;
		super.parseData(returnData, dataSign, retObj);
		if (mResponseWrapper != null) {
			retObj.setErrno(mResponseWrapper.getErrno());
			retObj.setMsg(mResponseWrapper.getMsg());
		}
	}
	
	@Override
	public final V parseData(String response, String dataSign) {
		// A non-null result from the base class takes priority and skips all decryption.
		V retVal = super.parseData(response, dataSign);
		if (retVal != null) {
			return retVal;
		}
		if (StringUtils.isStringEmpty(response)) return null;
		CipherDataModel cipherData = CipherDataModel.parserResponse(response, dataSign);
		mResponseWrapper = cipherData.getResponseWrapper();
		//解析数据
		String plainText;
		// With encryption configured, only responses whose errno is "0" are decrypted and error
		// responses are read as plain data; isDefaultEncrypt forces decryption whatever the errno.
		if (isDefaultEncrypt() || (isNeedEncrypt() && isNormalData(cipherData))) {
			PlainDataModel result = EncryptManager.getInstance().decrypt(this, cipherData);
			if (result == null || !result.isValid()) {
				MGLog.i("base", "data encrypt error or data sign error");
				// retVal is still null here, so a failed decryption or sign check yields null.
				return retVal;
			}
			plainText = result.getPlainText();
		} else {
			plainText = cipherData.getResponseWrapper().getData();
		}
		if (!StringUtils.equalsNull(plainText)) {
			plainText = plainText.trim();
		}
		Object vData = null;
		Type actuarlType = getActuralType();
		// With no type argument available nothing is parsed, and null is returned.
		if (actuarlType != null) {
			vData = JSON.parseObject(plainText, getActuralType());
		}
		
		if (vData == null) {
			MGLog.i("base", "plain text can't parser to object");
		} else {
			retVal = (V) vData;
		}
		return retVal;
	}
	
	/**
	 * 返回是否是正确的数据
	 */
	private boolean isNormalData(CipherDataModel data) {
		return data != null 
				&& data.getResponseWrapper() != null 
				? "0".equals(data.getResponseWrapper().getErrno()) 
				: false;
	}
	
	/**
	 * Reads the first type argument of the direct superclass; e.g. Foo extends
	 * MgtvRequestWrapper<Bar> gives Bar, while a class extending Foo without its own type argument
	 * gives null.
	 */
	protected Type getActuralType() {
		Class<?> clazz = getClass();
		return clazz.getGenericSuperclass() instanceof ParameterizedType ?  
				((ParameterizedType) clazz.getGenericSuperclass()).getActualTypeArguments()[0] : null;
	}

	@Override
	public V parseData(String response) {
		return null;
	}
	
}
