/*
 * Shows the user's used coupons five per page, with previous and next buttons and a cache of
 * loaded pages. initData requests page 1 once user info is present. Each response sets the total
 * once through setAllCount, then either shows the empty view or passes the page to nodifyListData,
 * which caches it and refills the list shared with the adapter. Paging reads cached pages directly
 * and asks the presenter for an uncached page only when no other request is pending, which is
 * tracked by isCanClick and mPendingPage. A row of five MENU presses, watched by
 * SecretCodeProcessor, shows the app version and turns on logging.
 */
package com.cyvenor.tv.nunai.personal.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.cyvenor.tv.base.core.AppUtils;
import com.cyvenor.tv.base.core.SecretCodeProcessor;
import com.cyvenor.tv.base.core.log.MGLog;
import com.cyvenor.tv.lib.baseview.ScaleButton;
import com.cyvenor.tv.lib.baseview.ScaleTextView;
import com.cyvenor.tv.lib.function.view.MgtvToast;
import com.cyvenor.tv.nunai.personal.R;
import com.cyvenor.tv.nunai.personal.adapter.OttPersonalTicketUsedAdapter;
import com.cyvenor.tv.nunai.personal.mvp.ticketrecord.ITicketUsedRecordContract;
import com.cyvenor.tv.nunai.personal.mvp.ticketrecord.TicketUsedRecordPresenter;
import com.cyvenor.tv.nunai.personal.view.OttPersonalBaseRecyclerview;
import com.cyvenor.tv.sdk.usercenter.system.bean.userinfo_fetcher.UserTicketsBean;
import com.cyvenor.tv.sdk.usercenter.system.bean.userinfo_fetcher.UserTicketsListBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 描述： 券---使用记录
 */
public class TicketUsedRecordActivity extends OttPersonalBaseRecordActivity implements ITicketUsedRecordContract.ITicketUsedRecordView, View.OnClickListener {
    private OttPersonalTicketUsedAdapter mAdapter;
    private SecretCodeProcessor feedbackSecretCodeProcessor;
    /**
     * Key sequence for the version toast: five MENU presses.
     */
    private Integer[] feedbackSecretCodes = {KeyEvent.KEYCODE_MENU, KeyEvent.KEYCODE_MENU, KeyEvent.KEYCODE_MENU, KeyEvent.KEYCODE_MENU, KeyEvent.KEYCODE_MENU};

