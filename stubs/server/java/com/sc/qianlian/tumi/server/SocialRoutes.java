/*
 * Stand-in for the app's backend: the routes of short videos, posts and circles: the 关注 and 圈子
 * feeds, the short-video grid and pager with their music, circles and a circle's home page,
 * publishing posts, articles and videos, a post's thread (comments, replies, likes) and reports.
 * A short video is a post of is_type 2, so the feeds, the grid and the pager share its likes
 * ("post:<id>") and comments; comments of class videos ("video:<id>") go through the same comment
 * routes with their type.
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
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static com.sc.qianlian.tumi.server.StubState.*;

class SocialRoutes extends Routes {
    /** Circle categories and the background music (social.json). */
    private final JsonObject social;
    /** Reports sent: {id, userid, type, target_id, txt, imgs [urls], time}. */
    final JsonArray reports = new JsonArray();

    SocialRoutes(StubState state) {
        super(state);
        try {
            social = read(state.dataDir, "social.json").getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Override
    void register(Map<String, StubServer.Route> routes) {
        routes.put("/appfind/dynamic_list.go", this::dynamicList);              // DYNAMICLIST2 (觅见 / 关注)
        routes.put("/appfind/circle_index.go", this::circleIndex);              // CIRCLE (觅见 / 圈子)
        routes.put("/api/v1/circleHomePage", this::circleHome);                 // CIRCLEHOME
        routes.put("/appfind/circle_class.go", this::allCircles);               // ALLCIRCLE
        routes.put("/appfind/all_circle.go", this::myCircles);                  // MYCIRCLE
        routes.put("/appfind/madd_cirle.go", this::joinCircle);                 // MADDCIRCLE
        routes.put("/api/v1/smallVideoList", this::videoGrid);                  // smallVideoList
        routes.put("/api/v1/smallVideoListDetails", this::videoPager);          // smallVideoListDetails
        routes.put("/api/v1/fabulousApi", this::like);                          // fabulousApi
        routes.put("/api/v1/videoCommentList", this::videoComments);            // videoCommentList
        routes.put("/api/v1/musicList", this::musicList);                       // musicList
        routes.put("/api/v1/collectionApi", this::collectMusic);                // collectionApi
        routes.put("/api/v1/publishVideo", this::publishVideo);                 // publishVideo
        routes.put("/appfind/publish_dynamic.go", this::publishPost);           // POSTDYNAMIC
        routes.put("/api/v1/publishDynamicArticle", this::publishArticle);      // publishDynamicArticle
        routes.put("/appfind/del_dynamic.go", this::deletePost);                // DELDYNAMIC
        routes.put("/appfind/fabulous_dynamic.go", this::likePost);             // ZANDYNAMIC
        routes.put("/appfind/dynamic_de.go", this::postDetails);                // DYNAMICDETAILS2
        routes.put("/appfind/dynamic_comment_page.go", this::postComments);     // DYNAMICCOMMENTLIST
        routes.put("/appfind/review_dynamic.go", this::comment);                // COMMENTDYNAMIC2
        routes.put("/appfind/fabulous_comment.go", this::likeComment);          // ZANDYNAMICCOMMENT
        routes.put("/api/v1/fabulousEvaluateApi", this::toggleCommentLike);     // fabulousEvaluateApi
        routes.put("/api/v1/secondLevelCommentList", this::thread);             // comment_two_level
        routes.put("/api/v1/delDynamicComment", this::deleteComment);           // delDynamicComment
        routes.put("/api/v1/fabulousCommentPeopleList", this::likers);          // fabulousCommentPeopleList
        routes.put("/appfind/fabulous_head_list.go", this::postLikers);         // DYNAMICZANLIST
        routes.put("/appfind/comment_two_level.go", this::legacyThread);        // COMMENTDYNAMICSEC
        routes.put("/report/qaq_1551.go", this::report);                        // REPORT
    }

    // ---- feeds ----

    /**
     * 觅见 / 关注: with type 1 a logged-in user sees the posts of the people they follow and their
     * own; otherwise every post. Posts of blacklisted users are left out.
     */
    Answer dynamicList(StubServer.Request r) {
        JsonObject me = user(r, false);
        int type = r.intParam("type", -1);
        Set<Integer> follows = follows(me);
        List<JsonObject> chosen = new ArrayList<>();
        for (JsonObject post : visiblePosts(me)) {
            int author = post.get("userid").getAsInt();
            if (type == 1 && me != null && !follows.contains(author) && author != userid(me)) {
                continue;
            }
            chosen.add(post);
        }
        JsonArray list = new JsonArray();
        for (JsonObject post : page(chosen, r.intParam("p", 1), r.intParam("rows", 10))) {
            list.add(state.postItem(post, me, follows));
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return Answer.ok(data);
    }

    /** 觅见 / 圈子: the hot circles (most popular first), the circles the user joined, and the posts made in circles. */
    Answer circleIndex(StubServer.Request r) {
        JsonObject me = user(r, false);
        Set<Integer> mine = me == null ? Collections.<Integer>emptySet() : ints(me.getAsJsonArray("circles"));
        List<JsonObject> chosen = new ArrayList<>();
        for (JsonObject post : visiblePosts(me)) {
            if (post.get("circle_id").getAsInt() != 0) {
                chosen.add(post);
            }
        }
        JsonArray list = new JsonArray();
        for (JsonObject post : page(chosen, r.intParam("p", 1), r.intParam("rows", 10))) {
            list.add(state.postItem(post, me, follows(me)));
        }
        List<JsonObject> byPopularity = objects(circles);
        Collections.sort(byPopularity, (a, b) -> b.get("popularity").getAsInt() - a.get("popularity").getAsInt());
        JsonArray hot = new JsonArray();
        JsonArray my = new JsonArray();
        for (JsonObject c : byPopularity) {
            hot.add(circleItem(c));
            if (mine.contains(c.get("id").getAsInt())) {
                my.add(circleItem(c));
            }
        }
        JsonObject data = new JsonObject();
        data.add("hot_circle_list", hot);
        data.add("my_circle_list", my);
        data.add("dynamic_list", list);
        return Answer.ok(data);
    }

    // ---- circles ----

    /** A circle's home page: its header, whether the user joined it, and its posts (type 1 newest, 2 most liked). */
    Answer circleHome(StubServer.Request r) {
        JsonObject me = user(r, false);
        JsonObject circle = circle(r.intParam("id", -1));
        boolean joined = me != null && ints(me.getAsJsonArray("circles")).contains(circle.get("id").getAsInt());
        List<JsonObject> chosen = circlePosts(circle, me);
        if (r.intParam("type", 1) == 2) {
            Collections.sort(chosen, (a, b) -> state.likes(target(b)).size() - state.likes(target(a)).size());
        }
        JsonArray list = new JsonArray();
        for (JsonObject post : page(chosen, r.intParam("p", 1), r.intParam("rows", 10))) {
            JsonObject item = new JsonObject();
            item.addProperty("id", post.get("id").getAsInt());
            author(post, item);
            item.addProperty("title", post.get("content").getAsString());
            // this list names a post 1, an article 2 and a video 3
            item.addProperty("type", new int[]{0, 1, 3, 2}[post.get("is_type").getAsInt()]);
            item.addProperty("cover", cover(post));
            item.add("cover_size", size(post));
            Set<Integer> likes = state.likes(target(post));
            item.addProperty("fabulous_num", String.valueOf(likes.size()));
            item.addProperty("is_fabulous", me != null && likes.contains(userid(me)) ? 1 : 0);
            list.add(item);
        }
        JsonObject info = new JsonObject();
        copy(circle, info, "one_img", "title", "synopsis", "popularity", "isRelease");
        info.addProperty("data_num", String.valueOf(chosen.size()));
        JsonObject data = new JsonObject();
        data.add("circle_info", info);
        data.add("dynamic_list", list);
        data.addProperty("is_add_circle", joined ? 1 : 0);
        return Answer.ok(data);
    }

    /** 圈子 → 更多: the categories; the one asked for by id (else the first) carries its circles, paged. */
    Answer allCircles(StubServer.Request r) {
        JsonArray classes = social.getAsJsonArray("circle_classes");
        int id = r.intParam("id", classes.get(0).getAsJsonObject().get("id").getAsInt());
        JsonArray data = new JsonArray();
        for (JsonObject c : objects(classes)) {
            JsonObject item = new JsonObject();
            copy(c, item, "id", "title");
            JsonArray lv2 = new JsonArray();
            if (c.get("id").getAsInt() == id) {
                List<JsonObject> inClass = new ArrayList<>();
                for (JsonObject circle : objects(circles)) {
                    if (circle.get("category").getAsInt() == id) {
                        inClass.add(circle);
                    }
                }
                for (JsonObject circle : page(inClass, r.intParam("p", 1), r.intParam("rows", 10))) {
                    lv2.add(circleItem(circle));
                }
            }
            item.add("lv2", lv2);
            data.add(item);
        }
        return Answer.ok(data);
    }

    /** 我的圈子: the circles the user joined, paged. */
    Answer myCircles(StubServer.Request r) {
        JsonObject me = user(r, true);
        List<JsonObject> mine = new ArrayList<>();
        for (JsonElement id : me.getAsJsonArray("circles")) {
            mine.add(circle(id.getAsInt()));
        }
        JsonArray data = new JsonArray();
        for (JsonObject circle : page(mine, r.intParam("p", 1), r.intParam("rows", 10))) {
            data.add(circleItem(circle));
        }
        return Answer.ok(data);
    }

    /** Joins the circle id (type 1) or leaves it (type 2). */
    Answer joinCircle(StubServer.Request r) {
        JsonObject me = user(r, true);
        JsonObject circle = circle(r.intParam("id", -1));
        JsonArray joined = me.getAsJsonArray("circles");
        JsonPrimitive id = new JsonPrimitive(circle.get("id").getAsInt());
        int type = r.intParam("type", -1);
        if (type == 1) {
            if (!joined.contains(id)) {
                joined.add(id);
            }
            return Answer.ok(JsonNull.INSTANCE, "加入成功");
        } else if (type == 2) {
            joined.remove(id);
            return Answer.ok(JsonNull.INSTANCE, "已退出圈子");
        }
        throw new Fail(CODE_FAIL, "参数错误");
    }

    // ---- short videos ----

    /** 小视频: the short videos, newest first, paged. */
    Answer videoGrid(StubServer.Request r) {
        JsonObject me = user(r, false);
        JsonArray data = new JsonArray();
        for (JsonObject post : page(videos(me), r.intParam("p", 1), r.intParam("rows", 10))) {
            JsonObject item = new JsonObject();
            item.addProperty("id", post.get("id").getAsString());
            author(post, item);
            item.addProperty("title", post.get("content").getAsString());
            item.addProperty("cover", cover(post));
            item.add("cover_size", size(post));
            Set<Integer> likes = state.likes(target(post));
            item.addProperty("fabulous_num", String.valueOf(likes.size()));
            item.addProperty("isFabulous", me != null && likes.contains(userid(me)) ? 1 : 0);
            data.add(item);
        }
        return Answer.ok(data);
    }

    /** The vertical pager: the videos from the one asked for on, in the grid's order, paged. */
    Answer videoPager(StubServer.Request r) {
        JsonObject me = user(r, false);
        List<JsonObject> all = videos(me);
        int from = all.indexOf(find(posts, "id", r.intParam("id", -1)));
        List<JsonObject> chosen = from < 0 ? Collections.<JsonObject>emptyList() : all.subList(from, all.size());
        Set<Integer> follows = follows(me);
        Set<Integer> blocked = me == null ? Collections.<Integer>emptySet() : blockedIds(me);
        JsonArray data = new JsonArray();
        for (JsonObject post : page(chosen, r.intParam("p", 1), r.intParam("rows", 10))) {
            JsonObject item = new JsonObject();
            int author = post.get("userid").getAsInt();
            item.addProperty("id", post.get("id").getAsInt());
            author(post, item);
            item.addProperty("usercode", author);
            item.addProperty("userid", author);
            item.addProperty("title", post.get("content").getAsString());
            item.addProperty("cover", cover(post));
            item.addProperty("videoUrl", post.get("video_url").getAsString());
            item.add("video_size", size(post));
            JsonObject circle = find(circles, "id", post.get("circle_id").getAsInt());
            item.addProperty("circleId", post.get("circle_id").getAsString());
            item.addProperty("circleTitle", circle == null ? "" : circle.get("title").getAsString());
            Set<Integer> likes = state.likes(target(post));
            item.addProperty("fabulous_num", String.valueOf(likes.size()));
            item.addProperty("isFabulous", me != null && likes.contains(userid(me)) ? 1 : 0);
            item.addProperty("comment_num", String.valueOf(commentCount(target(post))));
            item.addProperty("share_num", post.get("share_num").getAsString());
            item.addProperty("isFollow", follows.contains(author) ? 1 : 0);
            item.addProperty("isBlacklist", blocked.contains(author) ? 1 : 0);
            item.addProperty("isMyBlacklist", blocked.contains(author) ? 1 : 0);
            item.add("productInfo", product(post));
            data.add(item);
        }
        return Answer.ok(data);
    }

    /** Likes or takes back the like of a short video (type 3) or of a comment (type 7). */
    Answer like(StubServer.Request r) {
        JsonObject me = user(r, true);
        int id = r.intParam("id", -1);
        int type = r.intParam("type", -1);
        if (type == 3) {
            JsonObject post = post(id);
            boolean liked = state.toggleLike(target(post), me);
            if (liked) {
                likeMessage(me, post.get("userid").getAsInt(), "视频", target(post), 0);
            }
            return Answer.ok(JsonNull.INSTANCE, liked ? "点赞成功" : "已取消点赞");
        } else if (type == 7) {
            JsonObject c = commentOf(id);
            boolean liked = state.toggleLike("comment:" + id, me);
            if (liked) {
                likeMessage(me, c.get("userid").getAsInt(), "评论", c.get("target").getAsString(), c.get("id").getAsInt());
            }
            return Answer.ok(JsonNull.INSTANCE, liked ? "点赞成功" : "已取消点赞");
        }
        throw new Fail(CODE_NOT_IMPLEMENTED, "后端替身只支持小视频(3)和评论(7)的点赞");
    }

    /** The comment sheet of a short video: its top-level comments, newest first, and its like count. */
    Answer videoComments(StubServer.Request r) {
        JsonObject me = user(r, false);
        JsonObject post = post(r.intParam("id", -1));
        JsonArray list = new JsonArray();
        for (JsonObject c : page(newestFirst(state.comments(target(post), 0)), r.intParam("p", 1), r.intParam("rows", 10))) {
            JsonObject item = threadItem(c, me);
            item.addProperty("comment", String.valueOf(replies(c).size()));
            list.add(item);
        }
        JsonObject info = new JsonObject();
        info.addProperty("fabulousNum", state.likes(target(post)).size());
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.add("video_info", info);
        return Answer.ok(data);
    }

    /** The background music: the types, and the tracks of a type (3: the user's collected ones) or titled like title, paged. */
    Answer musicList(StubServer.Request r) {
        JsonObject me = user(r, false);
        Set<Integer> collected = me == null ? Collections.<Integer>emptySet() : state.collected(me, "music");
        int type = r.intParam("type", -1);
        String title = r.param("title");
        List<JsonObject> chosen = new ArrayList<>();
        for (JsonObject music : objects(social.getAsJsonArray("music"))) {
            if ((type == -1 || music.get("type").getAsInt() == type || type == 3 && collected.contains(music.get("id").getAsInt()))
                    && (title == null || music.get("title").getAsString().contains(title))) {
                chosen.add(music);
            }
        }
        JsonArray list = new JsonArray();
        for (JsonObject music : page(chosen, r.intParam("p", 1), r.intParam("rows", 10))) {
            JsonObject item = new JsonObject();
            copy(music, item, "id", "title", "singer", "cover", "duration", "music_url");
            item.addProperty("isFollow", collected.contains(music.get("id").getAsInt()) ? 1 : 0);
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("musicType", social.getAsJsonArray("music_types").deepCopy());
        data.add("musicList", list);
        return Answer.ok(data);
    }

    /** Collects a track (type 4) or takes it back. */
    Answer collectMusic(StubServer.Request r) {
        JsonObject me = user(r, true);
        if (r.intParam("type", -1) != 4) {
            throw new Fail(CODE_NOT_IMPLEMENTED, "后端替身只支持收藏音乐(type 4)");
        }
        int id = r.intParam("id", -1);
        if (find(social.getAsJsonArray("music"), "id", id) == null) {
            throw new Fail(CODE_FAIL, "音乐不存在");
        }
        return Answer.ok(JsonNull.INSTANCE, state.toggleCollection(me, "music", id) ? "收藏成功" : "已取消收藏");
    }

    /** A new short video: the uploaded cover and video keys, its size, text, and the circle and music chosen. */
    Answer publishVideo(StubServer.Request r) {
        JsonObject me = user(r, true);
        String content = r.param("content");
        if (content == null || content.trim().isEmpty()) {
            throw new Fail(CODE_FAIL, "请输入视频描述");
        }
        String video = r.param("video_url");
        String cover = r.param("cover");
        if (video == null || video.isEmpty() || cover == null || cover.isEmpty()) {
            throw new Fail(CODE_FAIL, "请先上传视频和封面");
        }
        int music = r.intParam("music_id", 0);
        if (music != 0 && find(social.getAsJsonArray("music"), "id", music) == null) {
            throw new Fail(CODE_FAIL, "音乐不存在");
        }
        JsonObject post = newPost(me, r.intParam("circle_id", 0), content, 2);
        post.get("picture").getAsJsonArray().add(fileUrl(cover));
        post.addProperty("video_url", fileUrl(video));
        JsonObject size = new JsonObject();
        size.addProperty("width", r.intParam("video_width", 720));
        size.addProperty("height", r.intParam("video_height", 1280));
        post.add("video_size", size);
        post.addProperty("music_id", music);
        post.add("product", JsonNull.INSTANCE);
        post.addProperty("share_num", 0);
        return Answer.ok(JsonNull.INSTANCE, "发布成功");
    }

    // ---- posts ----

    /** A new post: text and the uploaded pictures (keys joined by commas) or one video, in a circle or none. */
    Answer publishPost(StubServer.Request r) {
        JsonObject me = user(r, true);
        String content = r.param("content") == null ? "" : r.param("content");
        List<String> pictures = new ArrayList<>();
        for (String key : String.valueOf(r.param("picture")).split(",")) {
            if (!key.isEmpty() && !key.equals("null")) {
                pictures.add(key);
            }
        }
        String video = r.param("video_url");
        if (content.trim().isEmpty() && pictures.isEmpty() && video == null) {
            throw new Fail(CODE_FAIL, "不能发布空信息的动态");
        }
        if (pictures.size() > 9) {
            throw new Fail(CODE_FAIL, "最多上传9张图片");
        }
        JsonObject post = newPost(me, r.intParam("circle_id", 0), content, video == null ? 1 : 2);
        for (String key : pictures) {
            post.get("picture").getAsJsonArray().add(fileUrl(key));
        }
        if (video != null) {
            post.get("picture").getAsJsonArray().add(fileUrl(video) + "?vframe");
            post.addProperty("video_url", fileUrl(video));
            JsonObject size = new JsonObject();
            size.addProperty("width", 720);
            size.addProperty("height", 1280);
            post.add("video_size", size);
            post.addProperty("music_id", 0);
            post.add("product", JsonNull.INSTANCE);
            post.addProperty("share_num", 0);
        }
        return Answer.ok(JsonNull.INSTANCE, "发布成功");
    }

    /** A new article: its text and the link it shares. */
    Answer publishArticle(StubServer.Request r) {
        JsonObject me = user(r, true);
        String content = r.param("content");
        String url = r.param("artUrl");
        if (content == null || content.trim().isEmpty()) {
            throw new Fail(CODE_FAIL, "不能发布空信息的动态");
        }
        if (url == null || url.trim().isEmpty()) {
            throw new Fail(CODE_FAIL, "请输入文章链接");
        }
        JsonObject post = newPost(me, 0, content, 3);
        post.get("picture").getAsJsonArray().add("{base}/img/article_" + post.get("id").getAsInt() + ".png");
        JsonObject link = new JsonObject();
        link.addProperty("type", 0);
        link.addProperty("typeid", 0);
        link.addProperty("title", url.trim());
        link.addProperty("url", url.trim());
        post.add("link", link);
        return Answer.ok(JsonNull.INSTANCE, "发布成功");
    }

    /** Deletes the user's own post (did). */
    Answer deletePost(StubServer.Request r) {
        JsonObject me = user(r, true);
        JsonObject post = post(r.intParam("did", -1));
        if (post.get("userid").getAsInt() != userid(me)) {
            throw new Fail(CODE_FAIL, "只能删除自己的动态");
        }
        posts.remove(post);
        return Answer.ok(JsonNull.INSTANCE, "删除成功");
    }

    /** Likes a post (type 1) or takes the like back (type 0); answers the likes now. */
    Answer likePost(StubServer.Request r) {
        JsonObject me = user(r, true);
        JsonObject post = post(r.intParam("id", -1));
        String target = target(post);
        boolean like = r.intParam("type", -1) == 1;
        if (state.likes(target).contains(userid(me)) != like) {
            state.toggleLike(target, me);
            if (like) {
                likeMessage(me, post.get("userid").getAsInt(), "动态", target, 0);
            }
        }
        Set<Integer> likes = state.likes(target);
        JsonObject data = new JsonObject();
        data.addProperty("fabulous_num", likes.size());
        data.addProperty("dynamic_fabulous_str", state.likeNames(likes));
        JsonArray names = new JsonArray();
        for (int id : likes) {
            names.add(nickname(id));
        }
        data.add("dynamic_fabulous_arr", names);
        return Answer.ok(data, like ? "点赞成功" : "已取消点赞");
    }

    /** A post as its details page shows it. */
    Answer postDetails(StubServer.Request r) {
        JsonObject me = user(r, false);
        JsonObject post = post(r.intParam("id", -1));
        JsonObject item = state.postItem(post, me, follows(me));
        item.addProperty("isBlacklist", me != null && blockedIds(me).contains(post.get("userid").getAsInt()) ? 1 : 0);
        JsonObject data = new JsonObject();
        data.add("dynamic", item);
        return Answer.ok(data);
    }

    /** A post's top-level comments, newest first, each with its reply count and latest reply. */
    Answer postComments(StubServer.Request r) {
        JsonObject me = user(r, false);
        JsonObject post = post(r.intParam("id", -1));
        JsonArray list = new JsonArray();
        for (JsonObject c : page(newestFirst(state.comments(target(post), 0)), r.intParam("p", 1), r.intParam("rows", 10))) {
            JsonObject item = new JsonObject();
            item.addProperty("cid", c.get("id").getAsInt());
            item.addProperty("user_id", c.get("userid").getAsInt());
            item.addProperty("nickname", nickname(c.get("userid").getAsInt()));
            item.addProperty("head", head(c.get("userid").getAsInt()));
            item.addProperty("content", c.get("content").getAsString());
            item.addProperty("create_ti", c.get("time").getAsString());
            Set<Integer> likes = state.likes("comment:" + c.get("id").getAsInt());
            item.addProperty("fabulous_num", likes.size());
            item.addProperty("is_fabulous", me != null && likes.contains(userid(me)) ? 1 : 0);
            List<JsonObject> replies = replies(c);
            item.addProperty("reply_num", replies.size());
            if (replies.isEmpty()) {
                item.add("two_level", JsonNull.INSTANCE);
            } else {
                item.add("two_level", replyItem(replies.get(replies.size() - 1)));
            }
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("comment", list);
        return Answer.ok(data);
    }

    /**
     * A comment on id (type 0 a post, 1 a class video, 2 a short video), or with cid a reply to
     * that comment; the author of what was answered gets a message.
     */
    Answer comment(StubServer.Request r) {
        JsonObject me = user(r, true);
        int type = r.intParam("type", 0);
        int id = r.intParam("id", -1);
        String target = target(type, id);
        int cid = r.intParam("cid", 0);
        if (cid != 0 && !commentOf(cid).get("target").getAsString().equals(target)) {
            throw new Fail(CODE_FAIL, "评论不存在");
        }
        JsonObject c = state.addComment(target, me, r.param("content"), cid);
        int concerned = cid != 0 ? c.get("to_userid").getAsInt() : owner(target);
        if (concerned != 0 && concerned != userid(me)) {
            state.addMessage(concerned, "comment", me.get("nickname").getAsString() + (cid != 0 ? "回复了你" : "评论了你"),
                    c.get("content").getAsString(), userid(me), target, c.get("id").getAsInt());
        }
        JsonObject data = new JsonObject();
        data.addProperty("cid", c.get("id").getAsInt());
        data.addProperty("content", c.get("content").getAsString());
        data.addProperty("nickname", me.get("nickname").getAsString());
        data.addProperty("user_id", me.get("userid").getAsString());
        data.addProperty("reply_id", cid == 0 ? "" : nickname(c.get("to_userid").getAsInt()));
        data.addProperty("evaluate_num", commentCount(target));
        return Answer.ok(data, "评论成功");
    }

    /** Likes the comment cid (type 1) or takes the like back (type 0). */
    Answer likeComment(StubServer.Request r) {
        JsonObject me = user(r, true);
        int cid = r.intParam("cid", -1);
        JsonObject c = commentOf(cid);
        boolean like = r.intParam("type", -1) == 1;
        if (state.likes("comment:" + cid).contains(userid(me)) != like) {
            state.toggleLike("comment:" + cid, me);
            if (like) {
                likeMessage(me, c.get("userid").getAsInt(), "评论", c.get("target").getAsString(), c.get("id").getAsInt());
            }
        }
        return Answer.ok(JsonNull.INSTANCE, like ? "点赞成功" : "已取消点赞");
    }

    /** Likes the comment cid, or takes the like back. */
    Answer toggleCommentLike(StubServer.Request r) {
        JsonObject me = user(r, true);
        int cid = r.intParam("cid", -1);
        JsonObject c = commentOf(cid);
        boolean liked = state.toggleLike("comment:" + cid, me);
        if (liked) {
            likeMessage(me, c.get("userid").getAsInt(), "评论", c.get("target").getAsString(), c.get("id").getAsInt());
        }
        return Answer.ok(JsonNull.INSTANCE, liked ? "点赞成功" : "已取消点赞");
    }

    /** The comment cid with who liked it, and the replies under it, oldest first, paged. */
    Answer thread(StubServer.Request r) {
        JsonObject me = user(r, false);
        JsonObject c = commentOf(r.intParam("cid", -1));
        JsonObject info = threadItem(c, me);
        Set<Integer> likes = state.likes("comment:" + c.get("id").getAsInt());
        JsonArray heads = new JsonArray();
        for (int id : likes) {
            heads.add(head(id));
        }
        info.add("fabulousNumImg", heads);
        info.addProperty("fabulousNumStr", likes.size() + "人赞过");
        JsonArray list = new JsonArray();
        for (JsonObject reply : page(replies(c), r.intParam("p", 1), r.intParam("rows", 10))) {
            list.add(threadItem(reply, me));
        }
        JsonObject data = new JsonObject();
        data.add("info", info);
        data.add("list", list);
        return Answer.ok(data);
    }

    /** Deletes the user's own comment cid on id (type 1 a post, 2 a class video, 3 a short video). */
    Answer deleteComment(StubServer.Request r) {
        JsonObject me = user(r, true);
        int type = r.intParam("type", -1);
        int cid = r.intParam("cid", -1);
        if (!commentOf(cid).get("target").getAsString().equals(target(type - 1, r.intParam("id", -1)))) {
            throw new Fail(CODE_FAIL, "评论不存在");
        }
        state.deleteComment(me, cid);
        return Answer.ok(JsonNull.INSTANCE, "删除成功");
    }

    /** Who liked the comment cid, or else what id names (type as for comments), paged. */
    Answer likers(StubServer.Request r) {
        int cid = r.intParam("cid", -1);
        String target = cid != -1 ? "comment:" + commentOf(cid).get("id").getAsInt()
                : target(r.intParam("type", 0), r.intParam("id", -1));
        JsonArray data = new JsonArray();
        for (int id : page(new ArrayList<>(state.likes(target)), r.intParam("p", 1), r.intParam("rows", 10))) {
            JsonObject item = new JsonObject();
            item.addProperty("id", id);
            item.addProperty("head", head(id));
            data.add(item);
        }
        return Answer.ok(data);
    }

    /** Who liked the post id, paged (the older post page's list). */
    Answer postLikers(StubServer.Request r) {
        JsonObject post = post(r.intParam("id", -1));
        JsonArray list = new JsonArray();
        for (int id : page(new ArrayList<>(state.likes(target(post))), r.intParam("p", 1), r.intParam("rows", 10))) {
            JsonObject u = find(users, "userid", id);
            JsonObject item = new JsonObject();
            copy(u, item, "nickname", "head", "autograph");
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("head_list", list);
        return Answer.ok(data);
    }

    /** The comment cid with its replies, paged (the older post page's thread). */
    Answer legacyThread(StubServer.Request r) {
        JsonObject me = user(r, false);
        JsonObject c = commentOf(r.intParam("cid", -1));
        JsonObject data = legacyItem(c, me);
        JsonArray replies = new JsonArray();
        for (JsonObject reply : page(replies(c), r.intParam("p", 1), r.intParam("rows", 10))) {
            JsonObject item = legacyItem(reply, me);
            item.addProperty("reply_id", nickname(reply.get("to_userid").getAsInt()));
            replies.add(item);
        }
        data.add("two_level", replies);
        return Answer.ok(data);
    }

    // ---- reports ----

    /** A report of what id names by type (1 post, 2 event, 3 course, 4 class video, 5 goods, 6 short video): text and pictures. */
    Answer report(StubServer.Request r) {
        JsonObject me = user(r, true);
        int type = r.intParam("type", -1);
        int id = r.intParam("id", -1);
        JsonArray[] kinds = {posts, events, courses, videos, goods, posts};
        if (type < 1 || type > kinds.length || find(kinds[type - 1], "id", id) == null
                || type == 6 && find(posts, "id", id).get("is_type").getAsInt() != 2) {
            throw new Fail(CODE_FAIL, "举报的内容不存在");
        }
        String txt = r.param("txt");
        JsonArray imgs = new JsonArray();
        for (String key : String.valueOf(r.param("img")).split(",")) {
            if (!key.isEmpty() && !key.equals("null")) {
                imgs.add(fileUrl(key));
            }
        }
        if (txt == null || txt.trim().isEmpty() || imgs.size() == 0) {
            throw new Fail(CODE_FAIL, "请完善你的举报信息");
        }
        if (imgs.size() > 9) {
            throw new Fail(CODE_FAIL, "最多上传9张图片");
        }
        JsonObject report = new JsonObject();
        report.addProperty("id", nextId(reports));
        report.addProperty("userid", userid(me));
        report.addProperty("type", type);
        report.addProperty("target_id", id);
        report.addProperty("txt", txt);
        report.add("imgs", imgs);
        report.addProperty("time", now());
        reports.add(report);
        return Answer.ok(JsonNull.INSTANCE, "举报成功，我们会尽快处理");
    }

    // ---- helpers ----

    private static int userid(JsonObject user) {
        return user.get("userid").getAsInt();
    }

    private static Set<Integer> follows(JsonObject me) {
        return me == null ? Collections.<Integer>emptySet() : ints(me.getAsJsonArray("follows"));
    }

    private static String target(JsonObject post) {
        return "post:" + post.get("id").getAsInt();
    }

    /** What a comment of type (0 a post, 1 a class video, 2 a short video) on id is about; it must exist. */
    private String target(int type, int id) {
        if (type == 1) {
            if (find(videos, "id", id) == null) {
                throw new Fail(CODE_FAIL, "视频不存在");
            }
            return "video:" + id;
        } else if (type == 0 || type == 2) {
            return target(post(id));
        }
        throw new Fail(CODE_FAIL, "参数错误");
    }

    /** The user who owns what a comment target names (0 for none). */
    private int owner(String target) {
        JsonObject post = target.startsWith("post:") ? find(posts, "id", Integer.parseInt(target.substring(5))) : null;
        return post == null ? 0 : post.get("userid").getAsInt();
    }

    private JsonObject post(int id) {
        JsonObject post = find(posts, "id", id);
        if (post == null) {
            throw new Fail(CODE_FAIL, "动态不存在或已删除");
        }
        return post;
    }

    private JsonObject circle(int id) {
        JsonObject circle = find(circles, "id", id);
        if (circle == null) {
            throw new Fail(CODE_FAIL, "圈子不存在");
        }
        return circle;
    }

    private JsonObject commentOf(int cid) {
        JsonObject c = find(state.comments, "id", cid);
        if (c == null) {
            throw new Fail(CODE_FAIL, "评论不存在或已删除");
        }
        return c;
    }

    /** The posts, newest first, without those of the users the viewer blocked. */
    private List<JsonObject> visiblePosts(JsonObject me) {
        Set<Integer> blocked = me == null ? Collections.<Integer>emptySet() : blockedIds(me);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject post : objects(posts)) {
            if (!blocked.contains(post.get("userid").getAsInt())) {
                list.add(post);
            }
        }
        Collections.sort(list, (a, b) -> b.get("create_ti").getAsString().compareTo(a.get("create_ti").getAsString()));
        return list;
    }

    private List<JsonObject> videos(JsonObject me) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject post : visiblePosts(me)) {
            if (post.get("is_type").getAsInt() == 2) {
                list.add(post);
            }
        }
        return list;
    }

    private List<JsonObject> circlePosts(JsonObject circle, JsonObject me) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject post : visiblePosts(me)) {
            if (post.get("circle_id").getAsInt() == circle.get("id").getAsInt()) {
                list.add(post);
            }
        }
        return list;
    }

    private JsonObject circleItem(JsonObject circle) {
        JsonObject item = new JsonObject();
        copy(circle, item, "id", "title", "one_img", "synopsis", "popularity");
        item.addProperty("data_num", String.valueOf(circlePosts(circle, null).size()));
        return item;
    }

    /** A new post of the user, first in the store; its circle (0 none) must exist and take posts. */
    private JsonObject newPost(JsonObject me, int circleId, String content, int isType) {
        if (circleId != 0 && circle(circleId).get("isRelease").getAsInt() != 1) {
            throw new Fail(CODE_FAIL, "该圈子暂不支持发布内容");
        }
        JsonObject post = new JsonObject();
        post.addProperty("id", nextId(posts));
        post.addProperty("userid", userid(me));
        post.addProperty("circle_id", circleId);
        post.addProperty("content", content);
        post.addProperty("create_ti", now().substring(0, 16));
        post.addProperty("is_type", isType);
        post.add("picture", new JsonArray());
        post.addProperty("video_url", "");
        post.add("link", JsonNull.INSTANCE);
        posts.add(post);
        return post;
    }

    private void author(JsonObject post, JsonObject item) {
        item.addProperty("userid", post.get("userid").getAsString());
        item.addProperty("nickname", nickname(post.get("userid").getAsInt()));
        item.addProperty("head", head(post.get("userid").getAsInt()));
    }

    private String nickname(int userid) {
        JsonObject u = find(users, "userid", userid);
        return u == null ? "" : u.get("nickname").getAsString();
    }

    private String head(int userid) {
        JsonObject u = find(users, "userid", userid);
        return u == null ? "" : u.get("head").getAsString();
    }

    private static String cover(JsonObject post) {
        JsonArray picture = post.getAsJsonArray("picture");
        return picture.size() > 0 ? picture.get(0).getAsString() : "";
    }

    private static JsonObject size(JsonObject post) {
        JsonObject size = new JsonObject();
        size.addProperty("width", post.has("video_size") ? post.getAsJsonObject("video_size").get("width").getAsInt() : 300);
        size.addProperty("height", post.has("video_size") ? post.getAsJsonObject("video_size").get("height").getAsInt() : 300);
        return size;
    }

    /** The goods (type 1) or course a short video links, as its pager shows it, or null. */
    private JsonElement product(JsonObject post) {
        JsonElement link = post.get("product");
        if (link == null || !link.isJsonObject()) {
            return JsonNull.INSTANCE;
        }
        int type = link.getAsJsonObject().get("type").getAsInt();
        int sid = link.getAsJsonObject().get("sid").getAsInt();
        JsonObject item = find(type == 1 ? goods : courses, "id", sid);
        if (item == null) {
            return JsonNull.INSTANCE;
        }
        JsonObject info = new JsonObject();
        info.addProperty("type", type);
        info.addProperty("sid", String.valueOf(sid));
        info.addProperty("title", item.get("title").getAsString());
        info.addProperty("cover", item.get("img_one").getAsString());
        info.addProperty("price", "¥" + item.get(type == 1 ? "commodity_price" : "course_price").getAsString());
        return info;
    }

    /** How many comments and replies target has. */
    private int commentCount(String target) {
        int count = 0;
        for (JsonObject c : objects(state.comments)) {
            count += c.get("target").getAsString().equals(target) ? 1 : 0;
        }
        return count;
    }

    private static List<JsonObject> newestFirst(List<JsonObject> comments) {
        List<JsonObject> list = new ArrayList<>(comments);
        Collections.reverse(list);
        return list;
    }

    /** Every reply under the comment, at any depth, oldest first. */
    private List<JsonObject> replies(JsonObject comment) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : objects(state.comments)) {
            if (c.get("target").equals(comment.get("target")) && c.get("reply_to").getAsInt() != 0
                    && root(c) == comment.get("id").getAsInt()) {
                list.add(c);
            }
        }
        return list;
    }

    /** The id of the top-level comment a reply sits under. */
    private int root(JsonObject c) {
        JsonObject at = c;
        while (at.get("reply_to").getAsInt() != 0) {
            JsonObject up = find(state.comments, "id", at.get("reply_to").getAsInt());
            if (up == null) {
                return -1;
            }
            at = up;
        }
        return at.get("id").getAsInt();
    }

    private JsonObject threadItem(JsonObject c, JsonObject me) {
        JsonObject item = new JsonObject();
        int author = c.get("userid").getAsInt();
        item.addProperty("cid", c.get("id").getAsInt());
        item.addProperty("usercode", String.valueOf(author));
        item.addProperty("nickname", nickname(author));
        item.addProperty("head", head(author));
        int to = c.get("to_userid").getAsInt();
        boolean nested = c.get("reply_to").getAsInt() != 0 && c.get("reply_to").getAsInt() != root(c);
        item.addProperty("content", (nested ? "回复 " + nickname(to) + "：" : "") + c.get("content").getAsString());
        item.addProperty("times", c.get("time").getAsString());
        Set<Integer> likes = state.likes("comment:" + c.get("id").getAsInt());
        item.addProperty("fabulousNum", String.valueOf(likes.size()));
        item.addProperty("isFabulous", me != null && likes.contains(userid(me)) ? 1 : 0);
        return item;
    }

    private JsonObject replyItem(JsonObject reply) {
        JsonObject item = new JsonObject();
        item.addProperty("cid", reply.get("id").getAsInt());
        item.addProperty("user_id", reply.get("userid").getAsString());
        item.addProperty("nickname", nickname(reply.get("userid").getAsInt()));
        item.addProperty("reply_id", nickname(reply.get("to_userid").getAsInt()));
        item.addProperty("content", reply.get("content").getAsString());
        return item;
    }

    private JsonObject legacyItem(JsonObject c, JsonObject me) {
        JsonObject item = new JsonObject();
        item.addProperty("cid", c.get("id").getAsInt());
        item.addProperty("nickname", nickname(c.get("userid").getAsInt()));
        item.addProperty("head", head(c.get("userid").getAsInt()));
        item.addProperty("content", c.get("content").getAsString());
        item.addProperty("create_ti", c.get("time").getAsString());
        Set<Integer> likes = state.likes("comment:" + c.get("id").getAsInt());
        item.addProperty("fabulous_num", likes.size());
        item.addProperty("is_fabulous", me != null && likes.contains(userid(me)) ? 1 : 0);
        return item;
    }

    private void likeMessage(JsonObject me, int owner, String what, String target, int cid) {
        if (owner != userid(me)) {
            state.addMessage(owner, "fabulous", me.get("nickname").getAsString() + "赞了你的" + what, "", userid(me), target, cid);
        }
    }
}
