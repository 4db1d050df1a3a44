/*
 * Stand-in for the app's backend: the routes of the start and home jobs: the launch ad, the latest version (its
 * apk served as an upload), cities and regions, the legal pages, the start-up coupon pop-up, share content of
 * every kind the app shares, and binding a phone after a third-party login.
 */
package com.sc.qianlian.tumi.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static com.sc.qianlian.tumi.server.StubState.*;

class HomeRoutes extends Routes {

    /** The apk of the latest version, served at {base}/upload/ under this key. */
    static final String APK = "home-update.apk";

    /** Lists of other areas' own data files that shares name ("file:key"), read once. */
    private final Map<String, JsonArray> areaStores = new HashMap<>();

    HomeRoutes(StubState state) {
        super(state);
        try {
            state.putUpload(APK, Files.readAllBytes(new File(state.dataDir, APK).toPath()));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    void register(Map<String, StubServer.Route> routes) {
        routes.put("/appsys/bootp_ad.go", this::checkAd);                       // CHECKAD
        routes.put("/appsys/version_update.go", this::checkVersion);            // CHECKVERSION
        routes.put("/appsys/sitelist.go", this::cityList);                      // GETCITYLIST
        routes.put("/appsys/get_address_id.go", this::cityId);                  // LOCATION
        routes.put("/appsys/get_county.go", this::area);                        // GETAREA
        routes.put("/appsys/get_city_json_change.go", this::cityData);          // GETCITYDATA
        routes.put("/other/policy.go", this::policy);                           // ABOUTUSINTENT
        routes.put("/api/v4/couponsPopupWindow", this::couponsPopup);           // coupons
        routes.put("/share/index.go", this::shareContent);                      // SHARECONTENT
        routes.put("/applogins/three_party_binding_m.go", this::thrBinding);    // THRBINDING
    }

    /** The start ad running now (the latest started of those whose start <= now <= end), or null. */
    Answer checkAd(StubServer.Request r) {
        String now = now();
        JsonObject running = null;
        for (JsonObject ad : objects(app.getAsJsonArray("start_ads"))) {
            if (ad.get("start").getAsString().compareTo(now) <= 0 && ad.get("end").getAsString().compareTo(now) >= 0
                    && (running == null || ad.get("start").getAsString().compareTo(running.get("start").getAsString()) > 0)) {
                running = ad;
            }
        }
        if (running == null) {
            return Answer.ok(JsonNull.INSTANCE);
        }
        JsonObject data = new JsonObject();
        copy(running, data, "adid", "ad_img", "adtype", "object", "title");
        return Answer.ok(data);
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

    static String stripCity(String name) {
        return name.endsWith("市") ? name.substring(0, name.length() - 1) : name;
    }

    /**
     * The area choices of a city (InfoBean: id, lv, name): 附近 (lv LearningRoutes.AREA_NEARBY), the
     * whole city (lv 0), then its districts from the region tree (lv 1).
     */
    Answer area(StubServer.Request r) {
        JsonObject city = state.regionCity(r.intParam("cityid", -1));
        if (city == null) {
            throw new Fail(CODE_FAIL, "城市不存在");
        }
        JsonArray info = new JsonArray();
        info.add(areaInfo(0, LearningRoutes.AREA_NEARBY, "附近"));
        info.add(areaInfo(city.get("id").getAsInt(), 0, "全" + stripCity(city.get("name").getAsString())));
        for (JsonObject county : objects(city.getAsJsonArray("children"))) {
            info.add(areaInfo(county.get("id").getAsInt(), 1, county.get("name").getAsString()));
        }
        JsonObject data = new JsonObject();
        data.add("info", info);
        return Answer.ok(data);
    }

    private static JsonObject areaInfo(int id, int lv, String name) {
        JsonObject item = new JsonObject();
        item.addProperty("id", id);
        item.addProperty("lv", lv);
        item.addProperty("name", name);
        return item;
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
        if (user == null || state.userCoupons(user, -1).isEmpty()) {
            data.add("newUser", popup.get("newUser").deepCopy());
        }
        data.add("activity", popup.get("activity").deepCopy());
        return Answer.ok(data);
    }

    /**
     * Share content of the item the type and id name (app.json "share"), linking to the stand-in's
     * share page; a priced item also gets a poster. Type 1120 shares an invite by the inviter's
     * code, type 1210 a web page by its url.
     */
    Answer shareContent(StubServer.Request r) {
        int type = r.intParam("type", -1);
        if (type == 1120) {
            return inviteShare(r);
        }
        if (type == 1210) {
            return pageShare(r);
        }
        JsonObject spec = app.getAsJsonObject("share").getAsJsonObject(String.valueOf(type));
        if (spec == null) {
            throw new Fail(CODE_FAIL, "不支持的分享类型");
        }
        int id = r.intParam("id", -1);
        JsonObject item = find(store(spec.get("store").getAsString()), spec.get("key").getAsString(), id);
        if (item == null) {
            throw new Fail(CODE_FAIL, "分享的内容不存在");
        }
        String title = text(item, spec, "title");
        String descr = text(item, spec, "descr");
        String image = text(item, spec, "image");
        JsonObject data = new JsonObject();
        data.addProperty("title", title);
        data.addProperty("descr", descr.isEmpty() ? "凸觅" + spec.get("kind").getAsString() : descr);
        data.addProperty("image", image.isEmpty() ? "{base}/img/share_logo.png" : image);
        data.addProperty("url", "{base}/h5/share.html?type=" + type + "&id=" + id);
        String price = text(item, spec, "price");
        if (price.isEmpty()) {
            data.addProperty("img_share_url", "");
            data.add("shareImgInfo", JsonNull.INSTANCE);
        } else {
            JsonObject me = user(r, false);
            JsonObject info = new JsonObject();
            info.addProperty("head", me == null ? "{base}/img/share_logo.png" : me.get("head").getAsString());
            info.addProperty("title", me == null ? "凸觅" : me.get("nickname").getAsString() + "的分享");
            JsonObject shopinfo = new JsonObject();
            shopinfo.addProperty("title", title);
            shopinfo.add("img_one", data.get("image"));
            shopinfo.addProperty("commodity_price", price);
            JsonObject poster = new JsonObject();
            poster.add("info", info);
            poster.add("shopinfo", shopinfo);
            poster.add("url", data.get("url"));
            data.addProperty("img_share_url", "{base}/img/share_poster_" + type + "_" + id + ".png");
            data.add("shareImgInfo", poster);
        }
        return Answer.ok(data);
    }

    /** A shared list by name: a shared store, or "file:key" in another area's data file (empty while that file is absent). */
    private JsonArray store(String name) {
        switch (name) {
            case "users": return users;
            case "courses": return courses;
            case "videos": return videos;
            case "shops": return shops;
            case "goods": return goods;
            case "events": return events;
            case "posts": return posts;
            default:
                break;
        }
        JsonArray list = areaStores.get(name);
        if (list == null) {
            String[] fileKey = name.split(":");
            list = new JsonArray();
            if (new File(state.dataDir, fileKey[0]).isFile()) {
                try {
                    JsonElement found = read(state.dataDir, fileKey[0]).getAsJsonObject().get(fileKey[1]);
                    list = found == null ? list : found.getAsJsonArray();
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
            }
            areaStores.put(name, list);
        }
        return list;
    }

    /** The item's field that the spec names for this part ("" when none): the first of a list of images. */
    private static String text(JsonObject item, JsonObject spec, String part) {
        JsonElement field = spec.has(part) ? item.get(spec.get(part).getAsString()) : null;
        if (field != null && field.isJsonArray()) {
            field = field.getAsJsonArray().size() == 0 ? null : field.getAsJsonArray().get(0);
        }
        return field == null || field.isJsonNull() ? "" : field.getAsString();
    }

    /** A web page of the stand-in shared by its url: the page's own title. */
    private Answer pageShare(StubServer.Request r) {
        String url = String.valueOf(r.param("url"));
        int at = url.indexOf("/h5/");
        File page = at < 0 ? null : new File(new File(state.dataDir, "h5"), new File(url.substring(at + 4).split("\\?")[0]).getName());
        if (page == null || !page.isFile()) {
            throw new Fail(CODE_FAIL, "分享的页面不存在");
        }
        String html;
        try {
            html = new String(Files.readAllBytes(page.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        int from = html.indexOf("<title>") + "<title>".length();
        JsonObject data = new JsonObject();
        data.addProperty("title", html.substring(from, html.indexOf("</title>", from)));
        data.addProperty("descr", "来自凸觅的分享");
        data.addProperty("image", "{base}/img/share_logo.png");
        data.addProperty("url", url);
        data.addProperty("img_share_url", "");
        data.add("shareImgInfo", JsonNull.INSTANCE);
        return Answer.ok(data);
    }

    /** The invite (type 1120) with the inviter's code. */
    private Answer inviteShare(StubServer.Request r) {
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

    /**
     * Binds a phone to the account a third-party login made: the code sent to that phone, which no
     * other account may hold; the account then counts as having a phone (ismobile).
     */
    Answer thrBinding(StubServer.Request r) {
        JsonObject me = user(r, true);
        String mobile = r.param("mobile");
        if (mobile == null || !mobile.matches("1\\d{10}")) {
            throw new Fail(CODE_FAIL, "手机号格式不正确");
        }
        state.checkTokenCode(r, mobile, "code");
        JsonObject owner = find(users, "mobile", mobile);
        if (owner != null && owner != me) {
            throw new Fail(CODE_FAIL, "该手机号已被绑定");
        }
        me.addProperty("mobile", mobile);
        return Answer.ok(JsonNull.INSTANCE, "绑定成功");
    }
}
