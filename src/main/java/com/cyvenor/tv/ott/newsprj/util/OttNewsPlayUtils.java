/*
 * Static helpers for the news player. They build userpayapp deep-link URIs for login and payment
 * and launch them with ACTION_VIEW. They build OsDialog prompts for buying VIP and for playback
 * errors, and decide from a clip's VIP info whether it needs payment. The error dialog's buttons
 * and cancel route to gotoFeedBack and can also finish the host Activity. gotoPay registers its
 * pay-result observer with AdapterUserPayUtil before starting the payment page. Failures to start
 * an activity are caught and printed, so callers get no signal that a page did not open.
 */
package com.cyvenor.tv.ott.newsprj.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.cyvenor.tv.adapter.userpay.AdapterUserPayUtil;
import com.cyvenor.tv.adapter.userpay.userpayobserver.BaseObserver;
import com.cyvenor.tv.adapter.userpay.userpayobserver.PayResultInfo;
import com.cyvenor.tv.base.core.AppUtils;
import com.cyvenor.tv.base.core.ContextProvider;
import com.cyvenor.tv.base.core.DataParseUtils;
import com.cyvenor.tv.base.core.StartPageUtils;
import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.base.core.log.MGLog;
import com.cyvenor.tv.lib.function.view.MgtvDialog;
import com.cyvenor.tv.lib.function.view.OsDialog;
import com.cyvenor.tv.ott.newsprj.R;
import com.cyvenor.tv.ott.newsprj.bean.NewsVipInfoOttBean;

import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

public class OttNewsPlayUtils {
    public static final int ERROR_RETRY_TIME = 3;

    public static final String INTACT_POSITIVE = "1";
    public static final String NON_PRE_SEE = "0";

    public static final String VOD_PT = "0";
    public static final String VOD_TPT = "2";

    public static final String FEEDBACK_PACKAGE_NAME = "com.cyvenor.mgui";
    public static final String FEEDBACK_ACTIVITY_NAME = "com.cyvenor.mui.feedbackui.activity.FeedbackActivity";

    public static final String USER_LOGIN_URL = "userpayapp://user/login?from=";
    public static final String PAY_URL = "userpayapp://pay/qrcodepay?from=";
    public static final String KEY_VODID = "&vodId=";
    public static final String KEY_PARTID = "&partId=";
    public static final String KEY_PRODUCTTYPE = "&productType=";
    public static final String KEY_PAGENAME = "&pageName=";

    public static final String VALUE_PRODUCTTYPE_NEWS = "2";

    //新闻播放上报参数
    public static final String REPORT_NEWS_PLAY = "16";

    //状态码
    public static final String CODE_2040341 = "2040341";
    public static final String CODE_2040342 = "2040342";
    public static final String CODE_2040351 = "2040351";
    public static final String CODE_2040352 = "2040352";

    //错误信息格式
    public static final String STR_ERR_MSG = "what:%s&extra:%s";

    /**
     * Opens another package's feedback activity by explicit class name. FLAG_ACTIVITY_NEW_TASK
     * lets the start work from a non-Activity context such as the application context.
     */
    public static void gotoFeedBack(Context context) {
        Intent mIntent = new Intent();
        mIntent.setClassName(FEEDBACK_PACKAGE_NAME, FEEDBACK_ACTIVITY_NAME);
        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        StartPageUtils.startActivityByIntent(mIntent,context);
    }

