/*
 * Stand-in for the app's backend: a small HTTP server (JDK com.sun.net.httpserver + Gson) that
 * answers the Constans.Action routes the app calls, with the envelope the app parses: {"code": int,
 * "message": String, "data": ...}. Login and the account's own data are served by StubState, each
 * area's routes by its Routes subclass (HomeRoutes, MarketRoutes …); state lives in StubState,
 * seeded from stubs/server/data. It also takes Qiniu's zone query and form uploads, and serves
 * the uploaded files, placeholder images, vouchers' QR codes and H5 pages. Every other path answers a "not
 * implemented" envelope.
 *
 * Alone:      java -cp <classes>:gson-2.8.5.jar com.sc.qianlian.tumi.server.StubServer 8080 stubs/server/data
 * In-process: StubServer s = StubServer.start(new File("stubs/server/data")); s.baseUrl(); s.stop();
 */
package com.sc.qianlian.tumi.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

public class StubServer {

    /** One route: turns a request into an answer (or throws StubState.Fail). */
    interface Route {
        StubState.Answer handle(Request request);
    }

    /** A parsed request: form body, multipart text parts and query string, all as parameters. */
    public static class Request {
        final String path;
        /** http://host:port of this server as the client addressed it, for the URLs handed out. */
        final String base;
        final Map<String, List<String>> params = new LinkedHashMap<>();
        /** Multipart parts that carry a file, by part name. */
        final Map<String, byte[]> files = new HashMap<>();

        Request(String path, String base) {
            this.path = path;
            this.base = base;
        }

        /** The first value sent under this name, or null. */
        String param(String name) {
            List<String> values = params.get(name);
            return values == null || values.isEmpty() ? null : values.get(0);
        }

