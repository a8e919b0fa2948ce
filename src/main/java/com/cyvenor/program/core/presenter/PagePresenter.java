/*
 * Loads a page of modules in two stages and delivers it to the view. fetchPageData stores the page
 * parameter, shows loading and requests the first page; loadMoreModule asks for the next page
 * using the PageInfo of the last stored bean. loadData refuses overlapping requests through a
 * running bit in mPrivateFlag. On success a background thread sends a secondary query through the
 * ModulePresenter for each module of data type "1", then waits on mLock until the shared counter
 * falls back to zero. Only then does it store the bean and post callbacks to the UI thread, where
 * a first-load bit picks between onLoadPageInfoSuccess and onLoadMoreModuleData.
 */
package com.cyvenor.program.core.presenter;

import com.cyvenor.program.core.bean.ModuleBean;
import com.cyvenor.program.core.bean.PageDataBean;
import com.cyvenor.program.core.bean.PageInfo;
import com.cyvenor.program.core.callback.ILoadView;
import com.cyvenor.program.core.callback.IPageView;
import com.cyvenor.program.core.network.PageDataParams;
import com.cyvenor.program.core.network.PageDataRequest;
import com.cyvenor.program.core.network.TaskCallbackWrapper;
import com.cyvenor.tv.base.core.HandlerUtils;
import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.base.core.ThreadUtils;
import com.cyvenor.tv.base.network.ErrorObject;
import com.cyvenor.tv.base.network.ResultObject;
import com.cyvenor.tv.lib.network.wapper.MgtvParameterWrapper;
import com.cyvenor.tv.lib.network.wapper.MgtvRequestWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * 1.页面组件的获取分为两步：第一步通过后台获取一页数据；第二步对于该页数据的模块进行二次查询，将模块数据补充完整
 * <p>1-1.调用<code>fetchPageData</code>方法获取首页的第一页数据
 * <p>2.开始二次更新模块数据
 * <p>2-1.由于页面的部分数据是与后台不同步的，需要获取每个组件数据的完整数据
 * <p>2-2.组件数据完全获取完成以后通知给view层
 *
 */
public class PagePresenter extends BasePresenter {

    /**
     * Monitor that guards count; doTraverseFetchModuleData waits on it and countDownLockCount
     * notifies it.
     */
    private final Object mLock = new Object();
    /**
     * Page size used for the first request made by fetchPageData.
     */
    public static final int DEFAULT_PAGE_SIZE = 10;
    /**
     * 首次加载
     */
    private static final int FLAG_FIRST_LOAD = 0x01;
    /**
     * 请求中
     */
    private static final int FLAG_REQUEST_RUNNING = FLAG_FIRST_LOAD << 0x04;

    private IPageView mPageCallback;
    private ILoadView mLoadingCallback;
    private ModulePresenter mModuleLogicPresenter;
    private PageDataBean mPageData;

    /**
     * Number of secondary module queries still in flight: raised before each fetchModuleData call
     * and lowered in both of its callbacks.
     */
    private volatile int count = 0;

    /**
     * Kept so that later loadMoreModule requests reuse the same page parameter.
     */
    private String mPageParams;

    /**
     * Bit set: 0x01 marks first load and is cleared on the UI thread after the first success is
     * delivered; 0x10 (0x01 << 4) marks a request in flight.
     */
    private int mPrivateFlag = FLAG_FIRST_LOAD;

    public PagePresenter(ModulePresenter logicPresenter, IPageView iPageView, ILoadView iLoadingView) {
        this.mModuleLogicPresenter = logicPresenter;
        this.mPageCallback = iPageView;
        this.mLoadingCallback = iLoadingView;
    }

    /**
     * The parameter is stored even when empty, but only a non-empty one shows loading and requests
     * page 1 with size 10 and next index 0.
     */
    public void fetchPageData(String pageParam) {
        this.mPageParams = pageParam;
        if (!StringUtils.equalsNull(pageParam)) {
            if (mLoadingCallback != null) {
                mLoadingCallback.onShowLoading();
            }
            loadData(DEFAULT_PAGE_SIZE, 1, 0);
        }
    }

