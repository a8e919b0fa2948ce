/*
 * Stand-in for the program's outside API servers (config, content, report, upload hosts): one
 * in-process HTTP server on a free loopback port. start() points the JVM's http.proxyHost and
 * http.proxyPort at it, so every http:// request the program makes keeps its own URL and host
 * and arrives here; the server routes it by Host and path to a Route, which computes the answer
 * from the request (and the catalogue in stubs/data). Every request is kept, so a test can read
 * what a report or upload sent. A host with no route answers 502, like a proxy that cannot reach
 * it; a known host with an unknown path answers 404.
 */
package standin;

import com.alibaba.fastjson.JSON;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StandInServer {

    /** Computes the answer to one request. */
    public interface Route {
        Answer answer(Exchange request) throws Exception;
    }

    private static final int MAX_KEPT = 2000;
    private static StandInServer sInstance;

    private final HttpServer server;
    private final Map<String, Route> routes = new ConcurrentHashMap<>();
    private final List<Exchange> received = new ArrayList<>();

    private StandInServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        }));
        server.start();
    }

    /** Starts the server once per JVM, installs every part's routes and sets the http proxy. */
    public static synchronized StandInServer start() {
        if (sInstance == null) {
            try {
                sInstance = new StandInServer();
            } catch (IOException e) {
                throw new IllegalStateException("stand-in server did not start", e);
            }
            // One line per part that adds endpoints.
            ReportRoutes.install(sInstance);
            StartupRoutes.install(sInstance);
            PlayerRoutes.install(sInstance);
            AppManagerStartupRoutes.install(sInstance);
            ReporterRoutes.install(sInstance);
            SearchRoutes.install(sInstance);
            SignInPayRoutes.install(sInstance);
            HotfixRoutes.install(sInstance);
            AppManagementRoutes.install(sInstance);
            LauncherRoutes.install(sInstance);
            PlayHistoryRoutes.install(sInstance);
            DetailRoutes.install(sInstance);
            AdRoutes.install(sInstance);
            UpgradeFeedbackRoutes.install(sInstance);
            UserCentreRoutes.install(sInstance);
            ContentRoutes.install(sInstance);
            NewsRoutes.install(sInstance);
            LiveRoutes.install(sInstance);
            ImageRoutes.install(sInstance);
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(sInstance.port()));
        return sInstance;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /**
     * Routes requests for host (or "*" for any host) and an exact path to route; the path "/*"
     * takes every path of host that has no exact route.
     */
    public void route(String host, String path, Route route) {
        routes.put(host.toLowerCase(Locale.ROOT) + path, route);
    }

    /** The route kept for host and an exact path, or null (a later part's route may pass to it). */
    public Route routeOf(String host, String path) {
        return routes.get(host.toLowerCase(Locale.ROOT) + path);
    }

    /** A report endpoint: answers 200 with an empty body; the request is kept like every other. */
    public void sink(String host, String path) {
        route(host, path, request -> Answer.text(""));
    }

    /** The requests kept for host and path, oldest first. */
    public List<Exchange> received(String host, String path) {
        List<Exchange> result = new ArrayList<>();
        synchronized (received) {
            for (Exchange e : received) {
                if (e.host.equalsIgnoreCase(host) && e.path.equals(path)) {
                    result.add(e);
                }
            }
        }
        return result;
    }

    /** Reads stubs/data/name.json (or -Dstandin.data=dir) as fastjson objects. */
    public static Object data(String name) {
        File file = new File(System.getProperty("standin.data", "stubs/data"), name + ".json");
        try {
            return JSON.parse(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException("no catalogue file " + file, e);
        }
    }

    private void handle(HttpExchange http) throws IOException {
        Answer answer;
        try {
            Exchange request = new Exchange(http);
            try {
                answer = dispatch(request);
            } finally {
                // kept once answered, so a test that sees it received also sees what it changed
                synchronized (received) {
                    received.add(request);
                    if (received.size() > MAX_KEPT) {
                        received.remove(0);
                    }
                }
            }
        } catch (Exception e) {
            answer = Answer.status(500, e.toString());
        }
        http.getResponseHeaders().set("Content-Type", answer.type);
        if ("HEAD".equals(http.getRequestMethod())) {
            // HEAD (app management's downloader asks a file's size first): the GET answer's headers, no body
            http.getResponseHeaders().set("Content-Length", String.valueOf(answer.body.length));
            http.sendResponseHeaders(answer.status, -1);
            http.close();
            return;
        }
        http.sendResponseHeaders(answer.status, answer.body.length == 0 ? -1 : answer.body.length);
        OutputStream out = http.getResponseBody();
        out.write(answer.body);
        out.close();
    }

    private Answer dispatch(Exchange request) throws Exception {
        String host = request.host.toLowerCase(Locale.ROOT);
        Route route = routes.get(host + request.path);
        if (route == null) {
            route = routes.get("*" + request.path);
        }
        if (route == null) {
            route = routes.get(host + "/*");
        }
        if (route != null) {
            return route.answer(request);
        }
        for (String key : routes.keySet()) {
            if (key.startsWith(host + "/")) {
                return Answer.status(404, "no route " + request.path);
            }
        }
        return Answer.status(502, "unknown host " + host);
    }

    /** One request as it arrived. */
    public static final class Exchange {
        public final String method;
        public final String host;
        public final String path;
        public final String contentType;
        public final byte[] body;
        /** The address the request came from (UpgradeFeedbackRoutes' public-IP service answers it). */
        public final String remote;
        private final Map<String, String> params = new LinkedHashMap<>();

        Exchange(HttpExchange http) throws IOException {
            method = http.getRequestMethod();
            remote = http.getRemoteAddress().getAddress().getHostAddress();
            URI uri = http.getRequestURI();
            String hostHeader = http.getRequestHeaders().getFirst("Host");
            String h = hostHeader != null ? hostHeader : uri.getHost();
            host = h == null ? "" : h.replaceFirst(":\\d+$", "");
            path = uri.getRawPath();
            String type = http.getRequestHeaders().getFirst("Content-Type");
            contentType = type == null ? "" : type;
            body = readAll(http.getRequestBody());
            decodeForm(uri.getRawQuery());
            if (contentType.startsWith("application/x-www-form-urlencoded")) {
                decodeForm(text());
            }
        }

        /** A query or urlencoded form parameter, or null. */
        public String param(String name) {
            return params.get(name);
        }

        public String text() {
            return new String(body, StandardCharsets.UTF_8);
        }

        /** The parts of a multipart/form-data body, in order. */
        public List<FormPart> parts() {
            List<FormPart> parts = new ArrayList<>();
            Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(contentType);
            if (!b.find()) {
                return parts;
            }
            String all = new String(body, StandardCharsets.ISO_8859_1);
            for (String section : all.split(Pattern.quote("--" + b.group(1)))) {
                int headEnd = section.indexOf("\r\n\r\n");
                if (headEnd < 0 || !section.endsWith("\r\n")) {
                    continue;
                }
                String head = section.substring(0, headEnd);
                Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(head);
                Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
                byte[] data = section.substring(headEnd + 4, section.length() - 2)
                        .getBytes(StandardCharsets.ISO_8859_1);
                parts.add(new FormPart(name.find() ? name.group(1) : null,
                        file.find() ? file.group(1) : null, data));
            }
            return parts;
        }

        private void decodeForm(String form) throws UnsupportedEncodingException {
            if (form == null || form.isEmpty()) {
                return;
            }
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            }
        }

        private static byte[] readAll(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) >= 0) {
                out.write(buffer, 0, len);
            }
            return out.toByteArray();
        }
    }

    /** One part of a multipart body. */
    public static final class FormPart {
        public final String name;
        public final String filename;
        public final byte[] data;

        FormPart(String name, String filename, byte[] data) {
            this.name = name;
            this.filename = filename;
            this.data = data;
        }

        public String text() {
            return new String(data, StandardCharsets.UTF_8);
        }
    }

    /** The answer to one request. */
    public static final class Answer {
        final int status;
        final String type;
        final byte[] body;

        private Answer(int status, String type, String body) {
            this(status, type, body.getBytes(StandardCharsets.UTF_8));
        }

        private Answer(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        /** 200 with a binary body (a file the program downloads). */
        public static Answer bytes(String type, byte[] body) {
            return new Answer(200, type, body);
        }

        /** 200 with a JSON body (fastjson serialises maps, lists and beans). */
        public static Answer json(Object value) {
            return new Answer(200, "application/json; charset=UTF-8", JSON.toJSONString(value));
        }

        /** The {errno, msg, data} envelope the program's APIs answer with. */
        public static Answer envelope(String errno, String msg, Object data) {
            Map<String, Object> map = new LinkedHashMap<>();
            map.put("errno", errno);
            map.put("msg", msg);
            map.put("data", data);
            return json(map);
        }

        public static Answer text(String body) {
            return new Answer(200, "text/plain; charset=UTF-8", body);
        }

        public static Answer status(int status, String message) {
            return new Answer(status, "text/plain; charset=UTF-8", message);
        }
    }
}
