/*
 * Hosts one SearchMainFragment in R.id.fragment_content and passes it the launching intent and
 * jump params. It does this on first creation and again on every new intent. When destroyed, it
 * sends a broadcast with a fixed finish action.
 */
package com.cyvenor.tv.search;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.cyvenor.tv.base.core.activity.manager.BaseFragmentActivity;
import com.cyvenor.tv.base.core.activity.model.BaseJumpParams;

/**
 * 搜索主页面
 */
public class SearchMainActivity extends BaseFragmentActivity {

    /**
     * Set only by initFragment; null until onCreate or onNewIntent creates it.
     */
    private SearchMainFragment mFragment;
    private final static String BROADCAST_ACTION_FINISH = "com.search.activity.finish";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_frame_layout);
        // initFragment must run first, because mFragment is null until it does. The transaction
        // commit is asynchronous, so initIntentBean stores the bean before the fragment's
        // initRootView builds its controller from it.
        initFragment();
        mFragment.initIntentBean(getIntent(), getJumpParams(BaseJumpParams.class));
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent() calls return the new one.
        setIntent(intent);
        if (mFragment == null) {
            initFragment();
        }
        // Parses the new intent into a fresh bean, then onNewIntent hands that bean to the
        // existing controller.
        mFragment.initIntentBean(intent, getJumpParams(BaseJumpParams.class));
        mFragment.onNewIntent();
    }

    private void initFragment() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction tx = fm.beginTransaction();
        mFragment = new SearchMainFragment();
        // replace removes any fragment already in the container before adding the new one.
        tx.replace(R.id.fragment_content, mFragment);
        tx.commit();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Sent on every destroy, including one caused by a configuration change.
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(BROADCAST_ACTION_FINISH);
        sendBroadcast(intent);
    }
}
