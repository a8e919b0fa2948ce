/*
 * Shows a TV screen that pairs a horizontal list of card provider names with a ViewPager of
 * per-card detail fragments, and keeps the two in step in both directions. initView binds the
 * views and listeners, and initData loads the user's name and avatar and asks the presenter for
 * the card list. onFetchCpVipListSuc then builds the list adapter and the pager from the same
 * list, so index i in cpList, in the recycler and in fragmentsList always means the same card.
 * Focus moving along the list turns the pager through the adapter callback, and a page change made
 * while the list lacks focus moves the list's highlight instead. Key presses are also forwarded to
 * the fragment at curPos.
 */
package com.cyvenor.tv.nunai.personal.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvenor.lib.tv.imageloader.ImageLoader;
import com.cyvenor.tv.base.core.EventBusUtils;
import com.cyvenor.tv.base.core.activity.model.BaseJumpParams;
import com.cyvenor.tv.base.core.log.MGLog;
import com.cyvenor.tv.lib.baseview.ScaleImageView;
import com.cyvenor.tv.lib.baseview.ScaleTextView;
import com.cyvenor.tv.lib.baseview.ScaleView;
import com.cyvenor.tv.nunai.personal.R;
import com.cyvenor.tv.nunai.personal.adapter.OttNuaniPersonalCardCpViewAdapter;
import com.cyvenor.tv.nunai.personal.adapter.OttNunaiPersonalVipCardAdapter;
import com.cyvenor.tv.nunai.personal.eventmodel.UserVipUpdateEvent;
import com.cyvenor.tv.nunai.personal.fragment.OttNunaiPersonalCpCardFragment;
import com.cyvenor.tv.nunai.personal.mvp.cardexchange.IVipCardExchangeContract;
import com.cyvenor.tv.nunai.personal.mvp.cardexchange.VipCardExchangePresenter;
import com.cyvenor.tv.nunai.personal.util.CpVipUtil;
import com.cyvenor.tv.nunai.personal.util.GetUserInfoUtil;
import com.cyvenor.tv.nunai.personal.view.OttPersonalBaseRecyclerview;
import com.cyvenor.tv.sdk.usercenter.system.bean.userinfo_fetcher.UniCardsItemBean;
import com.cyvenor.tv.sdk.usercenter.system.bean.userinfo_fetcher.UniCardsListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * VIP卡列表界面
 * 
 */
