// The stand-in for every server the app calls (its own translation, OCR, update and feedback
// servers, and Wikipedia), on this machine. HttpRequester sends a request for
// http://host/path?query to <base>/host/path?query when the system property dict.server holds
// the base; this server answers it by the path's last segment, each answer computed from the
// request. Run it alone with: java standin.StandInServer [port]
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public final class StandInServer {

    /** One endpoint: the answer to a request. */
    public interface Endpoint {
        Response handle(Request request) throws IOException;
    }

    /** What the app sent: the host it named, the path, and the query and form fields. */
    public static final class Request {
        public final String host;
        public final String path;
        public final Map<String, String> params;
        public final Map<String, byte[]> files;
        public final String base;

        Request(String host, String path, Map<String, String> params, Map<String, byte[]> files, String base) {
            this.host = host;
            this.path = path;
            this.params = params;
            this.files = files;
            this.base = base;
        }

        public String param(String name) {
            return params.get(name);
        }
    }

    /** An answer: status, content type and body. */
    public static final class Response {
        final int status;
        final String type;
        final byte[] body;

        public Response(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        public static Response json(String json) {
            return new Response(200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The endpoints, by the last segment of their path. */
    private static final Map<String, Endpoint> ENDPOINTS = new HashMap<String, Endpoint>();

    static {
        ENDPOINTS.put("gettrans", new GetTrans());
        ENDPOINTS.put("image", new WordImage());
        ENDPOINTS.put("getupdate", new GetUpdate());
        ENDPOINTS.put("feedback", new Feedback());
        ENDPOINTS.put("getocr", new GetOcr());
        ENDPOINTS.put("image2trans", new Image2Trans());
        ENDPOINTS.put("getsentence", new GetSentence());
        ENDPOINTS.put("getnetmeans", new GetNetMeans());
        ENDPOINTS.put("api.php", new WikiApi());
    }

    private final HttpServer server;

    private StandInServer(HttpServer server) {
        this.server = server;
    }

    /** Starts the server on a port of this machine (0: any free one). */
    public static StandInServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        final StandInServer standIn = new StandInServer(server);
        server.createContext("/", exchange -> standIn.serve(exchange));
        server.start();
        return standIn;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        Response response;
        try {
            String full = exchange.getRequestURI().getRawPath();
            String[] parts = full.split("/", 3);
            String host = parts.length > 1 ? parts[1] : "";
            String path = parts.length > 2 ? "/" + parts[2] : "/";
            Map<String, String> params = new LinkedHashMap<String, String>();
            Map<String, byte[]> files = new LinkedHashMap<String, byte[]>();
            parseQuery(exchange.getRequestURI().getRawQuery(), params);
            byte[] body = readAll(exchange.getRequestBody());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/form-data")) {
                parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), params, files);
            } else if (body.length > 0) {
                parseQuery(new String(body, StandardCharsets.UTF_8), params);
            }
            String name = path.substring(path.lastIndexOf('/') + 1);
            Endpoint endpoint = ENDPOINTS.get(name);
            response = endpoint == null ? new Response(404, "text/plain", new byte[0])
                    : endpoint.handle(new Request(host, path, params, files, baseUrl()));
        } catch (RuntimeException | IOException e) {
            response = new Response(500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
        exchange.getResponseHeaders().set("Content-Type", response.type);
        exchange.sendResponseHeaders(response.status, response.body.length == 0 ? -1 : response.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(response.body);
        }
    }

    private static void parseQuery(String query, Map<String, String> into) {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private static void parseMultipart(byte[] body, String boundary, Map<String, String> params,
            Map<String, byte[]> files) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary)) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String headers = part.substring(0, split);
            String content = part.substring(split + 4, Math.max(split + 4, part.length() - 2));
            int nameAt = headers.indexOf("name=\"");
            if (nameAt < 0) {
                continue;
            }
            String name = headers.substring(nameAt + 6, headers.indexOf('"', nameAt + 6));
            if (headers.contains("filename=")) {
                files.put(name, content.getBytes(StandardCharsets.ISO_8859_1));
            } else {
                params.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    public static void main(String[] args) throws IOException {
        StandInServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("stand-in server at " + server.baseUrl());
    }
}
