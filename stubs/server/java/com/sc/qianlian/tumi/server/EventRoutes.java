/*
 * Stand-in for the app's backend: the routes of events and search: an event's details.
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

class EventRoutes extends Routes {

    EventRoutes(StubState state) {
        super(state);
    }

    @Override
    void register(Map<String, StubServer.Route> routes) {
        routes.put("/activity/activity_details.go", this::activityDetails);     // ACTIVITYDETAILS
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
        for (JsonObject u : objects(users)) {
            if (state.collected(u, "activity").contains(event.get("id").getAsInt())) {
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
                me != null && state.collected(me, "activity").contains(event.get("id").getAsInt()) ? 1 : 0);
        return Answer.ok(data);
    }
}
