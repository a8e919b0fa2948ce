/*
 * Turns a URL into a QR code bitmap and delivers it, along with any IP string it is handed, to the
 * view through a Handler that holds the view only weakly. getQRCode builds the bitmap on the
 * calling thread and queues a MSG_QRCODE_SUCCESS message. FeedbackHandler unpacks each message and
 * calls the matching view method if the view is still reachable.
 */
package com.cyvenor.mui.feedbackui.presenter;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.cyvenor.mui.feedbackui.contract.NetworkFeedbackContracts;
import com.cyvenor.mui.view.utils.QrcodeUtil;
import com.cyvenor.tvos.base.utils.LogEx;

import java.lang.ref.WeakReference;

public class NetworkFeedbackPresenter implements NetworkFeedbackContracts.presenter {

    private final String TAG = getClass().getSimpleName();
    private NetworkFeedbackContracts.View mView;
    private static final int MSG_SUCCESS_IP = 1;
    private static final int MSG_ERROR_IP = 2;
    private static final int MSG_QRCODE_SUCCESS = 3;
    private Handler mHandler;

    public NetworkFeedbackPresenter(NetworkFeedbackContracts.View view) {
        this.mView = view;
        init();
    }

    private void init() {
        // Handler() binds to the looper of the constructing thread. The presenter must therefore
        // be created on a thread with a looper, and the view callbacks run on that thread.
        mHandler = new FeedbackHandler(mView, this);
    }

    @Override
    public void getQRCode(String url, int widthPix, int heightPix) {
        LogEx.i(TAG, "url:" + url);
        try {
            // A failed encode is caught and logged; no message is sent, so the view simply
            // receives no bitmap.
            Bitmap bitmap = QrcodeUtil.createQRCode(url, widthPix);
            Message msg = Message.obtain();
            msg.what = MSG_QRCODE_SUCCESS;
            msg.obj = bitmap;
            mHandler.sendMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Static, with weak references, so queued messages do not keep the view or presenter alive;
     * once the view is collected, its messages are dropped.
     */
    static class FeedbackHandler extends Handler {
        WeakReference<NetworkFeedbackContracts.View> mWF;
        WeakReference<NetworkFeedbackContracts.presenter> mWFP;


        public FeedbackHandler(NetworkFeedbackContracts.View view, NetworkFeedbackContracts.presenter presenter) {
            mWF = new WeakReference<>(view);
            mWFP = new WeakReference<>(presenter);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SUCCESS_IP:
                    LogEx.d("FeedbackHandler", "MSG_SUCCESS_FEEDBACK");
                    try {
                        if (null != mWF) {
                            NetworkFeedbackContracts.View view = mWF.get();
                            if (view != null) {
                                String ip = (String) msg.obj;
                                view.onGetIpSuccess(ip);
                            }
                        }
                    } catch (Exception e) {
                        // A wrong obj type raises ClassCastException above; it is caught and
                        // logged here instead of crashing the looper thread.
                        e.printStackTrace();
                    }

                    break;
                // The error case also calls onGetIpSuccess, passing whatever fallback IP string
                // the sender put in obj.
                case MSG_ERROR_IP:
                    LogEx.d("FeedbackHandler", "MSG_ERROR_FEEDBACK");
                    try {
                        if (null != mWF) {
                            NetworkFeedbackContracts.View view = mWF.get();
                            if (view != null) {
                                String defaultIp = (String) msg.obj;
                                view.onGetIpSuccess(defaultIp);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
                case MSG_QRCODE_SUCCESS:
                    LogEx.d("FeedbackHandler", "MSG_QRCODE_SUCCESS");
                    try {
                        if (null != mWF) {
                            NetworkFeedbackContracts.View view = mWF.get();
                            if (view != null) {
                                Bitmap qrcode = (Bitmap) msg.obj;
                                view.showQRCode(qrcode);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
