/*
 * Shows network diagnostics for one feedback entry (public IP, MAC, OS and app versions, service
 * code) plus a QR code for a support page URL built from those values. Arguments from the Bundle
 * supply serviceCode and feedbackId. updateUI fetches the public IP while hostIp is empty; once an
 * IP arrives, getQRCodeUrl builds the URL and the presenter renders a bitmap, which comes back
 * through showQRCode. The loading panel, failure panel and QR image are switched between: loadData
 * shows loading, showQRCode shows the code, and a failed IP lookup shows the failure panel with
 * its retry button.
 */
package com.cyvenor.mui.feedbackui.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvenor.mui.feedbackui.R;
import com.cyvenor.mui.feedbackui.contract.NetworkFeedbackContracts;
import com.cyvenor.mui.feedbackui.presenter.NetworkFeedbackPresenter;
import com.cyvenor.mui.view.common.MgTypeFacesTextView;
import com.cyvenor.tv.adapter.config.api.ServerSideConfigs;
import com.cyvenor.tvos.base.BaseFragment;
import com.cyvenor.tvos.base.request.RequestByURLConn;
import com.cyvenor.tvos.base.request.RequestCallback;
import com.cyvenor.tvos.base.utils.LogEx;
import com.cyvenor.tvos.base.utils.StringUtils;
import com.cyvenor.tvos.bridge.utils.DeviceAdapter;
import com.cyvenor.tvos.middle.databiz.DeviceInfoManager;

import org.json.JSONException;

public class NetworkFeedbackFragment extends BaseFragment implements NetworkFeedbackContracts.View {
    private final String TAG = NetworkFeedbackFragment.class.getSimpleName();

    private String problem;
    private String phone;
    /**
     * Stays 0 when missing from the arguments, because Bundle.getInt defaults to 0, and updateUI
     * then shows an empty service code.
     */
    private int serviceCode;
    ImageView network_feedback_qr_scan;
    TextView bt_back, tv_feedback_error_info;
    private String feedbackId;
    TextView network_feedback_ip, network_feedback_mac, network_feedback_version, network_feedback_app_version;
    MgTypeFacesTextView network_feedback_server_code;
    LinearLayout loading_content, failed_content;
    TextView bt_try_loading;
    NetworkFeedbackContracts.presenter mPresenter;
    /**
     * Public IP, cached after the first successful lookup so that later updateUI calls skip the
     * network request.
     */
    String hostIp;

    /**
     * Arguments go through setArguments, so they survive the fragment being recreated by the
     * system.
     */
    public static NetworkFeedbackFragment newInstance(Bundle argument) {
        NetworkFeedbackFragment contentFragment = new NetworkFeedbackFragment();
        contentFragment.setArguments(argument);
        return contentFragment;
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_setting_network_feedback;
    }

    @Override
    public void findView() {
        network_feedback_qr_scan = (ImageView) rootView.findViewById(R.id.network_feedback_qr_scan);
        failed_content = (LinearLayout) rootView.findViewById(R.id.failed_content);
        tv_feedback_error_info = (TextView) rootView.findViewById(R.id.tv_feedback_error_info);
        loading_content = (LinearLayout) rootView.findViewById(R.id.loading_content);
        bt_try_loading = (TextView) rootView.findViewById(R.id.bt_try_loading);
        network_feedback_ip = (TextView) rootView.findViewById(R.id.network_feedback_ip);
        network_feedback_mac = (TextView) rootView.findViewById(R.id.network_feedback_mac);
        network_feedback_version = (TextView) rootView.findViewById(R.id.network_feedback_version);
        network_feedback_app_version = (TextView) rootView.findViewById(R.id.network_feedback_app_version);
        network_feedback_server_code = (MgTypeFacesTextView) rootView.findViewById(R.id.network_feedback_server_code);
        bt_back = (TextView) rootView.findViewById(R.id.bt_back);
    }

