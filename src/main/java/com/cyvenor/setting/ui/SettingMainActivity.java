/*
 * Shows the settings screen as two panes: SettingMainIconFragment in the left container and
 * AllMainItemFragment in the right, both built with the same mBundle. findView fetches the support
 * fragment manager used by the transactions that loadData runs. Key events go to the right-hand
 * fragment first, and Back reaches the activity only when that fragment does not consume it.
 */
package com.cyvenor.setting.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.cyvenor.setting.ui.base.SettingMainIconFragment;
import com.cyvenor.tvos.base.BaseActivity;
import com.cyvenor.tvos.base.BaseFragment;

/**
 * 设置的主体界面
 */
public class SettingMainActivity extends BaseActivity{
    private final String TAG = SettingMainActivity.class.getSimpleName();

    //fragment
    private FragmentManager mFragmentMG;
    private SettingMainIconFragment mMainIconFragment;
    private BaseFragment mMainItemFragment;

    //fragment之间传递的参数
    private String title;
    private String tag;
    private Bundle mBundle;

    //常量
    private static final String ICON = "NetworkMainIcon";
    private static final String ITEM = "NetworkMainItem";

    /**
     * 初始化fragment
     */
    public void initFragment() {
        mMainIconFragment = SettingMainIconFragment.newInstance(mBundle);
        mMainItemFragment = AllMainItemFragment.newInstance(mBundle);
    }

    /**
     * 显示主体视图
     */
    private void showFragments(final String f, boolean tab, int id_) {
        // Nothing is shown for an empty tag, a container id of zero or less, or a tag that
        // getFragmentByTag does not know.
        if (TextUtils.isEmpty(f) || id_ <= 0 || getFragmentByTag(f) == null)
            return;
        FragmentTransaction trans = mFragmentMG.beginTransaction();
        // With tab set the fragment is added over the container's current one and pushed on the
        // back stack so Back pops it; otherwise it replaces the content with no back entry, which
        // is how loadData fills both panes.
        if (tab) {
            trans.add(id_, getFragmentByTag(f), f);
            trans.addToBackStack(f);
        } else {
            trans.replace(id_, getFragmentByTag(f), f);
        }
        // commitAllowingStateLoss lets the commit run even after the activity state is saved, at
        // the cost of that change being lost on restore.
        trans.commitAllowingStateLoss();
    }

    private Fragment getFragmentByTag(final String tag) {
        if (ICON.equals(tag)) {
            return mMainIconFragment;
        } else if (ITEM.equals(tag)) {
            return mMainItemFragment;
        }
        return null;
    }

    /**
     * 按键事件优先交给右侧fragment处理
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        // For Back, a true result from the fragment consumes the key; false passes it to the
        // activity's default handling.
        if(KeyEvent.KEYCODE_BACK == event.getKeyCode()){
            if( mMainItemFragment != null) {
                boolean isBack = mMainItemFragment.dispatchKeyEvent(event);
                if(!isBack) {
                    return super.dispatchKeyEvent(event);
                } else {
                    return true;
                }
            }
            return super.dispatchKeyEvent(event);
        }
        // For every other key the fragment's result is returned as is, so the activity's default
        // handling runs only when there is no item fragment.
        if(mMainItemFragment != null)
            return mMainItemFragment.dispatchKeyEvent(event);
        return super.dispatchKeyEvent(event);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_setting_content;
    }

    @Override
    public void findView() {
        mFragmentMG = getSupportFragmentManager();
    }

    @Override
    public void setup() {

    }

    @Override
    public void loadData() {
        initFragment();
        showFragments(ICON, false, R.id.fragment_content_left);
        showFragments(ITEM, false, R.id.fragment_content_right);
    }
}
