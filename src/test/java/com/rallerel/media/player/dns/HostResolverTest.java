package com.rallerel.media.player.dns;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class HostResolverTest {

    @Test
    public void freeHttpDnsAsksTheResolverThroughTheProxy() throws Exception {
        StandInServer server = StandInServer.start();
        HostResolver resolver = new HostResolver();
        resolver.start2("vod.example", HostResolver.ResolveMode.FREE_HTTP_DNS);
        for (int i = 0; i < 100 && resolver.isResolving(); i++) {
            Thread.sleep(20);
        }
        assertArrayEquals(new String[]{"127.0.0.1"}, resolver.getHosts());
        assertEquals("vod.example", server.received("119.29.29.29", "/d").get(0).param("dn"));
    }
}
