/*
 * Stand-in for the app's backend: the in-memory state behind StubServer, the routes of login and
 * the account's own data, and what every area's routes (the Routes subclasses) share: users with
 * their accounts (balance, 学习币, 觅币, commission, pay password), follows, blacklist, collections
 * and circles; one order store for every kind; comments, likes and reviews; messages; uploaded
 * files; the ledger of account movements. Seeded from the JSON files in stubs/server/data; routes
 * that change things change this state, so a later read shows the write. Image and page URLs in
 * the seed carry the placeholder {base}, which StubServer replaces with the address the client used;
 * dates that must stay ahead are written {today+N}, N days after the day the seed is read.
 */
package com.sc.qianlian.tumi.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BiFunction;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.function.Consumer;

public class StubState {
    /** The code the app treats as success (EveryDayActivity: getCode() == 0). */
    public static final int CODE_OK = 0;
    /** A refused request; the message says why. */
    public static final int CODE_FAIL = 1;
    /** No token, or a token this server did not issue: the user must log in. */
    public static final int CODE_LOGGED_OUT = 401;
    /** A route or a variant this stand-in does not serve. */
    public static final int CODE_NOT_IMPLEMENTED = 501;

    /** The secrets ApiManager signs with (sendYzm, addBody); the same placeholders as in the app. */
    static final String SIGN_SALT = "YOUR_SIGN_SALT";
    static final String FIXED_STRING = "YOUR_FIXED_STRING";
    static final String API_SECRET = "YOUR_API_SECRET";
    /** A sent code stays valid this long. */
    static final long CODE_LIFETIME_MS = 10 * 60 * 1000;

    /** One answer: the envelope's code, message and data. */
    public static class Answer {
        final int code;
        final String message;
        final JsonElement data;

        Answer(int code, String message, JsonElement data) {
            this.code = code;
            this.message = message;
            this.data = data;
        }

        static Answer ok(JsonElement data) {
            return new Answer(CODE_OK, "请求成功", data);
        }

        static Answer ok(JsonElement data, String message) {
            return new Answer(CODE_OK, message, data);
        }
    }

    /** Thrown by a route to refuse a request with this code and message. */
    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** A verification code sent to a phone. */
    private static class SentCode {
        final String mobile;
        final String code;
        final String codeToken;
        final long sentAt;

        SentCode(String mobile, String code, String codeToken, long sentAt) {
            this.mobile = mobile;
            this.code = code;
            this.codeToken = codeToken;
            this.sentAt = sentAt;
        }
    }

    final JsonObject app;
    final JsonObject banners;
    final JsonObject categories;
    final JsonArray regions;
    final JsonArray cities;
    final JsonArray users;
    final JsonArray coupons;
    final JsonArray messages;
    final JsonArray courses;
    final JsonArray videos;
    final JsonArray shops;
    final JsonArray goods;
    final JsonArray circles;
    final JsonArray posts;
    final JsonArray events;
    /**
     * The one order store: every kind ("course", "activity", "goods", "video", "mib", "learn"), see
     * newOrder for an order's fields. status is one of "unpaid" (待付款), "paid" (待使用 / 待发货),
     * "shipped" (待收货), "finished" (used or received; 待评价 until reviewed), "closed".
     */
    final JsonArray orders;
    /** Account movements: {id, userid, account, amount (signed), balance (after), title, time, order_id}. */
    final JsonArray ledger;
    /** Comments on posts, videos …: {id, target ("post:7001"), userid, content, reply_to, to_userid, time}. */
    final JsonArray comments;
    /** Who liked what: target ("post:7001", "comment:3" …) -> userids. */
    final JsonObject likes;
    /** Reviews of bought items: {id, target ("course:2001"), userid, order_id, stars [3], content, imgs, anonymous, time}. */
    final JsonArray reviews;
    /** Where the seed lies, for areas that read data files of their own. */
    final File dataDir;
    /** What else happens when an order of a kind is paid (the area that sells the kind sets it). */
    final Map<String, Consumer<JsonObject>> onPaid = new HashMap<>();
    /** What placing an order of a kind took, handed back when it is closed unpaid (set like onPaid). */
    final Map<String, Consumer<JsonObject>> onClosed = new HashMap<>();
    /** What else happens when an order is finished (received; mine's commission sets it). */
    Consumer<JsonObject> onFinished = order -> { };
    /**
     * The cashier's pay types whose class_sn names an item rather than an order (2 a class video,
     * 6 a learning-coin package): they make the order for (user, class_sn).
     */
    final Map<Integer, BiFunction<JsonObject, String, JsonObject>> cashierOrders = new HashMap<>();
    /** Files uploaded to this server the way Qiniu's form upload sends them, by key. */
    private final Map<String, byte[]> uploads = new HashMap<>();

    /** Issued token -> userid. */
    private final Map<String, Integer> tokens = new HashMap<>();
    /** code_token -> the code it was sent with. */
    private final Map<String, SentCode> codesByToken = new HashMap<>();
    /** mobile -> the latest code sent to it. */
    private final Map<String, SentCode> latestCodes = new HashMap<>();
    /** userid -> the first steps passed ("phone", "paypwd") whose second step may follow. */
    private final Map<Integer, Set<String>> passedSteps = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    /** The id the next added shipping address gets. */
    private int nextAddressId = 100;

    public StubState(File dataDir) throws IOException {
        this.dataDir = dataDir;
        app = read(dataDir, "app.json").getAsJsonObject();
        banners = read(dataDir, "banners.json").getAsJsonObject();
        categories = read(dataDir, "categories.json").getAsJsonObject();
        regions = read(dataDir, "regions.json").getAsJsonArray();
        cities = read(dataDir, "cities.json").getAsJsonArray();
        users = read(dataDir, "users.json").getAsJsonArray();
        coupons = read(dataDir, "coupons.json").getAsJsonArray();
        messages = read(dataDir, "messages.json").getAsJsonArray();
        courses = read(dataDir, "courses.json").getAsJsonArray();
        videos = read(dataDir, "videos.json").getAsJsonArray();
        shops = read(dataDir, "shops.json").getAsJsonArray();
        goods = read(dataDir, "goods.json").getAsJsonArray();
        circles = read(dataDir, "circles.json").getAsJsonArray();
        posts = read(dataDir, "posts.json").getAsJsonArray();
        events = read(dataDir, "events.json").getAsJsonArray();
        orders = read(dataDir, "orders.json").getAsJsonArray();
        ledger = read(dataDir, "ledger.json").getAsJsonArray();
        comments = read(dataDir, "comments.json").getAsJsonArray();
        likes = read(dataDir, "likes.json").getAsJsonObject();
        reviews = read(dataDir, "reviews.json").getAsJsonArray();
    }

