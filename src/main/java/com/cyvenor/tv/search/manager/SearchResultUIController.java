/*
 * Drives the search screen's result flow: it reads the incoming query, asks SearchDataFetcher for
 * recommendations and results, and hands what comes back to the SearchVoicePanel. The panel
 * reports user actions back through the ResultListener methods (new query, tab switch, item click,
 * voice item click), and each one starts a new fetch, a report or a jump. The query fields
 * (mSearchKey, mSearchVoiceKey, mVs, mVoiceId) are shared state that both callbacks and all three
 * report builders read. A non-empty voice key switches on voice-specific behaviour: status
 * broadcasts, a direct jump on a single result, and voice report fields. The constructor registers
 * with the event bus, so destroy must be called to unregister and to release images.
 */
package com.cyvenor.tv.search.manager;

import android.view.KeyEvent;
import android.view.View;

import com.cyvenor.lib.tv.imageloader.ImageLoader;
import com.cyvenor.tv.base.core.ContextProvider;
import com.cyvenor.tv.base.core.EventBusUtils;
import com.cyvenor.tv.base.core.HandlerUtils;
import com.cyvenor.tv.base.core.NetWorkUtils;
import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.base.core.ThreadUtils;
import com.cyvenor.tv.base.core.log.MGLog;
import com.cyvenor.tv.base.network.ErrorObject;
import com.cyvenor.tv.lib.jumper.burrow.BurrowModel;
import com.cyvenor.tv.lib.jumper.burrow.ServerBurrowTools;
import com.cyvenor.tv.lib.network.ServerErrorObject;
import com.cyvenor.tv.sdk.search.bean.SearchEventMessage;
import com.cyvenor.tv.sdk.search.bean.result.DetailItemBean;
import com.cyvenor.tv.sdk.search.bean.result.PlayCpClipsBean;
import com.cyvenor.tv.sdk.search.bean.result.ResultBean;
import com.cyvenor.tv.sdk.search.bean.result.ResultDetailListBean;
import com.cyvenor.tv.sdk.search.bean.result.SearchDataBean;
import com.cyvenor.tv.sdk.search.bean.result.TypeBean;
import com.cyvenor.tv.sdk.search.callback.BaseSearchCallback;
import com.cyvenor.tv.sdk.search.controller.SearchDataFetcher;
import com.cyvenor.tv.sdk.search.report.SearchReporter;
import com.cyvenor.tv.sdk.search.report.param.SearchClickReportParameter;
import com.cyvenor.tv.sdk.search.report.param.SearchReportParameter;
import com.cyvenor.tv.sdk.reporter.http.parameter.SearchViewReportParameter;
import com.cyvenor.tv.search.R;
import com.cyvenor.tv.search.SearchMainFragment;
import com.cyvenor.tv.search.data.SearchIntentBean;
import com.cyvenor.tv.search.data.SearchVoiceResultBean;
import com.cyvenor.tv.search.utils.SearchJumper;
import com.cyvenor.tv.search.utils.VoiceUtils;
import com.cyvenor.tv.search.view.result.SearchVoicePanel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registered as the panel's result listener in initUI, so panel interactions call back into
 * onSearchResult, onSwitchTab, onVoiceClick and onClickReport.
 */
public class SearchResultUIController implements SearchVoicePanel.ResultListener {

    /**
     * Static, yet it is reloaded from the fragment's resources by every new controller in
     * initConstant. sendVoiceResult uses it as the spoken toast text for non-empty results.
     */
    private static String VOICE_TOAST_TEXT;
    private static String VOICE_TOAST_EMPTY;

    private static final String VOICE_SUPPORT_SPEECH = "1";
    /**
     * When mVs equals this value, updateUI and handleSearchDataSuccess turn the panel's voice tips
     * on. Any other value, including null, turns them off.
     */
    private static final String VOICE_SUPPORT_XUNFEI = "2";
    /**
     * The number of grid columns that reportSearchClick uses to split a flat item position into a
     * row and a column.
     */
    private static final int SPAN_COUNT = 5;
    /**
     * 搜素位置分流传参
     */
    private static final String JUMP_ACTION_SOURCE_ID = "actionSourceId";
    /**
     * Sent under the actionSourceId key only when a voice jump's detail request succeeds. The
     * failure path jumps without extra parameters.
     */
    private static final String SEARCH_SOURCE_ID = "VODQ";
    /**
     * 默认全片投放
     */
    private static final String DEFAULT_FULL_PLAY = "1";

