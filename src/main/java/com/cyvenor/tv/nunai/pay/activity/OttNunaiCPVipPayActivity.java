/*
 * Shows a horizontal list of service packages together with the nickname and round avatar of the
 * first stored user. onCreate binds the views in initView and then runs initData. onNewIntent
 * reruns initData, and onResume asks the presenter for the list every time the screen returns to
 * the front. onFetchCPListSuc receives the list, creates the adapter once and refills it on later
 * calls. The presenter is created lazily and stored in the base-class field, which finish()
 * releases. initView must run before initData, because loading and user info need the bound views.
 */
package com.cyvenor.tv.nunai.pay.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvenor.lib.tv.imageloader.ImageLoader;
import com.cyvenor.tv.lib.baseview.PxScaleCalculator;
import com.cyvenor.tv.lib.baseview.ScaleRecyclerView;
import com.cyvenor.tv.nunai.pay.R;
import com.cyvenor.tv.nunai.pay.adapter.OttNunaiPayCpAdapter;
import com.cyvenor.tv.nunai.pay.mvp.cpvip.IOttNunaiCPVipContract;
import com.cyvenor.tv.nunai.pay.mvp.cpvip.OttNunaiCPVipPresenter;
import com.cyvenor.tv.nunai.pay.util.OttNunaiPayItemDecoration;
import com.cyvenor.tv.sdk.desktop.view.LoadingAndRetryView;
import com.cyvenor.tv.sdk.usercenter.common.UserInfo;
import com.cyvenor.tv.sdk.usercenter.database.dao.AllUserInfoDao;
import com.cyvenor.tv.sdk.usercenter.system.bean.userinfo_fetcher.UniServerListBean;

public class OttNunaiCPVipPayActivity extends OttNunaiPayBaseActivity implements IOttNunaiCPVipContract.IOttNunaiCPVipView {

    private ScaleRecyclerView cpListRlView;
    private OttNunaiPayCpAdapter adapter;
    private ImageView ivUserIcon;
    private TextView tvUserName;
    /**
     * Scaled pixel gap passed to the item decoration between neighbouring list items.
     */
    private int itemSpace;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ott_nunai_cp_vip_pay_activity);
        initView();
        initData();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        initData();
    }

    private void initView(){
        // The layout dimension is scaled to the current screen width, so the gap keeps its
        // proportion on different panel sizes.
        itemSpace = PxScaleCalculator.getInstance().scaleWidth(
                getResources().getDimensionPixelOffset(R.dimen.ott_nunai_cp_vip_pay_cp_list_rlview_devide));
        // Fills the base-class loading view so showFirstLoading and hideLoading have a target;
        // without it both do nothing.
        mgtvLoadingView = findViewById(R.id.ott_nunai_cp_vip_pay_cp_list_loading);
        cpListRlView = findViewById(R.id.ott_nunai_cp_vip_pay_cp_list_rlview);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        OttNunaiPayItemDecoration decoration = new OttNunaiPayItemDecoration(itemSpace);
        cpListRlView.setLayoutManager(manager);
        cpListRlView.addItemDecoration(decoration);
        // With no item animator, the full refresh in onFetchCPListSuc redraws items without change
        // animations.
        cpListRlView.setItemAnimator(null);

        ivUserIcon = findViewById(R.id.ott_nunai_pay_user_head_iv);
        tvUserName = findViewById(R.id.ott_nunai_pay_user_name_tv);
    }

    private void initUserInfo(){
        UserInfo userInfo = AllUserInfoDao.getInstance().queryFirstUserInfo();
        // With no stored user, the name and avatar views keep whatever the layout shows.
        if(userInfo!=null){
            tvUserName.setText(userInfo.getNickName());
            // The same default head drawable is passed for both fallback slots of the circular
            // load.
            ImageLoader.get().loadCircleImage(this, userInfo.getAvatar(), ivUserIcon,
                    R.drawable.ott_nunai_pay_default_userhead_icon, R.drawable.ott_nunai_pay_default_userhead_icon);
        }
    }

    private void initData(){
        // Page code read by the base reportPV when page views are reported.
        cpn= "GP";
        // Schedules the delayed spinner; the fetch itself starts in onResume, not here.
        showFirstLoading();
        initUserInfo();
        // The presenter is kept across onNewIntent, so a new intent only refreshes loading and
        // user info.
        if(presenter==null){
            presenter = new OttNunaiCPVipPresenter(this);
        }

    }

    @Override
    protected void onResume() {
        // Fetching on every resume refreshes the list whenever the user comes back to this screen.
        super.onResume();
        ((OttNunaiCPVipPresenter)presenter).fetchCPList();
    }

    @Override
    public void onFetchCPListSuc(UniServerListBean uniServerListBean) {
        // Loading is hidden even when the result turns out empty, so the spinner never stays up
        // after a reply.
        hideLoading();
        // A null or empty service list leaves the current list and adapter untouched.
        if(uniServerListBean!=null && uniServerListBean.getService()!=null && uniServerListBean.getService().size()>0){
            if(adapter == null){
                adapter= new OttNunaiPayCpAdapter(uniServerListBean,this, cpListRlView);
                // Stable ids are set before setAdapter, because RecyclerView refuses this change
                // once an adapter has observers.
                adapter.setHasStableIds(true);
                cpListRlView.setAdapter(adapter);
                // The adapter also decides the drawing order of the list's children.
                cpListRlView.setChildDrawingOrderCallback(adapter);
            }else{
                // Later replies reuse the same adapter and swap in the new data with a full
                // refresh.
                adapter.setListData(uniServerListBean);
                adapter.notifyDataSetChanged();
            }

        }

    }
}
