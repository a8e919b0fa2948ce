/*
 * Shows the program aggregation page opened by a deep-link URI. onCreate parses the URI into a
 * LabelInfoBean and a source code cpn, binds the views, then builds the presenters and requests
 * the first page. Presenter callbacks drive the loading and retry view, append modules to
 * moduleList and fill the detail switcher. Selection listeners send exposure reports, load item
 * details and ask for the next row page or module page when DataLoadPolicy says focus is near the
 * end, while clicks jump and report.
 */
package com.cyvenor.program;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.cyvenor.program.core.DesktopJumpUtils;
import com.cyvenor.program.core.DetailInfoHelper;
import com.cyvenor.program.core.ItemDataBindHandler;
import com.cyvenor.program.core.ItemHeadDataBindHandler;
import com.cyvenor.program.core.ModuleItemLayoutAdapter;
import com.cyvenor.program.core.bean.DetailBean;
import com.cyvenor.program.core.bean.ItemBean;
import com.cyvenor.program.core.bean.LabelInfoBean;
import com.cyvenor.program.core.bean.ModuleBean;
import com.cyvenor.program.core.bean.PageDataBean;
import com.cyvenor.program.core.bean.PageInfo;
import com.cyvenor.program.core.callback.IDetailView;
import com.cyvenor.program.core.callback.ILoadView;
import com.cyvenor.program.core.callback.IPageView;
import com.cyvenor.program.core.callback.IRowCallback;
import com.cyvenor.program.core.policy.DataLoadPolicy;
import com.cyvenor.program.core.presenter.DetailInfoPresenter;
import com.cyvenor.program.core.presenter.ModulePresenter;
import com.cyvenor.program.core.presenter.PagePresenter;
import com.cyvenor.program.core.utils.DataReportUtils;
import com.cyvenor.program.core.utils.DataUtils;
import com.cyvenor.program.core.utils.ModuleExposureReportHelper;
import com.cyvenor.tv.base.core.FontTypeUtils;
import com.cyvenor.tv.base.core.HandlerUtils;
import com.cyvenor.tv.base.core.activity.manager.BaseActivity;
import com.cyvenor.tv.base.core.log.MGLog;
import com.cyvenor.tv.lib.jumper.common.OSJumper;
import com.cyvenor.tv.sdk.desktop.view.DataDetailView;
import com.cyvenor.tv.sdk.desktop.view.LoadingAndRetryView;
import com.cyvenor.tv.sdk.desktop.widget.VerticalRecyclerView;
import com.cyvenor.tv.sdk.reporter.http.parameter.ExposureEventParameter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 节目聚合页
 */
public class ProgramActivity extends BaseActivity implements ILoadView, IPageView, IRowCallback, IDetailView {

    private TextView mPageNameView;
    private VerticalRecyclerView mVerticalRecyclerView;
    private ViewSwitcher mViewSwitch;

    private ModulePresenter mModulePresenter;
    private PagePresenter mPagePresenter;
    private DetailInfoPresenter mDetailPresenter;

    private DetailInfoHelper mDetailHelper;

    private LoadingAndRetryView mLoadAndRetryView;

    /**
     * Set only by a successful first page load; onLoadMoreModuleData and onRowSelectedListener
     * dereference it and depend on that load having happened.
     */
    private PageDataBean mPageData;

    private LabelInfoBean labInfo;

    private Map<String, String> mExtraParams;

    private ModuleExposureReportHelper helper;
    /**
     * Holds checkModule's result, given to the recycler by addData; later module pages are
     * appended to this same list instance.
     */
    private List<ModuleBean> moduleList;
    /**
     * Adds the cpid from labInfo, or empty when it is null, and the cpn source code to each module
     * exposure event the helper builds.
     */
    private ModuleExposureReportHelper.ReportDataJoinListener listener = new ModuleExposureReportHelper.ReportDataJoinListener() {
        @Override
        public void addExtraParamForExposure(ExposureEventParameter.Builder builder, ModuleBean rowData) {
            builder.cpid(labInfo != null ? labInfo.getCpId() : "").cpn(cpn);
        }
    };

