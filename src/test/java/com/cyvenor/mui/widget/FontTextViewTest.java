package com.cyvenor.mui.widget;

import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.graphics.Typeface;

import com.cyvenor.tv.base.core.ContextProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FontTextViewTest {

    @Test
    public void takesNormalFaceAndSwitchesToBold() {
        ContextProvider.init(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FontTextView view = new FontTextView(activity);
        assertSame(Typeface.DEFAULT, view.getTypeface());

        view.setLth_bold();
        assertSame(Typeface.DEFAULT_BOLD, view.getTypeface());
        view.setLth_normal();
        assertSame(Typeface.DEFAULT, view.getTypeface());
    }
}
