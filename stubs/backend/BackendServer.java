// Stand-in for the app's backend: a loopback HTTP server answering ScanRepository's requests from stubs/backend/data.json, keeping feedback and install reports.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import static java.nio.charset.StandardCharsets.UTF_8;

public class BackendServer {
    /** The answers, read from data.json; "{self}" in them stands for this server's address. */
    public final JsonObject data;
    public final List<JsonObject> feedback = Collections.synchronizedList(new ArrayList<>());
    public final List<String> reports = Collections.synchronizedList(new ArrayList<>());
    private final HttpServer server;
    private final String self;

    private BackendServer(int port) throws IOException {
        data = JsonParser.parseString(Files.readString(Path.of("stubs/backend/data.json"))).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        self = "http://127.0.0.1:" + server.getAddress().getPort();
        server.createContext("/", this::handle);
        server.start();
    }

    public static BackendServer start(int port) throws IOException {
        return new BackendServer(port);
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            JsonObject body = "POST".equals(ex.getRequestMethod())
                    ? JsonParser.parseString(new String(ex.getRequestBody().readAllBytes(), UTF_8)).getAsJsonObject() : null;
            JsonElement answer = null;
            switch (ex.getRequestURI().getPath()) {
                case "/update" -> answer = find("update", text(body, "configKey"));
                case "/channel" -> {
                    JsonElement c = find("channel", query(ex.getRequestURI().getRawQuery()).get("channel"));
                    answer = c != null ? c : find("channel", "default");
                }
                case "/float" -> answer = find("float", text(body, "appSource") + "/" + text(body, "classify"));
                case "/config" -> answer = find("config", text(body, "appSource"));
                case "/feedback" -> {
                    feedback.add(body);
                    answer = JsonParser.parseString("{\"code\":200,\"msg\":\"ok\"}");
                }
                case "/report" -> {
                    reports.add(ex.getRequestURI().toString());
                    send(ex, 200, "ok", "text/plain");
                    return;
                }
            }
            if (answer == null) send(ex, 404, "not found", "text/plain");
            else send(ex, 200, answer.toString().replace("{self}", self), "application/json");
        } catch (RuntimeException e) {
            send(ex, 400, String.valueOf(e), "text/plain");
        }
    }

    private JsonElement find(String section, String key) {
        return key == null ? null : data.getAsJsonObject(section).get(key);
    }

    private static String text(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> m = new HashMap<>();
        if (raw != null) for (String p : raw.split("&")) {
            String[] kv = p.split("=", 2);
            m.put(URLDecoder.decode(kv[0], UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], UTF_8) : "");
        }
        return m;
    }

    private static void send(HttpExchange ex, int code, String text, String type) throws IOException {
        byte[] b = text.getBytes(UTF_8);
        ex.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        ex.sendResponseHeaders(code, b.length);
        ex.getResponseBody().write(b);
        ex.close();
    }

    public static void main(String[] args) throws IOException {
        BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 18080);
        System.out.println("backend listening on " + s.self);
    }
}
