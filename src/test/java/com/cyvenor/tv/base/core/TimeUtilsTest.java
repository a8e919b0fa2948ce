package com.cyvenor.tv.base.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;

import java.util.TimeZone;

public class TimeUtilsTest {

    private static final long SERVER_OFFSET = 3600000L;

    @After
    public void tearDown() {
        TimeUtils.setTimeHandler(null);
    }

    @Test
    public void currentTimeFollowsTheServerClockOnceAHandlerIsSet() {
        assertTrue(Math.abs(TimeUtils.getCurrentTime() - System.currentTimeMillis()) < 1000);
        // a handler synced to a server clock one hour ahead
        TimeUtils.setTimeHandler(new TimeUtils.ITimeHandler() {
            @Override
            public long getCurrentTime() {
                return TimeUtils.getSystemCurrentTime() + SERVER_OFFSET;
            }
        });
        long diff = TimeUtils.getCurrentTime() - TimeUtils.getSystemCurrentTime();
        assertTrue(String.valueOf(diff), Math.abs(diff - SERVER_OFFSET) < 1000);
    }

    @Test
    public void transformsBetweenTextAndMillis() {
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        try {
            assertEquals(86400000L, TimeUtils.transformToMillis("1970-01-02 00:00:00", "yyyy-MM-dd HH:mm:ss"));
            assertEquals("1970-01-02", TimeUtils.transformToString(86400000L, "yyyy-MM-dd"));
            assertEquals(0, TimeUtils.transformToMillis("not a time", "yyyy-MM-dd"));
        } finally {
            TimeZone.setDefault(zone);
        }
    }
}
