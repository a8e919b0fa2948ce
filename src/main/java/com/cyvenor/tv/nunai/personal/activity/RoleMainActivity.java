/*
 * Lists the user's roles in a horizontal TV list and switches the active role when one is picked.
 * Loading starts in getIntentData, which reads the current role code and asks the presenter for
 * roles. onGetUserRoleSuc copies the result into the shared list that both the adapter and the
 * click handler read. Picking another role saves it and moves the check mark; for the children or
 * default codes it also jumps to the matching page, while picking the current role just closes the
 * screen. A broadcast receiver, registered in initData and removed in onDestroy, closes every
 * activity when the child-mode switch reports success.
 */
package com.cyvenor.tv.nunai.personal.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.cyvenor.tv.adapter.userpay.AdapterUserPayUtil;
import com.cyvenor.tv.base.core.activity.manager.BaseActivity;
import com.cyvenor.tv.lib.baseview.ScaleImageView;
import com.cyvenor.tv.lib.baseview.ScaleTextView;
import com.cyvenor.tv.nunai.personal.R;
import com.cyvenor.tv.nunai.personal.adapter.RoleItemAdapter;
import com.cyvenor.tv.nunai.personal.mvp.role.IUserRoleContract;
import com.cyvenor.tv.nunai.personal.mvp.role.UserRolePresenter;
import com.cyvenor.tv.sdk.recyclerview.SpacesItemDecoration;
import com.cyvenor.tv.sdk.recyclerview.TvLinearLayoutManager;
import com.cyvenor.tv.sdk.recyclerview.TvRecyclerAdapter;
import com.cyvenor.tv.sdk.recyclerview.TvRecyclerView;
import com.cyvenor.tv.sdk.usercenter.database.bean.RoleInfoBean;
import com.cyvenor.tv.sdk.usercenter.system.bean.userinfo_fetcher.UserRoleBean;
import com.cyvenor.tv.sdk.usercenter.system.util.UserInfoChangeUtil;
import com.cyvenor.tv.sdk.userpaycenter.jumper.UriPageJumper;

import java.util.ArrayList;
import java.util.List;

public class RoleMainActivity extends OttPersonalBaseActivity implements IUserRoleContract.IUserRoleView{
    private TvRecyclerView mRoleRV;
    private UserRolePresenter userRolePresenter;
    private ScaleTextView mTipsSTV;
    private String mChangeTips,mAddVoiceTips;
    /**当前角色码**/
    private String mCurRoleCode;
    private RoleItemAdapter mRoleAdapter;
    private List<RoleInfoBean> list;
    private ChildInitSucReceiver childInitSucReceiver;
    private static final String ACTION_CHANGE_CHILD_SUC = "com.cyvenor.tv.character.child.JUMPTO_LAUNCHER";
    @Override
    protected int getContentViewId() {
        return R.layout.ott_personal_activity_role_main;
    }

