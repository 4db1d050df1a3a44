/*
 * Stand-in for the app's backend: the routes of the start and home jobs: the launch ad, the latest version, cities and regions, the legal pages, the start-up coupon pop-up, share content.
 */
package com.sc.qianlian.tumi.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static com.sc.qianlian.tumi.server.StubState.*;

class HomeRoutes extends Routes {

    HomeRoutes(StubState state) {
        super(state);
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
    }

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
}
