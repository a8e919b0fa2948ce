/*
 * Base activity that shows one fragment of type T inside a container whose id a subclass supplies.
 * findView fetches the support fragment manager, gets the fragment from initFragment and shows it
 * under the "Home" tag by replacing the container's content, so showFragments needs findView to
 * have run first. Key events go to that fragment first: BACK falls through to the activity's
 * default handling only when the fragment does not consume it.
 */
package com.cyvenor.mui.view.activity;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.cyvenor.tvos.base.BaseActivity;
import com.cyvenor.tvos.base.BaseFragment;

public abstract class ContentActivity<T extends BaseFragment> extends BaseActivity {

	private T mFragment;
	protected FragmentManager mFragmentMG;

	/**
	 * Show MG fragment
	 *
	 * @param MG_TAG fragment label
	 * @param add_MG add the fragment to the back stack instead of replacing
	 */
	public void showFragments(String MG_TAG, boolean add_MG) {
		if (!TextUtils.isEmpty(MG_TAG)) {
			FragmentTransaction MGTrasection = mFragmentMG.beginTransaction();
			if (add_MG) {
				MGTrasection.add(setFragmentContentId(), getFragmentByTag(MG_TAG), MG_TAG);
				MGTrasection.addToBackStack(MG_TAG);
			} else {
				MGTrasection.replace(setFragmentContentId(), getFragmentByTag(MG_TAG), MG_TAG);
			}
			MGTrasection.commitAllowingStateLoss();
		}
	}

	protected T getFragmentByTag(String tag) {
		// Only the "Home" tag resolves, to the fragment from initFragment; any other tag gives
		// null.
		return HOME.equals(tag) ? mFragment : null;
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (KeyEvent.KEYCODE_BACK == event.getKeyCode()) {
			if (mFragment != null) {
				return !mFragment.dispatchKeyEvent(event)? super.dispatchKeyEvent(event):true;
			} else {
				return super.dispatchKeyEvent(event);
			}
		} else {
			// Non-BACK keys skip the activity's default handling whenever a fragment exists.
			return mFragment != null ? mFragment.dispatchKeyEvent(event) : super.dispatchKeyEvent(event);
		}
	}

	private static final String HOME = "Home";

    @Override
    public void findView() {
        mFragmentMG = getSupportFragmentManager();
	    mFragment = initFragment();
	    showFragments(HOME, false);
    }

	/**
	 * MG fragment
	 *
	 * @return MG fragment
	 */
	public abstract T initFragment();

	/**
	 * Set the id of the fragment display container
	 *
	 * @return Id of layout
	 */
	public abstract int setFragmentContentId();

	@Override
	public void setup() {

	}

	@Override
    public void loadData() {

    }
}
