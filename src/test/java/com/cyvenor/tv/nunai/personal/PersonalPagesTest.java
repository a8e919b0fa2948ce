package com.cyvenor.tv.nunai.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvenor.testsupport.InstalledApps;
import com.cyvenor.tv.adapter.userpay.AdapterUserPayUtil;
import com.cyvenor.tv.adapter.userpay.callback.IGetUserRemainTicketCallBack;
import com.cyvenor.tv.adapter.userpay.userpayobserver.UserRemainTicketInfo;
import com.cyvenor.tv.base.core.activity.model.BaseJumpParams;
import com.cyvenor.tv.base.network.ErrorObject;
import com.cyvenor.tv.nunai.pay.activity.OttNunaiCPVipPayActivity;
import com.cyvenor.tv.nunai.personal.activity.RoleMainActivity;
import com.cyvenor.tv.nunai.personal.activity.TicketUsedRecordActivity;
import com.cyvenor.tv.nunai.personal.activity.UserBindMobileActivity;
import com.cyvenor.tv.nunai.personal.activity.UserInfoActivity;
import com.cyvenor.tv.nunai.personal.activity.UserLoginActivity;
import com.cyvenor.tv.nunai.personal.activity.UserPurchaseActivity;
import com.cyvenor.tv.nunai.personal.activity.VipCardExchangeActivity;
import com.cyvenor.tv.nunai.personal.util.GetUserInfoUtil;
import com.cyvenor.tv.sdk.burrow.tvapp.dispatch.userpay.ApkToUserPayPage;
import com.cyvenor.tv.sdk.burrow.tvapp.util.JumperConstants;
import com.cyvenor.tv.sdk.paycenter.core.PayCenter;
import com.cyvenor.tv.sdk.paycenter.interfaces.InfoFetcherCallback;
import com.cyvenor.tv.sdk.paycenter.mgtv.bean.PayCenterThirdQrCodeBean;
import com.cyvenor.tv.sdk.paycenter.mgtv.params.PayCenterThirdQrCodeParams;
import com.cyvenor.tv.sdk.usercenter.UserCenterTest;
import com.cyvenor.tv.sdk.usercenter.common.UserCenter;
import com.cyvenor.tv.sdk.usercenter.common.UserInfo;
import com.cyvenor.tv.sdk.usercenter.database.dao.AllUserInfoDao;
import com.cyvenor.tv.sdk.usercenter.jump.JumperUtil;
import com.cyvenor.tv.sdk.usercenter.system.bean.user_login.UserInfoBean;
import com.cyvenor.tv.sdk.usercenter.system.bean.user_login.UserQrConnectWeChartBean;
import com.cyvenor.tv.sdk.usercenter.system.params.userinfo_fetcher.GetUserInfoByTicketParams;
import com.cyvenor.tv.sdk.usercenter.system.params.user_login.UserQrWechartConnectParams;
import com.cyvenor.tv.sdk.usercenter.system.util.UserInfoChangeUtil;
import com.cyvenor.tvos.bridge.user.UserReceiver;
import com.cyvenor.tvos.bridge.user.UserResultListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import standin.SignInPayRoutes;
import standin.StandInServer;

/** The user centre pages and the messenger service, reached the way the program reaches them. */
@RunWith(RobolectricTestRunner.class)
public class PersonalPagesTest {
    private static final String LIVEAPI = "liveapi.api.ottservice.example";
    private static final String AAA = "aaa.api.ottservice.example";
    private static final String NUC = "nuc.api.ottservice.example";
    private Application app;

    @Before
    public void setUp() throws Exception {
        UserCenterTest.setUpUserCentre();
        // the program's start registers the route tables (TVOSApplication.initUserPay)
        JumperConstants.init(JumperConstants.USER_SDK_ROUTE);
        app = RuntimeEnvironment.getApplication();
    }

