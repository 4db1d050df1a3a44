/*
 * Stand-in for the app's backend: the routes of short videos, posts and circles: the 关注 and 圈子 feeds and a circle's home page.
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

class SocialRoutes extends Routes {

    SocialRoutes(StubState state) {
        super(state);
    }

    @Override
    void register(Map<String, StubServer.Route> routes) {
        routes.put("/appfind/dynamic_list.go", this::dynamicList);              // DYNAMICLIST2 (觅见 / 关注)
        routes.put("/appfind/circle_index.go", this::circleIndex);              // CIRCLE (觅见 / 圈子)
        routes.put("/api/v1/circleHomePage", this::circleHome);                 // CIRCLEHOME
    }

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
            list.add(state.postItem(post, me, follows));
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return Answer.ok(data);
    }

    /** 觅见 / 圈子: the hot circles, the circles the user joined, and the posts made in circles. */
    Answer circleIndex(StubServer.Request r) {
        JsonObject me = user(r, false);
        Set<Integer> follows = me == null ? Collections.<Integer>emptySet() : ints(me.getAsJsonArray("follows"));
        Set<Integer> mine = me == null ? Collections.<Integer>emptySet() : ints(me.getAsJsonArray("circles"));
        List<JsonObject> chosen = new ArrayList<>();
        for (JsonObject post : objects(posts)) {
            if (post.get("circle_id").getAsInt() != 0) {
                chosen.add(post);
            }
        }
        Collections.sort(chosen, (a, b) -> b.get("create_ti").getAsString().compareTo(a.get("create_ti").getAsString()));
        JsonArray list = new JsonArray();
        for (JsonObject post : page(chosen, r.intParam("p", 1), r.intParam("rows", 10))) {
            list.add(state.postItem(post, me, follows));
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

    /** A circle's home page: its header, whether the user joined it, and its posts (type 1 newest, 2 most liked). */
    Answer circleHome(StubServer.Request r) {
        JsonObject me = user(r, false);
        JsonObject circle = find(circles, "id", r.intParam("id", -1));
        if (circle == null) {
            throw new Fail(CODE_FAIL, "圈子不存在");
        }
        boolean joined = me != null && ints(me.getAsJsonArray("circles")).contains(circle.get("id").getAsInt());
        List<JsonObject> chosen = new ArrayList<>();
        for (JsonObject post : objects(posts)) {
            if (post.get("circle_id").getAsInt() == circle.get("id").getAsInt()) {
                chosen.add(post);
            }
        }
        if (r.intParam("type", 1) == 2) {
            Collections.sort(chosen, (a, b) -> state.likes("post:" + b.get("id").getAsInt()).size()
                    - state.likes("post:" + a.get("id").getAsInt()).size());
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
            Set<Integer> likes = state.likes("post:" + post.get("id").getAsInt());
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
}
