/*
 * Drives a TV search panel with an on-screen keyboard, a horizontal row of category tabs and a
 * five-column result grid. Key presses reach setInputText, which either asks the ResultListener
 * for a search or rebuilds the default history and recommend page; results return through setData,
 * which refills the tabs and grid and clears the loading flag. Border listeners on the three lists
 * route focus between them, collapsing or restoring the keyboard, and showKeyboard runs an
 * animator that slides the results up and fades the keyboard. Voice commands act on the same
 * result list. onFinishInflate binds every view, so the public methods assume it has already run.
 */
package com.cyvenor.tv.search.view.result;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewCompat;
import android.text.SpannableString;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvenor.lib.tv.imageloader.ImageLoader;
import com.cyvenor.tv.adapter.config.api.ServerSideConfigs;
import com.cyvenor.tv.base.core.FontTypeUtils;
import com.cyvenor.tv.base.core.HandlerUtils;
import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.base.core.animation.AnimatorHelper;
import com.cyvenor.tv.base.core.log.MGLog;
import com.cyvenor.tv.lib.baseview.PxScaleCalculator;
import com.cyvenor.tv.lib.baseview.ScaleRelativeLayout;
import com.cyvenor.tv.sdk.desktop.view.LoadingAndRetryView;
import com.cyvenor.tv.sdk.recyclerview.GridSpacingItemDecoration;
import com.cyvenor.tv.sdk.recyclerview.IBorderListener;
import com.cyvenor.tv.sdk.recyclerview.SpacesItemDecoration;
import com.cyvenor.tv.sdk.recyclerview.TvGridLayoutManager;
import com.cyvenor.tv.sdk.recyclerview.TvLinearLayoutManager;
import com.cyvenor.tv.sdk.recyclerview.TvRecyclerAdapter;
import com.cyvenor.tv.sdk.search.bean.result.ResultBean;
import com.cyvenor.tv.sdk.search.bean.result.SearchDataBean;
import com.cyvenor.tv.sdk.search.bean.result.TypeBean;
import com.cyvenor.tv.search.R;
import com.cyvenor.tv.search.SearchMainActivity;
import com.cyvenor.tv.search.data.SearchVoiceResultBean;
import com.cyvenor.tv.search.utils.SearchCacheUtils;
import com.cyvenor.tv.search.utils.SearchJumper;
import com.cyvenor.tv.search.utils.VoiceUtils;
import com.cyvenor.tv.search.view.CenterAlignImageSpan;
import com.cyvenor.tv.search.view.ErrorStatusViewHandler;
import com.cyvenor.tv.search.view.SearchFullStatusView;
import com.cyvenor.tv.search.view.SearchHalfStatusView;
import com.cyvenor.tv.search.view.SearchVoiceTipDialog;
import com.cyvenor.tv.search.view.VoiceKeyBoardRecyclerView;
import com.cyvenor.tv.search.view.input.CursorView;

import java.util.ArrayList;
import java.util.List;

