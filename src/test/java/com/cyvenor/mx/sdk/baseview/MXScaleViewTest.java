package com.cyvenor.mx.sdk.baseview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.cyvenor.commonview.dialog.MXDialog;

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
        // the MX dialog's layout (dialog_scale), with a message and no icon
        MXDialog dialog = new MXDialog(activity, false, false, "Message");
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();
        MXTextView text = dialog.findViewById(R.id.center_message_top_tv);
        assertEquals("Message", text.getText().toString());
        // 1280x720 is two thirds of the 1920x1080 design
        assertEquals(19f, text.getTextSize(), 0.01f);
        View positive = dialog.findViewById(R.id.positive_rl);
        assertEquals(160, positive.getLayoutParams().width);
        assertEquals(53, positive.getLayoutParams().height);
    }
}
