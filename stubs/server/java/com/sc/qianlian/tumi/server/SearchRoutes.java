/*
 * Stand-in for the app's backend: the routes of search: the history, the hot terms and the results of each kind.
 * A logged-in user's searches are kept newest first as the user's "search_history" (seeded from
 * events-search.json); the results are the stand-in's posts, users, short videos (video posts),
 * online courses (learning.json's albums), courses and goods that hold the keyword.
 */
package com.sc.qianlian.tumi.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static com.sc.qianlian.tumi.server.EventRoutes.matches;
import static com.sc.qianlian.tumi.server.StubState.*;

class SearchRoutes extends Routes {
    /** Hot terms by city id ("0": any other city). */
    private final JsonObject hot;
    /** The online courses (learning.json's albums). */
    private final JsonArray albums;
    /** The course lists' and the market's filters, reused by the 课程 and 商品 tabs. */
    private final LearningRoutes learning;
    private final MarketRoutes market;

    SearchRoutes(StubState state, LearningRoutes learning, MarketRoutes market) {
        super(state);
        this.learning = learning;
        this.market = market;
        JsonObject seed;
        try {
            seed = read(state.dataDir, "events-search.json").getAsJsonObject();
            albums = read(state.dataDir, "learning.json").getAsJsonObject().getAsJsonArray("albums");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        hot = seed.getAsJsonObject("hot");
        for (Map.Entry<String, JsonElement> history : seed.getAsJsonObject("history").entrySet()) {
            JsonObject user = find(users, "userid", Integer.parseInt(history.getKey()));
            if (user != null) {
                user.add("search_history", history.getValue().deepCopy());
            }
        }
    }

    @Override
    void register(Map<String, StubServer.Route> routes) {
        routes.put("/api/v1/searchRecord", this::searchRecord);                 // searchRecord
        routes.put("/appsearch/clear_search_record.go", this::clearRecord);     // clear_search_record
        routes.put("/appfind/search_dynamic.go", this::searchPosts);            // DYNAMICSEARCH
        routes.put("/api/v1/vueSearchInfo", this::searchInfo);                  // vueSearchInfo
        routes.put("/appsearch/curriculum_search.go", this::searchCourses);     // CLASSSEARCH
        routes.put("/appsearch/shop_search.go", this::searchGoods);             // SEARCHGOODS
    }

    /** Puts the keyword first in the logged-in user's history (ten terms at most). */
    static void record(StubState state, StubServer.Request r, String keyword) {
        JsonObject me = state.user(r, false);
        if (me == null || keyword.trim().isEmpty()) {
            return;
        }
        if (!me.has("search_history")) {
            me.add("search_history", new JsonArray());
        }
        JsonArray history = me.getAsJsonArray("search_history");
        history.remove(new JsonPrimitive(keyword.trim()));
        JsonArray newest = new JsonArray();
        newest.add(keyword.trim());
        newest.addAll(history);
        while (newest.size() > 10) {
            newest.remove(newest.size() - 1);
        }
        me.add("search_history", newest);
    }

    /** 历史记录 (the user's terms; empty for a guest, whose history the app keeps) and 热门搜索 of the city. */
    Answer searchRecord(StubServer.Request r) {
        JsonObject me = user(r, false);
        JsonObject history = new JsonObject();
        history.addProperty("title", "历史记录");
        history.add("list", me == null || !me.has("search_history") ? new JsonArray() : me.get("search_history").deepCopy());
        String city = String.valueOf(r.intParam("cityid", 0));
        JsonObject hotTerms = new JsonObject();
        hotTerms.addProperty("title", "热门搜索");
        hotTerms.add("list", (hot.has(city) ? hot.get(city) : hot.get("0")).deepCopy());
        JsonArray data = new JsonArray();
        data.add(history);
        data.add(hotTerms);
        return Answer.ok(data);
    }

    Answer clearRecord(StubServer.Request r) {
        JsonObject me = user(r, false);
        if (me != null) {
            me.add("search_history", new JsonArray());
        }
        return Answer.ok(JsonNull.INSTANCE, "已清空");
    }

    /** 综合: the posts whose text holds the keyword, newest first, page p of rows. */
    Answer searchPosts(StubServer.Request r) {
        JsonObject me = user(r, false);
        String keyword = keyword(r, "keyword");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject post : objects(posts)) {
            if (matches(keyword, post.get("content"))) {
                found.add(post);
            }
        }
        found.sort(Comparator.comparing((JsonObject post) -> post.get("create_ti").getAsString()).reversed());
        Set<Integer> follows = ints(me == null ? new JsonArray() : me.getAsJsonArray("follows"));
        JsonArray list = new JsonArray();
        for (JsonObject post : page(found, r.intParam("p", 1), r.intParam("rows", 20))) {
            JsonObject item = state.postItem(post, me, follows);
            item.addProperty("id", post.get("id").getAsInt());
            item.addProperty("userid", post.get("userid").getAsInt());
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return Answer.ok(data);
    }

    /** type 1 users (name or signature), 2 short videos (video posts), 3 online courses (albums); page p of rows. */
    Answer searchInfo(StubServer.Request r) {
        JsonObject me = user(r, false);
        String keyword = keyword(r, "title");
        int type = r.intParam("type", -1);
        List<JsonObject> found = new ArrayList<>();
        if (type == 1) {
            Set<Integer> follows = ints(me == null ? new JsonArray() : me.getAsJsonArray("follows"));
            for (JsonObject u : objects(users)) {
                if (matches(keyword, u.get("nickname"), u.get("autograph"))) {
                    JsonObject item = new JsonObject();
                    item.add("id", u.get("userid").deepCopy());
                    copy(u, item, "userid", "nickname", "head", "autograph");
                    item.addProperty("isFollow", follows.contains(u.get("userid").getAsInt()) ? 1 : 0);
                    found.add(item);
                }
            }
        } else if (type == 2) {
            for (JsonObject post : objects(posts)) {
                if (post.get("is_type").getAsInt() == 2 && matches(keyword, post.get("content"))) {
                    JsonObject author = find(users, "userid", post.get("userid").getAsInt());
                    Set<Integer> likes = state.likes("post:" + post.get("id").getAsInt());
                    JsonObject item = new JsonObject();
                    copy(post, item, "id", "userid");
                    item.add("title", post.get("content").deepCopy());
                    item.add("cover", post.getAsJsonArray("picture").size() > 0 ? post.getAsJsonArray("picture").get(0).deepCopy() : new JsonPrimitive(""));
                    item.add("cover_size", post.has("video_size") ? post.get("video_size").deepCopy() : JsonNull.INSTANCE);
                    copy(author, item, "nickname", "head");
                    item.addProperty("fabulous_num", String.valueOf(likes.size()));
                    item.addProperty("is_fabulous", me != null && likes.contains(me.get("userid").getAsInt()) ? 1 : 0);
                    found.add(item);
                }
            }
        } else if (type == 3) {
            for (JsonObject album : objects(albums)) {
                if (matches(keyword, album.get("title"), album.get("describe"))) {
                    JsonObject item = new JsonObject();
                    copy(album, item, "id", "title");
                    item.add("video_cover", album.get("cover").deepCopy());
                    item.add("video_price", album.get("price").deepCopy());
                    item.add("description", album.get("describe").deepCopy());
                    item.addProperty("purchaseInfo", bought(me, "video", album.get("id").getAsInt()) ? 1 : 0);
                    found.add(item);
                }
            }
        } else {
            throw new Fail(CODE_FAIL, "搜索类型错误");
        }
        JsonArray list = new JsonArray();
        for (JsonObject item : page(found, r.intParam("p", 1), r.intParam("rows", 20))) {
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("searchList", list);
        return Answer.ok(data);
    }

    /** 课程: the courses the course lists give for what was sent (LearningRoutes.courses) whose title holds the keyword. */
    Answer searchCourses(StubServer.Request r) {
        String keyword = keyword(r, "title");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject course : learning.courses(r)) {
            if (matches(keyword, course.get("title"))) {
                found.add(course);
            }
        }
        JsonArray list = new JsonArray();
        for (JsonObject course : page(found, r.intParam("p", 1), r.intParam("rows", 20))) {
            JsonObject tutor = find(users, "userid", course.get("tutor").getAsInt());
            JsonObject item = new JsonObject();
            copy(course, item, "id", "title", "img_one", "course_price");
            item.add("nickname", tutor == null ? new JsonPrimitive("") : tutor.get("nickname").deepCopy());
            item.addProperty("collection_num", learning.collections("course", course));
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return Answer.ok(data);
    }

    /** 商品: the goods on sale the market's lists give for what was sent (MarketRoutes.listed) whose title holds the keyword. */
    Answer searchGoods(StubServer.Request r) {
        String keyword = keyword(r, "title");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject g : market.listed(r)) {
            if (matches(keyword, g.get("title"))) {
                found.add(g);
            }
        }
        JsonArray list = new JsonArray();
        for (JsonObject g : page(found, r.intParam("p", 1), r.intParam("rows", 20))) {
            list.add(market.row(g));
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return Answer.ok(data);
    }

    /** The keyword sent under name (recorded in the user's history); none matches everything. */
    private String keyword(StubServer.Request r, String name) {
        String keyword = r.param(name) == null ? "" : r.param(name);
        record(state, r, keyword);
        return keyword;
    }
}