    @Override
    protected void initView() {
        // The loading indicator stays up until onGetUserRoleSuc hides it.
        showLoading();
        mRoleRV = findViewById(R.id.role_recycler_view);
        mTipsSTV = findViewById(R.id.role_tips_stv);
        TvLinearLayoutManager layoutManager = new TvLinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false);
        mRoleRV.setLayoutManager(layoutManager);
        mRoleRV.addItemDecoration(new SpacesItemDecoration(getResources().getDimensionPixelOffset(R.dimen.userpaycenter_role_rv_item_padding),false));
    }

    @Override
    protected void initData() {
        list = new ArrayList<>();
        mChangeTips = getString(R.string.userpaycenter_role_change_tips);
        mAddVoiceTips = getString(R.string.userpaycenter_role_add_voiceprint_tips);
        mTipsSTV.setText(mChangeTips);
        initChildInitSucReceiver();
        getIntentData(getIntent());
    }

    @Override
    public void onGetUserRoleSuc(final UserRoleBean bean) {
        hideLoading();
        // A missing or empty list keeps whatever roles were shown before.
        if (bean == null || bean.getUserList() == null ||bean.getUserList().size() == 0) {
            return;
        }
        list.clear();
        list.addAll(bean.getUserList());
        // The adapter is built once, with the role code that is current at that time; later loads
        // only refresh the shared list it wraps.
        if (mRoleAdapter != null) {
            mRoleAdapter.notifyDataSetChanged();
        } else {
            mRoleAdapter = new RoleItemAdapter(this,list,mCurRoleCode);
            mRoleAdapter.setItemClickedListener(new TvRecyclerAdapter.ItemClickedListener() {
                @Override
                public void onItemClicked(int index) {
                   // The index is read from the shared list, which every load refills, so it
                   // always maps to the current entries.
                   final RoleInfoBean itemBean = list.get(index);
                   if (itemBean != null) {
                       // Choosing the role already in use changes nothing and closes the screen.
                       if (mCurRoleCode.equals(itemBean.getRoleCode())) {
                           finish();
                       } else {
                           // The stored role info gets its own copy of the list, not the shared
                           // one that later loads clear and refill.
                           UserInfoChangeUtil.updateUserRoleInfo(new ArrayList<RoleInfoBean>(list),itemBean.getRoleCode());
                           // Only the check marks move here; the adapter is not refreshed.
                           changeSelectPos(index);
                           //跳转儿童页
                           if ("children".equals(itemBean.getRoleCode())) {
                               UriPageJumper.gotoRolePage();
                           } else if ("default".equals(itemBean.getRoleCode())) {
                               UriPageJumper.gotoDefaultPage();
                               //结束所有Activity
                               BaseActivity.finishAllActivities();
                           }
                       }
                   }
                }
            });
            mRoleRV.setAdapter(mRoleAdapter);
        }

    }

    /**
     * Shows the check icon on the attached row whose icon tag equals index and hides the icons on
     * the other rows. Rows that are not attached to the view are not visited, and each icon's tag
     * must hold an Integer position or the cast fails.
     */
    private void changeSelectPos(int index) {
        int count = mRoleRV.getChildCount();
        for (int i=0;i < count;i++) {
            View vChild = mRoleRV.getChildAt(i);
            if (vChild == null) continue;
            ScaleImageView checkedIconSIV = vChild.findViewById(R.id.role_checked_siv);
            if (checkedIconSIV == null) continue;
            int checkIndex = (Integer)checkedIconSIV.getTag();
            if (checkIndex == index) {
                checkedIconSIV.setVisibility(View.VISIBLE);
            } else {
                checkedIconSIV.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * The intent's contents are not read; it only has to be non-null. cpn is set to "CSW", and the
     * presenter is created on first use and reused after that.
     */
    private void getIntentData(Intent intent) {
        if (intent != null) {
            mCurRoleCode = AdapterUserPayUtil.getInstance().getRoleCode();
            cpn = "CSW";
            if (userRolePresenter == null) {
                userRolePresenter = new UserRolePresenter(this);
            }
            userRolePresenter.getUserRoles();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        getIntentData(intent);
    }

    private void initChildInitSucReceiver() {
        childInitSucReceiver = new ChildInitSucReceiver();
        IntentFilter filter = new IntentFilter(ACTION_CHANGE_CHILD_SUC);
        // Registered at runtime, so it only receives broadcasts while this activity lives;
        // destoryReceiver undoes the registration.
        registerReceiver(childInitSucReceiver,filter);
    }

    private void destoryReceiver() {
        if (childInitSucReceiver != null) {
            unregisterReceiver(childInitSucReceiver);
            // Cleared so that a second call does not unregister twice.
            childInitSucReceiver = null;
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistered before the base teardown runs.
        destoryReceiver();
        super.onDestroy();
    }

    class ChildInitSucReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Closes all activities, this one included, once the child role switch reports
            // success.
            BaseActivity.finishAllActivities();
        }
    }
}
