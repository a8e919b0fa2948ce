/*
 * Stand-in endpoints for the reporter (tv.sdk.reporter, mui.bigdata): the big-data, error, player,
 * pay, passport and CDN report collectors that the reporter's own code names, and the crash, ANR
 * and device hosts of mui.data (NunaiCrashReport). Each is a sink: it answers 200 and
 * StandInServer keeps what arrived, so a test can read the report.
 */
package standin;

final class ReporterRoutes {

    private ReporterRoutes() {
    }

    static void install(StandInServer server) {
        String[][] sinks = {
                // tv.sdk.reporter.constant.HttpConstants
                {"ott-v0.collect.example", "/pend.php"}, {"ott-v0.collect.example", "/perr.php"},
                {"ott-v0.collect.example", "/ppv.php"}, {"ott-v0.collect.example", "/pvv.php"},
                {"ott-v1.collect.example", "/dispatcher.do"}, {"crash.reporting.example", "/dispatcher.do"},
                {"event.log.example", "/dispatcher.do"}, {"v2.log.example", "/dispatcher.do"},
                {"tvos.collect.example", "/click.php"}, {"tvos.collect.example", "/apk.php"},
                {"aphone.collect.example", "/rec.php"}, {"audit.pay.example", "/audit.html"},
                {"audit.pay.example", "/buy_event.html"}, {"audit.pay.example", "/audit_vip_bhv.html"},
                {"passport.log.example", "/passport/biu"},
                {"cdn-f1.log.example", "/info.php"}, {"cdn-f2.log.example", "/info.php"},
                // ErrorReporter, PVReporter, core player reports (P2P/DRM, self player)
                {"log.report.example", "/dispatcher.do"}, {"reporter.example", "/dispatcher.do"},
                {"stats.example", "/dispatcher.do"},
                {"player-stats.example", "/pend.php"}, {"player-stats.example", "/perr.php"},
                {"player-stats.example", "/ppv.php"}, {"player-stats.example", "/pvv.php"},
                // mui.data: UrlConstants (CRASH_URL, ANR_URL ...) and DataReporterApiImpl's events
                {"crash.report.example", "/dispatcher.do"}, {"crash.data.v2.example", "/dispatcher.do"},
                {"stats.report.example", "/cp.php"}, {"stats.report.example", "/sbtn.php"},
                {"stats.report.example", "/dhb.php"}, {"stats.report.example", "/devid.php"},
                {"tvos.v0.data.example", "/cp.php"}, {"tvos.v0.data.example", "/sbtn.php"},
                {"tvos.v0.data.example", "/dhb.php"}, {"tvos.v0.data.example", "/devid.php"},
                // the content pages' jump failures (DesktopJumpUtils, PagePresenter)
                {"crash-report.example", "/dispatcher.do"},
        };
        for (String[] sink : sinks) {
            server.sink(sink[0], sink[1]);
        }
    }
}
