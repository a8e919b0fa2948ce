package com.cyvenor.tv.sdk.playerframework;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.cyvenor.tv.sdk.playerframework.activity.BasePlayerFragment;
import com.cyvenor.tv.sdk.playerframework.player.IMgtvVideoPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BasePlayerFragmentTest {

    public static class HostFragment extends BasePlayerFragment {
        final List<String> calls = new ArrayList<>();

        @Override
        public View initRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            mVideoPlayer = (IMgtvVideoPlayer) Proxy.newProxyInstance(getClass().getClassLoader(),
                    new Class<?>[]{IMgtvVideoPlayer.class}, (proxy, method, args) -> {
                        calls.add(method.getName());
                        return null;
                    });
            return new FrameLayout(getActivity());
        }
    }

    @Test
    public void theFragmentDrivesItsPlayerThroughItsLifecycle() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        HostFragment fragment = new HostFragment();
        controller.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment).commitNow();

        controller.pause().stop().destroy();

        assertEquals("[onStart, onResume, onPause, onStop, onDestroy]", fragment.calls.toString());
    }
}