    /**
     * 加载更多模块数据
     */
    public void loadMoreModule() {
        // Paging happens only when the server reported hasNextPage == 1, so nothing is loaded
        // before a first successful page; size and indexes come from that page's PageInfo.
        if (mPageData != null && mPageData.getPageInfo() != null && mPageData.getPageInfo().getHasNextPage() == 1) {
            PageInfo pageInfo = mPageData.getPageInfo();
            loadData(pageInfo.getPageSize(), pageInfo.getPageIndex(), pageInfo.getNextIndex());
        }
    }

    /**
     * 加载页面数据
     *
     * @param pageSize  一页的加载的大小
     * @param pageIndex 页码
     * @param nextIndex 下一页的页码
     */
    public void loadData(int pageSize, int pageIndex, int nextIndex) {

        // A call made while another request is in flight is dropped; every success and failure
        // path clears the bit, so the next call after completion goes ahead.
        if (isRequestRunning()) {
            return;
        }

        mPrivateFlag |= FLAG_REQUEST_RUNNING;

        MgtvParameterWrapper param = new PageDataParams(mPageParams, pageSize, pageIndex, nextIndex);
        MgtvRequestWrapper<PageDataBean> request = new PageDataRequest(new TaskCallbackWrapper<PageDataBean>() {
            @Override
            public void onSuccess(ResultObject<PageDataBean> resultObject) {
                if (mHasDestroy || "0".equals(resultObject.getErrno())) {
                    final PageDataBean pageDataBean = resultObject.getResult();
                    // Module traversal blocks while waiting for secondary queries, so it runs on a
                    // worker thread instead of the request callback.
                    ThreadUtils.startRunInThread(new Runnable() {
                        @Override
                        public void run() {
                            boolean hasModules = doTraverseFetchModuleData(pageDataBean);
                            if (hasModules) {
                                // Only beans with at least one module replace mPageData, so
                                // loadMoreModule keeps paging from the last non-empty page.
                                mPageData = pageDataBean;
                            }
                            //去掉请求flag
                            mPrivateFlag = mPrivateFlag & ~FLAG_REQUEST_RUNNING;
                            // The running bit is cleared before the success notice, so a load-more
                            // triggered by the view can start at once.
                            if (hasModules) {
                                notifyFetchDataSuccess();
                            }
                        }
                    });
                } else {
                    // Any errno other than "0" counts as a failed page load.
                    mPrivateFlag = mPrivateFlag & ~FLAG_REQUEST_RUNNING;
                    //加载页面数据失败
                    notifyFetchDataFailure();
                }
            }

            @Override
            public void onFailure(ErrorObject errObj, String msg) {
                mPrivateFlag = mPrivateFlag & ~FLAG_REQUEST_RUNNING;
                notifyFetchDataFailure();
            }
        }, param);
        request.execute();
    }

