/*
 * Holds the feedback module's shared contracts: a view that receives an IP string or a QR bitmap,
 * a presenter that builds QR codes, and a generic success/error listener. It also holds the submit
 * and QR endpoints and the form field names that the feedback POST uses.
 */
package com.cyvenor.mui.feedbackui.contract;

import android.graphics.Bitmap;

public interface NetworkFeedbackContracts {

    interface View {
        void onGetIpSuccess(String ip);

        void showQRCode(Bitmap ip);
    }


    interface presenter {
        void getQRCode(String url, int widthPix, int heightPix);
    }

    /**
     * Generic callback where T is the success result type and V is the error payload type.
     */
    interface DataManagerResultListener<T, V> {
        void onSuccess(T result);

        void onError(V errMsg);
    }

    /**
     * Target of the multipart POST sent by FeedbackPresenter.submitFeedBack.
     */
    String SUBMIT_FEEDBACK_URL = "http://support.api.feedback.example/tvos/report/";

    String QRCODE_URL = "https://act.vendor.example/act/2017/ott/support/";

    // 反馈信息表
    String NNS_MAC = "nns_mac"; // tvos上为mac
    String NNS_ENTRY_NUMBER = "nns_entry_number";
    String NNS_USER_FEEDBACK_ID = "nns_user_feedback_id";
    String NNS_NET_IP = "nns_net_ip";

    // 反馈信息表参数

    String DEVICE_ID = "deviceId";
    /**
     * From here down, the constant names are what FeedbackPresenter references, and the string
     * values are the form keys the server receives.
     */
    String APP_VSRSION = "appVersion";
    String OS_VERSION = "osVersion";
    String PLATFORM_VERISON = "platformVersion";
    String PLATFORM_TYPE = "platformType";
    String ACCOUNT = "account";
    String UID = "uid";
    String CPU_INFO = "cpuInfo";
    String MODEL = "model";
    String NETWORK_TYPE = "networkType";
    String PLAY_HISTORY = "playHistory"; // 字符串：历史播放记录
    String QUESTION_DESC = "questionDesc"; // 字符串：问题描述
    String QUESTION_INFO = "questionInfo"; // 字符串：问题信息
    String UP_TIME = "uptime";				// 字符串：在线时长
    String GUID = "guid";					// 字符串：反馈服务识别码
    String CONTACT_INFO = "contactInfo"; // 字符串：联系信息
    String APP_LOG = "appLog"; // log文件
    String MAC = "mac"; // mac
    String OS = "os";

}
