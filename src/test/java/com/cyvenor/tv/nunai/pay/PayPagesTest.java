package com.cyvenor.tv.nunai.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.cyvenor.tv.nunai.pay.activity.OttPayOpenVipActivity;
import com.cyvenor.tv.sdk.burrow.tvapp.util.JumperConstants;
import com.cyvenor.tv.sdk.usercenter.UserCenterTest;
import com.cyvenor.tv.sdk.usercenter.database.dao.AllUserInfoDao;
import com.cyvenor.tv.sdk.usercenter.jump.JumperUtil;
import com.cyvenor.tv.sdk.usercenter.jump.PayJumperParams;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.Callable;

import standin.StandInServer;

/** The open-VIP page: products from the store, a pay QR code that the billing stand-in keeps unpaid. */
@RunWith(RobolectricTestRunner.class)
public class PayPagesTest {
    private static final String LIVEAPI = "liveapi.api.ottservice.example";
    private Application app;

    @Before
    public void setUp() throws Exception {
        UserCenterTest.setUpUserCentre();
        JumperConstants.init(JumperConstants.USER_SDK_ROUTE);
        app = RuntimeEnvironment.getApplication();
    }

    private static void waitUntil(String what, Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.call()) {
            assertTrue("timed out: " + what, System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(5);
        }
    }

    @Test
    public void openVipPageListsProductsAndItsQrPayStaysUnpaid() throws Exception {
        StandInServer server = StandInServer.start();
        int polledBefore = server.received(LIVEAPI, "/qrcodeinone/pollingQrcode").size();
        JumperUtil.gotoPay(new PayJumperParams.PayJumperParamsBuilder().productType("1").build(), app);
        Intent started = shadowOf(app).getNextStartedActivity();
        ResolveInfo declared = app.getPackageManager().resolveActivity(started, 0);
        assertEquals(OttPayOpenVipActivity.class.getName(), declared.activityInfo.name);
        OttPayOpenVipActivity page = Robolectric.buildActivity(OttPayOpenVipActivity.class, started).setup().get();

        ViewPager pager = page.findViewById(R.id.ott_pay_info_pager);
        waitUntil("products listed", () -> pager.getAdapter() != null);
        // the store's lists of the type asked (VIP), not its single-video one
        int lists = 0;
        for (Object list : ((JSONObject) StandInServer.data("vip_products")).getJSONArray("productList")) {
            lists += "1".equals(((JSONObject) list).getString("productType")) ? 1 : 0;
        }
        assertEquals(lists, pager.getAdapter().getCount());
        RecyclerView products = pager.findViewById(R.id.ott_pay_list_rlv);
        waitUntil("first list shown", () -> products.getAdapter() != null && products.getAdapter().getItemCount() > 0);

        ImageView qrCode = pager.findViewById(R.id.ott_pay_qrcode_iv);
        waitUntil("pay QR code shown", () -> qrCode.getDrawable() != null);
        waitUntil("polled three times",
                () -> server.received(LIVEAPI, "/qrcodeinone/pollingQrcode").size() >= polledBefore + 3);
        // nobody paid: the page stays, no result is sent, nobody is signed in
        assertFalse(page.isFinishing());
        for (Intent broadcast : shadowOf(app).getBroadcastIntents()) {
            assertFalse("pay result sent", "com.cyvenor.tv.ott.pay.PAY_RESULT".equals(broadcast.getAction()));
        }
        assertEquals(null, AllUserInfoDao.getInstance().queryFirstUserInfo());
    }
}
