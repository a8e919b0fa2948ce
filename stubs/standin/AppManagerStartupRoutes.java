/*
 * Stand-in endpoints for the app-manager network stack (mx.network.sdk): the hosts only
 * that stack names - the getConfig base urls of its HttpConstants.BASE_URL and its GUID service -
 * answered as StartupRoutes' hosts answer (its other start-up calls go to those hosts through the
 * asset config).
 */
package standin;

final class AppManagerStartupRoutes {

    private AppManagerStartupRoutes() {
    }

    static void install(StandInServer server) {
        for (String host : new String[]{"api1.ott.example", "api2.ott.example", "api3.ott.example"}) {
            server.route(host, "/v1/inott/start/getConfig", StartupRoutes.plainOnly(StartupRoutes::config));
        }
        server.route("guid.service.example", "/ott/distribute.do", StartupRoutes::guid);
    }
}