public class SearchVoicePanel extends ScaleRelativeLayout implements SearchVoiceKeyBoardAdapter.OnKeyBoardListener,
        SearchVoiceRecyclerView.IBackPressedListener {
    /**
     * Column count of the result grid, shared by its layout manager and its spacing decoration so
     * the gaps line up with the columns.
     */
    private static final int VOICE_RESULT_SPAN = 5;

    /**
     * Column count of the on-screen keyboard grid.
     */
    private static final int KEYBOARD_SPAN = 13;
    /**
     * Static strings and sizes are filled by initConstants on every inflate, so every panel
     * instance shares the values from the most recent inflate.
     */
    private static String mLastToastStr;
    private static String mHistoryStr;
    private static String mRecommendStr;
    private static String mVoiceTipStr;
    private static String mTopVoiceTipStr;
    private static int mKeyboardDecoration;
    private static SpannableString mTopTipsSpan;

    private ResultListener mResultListener;

    private TvGridLayoutManager mLayoutManager; // 搜索结果布局管理器
    private SearchVoiceAdapter mAdapter; // 搜索结果适配器
    private SearchVoiceRecyclerView mRecyclerView; // 搜索结果View

    private VoiceKeyBoardRecyclerView mKeyBoardRecyclerView; // 键盘View
    private SearchVoiceKeyBoardAdapter mKeyBoardAdapter; // 键盘适配器
    private TvGridLayoutManager mKeyBoardLayoutManager;
    private SearchVoiceRecyclerView mTabRecyclerView; // 分类pivot View
    private ResultTabAdapter mTabAdapter; // 分类pivot 适配器
    private TvLinearLayoutManager mTabLayoutManager;

    private SearchFullStatusView mFullStatusView; // 键盘收起状态 - 搜索异常状态布局
    private SearchHalfStatusView mHalfStatusView; // 键盘展开状态 - 搜索结果区域异常状态布局
    private SearchVoiceTipDialog mVoiceTipDialog; // 语音提示弹框
    private LoadingAndRetryView mLoadingView; // 搜索结果加载中动画

    private CursorView mCursor; // 键盘输入框光标动画
    private TextView mInputView;
    private TextView mTopInputView; // 键盘收起时顶部显示的输入文字

    private View mEditLine;
    private TextView mTopTipsView; // 顶部提示文字
    private TextView mInputHintText;
    private ErrorStatusViewHandler mStatusViewHandler;
    /**
     * Copy of the rows last passed to setData; dealVoiceCommand indexes into it, so it must match
     * what the grid shows.
     */
    private List<ResultBean> mTotalDataList = new ArrayList<>();
    private List<ResultBean> mRecommendList = new ArrayList<>();
    private List<ResultBean> mHistoryList = new ArrayList<>();
    /**
     * Local pseudo-tabs; switchTab compares tabs against these with equals to decide whether data
     * can be served without a search.
     */
    private TypeBean mHistoryTab = new TypeBean();
    private TypeBean mRecommendTab = new TypeBean();
    private List<TypeBean> mTabList = new ArrayList<>();
    /**
     * Index into mTabList of the tab whose data is shown; setData resets it to 0 for a fresh
     * search and switchTab moves it.
     */
    private int mCurrentTab;
    /**
     * Starts true, so the first showKeyboard(true) does nothing and the first showKeyboard(false)
     * does run the collapse animation.
     */
    private boolean isKeyBoardShow = true;
    private Activity mActivity;
    private SearchDataBean mOriginData;
    private String mInputText;
    private String mLastQuery;
    private int mLastKeyPosition;
    private boolean mShowVoiceTip;
    private boolean isLoading = false; // 是否正在加载搜索结果

    /**
     * Scaled pixel sizes derived from dimension resources through PxScaleCalculator, width values
     * with scaleWidth and height values with scaleHeight.
     */
    private static int mTabWidth;
    private static int mInputLimitWidth;
    /**
     * Character index in the top tips string that is replaced by the back-key icon.
     */
    private static final int mImageSpanInsertPosition = 8;

    private static int mItemSpace;
    private static int mItemStartOffset;
    private static int mItemEndOffset;
    private static final String UNITYPE_ID_HISTORY = "history";
    private static final String UNITYPE_ID_RECOMMEND = "recommend";

    private static int mTopInputMarginLeft;
    private static int mTopInputMarginLeftFar;

    private static int mTopTipsDrawableWidth;
    private static int mTopTipsDrawableHeight;

    private static int mTabTranslateY; // 标签栏y轴偏移
    private static int mLoadingTranslateY; // loading 动画y轴偏移
    private static final String CLICK_FROM_HISTORY = "history";
    private static final String CLICK_FROM_HOT = "hot";
    private static final String CLICK_FROM_SEARCH = "search";
    /**
     * Rows jumped per voice "page" step; more rows fit when the keyboard is collapsed, so the step
     * doubles then.
     */
    private static final int PAGE_COUNT_KEYBOARD_SHOW = 10;
    private static final int PAGE_COUNT_KEYBOARD_HIDE = 20;

    /**
     * Top tip alternation period and fade-in time in milliseconds; the tab values debounce tab
     * focus changes before switching data.
     */
    private static final int TOP_TIP_SWITCH_DELAY = 15000;
    private static final int TOP_TIP_SWITCH_DURATION = 1000;
    private static final int TAB_SWITCH_DELAY = 350;
    private static final int TAB_SWITCH_DURATION = 350;

    /**
     * Callbacks to the host: voice-triggered playback, search requests with an optional type,
     * click reporting, and tab switches that need server data.
     */
    public interface ResultListener {
        void onVoiceClick(ResultBean resultBean);

        void onSearchResult(String keyword, String type);

        void onClickReport(int index, ResultBean resultBean);

        void onSwitchTab(TypeBean typeBean);
    }

    public SearchVoicePanel(Context context) {
        super(context);
    }

    public SearchVoicePanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchVoicePanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Must run before the init methods, because they read the static sizes set here (tab width,
     * keyboard spacing, item scroll offsets). It also loads the cached search history into memory.
     */
    private void initConstants() {
        Resources resources = getResources();
        PxScaleCalculator cal = PxScaleCalculator.getInstance();
        mTabWidth = cal.scaleWidth(resources.getDimensionPixelSize(R.dimen.search_voice_tab_width));
        mInputLimitWidth = cal
                .scaleWidth(resources.getDimensionPixelSize(R.dimen.search_edit_line_width));
        mKeyboardDecoration = cal
                .scaleHeight(resources.getDimensionPixelSize(R.dimen.search_voice_keyboard_item_decoration));
        mTabTranslateY = cal
                .scaleHeight(resources.getDimensionPixelSize(R.dimen.search_result_tab_translate_y));
        mLoadingTranslateY = cal
                .scaleHeight(resources.getDimensionPixelSize(R.dimen.search_voice_loading_view_translation_y));
        mItemStartOffset = cal
                .scaleHeight(resources.getDimensionPixelSize(R.dimen.search_voice_item_scroll_start_offset));
        mItemEndOffset = cal
                .scaleHeight(resources.getDimensionPixelSize(R.dimen.search_voice_item_scroll_end_offset));

        mTopInputMarginLeft = cal.scaleWidth(resources.getDimensionPixelSize(R.dimen.search_top_key_margin_left));
        mTopInputMarginLeftFar = cal
                .scaleWidth(resources.getDimensionPixelSize(R.dimen.search_top_key_margin_left_far));
        mTopTipsDrawableWidth = cal
                .scaleWidth(resources.getDimensionPixelSize(R.dimen.search_voice_tip_image_span_width));
        mItemSpace = cal.scaleHeight(resources.getDimensionPixelSize(R.dimen.search_voice_item_space));
        mTopTipsDrawableHeight = cal
                .scaleHeight(resources.getDimensionPixelSize(R.dimen.search_voice_tip_image_span_height));

        mLastToastStr = resources.getString(R.string.search_last_page);
        mHistoryStr = resources.getString(R.string.search_suggestion_history_title);
        mRecommendStr = resources.getString(R.string.search_recommend_title);
        mVoiceTipStr = resources.getString(R.string.search_voice_toast_text_normal);
        mTopVoiceTipStr = resources.getString(R.string.search_top_voice_tips);
        String tipStr = resources.getString(R.string.search_top_tips);
        mTopTipsSpan = new SpannableString(tipStr);

        // The icon span covers one character at position 8, so it is only set when the string has
        // at least nine characters; a shorter string is shown without the icon.
        Drawable drawable = getResources().getDrawable(R.mipmap.search_back_key_tips);
        drawable.setBounds(0, 0, mTopTipsDrawableWidth, mTopTipsDrawableHeight);
        if (mTopTipsSpan.length() > mImageSpanInsertPosition) {
            CenterAlignImageSpan imageSpan = new CenterAlignImageSpan(drawable);
            mTopTipsSpan.setSpan(imageSpan, mImageSpanInsertPosition, mImageSpanInsertPosition + 1, 1);
        }

        // History now comes from the cache; later in-memory changes from clicks only reach the
        // cache through saveHistory.
        mHistoryList = SearchCacheUtils.getSearchHistoryList();
        mHistoryTab.setTypeName(mHistoryStr);
        mHistoryTab.setUniTypeId(UNITYPE_ID_HISTORY);
        mRecommendTab.setTypeName(mRecommendStr);
        mRecommendTab.setUniTypeId(UNITYPE_ID_RECOMMEND);
    }

    /**
     * Order matters: constants first, then the keyboard, tab and result lists, then the status
     * views and the top tips, which use the span built in initConstants.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initConstants();
        initKeyBoardView();
        initTabRecyclerView();
        initVoiceRecyclerView();

        mStatusViewHandler = new ErrorStatusViewHandler(getContext());
        mHalfStatusView = (SearchHalfStatusView) findViewById(R.id.search_half_status_view);
        mLoadingView = (LoadingAndRetryView) findViewById(R.id.search_loading_view);
        mFullStatusView = new SearchFullStatusView(getContext(), this);
        mVoiceTipDialog = new SearchVoiceTipDialog(getContext());
        initTopTips();
    }

    private void initTopTips() {
        mTopTipsView = (TextView) findViewById(R.id.search_top_tips);
        mTopInputView = (TextView) findViewById(R.id.search_top_key);
        mTopTipsView.setTypeface(FontTypeUtils.getFontLightFace());
        mTopInputView.setTypeface(FontTypeUtils.getFontLightFace());

        // The top input text sits closer to the left edge when hosted directly by
        // SearchMainActivity and further in under any other context.
        ViewGroup.MarginLayoutParams params = (MarginLayoutParams) mTopInputView.getLayoutParams();
        if (getContext() instanceof SearchMainActivity) {
            params.leftMargin = mTopInputMarginLeft;
        } else {
            params.leftMargin = mTopInputMarginLeftFar;
        }
        // requestLayout is skipped while this view is in a layout pass, since the new margin will
        // then be picked up by that pass.
        if (!ViewCompat.isInLayout(this)) {
            mTopInputView.requestLayout();
        }
        mTopTipsView.setText(mTopTipsSpan);
    }

    private void initTabRecyclerView() {
        mTabRecyclerView = (SearchVoiceRecyclerView) findViewById(R.id.search_voice_tab_view);
        // 水平方向
        mTabLayoutManager = new TvLinearLayoutManager(getContext(), 0, false);
        // Focus offsets for the tab row are 0 and one tab width, which keeps the focused tab about
        // a tab width away from the trailing edge.
        mTabLayoutManager.setSelectedItemOffset(0, mTabWidth);
        mTabRecyclerView.setLayoutManager(mTabLayoutManager);
        mTabRecyclerView.setBorderListener(mTabBorderListener);
        mTabRecyclerView.setBackPressedListener(this);

        mTabAdapter = new ResultTabAdapter(getContext(), null);
        // Each focus change cancels any pending switch and schedules a new one 350 ms later, so
        // quickly scrolling across several tabs only loads the tab where focus settles.
        mTabAdapter.setItemFocusedChangeListener(new TvRecyclerAdapter.ItemFocusedChangeListener() {
            @Override
            public void onItemFocused(int position) {
                HandlerUtils.getUiThreadHandler().removeCallbacks(mSwitchTabTask);
                HandlerUtils.getUiThreadHandler().postDelayed(mSwitchTabTask, TAB_SWITCH_DELAY);
            }
        });
        mTabRecyclerView.setAdapter(mTabAdapter);
    }

    /**
     * Reads the tab adapter's nearest focus position at run time rather than the position passed
     * to the focus callback, so it switches to where focus is after the delay.
     */
    private Runnable mSwitchTabTask = new Runnable() {
        @Override
        public void run() {
            if (mTabAdapter != null) {
                switchTab(mTabAdapter.getNearestFocusPosition());
            }
        }
    };

    private void initKeyBoardView() {
        mKeyBoardRecyclerView = (VoiceKeyBoardRecyclerView) findViewById(
                R.id.search_voice_keyboard_recycler_view);
        mCursor = (CursorView) findViewById(R.id.search_voice_input_cursor);
        mInputHintText = (TextView) findViewById(R.id.search_edit_hint);
        mCursor.setHintTextView(mInputHintText);
        mEditLine = findViewById(R.id.search_edit_line);
        mInputView = (TextView) findViewById(R.id.search_voice_input_text);
        mInputView.addTextChangedListener(mCursor);
        Typeface lightFontFace = FontTypeUtils.getFontLightFace();
        mInputView.setTypeface(lightFontFace);
        mInputHintText.setTypeface(lightFontFace);

        // Keyboard grid of 13 columns with uniform spacing; its border listener decides what
        // happens when focus leaves it.
        mKeyBoardLayoutManager = new TvGridLayoutManager(getContext(), KEYBOARD_SPAN);
        mKeyBoardRecyclerView.setLayoutManager(mKeyBoardLayoutManager);
        mKeyBoardAdapter = new SearchVoiceKeyBoardAdapter(getContext());
        mKeyBoardAdapter.setOnKeyBoardListener(this);
        mKeyBoardRecyclerView.setAdapter(mKeyBoardAdapter);
        mKeyBoardRecyclerView.setPauseWhenScroll(false);
        mKeyBoardRecyclerView.addItemDecoration(new SpacesItemDecoration(mKeyboardDecoration));
        mKeyBoardRecyclerView.setBorderListener(mKeyBoardBorderListener);
    }

    /**
     * Builds the result grid; item changes are not animated, and focus offsets keep the selected
     * card between the start and end scroll offsets.
     */
    private void initVoiceRecyclerView() {
        mRecyclerView = (SearchVoiceRecyclerView) findViewById(R.id.search_voice_recycler_view);
        mLayoutManager = new TvGridLayoutManager(getContext(), VOICE_RESULT_SPAN);
        mLayoutManager.setSelectedItemOffset(mItemStartOffset, mItemEndOffset);
        mLayoutManager.setItemPrefetchEnabled(true);
        mRecyclerView.setItemAnimator(null);

        mRecyclerView.setBackPressedListener(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setBorderListener(mBorderListener);
        mRecyclerView.addItemDecoration(
                new GridSpacingItemDecoration(VOICE_RESULT_SPAN, mItemSpace, false));
        mAdapter = new SearchVoiceAdapter(getContext());
        // Click path: jump to the result's target, record it at the head of the in-memory history,
        // then report the click with its position even if the bean at that position is null.
        mAdapter.setOnItemClickListener(new SearchVoiceAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View itemView, SearchVoiceAdapter.ViewHolder holder, int position) {
                if (mAdapter.getDataList() != null) {
                    ResultBean resultBean = mAdapter.getDataList().get(position);
                    if (resultBean != null) {
                        SearchJumper.handleJump((Activity) getContext(), null,
                                resultBean.getJumpKindValue(), null, false);
                        updateHistory(resultBean);
                    }
                    if (mResultListener != null) {
                        mResultListener.onClickReport(position, resultBean);
                    }
                }
            }
        });
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Receives search requests, tab switches and click reports; with no listener set, typed text
     * does not start a search.
     */
    public void setResultListener(ResultListener listener) {
        mResultListener = listener;
    }

    public void setActivity(Activity activity) {
        mActivity = activity;
    }

    /**
     * Central entry for all displayed data: fresh search results, local history or recommend
     * pages, and tab switch results. It copies the rows, refreshes tabs, resets the grid to the
     * top, shows the lists, re-enables keyboard focus and dismisses status views.
     */
    public void setData(SearchDataBean data) {
        // Replaced before the null check, so even a null argument empties the list voice commands
        // index into, while the grid keeps its old rows.
        mTotalDataList = new ArrayList<>();
        if (data != null) {
            resumeImageLoad();
            mOriginData = data;
            if (data.getDatas() != null) {
                mTotalDataList.addAll(data.getDatas());
            }

            // An empty or missing type list leaves the current tabs untouched rather than clearing
            // them.
            if (data.getTypeList() != null && data.getTypeList().size() > 0) {
                mTabList.clear();
                mTabList.addAll(data.getTypeList());
                mTabAdapter.updateData(mTabList);
            }
            // Grid focus memory and scroll go back to the first item so page voice commands and
            // the tab border move start from row one.
            mAdapter.setLastFocusPos(0);
            mAdapter.setDataList(mTotalDataList);
            if (mLayoutManager != null) {
                mLayoutManager.scrollToPosition(0);
            }

            mRecyclerView.setVisibility(View.VISIBLE);
            mTabRecyclerView.setVisibility(View.VISIBLE);
            mKeyBoardRecyclerView.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
            // No type id means a fresh search: the tab row resets to the first tab. A type id, as
            // the locally built history and recommend pages carry, keeps the tab row at its
            // nearest focused tab instead.
            if (StringUtils.equalsNull(data.getUniTypeId())) {
                mTabAdapter.setNearestFocusPosition(0);
                mCurrentTab = 0;
                // With the keyboard collapsed, a fresh search (not a tab switch) moves focus
                // straight to the first result.
                if (!data.isSwitchTab() && !isKeyBoardShow) {
                    mLayoutManager.setPosition(0, mRecyclerView);
                }
            } else {
                mTabLayoutManager.setPosition(mTabAdapter.getNearestFocusPosition(), mTabRecyclerView);
            }
            if (mHalfStatusView != null) {
                mHalfStatusView.dismiss();
            }
            if (mFullStatusView != null && mFullStatusView.isShowing()) {
                mFullStatusView.dismiss();
            }
            // Clears the flag set by setInputText or switchTab, which lets the keyboard and tab
            // border listeners move focus again.
            isLoading = false;
        }
    }

    public SearchDataBean getDataList() {
        return mOriginData;
    }

    /**
     * Replaces the recommend rows used by showDefaultUI and the recommend tab; a null argument
     * keeps the previous rows.
     */
    public void setRecommendData(SearchDataBean recommendData) {
        if (recommendData != null) {
            mRecommendList.clear();
            mRecommendList.addAll(recommendData.getDatas());
        }
    }

    /**
     * Shows the voice tip dialog once per app version: only when the current version name is
     * non-empty and differs from the cached one, which is then saved so the dialog is not shown
     * again for it.
     */
    public void showSearchVoiceDialog() {
        String cacheVerName = SearchCacheUtils.getVersionName();
        String curVerName = ServerSideConfigs.getAppVerName();
        if (!StringUtils.equalsNull(curVerName) && !curVerName.equals(cacheVerName)) {
            mVoiceTipDialog.show();
            SearchCacheUtils.saveVersionName(curVerName);
        }
    }

    public void showKeyboard(boolean showKeyBoard) {
        // Acts only on a real change of state, so repeated calls do not restart the animation or
        // the tip timer.
        if (isKeyBoardShow != showKeyBoard) {
            if (showKeyBoard) {
                mTopInputView.setVisibility(GONE);
                mCursor.setVisibility(VISIBLE);

                mTopTipsView.setVisibility(INVISIBLE);
                // The rotating top tips only run while the keyboard is collapsed, so the timer is
                // cancelled when it comes back.
                HandlerUtils.getUiThreadHandler().removeCallbacks(mSwitchTopTipsTask);
                isKeyBoardShow = true;
                mTranslateY.executeAnimatorOut();
            } else {
                mCursor.setVisibility(GONE);
                mTopInputView.setVisibility(VISIBLE);

                mTopTipsView.setVisibility(VISIBLE);
                // Tip rotation starts only when voice tips are enabled via setVoiceTips; the first
                // switch happens 15 s after collapsing.
                if (mShowVoiceTip) {
                    HandlerUtils.getUiThreadHandler().removeCallbacks(mSwitchTopTipsTask);
                    HandlerUtils.getUiThreadHandler().postDelayed(mSwitchTopTipsTask, TOP_TIP_SWITCH_DELAY);
                }
                isKeyBoardShow = false;
                mTranslateY.executeAnimatorIn();
            }
        }
    }

    /**
     * True exactly when onBackPressed would consume the key: keyboard collapsed and no full-screen
     * status view showing.
     */
    public boolean interruptBackKeyEvent() {
        return !isKeyBoardShow && !mFullStatusView.isShowing();
    }

    /**
     * Hides the grid and shows the loading animation; the tab row stays visible only when a tab
     * switch is loading.
     */
    public void showLoading(boolean showTab) {
        if (!showTab) {
            mTabRecyclerView.setVisibility(GONE);
        } else {
            mTabRecyclerView.setVisibility(VISIBLE);
        }
        mRecyclerView.setVisibility(GONE);
        mLoadingView.showLoading();
    }

    public void dismissLoading() {
        isLoading = false;
        mRecyclerView.setVisibility(VISIBLE);
        mLoadingView.dismiss();
    }

    /**
     * With the keyboard collapsed the error covers the panel and keyboard keys are made
     * unfocusable, which setData undoes; with it shown, the error fills only the result area and
     * the tabs are hidden.
     */
    public void showNetErrorView(OnClickListener retryListener) {
        if (!isKeyBoardShow) {
            // The status bar flag depends on the activity passed to setActivity, not on the view's
            // context.
            boolean hasStatusBar = mActivity != null && mActivity instanceof SearchMainActivity;
            mStatusViewHandler.showNetErrorFullView(mFullStatusView, retryListener, hasStatusBar);
            mKeyBoardRecyclerView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        } else {
            mStatusViewHandler.showNetErrorHalfView(mHalfStatusView, retryListener);
            mTabRecyclerView.setVisibility(GONE);
        }
        mRecyclerView.setVisibility(GONE);
    }

    /**
     * Same layout choice as the network error, but here the tab row is hidden in both keyboard
     * states.
     */
    public void showSearchFailView(OnClickListener refreshListener) {
        if (!isKeyBoardShow) {
            boolean hasStatusBar = mActivity != null && mActivity instanceof SearchMainActivity;
            mStatusViewHandler.showSearchFailFullView(mFullStatusView, refreshListener, hasStatusBar);
            mKeyBoardRecyclerView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        } else {
            mStatusViewHandler.showSearchFailHalfView(mHalfStatusView, refreshListener);
        }
        mTabRecyclerView.setVisibility(GONE);
        mRecyclerView.setVisibility(GONE);
    }

    /**
     * Hides the tabs only while the keyboard is shown; in the collapsed state the tabs stay so
     * focus can still reach them.
     */
    public void showSearchEmptyView() {
        if (isKeyBoardShow) {
            mTabRecyclerView.setVisibility(GONE);
        }
        mRecyclerView.setVisibility(GONE);
        mTopTipsView.setVisibility(GONE);
        mStatusViewHandler.showSearchEmptyView(mHalfStatusView);
    }

    /**
     * Builds the page shown with no input: history first with a recommend tab after it when
     * recommendations exist, recommendations alone when there is no history, or an empty page when
     * both are empty. It also tells the voice layer which items are on screen.
     */
    public void showDefaultUI() {
        SearchDataBean dataBean = new SearchDataBean();
        List<TypeBean> typeBeans = new ArrayList<>();
        if (mHistoryList.size() > 0) {
            dataBean.setDatas(mHistoryList);
            typeBeans.add(mHistoryTab);
            if (mRecommendList.size() > 0) {
                typeBeans.add(mRecommendTab);
            }
        } else if (mRecommendList.size() > 0) {
            dataBean.setDatas(mRecommendList);
            typeBeans.add(mRecommendTab);
        }
        // The bean has no type id, so setData treats it as a fresh search and resets the tab row
        // to the first tab.
        dataBean.setTypeList(typeBeans);
        setData(dataBean);
        // An empty page sends a null voice result so voice commands are not offered items that are
        // not shown.
        if (dataBean.getDatas() != null && dataBean.getDatas().size() > 0) {
            SearchVoiceResultBean voiceBeans = VoiceUtils.buildSearchVoiceBeans(dataBean);
            VoiceUtils.sendVoiceStatus(true, voiceBeans);
        } else {
            VoiceUtils.sendVoiceStatus(true, null);
        }
    }

    /**
     * Ignores a repeat of the current tab and negative indexes. History and recommend tabs are
     * served from memory through setData; any other tab is handed to the listener, and isLoading
     * stays true until its data arrives.
     */
    private void switchTab(int index) {
        if (mCurrentTab != index && index >= 0) {
            if (mTabList.size() > index && index >= 0) {
                isLoading = true;
                mCurrentTab = index;
                TypeBean typeBean = mTabList.get(index);
                if (typeBean != null) {
                    // The local data beans carry a type id and the switch flag, so setData keeps
                    // tab focus and does not jump to the first result.
                    if (mHistoryTab.equals(typeBean)) {
                        SearchDataBean dataBean = new SearchDataBean();
                        dataBean.setUniTypeId(UNITYPE_ID_HISTORY);
                        dataBean.setDatas(mHistoryList);
                        dataBean.setSwitchTab(true);
                        setData(dataBean);
                    } else if (mRecommendTab.equals(typeBean)) {
                        SearchDataBean dataBean = new SearchDataBean();
                        dataBean.setUniTypeId(UNITYPE_ID_RECOMMEND);
                        dataBean.setDatas(mRecommendList);
                        dataBean.setSwitchTab(true);
                        setData(dataBean);
                    } else {
                        if (mResultListener != null) {
                            mResultListener.onSwitchTab(mTabList.get(index));
                        }
                    }
                }
            }
        }
    }

    /**
     * Moves a clicked result to the head of the history. Example: [A, B, C, D, E] and clicking C
     * gives [C, A, B, D, E]; clicking new item F gives six entries, and retainAll keeps those
     * equal to one of the first five, dropping E.
     */
    private void updateHistory(ResultBean history) {
        if (history != null) {
            if (mHistoryList.contains(history)) {
                mHistoryList.remove(history);
            }
            mHistoryList.add(0, history);
            if (mHistoryList.size() > 5) {
                mHistoryList.retainAll(mHistoryList.subList(0, 5));
            }
        }
    }

    /**
     * Replaces the in-memory history with the cached list, discarding clicks not yet saved.
     */
    public void refreshHistory() {
        mHistoryList = SearchCacheUtils.getSearchHistoryList();
    }

    /**
     * Trims to the first five entries the same way as updateHistory before writing the list to the
     * cache.
     */
    public void saveHistory() {
        if (mHistoryList != null) {
            if (mHistoryList.size() > 5) {
                mHistoryList
                        .retainAll(mHistoryList.subList(0, 5));
            }
            SearchCacheUtils.saveHistoryList(mHistoryList);
        }
    }

    /**
     * Voice mode shows the plain voice tip text; otherwise the span with the back-key icon is
     * shown. It also decides whether showKeyboard(false) starts tip rotation.
     */
    public void setVoiceTips(boolean showVoiceTip) {
        mShowVoiceTip = showVoiceTip;
        if (showVoiceTip) {
            mTopTipsView.setText(mTopVoiceTipStr);
        } else {
            mTopTipsView.setText(mTopTipsSpan);
        }
    }

    public String getInputText() {
        return mInputText;
    }

    /**
     * Returns null when the index is outside the current tab list, for example after the tabs were
     * cleared.
     */
    public TypeBean getCurrentTab() {
        return mCurrentTab >= 0 && mCurrentTab < mTabList.size() ? mTabList.get(mCurrentTab) : null;
    }

    /**
     * Collapses the keyboard and empties the input without calling setInputText, so no search or
     * default page is triggered; the top line shows the voice prompt instead.
     */
    public void handleVoiceSearchUI() {
        showKeyboard(false);
        mInputText = null;
        mInputView.setText(null);
        mTopInputView.setText(mVoiceTipStr);
    }

    /**
     * Maps the current tab's type id to a click source: history, hot for recommend, search for any
     * other tab, or null with no current tab.
     */
    public String getClickFrom() {
        TypeBean bean = getCurrentTab();
        String clickFrom;
        if (bean == null) {
            clickFrom = null;
        } else {
            String uniTypeId = bean.getUniTypeId();
            if (UNITYPE_ID_HISTORY.equals(uniTypeId)) {
                clickFrom = CLICK_FROM_HISTORY;
            } else if (UNITYPE_ID_RECOMMEND.equals(uniTypeId)) {
                clickFrom = CLICK_FROM_HOT;
            } else {
                clickFrom = CLICK_FROM_SEARCH;
            }
        }
        return clickFrom;
    }

    private int getPageSize() {
        return isKeyBoardShow ? PAGE_COUNT_KEYBOARD_SHOW : PAGE_COUNT_KEYBOARD_HIDE;
    }

    /**
     * Moves by whole pages from the last focused card. Example with the keyboard shown (10 per
     * page), focus at 3 and 20 rows: index 1 gives 13; index 2 gives 23, past the end, so focus
     * goes to 19 and the last-page toast shows; index -1 gives -7, so focus goes to 0.
     */
    private void scrollPage(int index) {
        int finalPos = mAdapter.getLastFocusPos() + getPageSize() * index;
        if (finalPos >= 0 && finalPos < mAdapter.getDataList().size()) {
            mLayoutManager.setPosition(finalPos, mRecyclerView);
        } else if (index > 0) {
            mLayoutManager.setPosition(mAdapter.getDataList().size() - 1, mRecyclerView);
            Toast.makeText(getContext(), mLastToastStr, Toast.LENGTH_LONG).show();
        } else if (index < 0) {
            mLayoutManager.setPosition(0, mRecyclerView);
        }
    }

    /**
     * Runs one voice command. "exit" calls the activity's back handling but still falls through to
     * logging. The index addresses mTotalDataList for click and pick, counts pages for page, and
     * is a tab index for switchTab.
     */
    public void dealVoiceCommand(SearchVoiceResultBean.SearchVoiceBean searchVoiceBean) {
        if (searchVoiceBean != null) {
            String action = searchVoiceBean.getAction();
            int line = searchVoiceBean.getLine();
            int index = searchVoiceBean.getIndex();
            // exit command
            if (action.equals("exit")) {
                if (getContext() instanceof SearchMainActivity) {
                    ((SearchMainActivity) getContext()).onBackPressed();
                }
            }
            MGLog.i("[VOICE_KPI]",
                    "dealVoiceCommand action : " + action + ", line = " + line + ", index = " + index
                            + ", name = " + searchVoiceBean.getName());

            // Commands other than exit need rows, so an empty list stops here after logging.
            if (mTotalDataList == null || mTotalDataList.size() <= 0) {
                MGLog.e("[VOICE_KPI]", "dealVoiceCommand error : mTotalDataList is null!");
                return;
            }
            // Click hands the row to the listener for playback and reporting; unlike a remote
            // click it does not jump here or record history.
            if (action.equals("click")) {
                ResultBean resultBean = mTotalDataList.get(index);
                if (mResultListener != null) {
                    mResultListener.onVoiceClick(resultBean);
                    mResultListener.onClickReport(index, resultBean);
                }
                MGLog.i("[VOICE_KPI]", "execute play command !!!");
            } else if (action.equals("pick")) {
                mLayoutManager.setPosition(index, mRecyclerView);
                MGLog.i("[VOICE_KPI]", "execute pick command !!!");
            } else if (action.equals("page")) {
                scrollPage(index);
                MGLog.i("[VOICE_KPI]", "execute scroll page command !!!");
            } else if (action.equals("switchTab")) {
                switchTab(index);
                // The tab row is moved to the spoken tab even when switchTab ignored it as the
                // current tab.
                mTabLayoutManager.setPosition(index, mTabRecyclerView);
                MGLog.i("[VOICE_KPI]", "execute switch tab command !!!");
            }
        }
    }

    /**
     * Cancels both pending UI-thread tasks so neither runs against this panel after its host is
     * torn down.
     */
    public void destroyLogic() {
        HandlerUtils.getUiThreadHandler().removeCallbacks(mSwitchTabTask);
        HandlerUtils.getUiThreadHandler().removeCallbacks(mSwitchTopTipsTask);
    }

    // 搜索结果 y轴渐入，渐出动画
    private AnimatorHelper mTranslateY = AnimatorHelper.newInstance(new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            // Fraction runs 0 to 1 as the keyboard collapses. Example: with mTabTranslateY 100 px
            // and fraction 0.5, tabs and grid sit 50 px up and the keyboard, input, hint and edit
            // line are at half opacity; at 1 the keyboard parts are fully transparent.
            float fraction = animation.getAnimatedFraction();
            mTabRecyclerView.setTranslationY(-fraction * mTabTranslateY);
            mRecyclerView.setTranslationY(-fraction * mTabTranslateY);
            mLoadingView.setTranslationY(-fraction * mLoadingTranslateY);

            mInputView.setAlpha(1 - fraction);
            mEditLine.setAlpha(1 - fraction);
            mInputHintText.setAlpha(1 - fraction);
            mKeyBoardRecyclerView.setAlpha(1 - fraction);
        }
    });

    /**
     * Every edge of the result grid resumes image loading; only the top edge also moves focus, to
     * the tab row.
     */
    IBorderListener mBorderListener = new IBorderListener() {
        @Override
        public boolean onLeftBorder() {
            resumeImageLoad();
            return true;
        }

        @Override
        public boolean onTopBorder() {
            resumeImageLoad();
            // A long press held at the top edge returns true without moving focus to the tabs.
            if (mRecyclerView != null && mRecyclerView.isLongPress()) {
                return true;
            }
            if (mTabAdapter != null && mTabLayoutManager != null && mTabRecyclerView != null) {
                mTabLayoutManager.setPosition(mTabAdapter.getNearestFocusPosition(), mTabRecyclerView);
                return true;
            }
            return false;
        }

        @Override
        public boolean onRightBorder() {
            resumeImageLoad();
            return true;
        }

        @Override
        public boolean onBottomBorder() {
            resumeImageLoad();
            return true;
        }
    };

    /**
     * Left and right edges of the keyboard return true without moving anything; the top returns
     * false; the bottom may hand focus to the tabs.
     */
    private IBorderListener mKeyBoardBorderListener = new IBorderListener() {
        @Override
        public boolean onLeftBorder() {
            return true;
        }

        @Override
        public boolean onTopBorder() {
            return false;
        }

        @Override
        public boolean onRightBorder() {
            return true;
        }

        @Override
        public boolean onBottomBorder() {
            // While a search or tab load is pending, focus is held on the keyboard.
            if (isLoading) {
                return true;
            }
            // Focus leaves the keyboard only when results exist and the tab row is visible. The
            // collapse is posted to run after this callback returns, not while the key event is
            // still being handled.
            if (mAdapter.getDataList() != null && mAdapter.getDataList().size() > 0
                    && mTabRecyclerView.getVisibility() != GONE) {
                if (mTabAdapter != null && mTabLayoutManager != null && mTabRecyclerView != null) {
                    mTabLayoutManager.setPosition(mTabAdapter.getNearestFocusPosition(), mTabRecyclerView);
                    post(new Runnable() {
                        @Override
                        public void run() {
                            showKeyboard(false);
                        }
                    });
                    return true;
                }
            }
            return false;
        }
    };

    /**
     * Tab row edges: up returns to the keyboard, down goes to the last focused result, left and
     * right return true without moving anything.
     */
    private IBorderListener mTabBorderListener = new IBorderListener() {
        @Override
        public boolean onLeftBorder() {
            return true;
        }

        @Override
        public boolean onTopBorder() {
            // Both vertical edges hold focus in the tab row while data is loading.
            if (isLoading) {
                return true;
            }
            if (!isKeyBoardShow) {
                showKeyboard(true);
            }
            // Re-expands the keyboard if needed and restores its last focused key; the tab adapter
            // is told focus left the row and its nearest item is redrawn.
            if (mKeyBoardAdapter != null && mKeyBoardRecyclerView != null && mKeyBoardLayoutManager != null) {
                mKeyBoardLayoutManager.setPosition(mKeyBoardAdapter.getLastFocusPos(), mKeyBoardRecyclerView);
                mTabAdapter.onFocusBorder();
                mTabAdapter.notifyItemChanged(mTabAdapter.getNearestFocusPosition());
                return true;
            }
            return false;
        }

        @Override
        public boolean onRightBorder() {
            return true;
        }

        // Moves into the grid at the card focused last, which setData resets to 0 for new data.
        @Override
        public boolean onBottomBorder() {
            if (isLoading) {
                return true;
            }
            if (mLayoutManager != null && mAdapter != null && mRecyclerView != null) {
                mTabAdapter.onFocusBorder();
                mTabAdapter.notifyItemChanged(mTabAdapter.getNearestFocusPosition());
                mLayoutManager.setPosition(mAdapter.getLastFocusPos(), mRecyclerView);
                return true;
            }
            return false;
        }
    };

    /**
     * Alternates the top line between the voice prompt and the icon span every 15 s, fading in
     * over 1 s each time. It reschedules itself and stops only through showKeyboard(true) or
     * destroyLogic.
     */
    private Runnable mSwitchTopTipsTask = new Runnable() {
        @Override
        public void run() {
            if (mTopTipsView != null) {
                mTopTipsView.setAlpha(0);
                mTopTipsView.animate().alpha(1).setDuration(TOP_TIP_SWITCH_DURATION).start();
                // Compares the shown text to the voice prompt to decide which text comes next.
                if (mTopTipsView.getText() != null && mTopVoiceTipStr
                        .equals(mTopTipsView.getText().toString())) {
                    mTopTipsView.setText(mTopTipsSpan);
                } else {
                    mTopTipsView.setText(mTopVoiceTipStr);
                }
                HandlerUtils.getUiThreadHandler().removeCallbacks(mSwitchTopTipsTask);
                HandlerUtils.getUiThreadHandler().postDelayed(mSwitchTopTipsTask, TOP_TIP_SWITCH_DELAY);
            }
        }
    };

    /**
     * Resumes image requests for this context only if they were paused.
     */
    private void resumeImageLoad() {
        if (ImageLoader.get().isPaused(getContext())) {
            ImageLoader.get().resumeRequest(getContext());
        }
    }

    /**
     * Rejects a key when the new text would be wider than the edit line. Example: with a 600 px
     * limit, text measuring 590 px plus a character taking it to 615 px is ignored and no search
     * runs.
     */
    @Override
    public void onNewChar(String character) {
        String oldKey = mInputView.getText().toString();
        String newInput = oldKey + character;
        TextPaint textPaint = mInputView.getPaint();
        if (!StringUtils.equalsNull(newInput) && textPaint != null
                && textPaint.measureText(newInput) > mInputLimitWidth) {
            return;
        }
        setInputText(newInput);
    }

    /**
     * Does nothing when the input is already empty. The default page is built inside setInputText
     * from the in-memory history, and only afterwards is the history reloaded from the cache.
     */
    @Override
    public void onClearBtnClick() {
        if (!StringUtils.equalsNull(mInputText)) {
            setInputText(null);
            refreshHistory();
        }
    }

    /**
     * Removes the last character of the shown text and searches again with the shorter text.
     */
    @Override
    public void onDeleteBtnClick() {
        if (!StringUtils.equalsNull(mInputText)) {
            String oldKeyword = mInputView.getText().toString();
            String newKeyword = "";
            if (!StringUtils.isStringEmpty(oldKeyword)) {
                newKeyword = oldKeyword.substring(0, oldKeyword.length() - 1);
            }
            setInputText(newKeyword);
        }
    }

    /**
     * Single path for input changes: updates both input views, then shows the default page for
     * empty input after clearing grid rows and tabs, or requests a search.
     */
    private void setInputText(String inputText) {
        mInputText = inputText;
        mInputView.setText(inputText);
        mTopInputView.setText(inputText);
        if (StringUtils.equalsNull(inputText)) {
            mAdapter.setDataList(new ArrayList<ResultBean>());
            mTabAdapter.updateData(null);
            showDefaultUI();
        } else {
            // isLoading is set only when a listener exists to answer, so the panel does not lock
            // focus waiting for results nobody will send.
            if (mResultListener != null) {
                isLoading = true;
                mResultListener.onSearchResult(inputText, null);
            }
        }
    }

    /**
     * Back while the keyboard is collapsed and no full status view is showing re-expands the
     * keyboard and refocuses its last key; otherwise it returns false so the caller handles back.
     */
    @Override
    public boolean onBackPressed() {
        if (isKeyBoardShow || mFullStatusView.isShowing()) {
            return false;
        }
        showKeyboard(true);
        mTabAdapter.onFocusBorder();
        mTabAdapter.notifyItemChanged(mTabAdapter.getNearestFocusPosition());
        mKeyBoardLayoutManager.setPosition(mKeyBoardAdapter.getLastFocusPos(), mKeyBoardRecyclerView);
        return true;
    }
}