    /**
     * 查询模块详细数据，等待所有异步查询完成后返回
     */
    private boolean doTraverseFetchModuleData(PageDataBean pageDataBean) {
        // Empty or missing modules count as a failed load and return false; the caller then skips
        // the success notification for this bean.
        if (pageDataBean == null || pageDataBean.getModules() == null || pageDataBean.getModules().size() == 0) {
            //数据不返回，刷新失败
            notifyFetchDataFailure();
            return false;
        }
        List<ModuleBean> originModule = pageDataBean.getModules();
        // Collects the non-null modules in their original order; null entries are dropped from the
        // final list.
        List<ModuleBean> resultModule = new ArrayList<>();
        for (final ModuleBean module : originModule) {
            if (module == null) {
                continue;
            }

            String dataType = module.getModuleDataType();
            // A null module data type is treated like an unknown type and needs no secondary query.
            switch (dataType == null ? "" : dataType) {
                // Data type "0" needs no secondary query, and any type other than "1" passes
                // through unchanged.
                case "0":
                    //不需要二次查询
                    break;
                case "1":
                    // The counter is raised before the query is issued, so a callback that arrives
                    // immediately cannot bring it to zero before the wait below.
                    countUpLockCount();
                    mModuleLogicPresenter.fetchModuleData(module, new TaskCallbackWrapper<ModuleBean>() {
                        @Override
                        public void onSuccess(ResultObject<ModuleBean> resultObject) {
                            ModuleBean moduleBean = resultObject.getResult();
                            // Results are merged into the original module object: the title only
                            // if non-empty, while page info and the video list are always
                            // overwritten.
                            if (moduleBean != null) {
                                String title = moduleBean.getRecTitle();
                                if (!StringUtils.equalsNull(title)) {
                                    module.setModuleTitle(title);
                                }
                                module.setPageInfo(moduleBean.getPageInfo());
                                module.setVideoList(moduleBean.getVideoList());
                            }
                            countDownLockCount();
                        }

                        @Override
                        public void onFailure(ErrorObject errObj, String msg) {
                            // Failure also lowers the counter, so the waiting thread is released
                            // even when a query fails.
                            countDownLockCount();
                        }
                    });
                    break;
                default:
                    break;
            }
            resultModule.add(module);
        }

        // Waiting happens only if queries are still outstanding; if every callback already ran,
        // count is 0 and no notify can be missed.
        synchronized (mLock) {
            try {
                if (count > 0) {
                    mLock.wait();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Replaces the module list with the filtered one in which the secondary data has been
        // merged.
        pageDataBean.setModules(resultModule);
        return true;
    }

    /**
     * 去检查是否符合展示标准，去通知UI层刷新真实数据
     */
    private void notifyFetchDataSuccess() {

        // The first-load bit decides whether the view gets the whole page or a load-more update.
        if (isFirstLoad()) {
            //第一次加载通知面加载成功
            HandlerUtils.getUiThreadHandler().post(new Runnable() {
                @Override
                public void run() {
                    // The destroy check happens on the UI thread at run time, since the presenter
                    // may be destroyed after posting.
                    if (mHasDestroy) {
                        return;
                    }
                    if (mPageCallback != null) {
                        // mPageData is read when the runnable runs, not when it is posted.
                        mPageCallback.onLoadPageInfoSuccess(mPageData);
                    }
                    if (mLoadingCallback != null) {
                        mLoadingCallback.onDismissLoading();
                    }
                    //去除首次加载flag
                    mPrivateFlag = mPrivateFlag & ~FLAG_FIRST_LOAD;
                }
            });
        } else {
            //首页不是第一次加载，通知首页加载更多
            HandlerUtils.getUiThreadHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (mHasDestroy) {
                        return;
                    }
                    if (mPageCallback != null) {
                        mPageCallback.onLoadMoreModuleData(mPageData);
                    }
                }
            });
        }
    }

    private void notifyFetchDataFailure() {

        // Failures after the first successful load are not reported to the view at all.
        if (isFirstLoad()) {
            //第一次加载，并失败了
            HandlerUtils.getUiThreadHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (mHasDestroy) {
                        return;
                    }
                    if (mPageCallback != null) {
                        mPageCallback.onLoadPageInfoFailure();
                    }
                    if (mLoadingCallback != null) {
                        mLoadingCallback.onShowRetry();
                    }
                }
            });
        }
    }

    private boolean isFirstLoad() {
        return (mPrivateFlag & FLAG_FIRST_LOAD) == FLAG_FIRST_LOAD;
    }

    private boolean isRequestRunning() {
        return (mPrivateFlag & FLAG_REQUEST_RUNNING) == FLAG_REQUEST_RUNNING;
    }

    private void countUpLockCount() {
        synchronized (mLock) {
            count++;
        }
    }

    /**
     * The notify fires only when the last outstanding query finishes, waking the traversal thread.
     */
    private void countDownLockCount() {
        synchronized (mLock) {
            count --;
            if (count == 0) {
                mLock.notify();
            }
        }
    }

}
