/*
 * Part of the stand-in for the app's web service (see StandInServer): reads each HTTPS request
 * into a Call, finds the route registered for its method and path, and writes the JSON answer.
 */
package standin;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class Router implements HttpHandler {

    /**
     * Answers one call; returns the whole body (usually Call.ok or Call.fail), a BinaryNode
     * whose bytes are sent as they are (a file or page, its type taken from the path's name or
     * the bytes),
     * or null for a 404 (no such file).
     */
    public interface Handler {
        JsonNode handle(Call call) throws Exception;
    }

    private static final class Route {
        final String method;
        final String[] parts;
        final Handler handler;

        Route(String method, String pattern, Handler handler) {
            this.method = method;
            this.parts = pattern.split("/");
            this.handler = handler;
        }
    }

    public final Store store;
    private final List<Route> routes = new ArrayList<>();

    public Router(Store store) {
        this.store = store;
    }

    /**
     * Registers a route. The pattern is the path under /api/v3 (or from the root when it starts
     * with "//"); each "{}" takes one path segment, read back with Call.arg(i).
     */
    public void on(String method, String pattern, Handler handler) {
        String path = pattern.startsWith("//") ? pattern.substring(1) : "/api/v3" + pattern;
        routes.add(new Route(method, path, handler));
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        JsonNode body;
        String contentType = "application/json; charset=UTF-8";
        try {
            Call call = new Call(exchange, store);
            Route route = find(call);
            if (route == null) {
                status = 404;
                body = Call.fail("No such path: " + call.method + " " + call.path);
            } else {
                synchronized (store) {
                    body = route.handler.handle(call);
                }
                // A user whose password has expired hears so with every answer (StartRoutes).
                if (body != null && body.isObject() && call.user != null && call.user.path("password_expired").asBoolean()) {
                    ((ObjectNode) body).put("expired_password", true);
                }
                if (body == null) {
                    status = 404;
                    body = Call.fail("Not found: " + call.path);
                } else if (body.isBinary()) {
                    String type = URLConnection.guessContentTypeFromName(call.path);
                    // A path without a file name (a page the app shows in a WebView) by its start.
                    type = type != null ? type : URLConnection.guessContentTypeFromStream(new ByteArrayInputStream(body.binaryValue()));
                    contentType = type == null ? "application/octet-stream" : type;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            body = Call.fail(String.valueOf(e));
        }
        System.out.println("stand-in: " + exchange.getRequestMethod() + " " + exchange.getRequestURI() + " -> " + status);
        // The store names addresses on this server as https://127.0.0.1/...; the app gets them
        // with the port that it asked on.
        String text = body.isBinary() ? null : body.toString().replace("https://127.0.0.1/",
                "https://" + exchange.getRequestHeaders().getFirst("Host") + "/");
        byte[] bytes = body.isBinary() ? body.binaryValue() : text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Route find(Call call) {
        String[] segments = call.path.split("/", -1);
        for (Route route : routes) {
            if (!route.method.equals(call.method) || route.parts.length != segments.length) {
                continue;
            }
            List<String> args = new ArrayList<>();
            boolean match = true;
            for (int i = 0; i < segments.length && match; i++) {
                if (route.parts[i].equals("{}")) {
                    args.add(segments[i]);
                } else {
                    match = route.parts[i].equals(segments[i]);
                }
            }
            if (match) {
                call.args = args;
                return route;
            }
        }
        return null;
    }
}
