/*
 * Opens pages of the user and pay app by building URIs and handing them to StartPageUtils. Each
 * public goto method fixes a host and path and passes its model to getUris, which asks
 * JumperUtils.getJumpUris for a URI under the userpayapp scheme. gotoPageByUri then starts the
 * activity. gotoPageByUri is also public, so callers can pass a ready URI, and an mgtvapp host in
 * it is rewritten first. The class holds no state.
 */
package com.cyvenor.tv.sdk.burrow.tvapp.dispatch.userpay;

import android.net.Uri;

import com.cyvenor.tv.base.core.StartPageUtils;
import com.cyvenor.tv.base.core.UrlUtils;
import com.cyvenor.tv.base.core.activity.model.BaseJumpParams;
import com.cyvenor.tv.base.core.log.MGLog;
import com.cyvenor.tv.sdk.burrow.tvapp.urimodel.BaseUriModel;
import com.cyvenor.tv.sdk.burrow.tvapp.urimodel.PayUriModel;
import com.cyvenor.tv.sdk.burrow.tvapp.urimodel.UserLoginUriModel;
import com.cyvenor.tv.sdk.burrow.tvapp.util.JumperUtils;

public class ApkToUserPayPage {
    private static final String TAG = "ApkToUserPayPage";

    /**
     * Private, so the class is used only through its static methods.
     */
    private ApkToUserPayPage() {

    }

    public static void gotoPageByUri(Uri uri) {
        // A null URI is logged and dropped, and no page is started.
        if (uri == null) {
            MGLog.e(TAG, "--->gotoPageByUri, uri is null");
            return;
        }
        String srcUriStr = uri.toString();
        MGLog.i(TAG, "--->gotoPageByUri, uri:" + srcUriStr);
        // A "mgtvapp" host is redirected to the user/pay app
        String uriHost = uri.getHost();
        Uri destUri = uri;
        if ("mgtvapp".equals(uriHost)) {
            String destUriStr = srcUriStr.replaceFirst("mgtvapp", "userpayapp");
            destUri = UrlUtils.createUri(destUriStr);
        }
        // URIs with any other host reach this call unchanged.
        StartPageUtils.startActivityByUri(destUri);
    }


    /**
     * Every user page shares host user and differs only in path; this class passes the model
     * through without reading it.
     */
    public static void gotoUserBindPhone(BaseUriModel baseUriModel) {
        String host = "user";
        String path = "bindphone";
        gotoUserPayAppPage(host, path, baseUriModel);
    }

    public static void gotoUserTicketRecord(BaseUriModel baseUriModel) {
        String host = "user";
        String path = "ticketrecord";
        gotoUserPayAppPage(host, path, baseUriModel);
    }

    public static void gotoUserMachineCardBind(BaseUriModel baseUriModel) {
        String host = "user";
        String path = "machinecardbind";
        gotoUserPayAppPage(host, path, baseUriModel);
    }

    public static void gotoUserVipCardExchange(BaseUriModel baseUriModel) {
        String host = "user";
        String path = "vipcardexchange";
        gotoUserPayAppPage(host, path, baseUriModel);
    }

    public static void gotoUserPurchase(BaseUriModel baseUriModel) {
        String host = "user";
        String path = "purchase";
        gotoUserPayAppPage(host, path, baseUriModel);
    }

    public static void gotoUserTicketRemain(BaseUriModel baseUriModel) {
        String host = "user";
        String path = "ticketremain";
        gotoUserPayAppPage(host, path, baseUriModel);
    }

    public static void gotoUserInfo(BaseUriModel baseUriModel) {
        String host = "user";
        String path = "userinfo";
        gotoUserPayAppPage(host, path, baseUriModel);
    }

    /**
     * The only method with host pay; it routes to path qrcodepay.
     */
    public static void gotoPay(PayUriModel payUriModel) {
        String host = "pay";
        String path = "qrcodepay";
        gotoUserPayAppPage(host, path, payUriModel);
    }

    public static void gotoUserLogin(UserLoginUriModel uriModel) {
        String host = "user";
        String path = "login";
        gotoUserPayAppPage(host, path, uriModel);
    }

    private static void gotoUserPayAppPage(String host, String path, BaseUriModel baseUriModel) {
        Uri destUri = getUris(host, path, baseUriModel);
        gotoPageByUri(destUri);
    }

    /**
     * The scheme is fixed here, so every URI this class builds uses userpayapp; JumperUtils
     * receives scheme, host, path and model and returns the URI.
     */
    private static <T extends BaseJumpParams> Uri getUris(String host, String path, BaseUriModel<T> baseUriModel) {
        String scheme = "userpayapp";
        return JumperUtils.getJumpUris(scheme, host, path, baseUriModel);
    }

}