    /**
     * Pages already loaded, keyed by page number from 1, so moving back and forth does not fetch
     * them again.
     */
    private HashMap<Integer, List<UserTicketsBean>> mMapData;//记录翻页数据
    /**
     * The single list the adapter wraps; its contents are replaced on each page change.
     */
    private ArrayList<UserTicketsBean> mListData;
    /**
     * Page number of the request in flight, compared with mCurPage when the response arrives.
     */
    private int mPendingPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.ott_nunai_personal_ticket_used_record_activity;
    }

    @Override
    protected void initView() {
        // The base finds the user header views; this class adds the paging views.
        super.initView();
        mTvEmpty = (ScaleTextView) findViewById(R.id.ott_nunai_personal_ticked_used_empty_tv);
        mBtnNextPage = (ScaleButton) findViewById(R.id.ott_nunai_personal_ticked_used_next_page_btn);
        mBtnLastPage = (ScaleButton) findViewById(R.id.ott_nunai_personal_ticked_used_last_page_btn);
        mVHeader = findViewById(R.id.ott_nunai_personal_ticked_used_list_head_ll);
        mRlvUsedRecord = (OttPersonalBaseRecyclerview) findViewById(R.id.ott_nunai_personal_ticket_used_rlv);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRlvUsedRecord.setLayoutManager(manager);
        showFirstLoading();
    }

    @Override
    protected void initData() {
        getUserInfo("6");
        if (mUserInfo != null) {
            // The base fills in the user name and avatar.
            super.initData();
            cpn = "S";
            cpid = "2";
            mBtnLastPage.setOnClickListener(this);
            mBtnNextPage.setOnClickListener(this);
            mMapData = new HashMap<Integer, List<UserTicketsBean>>();
            mListData = new ArrayList<UserTicketsBean>();

            mBasePresenter = new TicketUsedRecordPresenter(this);
            mPendingPage = mCurPage;
            ((TicketUsedRecordPresenter) mBasePresenter).getViewCouponUsedList(mUserInfo.getUuid(), mUserInfo.getTicket(), mCurPage);
        }
        // Set up even without user info, so the key sequence still works on an empty screen.
        initFeedbackSecretCodeProcessor();
    }

    @Override
    public void onGetViewCouponUsedListSuc(UserTicketsListBean userTicketsListBean) {
        hideLoading();
        isCanClick = true;
        // Only the first response's total counts; with 12 items, mAllPage becomes 3.
        setAllCount(userTicketsListBean.getAllCount());
        if (mAllCount == 0) {
            showEmptyView();
        } else if (userTicketsListBean.getCouponList() != null && userTicketsListBean.getCouponList().size() > 0) {
            // The two are equal when the user is still on the requested page. If the user moved to
            // a cached page in the meantime, the response is only cached for later.
            if (mCurPage == mPendingPage) {
                nodifyListData(userTicketsListBean.getCouponList(), true);
            } else {
                mMapData.put(mPendingPage, userTicketsListBean.getCouponList());
            }
        }
    }

    /**
     * isNeedPut is false when the page came from the cache, so it is not stored again.
     */
    private void nodifyListData(List<UserTicketsBean> list, boolean isNeedPut) {
        if (isNeedPut) {
            mMapData.put(mCurPage, list);
        }
        mListData.clear();
        mListData.addAll(list);
        // The first page shown switches from the empty layout and creates the adapter; later pages
        // only notify it.
        if (mAdapter == null) {
            showNotEmptyView();
            mAdapter = new OttPersonalTicketUsedAdapter(mRlvUsedRecord, mListData);
            mRlvUsedRecord.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ott_nunai_personal_ticked_used_last_page_btn) {
            // Page 1 is the first page; pressing previous there shows a toast instead.
            if (mCurPage > 1) {
                clickGetPurchaseData(true);
            } else {
                MgtvToast.makeToast(this, getResources().getString(R.string.ott_nunai_personal_isnow_first_page), Toast.LENGTH_LONG, R.drawable.ott_nunai_personal_icon_toast).show();
            }
        } else if (id == R.id.ott_nunai_personal_ticked_used_next_page_btn) {
            // mAllPage stays -1 until a total is parsed, so next only works once a total has
            // arrived.
            if (mCurPage < mAllPage) {
                clickGetPurchaseData(false);
            } else {
                MgtvToast.makeToast(this, getResources().getString(R.string.ott_nunai_personal_isnow_last_page), Toast.LENGTH_LONG, R.drawable.ott_nunai_personal_icon_toast).show();
            }
        }
    }

    private void clickGetPurchaseData(boolean isLastPage) {
        int index;
        if (isLastPage) {
            // From page 2, previous asks for page 1 and next asks for page 3.
            index = mCurPage - 1;
        } else {
            index = mCurPage + 1;
        }
        // A cached non-empty page is shown at once, even while another request is pending.
        if (mMapData.get(index) != null && mMapData.get(index).size() > 0) {
            mCurPage = index;
            nodifyListData(mMapData.get(mCurPage), false);
        } else if (isCanClick) {
            // A fetch closes the gate until a response or an error reopens it, and mCurPage moves
            // to the new page before its data arrives. While the gate is closed, clicks toward
            // uncached pages do nothing.
            isCanClick = false;
            mCurPage = index;
            mPendingPage = index;
            ((TicketUsedRecordPresenter) mBasePresenter).getViewCouponUsedList(mUserInfo.getUuid(), mUserInfo.getTicket(), mCurPage);
        }
    }

    private void initFeedbackSecretCodeProcessor() {
        feedbackSecretCodeProcessor = new SecretCodeProcessor(feedbackSecretCodes);
        feedbackSecretCodeProcessor.setOnSecretCodeEventListener(new SecretCodeProcessor.OnSecretCodeEventListener() {
            @Override
            public void onSecretCodeEvent() {
                MgtvToast.makeToast(TicketUsedRecordActivity.this, "App version code is " + AppUtils.getVersionCode(TicketUsedRecordActivity.this), Toast.LENGTH_LONG).show();
                MGLog.init(true);
            }
        });
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (feedbackSecretCodeProcessor != null) {
                feedbackSecretCodeProcessor.inputKeyCode(event.getKeyCode());
            }

        }
        // Every key still goes through normal dispatch; the processor only watches key-down codes.
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Released after the base teardown and cleared so it receives no more input.
        if (feedbackSecretCodeProcessor != null) {
            feedbackSecretCodeProcessor.destroy();
            feedbackSecretCodeProcessor = null;
        }
    }
}
