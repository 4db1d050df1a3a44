/*
 * Stand-in for the app's backend: the routes of people and messages: a user's home page, follows, the blacklist and the 消息 red points.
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

class PeopleRoutes extends Routes {

    PeopleRoutes(StubState state) {
        super(state);
    }

    @Override
    void register(Map<String, StubServer.Route> routes) {
        routes.put("/api/v1/tutorNewHome", this::userHome);                     // tutorNewHome
        routes.put("/appmyhome/follow.go", this::follow);                       // CAREFANS
        routes.put("/apppush/message_corner.go", this::msgRedPoint);            // MSGREDPOINT (消息)
        routes.put("/apppush/corner_number.go", this::clearMsgRedPoint);        // CLEARMSGREDPOINT
        routes.put("/appmyhome/userBlacklist.go", this::blacklist);             // userBlacklist
        routes.put("/appmyhome/userBlacklistOperation.go", this::blacklistOperation); // userBlacklistOperation
    }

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
                    rows.add(state.postItem(post, me, follows));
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
}
