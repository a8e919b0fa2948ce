/*
 * Fills the contact page: a contact text, a description whose opening clause is drawn bold and
 * larger, a QR image fetched on a background thread, and a button whose click calls
 * SystemApi.clearDefaultLauncher. setup first lets non-empty server-side config values replace the
 * three built-in defaults held in fields, then renders them into the views found by findView.
 * loadData only moves focus to the button.
 */
package com.cyvenor.setting.ui.about.contact;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvenor.lib.tv.imageloader.ImageLoader;
import com.cyvenor.setting.common.api.implement.SystemApi;
import com.cyvenor.setting.ui.R;
import com.cyvenor.tv.adapter.config.api.ServerSideConfigs;
import com.cyvenor.tv.base.core.ContextProvider;
import com.cyvenor.tv.lib.baseview.PxScaleCalculator;
import com.cyvenor.tvos.base.BaseFragment;
import com.cyvenor.tvos.base.utils.LogEx;
import com.cyvenor.tvos.base.utils.ThreadUtil;

/**
 * 联系我们 界面.
 */

public class ContactFragment extends BaseFragment {

    ImageView qr_scan;
    TextView tv_contact_info;
    TextView tv_about_desc;
    TextView reset_bt;
    /**
     * Default image address; setup replaces it with the server-configured URL when that is
     * non-empty, and the background loader reads whichever value is current.
     */
    String contact_url = "http://img.example/ottmiddleware/upload/2019/05/05/20190505194304.png";
    String about_contact = "联系我们： 1、通过QQ群号（100000000）加群 2、致电客服（0000-00000000-00000）";
    String about_desc = "牛奶影视桌面，是由示例科技有限公司(简称“芒果TV”)设计开发的全网影视应用，聚合了芒果TV、银河奇异果、酷喵、电视猫、" +
            "聚精彩、云视听小电视等多平台视频，让你找视频无需切换多个App。牛奶影视桌面是牛奶OS桌面的通用版本，让大家无需安装牛奶OS也能享受优质的内容服务。";

    public static ContactFragment newInstance(Bundle argument) {
        ContactFragment contentFragment = new ContactFragment();
        contentFragment.setArguments(argument);
        return contentFragment;
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_setting_contact;
    }

    @Override
    public void findView() {
        qr_scan = rootView.findViewById(R.id.qr_scan);
        tv_contact_info = rootView.findViewById(R.id.tv_contact_info);
        tv_about_desc = rootView.findViewById(R.id.tv_about_desc);
        reset_bt = rootView.findViewById(R.id.reset_bt);
    }

    @Override
    public void setup() {

        // Each server value overrides its default only when non-empty, so a null or empty config
        // keeps the built-in text; each getter is called once to test and once to read.
        if (!TextUtils.isEmpty(ServerSideConfigs.getOSGLauncherAboutQQImageUrl())) {
            contact_url = ServerSideConfigs.getOSGLauncherAboutQQImageUrl();
        }

        if (!TextUtils.isEmpty(ServerSideConfigs.getOSGLauncherAboutContactUs())) {
            about_contact = ServerSideConfigs.getOSGLauncherAboutContactUs();
        }

        if (!TextUtils.isEmpty(ServerSideConfigs.getOSGLauncherAboutDesc())) {
            about_desc = ServerSideConfigs.getOSGLauncherAboutDesc();
        }

        try {
            tv_contact_info.setText(about_contact);
        } catch (Exception e) {
            e.printStackTrace();
        }

        SpannableString spanString = new SpannableString(about_desc);
        // Styling ends just before the first full-width comma, so for a text like 'ABC，DEF' index
        // is 3 and only 'ABC' is emphasized.
        int index = about_desc.indexOf("，");
        // With no comma, or a comma at position 0, the first 6 characters (or the whole text, if
        // shorter) are styled instead.
        if (index <= 0) {
            index = Math.min(6, about_desc.length());
        }
        StyleSpan span = new StyleSpan(Typeface.BOLD);
        spanString.setSpan(span, 0, index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The size is 48 pixels, since this constructor does not use dip units, and it covers the
        // same range as the bold span.
        AbsoluteSizeSpan spa1 = new AbsoluteSizeSpan(48);
        spanString.setSpan(spa1, 0, index, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        tv_about_desc.setText(spanString);
        // getImageBitmap returns the bitmap directly, so it runs on the pool thread; the 320 by
        // 320 target is scaled to the screen by PxScaleCalculator, and the result is handed back
        // to the main thread to set on the view.
        ThreadUtil.getThreadPoolObject().execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = ImageLoader.get().getImageBitmap(ContextProvider.getApplicationContext(),
                        contact_url, PxScaleCalculator.getInstance().scaleWidth(320), PxScaleCalculator.getInstance().scaleHeight(320));
                try {
                    // If the fragment has been detached, getActivity() gives null and the
                    // resulting exception is caught here, so the image is simply not shown; a null
                    // bitmap likewise leaves the view unchanged.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (bitmap != null) {
                                qr_scan.setImageBitmap(bitmap);
                            }
                        }
                    });
                } catch (Exception er) {
                    er.printStackTrace();
                }
            }
        });
        reset_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogEx.i("", "reset_bt");
                SystemApi.getInstance().clearDefaultLauncher();
            }
        });
    }

    @Override
    public void loadData() {
        reset_bt.requestFocus();
    }

}
