package com.cyvenor.myapp.view.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvenor.myapp.R;
import com.cyvenor.myapp.skin.ISkin;
import com.cyvenor.myapp.skin.SkinManage;
import com.cyvenor.myapp.utils.OTAUtils;
import com.cyvenor.myapp.view.broadcast.ClearCacheReceiver;

/**
 * install_app 1: tells that a system app cannot be uninstalled. install_app 2: clears every app's
 * cache through ClearCacheReceiver and shows how much was freed.
 */
public class InstallActivity extends Activity {
    public static final String EXTRA_INSTALL_APP = "install_app";
    public static final int TYPE_SYSTEM_APP = 1;
    public static final int TYPE_CLEAR_CACHE = 2;

    private ImageView mIcon;
    private TextView mTitle;
    private TextView mSubTitle;
    private BroadcastReceiver mClearedReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ISkin skin = SkinManage.getInstance().getSkin();
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setBackgroundColor(skin.getUninstallBgColor());
        mIcon = new ImageView(this);
        mTitle = new TextView(this);
        mTitle.setTextColor(skin.getUninstallTvColor());
        mSubTitle = new TextView(this);
        mSubTitle.setTextColor(skin.getUninstallTvColor());
        root.addView(mIcon, new LinearLayout.LayoutParams(96, 96));
        root.addView(mTitle);
        root.addView(mSubTitle);
        setContentView(root);

        if (getIntent().getIntExtra(EXTRA_INSTALL_APP, 0) == TYPE_CLEAR_CACHE) {
            startClearCache(skin);
        } else {
            mIcon.setImageDrawable(skin.getInstallInfoDrawable());
            mTitle.setText(R.string.system_app_uninstall_tip);
        }
    }

    private void startClearCache(final ISkin skin) {
        mIcon.setImageDrawable(skin.getLoadingDrawable());
        OTAUtils.startAnimation(mIcon);
        mTitle.setText(R.string.clear_cacheing);
        mClearedReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                mIcon.clearAnimation();
                mIcon.setImageDrawable(skin.getClearFinishDrawable());
                mTitle.setText(R.string.cleared);
                mSubTitle.setText(getString(R.string.clear_disk_space, intent.getStringExtra("cache_size")));
                InstallActivity.this.setResult(RESULT_OK);
            }
        };
        registerReceiver(mClearedReceiver, new IntentFilter(ClearCacheReceiver.CLEAR_ALLAPP_CACHE_SUCCESS_ACTION));
        sendBroadcast(new Intent(ClearCacheReceiver.CLEAR_ALLAPP_ACTION).setPackage(getPackageName()));
    }

    @Override
    protected void onDestroy() {
        if (mClearedReceiver != null) {
            unregisterReceiver(mClearedReceiver);
        }
        super.onDestroy();
    }
}
