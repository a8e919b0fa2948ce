/*
 * Activity base that puts a home fragment, built by the subclass, into a container the subclass
 * chooses, and routes key events to that fragment first. findView fetches the FragmentManager,
 * builds the home fragment with initFragment and shows it under the tag Home, so showFragments
 * needs findView to have run. Other tags resolve to fragments only through an overriding
 * getFragmentByTag.
 */
package com.cyvenor.setting.view.activity;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.cyvenor.tvos.base.BaseActivity;
import com.cyvenor.tvos.base.BaseFragment;

public abstract class ContentActivity<T extends BaseFragment> extends BaseActivity {

    private static final String HOME = "Home";

    protected T mFragment;
    protected FragmentManager mFragmentMG;

    public void showFragments(String Tag, boolean addBackStack) {
        if (TextUtils.isEmpty(Tag)) {
            return;
        }
        FragmentTransaction transaction = mFragmentMG.beginTransaction();
        // Adding stacks the fragment over the current one and records a back-stack entry under the
        // tag, so Back removes it. Replacing clears the container and records no entry.
        if (addBackStack) {
            transaction.add(setFragmentContentId(), getFragmentByTag(Tag), Tag);
            transaction.addToBackStack(Tag);
        } else {
            transaction.replace(setFragmentContentId(), getFragmentByTag(Tag), Tag);
        }
        // Commits even after the state has been saved instead of throwing, at the cost of losing
        // the change if the activity is restored.
        transaction.commitAllowingStateLoss();
    }

    /**
     * 外界带入指定的布局ID
     */
    public abstract int setFragmentContentId();

    /**
     * 初始化Fragment 指定为主页
     */
    public abstract T initFragment();

    /**
     * Fragment生成规则
     *
     * @param tag fragment标签
     * @return 对应标签的 {@link BaseFragment}，没有则为 null
     */
    protected T getFragmentByTag(String tag) {
        T fragment = null;
        if (HOME.equals(tag)) {
            fragment = mFragment;
        }
        return fragment;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == event.getKeyCode()) {
            if (mFragment != null) {
                boolean handled = mFragment.dispatchKeyEvent(event);
                if (!handled) {
                    return super.dispatchKeyEvent(event);
                } else {
                    return true;
                }
            } else {
                return super.dispatchKeyEvent(event);
            }
        } else {
            // For other keys the fragment's result is returned as is, so the activity's own
            // dispatch is skipped whenever a fragment exists.
            if (mFragment != null) {
                return mFragment.dispatchKeyEvent(event);
            } else {
                return super.dispatchKeyEvent(event);
            }
        }
    }

    @Override
    public void findView() {
        mFragmentMG = getSupportFragmentManager();
        mFragment = initFragment();
        showFragments(HOME, false);
    }

    @Override
    public void setup() {

    }

    @Override
    public void loadData() {

    }
}
