/*
 * Bridges this app to a separate user and payment app. The jump methods open that app's screens
 * through VIEW intents on a custom URI scheme and report whether the launch went through.
 * getUserInfo reads the signed-in user from that app's content provider. getMachineBind sends a
 * MachineCardInfoRequest, and the result comes back on the given callback. The column keys
 * declared here are also the extra keys that UserReceiver reads from the login broadcast.
 */
package com.cyvenor.tvos.bridge.user;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import com.cyvenor.tv.base.network.TaskCallback;
import com.cyvenor.tvos.base.utils.LogEx;
import com.cyvenor.tvos.bridge.user.bean.MachineCardInfoBean;
import com.cyvenor.tvos.bridge.user.params.MachineCardInfoParams;

public class UserParse {
    /**
     * These keys name both the provider columns read here and the broadcast extras read in
     * UserReceiver. Each one maps to the UserInfo setter with the same meaning.
     */
    public static final String ID = "uuid";
    public static final String TICKET = "ticket";
    public static final String VIP_TAG = "viptag";
    public static final String ENDDATE = "enddata";
    public static final String NICKNAME = "nickname";
    public static final String AVATAR = "avatar";
    public static final String REATE_MOBLIE = "relatemobile";
    private static final String TAG = UserParse.class.getSimpleName();

    public static boolean jumptoUserLogin(Context context) {
        // The result is true only when startActivity returns without throwing; it is false, for
        // example, when no activity handles the URI.
        boolean isSuc = false;
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(
                "userpayapp://user/login?loginSucTarget=1&from=com.cyvenor.mgui"));
            context.startActivity(intent);
            isSuc = true;
        } catch (Exception e) {
            LogEx.e(TAG, "jumptoLogin:" + e.toString());
        }
        return isSuc;
    }

    public static boolean jumptoUserInfo(Context context) {
        boolean isSuc = false;
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(
                "userpayapp://userpayapp/userinfo?&from=com.cyvenor.mgui"));
            context.startActivity(intent);
            isSuc = true;
        } catch (Exception e) {
            LogEx.e(TAG, "jumptoUserInfo:" + e.toString());
        }
        return isSuc;
    }

    public static boolean jumptoMachineCardBind(Context context, int machineDays) {
        boolean isSuc = false;
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // machineDays is appended to the query as it is, so 30 ends the URI with
            // machineDays=30.
            intent.setData(Uri.parse(
                "userpayapp://user/machinecardbind?&from=com.cyvenor.mgui&machineDays="
                    + machineDays));
            context.startActivity(intent);
            isSuc = true;
        } catch (Exception e) {
            LogEx.e(TAG, "jumptoMachineCardBind:" + e.toString());
        }
        return isSuc;
    }



    public static UserInfo getUserInfo(Context context) {
        // Never returns null: when there is no cursor, no row, or an exception, the caller gets an
        // empty UserInfo.
        UserInfo userInfo = new UserInfo();
        try {
            ContentResolver cr = context.getContentResolver();
            Uri uri = Uri.parse("content://com.cyvenor.tv.userpaycenter.SDK_USERCENTER_PROVIDER/user");

            Cursor cursor = cr.query(uri, null, null, null, null);
            if (cursor != null) {
                // Only the first row is used.
                if (cursor.moveToNext()) {
                    // All columns are read before any setter runs, so if one read throws, the
                    // returned UserInfo has no fields set.
                    String uuid = cursor
                        .getString(cursor.getColumnIndex(UserParse.ID));
                    String ticket = cursor
                        .getString(cursor.getColumnIndex(UserParse.TICKET));
                    String enddaa = cursor
                        .getString(cursor.getColumnIndex(UserParse.VIP_TAG));
                    String vulgardata = cursor
                        .getString(cursor.getColumnIndex(UserParse.ENDDATE));
                    String nickname = cursor
                        .getString(cursor.getColumnIndex(UserParse.NICKNAME));
                    String userhead = cursor
                        .getString(cursor.getColumnIndex(UserParse.AVATAR));
                    String userMoblie = cursor
                        .getString(cursor.getColumnIndex(UserParse.REATE_MOBLIE));


                    userInfo.setUuid(uuid);
                    userInfo.setTicket(ticket);
                    // Each value goes to the setter that matches its column key; for example, the
                    // viptag column goes to setVipTag.
                    userInfo.setVipTag(enddaa);
                    userInfo.setEnddata(vulgardata);
                    userInfo.setNickName(nickname);
                    userInfo.setUserHead(userhead);
                    userInfo.setUserMobile(userMoblie);
                }
                cursor.close();
            }
        } catch (Exception e) {
            LogEx.e(TAG, "Exception：" + e.toString());
        }

        LogEx.i(TAG, "getUserInfo:" + userInfo);
        return userInfo;
    }

    public static void getMachineBind(TaskCallback<MachineCardInfoBean> taskCallback){


        // Default parameters come from an empty builder. The request runs at once and delivers its
        // bean or error bean to taskCallback.
        MachineCardInfoParams params = new MachineCardInfoParams.Builder().build();

        MachineCardInfoRequest request = new MachineCardInfoRequest(taskCallback,params);
        request.run();
    }





}