    @Override
    public void setup() {

        // Read argument
        Bundle argument = getArguments();
        // Without arguments, all four fields keep their defaults: null strings and serviceCode 0.
        if (argument != null) {
            problem = argument.getString("problem");
            phone = argument.getString("phone");
            serviceCode = argument.getInt("serviceCode");
            feedbackId = argument.getString("feedbackId");
        }

        // Must be created before updateUI below, because the IP success callback calls
        // mPresenter.getQRCode without a null check.
        mPresenter = new NetworkFeedbackPresenter(this);

        // Retry re-runs loadData, which shows the loading panel again and repeats the IP lookup if
        // hostIp is still empty.
        bt_try_loading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPresenter != null) {
                    loadData();
                }
            }
        });

        // Passes 0 instead of serviceCode, so the first render leaves the service-code text empty
        // while still starting the IP lookup. A later updateUI(serviceCode) call from loadData or
        // onGetIpSuccess fills it in.
        updateUI(0);

        bt_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });
    }

    @Override
    public void loadData() {
        // Load qr code and ip
        if (mPresenter != null) {
            // Hides the failure panel and the QR image and shows loading, until showQRCode or the
            // lookup error replaces this state.
            loading_content.setVisibility(View.VISIBLE);
            failed_content.setVisibility(View.GONE);
            network_feedback_qr_scan.setVisibility(View.GONE);

            if (mPresenter != null) {
                updateUI(serviceCode);
            }
        }
    }

    @Override
    public void showQRCode(Bitmap bitmap) {
        // Hides both status panels before the presenter's bitmap is shown.
        loading_content.setVisibility(View.GONE);
        failed_content.setVisibility(View.GONE);
        network_feedback_qr_scan.setImageBitmap(bitmap);
        network_feedback_qr_scan.setVisibility(View.VISIBLE);
    }

    @Override
    public void onGetIpSuccess(String ip) {
        // Stores the IP first, because getQRCodeUrl reads hostIp instead of taking it as a
        // parameter. The updateUI call below then skips the lookup, since hostIp is now set.
        hostIp = ip;

        if (mPresenter != null) {
            String url = getQRCodeUrl(serviceCode, feedbackId);
            // The image view's current size becomes the bitmap size, and View.getWidth/getHeight
            // are 0 before layout.
            mPresenter.getQRCode(url, network_feedback_qr_scan.getWidth(), network_feedback_qr_scan.getHeight());
            updateUI(serviceCode);
        }
    }

    private String getQRCodeUrl(int serverCode, String feedbackId) {
        String mac = DeviceAdapter.getDeviceFormatEthMac(getContext(), true);
        StringBuffer url = new StringBuffer();
        String dynamicUrl = ServerSideConfigs.getFeedbackUrl();
        // A URL configured on the server wins, and an empty or null one falls back to the built-in
        // default.
        if (TextUtils.isEmpty(dynamicUrl)) {
            dynamicUrl = "https://act.video.example/act/2017/ott/support/";
            LogEx.i(TAG, "Dynamic url null,set default url");
        }
        LogEx.i(TAG, "final dynamicUrl is:" + dynamicUrl);
        url.append(dynamicUrl).append("?").append("nns_net_ip").append("=").append(hostIp).append("&")
                .append("nns_mac").append("=").append(mac).append("&")
                .append("nns_user_feedback_id").append("=").append(serverCode).append("&")
                .append("nns_entry_number").append("=").append(feedbackId).append("&")
                .append("os").append("=").append("tvos");
        return url.toString();
    }

    /**
     * Starts an async public-IP lookup only while hostIp is empty, then fills the MAC, OS version,
     * app version and service-code labels right away. The lookup's callbacks fill the IP label
     * later.
     */
    private void updateUI(int serverCode) {
        if (TextUtils.isEmpty(hostIp)) {
            RequestByURLConn urlConn = new RequestByURLConn();
            urlConn.GetNetIp(new RequestCallback() {
                @Override
                public void onFinish(String responseString) throws JSONException {
                    // The callback can arrive after the fragment is detached, so a null context
                    // ends it before any view or resource access.
                    if (getContext() == null) {
                        return;
                    }
                    network_feedback_ip.setText(StringUtils.formatString(getContext(), R.string.network_feedback_ip, responseString));
                    if (!TextUtils.isEmpty(responseString)) {
                        Log.d(TAG, "hostIp:" + hostIp + "responseString:" + responseString);
                        // On success the IP is cached and the QR code requested at once, without
                        // going through onGetIpSuccess. An empty response still updates the label
                        // but leaves hostIp empty, so the next updateUI looks it up again.
                        hostIp = responseString;
                        String url = getQRCodeUrl(serviceCode, feedbackId);
                        LogEx.i(TAG, "feed_back_url:" + url);
                        if (!TextUtils.isEmpty(url)) {
                            mPresenter.getQRCode(url, network_feedback_qr_scan.getWidth(), network_feedback_qr_scan.getHeight());
                        }
                    }
                }

                @Override
                public void onError(int i) {
                    if (getContext() == null) {
                        return;
                    }
                    // The label shows the old hostIp, which is always empty here because the
                    // lookup only runs when it is empty, and the failure panel with the retry
                    // button appears.
                    network_feedback_ip.setText(StringUtils.formatString(getContext(), R.string.network_feedback_ip, hostIp));
                    loading_content.setVisibility(View.GONE);
                    failed_content.setVisibility(View.VISIBLE);
                }
            });

        }
        network_feedback_mac.setText(StringUtils.formatString(getContext(), R.string.network_feedback_mac, DeviceAdapter.getDeviceFormatEthMac(getContext(), true)));
        network_feedback_version.setText(StringUtils.formatString(getContext(), R.string.network_feedback_version, DeviceInfoManager.getInstance(getContext()).getOSVersion()));

        // Reads the app version for this fragment's own package name.
        network_feedback_app_version.setText(StringUtils.formatString(getContext(), R.string.network_feedback_app_version, DeviceInfoManager.getInstance(getContext()).getAppBusinessVersion(getContext(), getContext().getPackageName(), false)));
        // Only positive codes are shown; 0 (from missing arguments or the initial updateUI(0)) and
        // negative values clear the field.
        if (serverCode > 0) {
            network_feedback_server_code.setText(serverCode + "");
        } else {
            network_feedback_server_code.setText("");
        }
    }
}
