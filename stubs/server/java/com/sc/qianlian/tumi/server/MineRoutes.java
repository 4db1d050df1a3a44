/*
 * Stand-in for the app's backend: the routes of the 我的 tab: its header, footprints and the invite page.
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

class MineRoutes extends Routes {

    MineRoutes(StubState state) {
        super(state);
    }

    @Override
    void register(Map<String, StubServer.Route> routes) {
        routes.put("/appmyhome/myhome.go", this::mineHome);                     // MINEHOME (我的)
        routes.put("/appmyhome/my_tracks.go", this::myTracks);                  // MYTRACKLIST
        routes.put("/appmyhome/choice_clear_my_tracks.go", this::deleteTracks); // DELTRACK
        routes.put("/appmyhome/clear_my_tracks.go", this::clearTracks);         // CLEARTRACK
        routes.put("/share/invitation.go", this::invite);                       // INVITEFRIEND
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
        uinfo.addProperty("collection", String.valueOf(state.collected(me, "course").size() + state.collected(me, "goods").size()));
        uinfo.addProperty("coupon_num", String.valueOf(state.userCoupons(me, 0).size()));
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

    /** The footprints of one kind (type 1 courses, 4 goods), newest first, paged by p and rows. */
    Answer myTracks(StubServer.Request r) {
        JsonObject me = user(r, true);
        Set<Integer> collected = state.collected(me, r.intParam("type", -1) == 1 ? "course" : "goods");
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

    /** The invite page's address and the user's invite code. */
    Answer invite(StubServer.Request r) {
        JsonObject me = user(r, true);
        JsonObject data = new JsonObject();
        data.addProperty("usercode", inviteCode(me));
        data.addProperty("app_url", "{base}/h5/new_user.html?code=" + inviteCode(me));
        return Answer.ok(data);
    }
}
