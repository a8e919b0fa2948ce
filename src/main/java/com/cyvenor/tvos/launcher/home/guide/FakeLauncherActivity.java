package com.cyvenor.tvos.launcher.home.guide;

import android.app.Activity;
import android.os.Bundle;

/**
 * A second home, disabled in the manifest; DesktopUtil enables it for a moment so that the system
 * forgets the default home and asks again. Started by itself it only closes.
 */
public class FakeLauncherActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