public class VipCardExchangeActivity extends OttPersonalBaseActivity
        implements IVipCardExchangeContract.IVipCardExchangeView, View.OnFocusChangeListener {
    private ScaleImageView ivUserHead;
    private ScaleTextView tvUserName;
    private ScaleView vTopDevide;
    private ScaleView vBottomDevide;
    private OttPersonalBaseRecyclerview rlvCpList;
    /**
     * Cards from the last successful fetch. It stays null until then, which is why
     * dispatchKeyEvent checks it before use.
     */
    private List<UniCardsItemBean> cpList;

    private static final String TAG = "VipCardExchangeActivity";
    private LinearLayoutManager managerCp;
    private ViewPager viewPager;

    private ArrayList<OttNunaiPersonalCpCardFragment> fragmentsList;
    /**
     * Index of the selected card, shared by the list and the pager. It is written by moveRight,
     * moveLeft and the list focus callback, and read to pick the fragment that receives key
     * events. onPageSelected does not write it.
     */
    private int curPos;

    private int colorDevideFocus;
    private int colorDevideNoFocus;
    /**
     * Delay in milliseconds (2000) before updateUserInfo runs its refresh.
     */
    private final int DELAT_UPDATE_TIME = 2 * 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.ott_nunai_personal_vip_card_exchange_activity;
    }

    /**
     * Must run before any listener restyles an item, so initView calls it before it attaches them.
     */
    private void initDimens() {
        colorDevideNoFocus = getResources().getColor(R.color.sdk_templateview_white_60);
        colorDevideFocus = getResources().getColor(R.color.ott_nunai_personal_cardbind_suc_btn_focuscolor);
    }

    @Override
    protected void initView() {
        // The loading view is hidden again in onFetchCpVipListSuc.
        showFirstLoading();

        initDimens();
        vTopDevide = (ScaleView) findViewById(R.id.ott_nunai_personal_vipcard_exchange_devide_top);
        vBottomDevide = (ScaleView) findViewById(R.id.ott_nunai_personal_vipcard_exchange_devide_bottom);

        viewPager = (ViewPager) findViewById(R.id.ott_personal_login_top_pager);
        ivUserHead = (ScaleImageView) findViewById(R.id.ott_nunai_personal_ticket_remain_user_head_iv);
        tvUserName = (ScaleTextView) findViewById(R.id.ott_nunai_personal_ticket_remain_user_name_tv);

        rlvCpList = (OttPersonalBaseRecyclerview) findViewById(R.id.ott_nunai_personal_vipcard_exchange_cplist_rlv);
        // The manager is kept in a field so onPageSelected can look up an item's view by its
        // adapter position.
        managerCp = new LinearLayoutManager(this);
        managerCp.setOrientation(LinearLayoutManager.HORIZONTAL);
        rlvCpList.setLayoutManager(managerCp);

        initListener();
    }

    private void initListener() {
        rlvCpList.setOnFocusChangeListener(this);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // If the list has focus, the page change came from the list's own focus callback,
                // which has already styled the items, so this skip stops the two listeners from
                // feeding each other.
                if (!rlvCpList.hasFocus()) {
                    // Scrolls first so the item is more likely to be laid out. findViewByPosition
                    // returns null for an item that is not laid out, and setRlvCpItemInfo ignores
                    // a null view.
                    rlvCpList.scrollToPosition(position);
                    UniCardsItemBean bean = cpList.get(position);
                    View focusView = managerCp.findViewByPosition(position);
                    // When CpVipUtil.isCpCanNotHaveFocus is true for the card, real focus is moved
                    // onto the list item, and descendants are unblocked first so it can take
                    // focus. Otherwise the old item is restyled to scale 1, dim name and hidden
                    // divider, the new one to ANI_SCALE with a white name and a visible divider,
                    // and the fragment refreshes its own focus display.
                    if (CpVipUtil.isCpCanNotHaveFocus(bean)) {
                        if (focusView != null && !focusView.hasFocus()) {
                            rlvCpList.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
                            focusView.requestFocus();
                        }
                    } else {
                        setRlvCpItemInfo(rlvCpList.getCurView(), true, 1f, colorDevideNoFocus, colorDevideFocus, View.GONE);
                        setRlvCpItemInfo(focusView, true, OttNunaiPersonalVipCardAdapter.ANI_SCALE, Color.WHITE, colorDevideNoFocus, View.VISIBLE);
                        if (fragmentsList != null && position < fragmentsList.size()) {
                            OttNunaiPersonalCpCardFragment fragment = fragmentsList.get(position);
                            fragment.setFocusInfo();
                        }
                    }
                    // Recording the new item as current lets onFocusChange and the DOWN handling
                    // restyle the right view later.
                    rlvCpList.setCurView(focusView);
                    rlvCpList.setCurrentPos(position);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /** 设置cp项的缩放、名称颜色及分隔线颜色与可见性 **/
    private void setRlvCpItemInfo(View view, boolean isNeedScale, float scale, int cpNameColor, int devideColor, int devideVisible) {
        if (view != null) {
            TextView tvCpName = (TextView) view.findViewById(R.id.ott_nunai_personal_vipcard_cp_item_cpname_tv);
            View vDevide = view.findViewById(R.id.ott_nunai_personal_vipcard_cp_item_devide);
            if (isNeedScale) {
                view.animate().cancel();
                view.animate().scaleX(scale).scaleY(scale).setDuration(OttNunaiPersonalVipCardAdapter.ANI_DURATION).start();
            }
            tvCpName.setTextColor(cpNameColor);
            vDevide.setBackgroundColor(devideColor);
            vDevide.setVisibility(devideVisible);
        }
    }

    /**
     * Moves one page right and stops at the last page. For example, with 3 pages and current item
     * 2, nothing happens. curPos is set here because the page listener does not set it.
     */
    public void moveRight() {
        int curPosition = viewPager.getCurrentItem();
        // Needs the pager adapter, which is only set after a non-empty card list has arrived.
        int allViewCount = viewPager.getAdapter().getCount();
        if (curPosition < allViewCount - 1) {
            viewPager.setCurrentItem(curPosition + 1);
            curPos = curPosition + 1;
        }
    }

    public void moveLeft() {
        int curPosition = viewPager.getCurrentItem();
        if (curPosition > 0) {
            viewPager.setCurrentItem(curPosition - 1);
            curPos = curPosition - 1;
        }
    }

    @Override
    protected void initData() {
        /** 获取用户信息 **/
        getUserInfo("3");
        // If mUserInfo is still null, no presenter call is made, so the card list is never
        // requested from here.
        if (mUserInfo != null) {
            cpn = "V";
            tvUserName.setText(mUserInfo.getNickName());
            ImageLoader.get().loadCircleImage(this, mUserInfo.getAvatar(), ivUserHead, R.drawable.ott_nunai_personal_default_userhead_icon,
                    R.drawable.ott_nunai_personal_default_userhead_icon);
            // The presenter is created only once and reused if initData runs again.
            if (mBasePresenter == null) {
                mBasePresenter = new VipCardExchangePresenter(this);
            }
            ((VipCardExchangePresenter) mBasePresenter).checkUserInfoByTicket(mUserInfo.getTicket());
            ((VipCardExchangePresenter) mBasePresenter).fetchCpVipList();
        }
    }

    /**
     * cp列表获得焦点，焦点回到当前选中的cp项
     * 
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Runs when the recycler itself gains focus, for example on the way back up from the
        // pager. It restores the current item's white name and focus-colour divider without
        // rescaling it, lifts the descendant block set on DOWN, and hands focus to the remembered
        // item.
        if (hasFocus) {
            setRlvCpItemInfo(rlvCpList.getCurView(), false, 1f, Color.WHITE, colorDevideFocus, View.VISIBLE);
            rlvCpList.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
            View vFocus = rlvCpList.getCurView();
            if (vFocus != null) {
                vFocus.requestFocus();
            }
        }
    }

    /** VIP卡列表数据获取回调 **/
    @Override
    public void onFetchCpVipListSuc(UniCardsListBean bean) {
        hideLoading();
        // For a null or empty service list, the dividers stay hidden and neither adapter is set.
        if (bean != null && bean.getService() != null && bean.getService().size() > 0) {
            MGLog.i(TAG, "onFetchCpVipListSuc bean.getService().size()=" + bean.getService().size());
            vTopDevide.setVisibility(View.VISIBLE);
            vBottomDevide.setVisibility(View.VISIBLE);
            cpList = bean.getService();

            /** cp名称列表 **/
            OttNunaiPersonalVipCardAdapter adapter = new OttNunaiPersonalVipCardAdapter(rlvCpList, bean.getService(), new OttNunaiPersonalVipCardAdapter.IFocusItemChange() {

                // List focus drives the pager. onPageSelected then skips its own work because the
                // list has focus.
                @Override
                public void onItemHasFocus(int pos) {
                    curPos = pos;
                    viewPager.setCurrentItem(curPos);
                }
            });
            rlvCpList.setAdapter(adapter);

            /** 详情列表 **/
            fragmentsList = new ArrayList<OttNunaiPersonalCpCardFragment>();
            for (int i = 0; i < cpList.size(); i++) {
                OttNunaiPersonalCpCardFragment fragment = new OttNunaiPersonalCpCardFragment();
                fragment.setDataInfo(cpList.get(i), i, cpList.size());
                fragmentsList.add(fragment);
            }
            OttNuaniPersonalCardCpViewAdapter pagerAdapter = new OttNuaniPersonalCardCpViewAdapter(getSupportFragmentManager(), cpList, fragmentsList);
            viewPager.setAdapter(pagerAdapter);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean isDispatch = false;
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    // When DOWN is pressed on a card for which isCpCanNotHaveFocus is false,
                    // descendants are blocked so focus can leave the list, and the current item is
                    // dimmed with a no-focus name and divider. For a flagged card the event is
                    // marked as consumed, so focus stays in the list.
                    if (cpList != null && curPos < cpList.size()) {
                        UniCardsItemBean bean = cpList.get(curPos);
                        if (!CpVipUtil.isCpCanNotHaveFocus(bean)) {
                            rlvCpList.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                            setRlvCpItemInfo(rlvCpList.getCurView(), false, 1f, colorDevideNoFocus, colorDevideNoFocus, View.VISIBLE);
                        } else {
                            isDispatch = true;
                        }
                    }
                    break;
            }
            // Every ACTION_DOWN key, including a consumed DOWN, is also passed to the current
            // fragment. ACTION_UP events are not passed on.
            setFragmentKeyEvent(event);
        }
        // Returning true skips the normal focus search that super.dispatchKeyEvent would do.
        return isDispatch ? true : super.dispatchKeyEvent(event);
    }

    private void setFragmentKeyEvent(KeyEvent event) {
        // Guards against a null list and against curPos lying past the end of the fragments.
        if (fragmentsList != null && curPos < fragmentsList.size()) {
            OttNunaiPersonalCpCardFragment fragment = fragmentsList.get(curPos);
            fragment.dispatchKeyEvent(event);
        }
    }

    /** 是否来自用户信息界面 **/
    private boolean isFromUserInfoActivity() {
        BaseJumpParams params = getJumpParams(BaseJumpParams.class);
        return params != null && "U".equals(params.getFpn());
    }

    public void updateUserInfo() {
        // Runs on the main thread after DELAT_UPDATE_TIME. It refetches user info by ticket only
        // when the screen was not opened from the user info screen, and it posts a
        // UserVipUpdateEvent with needUpdate set in both cases.
        viewPager.postDelayed(new Runnable() {

            @Override
            public void run() {
                /** 如果非处于用户界面，需要更新用户信息 **/
                if (!isFromUserInfoActivity() && mUserInfo != null) {
                    GetUserInfoUtil.getUserInfoByTicket(mUserInfo.getTicket(), null, "V");
                }
                UserVipUpdateEvent event = new UserVipUpdateEvent();
                event.setNeedUpdate(true);
                EventBusUtils.post(event);
            }
        }, DELAT_UPDATE_TIME);
    }
}
