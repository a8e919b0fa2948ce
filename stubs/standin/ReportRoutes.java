/*
 * Stand-in endpoints for the network library (tv.base.network): the report sink that report requests
 * (MgtvReportAbstractRequest) post to by default. What arrives is kept by StandInServer.
 */
package standin;

final class ReportRoutes {

    private ReportRoutes() {
    }

    static void install(StandInServer server) {
        // tv.sdk.reporter.http.request.ReportRequest's default URL
        server.sink("report.example", "/dispatcher.do");
    }
}
