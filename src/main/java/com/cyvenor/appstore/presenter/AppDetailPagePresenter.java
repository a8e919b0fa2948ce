/*
 * Loads an app's detail data and the service configuration for a detail page and reports the
 * results to an IDetailPageView. getAppConfig fetches the config, may replace Define.BASE_URLS,
 * and calls onAppConfigInfoSuccess on success and failure alike. fetchDetailInfo builds a
 * parameter from the given ids plus the stored uniAppId and uniFuseAppId, starts a request and
 * tracks it in mCacheRequest until a callback removes it, so those ids should be set before
 * fetching.
 */
package com.cyvenor.appstore.presenter;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.cyvenor.appstore.data.Define;
import com.cyvenor.appstore.data.DetailInfoJson;
import com.cyvenor.appstore.iview.IDetailPageView;
import com.cyvenor.appstore.request.AppConfigParameter;
import com.cyvenor.appstore.request.AppDetailInfoParameter;
import com.cyvenor.appstore.request.AppDetailInfoRequest;
import com.cyvenor.appstore.request.NewConfigRequest;
import com.cyvenor.appstore.request.TaskCallbackWrapper;
import com.cyvenor.tv.adapter.config.net.model.ApiConfigModel;
import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.base.network.ErrorObject;
import com.cyvenor.tv.base.network.MgtvAbstractRequest;
import com.cyvenor.tv.base.network.ResultObject;
import com.cyvenor.tv.lib.network.wapper.MgtvRequestWrapper;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class AppDetailPagePresenter extends BasePresenter {

  private IDetailPageView mDetailView;
  /**
   * In-flight detail requests keyed by ids; an entry blocks duplicate fetches and is removed in
   * every callback path. It is wrapped as synchronized so each put, remove and lookup is atomic.
   */
  private Map<String, MgtvAbstractRequest> mCacheRequest = Collections
      .synchronizedMap(new HashMap<String, MgtvAbstractRequest>());
  /**
   * Both default to empty strings and are read each time fetchDetailInfo builds its parameter, so
   * a later setter call affects only later fetches.
   */
  private String mUniAppId = "";
  private String mUniFuseAppId = "";

  public AppDetailPagePresenter(IDetailPageView detailView) {
    this.mDetailView = detailView;
  }

  public void setUniAppId(String uniAppId) {
    mUniAppId = uniAppId;
  }

  public void setUniFuseAppId(String uniFuseAppId) {
    mUniFuseAppId = uniFuseAppId;
  }

  @Override
  public void destroyLogic() {
  }

  public void getAppConfig() {
    AppConfigParameter configParameter = new AppConfigParameter(Define.CONFIG_APP_ID);
    NewConfigRequest newConfigRequest = new NewConfigRequest(
        new TaskCallbackWrapper<String>() {
          @Override
          public void onSuccess(ResultObject<String> result) {
            String data = result == null ? "" : result.getResult();
            Log.i("getConfigByApiConfigId", "onSuccess = " + data);
            ApiConfigModel configModel = JSON.parseObject(data, ApiConfigModel.class);
            // BASE_URLS is replaced only when the first apiAddr entry and its url list exist; an
            // empty url list still replaces it, while any missing link leaves the earlier list
            // untouched.
            if (configModel != null && configModel.getApiAddr() != null
                && !configModel.getApiAddr().isEmpty()
                && configModel.getApiAddr().get(0) != null
                && configModel.getApiAddr().get(0).getUrl() != null) {
              Define.BASE_URLS = configModel.getApiAddr().get(0).getUrl();
            }
            if (mDetailView != null) {
              mDetailView.onAppConfigInfoSuccess();
            }
          }

          @Override
          public void onFailure(ErrorObject errorObject, String msg) {
            super.onFailure(errorObject, msg);
            if (mDetailView != null) {
              // 配置获取失败时仍按默认地址继续
              mDetailView.onAppConfigInfoSuccess();
            }
          }
        }, configParameter);
    newConfigRequest.execute();
  }


  public void fetchDetailInfo(final String ids) {
    // Nothing is requested when StringUtils.equalsNull reports the ids or when the same ids
    // already have a request in flight; for example, a second call with the same ids before the
    // first returns does nothing.
    if (StringUtils.equalsNull(ids) || mCacheRequest.containsKey(ids)) {
      return;
    }

    AppDetailInfoParameter configParameter = new AppDetailInfoParameter(ids);
    configParameter.setUniAppId(mUniAppId);
    configParameter.setUniFuseAppId(mUniFuseAppId);

    MgtvRequestWrapper<DetailInfoJson> detailInfoRequest = new AppDetailInfoRequest(
        new TaskCallbackWrapper<DetailInfoJson>() {

          @Override
          public void onSuccess(ResultObject<DetailInfoJson> result) {
            super.onSuccess(result);
            // Success needs a live presenter, a parsed result and a non-null data payload;
            // anything else is reported to the view as a failure.
            if (!mHasDestroy && result.getResult() != null && result.getResult().getData() != null) {
              if (mDetailView != null) {
                //返回数据结果
                mDetailView.onLoadDetailInfoSuccess(result.getResult());
              }
              // Removing the entry on both branches lets the same ids be fetched again.
              mCacheRequest.remove(ids);
            } else {
              if (mDetailView != null) {
                mDetailView.onLoadDetailInfoFailure();
              }
              mCacheRequest.remove(ids);
            }
          }

          @Override
          public void onFailure(ErrorObject errorObject, String msg) {
            super.onFailure(errorObject, msg);
            if (!mHasDestroy && mDetailView != null) {
              mDetailView.onLoadDetailInfoFailure();
            }
            mCacheRequest.remove(ids);
          }
        }, configParameter);
    detailInfoRequest.execute(true);
    mCacheRequest.put(ids, detailInfoRequest);
  }

}
