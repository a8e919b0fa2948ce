package com.cyvenor.tv.sdk.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemProperties;

import com.cyvenor.tv.adapter.config.api.ConfigManager;
import com.cyvenor.tv.adapter.config.bean.AppConfigInfo;
import com.cyvenor.tv.adapter.userpay.AdapterUserPayUtil;
import com.cyvenor.tv.base.core.ContextProvider;
import com.cyvenor.tv.base.core.SystemUtil;
import com.cyvenor.tv.base.network.ErrorObject;
import com.cyvenor.tv.sdk.usercenter.common.IInfoFetcherTaskCallback;
import com.cyvenor.tv.sdk.usercenter.common.UserCenter;
import com.cyvenor.tv.sdk.usercenter.database.bean.RoleInfoBean;
import com.cyvenor.tv.sdk.usercenter.database.dao.AllUserInfoDao;
import com.cyvenor.tv.sdk.usercenter.system.bean.user_login.UserInfoBean;
import com.cyvenor.tv.sdk.usercenter.system.bean.user_login.UserQrConnectWeChartBean;
import com.cyvenor.tv.sdk.usercenter.system.bean.user_login.UserWeChartPollingQrcodeBean;
import com.cyvenor.tv.sdk.usercenter.system.params.user_login.UserQrWechartConnectParams;
import com.cyvenor.tv.sdk.usercenter.system.params.user_login.UserWeChartLoginPollingParams;
import com.cyvenor.tv.sdk.usercenter.system.params.userinfo_fetcher.GetUserInfoByTicketParams;
import com.cyvenor.tv.sdk.usercenter.system.util.UserInfoChangeUtil;
import com.cyvenor.tv.sdk.usercenter.system.util.UserLoginConstant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import standin.SignInPayRoutes;
import standin.StandInServer;

/** Scan login through the user centre: the code waits for the scan, then the user is stored and served. */
@RunWith(RobolectricTestRunner.class)
public class UserCenterTest {
    static final Uri USER_URI = Uri.parse("content://com.cyvenor.tv.userpaycenter.SDK_USERCENTER_PROVIDER/user");
    static final Uri ROLE_URI = Uri.parse("content://com.cyvenor.tv.userpaycenter.SDK_USERCENTER_PROVIDER/role");

    @Before
    public void setUp() throws Exception {
        setUpUserCentre();
    }

    /** The address table of the program's asset, the SDK user route, no stored user. */
    public static void setUpUserCentre() throws Exception {
        StandInServer.start();
        ContextProvider.init(RuntimeEnvironment.getApplication());
        AppConfigInfo app = new AppConfigInfo();
        app.setChannelName("nunai");
        ConfigManager.getInstance().initAppConfig(app);
        ConfigManager.getInstance().initNetCommConfig(new String(Files.readAllBytes(
                Paths.get("src/main/assets/api_config_default.json")), StandardCharsets.UTF_8));
        AdapterUserPayUtil.getInstance().initUserPayVersion(AdapterUserPayUtil.USER_SDK_ROUTE);
        AllUserInfoDao.getInstance().deleteAllData(true);
    }

