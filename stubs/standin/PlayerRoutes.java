/*
 * Stand-in endpoints for the player: the public HTTP-DNS resolver that
 * com.rallerel.media.player.dns.HttpDnsResolver asks at its fixed address (reached only through
 * the http proxy setting), and an HLS playlist host with its segments for playback tests.
 */
package standin;

final class PlayerRoutes {

    private PlayerRoutes() {
    }

    static void install(StandInServer server) {
        // HTTP-DNS "ip;ip,ttl": every host resolves to this stand-in, which serves all hosts.
        server.route("119.29.29.29", "/d", request -> {
            String host = request.param("dn");
            return StandInServer.Answer.text(host == null || host.trim().isEmpty() ? "" : "127.0.0.1,60");
        });
        // An HLS playlist of ?seconds= length in 10 s segments (default 30 s).
        server.route("vod.example", "/player/video.m3u8", request -> {
            String s = request.param("seconds");
            int seconds = s == null ? 30 : Integer.parseInt(s);
            StringBuilder sb = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:10\n");
            for (int i = 0; seconds > 0; i++, seconds -= 10) {
                sb.append("#EXTINF:").append(Math.min(10, seconds)).append(".0,\nseg").append(i).append(".ts\n");
            }
            return StandInServer.Answer.text(sb.append("#EXT-X-ENDLIST\n").toString());
        });
        // Its segments (seg0.ts, seg1.ts ...), as StartupRoutes' video host serves its own.
        server.route("vod.example", "/*", request -> request.path.matches("/player/seg\\d+\\.ts")
                ? StandInServer.Answer.text("ts:" + request.path)
                : StandInServer.Answer.status(404, "no segment " + request.path));
    }
}