    /** Idles the main looper, advancing its clock, until done (bounded in real time). */
    static void waitUntil(String what, Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.call()) {
            assertTrue("timed out: " + what, System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(5);
        }
    }

    /** Builds the activity that the manifest resolves for a started intent. */
    @SuppressWarnings("unchecked")
    private <T extends Activity> T open(Intent started, Class<T> expected) {
        assertNotNull("nothing started", started);
        ResolveInfo info = app.getPackageManager().resolveActivity(started, 0);
        assertNotNull("no page declared for " + started, info);
        assertEquals(expected.getName(), info.activityInfo.name);
        return Robolectric.buildActivity(expected, started).setup().get();
    }

    /** A user signed in by a confirmed scan and stored the way the refresh stores it. */
    static String signIn(String nickName) throws Exception {
        AtomicReference<UserQrConnectWeChartBean> qr = new AtomicReference<>();
        UserCenter.getInstance().loginRelate(UserCenterTest.into(qr),
                new UserQrWechartConnectParams.Builder().uuid("tv-under-test").build());
        String ticket = SignInPayRoutes.confirmScan(UserCenterTest.await(qr).getPcode(), nickName);
        GetUserInfoUtil.getUserInfoByTicket(ticket, null, "U");
        waitUntil("user stored", () -> AllUserInfoDao.getInstance().queryFirstUserInfo() != null);
        return ticket;
    }

    @Test
    public void loginPageShowsAQrCodeAndAfterTheScanTheUserPageShowsTheUser() throws Exception {
        StandInServer server = StandInServer.start();
        int polledBefore = server.received(LIVEAPI, "/qrcodeinone/pollingQrcode").size();
        // what the launcher's UserParse.jumptoUserLogin sends
        app.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("userpayapp://user/login?loginSucTarget=1&from=com.cyvenor.mgui"))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        UserLoginActivity login = open(shadowOf(app).getNextStartedActivity(), UserLoginActivity.class);
        ImageView qrCode = login.findViewById(R.id.ott_nunai_personal_login_scan_qrcode_iv);
        waitUntil("QR code shown", () -> qrCode.getDrawable() != null);
        waitUntil("polled twice",
                () -> server.received(LIVEAPI, "/qrcodeinone/pollingQrcode").size() >= polledBefore + 2);
        // nobody scanned: the page waits, nobody is signed in
        assertFalse(login.isFinishing());
        assertNull(shadowOf(app).peekNextStartedActivity());
        assertNull(AllUserInfoDao.getInstance().queryFirstUserInfo());

        List<StandInServer.Exchange> polls = server.received(LIVEAPI, "/qrcodeinone/pollingQrcode");
        SignInPayRoutes.confirmScan(polls.get(polls.size() - 1).param("pcode"), "Tester");
        waitUntil("user page opened", () -> shadowOf(app).peekNextStartedActivity() != null);
        assertTrue(login.isFinishing());
        assertEquals("Tester", AllUserInfoDao.getInstance().queryFirstUserInfo().getNickName());

        UserInfoActivity info = open(shadowOf(app).getNextStartedActivity(), UserInfoActivity.class);
        TextView nickName = info.findViewById(R.id.ott_nunai_personal_info_nickname_tv);
        waitUntil("user shown", () -> "Tester".contentEquals(nickName.getText()));
        // no purchase: an ordinary member, offered to open VIP
        TextView buyVip = info.findViewById(R.id.ott_nunai_personal_info_machine_vip_tv);
        assertEquals(app.getString(R.string.ott_nunai_personal_buy_vip), buyVip.getText().toString());