    private static final String TAG = "ProgramActivity";
    /**
     * "GS" for album links, "GT" for label links, null when the URI matches neither prefix or is
     * missing.
     */
    private String cpn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_program_layout);
        // parserIntent must run before initLogic, which copies cpn into mExtraParams and reads
        // labInfo, and initView must run before initLogic, which hands mViewSwitch to
        // DetailInfoHelper.
        parserIntent();
        initView();
        initLogic();
    }

    private void parserIntent() {
        Intent intent = getIntent();
        // A launch with no URI closes the page, leaving labInfo and cpn null.
        Uri uri = intent.getData();
        if (uri == null) {
            finish();
            return;
        }

        // The album prefix is tested first because it itself starts with the label prefix;
        // swapping the branches would tag album links as "GT".
        if (uri.toString().startsWith(Constant.ALBUM_URI)) {
            /**区分功能来源，专辑页来源*/
            cpn = "GS";
        } else if (uri.toString().startsWith(Constant.LABEL_URI)) {
            /**区分功能来源，主页来源*/
            cpn = "GT";
        }


        // Parsing runs even when neither prefix matched, in which case cpn stays null.
        labInfo = LabelInfoBean.parserUri(uri);
        if (null == labInfo) {
            // finish() only schedules closing, so onCreate still runs initView and initLogic;
            // fetchInternetData and the reporting code check labInfo for null.
            finish();
        }
    }

    private void initLogic() {
        mModulePresenter = new ModulePresenter(this);
        mPagePresenter = new PagePresenter(mModulePresenter, this, this);
        mDetailPresenter = new DetailInfoPresenter(this);

        mDetailHelper = new DetailInfoHelper(mDetailPresenter, mViewSwitch);
        // Capacity 2 fits the two fixed keys; this map goes unchanged with every click jump.
        mExtraParams = new HashMap<>(2);
        mExtraParams.put(Constant.ASID_NAME, Constant.ASID_VALUE);
        mExtraParams.put(Constant.PAGE_ID_NAME, cpn);

        fetchInternetData();
    }

    /**
     * Also called by the retry button, which reissues the request with the same assemble params.
     */
    private void fetchInternetData() {
        // 解析失败时页面已在关闭
        if (labInfo == null) {
            return;
        }
        String param = labInfo.getAssembleParams();
        mPagePresenter.fetchPageData(param);
    }


    private void initView() {
        mPageNameView = findViewById(R.id.page_name);
        mPageNameView.setTypeface(FontTypeUtils.getFontBoldFace());

        mLoadAndRetryView = findViewById(R.id.loading_view);
        mViewSwitch = findViewById(R.id.detail_view);
        mVerticalRecyclerView = findViewById(R.id.recycler_view);
        mViewSwitch.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                return new DataDetailView(mViewSwitch.getContext());
            }
        });

        mLoadAndRetryView.setOnRetryClickListener(mOnRetryClickListener);
        mVerticalRecyclerView.setOnItemDataBindHandler(new ItemDataBindHandler());
        mVerticalRecyclerView.setNeedFoldAni(false);
        mVerticalRecyclerView.setLayoutAdapter(new ModuleItemLayoutAdapter());
        mVerticalRecyclerView.setOnItemSelectedListener(mOnItemSelectedListener);
        mVerticalRecyclerView.setOnItemClickedListener(mOnItemClickListener);
        mVerticalRecyclerView.setOnRowHeadDataBindHandler(new ItemHeadDataBindHandler());
        mVerticalRecyclerView.setRowHeadLayoutResource(R.layout.ott_program_prj_row_head);
        helper = new ModuleExposureReportHelper(HandlerUtils.getUiThreadHandler(), mVerticalRecyclerView, listener);
    }

    @Override
    public void onShowLoading() {
        if (mLoadAndRetryView.getVisibility() != View.VISIBLE) {
            mLoadAndRetryView.setVisibility(View.VISIBLE);
        }
        mLoadAndRetryView.showLoading();
    }

    @Override
    public void onDismissLoading() {
        mLoadAndRetryView.dismiss();
        if (mLoadAndRetryView.getVisibility() != View.GONE) {
            mLoadAndRetryView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onShowRetry() {
        if (mLoadAndRetryView.getVisibility() != View.VISIBLE) {
            mLoadAndRetryView.setVisibility(View.VISIBLE);
        }
        mLoadAndRetryView.showRetry();
    }


    private LoadingAndRetryView.OnRetryClickListener mOnRetryClickListener = new LoadingAndRetryView.OnRetryClickListener() {
        @Override
        public void onPositiveClick(View view) {
            // Switches to the loading state at once, then refetches the first page.
            mLoadAndRetryView.showLoading();
            fetchInternetData();
        }

        @Override
        public void onNegativeClick(View view) {
            // The negative button opens the system network settings instead of retrying.
            OSJumper.gotoSystemNetworkSettingPage(view.getContext());
        }
    };

    @Override
    public void onLoadPageInfoSuccess(PageDataBean pageDataModel) {
        // Results arriving after finish or without a module list are dropped, leaving mPageData as
        // it was.
        if (isFinishing() || pageDataModel == null || pageDataModel.getModules() == null) {
            return;
        }
        mPageData = pageDataModel;
        // The page object keeps its raw module list while moduleList holds the filtered copy shown
        // by the recycler.
        moduleList = DataUtils.checkModule(pageDataModel.getModules());
        mPageNameView.setText(pageDataModel.getVideoChannelTitle());
        mVerticalRecyclerView.addData(moduleList);
    }

    @Override
    public void onLoadMoreModuleData(PageDataBean pageDataModel) {
        if (isFinishing() || pageDataModel == null || pageDataModel.getModules() == null) {
            return;
        }
        // Keeps the newest page info so the hasNextPage check in onRowSelectedListener reflects
        // the latest module page; the raw modules are appended to the page data as well.
        mPageData.setPageInfo(pageDataModel.getPageInfo());
        mPageData.getModules().addAll(pageDataModel.getModules());

        List<ModuleBean> moduleBeans = DataUtils.checkModule(pageDataModel.getModules());
        // The old size is read before addAll so it marks the first new position: with 6 rows shown
        // and 4 new modules passing checkModule, positions 6 to 9 are reported as inserted.
        int starPos = moduleList.size();
        int size = moduleBeans.size();
        moduleList.addAll(moduleBeans);
        mVerticalRecyclerView.getAdapter().notifyItemRangeInserted(starPos, size);
        mVerticalRecyclerView.invalidateItemDecorations();
    }

    @Override
    public void onLoadPageInfoFailure() {
        MGLog.i(TAG, "--->>>onLoadPageInfoFailure");
    }

    @Override
    public void onLoadMoreSuccess(ModuleBean data) {
        // A row's next page arrives as an updated ModuleBean, and the recycler refreshes that
        // row's list.
        mVerticalRecyclerView.updateRowListData(data);
    }

    @Override
    public void onLoadMoreFailure() {
        MGLog.i(TAG, "--->>>onLoadMoreFailure");
    }

    @Override
    public void onLoadDetailInfoSuccess(DetailBean detailDataBean) {
        mDetailHelper.showDetailInfo(detailDataBean);
    }

    @Override
    public void onLoadDetailInfoFailure() {
        MGLog.i(TAG, "--->>>onLoadDetailInfoFailure");
    }

    private VerticalRecyclerView.OnItemClickListener<ItemBean> mOnItemClickListener = new VerticalRecyclerView.OnItemClickListener<ItemBean>() {
        @Override
        public void onItemClickListener(View itemView, ItemBean itemDataBean, int rowPositon) {
            if (null == itemDataBean) {
                MGLog.i(TAG, "handleOnClick,itemDataBean is empty");
                return;
            }
            String jumpType = itemDataBean.getJumpKindValue();
            // The jump gets the item's jump kind plus mExtraParams, then the click is reported
            // with the full module list and cpn.
            DesktopJumpUtils.handleJump(ProgramActivity.this, jumpType, mExtraParams);
            DataReportUtils.reportClick(moduleList, itemDataBean, cpn);
        }
    };

    private VerticalRecyclerView.OnItemSelectedListener<ModuleBean> mOnItemSelectedListener = new VerticalRecyclerView.OnItemSelectedListener<ModuleBean>() {

        @Override
        public void onItemSelectedListener(ModuleBean rowData, int columnPosition, int columnSize) {
            // Every column move sends a horizontal exposure report and loads the detail for the
            // focused item of that row.
            helper.horizontalExposureReport(true);
            // columnPosition indexes the row's video list directly, so it must lie within
            // getVideoList().
            mDetailHelper.loadDetail(rowData.getVideoList().get(columnPosition), rowData.getModuleType());

            // The row pages only when DataLoadPolicy sees focus near the row's end and the row's
            // PageInfo has hasNextPage equal to 1; any other value, or null page info, stops
            // paging.
            if (DataLoadPolicy.isNeedLoadMoreItem(columnPosition, columnSize)) {
                PageInfo pageInfo = rowData.getPageInfo();
                if (pageInfo != null && pageInfo.getHasNextPage() == Constant.HAS_MORE_DATA) {
                    mModulePresenter.loadMoreData(rowData);
                }
            }
        }

        @Override
        public void onRowSelectedListener(int rowPositon, int rowSize) {
            helper.verticalExposureReport(true);

            // Here the page-level hasNextPage is checked before DataLoadPolicy, using the page
            // info that onLoadMoreModuleData refreshes after each appended page.
            PageInfo pageInfo = mPageData.getPageInfo();
            if (pageInfo != null && pageInfo.getHasNextPage() == Constant.HAS_MORE_DATA) {
                if (DataLoadPolicy.isNeedLoadMoreModule(rowPositon, rowSize)) {
                    mPagePresenter.loadMoreModule();
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // All three presenters exist even when the page closed on a bad URI, because initLogic
        // runs regardless of finish().
        mModulePresenter.destroyLogic();
        mPagePresenter.destroyLogic();
        mDetailPresenter.destroyLogic();
    }

    @Override
    protected void reportPV(long duration, boolean isFirstResume) {
        // cpid falls back to empty when labInfo is null; the first resume reports duration 0 and
        // later resumes the duration passed in.
        String labInfoCpid = labInfo != null ? labInfo.getCpId() : "";
        if (isFirstResume) {
            DataReportUtils.reportPv(0, labInfoCpid, cpn);
        } else {
            // function page,view report page name is cpn
            DataReportUtils.reportPv(duration, labInfoCpid, cpn);
        }
    }
}