    /** Runs the main looper until the callback has answered (bounded). */
    public static <T> T await(AtomicReference<T> answer) {
        long end = System.currentTimeMillis() + 10000;
        while (answer.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        assertNotNull("no answer", answer.get());
        return answer.get();
    }

    public static <T> IInfoFetcherTaskCallback<T> into(final AtomicReference<T> answer) {
        return new IInfoFetcherTaskCallback<T>() {
            @Override
            public void onSuccess(T obj) {
                answer.set(obj);
            }

            @Override
            public void onFaliure(ErrorObject errorObject, String msg) {
                throw new AssertionError("request failed: " + msg);
            }
        };
    }

    private static UserWeChartPollingQrcodeBean poll(String uuid, String pcode) {
        final AtomicReference<UserWeChartPollingQrcodeBean> answer = new AtomicReference<>();
        // an anonymous callback naming its bean, as the login screen writes it
        UserCenter.getInstance().loginRelate(new IInfoFetcherTaskCallback<UserWeChartPollingQrcodeBean>() {
            @Override
            public void onSuccess(UserWeChartPollingQrcodeBean obj) {
                answer.set(obj);
            }

            @Override
            public void onFaliure(ErrorObject errorObject, String msg) {
                throw new AssertionError(msg);
            }
        }, new UserWeChartLoginPollingParams.Builder().uuid(uuid).pollingCode(pcode).build());
        return await(answer);
    }

    private static UserInfoBean userByTicket(String ticket) {
        AtomicReference<UserInfoBean> user = new AtomicReference<>();
        UserCenter.getInstance().fetchUserRelateInfo(into(user), new GetUserInfoByTicketParams.Builder().ticket(ticket).build());
        return await(user);
    }

    @Test
    public void scanLoginWaitsThenStoresTheUserThatTheProviderServes() {
        String uuid = UserLoginConstant.getUnLoginUuid(SystemUtil.getMacWithNoDefAndStrigula());
        AtomicReference<UserQrConnectWeChartBean> qr = new AtomicReference<>();
        UserCenter.getInstance().loginRelate(into(qr), new UserQrWechartConnectParams.Builder().uuid(uuid).build());
        assertEquals("0", await(qr).getMgtvUserCenterErrorCode());
        String pcode = qr.get().getPcode();
        assertTrue(qr.get().getUrl().contains(pcode));

        // nobody has scanned: the code keeps waiting
        for (int i = 0; i < 2; i++) {
            UserWeChartPollingQrcodeBean waiting = poll(uuid, pcode);
            assertEquals("0", waiting.getMgtvUserCenterErrorCode());
            assertEquals("0", waiting.getLoginInfo().getIsLogined());
        }
        assertFalse(UserCenter.getInstance().isLogin());

        String ticket = SignInPayRoutes.confirmScan(pcode, "Ann");
        UserWeChartPollingQrcodeBean scanned = poll(uuid, pcode);
        assertEquals("1", scanned.getLoginInfo().getIsLogined());
        assertEquals(ticket, scanned.getLoginInfo().getTicket());

        UserInfoBean user = userByTicket(ticket);
        assertEquals("200", user.getMgtvUserCenterErrorCode());
        AllUserInfoDao.getInstance().updateUserInfo(user);

        assertTrue(UserCenter.getInstance().isLogin());
        assertEquals("Ann", UserCenter.getInstance().getUserInfo().getNickName());
        Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(USER_URI, null, null, null, null);
        assertEquals(1, cursor.getCount());
        cursor.moveToFirst();
        assertEquals(user.getUuid(), cursor.getString(cursor.getColumnIndex("uuid")));
        assertEquals(ticket, cursor.getString(cursor.getColumnIndex("ticket")));
        assertEquals("Ann", cursor.getString(cursor.getColumnIndex("nickname")));
        cursor.close();
        // the SDK user route reads the same row
        assertTrue(AdapterUserPayUtil.getInstance().isLogin());
        assertEquals(ticket, AdapterUserPayUtil.getInstance().getTicket());
        assertFalse(AdapterUserPayUtil.getInstance().isVip());
    }

    @Test
    public void rolesAreServedWithTheCurrentOneAndItPicksTheHomeScreen() {
        List<RoleInfoBean> roles = new ArrayList<>();
        for (String code : new String[] {"adult", "children"}) {
            RoleInfoBean role = new RoleInfoBean();
            role.setRoleCode(code);
            role.setRoleName(code);
            roles.add(role);
        }
        UserInfoChangeUtil.updateUserRoleInfo(roles, "children");

        Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(ROLE_URI, null,
                null, null, "roleCode");
        assertEquals(2, cursor.getCount());
        cursor.moveToFirst();
        assertEquals(-1, cursor.getInt(cursor.getColumnIndex("isCurRole")));
        cursor.moveToNext();
        assertEquals("children", cursor.getString(cursor.getColumnIndex("roleCode")));
        assertEquals(1, cursor.getInt(cursor.getColumnIndex("isCurRole")));
        cursor.close();
        assertEquals(UserInfoChangeUtil.VALUE_ROLE_MODE, SystemProperties.get(UserInfoChangeUtil.KEY_HOMEACTIVITY));

        // another app switches the current role through the provider
        ContentValues adult = new ContentValues();
        adult.put("roleCode", "adult");
        adult.put("isCurRole", 1);
        RuntimeEnvironment.getApplication().getContentResolver().insert(
                Uri.withAppendedPath(ROLE_URI, "sdk_role_insert"), adult);
        assertEquals(UserInfoChangeUtil.VALUE_LAUNCHER_MODE, SystemProperties.get(UserInfoChangeUtil.KEY_HOMEACTIVITY));
    }

    @Test
    public void serverErrorsReachTheCallerAsBeansAndNothingIsStored() {
        // an unknown code: the envelope carries only the error, the bean is made from the callback's type
        UserWeChartPollingQrcodeBean expired = poll("u", "no-such-code");
        assertEquals("2040503", expired.getMgtvUserCenterErrorCode());
        assertNull(expired.getLoginInfo());

        // a ticket the passport does not know: its own code and message
        UserInfoBean user = userByTicket("no-such-ticket");
        assertEquals("101", user.getMgtvUserCenterErrorCode());
        assertEquals("ticket expired", user.getMgtvUserCenterErrorMsg());
        assertFalse(UserCenter.getInstance().isLogin());
        assertNull(UserCenter.getInstance().getUserInfo());
    }
}
