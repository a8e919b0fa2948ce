package com.cyvenor.tv.adapter.userpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.cyvenor.tv.adapter.userpay.userpayobserver.BaseObserver;
import com.cyvenor.tv.adapter.userpay.userpayobserver.UserInfo;
import com.cyvenor.tv.base.core.ContextProvider;
import com.cyvenor.tv.base.core.SystemUtil;
import com.cyvenor.tv.base.core.TimeUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

/** The SDK route reads the signed-in user from the user centre's provider. */
@RunWith(RobolectricTestRunner.class)
public class AdapterUserPayUtilTest {
    private static final String AUTHORITY = "com.cyvenor.tv.userpaycenter.SDK_USERCENTER_PROVIDER";
    private static final Uri USER_URI = Uri.parse("content://" + AUTHORITY + "/user");
    private static final long DAY = 24L * 3600 * 1000;

    /** The user centre's provider as this test fills it: one user row, or none. */
    public static class UserCentreProvider extends ContentProvider {
        static String[] row;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[] {"uuid", "ticket", "viptag", "enddata",
                    "nickname", "avatar", "relatemobile"});
            if (row != null) {
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void setUp() {
        ContextProvider.init(RuntimeEnvironment.getApplication());
        ProviderInfo info = new ProviderInfo();
        info.authority = AUTHORITY;
        Robolectric.buildContentProvider(UserCentreProvider.class).create(info);
    }

    private static String day(long offsetDays) {
        return TimeUtils.transformToString(TimeUtils.getCurrentTime() + offsetDays * DAY, UserInfo.FORMAT_YMDHMS);
    }

    @Test
    public void signedInVipIsReadFromProvider() {
        UserCentreProvider.row = new String[] {"uuid-1", "ticket-1", "1", day(11), "Ann", "", "13800000000"};
        AdapterUserPayUtil util = AdapterUserPayUtil.getInstance();
        util.initUserPayVersion(AdapterUserPayUtil.USER_SDK_ROUTE);

        assertTrue(util.isLogin());
        assertTrue(util.isVip());
        assertTrue(util.isAllVip());
        assertEquals("uuid-1", util.getUuid());
        assertEquals("ticket-1", util.getTicket());
        assertEquals("Ann", util.getUserNickName());
        assertEquals(10, util.getUserInfo().getLeftDays());
    }

    @Test
    public void providerChangesReachLoginObservers() {
        UserCentreProvider.row = new String[] {"uuid-2", "ticket-2", "2", day(3), "Bo", "", ""};
        AdapterUserPayUtil util = AdapterUserPayUtil.getInstance();
        util.initUserPayVersion(AdapterUserPayUtil.USER_SDK_ROUTE);
        final List<UserInfo> updates = new ArrayList<>();
        BaseObserver<UserInfo> observer = new BaseObserver<UserInfo>() {
            @Override
            public void onUpdate(Observable observable, UserInfo obj) {
                updates.add(obj);
            }
        };
        util.addLoginObserver(observer);
        assertTrue(util.isVip());
        assertFalse(util.isAllVip());

        // the VIP term ran out yesterday and the tag went back to "0"
        UserCentreProvider.row = new String[] {"uuid-2", "ticket-2", "0", day(-1), "Bo", "", ""};
        RuntimeEnvironment.getApplication().getContentResolver().notifyChange(USER_URI, null);
        assertEquals(1, updates.size());
        assertFalse(util.isVip());
        assertEquals(0, updates.get(0).getLeftDays());

        // signed out: no row
        UserCentreProvider.row = null;
        RuntimeEnvironment.getApplication().getContentResolver().notifyChange(USER_URI, null);
        assertEquals(2, updates.size());
        assertNull(updates.get(1));
        assertFalse(util.isLogin());
        assertEquals("mgtvmac" + SystemUtil.getMacWithNoDefAndStrigula(), util.getUuid());
        util.deleteLoginObserver(observer);
    }
}
