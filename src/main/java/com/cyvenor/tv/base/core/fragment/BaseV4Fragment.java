package com.cyvenor.tv.base.core.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A fragment built in three steps: its root view, then its views, then its data.
 */
public abstract class BaseV4Fragment extends Fragment {

    protected View mRootView;

    public abstract View initRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    public abstract void setup();

    public abstract void loadData();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = initRootView(inflater, container, savedInstanceState);
        setup();
        loadData();
        return mRootView;
    }
}
