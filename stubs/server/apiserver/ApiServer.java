package apiserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Replacement for the app's API server, which can't be had here: a small HTTP server on loopback,
 * started in-process by the tests and the start, at the address of the "server.url" setting. It
 * answers the form POSTs of the app's calls, under their /service/api/, /api/ and /app/api/
 * prefixes, from the centres in centres.json, and serves the image files beside it. Any other
 * path gets 404.
 */
public final class ApiServer {

    private static HttpServer server;
    private static final List<JSONObject> CENTRES = new ArrayList<JSONObject>();
    private static final List<Map<String, String>> FEEDBACKS =
            Collections.synchronizedList(new ArrayList<Map<String, String>>());
    private static final Map<String, Integer> HITS = Collections.synchronizedMap(new HashMap<String, Integer>());

    private ApiServer() {
    }

    /** Starts the server once, on the port of the "server.url" setting. */
    public static synchronized void start() throws IOException, JSONException {
        if (server != null) {
            return;
        }
        JSONArray centres = new JSONArray(new String(readResource("centres.json"), StandardCharsets.UTF_8));
        for (int i = 0; i < centres.length(); i++) {
            CENTRES.add(centres.getJSONObject(i));
        }
        URI address = URI.create(System.getProperty("server.url"));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", address.getPort()), 0);
        server.createContext("/", ApiServer::handle);
        server.start();
    }

    /** The feedback forms received, each as its posted fields. */
    public static List<Map<String, String>> feedbacks() {
        return FEEDBACKS;
    }

    /** How often update_hits.php was posted this company id. */
    public static int hits(String compId) {
        Integer count = HITS.get(compId);
        return count == null ? 0 : count;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String name = path.substring(path.lastIndexOf('/') + 1);
            boolean api = path.equals("/service/api/" + name) || path.equals("/api/" + name)
                    || path.equals("/app/api/" + name);
            JSONObject answer = api ? answer(name, readForm(exchange)) : null;
            if (answer != null) {
                send(exchange, 200, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
            } else if (!api && name.endsWith(".png") && ApiServer.class.getResource(name) != null) {
                send(exchange, 200, "image/png", readResource(name));
            } else {
                send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (JSONException e) {
            send(exchange, 500, "text/plain", e.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private static JSONObject answer(String name, Map<String, String> form) throws JSONException {
        switch (name) {
            case "state_list.php":
                return results(distinct("state", null));
            case "city_list.php":
                return results(distinct("city", form.get("state")));
            case "specific_search_api.php":
                return results(centres(form.get("state"), form.get("city")));
            case "scdump_api.php":
                return results(centres(null, null));
            case "feedback_api.php":
                for (String field : new String[] {"name", "email", "mobile", "coments", "imei"}) {
                    String value = form.get(field);
                    if (value == null || value.isEmpty()) {
                        return status("error").put("message", field + " missing");
                    }
                }
                FEEDBACKS.add(form);
                return status("ok");
            case "update_hits.php":
                String compId = form.get("compid");
                synchronized (HITS) {
                    HITS.put(compId, hits(compId) + 1);
                }
                return status("ok");
            default:
                return null;
        }
    }

    /** Status ok with the rows, or "not found" with none. */
    private static JSONObject results(JSONArray rows) throws JSONException {
        if (rows.length() == 0) {
            return status("not found");
        }
        return status("ok").put("results", rows);
    }

    private static JSONObject status(String status) throws JSONException {
        return new JSONObject().put("status", status);
    }

    /** The distinct values of key, of the centres in state (all centres when state is null). */
    private static JSONArray distinct(String key, String state) throws JSONException {
        Set<String> values = new LinkedHashSet<String>();
        for (JSONObject centre : CENTRES) {
            if (state == null || state.equals(centre.getString("state"))) {
                values.add(centre.getString(key));
            }
        }
        JSONArray rows = new JSONArray();
        for (String value : values) {
            rows.put(new JSONObject().put(key, value));
        }
        return rows;
    }

    private static JSONArray centres(String state, String city) throws JSONException {
        JSONArray rows = new JSONArray();
        for (JSONObject centre : CENTRES) {
            if ((state == null || state.equals(centre.getString("state")))
                    && (city == null || city.equals(centre.getString("city")))) {
                rows.put(centre);
            }
        }
        return rows;
    }

    private static Map<String, String> readForm(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<String, String>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            if (!pair.isEmpty()) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                form.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            }
        }
        return form;
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private static byte[] readResource(String name) throws IOException {
        try (InputStream in = ApiServer.class.getResourceAsStream(name)) {
            return in.readAllBytes();
        }
    }
}