    /**
     * These are stype values for reportSearch. The same "1"/"2" values also become sfrom in all
     * three reports: "2" when a voice key is present, "1" for typed queries.
     */
    private static final String REPORT_STYPE_EMPTY_RESULT = "1";
    private static final String REPORT_STYPE_NORMAL_RESULT = "2";
    /**
     * SearchMainFragment
     */
    private SearchMainFragment mFragment;
    /**
     * SearchVoicePanel
     */
    private SearchVoicePanel mVoicePanel;
    /**
     * rootview
     */
    private View mRootView;
    /**
     * 上次查询内容
     */
    private String mLastQuery;
    /**
     * 当前查询内容
     */
    private String mSearchKey;
    /**
     * sug数量
     */
    private int mSugCount;
    /**
     * 查询ID
     */
    private String mSearchId;
    /**
     * 语音查询内容
     */
    private String mSearchVoiceKey;
    /**
     * 判断给用户扫一扫、请说话
     */
    private String mVs;
    /**
     * 语音ID跨会话
     */
    private String mVoiceId;
    /**
     * The log tag used by the voice jump logging in handleVoiceResultJump.
     */
    private static final String TAG = "SearchResultUIController";

    /**
     * The order matters here. The keys must be read before updateUI and initData use them.
     * initConstant and initUI use mFragment and mRootView, and updateUI needs mVoicePanel from
     * initUI. Registering with the event bus comes before the first fetch, so voice commands are
     * received while the page loads.
     */
    public SearchResultUIController(SearchMainFragment fragment, View rootView,
            SearchIntentBean bean) {
        this.mFragment = fragment;
        this.mRootView = rootView;
        if (bean != null) {
            mSearchKey = bean.getSearchKey();
            mSearchVoiceKey = bean.getSearchVoiceKey();
            mVoiceId = bean.getVoiceId();
            mVs = bean.getVs();
        }
        initConstant();
        // Resolves mVoicePanel and ends with dismissLoading, so the first showLoading comes only
        // from initData.
        initUI();
        EventBusUtils.register(this);
        updateUI();
        initData();
    }

    private void initConstant() {
        VOICE_TOAST_TEXT = mFragment.getResources().
                getString(R.string.search_voice_toast_text_normal);
        VOICE_TOAST_EMPTY = mFragment.getResources().
                getString(R.string.search_voice_toast_text_empty);
    }

    /**
     * 新的搜索内容
     *
     * @param bean SearchIntentBean
     */
    public void onNewIntent(SearchIntentBean bean) {
        // A null bean keeps the previous keys and mLastQuery unchanged, but the UI is still reset
        // and the same query is fetched again.
        if (bean != null) {
            // Saves the outgoing key so the next reportSearch sends it as lastQuery.
            mLastQuery = mSearchKey;
            mSearchKey = bean.getSearchKey();
            mSearchVoiceKey = bean.getSearchVoiceKey();
            mVoiceId = bean.getVoiceId();
            mVs = bean.getVs();
        }
        // Clears the input and shows the keyboard before updateUI decides the keyboard state for
        // the new keys.
        showDefaultUI();
        updateUI();
        initData();
    }

    /**
     * 显示默认界面：显示键盘并清空输入
     */
    public void showDefaultUI() {
        // Resets the panel to typing mode. It does nothing until initUI has set mVoicePanel.
        if (mVoicePanel != null) {
            mVoicePanel.showKeyboard(true);
            mVoicePanel.onClearBtnClick();
        }
    }

