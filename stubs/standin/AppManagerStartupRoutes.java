/*
 * Stand-in endpoints for part P09 (mx.network.sdk, the app-manager network stack): the hosts only
 * that stack names - the getConfig base urls of its HttpConstants.BASE_URL and its GUID service -
 * answered as P06's start-up hosts answer (its other start-up calls go to P06's hosts through the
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
