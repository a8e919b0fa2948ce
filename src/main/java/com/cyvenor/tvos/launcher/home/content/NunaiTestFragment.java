/*
 * Shows the title of a channel, passed in through the fragment's arguments, in a text view, and
 * logs each lifecycle callback with that title. initRootView inflates the layout, and
 * fetchInternetData later reads the channel from the arguments and writes its title into that
 * layout. currentTitle is shared state between them: it stays empty until fetchInternetData has
 * found a channel, so lifecycle logs written earlier show an empty title. enterDesktop and
 * exitDesktop do no work.
 */
package com.cyvenor.tvos.launcher.home.content;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvenor.tv.base.core.fragment.DesktopFragment;
import com.cyvenor.tvos.base.utils.LogEx;
import com.cyvenor.tvos.bridge.model.ChannelTabs;
import com.cyvenor.tvos.launcher.home.R;

public class NunaiTestFragment extends DesktopFragment {

    private String TAG = NunaiTestFragment.class.getSimpleName();

    /**
     * Starts as the empty string so that the lifecycle logs never print null before a channel has
     * been read.
     */
    private String currentTitle = "";

    /**
     * Argument key for the channel. fetchInternetData casts whatever is stored here to
     * ContainChannel, so callers must put a value of that type under it.
     */
    public static final String CONTAIN_CHANNEL = "containChannel";

    private TextView testTv;

    @Override
    public View initRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_nunai_test_fragment, container, false);
    }

    /**
     * Reads the channel argument and shows its title. A missing bundle is only logged. A missing
     * key yields null, which is logged and leaves the text unchanged.
     */
    @Override
    public void fetchInternetData() {
        super.fetchInternetData();
        Bundle bundle = this.getArguments();
        if (bundle == null) {
            LogEx.e(TAG, "setUpDatas getArguments() == null");
        } else {
            ChannelTabs.VideoChannel.ContainChannel containChannel = (ChannelTabs.VideoChannel.ContainChannel) bundle.getSerializable(CONTAIN_CHANNEL);

            LogEx.i(TAG, "fetchInternetData:,containChannel = " + containChannel);
            if (containChannel != null) {
                // Looks up the view in the inherited mRootView, so this must run after the root
                // view has been set.
                testTv = (TextView) mRootView.findViewById(R.id.testTv);
                // Stored before the null check so that later lifecycle logs carry the title even
                // if the text view is missing.
                currentTitle = containChannel.getVideoChannelTitle();
                if (testTv != null) {
                    testTv.setText(currentTitle);
                } else {
                    LogEx.e(TAG, "testTv == null");
                }
            }

        }
    }

    /**
     * Required by DesktopFragment. Entering and leaving the desktop need no extra work here.
     */
    @Override
    public void exitDesktop() {

    }

    @Override
    public void enterDesktop() {

    }

    /**
     * The following overrides add only a log line after the framework call, and each log carries
     * currentTitle.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogEx.i(TAG, "onCreate:" + currentTitle);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LogEx.i(TAG, "onViewCreated:" + currentTitle);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LogEx.i(TAG, "onActivityCreated:" + currentTitle);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        LogEx.i(TAG, "onAttach:" + currentTitle);
    }

    @Override
    public void onPause() {
        super.onPause();
        LogEx.i(TAG, "onPause:" + currentTitle);
    }

    @Override
    public void onStop() {
        super.onStop();
        LogEx.i(TAG, "onStop:" + currentTitle);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogEx.i(TAG, "onDestroyView:" + currentTitle);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        LogEx.i(TAG, "onDetach:" + currentTitle);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogEx.i(TAG, "onDestroy:" + currentTitle);
    }
}
