package com.cyvenor.tv.sdk.paycenter;

import static com.cyvenor.tv.sdk.usercenter.UserCenterTest.await;
import static com.cyvenor.tv.sdk.usercenter.UserCenterTest.into;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.cyvenor.tv.adapter.userpay.AdapterUserPayUtil;
import com.cyvenor.tv.base.core.SystemUtil;
import com.cyvenor.tv.base.network.ErrorObject;
import com.cyvenor.tv.sdk.paycenter.core.PayCenter;
import com.cyvenor.tv.sdk.paycenter.interfaces.InfoFetcherCallback;
import com.cyvenor.tv.sdk.paycenter.mgtv.bean.PayCenterBuyVipBean;
import com.cyvenor.tv.sdk.paycenter.mgtv.bean.PayCenterProductBean;
import com.cyvenor.tv.sdk.paycenter.mgtv.bean.PayCenterProductListBean;
import com.cyvenor.tv.sdk.paycenter.mgtv.bean.PayCenterThirdPollingQrcodeBean;
import com.cyvenor.tv.sdk.paycenter.mgtv.bean.PayCenterThirdQrCodeBean;
import com.cyvenor.tv.sdk.paycenter.mgtv.params.PayCenterProductInfoParams;
import com.cyvenor.tv.sdk.paycenter.mgtv.params.PayCenterReportParams;
import com.cyvenor.tv.sdk.paycenter.mgtv.params.PayCenterThirdPollingParams;
import com.cyvenor.tv.sdk.paycenter.mgtv.params.PayCenterThirdQrCodeParams;
import com.cyvenor.tv.sdk.usercenter.UserCenterTest;
import com.cyvenor.tv.sdk.usercenter.common.UserCenter;
import com.cyvenor.tv.sdk.usercenter.common.UserInfo;
import com.cyvenor.tv.sdk.usercenter.database.dao.AllUserInfoDao;
import com.cyvenor.tv.sdk.usercenter.system.bean.user_login.UserInfoBean;
import com.cyvenor.tv.sdk.usercenter.system.bean.userinfo_fetcher.UserVipInfoListBean;
import com.cyvenor.tv.sdk.usercenter.system.params.userinfo_fetcher.GetUserInfoByTicketParams;
import com.cyvenor.tv.sdk.usercenter.system.params.userinfo_fetcher.GetUserVipInfoParams;
import com.cyvenor.tv.sdk.usercenter.system.util.UserLoginConstant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

import standin.SignInPayRoutes;
import standin.StandInServer;

/** The pay centre: VIP products, a VIP pay QR code that stays unpaid, and the user refreshed after a purchase. */
@RunWith(RobolectricTestRunner.class)
public class PayCenterTest {
    private final String unLoginUuid = UserLoginConstant.getUnLoginUuid(SystemUtil.getMacWithNoDefAndStrigula());

    @Before
    public void setUp() throws Exception {
        UserCenterTest.setUpUserCentre();
    }

    private static <T> InfoFetcherCallback<T> fetched(final AtomicReference<T> answer) {
        return new InfoFetcherCallback<T>() {
            @Override
            public void onFetchSuccess(T bean) {
                answer.set(bean);
            }

            @Override
            public void onFaliure(ErrorObject errorObject, String errorMsg) {
                throw new AssertionError("request failed: " + errorMsg);
            }
        };
    }

    /** A VIP pay code for a product, as the open-VIP page asks for it. */
    private static PayCenterThirdQrCodeBean payCode(String action, String uuid, String productId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("action", action);
        params.put("uuid", uuid);
        params.put("product_id", productId);
        params.put("product_type", "1");
        AtomicReference<PayCenterThirdQrCodeBean> qr = new AtomicReference<>();
        PayCenter.getInstance().fetchPayInfo(new PayCenterThirdQrCodeParams.Builder(params).build(), fetched(qr));
        assertEquals("0", await(qr).getMgtvPayCenterErrorCode());
        return qr.get();
    }

    private static PayCenterThirdPollingQrcodeBean poll(String uuid, String pcode) {
        // an anonymous callback naming its bean, as the open-VIP page writes it
        final AtomicReference<PayCenterThirdPollingQrcodeBean> answer = new AtomicReference<>();
        PayCenter.getInstance().fetchPayInfo(new PayCenterThirdPollingParams.Builder().pCode(pcode).uuid(uuid).build(),
                new InfoFetcherCallback<PayCenterThirdPollingQrcodeBean>() {
                    @Override
                    public void onFetchSuccess(PayCenterThirdPollingQrcodeBean bean) {
                        answer.set(bean);
                    }

                    @Override
                    public void onFaliure(ErrorObject errorObject, String errorMsg) {
                        throw new AssertionError(errorMsg);
                    }
                });
        return await(answer);
    }

