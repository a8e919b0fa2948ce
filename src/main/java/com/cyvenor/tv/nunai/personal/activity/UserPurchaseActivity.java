/*
 * Pages through the user's on-demand purchase records and caches each fetched page in mMapData by
 * page number, so going back to a page needs no new request. initData stops early when getUserInfo
 * leaves mUserInfo null; otherwise it wires the page buttons, creates the presenter and requests
 * the current page. A button click moves mCurPage and either shows a cached page or, when
 * isCanClick allows, requests the new one. onGetPurchaseDataSuc then shows the result or only
 * caches it, depending on whether the user is still on the requested page. Only one request runs
 * at a time, while cached pages stay reachable.
 */
package com.cyvenor.tv.nunai.personal.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.view.View;

import com.cyvenor.tv.lib.baseview.ScaleButton;
import com.cyvenor.tv.lib.baseview.ScaleTextView;
import com.cyvenor.tv.lib.function.view.MgtvToast;
import com.cyvenor.tv.nunai.personal.R;
import com.cyvenor.tv.nunai.personal.adapter.OttPersonalPurchaseAdapter;
import com.cyvenor.tv.nunai.personal.mvp.userpurchase.IUserPurchaseContract;
import com.cyvenor.tv.nunai.personal.mvp.userpurchase.UserPurchasePresenter;
import com.cyvenor.tv.nunai.personal.view.OttPersonalBaseRecyclerview;
import com.cyvenor.tv.sdk.usercenter.system.bean.userinfo_fetcher.UserOrderItemBean;
import com.cyvenor.tv.sdk.usercenter.system.bean.userinfo_fetcher.UserOrderListBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 点播消费记录页面，分页显示
 */
public class UserPurchaseActivity extends OttPersonalBaseRecordActivity implements IUserPurchaseContract.IUserPurchaseView, View.OnClickListener {
    @Override
    protected int getContentViewId() {
        return R.layout.ott_nunai_personal_user_purchase_activity;
    }

    //存储每页的数据
    private HashMap<Integer, List<UserOrderItemBean>> mMapData;
    /**
     * A single list instance shared with the adapter; it is refilled in place and then the adapter
     * is notified.
     */
    private ArrayList<UserOrderItemBean> mListData;

    private OttPersonalPurchaseAdapter mAdapter;
    /**
     * Page number of the last request sent, so the reply can be filed under its own page even
     * after mCurPage has moved.
     */
    private int mPendingPage;

    @Override
    protected void initView() {
        super.initView();
        mTvEmpty = (ScaleTextView) findViewById(R.id.ott_nunai_personal_purchase_empty_tv);
        mBtnLastPage = (ScaleButton) findViewById(R.id.ott_nunai_personal_purchase_last_page_btn);
        mBtnNextPage = (ScaleButton) findViewById(R.id.ott_nunai_personal_purchase_next_page_btn);
        mVHeader = findViewById(R.id.ott_nunai_personal_purchase_title_ll);
        mRlvUsedRecord = (OttPersonalBaseRecyclerview) findViewById(R.id.ott_nunai_personal_purchase_rlv);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(OrientationHelper.VERTICAL);
        mRlvUsedRecord.setLayoutManager(manager);
        //显示加载
        showFirstLoading();
    }

    @Override
    protected void initData() {
        getUserInfo("5");
        // Returning here skips super.initData, the click listeners and the first request.
        if (mUserInfo == null) return;
        super.initData();
        cpn = "T";
        cpid = "1";

        mBtnLastPage.setOnClickListener(this);
        mBtnNextPage.setOnClickListener(this);

        mMapData = new HashMap<>();
        mListData = new ArrayList<>();

        mBasePresenter = new UserPurchasePresenter(this);
        //获取数据
        mPendingPage = mCurPage;
        ((UserPurchasePresenter) mBasePresenter).getPurchaseData(mUserInfo.getUuid(), mUserInfo.getTicket(), mCurPage);
    }

    @Override
    public void onGetPurchaseDataSuc(UserOrderListBean data) {
        hideLoading();
        isCanClick = true;
        setAllCount(data.getTotalNum());
        if (mAllCount == 0) {
            showEmptyView();
        } else {
            // A non-zero total with no items only hides the loader and leaves the list as it was.
            if (data.getItems() != null && data.getItems().size() > 0) {
                // The user may have moved to a cached page while waiting. For example, after
                // requesting page 3 the user goes back to cached page 2; mCurPage 2 differs from
                // mPendingPage 3, so page 3 is only cached for a later visit.
                if (mCurPage == mPendingPage) {
                    nodifyListData(data.getItems(), true);
                } else {
                    mMapData.put(mPendingPage, data.getItems());
                }
            }
        }
    }

    private void nodifyListData(List<UserOrderItemBean> listData, boolean isNeedPut) {
        if (isNeedPut) {
            mMapData.put(mCurPage, listData);
        }
        mListData.clear();
        mListData.addAll(listData);
        // The adapter is created with the first page that has items, which also swaps out the
        // empty view and puts focus on the previous-page button.
        if (mAdapter == null) {
            showNotEmptyView();
            mAdapter = new OttPersonalPurchaseAdapter(mRlvUsedRecord, mListData);
            mRlvUsedRecord.setAdapter(mAdapter);
            mBtnLastPage.requestFocus();
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ott_nunai_personal_purchase_last_page_btn) {
            // Page 1 is the lower bound and mAllPage the upper one; a click past either shows a
            // toast instead of sending a request.
            if (mCurPage > 1) {
                clickGetPurchaseData(true);
            } else {
                MgtvToast.makeToast(this, getResources().getString(R.string.ott_nunai_personal_isnow_first_page), 1, R.drawable.ott_nunai_personal_icon_toast).show();
            }
        } else if (id == R.id.ott_nunai_personal_purchase_next_page_btn) {
            if (mCurPage < mAllPage) {
                clickGetPurchaseData(false);
            } else {
                MgtvToast.makeToast(this, getResources().getString(R.string.ott_nunai_personal_isnow_last_page), 1, R.drawable.ott_nunai_personal_icon_toast).show();
            }
        }
    }

    private void clickGetPurchaseData(boolean isLastPage) {
        int newPageNum = isLastPage ? mCurPage - 1 : mCurPage + 1;

        // A cached non-empty page is shown at once, even while a request is running, and is passed
        // with isNeedPut false because it is already in the map.
        if (mMapData.get(newPageNum) != null && mMapData.get(newPageNum).size() > 0) {
            mCurPage = newPageNum;
            //返回缓存
            nodifyListData(mMapData.get(mCurPage), false);
        } else if (isCanClick) {
            //获取新数据
            isCanClick = false;
            // Without a cached page and with a request still pending, the click is ignored.
            // mCurPage moves before the reply arrives, so the reply matches mPendingPage and is
            // displayed.
            mCurPage = newPageNum;
            mPendingPage = newPageNum;
            ((UserPurchasePresenter) mBasePresenter).getPurchaseData(mUserInfo.getUuid(), mUserInfo.getTicket(), mCurPage);
        }
    }
}