    static JsonElement read(File dataDir, String name) throws IOException {
        String text = new String(Files.readAllBytes(new File(dataDir, name).toPath()), StandardCharsets.UTF_8);
        Matcher ahead = Pattern.compile("\\{today\\+(\\d+)\\}").matcher(text);
        StringBuffer dated = new StringBuffer();
        while (ahead.find()) {
            ahead.appendReplacement(dated, LocalDate.now().plusDays(Integer.parseInt(ahead.group(1))).toString());
        }
        return new JsonParser().parse(ahead.appendTail(dated).toString());
    }

    /** The code last sent to this phone, or null (for tests; the server log prints it too). */
    public synchronized String sentCode(String mobile) {
        SentCode sent = latestCodes.get(mobile);
        return sent == null ? null : sent.code;
    }

    /** Serves this version (code, name, forced_update 1 or 0) as the latest, for tests of the update prompt. */
    public synchronized void serveVersion(int code, String version, int forcedUpdate) {
        app.getAsJsonObject("version").addProperty("code", code);
        app.getAsJsonObject("version").addProperty("version", version);
        app.getAsJsonObject("version").addProperty("forced_update", forcedUpdate);
    }

    /** The region tree the app downloads as address.json (LocalAddressBean list). */
    JsonArray regions() {
        return regions;
    }

    // ---- the start ----

    // ---- the main tabs ----

    JsonObject postItem(JsonObject post, JsonObject me, Set<Integer> follows) {
        JsonObject author = find(users, "userid", post.get("userid").getAsInt());
        JsonObject item = new JsonObject();
        item.addProperty("id", post.get("id").getAsString());
        item.addProperty("userid", post.get("userid").getAsString());
        item.addProperty("nickname", author == null ? "" : author.get("nickname").getAsString());
        item.addProperty("head", author == null ? "" : author.get("head").getAsString());
        item.addProperty("autograph", author == null ? "" : author.get("autograph").getAsString());
        JsonObject circle = find(circles, "id", post.get("circle_id").getAsInt());
        item.addProperty("circle_id", post.get("circle_id").getAsString());
        item.addProperty("circle_titie", circle == null ? "" : circle.get("title").getAsString());
        item.addProperty("content", post.get("content").getAsString());
        item.addProperty("show_all_text", "");
        item.addProperty("create_ti", post.get("create_ti").getAsString());
        item.addProperty("is_type", post.get("is_type").getAsInt());
        item.add("picture", post.get("picture").deepCopy());
        JsonArray pictureInfo = new JsonArray();
        if (post.has("video_size")) {
            pictureInfo.add(post.get("video_size").deepCopy());
        }
        item.add("picture_info", pictureInfo);
        item.addProperty("video_url", post.get("video_url").getAsString());
        JsonElement link = post.get("link");
        boolean hasLink = link != null && link.isJsonObject();
        item.addProperty("type", hasLink ? link.getAsJsonObject().get("type").getAsInt() : 0);
        item.addProperty("typeid", hasLink ? link.getAsJsonObject().get("typeid").getAsInt() : 0);
        item.addProperty("type_title", hasLink ? link.getAsJsonObject().get("title").getAsString() : "");
        item.addProperty("type_url", hasLink ? link.getAsJsonObject().get("url").getAsString() : "");
        item.addProperty("s_type", "1");
        Set<Integer> likes = likes("post:" + post.get("id").getAsInt());
        item.addProperty("fabulous_num", likes.size());
        item.addProperty("current_user_fabulous", me != null && likes.contains(me.get("userid").getAsInt()) ? 1 : 0);
        item.addProperty("dynamic_fabulous_str", likeNames(likes));
        item.addProperty("is_follow_tutor", follows.contains(post.get("userid").getAsInt()) ? 1 : 0);
        List<JsonObject> comments = comments("post:" + post.get("id").getAsInt(), 0);
        int count = 0;
        for (JsonObject c : objects(this.comments)) {
            count += c.get("target").getAsString().equals("post:" + post.get("id").getAsInt()) ? 1 : 0;
        }
        item.addProperty("evaluate_num", count);
        if (comments.size() > 0) {
            JsonObject first = comments.get(0);
            JsonObject commenter = find(users, "userid", first.get("userid").getAsInt());
            JsonObject answered = find(users, "userid", first.get("to_userid").getAsInt());
            JsonObject evaluate = new JsonObject();
            evaluate.addProperty("id", first.get("id").getAsInt());
            evaluate.addProperty("nickname", commenter == null ? "" : commenter.get("nickname").getAsString());
            evaluate.addProperty("content", first.get("content").getAsString());
            evaluate.addProperty("reply", answered == null ? "" : answered.get("nickname").getAsString());
            evaluate.addProperty("type", first.get("reply_to").getAsInt() == 0 ? 0 : 1);
            item.add("dynamic_evaluate", evaluate);
        }
        return item;
    }

    String likeNames(Set<Integer> likes) {
        StringBuilder names = new StringBuilder();
        for (int id : likes) {
            JsonObject user = find(users, "userid", id);
            if (user != null) {
                names.append(names.length() == 0 ? "" : "、").append(user.get("nickname").getAsString());
            }
        }
        return names.toString();
    }

    // ---- login ----

