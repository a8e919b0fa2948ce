/*
 * Shows the user's unused coupons in a horizontal list, with a count header and a button that
 * opens the used-record page. initData sets up the user header, page ids and presenter only when
 * user info is present. onResume then asks the presenter for the coupon list, so the list reloads
 * each time the screen returns to the front. onGetViewCouponListSuc either installs a fresh
 * adapter and shows the count, or clears the list and shows the empty text with a count of zero.
 * dispatchKeyEvent moves DPAD down from the record button into the list's remembered item.
 */
package com.cyvenor.tv.nunai.personal.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;

import com.cyvenor.lib.tv.imageloader.ImageLoader;
import com.cyvenor.tv.base.core.activity.model.BaseJumpParams;
import com.cyvenor.tv.lib.baseview.ScaleButton;
import com.cyvenor.tv.lib.baseview.ScaleImageView;
import com.cyvenor.tv.lib.baseview.ScaleTextView;
import com.cyvenor.tv.nunai.personal.R;
import com.cyvenor.tv.nunai.personal.adapter.OttPersonalTicketRemainAdapter;
import com.cyvenor.tv.nunai.personal.mvp.ticketremain.ITicketRemainContract;
import com.cyvenor.tv.nunai.personal.mvp.ticketremain.TicketRemainPresenter;
import com.cyvenor.tv.nunai.personal.view.OttPersonalBaseRecyclerview;
import com.cyvenor.tv.sdk.usercenter.jump.JumperUtil;
import com.cyvenor.tv.sdk.usercenter.system.bean.userinfo_fetcher.UserTicketsListBean;

/**
 * 描述： 我的券---未使用券
 *
 */