    @Test
    public void vipProductsAndAQrPayThatStaysUnpaid() {
        AtomicReference<PayCenterBuyVipBean> products = new AtomicReference<>();
        PayCenter.getInstance().fetchPayInfo(new PayCenterProductInfoParams.Builder().build(), fetched(products));
        assertEquals("200", await(products).getMgtvPayCenterErrorCode());
        assertEquals(2, products.get().getProductList().size());
        PayCenterProductListBean page = products.get().getProductList().get(0);
        assertEquals(1, page.getType());
        PayCenterProductBean monthly = page.getProducts().get(0);
        assertEquals("vip_all_30", monthly.getProductId());
        assertEquals("25.00", monthly.getPrice());
        assertEquals("30 days", monthly.getShowInfo().get(0).getValue().get(0).getN());

        PayCenterThirdQrCodeBean qr = payCode("pay", unLoginUuid, monthly.getProductId());
        assertNotNull(qr.getUrl());
        for (int i = 0; i < 3; i++) {
            PayCenterThirdPollingQrcodeBean polled = poll(unLoginUuid, qr.getPcode());
            assertEquals("0", polled.getMgtvPayCenterErrorCode());
            assertEquals("0", polled.getPayInfo().getIsPayed());
            assertEquals("0", polled.getLoginInfo().getIsLogined());
        }

        // an unknown code ends polling with the code's own "expired"
        assertEquals("2040503", poll(unLoginUuid, "no-such-code").getMgtvPayCenterErrorCode());
        // the page's report goes out without a callback (other tests' pages may have reported before)
        int reportsBefore = StandInServer.start().received("liveapi.api.ottservice.example", "/qrcodeinone/reportData").size();
        PayCenter.getInstance().fetchPayInfo(new PayCenterReportParams.Builder().pCode(qr.getPcode())
                .reportData("{\"page\":\"vip\"}").build(), null);
        long end = System.currentTimeMillis() + 10000;
        while (StandInServer.start().received("liveapi.api.ottservice.example", "/qrcodeinone/reportData").size() == reportsBefore
                && System.currentTimeMillis() < end) {
            Thread.yield();
        }
        assertEquals(qr.getPcode(), StandInServer.start()
                .received("liveapi.api.ottservice.example", "/qrcodeinone/reportData").get(reportsBefore).param("pcode"));
    }

    @Test
    public void userInfoIsRefreshedAfterATestSetPurchase() {
        // login-and-pay: the user scans, signs in, and has not paid yet
        PayCenterThirdQrCodeBean qr = payCode("loginAndPay", unLoginUuid, "vip_all_30");
        String ticket = SignInPayRoutes.confirmScan(qr.getPcode(), "Bo");
        PayCenterThirdPollingQrcodeBean signedIn = poll(unLoginUuid, qr.getPcode());
        assertEquals("1", signedIn.getLoginInfo().getIsLogined());
        assertEquals("0", signedIn.getPayInfo().getIsPayed());
        AtomicReference<UserInfoBean> user = new AtomicReference<>();
        UserCenter.getInstance().fetchUserRelateInfo(into(user), new GetUserInfoByTicketParams.Builder().ticket(ticket).build());
        AllUserInfoDao.getInstance().updateUserInfo(await(user));
        assertTrue(AdapterUserPayUtil.getInstance().isLogin());
        assertFalse(AdapterUserPayUtil.getInstance().isVip());

        // the purchase, set by this test's own call
        SignInPayRoutes.purchase(qr.getPcode());
        assertEquals("1", poll(unLoginUuid, qr.getPcode()).getPayInfo().getIsPayed());

        // the refresh after a paid code: VIP state by uuid and ticket, saved on the stored user
        UserInfo stored = UserCenter.getInstance().getUserInfo();
        AtomicReference<UserVipInfoListBean> vip = new AtomicReference<>();
        UserCenter.getInstance().fetchUserRelateInfo(into(vip),
                new GetUserVipInfoParams.Builder().uuid(stored.getUuid()).ticket(stored.getTicket()).build());
        assertEquals("0", await(vip).getMgtvUserCenterErrorCode());
        stored.setVipTag(vip.get().getVipId());
        stored.setEndData(vip.get().getVipEndDate());
        AllUserInfoDao.getInstance().updateUserInfo(stored);

        assertTrue(UserCenter.getInstance().getUserInfo().isAllVip());
        assertTrue(AdapterUserPayUtil.getInstance().isAllVip());
        assertEquals(29, AdapterUserPayUtil.getInstance().getUserInfo().getLeftDays());

        // the same user signs in again: the VIP stays theirs, and a second pack adds its 30 days to its end
        PayCenterThirdQrCodeBean again = payCode("loginAndPay", unLoginUuid, "vip_all_30");
        String ticketAgain = SignInPayRoutes.confirmScan(again.getPcode(), "Bo");
        AtomicReference<UserVipInfoListBean> vipAgain = new AtomicReference<>();
        UserCenter.getInstance().fetchUserRelateInfo(into(vipAgain),
                new GetUserVipInfoParams.Builder().uuid(stored.getUuid()).ticket(ticketAgain).build());
        assertEquals(vip.get().getVipId(), await(vipAgain).getVipId());
        assertEquals(vip.get().getVipEndDate(), vipAgain.get().getVipEndDate());
        SignInPayRoutes.purchase(again.getPcode());
        AtomicReference<UserVipInfoListBean> extended = new AtomicReference<>();
        UserCenter.getInstance().fetchUserRelateInfo(into(extended),
                new GetUserVipInfoParams.Builder().uuid(stored.getUuid()).ticket(ticketAgain).build());
        assertEquals(LocalDate.parse(vip.get().getVipEndDate()).plusDays(30).toString(), await(extended).getVipEndDate());
    }
}
