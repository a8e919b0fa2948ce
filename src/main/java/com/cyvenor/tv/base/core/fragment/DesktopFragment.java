package com.cyvenor.tv.base.core.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyvenor.tv.base.core.ReportCacheManager;
import com.cyvenor.tv.base.core.TimeUtils;

/**
 * The page of one launcher tab. The tab container gives it its PageEntry and callbacks, tells it
 * when the page is entered and left, and hands it the keys first.
 */
public abstract class DesktopFragment extends Fragment {

    protected View mRootView;
    protected View mContentView;
    protected PageEntry mPageEntry;
    protected CommonCallback mCallback;
    private OnViewCreatedListener mOnViewCreatedListener;

    private boolean mIsPageEnter;
    private boolean mIsFirstPV = true;
    private long mPageEnterTime;
    private long mStayTime;

    /**
     * What a page asks of the launcher around it: hide or show the navigation (top) area.
     */
    public interface CommonCallback {
        void onHiddenNavigate();

        void onShowNavigate();

        void onNavigateStatus(int status);
    }

    public interface OnViewCreatedListener {
        void onViewCreated(View view);
    }

    public abstract View initRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    /**
     * The launcher enters the desktop (its pages come into view).
     */
    public abstract void enterDesktop();

    /**
     * The launcher leaves the desktop.
     */
    public abstract void exitDesktop();

    public void setPageInfo(PageEntry pageEntry) {
        mPageEntry = pageEntry;
    }

    public PageEntry getPageEntry() {
        return mPageEntry;
    }

    public void setCallback(CommonCallback callback) {
        mCallback = callback;
    }

    public void setOnViewCreatedListener(OnViewCreatedListener listener) {
        mOnViewCreatedListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = initRootView(inflater, container, savedInstanceState);
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (mOnViewCreatedListener != null) {
            mOnViewCreatedListener.onViewCreated(view);
        }
    }

    /**
     * The view holding the page's content.
     */
    public void setContentView(View view) {
        mContentView = view;
    }

    public void setContentView(int viewId) {
        mContentView = mRootView == null ? null : mRootView.findViewById(viewId);
    }

    /**
     * The page becomes the current tab: its data is loaded the first time and whenever it asks to
     * be refreshed, and a page view is reported.
     */
    public void onPageEnter() {
        boolean first = mIsFirstPV;
        mIsPageEnter = true;
        mPageEnterTime = TimeUtils.getSystemCurrentTime();
        if (first || isNeedRefresh()) {
            fetchInternetData();
        }
        mIsFirstPV = false;
        reportPV(first ? 0 : mStayTime, first);
    }

    public void onPageLeave() {
        if (mIsPageEnter) {
            mStayTime = TimeUtils.getSystemCurrentTime() - mPageEnterTime;
        }
        mIsPageEnter = false;
    }

    public boolean isPageEnter() {
        return mIsPageEnter;
    }

    /**
     * The page is the current tab and is showing.
     */
    public boolean hasPageFocus() {
        return mIsPageEnter && isResumed();
    }

    /**
     * Whether the data shown must be fetched again when the page is entered.
     */
    public boolean isNeedRefresh() {
        return false;
    }

    /**
     * Loads the page's data.
     */
    public void fetchInternetData() {
    }

    /**
     * Keys come here before the Activity handles them; true consumes the key.
     */
    public boolean dispatchKeyEvent(KeyEvent event) {
        return false;
    }

    /**
     * A page view: the first with duration 0, later ones with the time of the last stay.
     */
    protected void reportPV(long duration, boolean isFirstPV) {
    }

    protected void setFromPageInfo(ReportCacheManager.FromPageInfo info) {
        ReportCacheManager.getInstance().setFromPageInfo(info);
    }
}
