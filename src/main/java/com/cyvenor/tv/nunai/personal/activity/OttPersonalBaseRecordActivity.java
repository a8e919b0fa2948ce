/*
 * Shared base for paged record screens. Subclasses look up the paging buttons, list, header and
 * empty text, feed a total item count through setAllCount, and switch between the empty and
 * non-empty layouts. The base fills in the user's name and circular avatar, and it reopens the
 * single-request gate whenever an error is shown.
 */
package com.cyvenor.tv.nunai.personal.activity;

import android.view.View;

import com.cyvenor.lib.tv.imageloader.ImageLoader;
import com.cyvenor.tv.lib.baseview.ScaleButton;
import com.cyvenor.tv.lib.baseview.ScaleImageView;
import com.cyvenor.tv.lib.baseview.ScaleTextView;
import com.cyvenor.tv.nunai.personal.R;
import com.cyvenor.tv.nunai.personal.view.OttPersonalBaseRecyclerview;

public abstract class OttPersonalBaseRecordActivity<T> extends OttPersonalBaseActivity {
    protected ScaleTextView mTvEmpty;
    protected ScaleButton mBtnNextPage, mBtnLastPage;
    protected OttPersonalBaseRecyclerview mRlvUsedRecord;
    protected ScaleImageView mIvUserHead;
    protected ScaleTextView mTvUserName;
    protected View mVHeader;
    /**
     * mAllCount and mAllPage stay -1 until the first total arrives; mCurPage counts pages from 1.
     */
    protected int mAllCount = -1, mAllPage = -1, mCurPage = 1;
    /**
     * Subclasses close this gate while a page request is in flight, so a second request cannot
     * start before the first one answers.
     */
    protected boolean isCanClick = true;

    @Override
    public void showErrorMsg(String showCode, String detailInfo) {
        // Reopened here so a failed request does not leave paging blocked.
        isCanClick = true;
        super.showErrorMsg(showCode, detailInfo);
    }

    protected void setAllCount(String allCountStr) {
        // Only the first total is taken, so later responses cannot change the page count.
        if (mAllCount == -1) {
            try {
                mAllCount = Integer.parseInt(allCountStr);
                // Five items per page, rounded up: a total of 12 gives 12 / 5 = 2, plus one for
                // the remainder of 2, so 3 pages.
                mAllPage = mAllCount / 5;
                if (mAllCount % 5 != 0) {
                    mAllPage += 1;
                }
            } catch (Exception e) {
                e.printStackTrace();
                // An unparseable total counts as zero, which callers treat as an empty record;
                // mAllPage stays -1.
                mAllCount = 0;
            }
        }
    }

    protected void showNotEmptyView() {
        mBtnLastPage.setVisibility(View.VISIBLE);
        mBtnNextPage.setVisibility(View.VISIBLE);
        mVHeader.setVisibility(View.VISIBLE);
        mRlvUsedRecord.setVisibility(View.VISIBLE);
        mTvEmpty.setVisibility(View.GONE);
        mBtnLastPage.requestFocus();
    }

    protected void showEmptyView() {
        mBtnLastPage.setVisibility(View.GONE);
        mBtnNextPage.setVisibility(View.GONE);
        mVHeader.setVisibility(View.GONE);
        mRlvUsedRecord.setVisibility(View.GONE);
        mTvEmpty.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initView() {
        // Only the header views are looked up here; subclasses call this first and then find their
        // paging views.
        mIvUserHead = (ScaleImageView) findViewById(R.id.ott_nunai_personal_ticket_remain_user_head_iv);
        mTvUserName = (ScaleTextView) findViewById(R.id.ott_nunai_personal_ticket_remain_user_name_tv);
    }

    @Override
    protected void initData() {
        if (mUserInfo != null) {
            mTvUserName.setText(mUserInfo.getNickName());
            ImageLoader.get().loadCircleImage(this, mUserInfo.getAvatar(), mIvUserHead,
                    R.drawable.ott_nunai_personal_default_userhead_icon, R.drawable.ott_nunai_personal_default_userhead_icon);
        }
    }
}
