package com.cyvenor.tvos.base;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Template fragment: inflates getContentViewId() into rootView, then runs findView, setup and
 * loadData once the view exists. The host activity passes keys in through dispatchKeyEvent.
 */
public abstract class BaseFragment extends Fragment {
    protected View rootView;
    protected Handler mEventHandler;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(getContentViewId(), container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        findView();
        setup();
        loadData();
    }

    /**
     * Returns true when the fragment consumed the key. The key goes on to the activity's views
     * (the focused row sees OK), as the activity's own dispatch would send it.
     */
    public boolean dispatchKeyEvent(KeyEvent event) {
        return getActivity() != null && getActivity().getWindow().superDispatchKeyEvent(event);
    }

    public abstract int getContentViewId();

    public abstract void findView();

    public abstract void setup();

    public abstract void loadData();
}