        // the user/pay links of the app route reach the user page and the bind-phone page
        ApkToUserPayPage.gotoUserInfo(null);
        open(shadowOf(app).getNextStartedActivity(), UserInfoActivity.class);
        ApkToUserPayPage.gotoUserBindPhone(null);
        UserBindMobileActivity bind = open(shadowOf(app).getNextStartedActivity(), UserBindMobileActivity.class);
        TextView bindDesc = bind.findViewById(R.id.ott_nunai_personal_bind_mobile_desc_tv);
        assertEquals(app.getString(R.string.personal_bind_mobile_desc), bindDesc.getText().toString());
        // the signed-in user's bind address as a QR code
        ImageView bindCode = bind.findViewById(R.id.ott_nunai_personal_bind_mobile_qrcode_iv);
        waitUntil("bind QR code shown", () -> bindCode.getDrawable() != null);
        // the phone opens the address it scanned: the user is bound, and the page shows its success
        String uuid = AllUserInfoDao.getInstance().queryFirstUserInfo().getUuid();
        new java.net.URL("http://" + LIVEAPI + "/factory_client/bind?uuid=" + uuid).openStream().close();
        waitUntil("bound", () -> bind.findViewById(R.id.ott_nunai_personal_mobile_bind_suc_layout) != null);
        assertFalse(AllUserInfoDao.getInstance().queryFirstUserInfo().getRelateMobile().isEmpty());
        // the same user signs in again: the phone stays bound, and the bind-phone page says so
        String again = signIn("Tester");
        waitUntil("signed in again", () -> again.equals(AllUserInfoDao.getInstance().queryFirstUserInfo().getTicket()));
        ApkToUserPayPage.gotoUserBindPhone(null);
        UserBindMobileActivity bound = open(shadowOf(app).getNextStartedActivity(), UserBindMobileActivity.class);
        waitUntil("still bound", () -> bound.findViewById(R.id.ott_nunai_personal_mobile_bind_suc_layout) != null);
        assertFalse(AllUserInfoDao.getInstance().queryFirstUserInfo().getRelateMobile().isEmpty());
    }

    @Test
    public void ticketRecordPageListsTheUsersRecords() throws Exception {
        signIn("Reader");
        JumperUtil.gotoUserTicketRecord(new BaseJumpParams(), app);
        TicketUsedRecordActivity page = open(shadowOf(app).getNextStartedActivity(), TicketUsedRecordActivity.class);
        RecyclerView list = page.findViewById(R.id.ott_nunai_personal_ticket_used_rlv);
        waitUntil("records listed", () -> list.getAdapter() != null);
        // the first page (5 a page) of the six used or expired tickets in the catalogue
        assertEquals(5, list.getAdapter().getItemCount());
        StandInServer.Exchange asked = StandInServer.start().received(LIVEAPI, "/aaa/viewCouponUsedList").get(0);
        assertEquals("1", asked.param("page"));

        // the second page is asked for, and the user goes back to the first before it arrives
        View next = page.findViewById(R.id.ott_nunai_personal_ticked_used_next_page_btn);
        next.performClick();
        page.findViewById(R.id.ott_nunai_personal_ticked_used_last_page_btn).performClick();
        waitUntil("second page shown", () -> {
            next.performClick();
            return list.getAdapter().getItemCount() == 1;
        });
        page.findViewById(R.id.ott_nunai_personal_ticked_used_last_page_btn).performClick();
        assertEquals(5, list.getAdapter().getItemCount());
    }

    @Test
    public void ordersPageListsWhatTheUserPaid() throws Exception {
        signIn("Buyer");
        // a VIP pay code of the signed-in user, paid by this test's own call
        UserInfo user = UserCenter.getInstance().getUserInfo();
        HashMap<String, String> params = new HashMap<>();
        params.put("action", "pay");
        params.put("uuid", user.getUuid());
        params.put("product_id", "vip_all_30");
        AtomicReference<PayCenterThirdQrCodeBean> qr = new AtomicReference<>();
        PayCenter.getInstance().fetchPayInfo(new PayCenterThirdQrCodeParams.Builder(params).build(),
                new InfoFetcherCallback<PayCenterThirdQrCodeBean>() {
                    @Override
                    public void onFetchSuccess(PayCenterThirdQrCodeBean bean) {
                        qr.set(bean);
                    }

                    @Override
                    public void onFaliure(ErrorObject errorObject, String msg) {
                        throw new AssertionError(msg);
                    }
                });
        SignInPayRoutes.purchase(UserCenterTest.await(qr).getPcode());

        JumperUtil.gotoUserPurchase(new BaseJumpParams(), app);
        UserPurchaseActivity page = open(shadowOf(app).getNextStartedActivity(), UserPurchaseActivity.class);
        RecyclerView list = page.findViewById(R.id.ott_nunai_personal_purchase_rlv);
        waitUntil("orders listed", () -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getItemCount());
        // asked with the address that the client-info service saw
        List<StandInServer.Exchange> asked = StandInServer.start().received(AAA, "/client/user_order_list");
        assertEquals("127.0.0.1", asked.get(asked.size() - 1).param("ip"));
    }

    @Test
    public void cardExchangePageListsTheCpCards() throws Exception {
        signIn("Collector");
        JumperUtil.gotoUserVipCardExchange(new BaseJumpParams(), app);
        VipCardExchangeActivity page = open(shadowOf(app).getNextStartedActivity(), VipCardExchangeActivity.class);
        RecyclerView cps = page.findViewById(R.id.ott_nunai_personal_vipcard_exchange_cplist_rlv);
        waitUntil("cards listed", () -> cps.getAdapter() != null);
        assertEquals(2, cps.getAdapter().getItemCount());
    }

    @Test
    public void rolePageListsTheUsersRoles() throws Exception {
        signIn("Parent");
        JumperUtil.gotoSelectRole(new BaseJumpParams(), app);
        RoleMainActivity page = open(shadowOf(app).getNextStartedActivity(), RoleMainActivity.class);
        RecyclerView roles = page.findViewById(R.id.role_recycler_view);
        waitUntil("roles listed", () -> roles.getAdapter() != null);
        assertEquals(2, roles.getAdapter().getItemCount());
    }

    /** The user page of a signed-in user, once it shows them. */
    private UserInfoActivity userPage(String nickName) throws Exception {
        JumperUtil.gotoUserInfo(new BaseJumpParams(), app);
        UserInfoActivity info = open(shadowOf(app).getNextStartedActivity(), UserInfoActivity.class);
        TextView shown = info.findViewById(R.id.ott_nunai_personal_info_nickname_tv);
        waitUntil("user shown", () -> nickName.contentEquals(shown.getText()));
        return info;
    }

    @Test
    public void theUserPagesVipEntryOpensTheCpServices() throws Exception {
        signIn("Member");
        // the device's bundle was claimed before (tvos_can_open), so the entry offers the CP services
        userPage("Member").findViewById(R.id.ott_nunai_personal_info_machine_vip_rl).performClick();
        OttNunaiCPVipPayActivity page = open(shadowOf(app).getNextStartedActivity(), OttNunaiCPVipPayActivity.class);
        RecyclerView services = page.findViewById(com.cyvenor.tv.nunai.pay.R.id.ott_nunai_cp_vip_pay_cp_list_rlview);
        waitUntil("services listed", () -> services.getAdapter() != null);
        assertEquals(2, services.getAdapter().getItemCount());
    }

    @Test
    public void logoutOnTheUserPageEndsTheTicket() throws Exception {
        String ticket = signIn("Leaver");
        userPage("Leaver").findViewById(R.id.ott_nunai_personal_info_loginout_rl).performClick();
        ShadowDialog.getLatestDialog().findViewById(com.cyvenor.tv.lib.baseview.R.id.lib_basevie_os_dialog_positive_bt)
                .performClick();
        assertNull(AllUserInfoDao.getInstance().queryFirstUserInfo());
        waitUntil("logged out", () -> {
            List<StandInServer.Exchange> out = StandInServer.start().received(NUC, "/Logout");
            return !out.isEmpty() && ticket.equals(out.get(out.size() - 1).param("ticket"));
        });
        // the passport no longer knows the ticket
        AtomicReference<UserInfoBean> user = new AtomicReference<>();
        UserCenter.getInstance().fetchUserRelateInfo(UserCenterTest.into(user),
                new GetUserInfoByTicketParams.Builder().ticket(ticket).build());
        assertEquals("101", UserCenterTest.await(user).getMgtvUserCenterErrorCode());
    }

    @Test
    public void theSignedInUserReachesTheLaunchersReceiverAndNoOtherApp() throws Exception {
        // the launcher's receiver of the login result, and another installed app listening for it
        AtomicReference<com.cyvenor.tvos.bridge.user.UserInfo> launcher = new AtomicReference<>();
        UserReceiver receiver = new UserReceiver(app, new UserResultListener() {
            @Override
            public void loginSuccess(com.cyvenor.tvos.bridge.user.UserInfo userInfo) {
                launcher.set(userInfo);
            }

            @Override
            public void logOutSuccess() {
            }
        });
        InstalledApps.install(app, "com.example.other", "Other", 1, 0L, false);
        List<Intent> other = new ArrayList<>();
        app.createPackageContext("com.example.other", 0).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                other.add(intent);
            }
        }, new IntentFilter(UserInfoChangeUtil.ACTION_LOGIN_RESULT));

        String ticket = signIn("Ann");
        waitUntil("launcher told", () -> launcher.get() != null);
        assertEquals(ticket, launcher.get().getTicket());
        assertEquals("Ann", launcher.get().getNickName());
        // the ticket, uuid and phone number stay with the apps holding the login result permission
        assertTrue(other.isEmpty());
        receiver.destroy();
    }

    @Test
    public void ticketRecordPageWithoutAUserAsksForTheLogin() throws Exception {
        JumperUtil.gotoUserTicketRecord(new BaseJumpParams(), app);
        TicketUsedRecordActivity page = Robolectric.buildActivity(TicketUsedRecordActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        assertTrue(page.isFinishing());
        // the login route (whatever page the registered tables name for user/login) with the target
        Intent login = shadowOf(app).getNextStartedActivity();
        assertTrue(login.getStringExtra("page_jump_params").contains("\"loginSucTarget\":\"6\""));
    }

    @Test
    public void messengerServiceAnswersARemainingTicketsRequest() throws Exception {
        // the SDK route binds the in-program service by its action
        Intent bind = new Intent("com.cyvenor.tv.userpaycenter.personal.service.USER_MESSENGER_SERVICE")
                .setPackage(app.getPackageName());
        ResolveInfo declared = app.getPackageManager().resolveService(bind, 0);
        assertNotNull("service not declared", declared);
        android.app.Service service = (android.app.Service) Robolectric.buildService(
                Class.forName(declared.serviceInfo.name).asSubclass(android.app.Service.class)).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(app, declared.serviceInfo.name), service.onBind(bind));

        // nobody signed in
        String[] answer = remainingTickets();
        assertEquals("-2", answer[0]);
        assertEquals(app.getString(R.string.adapter_userpay_user_not_login), answer[1]);

        // signed in: the service first passes the device authentication, which stays refused
        signIn("Viewer");
        answer = remainingTickets();
        assertEquals("3010803", answer[0]);
        assertTrue(StandInServer.start().received(LIVEAPI, "/aaa/viewCouponList").isEmpty());
    }

    private static String[] remainingTickets() throws Exception {
        AtomicReference<String[]> answer = new AtomicReference<>();
        AdapterUserPayUtil.getInstance().getUserRemainTicket(new IGetUserRemainTicketCallBack() {
            @Override
            public void onGetTicketsSuc(UserRemainTicketInfo info) {
                answer.set(new String[] {"0", info.getAllCount()});
            }

            @Override
            public void onFail(String code, String msg) {
                answer.set(new String[] {code, msg});
            }
        });
        waitUntil("messenger answer", () -> answer.get() != null);
        return answer.get();
    }
}
