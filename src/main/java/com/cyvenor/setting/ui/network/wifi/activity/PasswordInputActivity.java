/*
 * Collects a password for one Wi-Fi network and hands it to a WifiPasswordPresenter to connect.
 * The target arrives in the launching intent's extras, as a ScanResult under "scan" or a
 * WifiConfiguration under "config"; a scan result takes precedence in both the title and the
 * connect call. setup reads the views that findView looks up and creates the handler and presenter
 * that loadData then uses. loadData asks InputHandler to focus the field and raise the soft
 * keyboard after 200 ms. Back or Escape first dismisses a visible keyboard before leaving the
 * screen. A successful connect closes the activity.
 */
package com.cyvenor.setting.ui.network.wifi.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvenor.setting.common.api.IWifiApi;
import com.cyvenor.setting.ui.R;
import com.cyvenor.setting.ui.network.wifi.contracts.WifiPasswordContract;
import com.cyvenor.setting.ui.network.wifi.presenter.WifiPasswordPresenter;
import com.cyvenor.tvos.base.BaseActivity;
import com.cyvenor.tvos.base.utils.LogEx;

import java.lang.ref.WeakReference;

/**
 * @ClassName PasswordInputActivity
 * Description 连接wifi时密码输入
 */
public class PasswordInputActivity extends BaseActivity implements WifiPasswordContract.View{

    private static final String TAG = PasswordInputActivity.class.getSimpleName();

    /**
     * What code of the only message InputHandler acts on, which makes it focus the password field.
     */
    private static final int MSG_REQUEST_FOCUSED = 0;

    private WifiPasswordContract.Presenter presenter;
    public EditText passwordEt;
    private TextView connectBtn;
    private TextView wifiNameTv;
    private Handler mHandler;
    private Bundle mBundle;
    /**
     * Either field may be null; when both are null, no network name is shown and the connect
     * button does nothing.
     */
    private ScanResult mScanResult;
    private WifiConfiguration mConfig;
    TextView tv_top_title;
    /**
     * Listener passed to every connect call: on success the screen finishes, and on failure the
     * code is only logged, so the user stays on the page and can retry.
     */
    private IWifiApi.ActionListener connectActionListener = new IWifiApi.ActionListener() {
        @Override
        public void onSuccess() {
            LogEx.i(TAG, "disconnect success");
            //关闭此页面
            finish();
        }
        @Override
        public void onFailure(int reason) {
            LogEx.i(TAG, "disconnect reason:" + reason);
        }
    };

    /**
     * Only logs the result of its action and takes no further step.
     */
    private IWifiApi.ActionListener forgetActionListener = new IWifiApi.ActionListener() {
        @Override
        public void onSuccess() {
            LogEx.i(TAG, "disconnect success");
        }
        @Override
        public void onFailure(int reason) {
            LogEx.i(TAG, "disconnect reason:" + reason);
        }
    };

    @Override
    public void closeSelf() {
        finish();
    }

