/*
 * Callbacks from AppDetailPagePresenter; onAppConfigInfoSuccess fires even when config loading
 * fails.
 */
package com.cyvenor.appstore.iview;

import com.cyvenor.appstore.data.DetailInfoJson;

public interface IDetailPageView {
  void onLoadDetailInfoFailure();

  void onLoadDetailInfoSuccess(DetailInfoJson detailInfoJson);

  void onAppConfigInfoSuccess();
}
