package com.cyvenor.mui.feedbackui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ImageView;

import com.cyvenor.mui.feedbackui.activity.FeedbackActivity;
import com.cyvenor.mui.feedbackui.activity.ProblemListActivity;
import com.cyvenor.mui.feedbackui.activity.SubmitPhoneActivity;
import com.cyvenor.mui.feedbackui.activity.SubmitSuccessActivity;
import com.cyvenor.tv.base.core.ContextProvider;
import com.cyvenor.tvos.base.utils.SharedPrefUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;
import java.time.Duration;
import java.util.List;

import standin.StandInServer;

/** Feedback: category, problem, phone number, upload of the report and logs to the feedback host. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {
    private static final String HOST = "support.api.feedback.example";
    private static final String PATH = "/tvos/report/";
    private Application app;
    private StandInServer server;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ContextProvider.init(app);
        shadowOf(app).declareActionUnbindable("mgtv.surveyor.intent.action.CHANNEL");
        server = StandInServer.start();
    }

    @Test
    public void aProblemChosenStepByStepIsReportedWithTheNumberAndTheLogs() throws Exception {
        File logs = new File(app.getFilesDir(), "logs");
        logs.mkdirs();
        try (FileWriter log = new FileWriter(new File(logs, "2026-12-13-101010.log"))) {
            log.write("launcher log line\n");
        }
        SharedPrefUtils.setStringSPToLauncher(app, "log_path", logs.getAbsolutePath());

        // the explicit component that settings and OSJumper open
        Intent open = new Intent().setComponent(new ComponentName("com.cyvenor.mgui",
                "com.cyvenor.mui.feedbackui.activity.FeedbackActivity"));
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class, open).setup().get();
        RecyclerView categories = (RecyclerView) feedback.findViewById(R.id.rc_content);
        // no remote-control app here: its category is left out
        assertEquals(3, categories.getAdapter().getItemCount());
        click(categories, 0);
        Intent toList = shadowOf(app).getNextStartedActivity();
        assertEquals(ProblemListActivity.class.getName(), toList.getComponent().getClassName());
        assertEquals(R.array.problems_play, toList.getIntExtra("arrayId", 0));

        ProblemListActivity list = Robolectric.buildActivity(ProblemListActivity.class, toList).setup()
                .windowFocusChanged(true).get();
        list.findViewById(R.id.bt_submit).performClick();
        assertNull(shadowOf(app).getNextStartedActivity());
        // the remote's OK through the window: on the problem's row, then on Submit
        shadowOf(Looper.getMainLooper()).idle();
        ok(list, ((RecyclerView) list.findViewById(R.id.rc_content)).findViewHolderForAdapterPosition(1).itemView);
        ok(list, list.findViewById(R.id.bt_submit));
        Intent toPhone = shadowOf(app).getNextStartedActivity();
        assertEquals("Video does not start", toPhone.getStringExtra("problem"));

        SubmitPhoneActivity phone = Robolectric.buildActivity(SubmitPhoneActivity.class, toPhone).setup().get();
        int before = server.received(HOST, PATH).size();
        ((EditText) phone.findViewById(R.id.edit_phone)).setText("13800000000");
        phone.findViewById(R.id.btn_finish).performClick();
        Intent done = waitForStart();

        assertEquals(SubmitSuccessActivity.class.getName(), done.getComponent().getClassName());
        List<StandInServer.Exchange> reports = server.received(HOST, PATH);
        assertEquals(before + 1, reports.size());
        StandInServer.Exchange report = reports.get(before);
        assertEquals("13800000000", part(report, "contactInfo").text());
        assertEquals("Video does not start", part(report, "questionDesc").text());
        assertEquals(String.valueOf(done.getIntExtra("serviceCode", 0)), part(report, "guid").text());
        assertNotNull(part(report, "appLog").filename);
        assertEquals("13800000000", done.getStringExtra("phone"));
        assertTrue(Integer.parseInt(done.getStringExtra("feedbackId")) > 0);

        // the success page: no title, its details and Back shown, the QR code drawn once the IP is known
        SubmitSuccessActivity success = Robolectric.buildActivity(SubmitSuccessActivity.class, done).setup().get();
        assertFalse(success.findViewById(R.id.tv_top_title).isShown());
        assertTrue(success.findViewById(R.id.bt_back).isShown());
        ImageView qrCode = success.findViewById(R.id.network_feedback_qr_scan);
        long end = System.currentTimeMillis() + 10000;
        while (qrCode.getDrawable() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(qrCode.isShown());
    }

    @Test
    public void aMalformedNumberIsRefusedAndNothingIsSent() throws Exception {
        Intent intent = new Intent(app, SubmitPhoneActivity.class).putExtra("problem", "Slow network");
        SubmitPhoneActivity phone = Robolectric.buildActivity(SubmitPhoneActivity.class, intent).setup().get();
        int before = server.received(HOST, PATH).size();
        for (String number : new String[]{"12345", "12800000000", "138000000001", "1380000000a"}) {
            ShadowToast.reset();
            ((EditText) phone.findViewById(R.id.edit_phone)).setText(number);
            phone.findViewById(R.id.btn_finish).performClick();
            assertEquals(number, app.getString(R.string.phone_check_failed), ShadowToast.getTextOfLatestToast());
        }
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(before, server.received(HOST, PATH).size());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void theSuccessPageOffersARetryWhenTheIpIsNotFound() throws Exception {
        StandInServer.Route ip = server.routeOf("ip.vendor.example", "/getip");
        server.route("ip.vendor.example", "/getip", request -> StandInServer.Answer.status(503, "down"));
        try {
            Intent intent = new Intent(app, SubmitSuccessActivity.class).putExtra("serviceCode", 12)
                    .putExtra("feedbackId", "1001");
            SubmitSuccessActivity success = Robolectric.buildActivity(SubmitSuccessActivity.class, intent).setup().get();
            long end = System.currentTimeMillis() + 10000;
            while (!success.findViewById(R.id.failed_content).isShown() && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            assertTrue(success.findViewById(R.id.failed_content).isShown());
            assertFalse(success.findViewById(R.id.loading_content).isShown());
        } finally {
            server.route("ip.vendor.example", "/getip", ip);
        }
    }

    @Test
    public void aReportTheHostAnswersWithoutDataStillOpensTheNextPage() throws Exception {
        // no problem text: the host answers errCode 400 and no data
        Intent intent = new Intent(app, SubmitPhoneActivity.class).putExtra("problem", "");
        SubmitPhoneActivity phone = Robolectric.buildActivity(SubmitPhoneActivity.class, intent).setup().get();
        phone.findViewById(R.id.btn_finish).performClick();
        Intent done = waitForStart();
        assertEquals(SubmitSuccessActivity.class.getName(), done.getComponent().getClassName());
        assertEquals("", done.getStringExtra("feedbackId"));
    }

    private static void ok(android.app.Activity activity, android.view.View view) {
        view.requestFocus();
        android.view.ViewRootImpl window = activity.getWindow().getDecorView().getViewRootImpl();
        window.dispatchInputEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_DPAD_CENTER));
        window.dispatchInputEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_DPAD_CENTER));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static void click(RecyclerView list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private Intent waitForStart() throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (shadowOf(app).peekNextStartedActivity() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return shadowOf(app).getNextStartedActivity();
    }

    private static StandInServer.FormPart part(StandInServer.Exchange report, String name) {
        for (StandInServer.FormPart part : report.parts()) {
            if (part.name.equals(name)) {
                return part;
            }
        }
        throw new AssertionError("no part " + name);
    }
}
