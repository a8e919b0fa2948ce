/*
 * Stand-in for the image hosts that the catalogues name, whose images every page loads through
 * the base views' image loader (lib.tv.imageloader): img.example (channel tiles and posters, the About
 * page's contact image), img.ottservice.example (search posters, live gifts) and the app icons on
 * apps.example. Every image path answers a PNG of one solid colour, generated here (no art); the
 * colour follows from the path, so that neighbouring tiles differ. Other paths answer 404.
 */
package standin;

import java.awt.Color;

final class ImageRoutes {

    private ImageRoutes() {
    }

    static void install(StandInServer server) {
        for (String host : new String[]{"img.example", "img.ottservice.example", "apps.example"}) {
            server.route(host, "/*", request -> request.path.matches(".*\\.(png|jpg|jpeg)")
                    ? StandInServer.Answer.bytes("image/png", AdRoutes.png(320, 180, colour(request.path)))
                    : StandInServer.Answer.status(404, "no image " + request.path));
        }
    }

    /** A mid-bright colour whose hue comes from the path. */
    private static String colour(String path) {
        int rgb = Color.HSBtoRGB((path.hashCode() & 0xFFFF) / 65536f, 0.45f, 0.75f);
        return String.format("#%06X", rgb & 0xFFFFFF);
    }
}
