package com.cyvenor.mx.sdk.baseview;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import com.cyvenor.mx.sdk.MXContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class MXScaleViewTest {

    @Test
    public void inflatedViewScalesFromTheDesignScreen() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MXContext.init(activity.getApplicationContext());
        activity.setContentView(com.cyvenor.mgui.R.layout.mx_scale_sample);
        MXTextView text = activity.findViewById(R.id.mx_scale_text);
        // 1280x720 is two thirds of the 1920x1080 design
        assertEquals(40f, text.getTextSize(), 0.01f);
        assertEquals(400, text.getLayoutParams().width);
        assertEquals(60, text.getLayoutParams().height);
    }
}
