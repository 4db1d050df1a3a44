/*
 * Stand-in for the app's backend: the in-memory state behind StubServer and the logic of each
 * route it serves. Seeded from the JSON files in stubs/server/data; routes that change things
 * change this state, so a later read shows the write. Image and page URLs in the seed carry the
 * placeholder {base}, which StubServer replaces with the address the client used.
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
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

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

    private final JsonObject app;
    private final JsonObject banners;
    private final JsonObject categories;
    private final JsonArray regions;
    private final JsonArray cities;
    private final JsonArray users;
    private final JsonArray coupons;
    private final JsonArray messages;
    private final JsonArray courses;
    private final JsonArray videos;
    private final JsonArray shops;
    private final JsonArray goods;
    private final JsonArray circles;
    private final JsonArray posts;
    private final JsonArray events;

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
    }

    private static JsonElement read(File dataDir, String name) throws IOException {
        String text = new String(Files.readAllBytes(new File(dataDir, name).toPath()), StandardCharsets.UTF_8);
        return new JsonParser().parse(text);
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

    Answer checkAd(StubServer.Request r) {
        JsonElement ad = app.get("start_ad");
        return Answer.ok(ad == null ? JsonNull.INSTANCE : ad.deepCopy());
    }

    /** Update data only when the seeded version is newer than the client's code; otherwise data is null. */
    Answer checkVersion(StubServer.Request r) {
        int clientCode = r.intParam("code", 0);
        JsonObject version = app.getAsJsonObject("version");
        if (version.get("code").getAsInt() <= clientCode) {
            return Answer.ok(JsonNull.INSTANCE, "已是最新版本");
        }
        JsonObject data = new JsonObject();
        copy(version, data, "download_url", "forced_update", "update_content", "version");
        return Answer.ok(data, "发现新版本");
    }

    Answer cityList(StubServer.Request r) {
        List<JsonObject> sorted = objects(cities);
        Collections.sort(sorted, (a, b) -> a.get("pinyin").getAsString().compareTo(b.get("pinyin").getAsString()));
        JsonArray city = new JsonArray();
        JsonArray hot = new JsonArray();
        for (JsonObject c : sorted) {
            JsonObject item = new JsonObject();
            copy(c, item, "id", "initial", "name");
            JsonArray pinyin = new JsonArray();
            pinyin.add(c.get("pinyin"));
            item.add("pinyin", pinyin);
            city.add(item);
            if (c.get("hot").getAsBoolean()) {
                hot.add(item.deepCopy());
            }
        }
        JsonObject data = new JsonObject();
        data.add("city", city);
        data.add("hotcity", hot);
        return Answer.ok(data);
    }

    /** The id of a served city by its name, with or without the trailing 市 the location gives. */
    Answer cityId(StubServer.Request r) {
        String name = r.param("cityname");
        if (name == null || name.trim().isEmpty()) {
            throw new Fail(CODE_FAIL, "城市名称不能为空");
        }
        name = stripCity(name.trim());
        for (JsonObject c : objects(cities)) {
            if (stripCity(c.get("name").getAsString()).equals(name)) {
                JsonObject data = new JsonObject();
                copy(c, data, "id", "name");
                return Answer.ok(data);
            }
        }
        throw new Fail(CODE_FAIL, "当前城市暂未开通");
    }

    private static String stripCity(String name) {
        return name.endsWith("市") ? name.substring(0, name.length() - 1) : name;
    }

    /** The district names of a city, from the region tree. */
    Answer area(StubServer.Request r) {
        JsonObject city = regionCity(r.intParam("cityid", -1));
        if (city == null) {
            throw new Fail(CODE_FAIL, "城市不存在");
        }
        JsonArray info = new JsonArray();
        for (JsonObject county : objects(city.getAsJsonArray("children"))) {
            info.add(county.get("name").getAsString());
        }
        JsonObject data = new JsonObject();
        data.add("info", info);
        return Answer.ok(data);
    }

    /** The region data's version and where to download it (StubServer serves regions.json there). */
    Answer cityData(StubServer.Request r) {
        JsonObject info = new JsonObject();
        info.add("edition", app.get("address_edition"));
        info.addProperty("urls", "{base}/data/address.json");
        JsonObject data = new JsonObject();
        data.add("info", info);
        return Answer.ok(data);
    }

    /** type 1: user agreement page, type 2: privacy policy page. */
    Answer policy(StubServer.Request r) {
        JsonElement url = app.getAsJsonObject("policy_pages").get(String.valueOf(r.intParam("type", 0)));
        if (url == null) {
            throw new Fail(CODE_FAIL, "类型错误");
        }
        JsonObject data = new JsonObject();
        data.add("url", url);
        return Answer.ok(data);
    }

    /**
     * Guests see the new-user coupon and the campaign; a logged-in user sees the new-user coupon
     * only while holding no coupon yet.
     */
    Answer couponsPopup(StubServer.Request r) {
        checkAddBodySign(r);
        JsonObject user = user(r, false);
        JsonObject popup = app.getAsJsonObject("coupon_popup");
        JsonObject data = new JsonObject();
        if (user == null || userCoupons(user, -1).isEmpty()) {
            data.add("newUser", popup.get("newUser").deepCopy());
        }
        data.add("activity", popup.get("activity").deepCopy());
        return Answer.ok(data);
    }

    // ---- the main tabs ----

    /**
     * 觅见 / 关注: with type 1 a logged-in user who follows someone sees the posts of those people
     * and their own; otherwise every post. Posts of blacklisted users are left out.
     */
    Answer dynamicList(StubServer.Request r) {
        JsonObject me = user(r, false);
        int type = r.intParam("type", -1);
        Set<Integer> follows = me == null ? Collections.<Integer>emptySet() : ints(me.getAsJsonArray("follows"));
        Set<Integer> blocked = me == null ? Collections.<Integer>emptySet() : blockedIds(me);
        List<JsonObject> chosen = new ArrayList<>();
        for (JsonObject post : objects(posts)) {
            int author = post.get("userid").getAsInt();
            if (blocked.contains(author)) {
                continue;
            }
            if (type == 1 && me != null && !follows.isEmpty()
                    && !follows.contains(author) && author != me.get("userid").getAsInt()) {
                continue;
            }
            chosen.add(post);
        }
        Collections.sort(chosen, (a, b) -> b.get("create_ti").getAsString().compareTo(a.get("create_ti").getAsString()));
        JsonArray list = new JsonArray();
        for (JsonObject post : page(chosen, r.intParam("p", 1), r.intParam("rows", 10))) {
            list.add(postItem(post, me, follows));
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return Answer.ok(data);
    }

    /** 觅见 / 圈子: the hot circles, the circles the user posted in, and the posts made in circles. */
    Answer circleIndex(StubServer.Request r) {
        JsonObject me = user(r, false);
        Set<Integer> follows = me == null ? Collections.<Integer>emptySet() : ints(me.getAsJsonArray("follows"));
        Set<Integer> mine = new HashSet<>();
        List<JsonObject> chosen = new ArrayList<>();
        for (JsonObject post : objects(posts)) {
            if (post.get("circle_id").getAsInt() != 0) {
                chosen.add(post);
                if (me != null && post.get("userid").getAsInt() == me.get("userid").getAsInt()) {
                    mine.add(post.get("circle_id").getAsInt());
                }
            }
        }
        Collections.sort(chosen, (a, b) -> b.get("create_ti").getAsString().compareTo(a.get("create_ti").getAsString()));
        JsonArray list = new JsonArray();
        for (JsonObject post : page(chosen, r.intParam("p", 1), r.intParam("rows", 10))) {
            list.add(postItem(post, me, follows));
        }
        JsonArray hot = new JsonArray();
        JsonArray my = new JsonArray();
        for (JsonObject c : objects(circles)) {
            hot.add(c.deepCopy());
            if (mine.contains(c.get("id").getAsInt())) {
                my.add(c.deepCopy());
            }
        }
        JsonObject data = new JsonObject();
        data.add("hot_circle_list", hot);
        data.add("my_circle_list", my);
        data.add("dynamic_list", list);
        return Answer.ok(data);
    }

    /** A circle's home page: its header, whether the user posted in it, and its posts (type 1 newest, 2 most liked). */
    Answer circleHome(StubServer.Request r) {
        JsonObject me = user(r, false);
        JsonObject circle = find(circles, "id", r.intParam("id", -1));
        if (circle == null) {
            throw new Fail(CODE_FAIL, "圈子不存在");
        }
        boolean joined = false;
        List<JsonObject> chosen = new ArrayList<>();
        for (JsonObject post : objects(posts)) {
            if (post.get("circle_id").getAsInt() == circle.get("id").getAsInt()) {
                chosen.add(post);
                joined |= me != null && post.get("userid").getAsInt() == me.get("userid").getAsInt();
            }
        }
        if (r.intParam("type", 1) == 2) {
            Collections.sort(chosen, (a, b) -> b.getAsJsonArray("likes").size() - a.getAsJsonArray("likes").size());
        } else {
            Collections.sort(chosen, (a, b) -> b.get("create_ti").getAsString().compareTo(a.get("create_ti").getAsString()));
        }
        JsonArray list = new JsonArray();
        for (JsonObject post : page(chosen, r.intParam("p", 1), r.intParam("rows", 10))) {
            JsonObject author = find(users, "userid", post.get("userid").getAsInt());
            JsonObject item = new JsonObject();
            item.addProperty("id", post.get("id").getAsInt());
            item.addProperty("userid", post.get("userid").getAsString());
            item.addProperty("nickname", author == null ? "" : author.get("nickname").getAsString());
            item.addProperty("head", author == null ? "" : author.get("head").getAsString());
            item.addProperty("title", post.get("content").getAsString());
            item.addProperty("type", post.get("is_type").getAsInt());
            JsonArray picture = post.getAsJsonArray("picture");
            item.addProperty("cover", picture.size() > 0 ? picture.get(0).getAsString() : "");
            JsonObject size = new JsonObject();
            size.addProperty("width", post.has("video_size") ? post.getAsJsonObject("video_size").get("width").getAsInt() : 300);
            size.addProperty("height", post.has("video_size") ? post.getAsJsonObject("video_size").get("height").getAsInt() : 300);
            item.add("cover_size", size);
            Set<Integer> likes = ints(post.getAsJsonArray("likes"));
            item.addProperty("fabulous_num", String.valueOf(likes.size()));
            item.addProperty("is_fabulous", me != null && likes.contains(me.get("userid").getAsInt()) ? 1 : 0);
            list.add(item);
        }
        JsonObject info = new JsonObject();
        copy(circle, info, "one_img", "title", "synopsis", "popularity");
        info.addProperty("data_num", String.valueOf(chosen.size()));
        info.addProperty("isRelease", 1);
        JsonObject data = new JsonObject();
        data.add("circle_info", info);
        data.add("dynamic_list", list);
        data.addProperty("is_add_circle", joined ? 1 : 0);
        return Answer.ok(data);
    }

    /** An event's details: the event, its organiser, its tickets, and whether the user wants to go. */
    Answer activityDetails(StubServer.Request r) {
        JsonObject me = user(r, false);
        JsonObject event = find(events, "id", r.intParam("id", -1));
        if (event == null) {
            throw new Fail(CODE_FAIL, "活动不存在");
        }
        int ownerId = event.get("userid").getAsInt();
        JsonObject owner = find(users, "userid", ownerId);
        JsonObject info = new JsonObject();
        copy(event, info, "id", "title", "img_one", "prices", "sold_num", "site", "latitude", "longitude", "time_section",
                "reservation_notes_an", "details");
        info.add("nickname", owner.get("nickname").deepCopy());
        info.addProperty("is_commodity_Invalid", 1);
        JsonArray wanted = new JsonArray();
        for (int id : ints(event.getAsJsonArray("collectors"))) {
            JsonObject u = find(users, "userid", id);
            if (u != null) {
                wanted.add(u.get("head").deepCopy());
            }
        }
        info.addProperty("collection_num", wanted.size());
        info.add("collection_arr", wanted);
        int courseNum = 0;
        for (JsonObject course : objects(courses)) {
            courseNum += course.get("tutor").getAsInt() == ownerId ? 1 : 0;
        }
        int eventNum = 0;
        for (JsonObject e : objects(events)) {
            eventNum += e.get("userid").getAsInt() == ownerId ? 1 : 0;
        }
        int goodsNum = 0;
        for (JsonObject g : objects(goods)) {
            JsonObject shop = find(shops, "id", g.get("shop").getAsInt());
            goodsNum += shop != null && shop.has("userid") && shop.get("userid").getAsInt() == ownerId ? 1 : 0;
        }
        JsonObject userInfo = new JsonObject();
        userInfo.addProperty("userid", ownerId);
        copy(owner, userInfo, "nickname", "head", "im_username");
        userInfo.addProperty("course_num", String.valueOf(courseNum));
        userInfo.addProperty("activity_num", String.valueOf(eventNum));
        userInfo.addProperty("goods_num", String.valueOf(goodsNum));
        userInfo.add("icon", new JsonArray());
        userInfo.addProperty("is_follow", me != null && ints(me.getAsJsonArray("follows")).contains(ownerId) ? 1 : 0);
        userInfo.addProperty("isBlacklist", me != null && blockedIds(owner).contains(me.get("userid").getAsInt()) ? 1 : 0);
        userInfo.addProperty("isMyBlacklist", me != null && blockedIds(me).contains(ownerId) ? 1 : 0);
        JsonObject data = new JsonObject();
        data.add("info", info);
        data.add("user_info", userInfo);
        data.add("sku", event.get("sku").deepCopy());
        data.addProperty("is_collection_activity",
                me != null && ints(event.getAsJsonArray("collectors")).contains(me.get("userid").getAsInt()) ? 1 : 0);
        return Answer.ok(data);
    }

    private JsonObject postItem(JsonObject post, JsonObject me, Set<Integer> follows) {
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
        item.addProperty("typeid", hasLink ? link.getAsJsonObject().get("typeid").getAsString() : "");
        item.addProperty("type_title", hasLink ? link.getAsJsonObject().get("title").getAsString() : "");
        item.addProperty("type_url", hasLink ? link.getAsJsonObject().get("url").getAsString() : "");
        item.addProperty("s_type", "1");
        Set<Integer> likes = ints(post.getAsJsonArray("likes"));
        item.addProperty("fabulous_num", likes.size());
        item.addProperty("current_user_fabulous", me != null && likes.contains(me.get("userid").getAsInt()) ? 1 : 0);
        item.addProperty("dynamic_fabulous_str", likeNames(post.getAsJsonArray("likes")));
        item.addProperty("is_follow_tutor", follows.contains(post.get("userid").getAsInt()) ? 1 : 0);
        JsonArray comments = post.getAsJsonArray("comments");
        item.addProperty("evaluate_num", comments.size());
        if (comments.size() > 0) {
            JsonObject first = comments.get(0).getAsJsonObject();
            JsonObject commenter = find(users, "userid", first.get("userid").getAsInt());
            JsonObject evaluate = new JsonObject();
            evaluate.addProperty("id", first.get("id").getAsInt());
            evaluate.addProperty("nickname", commenter == null ? "" : commenter.get("nickname").getAsString());
            evaluate.addProperty("content", first.get("content").getAsString());
            evaluate.addProperty("reply", first.get("reply").getAsString());
            evaluate.addProperty("type", 1);
            item.add("dynamic_evaluate", evaluate);
        }
        return item;
    }

    private String likeNames(JsonArray likes) {
        StringBuilder names = new StringBuilder();
        for (JsonElement id : likes) {
            JsonObject user = find(users, "userid", id.getAsInt());
            if (user != null) {
                names.append(names.length() == 0 ? "" : "、").append(user.get("nickname").getAsString());
            }
        }
        return names.toString();
    }

    /** 寻师: banners, tutor categories and the city's courses on page 1; the city's videos paged by p. */
    Answer seekWisdomHome(StubServer.Request r) {
        checkAddBodySign(r);
        int cityId = r.intParam("cityid", -1);
        int p = r.intParam("p", 1);
        JsonObject data = new JsonObject();
        JsonArray banner = new JsonArray();
        JsonArray tutorMenu = new JsonArray();
        JsonArray curriculum = new JsonArray();
        if (p <= 1) {
            banner = banners.getAsJsonArray("xunshi").deepCopy();
            tutorMenu = categories.getAsJsonArray("tutor").deepCopy();
            for (JsonObject course : objects(courses)) {
                if (cityId == -1 || course.get("cityid").getAsInt() == cityId) {
                    JsonObject item = new JsonObject();
                    copy(course, item, "id", "title", "img_one", "course_price");
                    curriculum.add(item);
                }
            }
        }
        List<JsonObject> cityVideos = new ArrayList<>();
        for (JsonObject video : objects(videos)) {
            if (cityId == -1 || video.get("cityid").getAsInt() == cityId) {
                cityVideos.add(video);
            }
        }
        JsonArray videoList = new JsonArray();
        for (JsonObject video : page(cityVideos, p, 10)) {
            JsonObject item = new JsonObject();
            copy(video, item, "id", "video_cover", "title", "nature", "video_price", "describe");
            item.addProperty("purchaseInfo", 0);
            videoList.add(item);
        }
        data.add("banner", banner);
        data.add("class_tutor_v", tutorMenu);
        data.add("curriculum_list", curriculum);
        data.add("video_list", videoList);
        data.addProperty("video_switch", 1);
        return Answer.ok(data);
    }

    /** 消息: the user's unread messages counted by kind. */
    Answer msgRedPoint(StubServer.Request r) {
        JsonObject me = user(r, true);
        int userid = me.get("userid").getAsInt();
        Map<String, Integer> counts = new HashMap<>();
        int total = 0;
        for (JsonObject message : objects(messages)) {
            if (message.get("userid").getAsInt() == userid && !message.get("read").getAsBoolean()) {
                String kind = message.get("kind").getAsString();
                counts.put(kind, counts.containsKey(kind) ? counts.get(kind) + 1 : 1);
                total++;
            }
        }
        JsonObject info = new JsonObject();
        info.addProperty("number", total);
        for (String kind : new String[]{"notice", "transaction", "discount", "comment", "fabulous"}) {
            info.addProperty(kind, counts.containsKey(kind) ? counts.get(kind) : 0);
        }
        JsonObject data = new JsonObject();
        data.add("info", info);
        return Answer.ok(data);
    }

    /** 商城: banners, icons and categories, and the goods paged by p and rows. */
    Answer marketIndex(StubServer.Request r) {
        JsonObject data = new JsonObject();
        data.add("bannerh", banners.get("market_h").deepCopy());
        data.add("bannerh2", banners.get("market_h2").deepCopy());
        data.add("banner", banners.get("market").deepCopy());
        data.add("class_market_v", categories.get("market").deepCopy());
        data.add("ico", banners.get("market_ico").deepCopy());
        JsonArray commodity = new JsonArray();
        for (JsonObject g : page(objects(goods), r.intParam("p", 1), r.intParam("rows", 10))) {
            JsonObject item = new JsonObject();
            copy(g, item, "id", "title", "commodity_price", "img_one", "is_second_kill", "soldOut",
                    "coupons_price", "cou_type", "mibiToMoney");
            JsonObject shop = find(shops, "id", g.get("shop").getAsInt());
            item.addProperty("jid", g.get("shop").getAsInt());
            item.addProperty("nickname", shop == null ? "" : shop.get("nickname").getAsString());
            item.addProperty("place_of_delivery", shop == null ? "" : shop.get("place_of_delivery").getAsString());
            commodity.add(item);
        }
        data.add("commodity", commodity);
        return Answer.ok(data);
    }

    /** How many kinds of goods lie in the user's cart. */
    Answer cartKinds(StubServer.Request r) {
        JsonObject me = user(r, true);
        JsonObject data = new JsonObject();
        data.addProperty("number", me.getAsJsonArray("cart").size());
        return Answer.ok(data);
    }

    /** 我的: the header's user data and counters, and the banner. */
    Answer mineHome(StubServer.Request r) {
        JsonObject me = user(r, true);
        JsonObject uinfo = new JsonObject();
        uinfo.addProperty("userid", me.get("userid").getAsString());
        uinfo.addProperty("nickname", me.get("nickname").getAsString());
        uinfo.addProperty("head", me.get("head").getAsString());
        uinfo.addProperty("mobile", me.get("mobile").getAsString());
        uinfo.addProperty("sex", sexNumber(me.get("sex").getAsString()));
        uinfo.addProperty("collection", String.valueOf(me.getAsJsonArray("collections").size()));
        uinfo.addProperty("coupon_num", String.valueOf(userCoupons(me, 0).size()));
        uinfo.addProperty("footprint_num", String.valueOf(me.getAsJsonArray("footprints").size()));
        uinfo.addProperty("foraging_money", me.get("foraging_money").getAsString());
        uinfo.addProperty("showInvite", me.get("showInvite").getAsInt());
        uinfo.addProperty("invitation_ambassador", me.get("invitation_ambassador").getAsInt());
        JsonObject data = new JsonObject();
        data.add("uinfo", uinfo);
        data.add("banner", app.get("mine_banner").deepCopy());
        return Answer.ok(data);
    }

    private static int sexNumber(String sex) {
        return "男".equals(sex) ? 1 : "女".equals(sex) ? 2 : 0;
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

    /** type 1: phone and SMS code; an unknown phone gets a new account. Other types are not served. */
    Answer login(StubServer.Request r) {
        int type = r.intParam("type", -1);
        if (type != 1) {
            throw new Fail(CODE_NOT_IMPLEMENTED, "后端替身只支持验证码登录(type 1)");
        }
        String mobile = r.param("mobile");
        String code = r.param("code");
        if (mobile == null || code == null) {
            throw new Fail(CODE_FAIL, "手机号和验证码不能为空");
        }
        SentCode sent = latestCodes.get(mobile);
        checkCode(sent, mobile, code);
        latestCodes.remove(mobile);
        codesByToken.remove(sent.codeToken);
        JsonObject user = find(users, "mobile", mobile);
        if (user == null) {
            user = newUser(mobile);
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
        userinfo.addProperty("ismobile", 1);
        JsonObject data = new JsonObject();
        data.add("token", tokenBean);
        data.add("userinfo", userinfo);
        return Answer.ok(data, "登录成功");
    }

    private void checkCode(SentCode sent, String mobile, String code) {
        if (sent == null || !sent.mobile.equals(mobile) || !sent.code.equals(code)) {
            throw new Fail(CODE_FAIL, "验证码错误");
        }
        if (System.currentTimeMillis() - sent.sentAt > CODE_LIFETIME_MS) {
            throw new Fail(CODE_FAIL, "验证码已过期");
        }
    }

    private JsonObject newUser(String mobile) {
        int userid = 10001;
        for (JsonObject u : objects(users)) {
            userid = Math.max(userid, u.get("userid").getAsInt() + 1);
        }
        JsonObject user = new JsonObject();
        user.addProperty("userid", userid);
        user.addProperty("mobile", mobile);
        user.addProperty("password", "");
        user.addProperty("pay_password", "");
        user.addProperty("nickname", "觅友" + mobile.substring(mobile.length() - 4));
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
        user.addProperty("qq_openid", "");
        user.addProperty("inviter", 0);
        user.addProperty("foraging_money", 0);
        user.addProperty("money", "0.00");
        user.addProperty("privacy", app.getAsJsonArray("privacy_options").get(0).getAsString());
        for (String list : new String[]{"follows", "blacklist", "collections", "footprints", "cart"}) {
            user.add(list, new JsonArray());
        }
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
            me.addProperty("head", r.param("head"));
        }
        if (regionSent) {
            me.addProperty("provinceid", provinceid);
            me.addProperty("cityid", cityid);
            me.addProperty("countyid", countyid);
        }
        return Answer.ok(JsonNull.INSTANCE, "修改成功");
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

    /** The blacklist rows, paged; data is the list itself. */
    Answer blacklist(StubServer.Request r) {
        JsonObject me = user(r, true);
        Set<Integer> follows = ints(me.getAsJsonArray("follows"));
        JsonArray list = new JsonArray();
        for (JsonObject row : page(objects(me.getAsJsonArray("blacklist")), r.intParam("p", 1), r.intParam("rows", 10))) {
            JsonObject other = find(users, "userid", row.get("userid").getAsInt());
            JsonObject item = new JsonObject();
            item.addProperty("id", row.get("id").getAsInt());
            item.addProperty("userid", row.get("userid").getAsString());
            item.addProperty("nickname", other == null ? "" : other.get("nickname").getAsString());
            item.addProperty("head", other == null ? "" : other.get("head").getAsString());
            item.addProperty("sign", other == null ? "" : other.get("autograph").getAsString());
            item.addProperty("times", row.get("times").getAsString());
            item.addProperty("is_follow", follows.contains(row.get("userid").getAsInt()) ? 1 : 0);
            item.addProperty("news", 0);
            item.addProperty("type", 0);
            list.add(item);
        }
        return Answer.ok(list);
    }

    /** Takes the blacklist row with this id off the list. */
    Answer blacklistOperation(StubServer.Request r) {
        JsonObject me = user(r, true);
        int id = r.intParam("id", -1);
        JsonArray blacklist = me.getAsJsonArray("blacklist");
        for (int i = 0; i < blacklist.size(); i++) {
            if (blacklist.get(i).getAsJsonObject().get("id").getAsInt() == id) {
                blacklist.remove(i);
                return Answer.ok(JsonNull.INSTANCE, "已移出黑名单");
            }
        }
        throw new Fail(CODE_FAIL, "该用户不在黑名单中");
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
        String code = r.param("code");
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

    /**
     * A user's home (id): the header's user data and whether the caller follows them; with type,
     * one tab of their content paged by p and rows: 1 courses, 2 their shop's goods, 3 posts (4
     * events and 5 videos have no owner in the seed and come empty).
     */
    Answer userHome(StubServer.Request r) {
        JsonObject me = user(r, false);
        JsonObject owner = find(users, "userid", r.intParam("id", -1));
        if (owner == null) {
            throw new Fail(CODE_FAIL, "用户不存在");
        }
        int id = owner.get("userid").getAsInt();
        int fans = 0;
        for (JsonObject u : objects(users)) {
            fans += ints(u.getAsJsonArray("follows")).contains(id) ? 1 : 0;
        }
        JsonObject info = new JsonObject();
        info.addProperty("userid", id);
        copy(owner, info, "nickname", "head", "autograph");
        info.addProperty("background", "{base}/img/user_bg_" + id + ".png");
        info.addProperty("follow", String.valueOf(owner.getAsJsonArray("follows").size()));
        info.addProperty("fans", String.valueOf(fans));
        boolean hasShop = find(shops, "userid", id) != null;
        info.addProperty("isHaveGoods", hasShop ? 1 : 0);
        info.addProperty("tutor_im", owner.get("im_username").getAsString());
        // The owner's privacy setting (app.json privacy_options: everyone, people they follow, only themselves).
        JsonArray privacy = app.getAsJsonArray("privacy_options");
        boolean visible = owner.get("privacy").equals(privacy.get(0)) || me != null && (me.get("userid").getAsInt() == id
                || owner.get("privacy").equals(privacy.get(1)) && ints(owner.getAsJsonArray("follows")).contains(me.get("userid").getAsInt()));
        info.addProperty("privacyPermissions", visible ? 0 : 1);
        info.addProperty("privacyPermissionsMessage", visible ? "" : "对方设置了" + owner.get("privacy").getAsString());
        info.addProperty("user_type", hasShop ? 2 : 1);
        Set<Integer> follows = me == null ? Collections.<Integer>emptySet() : ints(me.getAsJsonArray("follows"));
        List<JsonObject> rows = new ArrayList<>();
        int type = r.intParam("type", -1);
        if (type == 1) {
            for (JsonObject course : objects(courses)) {
                if (course.get("tutor").getAsInt() == id) {
                    JsonObject item = new JsonObject();
                    copy(course, item, "id", "title", "img_one", "course_price");
                    item.add("nickname", owner.get("nickname").deepCopy());
                    item.add("head", owner.get("head").deepCopy());
                    rows.add(item);
                }
            }
        } else if (type == 2) {
            for (JsonObject g : objects(goods)) {
                JsonObject shop = find(shops, "id", g.get("shop").getAsInt());
                if (shop != null && shop.has("userid") && shop.get("userid").getAsInt() == id) {
                    JsonObject item = new JsonObject();
                    copy(g, item, "id", "title", "commodity_price", "img_one", "is_second_kill", "soldOut",
                            "coupons_price", "cou_type", "mibiToMoney");
                    copy(shop, item, "nickname", "place_of_delivery");
                    rows.add(item);
                }
            }
        } else if (type == 3) {
            for (JsonObject post : objects(posts)) {
                if (post.get("userid").getAsInt() == id) {
                    rows.add(postItem(post, me, follows));
                }
            }
        }
        JsonArray list = new JsonArray();
        for (JsonObject item : page(rows, r.intParam("p", 1), r.intParam("rows", 10))) {
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("dataList", list);
        data.addProperty("isFollow", follows.contains(id) ? 1 : 0);
        data.add("userInfo", info);
        data.addProperty("vrUrl", "");
        return Answer.ok(data);
    }

    /**
     * A shop's home (id: the shop or its owner): the header and its goods paged by p and rows; type 1
     * (新品) newest first, other types in seed order.
     */
    Answer shopHome(StubServer.Request r) {
        JsonObject me = user(r, false);
        int id = r.intParam("id", -1);
        JsonObject shop = find(shops, "userid", id) != null ? find(shops, "userid", id) : find(shops, "id", id);
        if (shop == null) {
            throw new Fail(CODE_FAIL, "店铺不存在");
        }
        JsonObject owner = shop.has("userid") ? find(users, "userid", shop.get("userid").getAsInt()) : null;
        int ownerId = owner == null ? shop.get("id").getAsInt() : owner.get("userid").getAsInt();
        int fans = 0;
        for (JsonObject u : objects(users)) {
            fans += ints(u.getAsJsonArray("follows")).contains(ownerId) ? 1 : 0;
        }
        JsonObject head = new JsonObject();
        head.addProperty("tutor_im", owner == null ? "" : owner.get("im_username").getAsString());
        head.addProperty("isFollow", me != null && ints(me.getAsJsonArray("follows")).contains(ownerId) ? 1 : 0);
        head.add("nickname", shop.get("nickname").deepCopy());
        head.addProperty("userid", ownerId);
        head.addProperty("head", owner == null ? "" : owner.get("head").getAsString());
        head.addProperty("background", "{base}/img/shop_bg_" + shop.get("id").getAsInt() + ".png");
        head.addProperty("fans", String.valueOf(fans));
        List<JsonObject> shopGoods = new ArrayList<>();
        for (JsonObject g : objects(goods)) {
            if (g.get("shop").getAsInt() == shop.get("id").getAsInt()) {
                shopGoods.add(g);
            }
        }
        if (r.intParam("type", 0) == 1) {
            Collections.reverse(shopGoods);
        }
        JsonArray commodity = new JsonArray();
        for (JsonObject g : page(shopGoods, r.intParam("p", 1), r.intParam("rows", 10))) {
            JsonObject item = new JsonObject();
            copy(g, item, "id", "title", "commodity_price", "img_one", "is_second_kill", "soldOut",
                    "coupons_price", "cou_type", "mibiToMoney");
            copy(shop, item, "nickname", "place_of_delivery");
            commodity.add(item);
        }
        JsonObject page = new JsonObject();
        page.add("commodityList", commodity);
        JsonArray list = new JsonArray();
        list.add(page);
        JsonObject data = new JsonObject();
        data.addProperty("cartNumber", me == null ? 0 : me.getAsJsonArray("cart").size());
        data.add("head", head);
        data.add("list", list);
        return Answer.ok(data);
    }

    /** Follow (type 1) or unfollow (type 0) the user id. */
    Answer follow(StubServer.Request r) {
        JsonObject me = user(r, true);
        int id = r.intParam("id", -1);
        if (find(users, "userid", id) == null || id == me.get("userid").getAsInt()) {
            throw new Fail(CODE_FAIL, "不能关注该用户");
        }
        JsonArray follows = me.getAsJsonArray("follows");
        follows.remove(new JsonPrimitive(id));
        if (r.intParam("type", -1) == 1) {
            follows.add(id);
            return Answer.ok(JsonNull.INSTANCE, "关注成功");
        }
        return Answer.ok(JsonNull.INSTANCE, "取消关注成功");
    }

    /** The footprints of one kind (type 1 courses, 4 goods), newest first, paged by p and rows. */
    Answer myTracks(StubServer.Request r) {
        JsonObject me = user(r, true);
        Set<Integer> collected = ints(me.getAsJsonArray("collections"));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement seen : me.getAsJsonArray("footprints")) {
            JsonObject item = trackItem(r.intParam("type", -1), seen.getAsInt());
            if (item != null) {
                item.addProperty("is_collect", collected.contains(seen.getAsInt()) ? 1 : 0);
                rows.add(0, item);
            }
        }
        JsonArray list = new JsonArray();
        for (JsonObject item : page(rows, r.intParam("p", 1), r.intParam("rows", 10))) {
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return Answer.ok(data);
    }

    /** A footprint row (MyTrackListBean.ListBean) of a course or goods id, or null if it is not of this type. */
    private JsonObject trackItem(int type, int id) {
        JsonObject course = type == 1 ? find(courses, "id", id) : null;
        JsonObject goodsItem = type == 4 ? find(goods, "id", id) : null;
        if (course == null && goodsItem == null) {
            return null;
        }
        JsonObject item = new JsonObject();
        item.addProperty("id", String.valueOf(id));
        item.addProperty("follow_id", id);
        if (course != null) {
            JsonObject tutor = find(users, "userid", course.get("tutor").getAsInt());
            copy(course, item, "title", "img_one");
            item.add("price", course.get("course_price").deepCopy());
            item.addProperty("nickname", tutor == null ? "" : tutor.get("nickname").getAsString());
            item.addProperty("head", tutor == null ? "" : tutor.get("head").getAsString());
            item.addProperty("soldOut", 0);
        } else {
            JsonObject shop = find(shops, "id", goodsItem.get("shop").getAsInt());
            copy(goodsItem, item, "title", "img_one", "soldOut");
            item.add("price", goodsItem.get("commodity_price").deepCopy());
            item.addProperty("nickname", shop == null ? "" : shop.get("nickname").getAsString());
            item.addProperty("head", "");
        }
        return item;
    }

    /** Deletes the footprints whose ids (comma separated) are of this type. */
    Answer deleteTracks(StubServer.Request r) {
        JsonObject me = user(r, true);
        Set<String> ids = new HashSet<>();
        for (String id : String.valueOf(r.param("id")).split(",")) {
            ids.add(id.trim());
        }
        return removeTracks(me, r.intParam("type", -1), ids);
    }

    /** Deletes every footprint of this type. */
    Answer clearTracks(StubServer.Request r) {
        return removeTracks(user(r, true), r.intParam("type", -1), null);
    }

    private Answer removeTracks(JsonObject me, int type, Set<String> ids) {
        JsonArray kept = new JsonArray();
        for (JsonElement seen : me.getAsJsonArray("footprints")) {
            boolean chosen = ids == null || ids.contains(seen.getAsString());
            if (!chosen || trackItem(type, seen.getAsInt()) == null) {
                kept.add(seen);
            }
        }
        me.add("footprints", kept);
        return Answer.ok(JsonNull.INSTANCE, "删除成功");
    }

    /** Marks the user's messages of a kind (type 1 notice … 5 fabulous, as 消息 lists them) read, or only message id. */
    Answer clearMsgRedPoint(StubServer.Request r) {
        JsonObject me = user(r, true);
        String[] kinds = {"notice", "transaction", "discount", "comment", "fabulous"};
        int type = r.intParam("type", -1);
        if (type < 1 || type > kinds.length) {
            throw new Fail(CODE_FAIL, "类型错误");
        }
        int id = r.intParam("id", -1);
        for (JsonObject message : objects(messages)) {
            if (message.get("userid").getAsInt() == me.get("userid").getAsInt()
                    && message.get("kind").getAsString().equals(kinds[type - 1])
                    && (id == -1 || message.get("id").getAsInt() == id)) {
                message.addProperty("read", true);
            }
        }
        return Answer.ok(JsonNull.INSTANCE);
    }

    /** The invite page's address and the user's invite code. */
    Answer invite(StubServer.Request r) {
        JsonObject me = user(r, true);
        JsonObject data = new JsonObject();
        data.addProperty("usercode", inviteCode(me));
        data.addProperty("app_url", "{base}/h5/new_user.html?code=" + inviteCode(me));
        return Answer.ok(data);
    }

    private static String inviteCode(JsonObject user) {
        return "TM" + user.get("userid").getAsString();
    }

    /** Share content; only the invite (type 1120 with the inviter's code) is served. */
    Answer shareContent(StubServer.Request r) {
        if (r.intParam("type", -1) != 1120) {
            throw new Fail(CODE_NOT_IMPLEMENTED, "后端替身只提供邀请好友的分享内容(type 1120)");
        }
        String code = String.valueOf(r.param("code"));
        JsonObject inviter = null;
        for (JsonObject u : objects(users)) {
            inviter = inviteCode(u).equals(code) ? u : inviter;
        }
        if (inviter == null) {
            throw new Fail(CODE_FAIL, "邀请码不存在");
        }
        JsonObject data = new JsonObject();
        data.addProperty("title", inviter.get("nickname").getAsString() + "邀请你一起来学习");
        data.addProperty("descr", "填写邀请码 " + code + " 领取新人礼包");
        data.add("image", inviter.get("head").deepCopy());
        data.addProperty("url", "{base}/h5/new_user.html?code=" + code);
        data.addProperty("img_share_url", "");
        data.add("shareImgInfo", JsonNull.INSTANCE);
        return Answer.ok(data);
    }

    // ---- helpers ----

    /**
     * The user whose token was sent. A missing or unknown token is a guest (null) where login is
     * optional, and answers CODE_LOGGED_OUT where it is required.
     */
    private JsonObject user(StubServer.Request r, boolean required) {
        String token = r.param("token");
        Integer userid = token == null ? null : tokens.get(token);
        JsonObject user = userid == null ? null : find(users, "userid", userid);
        if (user == null && required) {
            throw new Fail(CODE_LOGGED_OUT, "请先登录");
        }
        return user;
    }

    /** The tumiSignV4 that ApiManager.addBody puts beside tumiTimeV4, with or without a token. */
    private void checkAddBodySign(StubServer.Request r) {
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
    private List<JsonObject> userCoupons(JsonObject user, int status) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject coupon : objects(coupons)) {
            if (coupon.get("userid").getAsInt() == user.get("userid").getAsInt()
                    && (status == -1 || coupon.get("status").getAsInt() == status)) {
                mine.add(coupon);
            }
        }
        return mine;
    }

    private Set<Integer> blockedIds(JsonObject user) {
        Set<Integer> ids = new HashSet<>();
        for (JsonObject row : objects(user.getAsJsonArray("blacklist"))) {
            ids.add(row.get("userid").getAsInt());
        }
        return ids;
    }

    private JsonObject regionCity(int cityId) {
        for (JsonObject province : objects(regions)) {
            JsonObject city = find(province.getAsJsonArray("children"), "id", cityId);
            if (city != null) {
                return city;
            }
        }
        return null;
    }

    private static List<JsonObject> objects(JsonArray array) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement element : array) {
            list.add(element.getAsJsonObject());
        }
        return list;
    }

    private static Set<Integer> ints(JsonArray array) {
        Set<Integer> set = new HashSet<>();
        for (JsonElement element : array) {
            set.add(element.getAsInt());
        }
        return set;
    }

    private static JsonObject find(JsonArray array, String key, int value) {
        for (JsonElement element : array) {
            JsonElement field = element.getAsJsonObject().get(key);
            if (field != null && field.isJsonPrimitive() && field.getAsInt() == value) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject find(JsonArray array, String key, String value) {
        for (JsonElement element : array) {
            JsonElement field = element.getAsJsonObject().get(key);
            if (field != null && field.isJsonPrimitive() && field.getAsString().equals(value)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    /** Page p (from 1) of rows items. */
    private static <T> List<T> page(List<T> items, int p, int rows) {
        if (p < 1 || rows < 1) {
            return Collections.emptyList();
        }
        int from = (p - 1) * rows;
        if (from >= items.size()) {
            return Collections.emptyList();
        }
        return items.subList(from, Math.min(items.size(), from + rows));
    }

    private static void copy(JsonObject from, JsonObject to, String... keys) {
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
