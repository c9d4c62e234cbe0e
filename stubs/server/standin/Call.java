/*
 * Part of the stand-in for the app's web service (see StandInServer): one request as the app
 * sends it (RequestExecutor): path, query, JSON or multipart body, and the user named by its
 * X-WSSE header once the header's digest checks out against that user's password.
 */
package standin;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Call {

    /** One part of a multipart body: a form field's text or a file's bytes. */
    public static final class Part {
        public String name;
        public String filename;
        public byte[] data;

        public String text() {
            return new String(data, StandardCharsets.UTF_8);
        }
    }

    public final String method;
    public final String path;
    public final Map<String, String> query = new LinkedHashMap<>();
    public final Map<String, String> headers = new HashMap<>();
    /** The JSON body; empty for GET and multipart requests. */
    public final ObjectNode body;
    public final List<Part> parts = new ArrayList<>();
    /** The logged-in user, or null when the request carries no valid X-WSSE header. */
    public final ObjectNode user;
    /** The path segments that the route's "{}" matched. */
    public List<String> args;

    Call(HttpExchange exchange, Store store) throws Exception {
        method = exchange.getRequestMethod();
        path = exchange.getRequestURI().getPath();
        String rawQuery = exchange.getRequestURI().getRawQuery();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                query.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            }
        }
        for (Map.Entry<String, List<String>> header : exchange.getRequestHeaders().entrySet()) {
            headers.put(header.getKey().toLowerCase(), header.getValue().get(0));
        }
        byte[] raw = exchange.getRequestBody().readAllBytes();
        String contentType = headers.getOrDefault("content-type", "");
        ObjectNode json = JsonNodeFactory.instance.objectNode();
        if (contentType.startsWith("multipart/")) {
            readParts(raw, contentType.substring(contentType.indexOf("boundary=") + 9));
        } else if (raw.length > 0) {
            JsonNode parsed = Store.JSON.readTree(raw);
            if (parsed instanceof ObjectNode) {
                json = (ObjectNode) parsed;
            }
        }
        body = json;
        user = checkUser(store, headers.get("x-wsse"));
    }

    public String arg(int i) {
        return args.get(i);
    }

    /** A body value, else a query value, else the fallback. */
    public String param(String key, String fallback) {
        if (body.hasNonNull(key)) {
            return body.get(key).asText();
        }
        return query.getOrDefault(key, fallback);
    }

    public long longParam(String key, long fallback) {
        String value = param(key, null);
        return value == null || value.isEmpty() ? fallback : Long.parseLong(value);
    }

    public Part part(String name) {
        for (Part part : parts) {
            if (part.name.equals(name)) {
                return part;
            }
        }
        return null;
    }

    public long userId() {
        return user == null ? 0 : user.get("id").asLong();
    }

    /** The answer every parser reads: success, message and the result object. */
    public static ObjectNode ok(JsonNode result) {
        ObjectNode answer = JsonNodeFactory.instance.objectNode();
        answer.put("success", true);
        answer.put("message", "");
        answer.set("result", result);
        return answer;
    }

    /** An answer that the parsers read as a failure, with the message the app may show. */
    public static ObjectNode fail(String message) {
        ObjectNode answer = JsonNodeFactory.instance.objectNode();
        answer.put("success", false);
        answer.put("message", message);
        return answer;
    }

    private static final Pattern WSSE_FIELD = Pattern.compile("(\\w+)=\\\\?\"([^\"\\\\]*)\\\\?\"");

    /**
     * The WSSE check: PasswordDigest is base64 of the hex SHA-1 of nonce, created and the
     * user's password as the app keeps it (lower case).
     */
    static ObjectNode checkUser(Store store, String wsse) throws Exception {
        if (wsse == null) {
            return null;
        }
        Map<String, String> fields = new HashMap<>();
        Matcher matcher = WSSE_FIELD.matcher(wsse);
        while (matcher.find()) {
            fields.put(matcher.group(1), matcher.group(2));
        }
        ObjectNode user = store.userByName(fields.get("Username"));
        if (user == null || fields.get("Nonce") == null) {
            return null;
        }
        String nonce = new String(Base64.getDecoder().decode(fields.get("Nonce")), StandardCharsets.UTF_8);
        String secret = user.path("password").asText().toLowerCase();
        byte[] sha = MessageDigest.getInstance("SHA-1").digest((nonce + fields.get("Created") + secret).getBytes(StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder();
        for (byte b : sha) {
            hex.append(String.format("%02x", b & 0xff));
        }
        String expected = Base64.getEncoder().encodeToString(hex.toString().getBytes(StandardCharsets.UTF_8));
        return expected.equals(fields.get("PasswordDigest")) ? user : null;
    }

    private void readParts(byte[] raw, String boundary) {
        byte[] marker = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        List<Integer> starts = new ArrayList<>();
        for (int i = 0; i + marker.length <= raw.length; i++) {
            int j = 0;
            while (j < marker.length && raw[i + j] == marker[j]) {
                j++;
            }
            if (j == marker.length) {
                starts.add(i);
                i += marker.length - 1;
            }
        }
        for (int k = 0; k + 1 < starts.size(); k++) {
            int from = starts.get(k) + marker.length + 2;
            int to = starts.get(k + 1) - 2;
            String head = new String(raw, from, Math.max(0, Math.min(to, raw.length) - from), StandardCharsets.ISO_8859_1);
            int end = head.indexOf("\r\n\r\n");
            if (end < 0) {
                continue;
            }
            Part part = new Part();
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(head.substring(0, end));
            part.name = name.find() ? name.group(1) : "";
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head.substring(0, end));
            part.filename = file.find() ? file.group(1) : null;
            ByteArrayOutputStream data = new ByteArrayOutputStream();
            data.write(raw, from + end + 4, to - (from + end + 4));
            part.data = data.toByteArray();
            parts.add(part);
        }
    }
}
