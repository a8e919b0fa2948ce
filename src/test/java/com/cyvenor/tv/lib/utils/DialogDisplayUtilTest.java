package com.cyvenor.tv.lib.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.cyvenor.tv.lib.baseview.R;
import com.cyvenor.tv.lib.function.view.MgtvDialog;

import com.cyvenor.tv.base.core.ContextProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class DialogDisplayUtilTest {

    private int positiveClicks;

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Before
    public void setUp() {
        ContextProvider.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void errorCodeDialogShowsItsTextAndButtons() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String msg = DialogDisplayUtil.getErrorMsgByCode("2010301");
        DialogDisplayUtil.showErrorDialog(activity, msg, "2010301", "Feedback", "Retry", "Back to exit",
                null, new MgtvDialog.OnMgtvDialogListener() {
                    @Override
                    public void onClickPositiveListener() {
                        positiveClicks++;
                    }

                    @Override
                    public void onClickNegativeListener() {
                    }
                });
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.lib_baseView_error_2010301), text(dialog, R.id.content_msg));
        assertEquals("2010301", text(dialog, R.id.content_sub_msg));
        assertEquals("Back to exit", text(dialog, R.id.title_msg));
        assertEquals("Retry", text(dialog, R.id.positive_btn));
        assertEquals("Feedback", text(dialog, R.id.negative_btn));

        dialog.findViewById(R.id.positive_btn).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, positiveClicks);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void errorCodeRules() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // empty and unlisted codes fall back to the general message
        String general = activity.getString(R.string.lib_baseView_error_2010101);
        assertEquals(general, DialogDisplayUtil.getErrorMsgByCode(""));
        assertEquals(general, DialogDisplayUtil.getErrorMsgByCode("2019999"));
        assertEquals(activity.getString(R.string.lib_baseView_error_2010602), DialogDisplayUtil.getErrorMsgByCode("2010602"));

        // 2010206 with the feedback button hides that button but keeps its room
        DialogDisplayUtil.showErrorDialog(activity, "msg", "2010206", null, null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.lib_baseView_press_back_exit_app), text(dialog, R.id.title_msg));
        assertEquals(View.INVISIBLE, dialog.findViewById(R.id.negative_btn).getVisibility());

        // no dialog for a finishing activity
        activity.finish();
        DialogDisplayUtil.showErrorDialog(activity, "late", "2010101", null, null);
        assertEquals(dialog, ShadowDialog.getLatestDialog());
    }
}
