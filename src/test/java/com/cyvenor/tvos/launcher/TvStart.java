package com.cyvenor.tvos.launcher;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import com.cyvenor.testsupport.Screen;
import com.cyvenor.testsupport.StandInDecoder;
import com.cyvenor.testsupport.TvApplication;
import com.cyvenor.tv.adapter.config.api.ConfigManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.StandInServer;

/**
 * The start command (README): the program as a TV starts it - the stand-in server, the manifest's
 * application, then the launcher's HOME intent. It prints what the screen shows and writes it as a
 * PNG, then reads remote keys from standard input (up, down, left, right, ok, back, menu; one a
 * line) and prints the screen after each. Run with: scripts/tv.sh
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = TvApplication.class, qualifiers = "w1920dp-h1080dp-land-mdpi")
public class TvStart {
    private static final Map<String, Integer> KEYS = new HashMap<>();

    static {
        KEYS.put("up", KeyEvent.KEYCODE_DPAD_UP);
        KEYS.put("down", KeyEvent.KEYCODE_DPAD_DOWN);
        KEYS.put("left", KeyEvent.KEYCODE_DPAD_LEFT);
        KEYS.put("right", KeyEvent.KEYCODE_DPAD_RIGHT);
        KEYS.put("ok", KeyEvent.KEYCODE_DPAD_CENTER);
        KEYS.put("back", KeyEvent.KEYCODE_BACK);
        KEYS.put("menu", KeyEvent.KEYCODE_MENU);
    }

    @BeforeClass
    public static void startServer() {
        StandInServer.start();
    }

    @Test
    public void tv() throws Exception {
        PrintStream out = System.out;
        File png = new File(System.getProperty("tv.png", "target/tv-screen.png"));
        // the host's decoder: Robolectric's system player plays the stand-in streams (live channels,
        // clips, ads) on a TextureView (renderType 1; Robolectric gives a SurfaceView no surface),
        // whose surface settle makes available
        ConfigManager.getInstance().initNetSysPlayerConfig("{\"renderType\":\"1\"}");
        StandInDecoder.install();
        Intent home = new Intent(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        home.setClassName(RuntimeEnvironment.getApplication(), HomeActivity.class.getName());
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, home).setup().windowFocusChanged(true).get();
        settle(activity, 4000);
        show(out, activity, png, "start");

        String keysFile = System.getProperty("tv.keys");
        InputStream in = keysFile == null || keysFile.isEmpty() ? System.in : new FileInputStream(keysFile);
        BufferedReader keys = new BufferedReader(new InputStreamReader(in, "UTF-8"));
        String line;
        while ((line = keys.readLine()) != null) {
            String key = line.trim().toLowerCase();
            if (key.isEmpty()) {
                continue;
            }
            if ("quit".equals(key) || "exit".equals(key)) {
                break;
            }
            Integer code = KEYS.get(key);
            if (code == null) {
                out.println("TV| keys: up down left right ok back menu (quit ends)");
                continue;
            }
            View window = topWindow(activity);
            window.getViewRootImpl().dispatchInputEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
            window.getViewRootImpl().dispatchInputEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
            settle(activity, 1500);
            show(out, activity, png, key);
        }
    }

    /** Keys go to the window on top: the MAC-authentication screen while it shows, else the launcher. */
    private static View topWindow(HomeActivity activity) {
        ShadowWindowManagerImpl manager = Shadow.extract(activity.getSystemService(Context.WINDOW_SERVICE));
        List<View> views = manager.getViews();
        for (int i = views.size() - 1; i >= 0; i--) {
            if (views.get(i).isAttachedToWindow() && views.get(i).getViewRootImpl() != null) {
                return views.get(i);
            }
        }
        return activity.getWindow().getDecorView();
    }

    /** Lets the screen's timers run, the stand-in's answers arrive and the players' surfaces show. */
    private static void settle(HomeActivity activity, long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            for (View window : Screen.windows(activity)) {
                StandInDecoder.surfaces(window);
            }
            Thread.sleep(20);
        }
    }

    private static void show(PrintStream out, HomeActivity activity, File png, String after) throws Exception {
        out.println("TV| ==== screen after " + after + " (" + png + ")");
        for (String text : Screen.texts(activity)) {
            out.println("TV|   " + text.replace('\n', ' '));
        }
        png.getParentFile().mkdirs();
        Screen.png(activity, png);
    }
}
