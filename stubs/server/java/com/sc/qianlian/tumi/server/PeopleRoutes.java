/*
 * Stand-in for the app's backend: the routes of people and messages: a user's home page and the
 * older tutor page with its lists (activities, albums, posts, the intro), fans and following,
 * follow and block (one state: the users' follows and blacklist), the page background, the 消息
 * lists and their red points, and the user behind a chat id. Area state (each user's page:
 * background, intro, the tutor page's address and phone; when each follow began) is seeded from
 * people.json; the video albums of a tutor are the online courses of learning.json when that file
 * is there.
 */
package com.sc.qianlian.tumi.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.sc.qianlian.tumi.server.StubState.*;

class PeopleRoutes extends Routes {
    /** The 消息 kinds in the order the app numbers them (type 1 notice … 5 fabulous). */
    private static final String[] KINDS = {"notice", "transaction", "discount", "comment", "fabulous"};
    /** Each user's page: {userid, background, intro, site, latitude, longitude, phone, major, vr_url}. */
    private final JsonArray profiles;
    /** When each follow began: {userid, follows, time, seen}. */
    private final JsonArray followTimes;
    /** The online courses (video albums) with their tutor, from learning.json. */
    private final JsonArray albums;
    /** A course's 人喜欢, counted as its own page counts it. */
    private final LearningRoutes learning;

