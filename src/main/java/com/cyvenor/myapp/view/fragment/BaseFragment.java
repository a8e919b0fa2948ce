/*
 * Base for fragments that inflate one layout and then set themselves up in three steps.
 * onCreateView inflates getContentViewId into rootView, and onActivityCreated then calls
 * findviews, setup and request in that order, but only if inflation produced a view. Subclasses
 * may create mEventHandler; its pending messages are removed in onStop and the handler itself is
 * dropped in onDestroy.
 */
package com.cyvenor.myapp.view.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyvenor.myapp.utils.LogEx;

public abstract class BaseFragment extends Fragment {
    protected View rootView;
    protected Handler mEventHandler;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            // A layout id of 0 skips inflation and falls back to Fragment's default, which returns
            // null.
            if (getContentViewId() != 0) {
                rootView = inflater.inflate(getContentViewId(), container, false);
                return rootView;
            }
        } catch (InflateException ie) {
            // On an inflation failure the earlier rootView is returned, which is null the first
            // time, so the setup steps in onActivityCreated are skipped.
            LogEx.d(BaseFragment.class.getSimpleName(), "InflateException:" + ie.toString());
            return rootView;
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (rootView != null) {
            findviews();
            setup();
            request();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (null != mEventHandler) {
            // A null token removes every pending callback and message.
            mEventHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mEventHandler = null;
    }

    public abstract int getContentViewId();

    public abstract void findviews();

    public abstract void request();

    public abstract void setup();
}