public class TicketRemainActivity extends OttPersonalBaseActivity implements ITicketRemainContract.ITicketRemainView, View.OnClickListener {
    /**
     * Count text shown when there are no coupons.
     */
    private static final String NULL_TICKET = "0";
    private ScaleTextView mTvTips, mTvAllCount, mTvEmpty;
    private ScaleButton mBtnUsedRecord;
    private OttPersonalBaseRecyclerview mRlvTicketRemain;
    private OttPersonalTicketRemainAdapter mAdapter;
    private ScaleImageView mIvUserHead;
    private ScaleTextView mTvUserName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.ott_nunai_personal_ticket_remain_activity;
    }

    @Override
    protected void initView() {
        mIvUserHead = (ScaleImageView) findViewById(R.id.ott_nunai_personal_ticket_remain_user_head_iv);
        mTvUserName = (ScaleTextView) findViewById(R.id.ott_nunai_personal_ticket_remain_user_name_tv);
        mBtnUsedRecord = (ScaleButton) findViewById(R.id.ott_nunai_personal_ticket_remain_quan_record_btn);
        mTvAllCount = (ScaleTextView) findViewById(R.id.ott_nunai_personal_ticket_remain_lefttop_count_tv);
        mTvEmpty = (ScaleTextView) findViewById(R.id.ott_nunai_personal_ticket_remain_empty_tv);
        mTvTips = (ScaleTextView) findViewById(R.id.ott_nunai_personal_ticket_remain_footer_tv);
        mRlvTicketRemain = (OttPersonalBaseRecyclerview) findViewById(R.id.ott_nunai_personal_ticket_remain_rlv);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRlvTicketRemain.setLayoutManager(manager);
        // The loading indicator stays until the coupon response hides it.
        showFirstLoading();
    }

    @Override
    protected void initData() {
        // User info is looked up first; if it stays null, no listener or presenter is set and
        // onResume makes no request.
        getUserInfo("4");
        if (mUserInfo != null) {
            // Page ids that are passed on as the source page when the used-record page opens.
            cpn = "S";
            cpid = "1";
            mTvUserName.setText(mUserInfo.getNickName());
            ImageLoader.get().loadCircleImage(this, mUserInfo.getAvatar(), mIvUserHead,
                    R.drawable.ott_nunai_personal_default_userhead_icon, R.drawable.ott_nunai_personal_default_userhead_icon);
            mBtnUsedRecord.setOnClickListener(this);
            mBasePresenter = new TicketRemainPresenter(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Guarded by the same null check as initData, which is the only place that creates the
        // presenter.
        if (mUserInfo != null) {
            ((TicketRemainPresenter) mBasePresenter).getViewCouponList(mUserInfo.getUuid(), mUserInfo.getTicket());
        }
    }

    @Override
    public void onGetViewCouponListSuc(UserTicketsListBean userTicketsListBean) {
        hideLoading();
        if (userTicketsListBean != null && userTicketsListBean.getCouponList() != null && userTicketsListBean.getCouponList().size() > 0) {
            if (mAdapter == null) {
                mAdapter = new OttPersonalTicketRemainAdapter(mRlvTicketRemain, userTicketsListBean.getCouponList());
                mRlvTicketRemain.setAdapter(mAdapter);
            } else {
                // A new adapter is set so that the list from this response is shown.
                mAdapter = new OttPersonalTicketRemainAdapter(mRlvTicketRemain, userTicketsListBean.getCouponList());
                mRlvTicketRemain.setAdapter(mAdapter);
                // Clears the list's remembered focus view, which belonged to the old adapter's
                // rows.
                mRlvTicketRemain.setCurView(null);
            }
            // The adapter also supplies the order in which children are drawn.
            mRlvTicketRemain.setChildDrawingOrderCallback(mAdapter);
            mTvTips.setVisibility(View.VISIBLE);
            // The header count is the size of this response's list, for example "3" for three
            // coupons.
            showAllCount(userTicketsListBean.getCouponList().size() + "");
        } else {
            // Focus goes to the record button before the list is emptied.
            mBtnUsedRecord.requestFocus();
            mTvTips.setVisibility(View.GONE);
            mRlvTicketRemain.setChildDrawingOrderCallback(null);
            mRlvTicketRemain.setAdapter(null);
            mRlvTicketRemain.setCurView(null);
            // Dropped so that a later response builds a new adapter and dispatchKeyEvent sees no
            // items.
            mAdapter = null;
            mTvEmpty.setVisibility(View.VISIBLE);
            showAllCount(NULL_TICKET);
        }
    }

    private void showAllCount(String allCount) {
        // The count is formatted into the resource string and colored from offset 8 for its own
        // length, so the string must place the count at index 8. For example, count "12" colors
        // offsets 8 to 10.
        String sss = String.format(getResources().getString(R.string.ott_nunai_personal_ticket_remain_lefttop_count_tv_text), allCount + "");
        Spannable spanText = new SpannableString(sss);
        spanText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.ott_nunai_personal_ticket_remain_lefttop_count_tv_span)),
                8, allCount.length() + 8, 0);
        mTvAllCount.setText(spanText);
    }

    @Override
    public void onClick(View v) {
        // Only the record button has this listener, so any click opens the used-record page. This
        // page's cpn and cpid are sent as the from-page fields.
        BaseJumpParams params = new BaseJumpParams();
        params.setFpn(cpn);
        params.setFpid(cpid);
        JumperUtil.gotoUserTicketRecord(params, this);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Stays true when DPAD down reaches the record button with no items, so that key press is
        // swallowed.
        boolean isConsumer = true;
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    // DPAD down with focus anywhere else falls through to the default branch.
                    if (mBtnUsedRecord.hasFocus()) {
                        if (mAdapter != null && mAdapter.getItemCount() > 0) {
                            View vNeedFocus = mRlvTicketRemain.getCurView();
                            // Without a remembered view, the key is handled normally so the
                            // default focus search runs.
                            if (vNeedFocus != null) {
                                vNeedFocus.requestFocus();
                                break;
                            }
                            isConsumer = super.dispatchKeyEvent(event);
                        }
                        break;
                    }
                default:
                    isConsumer = super.dispatchKeyEvent(event);
                    break;
            }
        } else {
            // Key-up and other actions always go to the default handling.
            isConsumer = super.dispatchKeyEvent(event);
        }
        return isConsumer;
    }
}