    PeopleRoutes(StubState state, LearningRoutes learning) {
        super(state);
        this.learning = learning;
        try {
            JsonObject seed = read(state.dataDir, "people.json").getAsJsonObject();
            profiles = seed.getAsJsonArray("profiles");
            followTimes = seed.getAsJsonArray("follow_times");
            albums = new File(state.dataDir, "learning.json").exists()
                    ? read(state.dataDir, "learning.json").getAsJsonObject().getAsJsonArray("albums") : new JsonArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Override
    void register(Map<String, StubServer.Route> routes) {
        routes.put("/api/v1/tutorNewHome", this::userHome);                     // tutorNewHome
        routes.put("/appmyhome/follow.go", this::follow);                       // CAREFANS
        routes.put("/apptutor/follow_tutor.go", this::follow);                  // CAREDAOSHI
        routes.put("/api/v1/newFollowUserMessageList", this::fansList);         // FANSLIST
        routes.put("/appmyhome/follow_list.go", this::careList);                // CARELIST
        routes.put("/appmyhome/replace_bg.go", this::changeBackground);         // CHANGEUSERBG
        routes.put("/apptutor/nindex.go", this::tutorPage);                     // TUTORPAGE
        routes.put("/apptutor/activity.go", this::userActivities);              // GEIUSERACTIVITY
        routes.put("/apptutor/tutor_video_album.go", this::tutorAlbums);        // GEITUTORZHUANJI
        routes.put("/apptutor/autobiography.go", this::intro);                  // GETZISHU
        routes.put("/appfind/tutor_dynamic.go", this::userPosts);               // ALLDYNAMILIST
        routes.put("/apppush/message_corner.go", this::msgRedPoint);            // MSGREDPOINT (消息)
        routes.put("/apppush/corner_number.go", this::clearMsgRedPoint);        // CLEARMSGREDPOINT
        routes.put("/apppush/notice_list.go", this::noticeList);                // MSGNOTICELIST
        routes.put("/apppush/transaction_list.go", this::transactionList);      // MSGTRANSACTIONLIST
        routes.put("/apppush/discount_list.go", this::discountList);            // MSGDISCOUNTLIST
        routes.put("/apppush/comment_list.go", this::commentList);              // MSGCOMMENTLIST
        routes.put("/apppush/fabulous_list.go", this::likeList);                // MSGZANLIST
        routes.put("/appmyhome/userBlacklist.go", this::blacklist);             // userBlacklist
        routes.put("/appmyhome/userBlacklistOperation.go", this::blacklistOperation); // userBlacklistOperation
        routes.put("/appmyhome/hx_get_user_info.go", this::chatUser);           // GETCHATUSERINFO
    }

    /** The user whose chat id is im_id: id, nickname and avatar. */
    Answer chatUser(StubServer.Request r) {
        JsonObject u = find(users, "im_username", String.valueOf(r.param("im_id")));
        if (u == null) {
            throw new Fail(CODE_FAIL, "用户不存在");
        }
        JsonObject data = new JsonObject();
        copy(u, data, "userid", "nickname", "head");
        return Answer.ok(data);
    }

    // ---- home pages ----

    /**
     * A user's home (id): the header's user data and whether the caller follows them; with type,
     * one tab of their content paged by p and rows: 1 courses, 2 their shop's goods, 3 posts, 4
     * events, 5 the videos of their online courses.
     */
    Answer userHome(StubServer.Request r) {
        JsonObject me = user(r, false);
        JsonObject owner = owner(r.intParam("id", -1));
        int id = owner.get("userid").getAsInt();
        JsonObject info = new JsonObject();
        info.addProperty("userid", id);
        copy(owner, info, "nickname", "head", "autograph");
        info.addProperty("background", background(id));
        info.addProperty("follow", String.valueOf(owner.getAsJsonArray("follows").size()));
        info.addProperty("fans", String.valueOf(fans(id).size()));
        boolean hasShop = find(shops, "userid", id) != null;
        info.addProperty("isHaveGoods", hasShop ? 1 : 0);
        info.addProperty("tutor_im", owner.get("im_username").getAsString());
        String hidden = hiddenMessage(owner, me);
        info.addProperty("privacyPermissions", hidden == null ? 0 : 1);
        info.addProperty("privacyPermissionsMessage", hidden == null ? "" : hidden);
        info.addProperty("user_type", hasShop ? 2 : 1);
        Set<Integer> follows = follows(me);
        List<JsonObject> rows = new ArrayList<>();
        int type = r.intParam("type", -1);
        if (type == 1) {
            for (JsonObject course : coursesOnSale(id)) {
                JsonObject item = new JsonObject();
                copy(course, item, "id", "title", "img_one", "course_price");
                item.addProperty("collection_num", learning.collections("course", course));
                item.add("nickname", owner.get("nickname").deepCopy());
                item.add("head", owner.get("head").deepCopy());
                rows.add(item);
            }
        } else if (type == 2) {
            for (JsonObject g : goods(id)) {
                JsonObject item = new JsonObject();
                copy(g, item, "id", "title", "commodity_price", "img_one", "is_second_kill", "soldOut",
                        "coupons_price", "cou_type", "mibiToMoney");
                copy(find(shops, "id", g.get("shop").getAsInt()), item, "nickname", "place_of_delivery");
                rows.add(item);
            }
        } else if (type == 3) {
            for (JsonObject post : posts(id)) {
                rows.add(state.postItem(post, me, follows));
            }
        } else if (type == 4) {
            for (JsonObject event : events(id)) {
                JsonObject item = eventItem(event);
                item.add("activity_time", item.remove("start_time"));
                rows.add(item);
            }
        } else if (type == 5) {
            for (JsonObject album : albums(id)) {
                JsonObject item = new JsonObject();
                copy(album, item, "id", "title");
                item.add("video_cover", album.get("cover"));
                item.add("video_price", album.get("price"));
                item.add("description", album.get("describe"));
                item.addProperty("purchaseInfo", me != null && id == me.get("userid").getAsInt() || bought(me, "video", album.get("id").getAsInt()) ? 1 : 0);
                rows.add(item);
            }
        }
        JsonObject data = new JsonObject();
        data.add("dataList", list(page(rows, r.intParam("p", 1), r.intParam("rows", 10))));
        data.addProperty("isFollow", follows.contains(id) ? 1 : 0);
        data.add("userInfo", info);
        data.add("vrUrl", profile(id).get("vr_url"));
        return Answer.ok(data);
    }

    /**
     * The older tutor page of id: the header (background, majors, counts, the address and public
     * phone of a tutor), whether the caller follows them, and the first few of their courses,
     * albums, shop goods, events and posts with the newest review of what they sell.
     */
    Answer tutorPage(StubServer.Request r) {
        JsonObject me = user(r, false);
        JsonObject owner = owner(r.intParam("id", -1));
        int id = owner.get("userid").getAsInt();
        JsonObject profile = profile(id);
        boolean tutor = !profile.get("site").getAsString().isEmpty();
        JsonObject info = new JsonObject();
        info.addProperty("id", id);
        copy(owner, info, "nickname", "head");
        info.addProperty("background", background(id));
        info.addProperty("fans", fans(id).size());
        info.addProperty("follow", String.valueOf(owner.getAsJsonArray("follows").size()));
        copy(profile, info, "site", "latitude", "longitude", "major");
        info.add("mobile", profile.get("phone"));
        info.addProperty("tutor_im", owner.get("im_username").getAsString());
        info.addProperty("user_type", tutor ? 2 : 1);
        JsonObject data = new JsonObject();
        data.add("info", info);
        data.addProperty("type", tutor ? 2 : 1);
        data.addProperty("is_autobiography", profile.get("intro").getAsString().isEmpty() ? 0 : 1);
        data.addProperty("is_follow_tutor", follows(me).contains(id) ? 1 : 0);
        JsonArray curriculum = new JsonArray();
        for (JsonObject course : page(coursesOnSale(id), 1, 4)) {
            JsonObject item = new JsonObject();
            copy(course, item, "id", "title", "img_one", "course_price");
            item.addProperty("collection_num", learning.collections("course", course));
            item.add("nickname", owner.get("nickname").deepCopy());
            curriculum.add(item);
        }
        data.add("curriculum", curriculum);
        JsonArray video = new JsonArray();
        for (JsonObject album : page(albums(id), 1, 4)) {
            video.add(albumItem(album));
        }
        data.add("video", video);
        JsonObject shop = find(shops, "userid", id);
        if (shop != null) {
            JsonArray items = new JsonArray();
            for (JsonObject g : page(goods(id), 1, 4)) {
                JsonObject item = new JsonObject();
                copy(g, item, "id", "title", "commodity_price", "img_one", "is_second_kill", "soldOut");
                copy(shop, item, "nickname", "place_of_delivery");
                items.add(item);
            }
            JsonObject market = new JsonObject();
            market.addProperty("market_id", shop.get("id").getAsInt());
            market.add("data", items);
            data.add("market_commodity_data", market);
        }
        JsonArray activities = new JsonArray();
        for (JsonObject event : page(events(id), 1, 3)) {
            activities.add(eventItem(event));
        }
        data.add("other_activity_data", activities);
        data.add("comment", newestReview(id));
        JsonArray dynamic = new JsonArray();
        for (JsonObject post : page(posts(id), 1, 3)) {
            dynamic.add(state.postItem(post, me, follows(me)));
        }
        data.add("dynamic", dynamic);
        return Answer.ok(data);
    }

    /** All events of user id, paged by p and rows, as the tutor page's other_activity_data. */
    Answer userActivities(StubServer.Request r) {
        JsonObject owner = owner(r.intParam("id", -1));
        JsonArray list = new JsonArray();
        for (JsonObject event : page(events(owner.get("userid").getAsInt()), r.intParam("p", 1), r.intParam("rows", 10))) {
            list.add(eventItem(event));
        }
        JsonObject data = new JsonObject();
        data.add("other_activity_data", list);
        return Answer.ok(data);
    }

    /** The video albums (online courses) of tutor id, paged by p and rows. */
    Answer tutorAlbums(StubServer.Request r) {
        JsonObject owner = owner(r.intParam("id", -1));
        JsonArray list = new JsonArray();
        for (JsonObject album : page(albums(owner.get("userid").getAsInt()), r.intParam("p", 1), r.intParam("rows", 10))) {
            list.add(albumItem(album));
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return Answer.ok(data);
    }

    /**
     * The 简介 page of user id: the page's address (people_intro.html, which shows "intro") and the
     * user's contact data; a user who wrote none has no page.
     */
    Answer intro(StubServer.Request r) {
        JsonObject owner = owner(r.intParam("id", -1));
        int id = owner.get("userid").getAsInt();
        JsonObject profile = profile(id);
        if (profile.get("intro").getAsString().isEmpty()) {
            throw new Fail(CODE_FAIL, "用户未填写简介");
        }
        JsonObject data = new JsonObject();
        data.addProperty("number", fans(id).size());
        data.add("sell_head", owner.get("head"));
        data.addProperty("sell_id", id);
        data.add("sell_im", owner.get("im_username"));
        data.add("sell_mobile", profile.get("phone"));
        data.add("sell_name", owner.get("nickname"));
        data.addProperty("url", "{base}/h5/people_intro.html?id=" + id);
        data.addProperty("url_h5", "{base}/h5/people_intro.html?id=" + id);
        data.add("intro", profile.get("intro"));
        return Answer.ok(data);
    }

    /** The posts of user tid, newest first, paged by p and rows. */
    Answer userPosts(StubServer.Request r) {
        JsonObject me = user(r, false);
        JsonObject owner = owner(r.intParam("tid", -1));
        JsonArray list = new JsonArray();
        for (JsonObject post : page(posts(owner.get("userid").getAsInt()), r.intParam("p", 1), r.intParam("rows", 10))) {
            list.add(state.postItem(post, me, follows(me)));
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return Answer.ok(data);
    }

    /** The caller's page background: type 1 the uploaded bg (a key), type 2 the default one again. */
    Answer changeBackground(StubServer.Request r) {
        JsonObject me = user(r, true);
        JsonObject profile = profile(me.get("userid").getAsInt());
        int type = r.intParam("type", -1);
        if (type == 1) {
            String bg = r.param("bg");
            if (bg == null || bg.isEmpty()) {
                throw new Fail(CODE_FAIL, "请选择背景图片");
            }
            profile.addProperty("background", fileUrl(bg));
        } else if (type == 2) {
            profile.addProperty("background", "");
        } else {
            throw new Fail(CODE_FAIL, "类型错误");
        }
        JsonObject data = new JsonObject();
        data.addProperty("background", background(me.get("userid").getAsInt()));
        return Answer.ok(data, type == 1 ? "背景已更换" : "已恢复默认背景");
    }

    // ---- follows ----

    /** Follow (type 1) or unfollow (type 0) the user id (careFans and careTutor). */
    Answer follow(StubServer.Request r) {
        JsonObject me = user(r, true);
        int id = r.intParam("id", -1);
        int myId = me.get("userid").getAsInt();
        if (find(users, "userid", id) == null || id == myId) {
            throw new Fail(CODE_FAIL, "不能关注该用户");
        }
        JsonArray follows = me.getAsJsonArray("follows");
        boolean was = follows.remove(new JsonPrimitive(id));
        for (JsonObject row : objects(followTimes)) {
            if (row.get("userid").getAsInt() == myId && row.get("follows").getAsInt() == id) {
                followTimes.remove(row);
            }
        }
        if (r.intParam("type", -1) == 1) {
            follows.add(id);
            JsonObject row = new JsonObject();
            row.addProperty("userid", myId);
            row.addProperty("follows", id);
            row.addProperty("time", now());
            row.addProperty("seen", false);
            followTimes.add(row);
            return Answer.ok(JsonNull.INSTANCE, "关注成功");
        }
        if (!was) {
            throw new Fail(CODE_FAIL, "尚未关注该用户");
        }
        return Answer.ok(JsonNull.INSTANCE, "取消关注成功");
    }

    /**
     * The fans of user id (the caller without id), newest follow first, paged by p and rows;
     * news marks a follow the owner has not seen before (seen now); hidden by the owner's privacy.
     */
    Answer fansList(StubServer.Request r) {
        JsonObject me = user(r, true);
        JsonObject owner = r.param("id") == null ? me : owner(r.intParam("id", -1));
        int id = owner.get("userid").getAsInt();
        checkVisible(owner, me);
        List<JsonObject> rows = new ArrayList<>();
        List<JsonObject> seenNow = new ArrayList<>();
        Set<Integer> fans = fans(id);
        for (JsonObject row : objects(followTimes)) {
            if (row.get("follows").getAsInt() == id && fans.remove(row.get("userid").getAsInt())) {
                rows.add(0, personItem(find(users, "userid", row.get("userid").getAsInt()), me, row));
                seenNow.add(row);
            }
        }
        for (int fan : fans) {
            rows.add(personItem(find(users, "userid", fan), me, null));
        }
        List<JsonObject> shown = page(rows, r.intParam("p", 1), r.intParam("rows", 10));
        JsonObject data = new JsonObject();
        data.add("list", list(shown));
        if (owner == me) {
            for (JsonObject row : seenNow) {
                row.addProperty("seen", true);
            }
        }
        return Answer.ok(data);
    }

    /** The users id (the caller without id) follows, paged by p and rows; hidden by the owner's privacy. */
    Answer careList(StubServer.Request r) {
        JsonObject me = user(r, true);
        JsonObject owner = r.param("id") == null ? me : owner(r.intParam("id", -1));
        checkVisible(owner, me);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement followed : owner.getAsJsonArray("follows")) {
            JsonObject other = find(users, "userid", followed.getAsInt());
            if (other != null) {
                rows.add(0, personItem(other, me, null));
            }
        }
        JsonObject data = new JsonObject();
        data.add("list", list(page(rows, r.intParam("p", 1), r.intParam("rows", 10))));
        return Answer.ok(data);
    }

    private JsonObject personItem(JsonObject other, JsonObject me, JsonObject followTime) {
        int id = other.get("userid").getAsInt();
        JsonObject item = new JsonObject();
        item.addProperty("id", id);
        item.addProperty("userid", id);
        copy(other, item, "nickname", "head");
        item.add("sign", other.get("autograph"));
        item.addProperty("is_follow", follows(me).contains(id) ? 1 : 0);
        item.addProperty("news", followTime != null && !followTime.get("seen").getAsBoolean() ? 1 : 0);
        item.addProperty("times", followTime == null ? "" : followTime.get("time").getAsString());
        item.addProperty("type", find(shops, "userid", id) != null ? 2 : 1);
        return item;
    }

    /** The owner's privacy setting (app.json privacy_options: everyone, people they follow, only themselves) hides their lists. */
    private String hiddenMessage(JsonObject owner, JsonObject me) {
        JsonArray privacy = app.getAsJsonArray("privacy_options");
        JsonElement setting = owner.get("privacy");
        boolean visible = setting.equals(privacy.get(0)) || me != null && (me == owner
                || setting.equals(privacy.get(1)) && ints(owner.getAsJsonArray("follows")).contains(me.get("userid").getAsInt()));
        return visible ? null : "对方设置了" + setting.getAsString();
    }

    private void checkVisible(JsonObject owner, JsonObject me) {
        String hidden = hiddenMessage(owner, me);
        if (hidden != null) {
            throw new Fail(CODE_FAIL, hidden);
        }
    }

    // ---- the blacklist ----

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

    /**
     * id names a row of the caller's blacklist (the blacklist screen takes it off) or a user (the
     * detail screens block them, or unblock a blocked one).
     */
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
        if (find(users, "userid", id) == null || id == me.get("userid").getAsInt()) {
            throw new Fail(CODE_FAIL, "该用户不在黑名单中");
        }
        JsonObject row = find(blacklist, "userid", id);
        if (row != null) {
            blacklist.remove(row);
            return Answer.ok(JsonNull.INSTANCE, "已取消拉黑");
        }
        row = new JsonObject();
        row.addProperty("id", nextId(blacklist));
        row.addProperty("userid", id);
        row.addProperty("times", now());
        blacklist.add(row);
        return Answer.ok(JsonNull.INSTANCE, "已拉黑");
    }

    // ---- messages ----

    /** 消息: the user's unread messages counted by kind. */
    Answer msgRedPoint(StubServer.Request r) {
        JsonObject me = user(r, true);
        Map<String, Integer> counts = new HashMap<>();
        int total = 0;
        for (JsonObject message : objects(messages)) {
            if (message.get("userid").getAsInt() == me.get("userid").getAsInt() && !message.get("read").getAsBoolean()) {
                String kind = message.get("kind").getAsString();
                counts.put(kind, counts.containsKey(kind) ? counts.get(kind) + 1 : 1);
                total++;
            }
        }
        JsonObject info = new JsonObject();
        info.addProperty("number", total);
        for (String kind : KINDS) {
            info.addProperty(kind, counts.containsKey(kind) ? counts.get(kind) : 0);
        }
        JsonObject data = new JsonObject();
        data.add("info", info);
        return Answer.ok(data);
    }

    /** Marks the user's messages of a kind (type 1 notice … 5 fabulous, as 消息 lists them) read, or only message id. */
    Answer clearMsgRedPoint(StubServer.Request r) {
        JsonObject me = user(r, true);
        int type = r.intParam("type", -1);
        if (type < 1 || type > KINDS.length) {
            throw new Fail(CODE_FAIL, "类型错误");
        }
        int id = r.intParam("id", -1);
        for (JsonObject message : objects(messages)) {
            if (message.get("userid").getAsInt() == me.get("userid").getAsInt()
                    && message.get("kind").getAsString().equals(KINDS[type - 1])
                    && (id == -1 || message.get("id").getAsInt() == id)) {
                message.addProperty("read", true);
            }
        }
        return Answer.ok(JsonNull.INSTANCE);
    }

    Answer noticeList(StubServer.Request r) {
        JsonArray list = new JsonArray();
        for (JsonObject m : messages(r, "notice")) {
            JsonObject item = message(m, "content_s", "notice");
            list.add(item);
        }
        return Answer.ok(list);
    }

    /** Transactions with the order they name (order_id, or its sn in the content): type 1 course, 2 goods, 3 activity, 4 觅币. */
    Answer transactionList(StubServer.Request r) {
        JsonArray list = new JsonArray();
        for (JsonObject m : messages(r, "transaction")) {
            JsonObject item = message(m, "content_s", "transaction");
            Matcher sn = Pattern.compile("\\d{14}").matcher(m.get("content").getAsString());
            JsonObject order = m.has("order_id") ? state.order(m.get("order_id").getAsInt()) : sn.find() ? find(orders, "sn", sn.group()) : null;
            if (order != null) {
                String kind = order.get("kind").getAsString();
                item.addProperty("order_id", order.get("id").getAsInt());
                item.add("order_sn", order.get("sn"));
                item.addProperty("type", kind.equals("goods") ? 2 : kind.equals("activity") ? 3 : kind.equals("mib") ? 4 : 1);
                if (order.getAsJsonArray("items").size() > 0) {
                    item.add("img", order.getAsJsonArray("items").get(0).getAsJsonObject().get("img"));
                }
            }
            list.add(item);
        }
        return Answer.ok(list);
    }

    /** Offers; a tap opens what type and object name (0: nothing to open). */
    Answer discountList(StubServer.Request r) {
        JsonArray list = new JsonArray();
        for (JsonObject m : messages(r, "discount")) {
            JsonObject item = message(m, "content", "discount");
            item.addProperty("type", m.has("type") ? m.get("type").getAsInt() : 0);
            item.addProperty("object", m.has("object") ? m.get("object").getAsString() : "");
            list.add(item);
        }
        return Answer.ok(list);
    }

    /**
     * Comments on the user's posts and videos and replies to their comments: who wrote it, the
     * comment (cid, to reply to) and what it is on (vid, type 1 class video, 2 post (anType 2, or 4 an article), 3 short video).
     */
    Answer commentList(StubServer.Request r) {
        JsonObject me = user(r, true);
        JsonArray list = new JsonArray();
        for (JsonObject m : messages(r, "comment")) {
            JsonObject c = m.has("cid") ? find(state.comments, "id", m.get("cid").getAsInt()) : null;
            JsonObject item = activityItem(m);
            item.addProperty("cid", c == null ? 0 : c.get("id").getAsInt());
            JsonObject answered = c == null || c.get("reply_to").getAsInt() == 0 ? null : find(state.comments, "id", c.get("reply_to").getAsInt());
            item.addProperty("s_mold", answered == null ? 1 : 0);
            item.addProperty("three_reply_userid", item.get("z_reply_userid").getAsInt());
            item.add("three_reply_nickname", item.get("z_nickname"));
            item.add("three_reply_content", c == null ? m.get("content") : c.get("content"));
            item.add("two_reply_nickname", item.get("z_nickname"));
            item.add("two_cover_reply_nickname", me.get("nickname"));
            item.add("two_cover_reply_userid", me.get("userid"));
            item.add("two_reply_content", answered == null ? m.get("title") : answered.get("content"));
            list.add(item);
        }
        return Answer.ok(list);
    }

    /** Likes of the user's posts, videos and comments: who liked what (vid, type as in the comments). */
    Answer likeList(StubServer.Request r) {
        JsonObject me = user(r, true);
        JsonArray list = new JsonArray();
        for (JsonObject m : messages(r, "fabulous")) {
            JsonObject c = m.has("cid") ? find(state.comments, "id", m.get("cid").getAsInt()) : null;
            JsonObject item = activityItem(m);
            if (c != null) {
                item.add("one_content_s", c.get("content"));
            }
            item.addProperty("cid", c == null ? 0 : c.get("id").getAsInt());
            item.addProperty("s_mold", 1);
            item.add("two_reply_content", m.get("title"));
            item.add("two_reply_nickname", item.get("z_nickname"));
            item.add("two_cover_reply_nickname", me.get("nickname"));
            list.add(item);
        }
        return Answer.ok(list);
    }

    /** The caller's messages of a kind, newest first, paged by p and rows. */
    private List<JsonObject> messages(StubServer.Request r, String kind) {
        JsonObject me = user(r, true);
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject m : objects(messages)) {
            if (m.get("userid").getAsInt() == me.get("userid").getAsInt() && m.get("kind").getAsString().equals(kind)) {
                mine.add(0, m);
            }
        }
        return page(mine, r.intParam("p", 1), r.intParam("rows", 10));
    }

    private static JsonObject message(JsonObject m, String contentField, String kind) {
        JsonObject item = new JsonObject();
        item.add("title", m.get("title"));
        item.add(contentField, m.get("content"));
        item.add("create_ti", m.get("time"));
        item.addProperty("img", m.has("img") ? m.get("img").getAsString() : "{base}/img/msg_" + kind + ".png");
        return item;
    }

    /** A comment or like row: who it is from and what target ("post:7001", "video:4001") it is on, as the message names them. */
    private JsonObject activityItem(JsonObject m) {
        int actor = m.get("from").getAsInt();
        String target = m.get("target").getAsString();
        JsonObject who = find(users, "userid", actor);
        JsonObject item = new JsonObject();
        item.add("id", m.get("id"));
        item.addProperty("z_reply_userid", actor);
        item.addProperty("z_nickname", who == null ? "" : who.get("nickname").getAsString());
        item.addProperty("z_head", who == null ? "" : who.get("head").getAsString());
        item.add("create_ti", m.get("time"));
        item.addProperty("two_reply_userid", actor);
        JsonObject post = target.startsWith("post:") ? find(posts, "id", id(target)) : null;
        JsonObject video = target.startsWith("video:") ? find(videos, "id", id(target)) : null;
        if (post != null) {
            JsonObject author = find(users, "userid", post.get("userid").getAsInt());
            item.add("userid", post.get("userid"));
            item.addProperty("type", post.get("is_type").getAsInt() == 2 ? 3 : 2);
            item.addProperty("anType", post.get("is_type").getAsInt() == 3 ? 4 : 2);
            item.add("vid", post.get("id"));
            item.add("one_title", author.get("nickname"));
            item.addProperty("one_img", post.getAsJsonArray("picture").size() > 0 ? post.getAsJsonArray("picture").get(0).getAsString() : "");
            item.add("one_content_s", post.get("content"));
        } else if (video != null) {
            item.addProperty("userid", 0);
            item.addProperty("type", 1);
            item.add("vid", video.get("id"));
            item.add("one_title", video.get("title"));
            item.add("one_img", video.get("video_cover"));
            item.add("one_content_s", video.get("describe"));
        } else {
            item.addProperty("vid", 0);
            item.addProperty("one_title", "");
            item.addProperty("one_content_s", m.get("content").getAsString());
        }
        return item;
    }

    private static int id(String target) {
        return Integer.parseInt(target.substring(target.indexOf(':') + 1));
    }

    // ---- what the pages read ----

    private JsonObject owner(int id) {
        JsonObject owner = find(users, "userid", id);
        if (owner == null) {
            throw new Fail(CODE_FAIL, "用户不存在");
        }
        return owner;
    }

    private JsonObject profile(int userid) {
        JsonObject profile = find(profiles, "userid", userid);
        if (profile == null) {
            profile = new JsonObject();
            profile.addProperty("userid", userid);
            for (String key : new String[]{"background", "intro", "site", "latitude", "longitude", "phone", "vr_url"}) {
                profile.addProperty(key, "");
            }
            profile.add("major", new JsonArray());
            profiles.add(profile);
        }
        return profile;
    }

    private String background(int userid) {
        String background = profile(userid).get("background").getAsString();
        return background.isEmpty() ? "{base}/img/user_bg_" + userid + ".png" : background;
    }

    private Set<Integer> follows(JsonObject me) {
        return me == null ? Collections.<Integer>emptySet() : ints(me.getAsJsonArray("follows"));
    }

    private Set<Integer> fans(int id) {
        Set<Integer> fans = new LinkedHashSet<>();
        for (JsonObject u : objects(users)) {
            if (ints(u.getAsJsonArray("follows")).contains(id)) {
                fans.add(u.get("userid").getAsInt());
            }
        }
        return fans;
    }

    private List<JsonObject> goods(int owner) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject g : objects(goods)) {
            JsonObject shop = find(shops, "id", g.get("shop").getAsInt());
            if (shop != null && shop.has("userid") && shop.get("userid").getAsInt() == owner) {
                list.add(g);
            }
        }
        return list;
    }

    private List<JsonObject> posts(int author) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject post : objects(posts)) {
            if (post.get("userid").getAsInt() == author) {
                list.add(post);
            }
        }
        Collections.sort(list, (a, b) -> b.get("create_ti").getAsString().compareTo(a.get("create_ti").getAsString()));
        return list;
    }

    private List<JsonObject> events(int organiser) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject event : objects(events)) {
            if (event.has("userid") && event.get("userid").getAsInt() == organiser) {
                list.add(event);
            }
        }
        return list;
    }

    private List<JsonObject> albums(int tutor) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject album : objects(albums)) {
            if (album.get("tutor").getAsInt() == tutor) {
                list.add(album);
            }
        }
        return list;
    }

    private static JsonObject albumItem(JsonObject album) {
        JsonObject item = new JsonObject();
        item.addProperty("id", album.get("id").getAsInt());
        item.add("img", album.get("cover"));
        item.add("title", album.get("title"));
        return item;
    }

    private static JsonObject eventItem(JsonObject event) {
        JsonObject item = new JsonObject();
        item.addProperty("id", event.get("id").getAsInt());
        copy(event, item, "title", "img_one", "site");
        item.add("price", event.get("prices"));
        item.add("start_time", event.get("time_section"));
        int left = event.has("sku") ? 0 : 1;
        for (JsonObject sku : event.has("sku") ? objects(event.getAsJsonArray("sku")) : Collections.<JsonObject>emptyList()) {
            left += sku.get("number").getAsInt();
        }
        item.addProperty("soldOut", left == 0 ? 1 : 0);
        return item;
    }

    /** The newest review of the courses, goods and events the user sells. */
    private JsonElement newestReview(int seller) {
        List<String> targets = new ArrayList<>();
        for (JsonObject course : coursesOnSale(seller)) {
            targets.add("course:" + course.get("id").getAsInt());
        }
        for (JsonObject g : goods(seller)) {
            targets.add("goods:" + g.get("id").getAsInt());
        }
        for (JsonObject event : events(seller)) {
            targets.add("activity:" + event.get("id").getAsInt());
        }
        JsonObject newest = null;
        for (String target : targets) {
            for (JsonObject review : state.reviews(target)) {
                if (newest == null || review.get("time").getAsString().compareTo(newest.get("time").getAsString()) > 0) {
                    newest = review;
                }
            }
        }
        if (newest == null) {
            return JsonNull.INSTANCE;
        }
        JsonObject buyer = find(users, "userid", newest.get("userid").getAsInt());
        boolean anonymous = newest.get("anonymous").getAsInt() == 1 || buyer == null;
        JsonObject comment = new JsonObject();
        comment.add("score_time", newest.get("time"));
        comment.addProperty("buy_id", anonymous ? 0 : buyer.get("userid").getAsInt());
        comment.addProperty("buy_img", anonymous ? "{base}/img/head_default.png" : buyer.get("head").getAsString());
        comment.addProperty("buy_name", anonymous ? "匿名用户" : buyer.get("nickname").getAsString());
        comment.add("content", newest.get("content"));
        comment.add("img", newest.get("imgs"));
        comment.add("score", newest.getAsJsonArray("stars").get(0));
        return comment;
    }

    private static JsonArray list(List<JsonObject> items) {
        JsonArray list = new JsonArray();
        for (JsonObject item : items) {
            list.add(item);
        }
        return list;
    }
}
