package com.cyvenor.myapp.view.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.cyvenor.myapp.view.fragment.AppManagerFragment;

/**
 * Host of the My Apps grid (mgtv://myapp/main, or the action mgtv.intent.tvos.app); remote keys go
 * to the fragment first.
 */
public class AppManagerActivity extends FragmentActivity {
    private static final String KEY_CONTAINER_ID = "container_id";
    private AppManagerFragment mFragment;
    private int mContainerId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        mContainerId = savedInstanceState != null && savedInstanceState.containsKey(KEY_CONTAINER_ID)
                ? savedInstanceState.getInt(KEY_CONTAINER_ID) : View.generateViewId();
        container.setId(mContainerId);
        setContentView(container);
        mFragment = AppManagerFragment.newInstance(getIntent().getExtras());
        getSupportFragmentManager().beginTransaction().replace(container.getId(), mFragment).commitNow();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_CONTAINER_ID, mContainerId);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (mFragment != null && mFragment.dispatchKeyEvent(event)) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
}