    /**
     * Checks the sign md5(timestamp + mobile + md5((timestamp - 1000) + salt)), records a fresh
     * six-digit code for the phone, prints it to the log and answers its code_token as data.
     */
    Answer sendYzm(StubServer.Request r) {
        String mobile = r.param("mobile");
        String timestamp = r.param("timestamp");
        if (mobile == null || !mobile.matches("1\\d{10}")) {
            throw new Fail(CODE_FAIL, "手机号格式不正确");
        }
        if (timestamp == null || !timestamp.matches("\\d+")) {
            throw new Fail(CODE_FAIL, "签名错误");
        }
        String expected = md5(timestamp + mobile + md5((Long.parseLong(timestamp) - 1000) + SIGN_SALT));
        if (!expected.equalsIgnoreCase(String.valueOf(r.param("sign")))) {
            throw new Fail(CODE_FAIL, "签名错误");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        SentCode sent = new SentCode(mobile, code, randomHex(16), System.currentTimeMillis());
        codesByToken.put(sent.codeToken, sent);
        latestCodes.put(mobile, sent);
        System.out.println("[stub-server] 验证码 " + mobile + " -> " + code);
        return Answer.ok(new JsonPrimitive(sent.codeToken), "验证码已发送");
    }

    /**
     * type 1: phone and SMS code; type 4: the phone the one-tap operator token (jgToken) names, as
     * the one-tap stand-in issues it ("carrier:" + phone); an unknown phone gets a new account.
     * type 2 (WeChat) and 3 (QQ): the platform's id (thirdSystemId); an unknown id gets a new account
     * with no phone from the profile sent (nickname, head, sex 1 男 / 2 女). ismobile says whether
     * the account has a phone.
     */
    Answer login(StubServer.Request r) {
        int type = r.intParam("type", -1);
        JsonObject user;
        if (type == 1 || type == 4) {
            String mobile = type == 1 ? r.param("mobile") : carrierPhone(r.param("jgToken"));
            if (type == 1) {
                String code = r.param("code");
                if (mobile == null || code == null) {
                    throw new Fail(CODE_FAIL, "手机号和验证码不能为空");
                }
                SentCode sent = latestCodes.get(mobile);
                checkCode(sent, mobile, code);
                latestCodes.remove(mobile);
                codesByToken.remove(sent.codeToken);
            }
            user = find(users, "mobile", mobile);
            if (user == null) {
                user = newUser(mobile, "觅友" + mobile.substring(mobile.length() - 4));
            }
        } else if (type == 2 || type == 3) {
            String field = type == 2 ? "wx_openid" : "qq_openid";
            String id = r.param("thirdSystemId");
            if (id == null || id.isEmpty()) {
                throw new Fail(CODE_FAIL, "授权失败");
            }
            user = find(users, field, id);
            if (user == null) {
                String nickname = r.param("nickname");
                user = newUser("", nickname == null ? "觅友" + id.substring(0, Math.min(4, id.length())) : nickname);
                user.addProperty(field, id);
                if (r.param("head") != null) {
                    user.addProperty("head", r.param("head"));
                }
                int sex = r.intParam("sex", 0);
                user.addProperty("sex", sex == 1 ? "男" : sex == 2 ? "女" : "");
            }
        } else {
            throw new Fail(CODE_FAIL, "登录类型错误");
        }
        String token = randomHex(16);
        tokens.put(token, user.get("userid").getAsInt());
        JsonObject tokenBean = new JsonObject();
        tokenBean.addProperty("token", token);
        JsonObject userinfo = new JsonObject();
        userinfo.addProperty("userid", user.get("userid").getAsString());
        userinfo.addProperty("nickname", user.get("nickname").getAsString());
        userinfo.addProperty("head", user.get("head").getAsString());
        userinfo.addProperty("im_username", user.get("im_username").getAsString());
        userinfo.addProperty("im_password", user.get("im_password").getAsString());
        userinfo.addProperty("is_payword", user.get("pay_password").getAsString().isEmpty() ? 0 : 1);
        userinfo.addProperty("ismobile", user.get("mobile").getAsString().isEmpty() ? 0 : 1);
        JsonObject data = new JsonObject();
        data.add("token", tokenBean);
        data.add("userinfo", userinfo);
        return Answer.ok(data, "登录成功");
    }

    /** The phone a one-tap login token names. */
    private static String carrierPhone(String jgToken) {
        if (jgToken == null || !jgToken.matches("carrier:1\\d{10}")) {
            throw new Fail(CODE_FAIL, "一键登录认证失败");
        }
        return jgToken.substring("carrier:".length());
    }

    private void checkCode(SentCode sent, String mobile, String code) {
        if (sent == null || !sent.mobile.equals(mobile) || !sent.code.equals(code)) {
            throw new Fail(CODE_FAIL, "验证码错误");
        }
        if (System.currentTimeMillis() - sent.sentAt > CODE_LIFETIME_MS) {
            throw new Fail(CODE_FAIL, "验证码已过期");
        }
    }

    private JsonObject newUser(String mobile, String nickname) {
        int userid = 10001;
        for (JsonObject u : objects(users)) {
            userid = Math.max(userid, u.get("userid").getAsInt() + 1);
        }
        JsonObject user = new JsonObject();
        user.addProperty("userid", userid);
        user.addProperty("mobile", mobile);
        user.addProperty("password", "");
        user.addProperty("pay_password", "");
        user.addProperty("nickname", nickname);
        user.addProperty("head", "{base}/img/head_default.png");
        user.addProperty("sex", "");
        user.addProperty("birthday", "");
        user.addProperty("autograph", "");
        user.addProperty("provinceid", 0);
        user.addProperty("cityid", 0);
        user.addProperty("countyid", 0);
        user.addProperty("im_username", "im" + userid);
        user.addProperty("im_password", "im" + userid + "pw");
        user.addProperty("wx_openid", "");
        user.add("icon", new JsonArray());
        user.addProperty("qq_openid", "");
        user.addProperty("inviter", 0);
        user.addProperty("foraging_money", 0);
        user.addProperty("money", "0.00");
        user.addProperty("learn_money", "0.00");
        user.addProperty("brokerage", "0.00");
        user.addProperty("privacy", app.getAsJsonArray("privacy_options").get(0).getAsString());
        for (String list : new String[]{"follows", "blacklist", "footprints", "cart", "circles"}) {
            user.add(list, new JsonArray());
        }
        user.add("collections", new JsonObject());
        user.addProperty("showInvite", 1);
        user.addProperty("invitation_ambassador", 0);
        users.add(user);
        return user;
    }

    // ---- the account's own data ----

    Answer personalData(StubServer.Request r) {
        JsonObject me = user(r, true);
        JsonObject info = new JsonObject();
        copy(me, info, "autograph", "birthday", "head", "nickname", "sex");
        info.addProperty("city", regionText(me));
        JsonObject data = new JsonObject();
        data.add("info", info);
        return Answer.ok(data);
    }

    /** Joined province-city-county names, as the profile's region picker shows them. */
    private String regionText(JsonObject user) {
        JsonObject province = find(regions, "id", user.get("provinceid").getAsInt());
        if (province == null) {
            return "";
        }
        JsonObject city = find(province.getAsJsonArray("children"), "id", user.get("cityid").getAsInt());
        if (city == null) {
            return province.get("name").getAsString();
        }
        JsonObject county = find(city.getAsJsonArray("children"), "id", user.get("countyid").getAsInt());
        return province.get("name").getAsString() + "-" + city.get("name").getAsString()
                + (county == null ? "" : "-" + county.get("name").getAsString());
    }

    /** Changes the fields that were sent; the region only as a whole and only when it exists. */
    Answer editPersonalData(StubServer.Request r) {
        JsonObject me = user(r, true);
        String nickname = r.param("nickname");
        String autograph = r.param("autograph");
        if (nickname != null && (nickname.trim().isEmpty() || nickname.length() > 12)) {
            throw new Fail(CODE_FAIL, "昵称长度需在1到12个字之间");
        }
        if (autograph != null && autograph.length() > 25) {
            throw new Fail(CODE_FAIL, "个性签名不能超过25个字");
        }
        String sex = r.param("sex");
        if (sex != null && !sex.equals("男") && !sex.equals("女")) {
            throw new Fail(CODE_FAIL, "性别错误");
        }
        String birthday = r.param("birthday");
        int provinceid = r.intParam("provinceid", -1);
        int cityid = r.intParam("cityid", -1);
        int countyid = r.intParam("countyid", -1);
        boolean regionSent = provinceid != -1 || cityid != -1 || countyid != -1;
        if (regionSent) {
            JsonObject province = find(regions, "id", provinceid);
            JsonObject city = province == null ? null : find(province.getAsJsonArray("children"), "id", cityid);
            if (city == null || find(city.getAsJsonArray("children"), "id", countyid) == null) {
                throw new Fail(CODE_FAIL, "地区错误");
            }
        }
        if (nickname != null) {
            me.addProperty("nickname", nickname);
        }
        if (autograph != null) {
            me.addProperty("autograph", autograph);
        }
        if (sex != null) {
            me.addProperty("sex", sex);
        }
        if (birthday != null) {
            me.addProperty("birthday", birthday);
        }
        if (r.param("head") != null) {
            me.addProperty("head", fileUrl(r.param("head")));
        }
        if (regionSent) {
            me.addProperty("provinceid", provinceid);
            me.addProperty("cityid", cityid);
            me.addProperty("countyid", countyid);
        }
        JsonObject data = new JsonObject();
        data.add("head", me.get("head"));
        return Answer.ok(data, "修改成功");
    }

    /** type 0 reads who may see the user's follows; type 1 saves didset, which must be one of the options. */
    Answer privacySettings(StubServer.Request r) {
        JsonObject me = user(r, true);
        JsonArray options = app.getAsJsonArray("privacy_options");
        int type = r.intParam("type", 0);
        String message = "请求成功";
        if (type == 1) {
            String didset = r.param("didset");
            if (didset == null || !options.contains(new JsonPrimitive(didset))) {
                throw new Fail(CODE_FAIL, "请选择正确的隐私设置");
            }
            me.addProperty("privacy", didset);
            message = "设置成功";
        } else if (type != 0) {
            throw new Fail(CODE_FAIL, "类型错误");
        }
        JsonObject data = new JsonObject();
        data.addProperty("didset", me.get("privacy").getAsString());
        data.add("options", options.deepCopy());
        return Answer.ok(data, message);
    }

    /** Which accounts are linked (phone, WeChat, QQ, inviter), with the wallet figures. */
    Answer bindings(StubServer.Request r) {
        JsonObject me = user(r, true);
        JsonObject data = new JsonObject();
        data.addProperty("userid", me.get("userid").getAsInt());
        data.addProperty("ismobile", me.get("mobile").getAsString().isEmpty() ? 0 : 1);
        data.addProperty("iswx", me.get("wx_openid").getAsString().isEmpty() ? 0 : 1);
        data.addProperty("isqq", me.get("qq_openid").getAsString().isEmpty() ? 0 : 1);
        data.addProperty("isInviter", me.get("inviter").getAsInt() == 0 ? 0 : 1);
        data.addProperty("foraging_money", me.get("foraging_money").getAsInt());
        data.addProperty("money", me.get("money").getAsString());
        return Answer.ok(data);
    }

    Answer bindWx(StubServer.Request r) {
        return bind(r, "wx_openid");
    }

    Answer bindQq(StubServer.Request r) {
        return bind(r, "qq_openid");
    }

    private Answer bind(StubServer.Request r, String field) {
        JsonObject me = user(r, true);
        String openid = r.param("openid");
        if (openid == null || openid.isEmpty()) {
            throw new Fail(CODE_FAIL, "授权失败");
        }
        JsonObject owner = find(users, field, openid);
        if (owner != null && owner != me) {
            throw new Fail(CODE_FAIL, "该账号已绑定其他用户");
        }
        me.addProperty(field, openid);
        return Answer.ok(JsonNull.INSTANCE, "绑定成功");
    }

    /** type 1 unlinks WeChat, type 2 QQ. */
    Answer unbind(StubServer.Request r) {
        JsonObject me = user(r, true);
        int type = r.intParam("type", 0);
        String field = type == 1 ? "wx_openid" : type == 2 ? "qq_openid" : null;
        if (field == null) {
            throw new Fail(CODE_FAIL, "类型错误");
        }
        if (me.get(field).getAsString().isEmpty()) {
            throw new Fail(CODE_FAIL, "尚未绑定");
        }
        me.addProperty(field, "");
        return Answer.ok(JsonNull.INSTANCE, "解绑成功");
    }

    /** Step one of a phone change: the code sent to the current phone. */
    Answer changePhoneOne(StubServer.Request r) {
        JsonObject me = user(r, true);
        checkTokenCode(r, me.get("mobile").getAsString());
        steps(me).add("phone");
        return Answer.ok(JsonNull.INSTANCE, "验证成功");
    }

    /** Step two: the code sent to the new phone, which no other account may hold. */
    Answer changePhoneTwo(StubServer.Request r) {
        JsonObject me = user(r, true);
        if (!steps(me).contains("phone")) {
            throw new Fail(CODE_FAIL, "请先验证原手机号");
        }
        String mobile = r.param("mobile");
        if (mobile == null || !mobile.matches("1\\d{10}")) {
            throw new Fail(CODE_FAIL, "手机号格式不正确");
        }
        JsonObject owner = find(users, "mobile", mobile);
        if (owner != null && owner != me) {
            throw new Fail(CODE_FAIL, "该手机号已被绑定");
        }
        checkTokenCode(r, mobile);
        me.addProperty("mobile", mobile);
        steps(me).remove("phone");
        return Answer.ok(JsonNull.INSTANCE, "换绑成功");
    }

    /** Step one of setting the payment password: the code sent to the user's phone. */
    Answer payPasswordOne(StubServer.Request r) {
        JsonObject me = user(r, true);
        checkTokenCode(r, me.get("mobile").getAsString());
        steps(me).add("paypwd");
        return Answer.ok(JsonNull.INSTANCE, "验证成功");
    }

    /** Step two: the password (as the app's MD5) twice; the two must match. */
    Answer payPasswordTwo(StubServer.Request r) {
        JsonObject me = user(r, true);
        if (!steps(me).contains("paypwd")) {
            throw new Fail(CODE_FAIL, "请先验证手机号");
        }
        String password = r.param("password");
        String repassword = r.param("repassword");
        if (password == null || password.isEmpty() || !password.equals(repassword)) {
            throw new Fail(CODE_FAIL, "两次输入的密码不一致");
        }
        me.addProperty("pay_password", password);
        steps(me).remove("paypwd");
        return Answer.ok(JsonNull.INSTANCE, "支付密码设置成功");
    }

    /** The code and code_token sent to this phone. */
    private void checkTokenCode(StubServer.Request r, String mobile) {
        checkTokenCode(r, mobile, "code");
    }

    /** The same, with the code sent under codeParam. */
    void checkTokenCode(StubServer.Request r, String mobile, String codeParam) {
        String code = r.param(codeParam);
        String codeToken = r.param("code_token");
        if (code == null || code.isEmpty()) {
            throw new Fail(CODE_FAIL, "验证码不能为空");
        }
        SentCode sent = codeToken == null ? null : codesByToken.get(codeToken);
        checkCode(sent, mobile, code);
        codesByToken.remove(codeToken);
        if (latestCodes.get(mobile) == sent) {
            latestCodes.remove(mobile);
        }
    }

    private Set<String> steps(JsonObject user) {
        int userid = user.get("userid").getAsInt();
        Set<String> steps = passedSteps.get(userid);
        if (steps == null) {
            steps = new HashSet<>();
            passedSteps.put(userid, steps);
        }
        return steps;
    }

    /** type 0 looks up an inviter by phone, type 1 binds them, type 2 shows the bound inviter. */
    Answer inviter(StubServer.Request r) {
        JsonObject me = user(r, true);
        int type = r.intParam("type", -1);
        JsonObject inviter;
        String message = "请求成功";
        if (type == 0 || type == 1) {
            String mobile = r.param("mobile");
            inviter = mobile == null ? null : find(users, "mobile", mobile);
            if (inviter == null) {
                throw new Fail(CODE_FAIL, "该用户不存在");
            }
            if (inviter == me) {
                throw new Fail(CODE_FAIL, "不能绑定自己为邀请人");
            }
            if (type == 1) {
                if (me.get("inviter").getAsInt() != 0) {
                    throw new Fail(CODE_FAIL, "您已绑定过邀请人");
                }
                me.addProperty("inviter", inviter.get("userid").getAsInt());
                me.addProperty("inviter_time", now());
                message = "绑定成功";
            }
        } else if (type == 2) {
            inviter = find(users, "userid", me.get("inviter").getAsInt());
            if (inviter == null) {
                throw new Fail(CODE_FAIL, "暂未绑定邀请人");
            }
        } else {
            throw new Fail(CODE_FAIL, "类型错误");
        }
        JsonObject data = new JsonObject();
        copy(inviter, data, "autograph", "head", "nickname");
        return Answer.ok(data, message);
    }

    // ---- shipping addresses ----

    /** The user's shipping addresses, paged by p and rows; city is the joined region text. */
    Answer addressList(StubServer.Request r) {
        JsonObject me = user(r, true);
        JsonArray list = new JsonArray();
        for (JsonObject a : page(objects(addresses(me)), r.intParam("p", 1), r.intParam("rows", 20))) {
            JsonObject item = new JsonObject();
            copy(a, item, "id", "name", "mobile", "address", "default");
            item.addProperty("city", regionText(a));
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return Answer.ok(data);
    }

    Answer addressInfo(StubServer.Request r) {
        JsonObject a = address(r);
        JsonObject info = new JsonObject();
        copy(a, info, "name", "provinceid", "cityid", "countyid", "address", "default");
        info.add("mobiles", a.get("mobile").deepCopy());
        info.addProperty("region", regionText(a));
        JsonObject data = new JsonObject();
        data.add("info", info);
        return Answer.ok(data);
    }

    Answer addAddress(StubServer.Request r) {
        JsonObject me = user(r, true);
        JsonObject a = new JsonObject();
        a.addProperty("id", nextAddressId++);
        fillAddress(me, a, r);
        addresses(me).add(a);
        return Answer.ok(JsonNull.INSTANCE, "添加成功");
    }

    Answer editAddress(StubServer.Request r) {
        JsonObject a = address(r);
        fillAddress(user(r, true), a, r);
        return Answer.ok(JsonNull.INSTANCE, "修改成功");
    }

    Answer deleteAddress(StubServer.Request r) {
        JsonObject a = address(r);
        addresses(user(r, true)).remove(a);
        return Answer.ok(JsonNull.INSTANCE, "删除成功");
    }

    /** type 1 makes the address the only default one, type 0 clears its flag. */
    Answer defaultAddress(StubServer.Request r) {
        JsonObject a = address(r);
        int type = r.intParam("type", -1);
        if (type != 0 && type != 1) {
            throw new Fail(CODE_FAIL, "类型错误");
        }
        if (type == 1) {
            for (JsonObject other : objects(addresses(user(r, true)))) {
                other.addProperty("default", 0);
            }
        }
        a.addProperty("default", type);
        return Answer.ok(JsonNull.INSTANCE, "设置成功");
    }

    private JsonArray addresses(JsonObject user) {
        if (!user.has("addresses")) {
            user.add("addresses", new JsonArray());
        }
        return user.getAsJsonArray("addresses");
    }

    /** The caller's address whose id was sent. */
    private JsonObject address(StubServer.Request r) {
        JsonObject a = find(addresses(user(r, true)), "id", r.intParam("id", -1));
        if (a == null) {
            throw new Fail(CODE_FAIL, "地址不存在");
        }
        return a;
    }

    /** Sets the sent fields; all are required and the region must be a province-city-county path. */
    private void fillAddress(JsonObject me, JsonObject a, StubServer.Request r) {
        String name = r.param("name");
        String mobile = r.param("mobile");
        String street = r.param("address");
        if (name == null || name.trim().isEmpty() || mobile == null || mobile.trim().isEmpty()
                || street == null || street.trim().isEmpty()) {
            throw new Fail(CODE_FAIL, "请将收货信息填写完整");
        }
        JsonObject province = find(regions, "id", r.intParam("provinceid", -1));
        JsonObject city = province == null ? null : find(province.getAsJsonArray("children"), "id", r.intParam("cityid", -1));
        if (city == null || find(city.getAsJsonArray("children"), "id", r.intParam("countyid", -1)) == null) {
            throw new Fail(CODE_FAIL, "地区错误");
        }
        int isDefault = r.intParam("default", 0) == 1 ? 1 : 0;
        if (isDefault == 1) {
            for (JsonObject other : objects(addresses(me))) {
                other.addProperty("default", 0);
            }
        }
        a.addProperty("name", name);
        a.addProperty("mobile", mobile);
        a.addProperty("address", street);
        a.addProperty("provinceid", r.intParam("provinceid", -1));
        a.addProperty("cityid", r.intParam("cityid", -1));
        a.addProperty("countyid", r.intParam("countyid", -1));
        a.addProperty("default", isDefault);
    }

    // ---- user home, footprints, invite ----

    /** The logged-in viewer's footprint of a course or goods id (null: a guest leaves none), newest last. */
    static void footprint(JsonObject me, int id) {
        if (me != null) {
            JsonArray footprints = me.getAsJsonArray("footprints");
            footprints.remove(new JsonPrimitive(id));
            footprints.add(id);
        }
    }

    static String inviteCode(JsonObject user) {
        return "TM" + user.get("userid").getAsString();
    }

    // ---- what the areas share ----

    /** A copy of the user's record, for tests to see what the stand-in holds. */
    public synchronized JsonObject user(int userid) {
        JsonObject user = find(users, "userid", userid);
        return user == null ? null : user.deepCopy();
    }

    /** A copy of the user's orders of every kind, for tests to see what the stand-in holds. */
    public synchronized JsonArray orders(int userid) {
        JsonArray mine = new JsonArray();
        for (JsonObject order : objects(orders)) {
            if (order.get("userid").getAsInt() == userid) {
                mine.add(order.deepCopy());
            }
        }
        return mine;
    }

    /**
     * A new unpaid order of a kind for the user, sold by seller (a userid, 0 for the platform), in
     * the store. The caller adds its items ({item_id, sku_id, sku_title, title, img, price, num})
     * and sets total (the goods' price) and pay_price (what is due after coupons and 觅币).
     */
    JsonObject newOrder(String kind, JsonObject user, int seller) {
        int id = nextId(orders);
        JsonObject order = new JsonObject();
        order.addProperty("id", id);
        order.addProperty("sn", new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%06d", id));
        order.addProperty("kind", kind);
        order.addProperty("userid", user.get("userid").getAsInt());
        order.addProperty("seller", seller);
        order.addProperty("status", "unpaid");
        order.add("items", new JsonArray());
        order.addProperty("total", "0.00");
        order.addProperty("pay_price", "0.00");
        order.addProperty("pay_type", "");
        order.addProperty("remark", "");
        order.addProperty("reviewed", false);
        order.addProperty("create_time", now());
        order.addProperty("pay_time", "");
        orders.add(order);
        return order;
    }

    /** The order with this id, or null. */
    JsonObject order(int id) {
        return find(orders, "id", id);
    }

    /**
     * Marks the order paid by payType ("alipay", "wechat", "balance", "free", "learn", "mib"): the
     * kind's onPaid runs first, then a course or activity order gets one unused code for each
     * ticket and the buyer a message.
     */
    void markPaid(JsonObject order, String payType) {
        String kind = order.get("kind").getAsString();
        // the kind's own part first: when it refuses (e.g. 觅币 short), nothing has changed
        Consumer<JsonObject> then = onPaid.get(kind);
        if (then != null) {
            then.accept(order);
        }
        order.addProperty("status", "paid");
        order.addProperty("pay_type", payType);
        order.addProperty("pay_time", now());
        if (kind.equals("course") || kind.equals("activity")) {
            for (JsonObject item : objects(order.getAsJsonArray("items"))) {
                JsonArray codes = new JsonArray();
                for (int i = 0; i < item.get("num").getAsInt(); i++) {
                    JsonObject code = new JsonObject();
                    code.addProperty("code", String.format("%08d", random.nextInt(100000000)));
                    code.addProperty("status", "unused");
                    codes.add(code);
                }
                item.add("codes", codes);
            }
        }
        addMessage(order.get("userid").getAsInt(), "transaction", "订单支付成功",
                "您的订单" + order.get("sn").getAsString() + "已支付成功。");
    }

    /** The md5 of the pay password as the app sends it must match the one set. */
    void checkPayPassword(JsonObject user, String md5) {
        if (user.get("pay_password").getAsString().isEmpty()) {
            throw new Fail(CODE_FAIL, "请先设置支付密码");
        }
        if (!user.get("pay_password").getAsString().equalsIgnoreCase(String.valueOf(md5))) {
            throw new Fail(CODE_FAIL, "支付密码错误");
        }
    }

    /**
     * Moves amount (negative to spend) on one of the user's accounts: "money" (balance),
     * "learn_money" (学习币), "foraging_money" (觅币, whole numbers) or "brokerage" (commission), and
     * records it in the ledger. An account never goes below zero: short, it fails with shortMessage.
     */
    void account(JsonObject user, String account, BigDecimal amount, String title, int orderId, String shortMessage) {
        BigDecimal after = user.get(account).getAsBigDecimal().add(amount);
        if (after.signum() < 0) {
            throw new Fail(CODE_FAIL, shortMessage);
        }
        boolean whole = account.equals("foraging_money");
        if (whole) {
            user.addProperty(account, after.intValue());
        } else {
            user.addProperty(account, money(after));
        }
        JsonObject row = new JsonObject();
        row.addProperty("id", nextId(ledger));
        row.addProperty("userid", user.get("userid").getAsInt());
        row.addProperty("account", account);
        row.addProperty("amount", (amount.signum() >= 0 ? "+" : "") + (whole ? amount.intValue() + "" : money(amount)));
        row.addProperty("balance", whole ? after.intValue() + "" : money(after));
        row.addProperty("title", title);
        row.addProperty("time", now());
        row.addProperty("order_id", orderId);
        ledger.add(row);
    }

    /** The user's ledger rows of one account, newest first. */
    List<JsonObject> ledger(JsonObject user, String account) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : objects(ledger)) {
            if (row.get("userid").getAsInt() == user.get("userid").getAsInt() && row.get("account").getAsString().equals(account)) {
                rows.add(0, row);
            }
        }
        return rows;
    }

    /** The ids the user collected of a kind ("course", "goods", "activity", "album", "shop", "music"). */
    Set<Integer> collected(JsonObject user, String kind) {
        JsonArray ids = user.getAsJsonObject("collections").getAsJsonArray(kind);
        return ids == null ? new HashSet<Integer>() : ints(ids);
    }

    /** Collects the id, or takes it back when it is collected; answers whether it is collected now. */
    boolean toggleCollection(JsonObject user, String kind, int id) {
        JsonObject collections = user.getAsJsonObject("collections");
        if (!collections.has(kind)) {
            collections.add(kind, new JsonArray());
        }
        JsonArray ids = collections.getAsJsonArray(kind);
        if (ids.remove(new JsonPrimitive(id))) {
            return false;
        }
        ids.add(id);
        return true;
    }

    /** The userids who liked target ("post:7001", "video:4001", "comment:3" …). */
    Set<Integer> likes(String target) {
        JsonArray ids = likes.getAsJsonArray(target);
        return ids == null ? new HashSet<Integer>() : ints(ids);
    }

    /** Likes target, or takes the like back; answers whether the user likes it now. */
    boolean toggleLike(String target, JsonObject user) {
        if (!likes.has(target)) {
            likes.add(target, new JsonArray());
        }
        JsonArray ids = likes.getAsJsonArray(target);
        JsonPrimitive me = new JsonPrimitive(user.get("userid").getAsInt());
        if (ids.remove(me)) {
            return false;
        }
        ids.add(me);
        return true;
    }

    /** The comments on target answering replyTo (0: the top-level ones), oldest first. */
    List<JsonObject> comments(String target, int replyTo) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : objects(comments)) {
            if (c.get("target").getAsString().equals(target) && c.get("reply_to").getAsInt() == replyTo) {
                list.add(c);
            }
        }
        return list;
    }

    /** A comment on target by the user; replyTo is the comment it answers, 0 for none. Empty text fails. */
    JsonObject addComment(String target, JsonObject user, String content, int replyTo) {
        if (content == null || content.trim().isEmpty()) {
            throw new Fail(CODE_FAIL, "评论内容不能为空");
        }
        JsonObject answered = replyTo == 0 ? null : find(comments, "id", replyTo);
        if (replyTo != 0 && answered == null) {
            throw new Fail(CODE_FAIL, "评论不存在");
        }
        JsonObject c = new JsonObject();
        c.addProperty("id", nextId(comments));
        c.addProperty("target", target);
        c.addProperty("userid", user.get("userid").getAsInt());
        c.addProperty("content", content);
        c.addProperty("reply_to", replyTo);
        c.addProperty("to_userid", answered == null ? 0 : answered.get("userid").getAsInt());
        c.addProperty("time", now());
        comments.add(c);
        return c;
    }

    /** Deletes the user's own comment and the replies under it. */
    void deleteComment(JsonObject user, int id) {
        JsonObject c = find(comments, "id", id);
        if (c == null || c.get("userid").getAsInt() != user.get("userid").getAsInt()) {
            throw new Fail(CODE_FAIL, "只能删除自己的评论");
        }
        removeThread(c);
    }

    /** A comment with its replies, and theirs. */
    private void removeThread(JsonObject c) {
        for (JsonObject reply : comments(c.get("target").getAsString(), c.get("id").getAsInt())) {
            removeThread(reply);
        }
        comments.remove(c);
    }

    /** The reviews of target ("course:2001", "goods:3001", "activity:801", "album:5001"), newest first. */
    List<JsonObject> reviews(String target) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject review : objects(reviews)) {
            if (review.get("target").getAsString().equals(target)) {
                list.add(0, review);
            }
        }
        return list;
    }

    /** A new unread message to the user of a kind ("notice", "transaction", "discount", "comment", "fabulous"). */
    JsonObject addMessage(int userid, String kind, String title, String content) {
        JsonObject message = new JsonObject();
        message.addProperty("id", nextId(messages));
        message.addProperty("userid", userid);
        message.addProperty("kind", kind);
        message.addProperty("title", title);
        message.addProperty("content", content);
        message.addProperty("time", now());
        message.addProperty("read", false);
        messages.add(message);
        return message;
    }

    /** A comment or like message: from whom, on what target ("post:7003", "video:4001") and which comment (cid, 0 for none). */
    JsonObject addMessage(int userid, String kind, String title, String content, int from, String target, int cid) {
        JsonObject message = addMessage(userid, kind, title, content);
        message.addProperty("from", from);
        message.addProperty("target", target);
        if (cid != 0) {
            message.addProperty("cid", cid);
        }
        return message;
    }

    void putUpload(String key, byte[] data) {
        uploads.put(key, data);
    }

    /** An uploaded file, or null. */
    byte[] upload(String key) {
        return uploads.get(key);
    }

    /** The address of a file the app names by its upload key; a full address stays as it is. */
    static String fileUrl(String keyOrUrl) {
        if (keyOrUrl == null || keyOrUrl.isEmpty() || keyOrUrl.startsWith("http") || keyOrUrl.startsWith("{base}")) {
            return keyOrUrl;
        }
        return "{base}/upload/" + keyOrUrl;
    }

    /**
     * A Qiniu upload token: access key, a signature of the policy and the policy, the way Qiniu's
     * SDK reads the bucket out of it; the form upload to this server checks it.
     */
    private String newUploadToken() {
        String policy = java.util.Base64.getUrlEncoder().encodeToString(
                ("{\"scope\":\"tumi\",\"deadline\":" + (System.currentTimeMillis() / 1000 + 3600) + "}").getBytes(StandardCharsets.UTF_8));
        return "stubak:" + md5(policy + SIGN_SALT) + ":" + policy;
    }

    /**
     * An upload token (both fields the app reads): signed like sendYzm by timestamp and sign
     * (getQiNiuToken), or for a logged-in user (getQiNiuToken2).
     */
    Answer uploadToken(StubServer.Request r) {
        String timestamp = r.param("timestamp");
        if (timestamp != null) {
            if (!timestamp.matches("\\d+") || !md5(timestamp + md5((Long.parseLong(timestamp) - 1000) + API_SECRET))
                    .equalsIgnoreCase(String.valueOf(r.param("sign")))) {
                throw new Fail(CODE_FAIL, "签名错误");
            }
        } else {
            user(r, true);
        }
        JsonObject data = new JsonObject();
        String token = newUploadToken();
        data.addProperty("uptoken", token);
        data.addProperty("qiniuTokan", token);
        return Answer.ok(data);
    }

    /** Whether the token is one uploadToken handed out. */
    static boolean validUploadToken(String token) {
        String[] parts = token == null ? new String[0] : token.split(":");
        return parts.length == 3 && parts[0].equals("stubak") && parts[1].equals(md5(parts[2] + SIGN_SALT));
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** One more than the largest id in the array. */
    static int nextId(JsonArray array) {
        int id = 0;
        for (JsonElement e : array) {
            id = Math.max(id, e.getAsJsonObject().get("id").getAsInt());
        }
        return id + 1;
    }

    /** Money as the app shows it: two decimals. */
    static String money(BigDecimal amount) {
        return amount.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    // ---- helpers ----

    /**
     * The user whose token was sent. A missing or unknown token is a guest (null) where login is
     * optional, and answers CODE_LOGGED_OUT where it is required.
     */
    JsonObject user(StubServer.Request r, boolean required) {
        String token = r.param("token");
        Integer userid = token == null ? null : tokens.get(token);
        JsonObject user = userid == null ? null : find(users, "userid", userid);
        if (user == null && required) {
            throw new Fail(CODE_LOGGED_OUT, "请先登录");
        }
        return user;
    }

    /** The tumiSignV4 that ApiManager.addBody puts beside tumiTimeV4, with or without a token. */
    void checkAddBodySign(StubServer.Request r) {
        String time = r.param("tumiTimeV4");
        String token = r.param("token");
        String expected = token == null || token.isEmpty()
                ? md5("timestamp:" + time + ";fixedstring:" + FIXED_STRING)
                : md5("timestamp:" + time + ";usercode:TUMI;fixedstring:" + FIXED_STRING + ";token:" + token);
        if (time == null || !expected.equalsIgnoreCase(String.valueOf(r.param("tumiSignV4")))) {
            throw new Fail(CODE_FAIL, "签名错误");
        }
    }

    /** The user's coupons with this status (0 unused, 1 used), or all with -1. */
    List<JsonObject> userCoupons(JsonObject user, int status) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject coupon : objects(coupons)) {
            if (coupon.get("userid").getAsInt() == user.get("userid").getAsInt()
                    && (status == -1 || coupon.get("status").getAsInt() == status)) {
                mine.add(coupon);
            }
        }
        return mine;
    }

    Set<Integer> blockedIds(JsonObject user) {
        Set<Integer> ids = new HashSet<>();
        for (JsonObject row : objects(user.getAsJsonArray("blacklist"))) {
            ids.add(row.get("userid").getAsInt());
        }
        return ids;
    }

    JsonObject regionCity(int cityId) {
        for (JsonObject province : objects(regions)) {
            JsonObject city = find(province.getAsJsonArray("children"), "id", cityId);
            if (city != null) {
                return city;
            }
        }
        return null;
    }

    static List<JsonObject> objects(JsonArray array) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement element : array) {
            list.add(element.getAsJsonObject());
        }
        return list;
    }

    static Set<Integer> ints(JsonArray array) {
        Set<Integer> set = new HashSet<>();
        for (JsonElement element : array) {
            set.add(element.getAsInt());
        }
        return set;
    }

    static JsonObject find(JsonArray array, String key, int value) {
        for (JsonElement element : array) {
            JsonElement field = element.getAsJsonObject().get(key);
            if (field != null && field.isJsonPrimitive() && field.getAsInt() == value) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    static JsonObject find(JsonArray array, String key, String value) {
        for (JsonElement element : array) {
            JsonElement field = element.getAsJsonObject().get(key);
            if (field != null && field.isJsonPrimitive() && field.getAsString().equals(value)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    /** Page p (from 1) of rows items. */
    static <T> List<T> page(List<T> items, int p, int rows) {
        if (p < 1 || rows < 1) {
            return Collections.emptyList();
        }
        int from = (p - 1) * rows;
        if (from >= items.size()) {
            return Collections.emptyList();
        }
        return items.subList(from, Math.min(items.size(), from + rows));
    }

    static void copy(JsonObject from, JsonObject to, String... keys) {
        for (String key : keys) {
            JsonElement value = from.get(key);
            to.add(key, value == null ? JsonNull.INSTANCE : value.deepCopy());
        }
    }

    private String randomHex(int bytes) {
        byte[] data = new byte[bytes];
        random.nextBytes(data);
        return hex(data);
    }

    static String md5(String text) {
        try {
            return hex(MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] data) {
        StringBuilder text = new StringBuilder();
        for (byte b : data) {
            text.append(String.format("%02x", b & 0xff));
        }
        return text.toString();
    }
}
