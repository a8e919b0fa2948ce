package com.cyvenor.tv.sdk.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.cyvenor.tv.base.core.ContextProvider;
import com.cyvenor.tv.base.core.activity.model.BaseJumpParams;
import com.cyvenor.tv.lib.baseview.R;
import com.cyvenor.tv.lib.function.view.MgtvDialog;
import com.cyvenor.tv.lib.jumper.router.ClassRouter;
import com.cyvenor.tv.lib.jumper.util.CommonConstants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class OttErrorDialogTest {

    /** Stand-ins for the network check and feedback pages, which have no page in the build yet. */
    public static class NetworkCheckPage extends Activity {
    }

    public static class FeedbackPage extends Activity {
    }

    /** A route table in the generated form, as those modules would register it. */
    public static class Pages {
        public Map<String, String> getJUriNames() {
            Map<String, String> uriMap = new HashMap<>();
            uriMap.put("networkcheck/network_check", NetworkCheckPage.class.getName());
            uriMap.put("ottfeedback/feedback_s1", FeedbackPage.class.getName());
            return uriMap;
        }
    }

    private Application app;
    private Activity activity;
    private int positive;
    private int negative;

    private static void newRouter() throws Exception {
        Field instance = ClassRouter.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        ContextProvider.init(app);
        CommonConstants.init(Collections.singletonList(Pages.class.getName()));
        newRouter();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        newRouter();
    }

    private final MgtvDialog.OnMgtvDialogListener counter = new MgtvDialog.OnMgtvDialogListener() {
        @Override
        public void onClickPositiveListener() {
            positive++;
        }

        @Override
        public void onClickNegativeListener() {
            negative++;
        }
    };

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void networkErrorShowsCodeAndOpensNetworkCheck() {
        OttErrorDialog errorDialog = new OttErrorDialog(activity, "2010203", "no network");
        OttErrorDialog.ErrorJumpObject request = new OttErrorDialog.ErrorJumpObject();
        request.setServerUrl("http://api.example/list");
        request.setRequestMethod(OttErrorDialog.ErrorJumpObject.REQUEST_METHOD_GET);
        errorDialog.setErrorJumpObject(request);
        errorDialog.setOnMgtvDialogListener(counter);
        errorDialog.show();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(com.cyvenor.tv.sdk.templateview.R.string.sdk_templateview_error_dialog_title),
                text(dialog, R.id.title_msg));
        assertEquals("no network", text(dialog, R.id.content_msg));
        assertEquals("2010203", text(dialog, R.id.content_sub_msg));
        assertEquals(activity.getString(com.cyvenor.tv.sdk.templateview.R.string.sdk_templateview_error_dialog_network_check),
                text(dialog, R.id.negative_btn));

        dialog.findViewById(R.id.negative_btn).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, negative);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(NetworkCheckPage.class.getName(), started.getComponent().getClassName());
        BaseJumpParams params = JSON.parseObject(started.getStringExtra("page_jump_params"), BaseJumpParams.class);
        OttErrorDialog.ErrorJumpObject sent = JSON.parseObject(params.getData(), OttErrorDialog.ErrorJumpObject.class);
        assertEquals("http://api.example/list", sent.getServerUrl());
        assertEquals("GET", sent.getRequestMethod());
    }

    @Test
    public void otherCodesOfferFeedbackAndTheToastCodeOnlyToasts() {
        OttErrorDialog errorDialog = new OttErrorDialog(activity, "2010301", null);
        errorDialog.setOnMgtvDialogListener(counter);
        errorDialog.show();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(com.cyvenor.tv.sdk.templateview.R.string.sdk_templateview_error_dialog_unknown_error),
                text(dialog, R.id.content_msg));
        assertEquals(activity.getString(com.cyvenor.tv.sdk.templateview.R.string.sdk_templateview_error_dialog_feedback),
                text(dialog, R.id.negative_btn));
        dialog.findViewById(R.id.positive_btn).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, positive);
        assertNull(shadowOf(app).getNextStartedActivity());

        // the negative button opens feedback S1, unless the caller handles the jump itself
        errorDialog = new OttErrorDialog(activity, "2010301", "bad data", "Later");
        errorDialog.show();
        dialog = ShadowDialog.getLatestDialog();
        assertEquals("Later", text(dialog, R.id.negative_btn));
        dialog.findViewById(R.id.negative_btn).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(FeedbackPage.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        errorDialog = new OttErrorDialog(activity, "2010301", "bad data");
        errorDialog.setOnMgtvDialogListener(counter, true);
        errorDialog.show();
        ShadowDialog.getLatestDialog().findViewById(R.id.negative_btn).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, negative);
        assertNull(shadowOf(app).getNextStartedActivity());

        // 2010206 shows a toast, no dialog
        Dialog last = ShadowDialog.getLatestDialog();
        new OttErrorDialog(activity, "2010206", "ignored").show();
        ShadowLooper.idleMainLooper();
        assertEquals(last, ShadowDialog.getLatestDialog());
        assertEquals(1, ShadowToast.shownToastCount());
    }
}