    public static void gotoUserLogin(Context context, String pageName) {
        String loginUrl=USER_LOGIN_URL + AppUtils.getPackageName(ContextProvider.getApplicationContext())
                +KEY_PAGENAME +pageName;
        MGLog.d("gotoUserLogin loginUrl="+loginUrl);
        // Any exception, such as ActivityNotFoundException when nothing handles the userpayapp
        // scheme, is printed and swallowed.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(loginUrl));
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void gotoPay(Context context, String partId, String vodId, String pageName,
                               BaseObserver<PayResultInfo> observer) {
        // Query order is from, productType (always the news value 2), partId, vodId, pageName.
        // Null arguments are appended as the text null.
        String payUri = PAY_URL + AppUtils.getPackageName(ContextProvider.getApplicationContext())
                +KEY_PRODUCTTYPE + VALUE_PRODUCTTYPE_NEWS
                +KEY_PARTID + partId
                +KEY_VODID + vodId
                +KEY_PAGENAME +pageName;
        MGLog.d("gotoPay payUri="+payUri);
        try {
            // The observer is added before startActivity, so it is already registered when the
            // payment page reports back. It stays registered even if the start then throws. A null
            // observer launches the page without result tracking.
            if(observer != null){
                AdapterUserPayUtil.getInstance().addPayResultObserver(observer);
            }
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(payUri));
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns a prompt that can't be dismissed by touching outside. Its OK and cancel labels come
     * from resources, clicks go to listener and back-key cancel goes to cancelListener. A null
     * context yields null, so callers must check before showing it.
     */
    public static OsDialog getPayOsDialog(final Activity context, MgtvDialog.OnMgtvDialogListener listener,
                                          DialogInterface.OnCancelListener cancelListener) {
        if (context == null) {
            return null;
        }
        return new OsDialog.Builder(context).setPositiveBtnText(
                context.getResources().getString(R.string.ott_newsprj_detail_press_ok))
                .setNegativeBtnText(
                        context.getResources().getString(com.cyvenor.tv.lib.baseview.R.string.lib_baseView_dialog_btn_cancel))
                .setContentMsg(context.getResources().getString(R.string.ott_newsprj_detail_buy_vip))
                .setCanceledOnTouchOutside(false).setCancelListenter(cancelListener)
                .setDialogClickListener(listener).build();
    }

    /**
     * errorWhat becomes the sub message and errorExtra the main message. Positive and cancel close
     * the host only when isNeedFinish is true. The negative button opens feedback first and then
     * finishes under the same flag. A null Activity yields null.
     */
    public static OsDialog getErrorOsDialog(String errorWhat, String errorExtra, final Activity context, final boolean isNeedFinish) {
        if (context == null) {
            return null;
        }
        return new OsDialog.Builder(context)
                .setContentSubMsg(errorWhat).setContentMsg(errorExtra)
                .setNegativeBtnText(context.getResources().getString(com.cyvenor.tv.lib.baseview.R.string.lib_baseView_feedback_button_text))
                .setPositiveBtnText(context.getResources().getString(com.cyvenor.tv.lib.baseview.R.string.lib_baseView_dialog_btn_ok))
                .setCanceledOnTouchOutside(false)
                .setDialogClickListener(new MgtvDialog.OnMgtvDialogListener() {
                    @Override
                    public void onClickPositiveListener() {
                        if(isNeedFinish){
                            context.finish();
                        }
                    }

                    @Override
                    public void onClickNegativeListener() {
                        gotoFeedBack(context);
                        if (isNeedFinish) {
                            context.finish();
                        }
                    }
                }).setCancelListenter(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (isNeedFinish) {
                            context.finish();
                        }
                    }
                }).build();
    }

    /**
     * 用URL类取出url的path并编码
     */
    public static String enCodeUrl(String url){
        String returnStr = StringUtils.EMPTY_STRING;
        if (StringUtils.equalsNull(url)) {
            return returnStr;
        }
        try {
            URL u = new URL(url);
            returnStr = URLEncoder.encode(u.getPath(), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return returnStr;
    }

    /**
     * 判断是否需要支付
     */
    public static boolean isNeedPay(String definitionString, NewsVipInfoOttBean newsVipInfoBean){
        // Missing VIP info or a missing definition means no payment.
        if(newsVipInfoBean == null || StringUtils.equalsNull(definitionString)){
            return false;
        }
        int mark = newsVipInfoBean.getMark();
        // An unparseable definition becomes -1, which matches only if vip_defs contains -1.
        int definition = DataParseUtils.parseInt(definitionString,-1);
        // A positive mark makes every definition paid. Otherwise payment is needed only when the
        // parsed definition is in vip_defs. E.g. mark 0 with vip_defs [3, 4] gives true for "3"
        // and false for "2".
        if(mark>0){
            return true;
        }else{
          List<Integer> defList = newsVipInfoBean.getVip_defs();
          if(defList != null && defList.size() > 0){
              if(defList.contains(definition)){
                  return true;
              }else{
                  return false;
              }
          }else{
              return false;
          }
        }
    }

}
