/*
 * Stand-in for the Vinyl web service (not a test): a small HTTP server on 127.0.0.1 and a free
 * port, answering the plug-in's calls from the data in stubs/host/vinyl-data.json, which it keeps
 * in memory and changes as requests ask. Endpoints are registered by the *Endpoints classes beside
 * it. Authorization is "Bearer <token>" (a token issued when a TV link is approved) or
 * "Bearer anonymous" (or none) where an endpoint allows it; anything else gets 401.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.json.JSONObject;

public final class VinylServer {
    /** One request: path without the leading '/', decoded query, JSON body (or null), groups. */
    public static final class Request {
        public String method;
        public String path;
        public final Map<String, String> query = new LinkedHashMap<>();
        public JSONObject body;
        public String[] groups;
        /** The signed-in user's id, or null for an anonymous call. */
        public Integer userId;
        public String range;
    }

    /** An endpoint: returns a JSONObject, a Media, or null for an empty object. */
    public interface Endpoint {
        Object handle(Request request) throws Exception;
    }

    /** A non-JSON answer (audio, image), served whole or by a byte range; a live one without a length. */
    public static final class Media {
        public final byte[] bytes;
        public final String type;
        public boolean live;

        public Media(byte[] bytes, String type) {
            this.bytes = bytes;
            this.type = type;
        }
    }

    /** Ends a request with a status; error null gives a body without an "error" field. */
    public static final class HttpError extends RuntimeException {
        public final int status;
        public final String error;

        public HttpError(int status, String error) {
            super(status + " " + error);
            this.status = status;
            this.error = error;
        }
    }

    private static final class Route {
        String method;
        Pattern pattern;
        boolean anonymous;
        Endpoint endpoint;
    }

    public final JSONObject data;
    /** Token → user id, for the tokens issued so far. */
    public final Map<String, Integer> tokens = new ConcurrentHashMap<>();
    /** The account secrets JSON that the host hands to the plug-in (shared with the host). */
    public volatile String accountSecrets = "{}";
    /** stubs/host/media beside the data file: placeholder covers and streams. */
    public final File mediaDir;
    private final List<Route> routes = new ArrayList<>();
    private HttpServer http;

    public VinylServer(File dataFile) throws Exception {
        this.data = new JSONObject(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8));
        this.mediaDir = new File(dataFile.getAbsoluteFile().getParentFile(), "media");
        AccountEndpoints.register(this);
        RadioEndpoints.register(this);
        ItemEndpoints.register(this);
    }

    /** Registers an endpoint; pathRegex matches the whole path, its groups reach Request.groups. */
    public void route(String method, String pathRegex, boolean anonymous, Endpoint endpoint) {
        Route route = new Route();
        route.method = method;
        route.pattern = Pattern.compile(pathRegex);
        route.anonymous = anonymous;
        route.endpoint = endpoint;
        this.routes.add(route);
    }

    public String start() throws IOException {
        this.http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        this.http.createContext("/", this::serve);
        this.http.start();
        return url();
    }

    public String url() {
        return "http://127.0.0.1:" + this.http.getAddress().getPort() + "/";
    }

    public void stop() {
        this.http.stop(0);
    }

    /** Issues a new token for a user and returns it. */
    public String issueToken(int userId) {
        String token = Long.toHexString(Double.doubleToLongBits(Math.random())) + Integer.toHexString(userId);
        this.tokens.put(token, userId);
        return token;
    }

    private void serve(HttpExchange exchange) throws IOException {
        int status = 200;
        byte[] out;
        String type = "application/json";
        boolean live = false;
        try {
            Request request = new Request();
            request.method = exchange.getRequestMethod();
            String rawPath = exchange.getRequestURI().getRawPath();
            request.path = URLDecoder.decode(rawPath.substring(1), StandardCharsets.UTF_8);
            String rawQuery = exchange.getRequestURI().getRawQuery();
            if (rawQuery != null) {
                for (String part : rawQuery.split("&")) {
                    int eq = part.indexOf('=');
                    String key = URLDecoder.decode(eq < 0 ? part : part.substring(0, eq), StandardCharsets.UTF_8);
                    request.query.put(key, eq < 0 ? "" : URLDecoder.decode(part.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
            byte[] body = readAll(exchange.getRequestBody());
            if (body.length > 0) {
                request.body = new JSONObject(new String(body, StandardCharsets.UTF_8));
            }
            request.range = exchange.getRequestHeaders().getFirst("Range");
            Object result = dispatch(request, exchange.getRequestHeaders().getFirst("Authorization"));
            if (result instanceof Media) {
                Media media = (Media) result;
                type = media.type;
                live = media.live;
                out = media.bytes;
                Matcher range = request.range == null ? null : Pattern.compile("bytes=(\\d+)-(\\d*)").matcher(request.range);
                if (range != null && range.matches() && !media.live) {
                    int from = Integer.parseInt(range.group(1));
                    int to = range.group(2).isEmpty() ? out.length - 1 : Math.min(out.length - 1, Integer.parseInt(range.group(2)));
                    if (from >= out.length) {
                        throw new HttpError(416, "range not satisfiable");
                    }
                    exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + out.length);
                    byte[] part = new byte[to - from + 1];
                    System.arraycopy(out, from, part, 0, part.length);
                    out = part;
                    status = 206;
                }
                exchange.getResponseHeaders().set("Accept-Ranges", "bytes");
            } else {
                out = (result == null ? new JSONObject() : result).toString().getBytes(StandardCharsets.UTF_8);
            }
        } catch (HttpError e) {
            status = e.status;
            out = (e.error == null ? "{}" : "{\"error\":" + JSONObject.quote(e.error) + "}").getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            status = 500;
            out = ("{\"error\":" + JSONObject.quote(String.valueOf(e.getMessage())) + "}").getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, live ? 0 : out.length == 0 ? -1 : out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private Object dispatch(Request request, String authorization) throws Exception {
        boolean pathKnown = false;
        for (Route route : this.routes) {
            Matcher m = route.pattern.matcher(request.path);
            if (!m.matches()) {
                continue;
            }
            pathKnown = true;
            if (!route.method.equals(request.method)) {
                continue;
            }
            String token = authorization != null && authorization.startsWith("Bearer ") ? authorization.substring(7) : null;
            request.userId = token == null ? null : this.tokens.get(token);
            if (request.userId == null && !(route.anonymous && (authorization == null || "anonymous".equals(token)))) {
                throw new HttpError(401, "login_required");
            }
            request.groups = new String[m.groupCount()];
            for (int i = 0; i < request.groups.length; i++) {
                request.groups[i] = m.group(i + 1);
            }
            return route.endpoint.handle(request);
        }
        throw new HttpError(pathKnown ? 405 : 404, null);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        in.transferTo(buffer);
        return buffer.toByteArray();
    }
}