    private void initData() {
        // A request counts as empty only when both the typed key and the voice key are blank. In
        // that case the recommendation page becomes the visible content.
        if (StringUtils.equalsNull(mSearchKey)
                && StringUtils.equalsNull(mSearchVoiceKey)) {
            requestRecommendData(true);
        } else {
            // Results arrive in mSearchCallBack. The recommendation fetch below runs in parallel
            // with showData false, so it only fills the panel and mSugCount without switching the
            // view.
            SearchDataFetcher.get().searchResult(mSearchKey, mSearchVoiceKey,
                    mSearchCallBack);
            MGLog.i("[VOICE_KPI]", "request search result data");
            showLoading(false);
            // 前置拉取推荐数据
            requestRecommendData(false);
        }
    }

    private void initUI() {
        // The root view must contain this id, because updateUI and destroy use the panel without
        // checking it.
        mVoicePanel = mRootView.findViewById(R.id.search_voice_root);
        mVoicePanel.setResultListener(this);
        mVoicePanel.setActivity(mFragment.getActivity());
        dismissLoading();
    }

    private void updateUI() {
        // mVs comes from the intent. It is set to null by onSearchResult, so later typed searches
        // always turn the tips off.
        if (VOICE_SUPPORT_XUNFEI.equals(mVs)) {
            mVoicePanel.setVoiceTips(true);
        } else {
            mVoicePanel.setVoiceTips(false);
        }
        // 初始化当前键盘的状态；
        if (!StringUtils.equalsNull(mSearchVoiceKey)) {
            // A voice query hides the keyboard so the results take the screen. A typed or empty
            // query keeps the keyboard visible.
            mVoicePanel.showKeyboard(false);
        } else {
            mVoicePanel.showKeyboard(true);
        }
    }

    /**
     * Loads the recommendation data into the panel. showData decides whether the panel then
     * switches to its default view, on success and on failure alike.
     */
    private void requestRecommendData(final boolean showData) {
        SearchDataFetcher.get().getRecommend(new BaseSearchCallback<SearchDataBean>() {

            @Override
            public void onResultOk(SearchDataBean responseModel) {
                // 加载推荐数据
                if (mVoicePanel != null) {
                    // Recommendation data is handed to the panel even when it will not be shown,
                    // so it is ready if the user clears the query later.
                    mVoicePanel.setRecommendData(responseModel);
                    if (showData) {
                        mVoicePanel.showDefaultUI();
                    }
                }
                // 上报sug数据量
                if (responseModel.getDatas() != null) {
                    // Saved so that the next reportSearch sends it as the sug count. If datas is
                    // null, the previous count is kept.
                    mSugCount = responseModel.getDatas().size();
                }
            }

            @Override
            public void onResultFailure(ErrorObject errorObject, ServerErrorObject serverErrorObject) {
                // On failure the default view is still shown when requested, so the page does not
                // stay on loading.
                if (showData) {
                    mVoicePanel.showDefaultUI();
                }
            }

            @Override
            public String getTag() {
                return "mgtv-search-getRecommend";
            }
        });
    }

    /**
     * 显示loading view
     *
     * @param manual 是否是手动切换tab引发的loading显示
     */
    private void showLoading(boolean manual) {
        // manual is true only for tab switches (onSwitchTab) and false for fresh searches.
        if (mVoicePanel != null) {
            mVoicePanel.showLoading(manual);
        }

    }

    /**
     * 关闭loading view
     */
    private void dismissLoading() {
        if (mVoicePanel != null) {
            mVoicePanel.dismissLoading();
        }
    }

    /**
     * 获取搜素的内容
     *
     * @return String
     */
    private String getInputText() {
        // Falls back to an empty string so the report builders never receive null input from a
        // missing panel.
        return mVoicePanel != null ? mVoicePanel.getInputText() : "";
    }

    /**
     * 获取当前搜索的tab
     *
     * @return String
     */
    private String getTabName() {
        // Returns an empty string when there is no panel or no current tab. The result is used as
        // the tab field in the view and click reports.
        if (mVoicePanel != null) {
            TypeBean tab = mVoicePanel.getCurrentTab();
            return tab != null ? tab.getTypeName() : "";
        }
        return "";
    }

    /**
     * 点击的位置
     *
     * @return String
     */
    private String getClickFrom() {
        // Returns the panel's record of where the click came from, or an empty string without a
        // panel. reportSearchClick uses it as clickFrom.
        return mVoicePanel != null ? mVoicePanel.getClickFrom() : "";
    }

