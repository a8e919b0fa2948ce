/*
 * Full-screen notice with a single confirm area that stays open until the user confirms with
 * centre or enter; the back key is swallowed so it cannot dismiss the screen.
 */
package com.cyvenor.tvos.launcher.home.roottip;

import android.view.KeyEvent;
import android.view.View;

import com.cyvenor.mui.widget.FontTextView;
import com.cyvenor.tvos.launcher.home.R;
import com.cyvenor.tvos.share.base.BaseActivity;

/**
 * Root提示界面
 */
public class RootTipActivity extends BaseActivity {
    private View sureViewRl;
    private FontTextView sureTv;

    public RootTipActivity() {
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_root_tip;
    }

    @Override
    public void findviews() {
        sureViewRl = findViewById(R.id.sureRl);
        sureTv = (FontTextView) findViewById(R.id.sure);
    }

    @Override
    public void setup() {
        // When the confirm area gains focus, its label turns bold and grows to 1.2 times its size
        // over 50 ms.
        sureViewRl.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    sureTv.setLth_bold();
                    sureTv.animate().scaleX(1.2F).scaleY(1.2F).setDuration(50);
                }
            }
        });
    }


    @Override
    public void loadData() {
        // Focusing the confirm area applies the focus highlight set up above.
        sureViewRl.requestFocus();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean result = true;

        // Back is consumed on both press and release. Centre or enter finish the screen only on
        // release, so their press falls through to the default handling.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            //返回键被消费，不关闭界面
            result = true;
        } else if (event.getAction() == KeyEvent.ACTION_UP && (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER || event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            finish();
        } else {
            result = super.dispatchKeyEvent(event);
        }

        return result;
    }
}