        /** The value as an int; absent or unreadable gives def. */
        int intParam(String name, int def) {
            String value = param(name);
            if (value == null || value.trim().isEmpty()) {
                return def;
            }
            try {
                return (int) Double.parseDouble(value.trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }

        void add(String name, String value) {
            List<String> values = params.get(name);
            if (values == null) {
                values = new ArrayList<>();
                params.put(name, values);
            }
            values.add(value);
        }
    }

    private final HttpServer http;
    private final StubState state;
    private final File dataDir;
    private final Map<String, Route> routes = new HashMap<>();
    /** The last request to each path, for tests to see what the app sent. */
    private final Map<String, Request> lastRequests = new java.util.concurrent.ConcurrentHashMap<>();
    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private byte[] placeholderPng;

    private StubServer(int port, File dataDir) throws IOException {
        this.dataDir = dataDir;
        this.state = new StubState(dataDir);
        this.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        addRoutes();
    }

    /** Starts a server on a free port of 127.0.0.1, seeded from dataDir. */
    public static StubServer start(File dataDir) throws IOException {
        return start(0, dataDir);
    }

    /** Starts a server on the given port of 127.0.0.1 (0: a free port), seeded from dataDir. */
    public static StubServer start(int port, File dataDir) throws IOException {
        StubServer server = new StubServer(port, dataDir);
        server.http.start();
        return server;
    }

    public void stop() {
        http.stop(0);
    }

    /** The base the app's Constans.HOST must be set to, e.g. http://127.0.0.1:41234 (no trailing slash). */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** The state behind the routes, e.g. for a test to read the code sent to a phone. */
    public StubState state() {
        return state;
    }

    /** The value the last request to this path sent under name, or null. */
    public String lastParam(String path, String name) {
        Request request = lastRequests.get(path);
        return request == null ? null : request.param(name);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        File data = new File(args.length > 1 ? args[1] : "stubs/server/data");
        StubServer server = start(port, data);
        System.out.println("[stub-server] listening on " + server.baseUrl() + " with data from " + data.getAbsolutePath());
    }

    /** Paths as Constans.HOST + Constans.Action.X builds them (the Constans field is named beside each). */
    private void addRoutes() {
        // login
        routes.put("/b99463d58a5c8372e6adbdca867428961641cb51.go", state::sendYzm); // SENDYZM
        routes.put("/applogin.go", state::login);                                // LOGIN
        // the account's own data
        routes.put("/appsetcenter/personal_data.go", state::personalData);       // PERSONALDATA
        routes.put("/appsetcenter/edit_personal_data.go", state::editPersonalData); // UPPERSONALDATA
        routes.put("/api/v1/privacySettings", state::privacySettings);           // privacySettings
        routes.put("/appmyhome/is_bind_wx.go", state::bindings);                 // ISBINDWX
        routes.put("/appsetcenter/binding_wx.go", state::bindWx);                // BINDWX
        routes.put("/appsetcenter/binding_qq.go", state::bindQq);                // BINDQQ
        routes.put("/appmyhome/t_unbind.go", state::unbind);                     // UNBIND
        routes.put("/appsetcenter/replace_phone_number_one.go", state::changePhoneOne); // CHANGEBINDPHONE
        routes.put("/appsetcenter/replace_phone_number_two.go", state::changePhoneTwo); // CHANGEBINDPHTOW
        routes.put("/appsetcenter/set_payment_password_one.go", state::payPasswordOne); // SETPAYPWDONE
        routes.put("/appsetcenter/set_payment_password_two.go", state::payPasswordTwo); // SETPAYPWDTOW
        routes.put("/api/v1/invitationQueriesAndBindings", state::inviter);     // invitationQueriesAndBindings
        routes.put("/appsetcenter/receiving_address.go", state::addressList);    // ADDRESSLIST
        routes.put("/appsetcenter/get_one_address.go", state::addressInfo);      // GETADDRESSINFO
        routes.put("/appsetcenter/add_address.go", state::addAddress);           // ADDADDRESS
        routes.put("/appsetcenter/edit_address.go", state::editAddress);         // UPADDRESS
        routes.put("/appsetcenter/del_address.go", state::deleteAddress);        // DELADDRESS
        routes.put("/appsetcenter/set_default_address.go", state::defaultAddress); // DEFAULTADDRESS
        // uploads
        routes.put("/appsys/qiniutoken.go", state::uploadToken);                 // QINIUTOKEN
        routes.put("/api/v1/getQiniuToken", state::uploadToken);                 // QINIUTOKEN2
        // the areas, each in its own file
        LearningRoutes learning = new LearningRoutes(state);
        CoinRoutes coins = new CoinRoutes(state);
        MarketRoutes market = new MarketRoutes(state, coins, learning);
        for (Routes area : new Routes[]{new HomeRoutes(state), learning, new EventRoutes(state), new SearchRoutes(state, learning, market),
                market, new OrderRoutes(state, coins), coins, new SocialRoutes(state),
                new PeopleRoutes(state, learning), new MineRoutes(state), new PayRoutes(state)}) {
            area.register(routes);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String host = exchange.getRequestHeaders().getFirst("Host");
            String base = "http://" + (host != null ? host : "127.0.0.1:" + http.getAddress().getPort());
            if (path.startsWith("/h5/")) {
                sendFile(exchange, new File(new File(dataDir, "h5"), new File(path).getName()), "text/html; charset=utf-8");
            } else if (path.equals("/data/address.json")) {
                String regions;
                synchronized (state) {
                    regions = gson.toJson(state.regions());
                }
                send(exchange, 200, "application/json; charset=utf-8", regions.getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/img/qr_") && path.endsWith(".png")) {
                send(exchange, 200, "image/png", OrderRoutes.qrPng(path.substring("/img/qr_".length(), path.length() - ".png".length())));
            } else if (path.startsWith("/img/")) {
                send(exchange, 200, "image/png", placeholderPng());
            } else if (path.startsWith("/upload/")) {
                byte[] file;
                synchronized (state) {
                    file = state.upload(path.substring("/upload/".length()));
                }
                send(exchange, file == null ? 404 : 200, "application/octet-stream", file == null ? new byte[0] : file);
            } else if (path.equals("/v2/query")) {
                // Qiniu's zone query: every upload host is this server
                String hosts = "{\"main\": [\"" + base.substring("http://".length()) + "\"], \"backup\": []}";
                String zone = "{\"ttl\": 86400, \"up\": {\"acc\": " + hosts + ", \"src\": " + hosts
                        + ", \"old_acc\": " + hosts + ", \"old_src\": " + hosts + "}}";
                send(exchange, 200, "application/json", zone.getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/") && "POST".equals(exchange.getRequestMethod())) {
                upload(exchange, base);
            } else {
                Request request = new Request(path, base);
                parseQuery(exchange.getRequestURI().getRawQuery(), request);
                parseBody(exchange, request);
                send(exchange, 200, "application/json; charset=utf-8",
                        gson.toJson(answer(request)).replace("{base}", base).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            JsonObject envelope = envelope(new StubState.Answer(StubState.CODE_FAIL, "服务器内部错误: " + e, null));
            send(exchange, 200, "application/json; charset=utf-8", gson.toJson(envelope).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private JsonObject answer(Request request) {
        Route route = routes.get(request.path);
        StubState.Answer answer;
        if (route == null) {
            answer = new StubState.Answer(StubState.CODE_NOT_IMPLEMENTED, "后端替身未实现该接口: " + request.path, null);
        } else {
            // One request at a time changes or reads the state.
            synchronized (state) {
                try {
                    answer = route.handle(request);
                } catch (StubState.Fail fail) {
                    answer = new StubState.Answer(fail.code, fail.getMessage(), null);
                }
            }
        }
        lastRequests.put(request.path, request);
        System.out.println("[stub-server] " + request.path + " " + request.params.keySet() + " -> " + answer.code + " " + answer.message);
        return envelope(answer);
    }

    private static JsonObject envelope(StubState.Answer answer) {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("code", answer.code);
        envelope.addProperty("message", answer.message);
        envelope.add("data", answer.data == null ? JsonNull.INSTANCE : answer.data);
        return envelope;
    }

    private static void parseQuery(String raw, Request request) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            request.add(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
    }

    private static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void parseBody(HttpExchange exchange, Request request) throws IOException {
        byte[] body = readAll(exchange.getRequestBody());
        if (body.length == 0) {
            return;
        }
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.toLowerCase().startsWith("multipart/form-data")) {
            parseMultipart(body, boundary(type), request);
        } else {
            // xUtils sends plain bodies as application/x-www-form-urlencoded;charset=UTF-8
            parseQuery(new String(body, StandardCharsets.UTF_8), request);
        }
    }

    /** Qiniu's form upload: token, key and file; answers {"key", "hash"} as Qiniu does, or 401 for a bad token. */
    private void upload(HttpExchange exchange, String base) throws IOException {
        Request request = new Request("/", base);
        parseBody(exchange, request);
        byte[] file = request.files.get("file");
        String key = request.param("key");
        if (!StubState.validUploadToken(request.param("token")) || file == null || key == null) {
            send(exchange, 401, "application/json", "{\"error\": \"bad token or no file\"}".getBytes(StandardCharsets.UTF_8));
            return;
        }
        synchronized (state) {
            state.putUpload(key, file);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("key", key);
        answer.addProperty("hash", StubState.md5(new String(file, StandardCharsets.ISO_8859_1)));
        System.out.println("[stub-server] upload " + key + " (" + file.length + " bytes)");
        send(exchange, 200, "application/json", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    private static String boundary(String contentType) {
        for (String part : contentType.split(";")) {
            part = part.trim();
            if (part.startsWith("boundary=")) {
                String value = part.substring("boundary=".length());
                return value.startsWith("\"") ? value.substring(1, value.length() - 1) : value;
            }
        }
        throw new IllegalArgumentException("multipart without boundary");
    }

    /** Text parts become parameters; parts with a filename become files. */
    private static void parseMultipart(byte[] body, String boundary, Request request) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int partStart = start + delimiter.length;
            if (partStart + 1 < body.length && body[partStart] == '-' && body[partStart + 1] == '-') {
                break;
            }
            partStart += 2; // CRLF after the delimiter
            int next = indexOf(body, delimiter, partStart);
            if (next < 0) {
                break;
            }
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), partStart);
            if (headersEnd < 0 || headersEnd > next) {
                break;
            }
            String headers = new String(body, partStart, headersEnd - partStart, StandardCharsets.UTF_8);
            int contentStart = headersEnd + 4;
            int contentEnd = next - 2; // CRLF before the next delimiter
            byte[] content = new byte[Math.max(0, contentEnd - contentStart)];
            System.arraycopy(body, contentStart, content, 0, content.length);
            String name = headerAttribute(headers, "name");
            String filename = headerAttribute(headers, "filename");
            if (name != null && filename == null) {
                request.add(name, new String(content, StandardCharsets.UTF_8));
            } else if (name != null) {
                request.files.put(name, content);
            }
            start = next;
        }
    }

    private static String headerAttribute(String headers, String attribute) {
        String key = " " + attribute + "=\"";
        int at = headers.indexOf(key);
        if (at < 0) {
            key = ";" + attribute + "=\"";
            at = headers.indexOf(key);
        }
        if (at < 0) {
            return null;
        }
        int from = at + key.length();
        int to = headers.indexOf('"', from);
        return to < 0 ? null : headers.substring(from, to);
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private void sendFile(HttpExchange exchange, File file, String type) throws IOException {
        if (!file.isFile()) {
            send(exchange, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        String host = exchange.getRequestHeaders().getFirst("Host");
        send(exchange, 200, type, text.replace("{base}", "http://" + host).getBytes(StandardCharsets.UTF_8));
    }

    /** Every image URL handed out is answered with one small grey picture. */
    private synchronized byte[] placeholderPng() throws IOException {
        if (placeholderPng == null) {
            BufferedImage image = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < 8; x++) {
                for (int y = 0; y < 8; y++) {
                    image.setRGB(x, y, 0xCCCCCC);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            placeholderPng = out.toByteArray();
        }
        return placeholderPng;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
