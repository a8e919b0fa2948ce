package com.cyvenor.tvos.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * Template activity of the settings screens: onCreate sets getContentViewId(), then runs
 * findView, setup and loadData in that order.
 */
public abstract class BaseActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentViewId());
        findView();
        setup();
        loadData();
    }

    public abstract int getContentViewId();

    public abstract void findView();

    public abstract void setup();

    public abstract void loadData();
}