    /**
     * A null error is ignored; any other text is shown as a long toast.
     */
    @Override
    public void showPasswordError(String error) {
        if (error != null){
            Toast.makeText(this, error, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_input;
    }

    @Override
    public void findView() {
        passwordEt = (EditText) findViewById(R.id.password_et);
        connectBtn = (TextView) findViewById(R.id.submit_btn);
        wifiNameTv = (TextView) findViewById(R.id.network_name);
        tv_top_title = (TextView) findViewById(R.id.tv_top_title);
    }

    @Override
    public void setup() {
        tv_top_title.setText(getResources().getString(R.string.network));
        // The handler holds the activity only weakly, so a pending focus message cannot keep a
        // closed screen reachable.
        mHandler = new InputHandler(this);
        Intent intent = getIntent();
        // Extras are optional; with no intent or bundle, both targets stay null.
        if (intent != null) {
            mBundle = intent.getExtras();
            if (mBundle != null) {
                mScanResult = mBundle.getParcelable("scan");
                mConfig = mBundle.getParcelable("config");
                // The scan result is checked first, matching the order used by the connect click,
                // so the label always names the network that will be connected.
                if (mScanResult != null) {
                    wifiNameTv.setText(mScanResult.SSID);
                }  else if (mConfig != null){
                    wifiNameTv.setText(mConfig.SSID);
                }
            }
        }
        presenter = new WifiPasswordPresenter(this, this);
    }

    @Override
    public void loadData() {
        // Focus drives both the look and the keyboard: gaining focus sets alpha 0.9, shows the
        // cursor and opens the keyboard, and losing it sets alpha 0.6 and hides the keyboard.
        passwordEt.setOnFocusChangeListener(new  View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                LogEx.i(TAG,"hasFocus---->"+hasFocus);
                if (hasFocus) {
                    v.setAlpha(0.9f);
                    if (v instanceof EditText) {
                        passwordEt.setCursorVisible(true);
                        showKeyboard();
                    }
                } else {
                    v.setAlpha(0.6f);
                    hideKeyboard(PasswordInputActivity.this, passwordEt);
                }
            }
        });

        if (mHandler != null) {
            // The focus request is deferred 200 ms through InputHandler instead of being made
            // directly here.
            mHandler.sendEmptyMessageDelayed(MSG_REQUEST_FOCUSED,200);
        }

        connectBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LogEx.i(TAG,"connectBtn---->onclicked");
                // The field text is sent as typed, including an empty string, and any check on it
                // is up to the presenter.
                if (mScanResult != null){
                    presenter.connect(mScanResult,passwordEt.getText().toString(), connectActionListener);
                } else if (mConfig != null){
                    presenter.connect(mConfig,passwordEt.getText().toString(), connectActionListener);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (passwordEt != null) {
            // Clearing focus fires the focus listener's loss branch, which also hides the
            // keyboard.
            passwordEt.clearFocus();
        }
    }

    /**
     * Called from InputHandler once the delayed message arrives.
     */
    public void requestFocused() {
        passwordEt.requestFocus();
        showKeyboard();
    }

    public void showKeyboard() {
        InputMethodManager InputManger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED asks the input method to open even though the request is not made from a
        // direct touch on the field.
        InputManger.showSoftInput(passwordEt, InputMethodManager.SHOW_FORCED);
    }

    /**
     * 隐藏系统键盘
     */
    public void hideKeyboard(Context context, EditText et) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(INPUT_METHOD_SERVICE);
        // Hiding is attempted only while the input method manager reports itself active.
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(et.getWindowToken(), 0);
        }
    }


    /**
     * Treats the soft keyboard as open when the visible window frame ends above two thirds of the
     * decor view height. For a height of 1080 the limit is 1080 * 2 / 3 = 720, so a frame bottom
     * of 600 returns true and a full-height bottom of 1080 returns false. Multiplying before
     * dividing keeps integer math from rounding 2 / 3 down to 0.
     */
    public boolean isActive() {
        int screenHeight = getWindow().getDecorView().getHeight();
        Rect rect = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        // 输入法的高度
        return screenHeight * 2 / 3 > rect.bottom;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // On key down, Back or Escape with the keyboard open hides it and consumes the event.
        // Otherwise onBackPressed is called, and the event still continues to the superclass.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (KeyEvent.KEYCODE_ESCAPE == event.getKeyCode() || KeyEvent.KEYCODE_BACK == event.getKeyCode()) {
                if (passwordEt != null && isActive()) {
                    passwordEt.clearFocus();
                    hideKeyboard(this,passwordEt);
                    return true;
                } else {
                    onBackPressed();
                }
            }
        } else if (KeyEvent.ACTION_UP == event.getAction()) {
            // The release of Back or Escape is always consumed here, hiding the keyboard if it is
            // still open, so the framework gets no separate back action on key up.
            if (KeyEvent.KEYCODE_ESCAPE == event.getKeyCode() || KeyEvent.KEYCODE_BACK == event.getKeyCode()) {
                if (passwordEt != null && isActive()) {
                    passwordEt.clearFocus();
                    hideKeyboard(this,passwordEt);
                }
                return true;
            }

        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Static, so it holds no implicit reference to the activity; the activity is reached only
     * through the weak reference.
     */
    static class InputHandler extends Handler {
        WeakReference<PasswordInputActivity> mWF;

        public InputHandler(PasswordInputActivity view) {
            mWF = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_REQUEST_FOCUSED:
                    try {
                        // If the activity has already been collected, the message is dropped; any
                        // exception raised while focusing is printed rather than thrown.
                        if (mWF.get() != null) {
                            mWF.get().requestFocused();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }

        }
    }
}