    /**
     * 请求搜索结果数据成功
     *
     * @param searchDataBean SearchDataBean
     */
    private void handleSearchDataSuccess(SearchDataBean searchDataBean) {
        // The reports come first, then the voice shortcut, then rendering. The single-result voice
        // jump returns before rendering, but its reports have already been sent.
        if (searchDataBean != null) {
            // Stored for every later view and click report until the next successful response
            // replaces it.
            mSearchId = searchDataBean.getSearchid();
            int collcnt;
            // For example, 12 items give stype "2" and collcnt "12", while null or empty datas
            // give stype "1" and collcnt "0".
            if (searchDataBean.getDatas() != null && searchDataBean.getDatas().size() > 0) {
                reportSearch(REPORT_STYPE_NORMAL_RESULT);
                collcnt = searchDataBean.getDatas().size();
            } else {
                reportSearch(REPORT_STYPE_EMPTY_RESULT);
                collcnt = 0;
            }
            // The page is fixed at "1", and trace id and version are sent empty.
            reportSearchView(String.valueOf(collcnt), "1", "", "");
        } else {
            // A null response is reported as zero results and as an empty result.
            reportSearchView("0", "1", "", "");
            reportSearch(REPORT_STYPE_EMPTY_RESULT);
        }

        // This branch applies only to voice queries whose response has no uniTypeId. Responses
        // filtered to one type skip the shortcut and just render.
        if (searchDataBean != null
                && searchDataBean.getDatas() != null
                && !StringUtils.equalsNull(mSearchVoiceKey)
                && StringUtils.equalsNull(searchDataBean.getUniTypeId())) {
            //语音搜索结果数量为1，直接跳转详情，不显示
            if (searchDataBean.getDatas().size() == 1) {
                // finish is true, so the search page closes after jumping to the single match.
                handleVoiceResultJump(searchDataBean.getDatas().get(0), true);
                return;
            }
            //语音搜索结果不为0
            if (searchDataBean.getDatas().size() > 0 && mVoicePanel != null) {
                // Only the mVs value "2" opens the voice dialog. Other voice sources just get the
                // tips turned off.
                if (VOICE_SUPPORT_XUNFEI.equals(mVs)) {
                    mVoicePanel.showSearchVoiceDialog();
                    mVoicePanel.setVoiceTips(true);
                } else {
                    mVoicePanel.setVoiceTips(false);
                }
                // 切tab不显示复聚焦
                if (!searchDataBean.isSwitchTab()) {
                    // Tab-switch responses keep the current focus, because mSwitchTabCallback
                    // marks them with setSwitchTab(true).
                    mVoicePanel.handleVoiceSearchUI();
                }
            }
        }
        if (mVoicePanel != null) {
            MGLog.i("[VOICE_KPI]", "load data to UI");
            // The result background colour is applied whether the response has data or is empty.
            mVoicePanel.setBackgroundColor(ContextProvider.getApplicationContext().getResources()
                    .getColor(R.color.search_result_bg));
            if (searchDataBean != null && searchDataBean.getDatas() != null
                    && searchDataBean.getDatas().size() > 0) {
                // An empty or null response shows the empty view instead of clearing the list.
                mVoicePanel.setData(searchDataBean);
            } else {
                mVoicePanel.showSearchEmptyView();
            }
        }
    }

    /**
     * Holds the back key's ACTION_DOWN result so that the matching ACTION_UP returns the same
     * value.
     */
    private boolean keyResult;

