/*
 * Stand-in for the app's backend: a small HTTP server (JDK com.sun.net.httpserver + Gson) that
 * answers the Constans.Action routes of the start, the five main tabs' first screens, login with
 * an SMS code, the account's own settings and shipping addresses, a user's or shop's home, footprints, the invite page,
 * the 消息 red points, an event's details and a circle's home page, with the envelope the app parses: {"code": int, "message": String,
 * "data": ...}. State lives in StubState, seeded from
 * stubs/server/data. Every other path answers a "not implemented" envelope.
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
        // the start
        routes.put("/appsys/bootp_ad.go", state::checkAd);                       // CHECKAD
        routes.put("/appsys/version_update.go", state::checkVersion);            // CHECKVERSION
        routes.put("/appsys/sitelist.go", state::cityList);                      // GETCITYLIST
        routes.put("/appsys/get_address_id.go", state::cityId);                  // LOCATION
        routes.put("/appsys/get_county.go", state::area);                        // GETAREA
        routes.put("/appsys/get_city_json_change.go", state::cityData);          // GETCITYDATA
        routes.put("/other/policy.go", state::policy);                           // ABOUTUSINTENT
        routes.put("/api/v4/couponsPopupWindow", state::couponsPopup);           // coupons
        // the main tabs' first screens
        routes.put("/appfind/dynamic_list.go", state::dynamicList);              // DYNAMICLIST2 (觅见 / 关注)
        routes.put("/appfind/circle_index.go", state::circleIndex);              // CIRCLE (觅见 / 圈子)
        routes.put("/api/v4/seekWisdomHome", state::seekWisdomHome);             // seekWisdomHome (寻师)
        routes.put("/apppush/message_corner.go", state::msgRedPoint);            // MSGREDPOINT (消息)
        routes.put("/appmarket/index.go", state::marketIndex);                   // MARKETINDEX (商城)
        routes.put("/appcart/commodity_species.go", state::cartKinds);           // GETCARGOODSTYPENUMBER
        routes.put("/appmyhome/myhome.go", state::mineHome);                     // MINEHOME (我的)
        // login
        routes.put("/b99463d58a5c8372e6adbdca867428961641cb51.go", state::sendYzm); // SENDYZM
        routes.put("/applogin.go", state::login);                                // LOGIN
        // the account's own data
        routes.put("/appsetcenter/personal_data.go", state::personalData);       // PERSONALDATA
        routes.put("/appsetcenter/edit_personal_data.go", state::editPersonalData); // UPPERSONALDATA
        routes.put("/api/v1/privacySettings", state::privacySettings);           // privacySettings
        routes.put("/appmyhome/userBlacklist.go", state::blacklist);             // userBlacklist
        routes.put("/appmyhome/userBlacklistOperation.go", state::blacklistOperation); // userBlacklistOperation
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
        // user home, footprints, invite
        routes.put("/api/v1/tutorNewHome", state::userHome);                     // tutorNewHome
        routes.put("/appmyhome/follow.go", state::follow);                       // CAREFANS
        routes.put("/appmyhome/my_tracks.go", state::myTracks);                  // MYTRACKLIST
        routes.put("/appmyhome/choice_clear_my_tracks.go", state::deleteTracks); // DELTRACK
        routes.put("/appmyhome/clear_my_tracks.go", state::clearTracks);         // CLEARTRACK
        routes.put("/share/invitation.go", state::invite);                       // INVITEFRIEND
        routes.put("/share/index.go", state::shareContent);                      // SHARECONTENT
        routes.put("/api/v1/marketNewHome", state::shopHome);                    // marketNewHome
        routes.put("/apppush/corner_number.go", state::clearMsgRedPoint);        // CLEARMSGREDPOINT
        // an event's details, a circle's home page
        routes.put("/activity/activity_details.go", state::activityDetails);     // ACTIVITYDETAILS
        routes.put("/api/v1/circleHomePage", state::circleHome);                 // CIRCLEHOME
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
            } else if (path.startsWith("/img/")) {
                send(exchange, 200, "image/png", placeholderPng());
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

    /** Text parts become parameters; parts with a filename (no route reads them) are skipped. */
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
