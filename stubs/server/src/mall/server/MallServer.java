// Replacement of the mall's server (the real one cannot be had): the JDK's own HTTP server on a loopback
// port, data in memory seeded from stubs/server/data.json. Each path the app posts to does the real work
// from its input and the server's state. Replies are {"code":0,"msg":"...","data":...}; any other code is
// an error the app shows. Image addresses it hands out (/img/NAME.png) are served as placeholder images.
package mall.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public class MallServer {
    public static final Gson GSON = new GsonBuilder().serializeNulls().create();

    /** One server path: answers the data of a successful reply, or throws ApiError. */
    public interface Route {
        Object handle(Req req) throws ApiError;
    }

    public static class ApiError extends Exception {
        final int code;

        public ApiError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private final Map<String, Route> routes = new HashMap<>();
    private HttpServer http;
    public Store store;

    public MallServer(Store store) {
        this.store = store;
        Api.registerAll(this);
    }

    /** Starts again from the seed data, e.g. between tests. */
    public void reset() throws IOException {
        store = Store.load(this);
    }

    /** Registers a path as the app names it after its service prefix, e.g. "auth/user/login". */
    public void on(String path, Route route) {
        routes.put(path, route);
    }

    public static MallServer start(int port) throws IOException {
        MallServer server = new MallServer(null);
        server.reset();
        server.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.http.createContext("/", server::serve);
        server.http.setExecutor(Executors.newFixedThreadPool(4));
        server.http.start();
        return server;
    }

    /** The address the app's setting mall.server takes, e.g. http://127.0.0.1:PORT/ */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        MallServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("mall server at " + server.baseUrl() + " (run the app with -Dmall.server=" + server.baseUrl() + ")");
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        try {
            if (path.startsWith("/img/")) {
                byte[] up = uploads.get(path);
                send(ex, 200, up != null ? "image/jpeg" : "image/png", up != null ? up : placeholder(path));
                return;
            }
            // The app's two addresses put "mivevel/" or "mall/" before the service path.
            String name = path.replaceFirst("^/(mivevel|mall)/+", "");
            Route route = routes.get(name);
            if (route == null) {
                send(ex, 404, "text/plain", ("no such path " + path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Req req = new Req(this, ex);
            JsonObject reply = new JsonObject();
            try {
                JsonElement data;
                // the live store objects are turned into JSON before another request can change them
                synchronized (this) {
                    data = GSON.toJsonTree(route.handle(req));
                }
                reply.addProperty("code", 0);
                reply.addProperty("msg", "成功");
                reply.add("data", data);
            } catch (ApiError e) {
                reply.addProperty("code", e.code);
                reply.addProperty("msg", e.getMessage());
            }
            send(ex, 200, "application/json; charset=utf-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** A small solid image whose colour follows its name, so that different images tell apart. */
    static byte[] placeholder(String path) throws IOException {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Color c = Color.getHSBColor((path.hashCode() & 0xff) / 255f, 0.45f, 0.9f);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) {
                img.setRGB(x, y, c.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** An image address this server hands out. */
    public String img(String name) {
        return baseUrl() + "img/" + name + ".png";
    }

    /** Uploaded files by path (/img/upN.jpg), served there instead of a placeholder. */
    private final Map<String, byte[]> uploads = new java.util.concurrent.ConcurrentHashMap<>();

    /** Keeps an uploaded file and answers the address it is served at. */
    public String upload(byte[] data) {
        String name = "up" + store.id();
        uploads.put("/img/" + name + ".jpg", data);
        return baseUrl() + "img/" + name + ".jpg";
    }

    /** A request: its form, JSON or multipart fields, its uploaded files, and the user its token names. */
    public static class Req {
        public final Map<String, String> p = new LinkedHashMap<>();
        public final Map<String, byte[]> files = new LinkedHashMap<>();
        final MallServer server;

        Req(MallServer server, HttpExchange ex) throws IOException {
            this.server = server;
            byte[] body = readAll(ex.getRequestBody());
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            String query = ex.getRequestURI().getRawQuery();
            if (query != null) {
                form(query);
            }
            if (type.startsWith("multipart/")) {
                multipart(body, type.substring(type.indexOf("boundary=") + 9));
            } else if (type.startsWith("application/json")) {
                JsonElement json = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
                if (json.isJsonObject()) {
                    for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) {
                        p.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
                    }
                }
            } else {
                form(new String(body, StandardCharsets.UTF_8));
            }
        }

        private void form(String s) {
            for (String pair : s.split("&")) {
                if (pair.isEmpty()) {
                    continue;
                }
                int i = pair.indexOf('=');
                String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), StandardCharsets.UTF_8);
                p.put(k, i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
            }
        }

        private void multipart(byte[] body, String boundary) {
            String text = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : text.split("--" + boundary)) {
                int head = part.indexOf("\r\n\r\n");
                if (head < 0) {
                    continue;
                }
                String headers = part.substring(0, head);
                String value = part.substring(head + 4, Math.max(head + 4, part.length() - 2));
                String name = headers.replaceFirst("(?s).*?; name=\"([^\"]*)\".*", "$1");
                if (headers.contains("filename=")) {
                    files.put(name, value.getBytes(StandardCharsets.ISO_8859_1));
                } else {
                    p.put(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                }
            }
        }

        private static byte[] readAll(InputStream in) throws IOException {
            return in.readAllBytes();
        }

        /** A field, "" when absent. */
        public String s(String key) {
            String v = p.get(key);
            return v == null ? "" : v;
        }

        /** A field that must be there. */
        public String need(String key, String msg) throws ApiError {
            String v = s(key).trim();
            if (v.isEmpty()) {
                throw new ApiError(1, msg);
            }
            return v;
        }

        public int i(String key, int dflt) {
            try {
                return Integer.parseInt(s(key).trim());
            } catch (NumberFormatException e) {
                return dflt;
            }
        }

        public double d(String key) throws ApiError {
            try {
                return Double.parseDouble(s(key).trim());
            } catch (NumberFormatException e) {
                throw new ApiError(1, "金额不正确");
            }
        }

        /** The logged-in user that the request's token names. */
        public Map<String, Object> user() throws ApiError {
            Map<String, Object> u = server.store.byToken(s("token"));
            if (u == null) {
                throw new ApiError(Store.TOKEN_INVALID, "登录已失效，请重新登录");
            }
            return u;
        }

        /** One page of a list: pages count from 0, as the app sends them; past the end, an empty page. */
        public <T> List<T> page(List<T> all) {
            int size = Math.max(1, i("pageSize", 10));
            int from = Math.min(all.size(), Math.max(0, i("page", 0)) * size);
            return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
        }
    }

    static String readData(String path) throws IOException {
        return new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
    }
}
