package com.cyvenor.tv.lib.baseview;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.cyvenor.testsupport.Screen;
import com.cyvenor.tv.base.core.ContextProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class ScaleViewTest {

    @Before
    public void setUp() throws Exception {
        // the calculator reads the screen once per process; each test starts from a fresh one
        Screen.readSizeAfresh();
        ContextProvider.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() throws Exception {
        Screen.readSizeAfresh();
    }

    @Test
    public void inflatedScaleViewsTakeTheScreenSizeOfTheirDesignSizes() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View dialog = LayoutInflater.from(activity).inflate(R.layout.mgtv_error_dialog, null);
        ScaleButton positive = dialog.findViewById(R.id.positive_btn);
        ScaleTextView content = dialog.findViewById(R.id.content_msg);
        ScaleTextView title = dialog.findViewById(R.id.title_name);

        // 1280x720 is two thirds of the 1920x1080 design: 240px wide buttons, 30px text, 24px margin
        assertEquals(160, positive.getLayoutParams().width);
        assertEquals(20f, content.getTextSize(), 0.01f);
        assertEquals(16, ((ViewGroup.MarginLayoutParams) content.getLayoutParams()).topMargin);
        // WRAP_CONTENT is left as it is
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, title.getLayoutParams().width);

        // selfScale scales the root's own padding once, when it is attached
        FrameLayout host = new FrameLayout(activity);
        activity.setContentView(host);
        host.addView(dialog);
        assertEquals(27, dialog.getPaddingLeft());
        host.removeView(dialog);
        host.addView(dialog);
        assertEquals(27, dialog.getPaddingLeft());
    }
}
