package com.cyvenor.tv.base.core.activity.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.cyvenor.tv.base.core.ContextProvider;
import com.cyvenor.tv.base.core.activity.model.BaseJumpParams;
import com.cyvenor.tv.base.core.receiver.HomeWatcherReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    public static class PageActivity extends BaseActivity {
        final List<String> pvs = new ArrayList<>();

        @Override
        protected void reportPV(long duration, boolean isFirstResume) {
            pvs.add(isFirstResume + ":" + duration);
        }
    }

    private static boolean appExitSent() {
        for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if (HomeWatcherReceiver.APP_EXIT_RECEIVER.equals(intent.getAction())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void pageGetsItsJumpParamsBack() {
        BaseJumpParams params = new BaseJumpParams();
        params.setData("fromLogin");
        params.setFpn("U");
        params.setFpid("42");
        // the way the router (ClassRouter.open) passes them
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PageActivity.class)
                .putExtra("page_jump_params", JSON.toJSONString(params));
        PageActivity page = Robolectric.buildActivity(PageActivity.class, intent).setup().get();

        BaseJumpParams got = page.getJumpParams(BaseJumpParams.class);
        assertEquals("fromLogin", got.getData());
        assertEquals("U", got.getFpn());
        assertEquals("42", got.getFpid());
        assertSame(page, BaseActivity.getTopActivity());

        page.setIntent(new Intent());
        assertNull(page.getJumpParams(BaseJumpParams.class));
        page.setIntent(new Intent().putExtra("page_jump_params", "{not json"));
        assertNull(page.getJumpParams(BaseJumpParams.class));
    }

    @Test
    public void pageViewsAndHomeKeyWhileInFront() {
        ContextProvider.init(RuntimeEnvironment.getApplication());
        ActivityController<PageActivity> controller = Robolectric.buildActivity(PageActivity.class).setup();
        PageActivity page = controller.get();
        controller.pause();
        Intent home = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey");
        RuntimeEnvironment.getApplication().sendBroadcast(home);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(appExitSent());

        controller.resume();
        // first resume: lot 1 with no stay; the next one reports the stay before the pause
        assertEquals("true:0", page.pvs.get(0));
        assertTrue(page.pvs.get(1), page.pvs.get(1).startsWith("false:"));
        RuntimeEnvironment.getApplication().sendBroadcast(home);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(appExitSent());

        BaseActivity.finishAllActivities();
        assertTrue(page.isFinishing());
        assertNull(BaseActivity.getTopActivity());
    }
}
