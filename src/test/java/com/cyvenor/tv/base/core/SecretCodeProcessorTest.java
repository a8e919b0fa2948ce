package com.cyvenor.tv.base.core;

import static org.junit.Assert.assertEquals;

import android.os.Looper;
import android.view.KeyEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SecretCodeProcessorTest {

    private final int[] fired = new int[1];
    private SecretCodeProcessor processor;

    @Before
    public void setUp() {
        processor = new SecretCodeProcessor(new Integer[]{KeyEvent.KEYCODE_DPAD_UP,
                KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_DOWN});
        processor.setOnSecretCodeEventListener(new SecretCodeProcessor.OnSecretCodeEventListener() {
            @Override
            public void onSecretCodeEvent() {
                fired[0]++;
            }
        });
    }

    private void type(long gapMillis, int... keys) {
        for (int key : keys) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(gapMillis));
            processor.inputKeyCode(key);
        }
    }

    @Test
    public void sequenceTypedInTimeFiresOnce() {
        type(900, KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals(1, fired[0]);
        // the input starts over after a hit
        type(100, KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals(1, fired[0]);
    }

    @Test
    public void slowOrWrongSequenceDoesNotFire() {
        type(100, KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_UP);
        type(1001, KeyEvent.KEYCODE_DPAD_DOWN);
        type(100, KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_UP,
                KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals(0, fired[0]);
    }
}
