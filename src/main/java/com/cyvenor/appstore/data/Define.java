/*
 * Collects shared constants: service addresses and the config request id, keys for jump
 * parameters, download-type codes and a channel value, build identifiers, and RecyclerView item
 * type codes. BASE_URLS is the only mutable member.
 */
package com.cyvenor.appstore.data;

import java.util.ArrayList;
import java.util.List;

public class Define {

  /**
   * A path without scheme or host; appended to BASE_URL_BACKUP it yields the same path
   * TEST_DETAIL_URL uses on its test host.
   */
  public static final String BASE_URL = "inott/appshop/getAppDetail";

  public static final String BASE_URL_BACKUP = "http://store-api.example/v1/";
  public static final String TEST_DETAIL_URL = "http://test.store-api.example/v1/inott/appshop/getAppDetail?";
  public static final String JUMP_PARAMS_UNIAPP_ID = "uniAppId";
  public static final String JUMP_PARAMS_UNIFUSEAPP_ID = "uniFuseAppId";
  public static final String JUMP_PARAMS_PACKAGE = "package";
  public static final String JUMP_PARAMS_UUID = "uuid";
  public static final String CONFIG_URL = "http://store-api.example/v1/inott/start/getConfig?";
  public static final String CONFIG_APP_ID = "10";

  //下载方式
  public static final String DOWNLOAD_TYPE_MG = "1";
  //跳转db市场下载
  public static final String DOWNLOAD_TYPE_DB = "2";
  //跳转第三方下载
  public static final String DOWNLOAD_TYPE_OTHER = "3";

  //渠道标识，跳转至第三方下载（其它市场下载）时使用
  public static final String DOWNLOAD_CHANNEL_VALUE = "mgtv";

  /**
   * Starts empty and is replaced wholesale by AppDetailPagePresenter.getAppConfig when the config
   * response carries a URL list.
   */
  public static List<String> BASE_URLS = new ArrayList<>();

  public static class BuildConfig {
    public static final String APPLICATION_ID = "com.cyvenor.appstore";
    public static final String FLAVOR = "JMGO";
  }
  //RecyclerView的数据项类型
  public static final int RECYCLER_APP_INFO_VIEW = 0; //基本应用信息
  /**
   * The codes are distinct but not in declaration order.
   */
  public static final int RECYCLER_APPS_CAPTURE = 4; //应用截图区域
  public static final int RECYCLER_APP_INTRODUCTION_BTN = 12; //应用介绍按钮
  public static final int RECYCLER_APP_REFERENCE_VIEW = 8; //相关应用导流区域
  public static final int RECYCLER_APP_VERSIONS_VIEW = 16; //应用版本历史

}