    /**
     * 键盘事件
     *
     * @param event KeyEvent
     * @return boolean
     */
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The panel can consume the back key, for example to close an inner state. Both the down
        // and the up events are then reported as handled, so the host does not close the page on
        // the up event.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (mVoicePanel != null) {
                    if (mVoicePanel.interruptBackKeyEvent()) {
                        keyResult = true;
                        return true;
                    }
                }
                // When nothing consumes the key, the flag is reset so a stale true from an earlier
                // press cannot swallow this up event.
                keyResult = false;
            } else if (event.getAction() == KeyEvent.ACTION_UP) {
                return keyResult;
            }
        }
        return false;
    }

    /**
     * 刷新历史搜索
     */
    public void refreshHistory() {
        if (mVoicePanel != null) {
            mVoicePanel.refreshHistory();
        }
    }

    /**
     * 保存历史记录
     */
    public void saveSearchHistory() {
        if (mVoicePanel != null) {
            mVoicePanel.saveHistory();
        }
    }

    @Override
    public void onSearchResult(String query, String vc) {
        // The typed path clears mVs, so voice tips and the vs report field drop. mVoiceId is not
        // cleared, but it is only sent when vc is non-blank.
        mLastQuery = mSearchKey;
        mSearchKey = query;
        mSearchVoiceKey = vc;
        mVs = null;
        // The response goes to the same callback as initData, so reporting, the voice shortcut and
        // rendering all apply again.
        SearchDataFetcher.get().searchResult(query, vc, mSearchCallBack);
        showLoading(false);
    }

    @Override
    public void onSwitchTab(TypeBean typeBean) {
        if (null != typeBean) {
            // A tab with no uniTypeId requests the unfiltered result. Otherwise the request is
            // narrowed to that type id. Both use mSwitchTabCallback.
            if (StringUtils.equalsNull(typeBean.getUniTypeId())) {
                SearchDataFetcher.get().searchResult(mSearchKey, mSearchVoiceKey,
                        mSwitchTabCallback);
            } else {
                SearchDataFetcher.get().searchResult(
                        mSearchKey, mSearchVoiceKey, typeBean.getUniTypeId(),
                        mSwitchTabCallback);
            }
        }
        // The manual loading state is shown even for a null tab, when no request was started.
        showLoading(true);
    }

    @Override
    public void onVoiceClick(ResultBean resultBean) {
        // A voice-item click does not finish the page, unlike the automatic single-result jump.
        handleVoiceResultJump(resultBean, false);
    }

    @Override
    public void onClickReport(int positon, ResultBean resultBean) {
        //数据上报
        if (resultBean != null) {
            // The position becomes the row and column in reportSearchClick. A null bean skips the
            // report.
            reportSearchClick(positon, resultBean.getReportData(), resultBean.getJumpKindValue());
        }
    }

    /**
     * Delivered on the main thread, so the panel can be touched directly. Only one tag is handled,
     * and other tags fall to the default case.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSearchEvent(SearchEventMessage message) {
        if (message != null) {
            String tag = message.getTag();
            switch (tag) {
            case "mgtv-search-getVoiceCommand":
                MGLog.i("[VOICE_KPI]", "get vocie command");
                // Voice commands are ignored while the fragment is in the background.
                if (mFragment != null && !mFragment.isBackGround()) {
                    if (message.getData() instanceof String) {
                        String paramsJson = (String) message.getData();
                        // The command arrives as a JSON string. A parse result of null, or a
                        // missing panel, is logged and nothing is executed.
                        SearchVoiceResultBean.SearchVoiceBean searchBean = VoiceUtils.getVocieBean(
                                paramsJson);
                        if (searchBean != null && mVoicePanel != null) {
                            mVoicePanel.dealVoiceCommand(searchBean);
                        } else {
                            MGLog.i("[VOICE_KPI]", "execute vocie command failed!!!");
                        }
                    } else {
                        MGLog.i("[VOICE_KPI]", "get vocie command failed message data error");
                    }
                }
                break;
            default:
                break;
            }
        }
    }

    /**
     * 如果语音搜索有结果，请求详情后跳转
     *
     * @param resultBean ResultBean
     * @param finish     跳转后是否结束当前页面
     */
    private void handleVoiceResultJump(final ResultBean resultBean, final boolean finish) {
        // Fetches details before jumping so the jump target can be refined. A null bean does
        // nothing.
        if (null != resultBean) {
            SearchDataFetcher.get().getDataDetails(resultBean.getDetailParam(),
                    true, new BaseSearchCallback<ResultDetailListBean>() {
                        @Override
                        public void onResultOk(ResultDetailListBean responseModel) {
                            List<DetailItemBean> detailItemBeanList = responseModel.getDataList();
                            String jumpKindValue = resultBean.getJumpKindValue();
                            String isFullPlay = DEFAULT_FULL_PLAY;
                            // Only the first detail item is checked. If the list is empty, the
                            // result's own jumpKindValue is used with full play "1".
                            if (detailItemBeanList != null && detailItemBeanList.size() > 0
                                    && detailItemBeanList.get(0) != null) {
                                DetailItemBean itemBean = detailItemBeanList.get(0);
                                // When play clip info exists, its isFullPlay always replaces the
                                // default. Its jumpKindValue replaces the result's only if it is
                                // non-blank. Without clip info, the item's own jumpKindValue is
                                // used if non-blank.
                                PlayCpClipsBean cpClipsBean
                                        = SearchJumper.getPlayCpInfo(itemBean.getPlayCpClips());
                                if (cpClipsBean != null) {
                                    isFullPlay = cpClipsBean.getIsFullPlay();
                                    if (!StringUtils.equalsNull(cpClipsBean.getJumpKindValue())) {
                                        jumpKindValue = cpClipsBean.getJumpKindValue();
                                    }
                                } else if (!StringUtils.equalsNull(itemBean.getJumpKindValue())) {
                                    jumpKindValue = itemBean.getJumpKindValue();
                                }
                                MGLog.i(TAG, "voice search jump detail jumpKindValue:" + jumpKindValue);
                            }
                            //语音搜索固定带上来源标识
                            Map<String, String> extraParams = new HashMap<>();
                            // A new map is built for each jump and carries the source id for voice
                            // jumps.
                            extraParams.put(JUMP_ACTION_SOURCE_ID, SEARCH_SOURCE_ID);
                            // finish comes from the caller: true for the single-result shortcut,
                            // false for panel clicks.
                            SearchJumper.handleJump(mFragment.getActivity(), extraParams,
                                    jumpKindValue, isFullPlay, finish);
                        }

                        // A failed detail request still jumps with the original jumpKindValue and
                        // full play, and always finishes the page, even for panel clicks.
                        @Override
                        public void onResultFailure(ErrorObject errorObject,
                                                    ServerErrorObject serverErrorObject) {
                            //详情请求失败不阻断播放，直接按结果跳转
                            SearchJumper.handleJump(mFragment.getActivity(), null,
                                    resultBean.getJumpKindValue(), DEFAULT_FULL_PLAY, true);
                        }

                        @Override
                        public String getTag() {
                            return "mgtv-search-getDataDetails";
                        }
                    });
        }
    }

    /**
     * 发送语音搜索结果状态
     *
     * @param searchDataBean SearchDataBean
     */
    private void sendVoiceResult(SearchDataBean searchDataBean) {
        // Tells the voice assistant the result state, but only while the fragment is in the
        // foreground. A null response, or one VoiceUtils cannot build, is sent as the empty status
        // with the empty toast.
        if (mFragment != null) {
            boolean flag = mFragment.isBackGround();
            boolean isSwitchTab = searchDataBean != null && searchDataBean.isSwitchTab();
            if (!flag) {
                SearchVoiceResultBean bean = VoiceUtils.buildSearchVoiceBeans(searchDataBean);
                if (bean != null) {
                    // Spoken broadcasts are skipped for tab-switch responses. The plain status
                    // below is sent in both cases.
                    if (!isSwitchTab) {
                        // 切tab不需要播报
                        VoiceUtils.sendVoiceStatusWithBroadcast(true, bean, VOICE_TOAST_TEXT);
                    }
                    VoiceUtils.sendVoiceStatus(true, bean);
                } else {
                    if (!isSwitchTab) {
                        VoiceUtils.sendVoiceStatusWithBroadcast(true, null, VOICE_TOAST_EMPTY);
                    }
                    VoiceUtils.sendVoiceStatus(true, null);
                }
            }
        }
    }

    /**
     * 查询上报
     *
     * @param stype 是否有返回结果
     */
    private void reportSearch(String stype) {
        // Sends the query report. Input, lastQuery, sug count and search id come from the shared
        // fields at the moment of the call.
        SearchReportParameter.Builder builder = new SearchReportParameter.Builder();
        builder.setInput(getInputText())
                .setLastQuery(mLastQuery)
                .setSugCount(String.valueOf(mSugCount))
                .setStype(stype)
                .setSearchId(mSearchId)
                .setVs(mVs);
        // When a voice key exists, it is sent as the query together with the voice id. Otherwise
        // the typed key is sent.
        if (!StringUtils.equalsNull(mSearchVoiceKey)) {
            //设置语音类型为2，设置voice ID
            builder.setSfrom(REPORT_STYPE_NORMAL_RESULT).setVoiceId(mVoiceId).setQuery(mSearchVoiceKey);
        } else {
            builder.setSfrom(REPORT_STYPE_EMPTY_RESULT).setQuery(mSearchKey);
        }
        SearchReporter.reportSearch(builder.build());
    }

    /**
     * 搜索结果展示上报
     *
     * @param collcnt 搜索结果数量
     * @param page    页索引
     * @param traceId trace索引
     * @param ver     版本号
     */
    private void reportSearchView(String collcnt,
                                  String page, String traceId, String ver) {
        // Builds the result-view report and sends it through the same SearchReporter.reportSearch
        // entry as the query report.
        SearchViewReportParameter.Builder builder = new SearchViewReportParameter.Builder();
        builder.setCollcnt(collcnt).setPage(page).setTraceid(traceId)
                .setVer(ver).setTab(getTabName()).setSearchId(mSearchId).setVs(mVs);

        if (!StringUtils.equalsNull(mSearchVoiceKey)) {
            // 校验不为空，设置入参
            builder.setSfrom(REPORT_STYPE_NORMAL_RESULT).setVoiceId(mVoiceId).setQuery(mSearchVoiceKey);
        } else {
            builder.setSfrom(REPORT_STYPE_EMPTY_RESULT).setQuery(mSearchKey);
        }
        SearchReporter.reportSearch(builder.build());
    }

    /**
     * 搜索结果点击上报
     *
     * @param position     点击位置信息；行、列
     * @param mData        上报辅助数据
     * @param jumpKindValue 播放跳转地址的json
     */
    private void reportSearchClick(int position,
                                   String mData, String jumpKindValue) {
        // Positions are zero-based and the report is one-based. For example, position 7 gives vpos
        // 7/5=1 and hpos 7%5=2, which is reported as row 2, column 3.
        int vpos = position / SPAN_COUNT;
        int hpos = position % SPAN_COUNT;
        SearchClickReportParameter.Builder builder = new SearchClickReportParameter.Builder();
        // The target app package is taken from the parsed jump value. An unparsable value gives an
        // empty aid.
        BurrowModel burrowModel = ServerBurrowTools.parseData(jumpKindValue);
        //获取跳转应用包名上报
        String jumpPackageName = burrowModel == null ? "" : burrowModel.getAppPkgName();
        //设置点击参数
        builder.setMdata(mData).setTab(getTabName()).setSearchId(mSearchId)
                .setVs(mVs).setClickFrom(getClickFrom()).setVpos(String.valueOf(vpos + 1))
                .setHpos(String.valueOf(hpos + 1)).setAid(jumpPackageName);
        if (!StringUtils.equalsNull(mSearchVoiceKey)) {
            builder.setSfrom(REPORT_STYPE_NORMAL_RESULT).setVoiceId(mVoiceId)
                    .setQuery(mSearchVoiceKey);
        } else {
            builder.setSfrom(REPORT_STYPE_EMPTY_RESULT).setQuery(mSearchKey);
        }
        SearchReporter.reportSearch(builder.build());
    }

    /**
     * 销毁：注销事件并释放图片资源
     */
    public void destroy() {
        // Unregisters first so no voice event reaches the panel while it is being torn down.
        EventBusUtils.unregister(this);
        ImageLoader.get().pauseRequest(mFragment);
        ImageLoader.get().clear(mFragment.getContext(), mRootView);
        mVoicePanel.destroyLogic();
    }

    /**
     * 获取列表数据
     *
     * @return SearchDataBean
     */
    public SearchDataBean getSearchData() {
        // Returns the panel's current list only when it holds at least one item. Otherwise it
        // returns null, including when there is no panel.
        if (mVoicePanel != null) {
            SearchDataBean searchDataBean = mVoicePanel.getDataList();
            if (searchDataBean != null && searchDataBean.getDatas() != null
                    && searchDataBean.getDatas().size() > 0) {
                return searchDataBean;
            }
        }
        return null;
    }

    /**
     * Handles fresh searches from initData, onSearchResult and the retry listeners. On success the
     * voice status is sent before handleSearchDataSuccess runs, because that method may jump away.
     */
    private BaseSearchCallback<SearchDataBean> mSearchCallBack = new BaseSearchCallback<SearchDataBean>() {

        @Override
        public void onResultOk(SearchDataBean searchDataBean) {
            dismissLoading();
            if (!StringUtils.equalsNull(mSearchVoiceKey)) {
                sendVoiceResult(searchDataBean);
            }
            handleSearchDataSuccess(searchDataBean);
        }

        @Override
        public void onResultFailure(final ErrorObject errorObject, ServerErrorObject serverErrorObject) {
            // A failed voice search is reported to the assistant as an empty result before the
            // error UI appears.
            if (!StringUtils.equalsNull(mSearchVoiceKey)) {
                sendVoiceResult(null);
            }
            // The route check runs off the main thread. The chosen UI method then posts back to
            // the UI thread.
            ThreadUtils.startRunInSingleThread(new Runnable() {

                @Override
                public void run() {
                    if (NetWorkUtils.isRouteAvailable()) {
                        showSearchFailUI(errorObject);
                    } else {
                        showNetErrorUI(errorObject);
                    }
                }
            });
        }

        @Override
        public String getTag() {
            return "mgtv-search-search";
        }
    };

    private void showSearchFailUI(final ErrorObject errorObject) {
        // Posted to the UI thread because it is called from the background runnable in the failure
        // callbacks.
        HandlerUtils.getUiThreadHandler().post(new Runnable() {
            @Override
            public void run() {
                dismissLoading();
                if (mVoicePanel != null) {
                    mVoicePanel.showSearchFailView(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Retry reuses the request parameters kept in the error object and
                            // sends the result to mSearchCallBack. Without them, the click does
                            // nothing.
                            if (errorObject != null && errorObject.getRequestParam() != null) {
                                SearchDataFetcher.get().searchResult(errorObject.getRequestParam(), mSearchCallBack);
                            }
                        }
                    });
                }
            }
        });
    }

    private void showNetErrorUI(final ErrorObject errorObject) {
        HandlerUtils.getUiThreadHandler().post(new Runnable() {
            @Override
            public void run() {
                dismissLoading();
                if (mVoicePanel != null) {
                    mVoicePanel.showNetErrorView(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // This is the same retry as the search-failure view. It is chosen only
                            // when NetWorkUtils reports no available route.
                            if (errorObject != null && errorObject.getRequestParam() != null) {
                                SearchDataFetcher.get().searchResult(errorObject.getRequestParam(), mSearchCallBack);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Differs from mSearchCallBack only in marking success responses as tab switches.
     */
    private BaseSearchCallback<SearchDataBean> mSwitchTabCallback = new BaseSearchCallback<SearchDataBean>() {

        @Override
        public void onResultOk(SearchDataBean searchDataBean) {
            dismissLoading();
            // This flag stops handleSearchDataSuccess from refocusing the panel and stops
            // sendVoiceResult from speaking.
            searchDataBean.setSwitchTab(true);
            if (!StringUtils.equalsNull(mSearchVoiceKey)) {
                sendVoiceResult(searchDataBean);
            }
            handleSearchDataSuccess(searchDataBean);
        }

        @Override
        public void onResultFailure(final ErrorObject errorObject, ServerErrorObject serverErrorObject) {
            if (!StringUtils.equalsNull(mSearchVoiceKey)) {
                sendVoiceResult(null);
            }
            ThreadUtils.startRunInSingleThread(new Runnable() {

                @Override
                public void run() {
                    if (NetWorkUtils.isRouteAvailable()) {
                        showSearchFailUI(errorObject);
                    } else {
                        showNetErrorUI(errorObject);
                    }
                }
            });
        }

        @Override
        public String getTag() {
            return "mgtv-search-search";
        }
    };
}
