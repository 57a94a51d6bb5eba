/*
 * Stands in for the app's backend server, which can't be had here: plain Java on the JDK's HTTP
 * server, with in-memory state seeded from stubs/server/seed.json. Each area's paths are answered
 * by its own class (CommonApi, UserApi, ...); every answer is computed from the request and the state.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class Backend {

    /** The prefix of every interface path, as the app's addresses carry it. */
    public static final String PREFIX = "/Api91ddongInterface";

    /** One answered path: gets the call, returns the JSON text or bytes to send. */
    public interface Api {
        Object answer(Call call) throws Exception;
    }

    /** A request: its form and query parameters, and the rest of a path that was matched by prefix. */
    public static class Call {
        public final Map<String, String> params = new HashMap<>();
        public String path;
        public String rest = "";

        public String get(String name) {
            String v = params.get(name);
            return v == null ? "" : v;
        }
    }

    private final Map<String, Api> exact = new HashMap<>();
    private final Map<String, Api> prefixed = new LinkedHashMap<>();
    private HttpServer server;
    /** Requests being answered now, and when the last one came or went (for callers that wait). */
    public final AtomicInteger inFlight = new AtomicInteger();
    public volatile long lastActivity;
    /** All state, per area; reset() reloads it from the seed file. */
    public JSONObject state;

    public Backend() {
        CommonApi.register(this);
        UserApi.register(this);
        FundApi.register(this);
        WishApi.register(this);
        SocialApi.register(this);
        QuestionApi.register(this);
        StudyApi.register(this);
        reset();
    }

    public void on(String path, Api api) {
        exact.put(path, api);
    }

    /** Answers every path that starts with the given one; Call.rest holds what follows. */
    public void onPrefix(String path, Api api) {
        prefixed.put(path, api);
    }

    public synchronized void reset() {
        try {
            String seed = System.getProperty("teacher.seed", "stubs/server/seed.json");
            state = new JSONObject(new String(Files.readAllBytes(Paths.get(seed)), StandardCharsets.UTF_8));
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("seed data: " + e, e);
        }
    }

    /** The state of one area, as a JSON array under the given key. */
    public JSONArray list(String key) {
        JSONArray a = state.optJSONArray(key);
        if (a == null) {
            a = new JSONArray();
            put(state, key, a);
        }
        return a;
    }

    /** The first record under key whose field has this value, or null. */
    public JSONObject find(String key, String field, String value) {
        JSONArray a = list(key);
        for (int i = 0; i < a.length(); i++) {
            if (a.optJSONObject(i).optString(field).equals(value)) {
                return a.optJSONObject(i);
            }
        }
        return null;
    }

    /** Starts on 127.0.0.1; port 0 takes a free one. Returns the port. */
    public int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.start();
        return server.getAddress().getPort();
    }

    private void handle(HttpExchange ex) throws IOException {
        inFlight.incrementAndGet();
        lastActivity = System.currentTimeMillis();
        try {
            answer(ex);
        } finally {
            inFlight.decrementAndGet();
            lastActivity = System.currentTimeMillis();
        }
    }

    private void answer(HttpExchange ex) throws IOException {
        Call call = new Call();
        String path = ex.getRequestURI().getRawPath().replaceAll("/+", "/");
        if (path.startsWith(PREFIX)) {
            path = path.substring(PREFIX.length());
        }
        call.path = URLDecoder.decode(path, "UTF-8");
        parse(ex.getRequestURI().getRawQuery(), call.params);
        parse(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8), call.params);
        Api api = exact.get(call.path);
        if (api == null) {
            for (Map.Entry<String, Api> e : prefixed.entrySet()) {
                if (call.path.startsWith(e.getKey())) {
                    call.rest = call.path.substring(e.getKey().length());
                    api = e.getValue();
                    break;
                }
            }
        }
        Object out;
        int status = 200;
        String type = "application/json;charset=UTF-8";
        if (api == null) {
            status = 404;
            out = error("无此接口：" + call.path);
        } else {
            try {
                synchronized (this) {
                    out = api.answer(call);
                }
            } catch (Exception e) {
                status = 500;
                out = error("服务器错误：" + e);
            }
        }
        byte[] body;
        if (out instanceof byte[]) {
            body = (byte[]) out;
            type = "image/png";
        } else {
            body = out.toString().getBytes(StandardCharsets.UTF_8);
            if (out instanceof String && ((String) out).startsWith("<")) {
                type = "text/html;charset=UTF-8";
            }
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    private static void parse(String s, Map<String, String> into) throws IOException {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) {
                into.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** The success answer the app's callers parse: resultCode 000000 with the message and Response. */
    public static JSONObject ok(String msg, Object response) {
        JSONObject o = new JSONObject();
        put(o, "resultCode", "000000");
        put(o, "sucMsg", msg);
        put(o, "errMsg", "");
        if (response != null) {
            put(o, "Response", response);
        }
        return o;
    }

    public static JSONObject error(String msg) {
        JSONObject o = new JSONObject();
        put(o, "resultCode", "100001");
        put(o, "sucMsg", "");
        put(o, "errMsg", msg);
        return o;
    }

    public static JSONObject put(JSONObject o, String key, Object value) {
        try {
            return o.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
