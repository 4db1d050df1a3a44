/*
 * Stand-in for the app's backend: the routes of learning: the 寻师 home, courses, tutors, online courses and class videos.
 * Offline courses (courses.json) belong to a tutor and a city; online courses are albums (learning.json) whose lessons are
 * the class videos (videos.json). A video is unlocked by a paid "video" order naming it or its album; albums are bought
 * with 学习币 (albumOrderPayment), 学习币 packages through the cashier (type 6), a single video through the cashier (type 2).
 */
package com.sc.qianlian.tumi.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static com.sc.qianlian.tumi.server.StubState.*;

class LearningRoutes extends Routes {
    /** area_lv of the "附近" entry of the area list: courses and tutors near the sent latitude and longitude. */
    static final int AREA_NEARBY = 3;
    /** How far "附近" reaches, in km. */
    static final double NEARBY_KM = 5;

    private final JsonObject learn;
    private final JsonArray albums;
    private final JsonArray tutors;

    LearningRoutes(StubState state) {
        super(state);
        try {
            learn = read(state.dataDir, "learning.json").getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        albums = learn.getAsJsonArray("albums");
        tutors = learn.getAsJsonArray("tutors");
        state.cashierOrders.put(2, this::videoOrder);
        state.cashierOrders.put(6, this::coinOrder);
        state.onPaid.put("learn", this::coinsPaid);
        // a paid course or online course counts as sold
        state.onPaid.put("course", order -> addSold(courses, order));
        state.onPaid.put("video", order -> addSold(albums, order));
    }

    private static void addSold(JsonArray catalogue, JsonObject order) {
        for (JsonObject item : objects(order.getAsJsonArray("items"))) {
            JsonObject sold = find(catalogue, "id", item.get("item_id").getAsInt());
            if (sold != null) {
                sold.addProperty("sold", sold.get("sold").getAsInt() + item.get("num").getAsInt());
            }
        }
    }

    @Override
    void register(Map<String, StubServer.Route> routes) {
        routes.put("/api/v4/seekWisdomHome", this::seekWisdomHome);             // seekWisdomHome (寻师)
        routes.put("/api/v4/offlineCourseList", this::offlineCourseList);       // offlineCourseList
        routes.put("/api/v4/videoCourseList", this::videoCourseList);           // videoCourseList
        routes.put("/screening/tutor.go", this::tutorFilters);                  // DAOSHISHAIXUAN
        routes.put("/screening/curriculum.go", this::courseFilters);            // KECHENGSHAIXUAN
        routes.put("/apphome/class_tutor_ad.go", this::allCategories);          // ALLFENLEI
        routes.put("/apphome/tutor_list.go", this::tutorList);                  // GETTUTORLISTBYMENU
        routes.put("/apphome/tumi_choiceness_ad.go", this::choicenessAd);       // XIAOMIJINGXUANAD
        routes.put("/apphome/tumi_choiceness.go", this::choiceness);            // XIAOMIJINGXUAN
        routes.put("/appvideo/classification.go", this::videoMenu);             // CLASSVIDEOMENU
        routes.put("/appvideo/video_list_ad.go", this::videoListAd);            // CLASSVIDEOLISTAD
        routes.put("/apptutor/curriculum_details.go", this::courseDetails);     // CLASSDETAILS
        routes.put("/apptutor/follow_curriculum.go", this::collectCourse);      // CARECLASS
        routes.put("/apptutor/purchase_immediately.go", this::orderInfo);       // SUBMITORDER
        routes.put("/apptutor/place_order.go", this::placeOrder);               // SUBMITCLASSORDER
        routes.put("/appevaluate/tutor_evaluate.go", this::tutorReviews);       // TUTORALLCOMMENT
        routes.put("/appevaluate/commodity_evaluate.go", this::goodsReviews);   // MARKETALLEVALUATION
        routes.put("/api/v4/onlineCourseDetails", this::onlineCourseDetails);   // onlineCourseDetails
        routes.put("/api/v4/collectionAlbum", this::collectAlbum);              // collectionAlbum
        routes.put("/api/v4/onlineCourseOrderConfirmation", this::albumOrderInfo); // onlineCourseOrderConfirmation
        routes.put("/api/v4/albumOrderPayment", this::albumPayment);            // albumOrderPayment
        routes.put("/api/v4/myLearnMoney", this::myLearnMoney);                 // myLearnMoney
        routes.put("/api/v4/learnMoneyDetail", this::learnMoneyDetail);         // learnMoneyDetail
        routes.put("/api/v4/iBuyVideo", this::myVideos);                        // iBuyVideo
        routes.put("/appvideo/video_details.go", this::videoDetails);           // VIDEODETAILS
        routes.put("/appvideo/video_comment_page.go", this::videoComments);     // VIDEOCOMMENTLIST
        routes.put("/appvideo/fabulous_video.go", this::likeVideo);             // VIDEOZAN
        routes.put("/appvideo/review_video.go", this::commentVideo);            // COMMENTVIDEO
        routes.put("/appvideo/fabulous_comment.go", this::likeComment);         // ZANCOMMENT
        routes.put("/apptutor/album_video_list.go", this::albumVideos);         // CLASSVIDEOZHUANJILIST
        routes.put("/apptutor/curriculum_class.go", this::tutorCourseMenu);     // ALLCLASSMENULIST
        routes.put("/apptutor/curriculum_list.go", this::tutorCourses);         // ALLCLASSLIST
    }

    // ---- 寻师 ----

    /** 寻师: banners, tutor categories (and 全部, id 0) and the city's courses on page 1; the online courses paged by p (10). */
    Answer seekWisdomHome(StubServer.Request r) {
        checkAddBodySign(r);
        JsonObject me = user(r, false);
        int cityId = r.intParam("cityid", -1);
        int p = r.intParam("p", 1);
        JsonObject data = new JsonObject();
        JsonArray banner = new JsonArray();
        JsonArray tutorMenu = new JsonArray();
        JsonArray curriculum = new JsonArray();
        if (p <= 1) {
            banner = banners.getAsJsonArray("xunshi").deepCopy();
            tutorMenu = categories.getAsJsonArray("tutor").deepCopy();
            JsonObject all = new JsonObject();
            all.addProperty("id", 0);
            all.addProperty("title", "全部");
            all.addProperty("aos_img", "{base}/img/cat_all.png");
            all.addProperty("ios_img_2", "{base}/img/cat_all@2x.png");
            all.addProperty("ios_img_3", "{base}/img/cat_all@3x.png");
            tutorMenu.add(all);
            for (JsonObject course : coursesOnSale(0)) {
                if (cityId == -1 || course.get("cityid").getAsInt() == cityId) {
                    JsonObject item = new JsonObject();
                    copy(course, item, "id", "title", "img_one", "course_price");
                    curriculum.add(item);
                }
            }
        }
        JsonArray videoList = new JsonArray();
        for (JsonObject album : page(objects(albums), p, 10)) {
            videoList.add(albumItem(album, me));
        }
        data.add("banner", banner);
        data.add("class_tutor_v", tutorMenu);
        data.add("curriculum_list", curriculum);
        data.add("video_list", videoList);
        data.addProperty("video_switch", 1);
        return Answer.ok(data);
    }

    /** An online course as the lists show it (OnLineClassListBean); purchaseInfo 1 when the user owns it. */
    private JsonObject albumItem(JsonObject album, JsonObject me) {
        JsonObject item = new JsonObject();
        item.add("id", album.get("id"));
        item.add("video_cover", album.get("cover"));
        item.add("title", album.get("title"));
        item.addProperty("nature", album.get("price").getAsBigDecimal().signum() == 0 ? 0 : 1);
        item.add("video_price", album.get("price"));
        item.add("describe", album.get("describe"));
        item.addProperty("purchaseInfo", ownsAlbum(me, album) ? 1 : 0);
        return item;
    }

    // ---- offline courses and tutors: lists, filters, areas ----

    /** The courses of a category (ClassListByType 线下课程), filtered and sorted as sent, paged by p and rows. */
    Answer offlineCourseList(StubServer.Request r) {
        checkAddBodySign(r);
        JsonArray list = new JsonArray();
        for (JsonObject course : page(courses(r), r.intParam("p", 1), r.intParam("rows", 20))) {
            JsonObject item = new JsonObject();
            copy(course, item, "id", "title", "img_one", "course_price");
            item.addProperty("collection_num", String.valueOf(collections("course", course)));
            addTutor(item, course.get("tutor").getAsInt());
            list.add(item);
        }
        return Answer.ok(list);
    }

    /** 线下课程 (SpecialSelect): the city's courses, filtered (area, 附近, price range, filter pop) and sorted as sent. */
    Answer choiceness(StubServer.Request r) {
        JsonArray list = new JsonArray();
        for (JsonObject course : page(courses(r), r.intParam("p", 1), r.intParam("rows", 20))) {
            JsonObject item = new JsonObject();
            copy(course, item, "id", "title", "img_one", "course_price");
            item.addProperty("collection_num", collections("course", course));
            item.addProperty("jid", 0);
            addTutor(item, course.get("tutor").getAsInt());
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return Answer.ok(data);
    }

    private void addTutor(JsonObject item, int userid) {
        JsonObject tutor = find(users, "userid", userid);
        item.add("nickname", tutor.get("nickname"));
        item.add("head", tutor.get("head"));
    }

    /**
     * The courses of cityid that match classify (a first- or second-level category, 0 all), the
     * area (area_lv 1 a county by area_id, AREA_NEARBY within NEARBY_KM of latitude/longitude), the
     * price range and the filter pop's screening (of the course or of its tutor); sorted by price (price 2 low first, 1 high first),
     * by popularity 1 (collections), or comprehensive (sales, 1 high first, 0 low first); 附近 sorts
     * by distance.
     */
    List<JsonObject> courses(StubServer.Request r) {
        int cityId = r.intParam("cityid", -1);
        int classify = r.intParam("classify", 0);
        String min = r.param("price_section_min");
        String max = r.param("price_section_max");
        JsonArray courseFilters = learn.getAsJsonArray("course_filters").deepCopy();
        courseFilters.addAll(learn.getAsJsonArray("tutor_filters"));
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject course : coursesOnSale(0)) {
            BigDecimal price = course.get("course_price").getAsBigDecimal();
            if ((cityId == -1 || course.get("cityid").getAsInt() == cityId)
                    && (classify <= 0 || course.get("category").getAsInt() == classify || course.get("sub").getAsInt() == classify)
                    && inArea(r, course.get("countyid").getAsInt(), course)
                    && (min == null || min.isEmpty() || price.compareTo(new BigDecimal(min)) >= 0)
                    && (max == null || max.isEmpty() || price.compareTo(new BigDecimal(max)) <= 0)
                    && screened(r, courseFilters, facts(course.get("tutor").getAsInt(), course))) {
                list.add(course);
            }
        }
        int sort = r.intParam("price", -1);
        if (sort == 1 || sort == 2) {
            Comparator<JsonObject> byPrice = Comparator.comparing(c -> c.get("course_price").getAsBigDecimal());
            list.sort(sort == 2 ? byPrice : byPrice.reversed());
        } else if (r.intParam("popularity", -1) == 1) {
            list.sort(Comparator.comparingInt((JsonObject c) -> collections("course", c)).reversed());
        } else if (r.intParam("comprehensive", -1) != -1) {
            Comparator<JsonObject> bySales = Comparator.comparingInt(c -> c.get("sold").getAsInt());
            list.sort(r.intParam("comprehensive", 1) == 1 ? bySales.reversed() : bySales);
        }
        nearestFirst(r, list);
        return list;
    }

    /** Whether the place (a county, a point) is in the sent area: a county (area_lv 1) or 附近. */
    private boolean inArea(StubServer.Request r, int countyId, JsonObject place) {
        int lv = r.intParam("area_lv", -1);
        if (lv == 1) {
            return countyId == r.intParam("area_id", -1);
        }
        return lv != AREA_NEARBY || distance(r, place) <= NEARBY_KM;
    }

    private void nearestFirst(StubServer.Request r, List<JsonObject> list) {
        if (r.intParam("area_lv", -1) == AREA_NEARBY) {
            list.sort(Comparator.comparingDouble(place -> distance(r, place)));
        }
    }

    /** Km from the sent latitude and longitude to the place; with none sent, infinitely far. */
    private static double distance(StubServer.Request r, JsonObject place) {
        String lat = r.param("latitude");
        String lng = r.param("longitude");
        if (lat == null || lng == null) {
            return Double.MAX_VALUE;
        }
        double la1 = Math.toRadians(Double.parseDouble(lat));
        double la2 = Math.toRadians(place.get("lat").getAsDouble());
        double dLng = Math.toRadians(place.get("lng").getAsDouble() - Double.parseDouble(lng));
        double a = Math.pow(Math.sin((la2 - la1) / 2), 2) + Math.cos(la1) * Math.cos(la2) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371 * 2 * Math.asin(Math.sqrt(a));
    }

    /**
     * The filter pop's answer (screening: [{title, cont: [{id, checked}]}]): in every group with a
     * checked entry, the item's field (the group's "field") must be one of the checked ids.
     */
    private static boolean screened(StubServer.Request r, JsonArray groups, JsonObject item) {
        String screening = r.param("screening");
        if (screening == null || screening.isEmpty()) {
            return true;
        }
        for (JsonElement sent : new JsonParser().parse(screening).getAsJsonArray()) {
            JsonObject group = find(groups, "title", sent.getAsJsonObject().get("title").getAsString());
            Set<String> checked = new HashSet<>();
            for (JsonObject entry : objects(sent.getAsJsonObject().getAsJsonArray("cont"))) {
                if (!entry.has("checked") || entry.get("checked").getAsBoolean()) {
                    checked.add(entry.get("id").getAsString());
                }
            }
            if (group != null && !checked.isEmpty() && !checked.contains(item.get(group.get("field").getAsString()).getAsString())) {
                return false;
            }
        }
        return true;
    }

    /** What the filter pop tests of an item (a course, a tutor): its own fields and its tutor's sex and kind. */
    private JsonObject facts(int tutorId, JsonObject item) {
        JsonObject facts = item.deepCopy();
        JsonObject tutor = find(tutors, "userid", tutorId);
        facts.add("sex", find(users, "userid", tutorId).get("sex"));
        facts.addProperty("enterprise", tutor == null ? "0" : tutor.get("enterprise").getAsString());
        return facts;
    }

    /** The filter pop's groups (ClassSearchBean list). */
    private static JsonArray filterGroups(JsonArray groups) {
        JsonArray list = new JsonArray();
        for (JsonObject group : objects(groups)) {
            JsonObject item = new JsonObject();
            copy(group, item, "title", "cont");
            list.add(item);
        }
        return list;
    }

    Answer tutorFilters(StubServer.Request r) {
        return Answer.ok(filterGroups(learn.getAsJsonArray("tutor_filters")));
    }

    Answer courseFilters(StubServer.Request r) {
        return Answer.ok(filterGroups(learn.getAsJsonArray("course_filters")));
    }

    /** How many users collected the item of this kind, on top of the seed's count before them. */
    int collections(String kind, JsonObject item) {
        int count = item.has("collect") ? item.get("collect").getAsInt() : 0;
        for (JsonObject u : objects(users)) {
            if (state.collected(u, kind).contains(item.get("id").getAsInt())) {
                count++;
            }
        }
        return count;
    }

    private int fans(int userid) {
        int count = 0;
        for (JsonObject u : objects(users)) {
            count += ints(u.getAsJsonArray("follows")).contains(userid) ? 1 : 0;
        }
        return count;
    }

    /** 全部分类: the banners and every first-level category with the second levels taught in the city (cityi). */
    Answer allCategories(StubServer.Request r) {
        int cityId = r.intParam("cityi", -1);
        JsonArray classTutor = new JsonArray();
        for (JsonObject first : objects(categories.getAsJsonArray("tutor"))) {
            JsonObject item = first.deepCopy();
            JsonArray second = new JsonArray();
            for (JsonObject sub : objects(learn.getAsJsonArray("subcategories"))) {
                if (sub.get("parent").getAsInt() == first.get("id").getAsInt() && taughtIn(sub.get("id").getAsInt(), cityId)) {
                    JsonObject level = new JsonObject();
                    copy(sub, level, "id", "title", "aos_img");
                    level.add("ios_img_2", sub.get("aos_img"));
                    level.add("ios_img_3", sub.get("aos_img"));
                    second.add(level);
                }
            }
            item.add("second_level", second);
            classTutor.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("banner", banners.getAsJsonArray("xunshi").deepCopy());
        data.add("class_tutor", classTutor);
        return Answer.ok(data);
    }

    private boolean taughtIn(int sub, int cityId) {
        for (JsonObject tutor : objects(tutors)) {
            if ((cityId <= 0 || tutor.get("cityid").getAsInt() == cityId) && ints(tutor.getAsJsonArray("subs")).contains(sub)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The tutors of a category in the city, filtered by area, 附近 and the filter pop, sorted by fans
     * (popularity 1) or else by reviews (comprehensive 1 or none: most first, 0: fewest first).
     */
    Answer tutorList(StubServer.Request r) {
        int cityId = r.intParam("cityid", -1);
        int classify = r.intParam("classify", 0);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject tutor : objects(tutors)) {
            if ((cityId == -1 || tutor.get("cityid").getAsInt() == cityId) && teaches(tutor, classify)
                    && inArea(r, tutor.get("countyid").getAsInt(), tutor)
                    && screened(r, learn.getAsJsonArray("tutor_filters"), facts(tutor.get("userid").getAsInt(), tutor))) {
                found.add(tutor);
            }
        }
        if (r.intParam("popularity", -1) == 1) {
            found.sort(Comparator.comparingInt((JsonObject t) -> fans(t.get("userid").getAsInt())).reversed());
        } else {
            Comparator<JsonObject> byReviews = Comparator.comparingInt(t -> tutorReviewList(t.get("userid").getAsInt()).size());
            found.sort(r.intParam("comprehensive", 1) == 0 ? byReviews : byReviews.reversed());
        }
        nearestFirst(r, found);
        JsonArray list = new JsonArray();
        for (JsonObject tutor : page(found, r.intParam("p", 1), r.intParam("rows", 20))) {
            int userid = tutor.get("userid").getAsInt();
            JsonObject user = find(users, "userid", userid);
            List<JsonObject> reviewed = tutorReviewList(userid);
            JsonObject item = new JsonObject();
            item.addProperty("id", userid);
            copy(user, item, "nickname", "head");
            item.addProperty("evaluate", String.valueOf(reviewed.size()));
            item.addProperty("fans", String.valueOf(fans(userid)));
            double km = distance(r, tutor);
            item.addProperty("juli", km == Double.MAX_VALUE ? "" : String.format("%.1f", km));
            item.add("major", tutor.get("major"));
            item.add("site", tutor.get("site"));
            item.addProperty("star", average(reviewed));
            item.add("personal_is_enterprise", tutor.get("enterprise"));
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return Answer.ok(data);
    }

    private boolean teaches(JsonObject tutor, int classify) {
        for (int sub : ints(tutor.getAsJsonArray("subs"))) {
            JsonObject level = find(learn.getAsJsonArray("subcategories"), "id", sub);
            if (classify <= 0 || sub == classify || level.get("parent").getAsInt() == classify) {
                return true;
            }
        }
        return false;
    }

    /** The tutor the 线下课程 page features for the city (the one with most fans there), or no ad. */
    Answer choicenessAd(StubServer.Request r) {
        int cityId = r.intParam("cityid", -1);
        JsonObject best = null;
        for (JsonObject tutor : objects(tutors)) {
            if (tutor.get("cityid").getAsInt() == cityId
                    && (best == null || fans(tutor.get("userid").getAsInt()) > fans(best.get("userid").getAsInt()))) {
                best = tutor;
            }
        }
        JsonObject data = new JsonObject();
        if (best != null) {
            JsonObject user = find(users, "userid", best.get("userid").getAsInt());
            JsonObject ad = new JsonObject();
            copy(user, ad, "head", "nickname");
            ad.add("img", best.get("ad_img"));
            ad.add("object", best.get("userid"));
            ad.addProperty("jid", 0);
            data.add("ad", ad);
        } else {
            data.add("ad", JsonNull.INSTANCE);
        }
        return Answer.ok(data);
    }

    // ---- online courses: menu, banners, lists ----

    Answer videoMenu(StubServer.Request r) {
        JsonArray list = new JsonArray();
        for (JsonObject first : objects(categories.getAsJsonArray("tutor"))) {
            JsonObject item = new JsonObject();
            copy(first, item, "id", "title");
            list.add(item);
        }
        return Answer.ok(list);
    }

    /** The 线上课程 banners for the city (cityid 0 in the seed: every city). */
    Answer videoListAd(StubServer.Request r) {
        int cityId = r.intParam("cityid", -1);
        JsonArray banner = new JsonArray();
        for (JsonObject ad : objects(learn.getAsJsonArray("online_banners"))) {
            if (ad.get("cityid").getAsInt() == 0 || ad.get("cityid").getAsInt() == cityId) {
                JsonObject item = ad.deepCopy();
                item.remove("cityid");
                banner.add(item);
            }
        }
        JsonObject data = new JsonObject();
        data.add("banner", banner);
        return Answer.ok(data);
    }

    /**
     * Online courses of a category (0 or none: all), sorted by price (priceSort 1 low first, 2 high
     * first), by sales (sentiment 1) or as seeded, paged by p and rows.
     */
    Answer videoCourseList(StubServer.Request r) {
        checkAddBodySign(r);
        JsonObject me = user(r, false);
        int category = r.intParam("category", 0);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject album : objects(albums)) {
            if (category <= 0 || album.get("category").getAsInt() == category) {
                found.add(album);
            }
        }
        int priceSort = r.intParam("priceSort", 0);
        if (priceSort == 1 || priceSort == 2) {
            Comparator<JsonObject> byPrice = Comparator.comparing(a -> a.get("price").getAsBigDecimal());
            found.sort(priceSort == 1 ? byPrice : byPrice.reversed());
        } else if (r.intParam("sentiment", -1) == 1) {
            found.sort(Comparator.comparingInt((JsonObject a) -> a.get("sold").getAsInt()).reversed());
        } else if (r.intParam("comprehensive", -1) == 0) {
            found.sort(Comparator.comparingInt((JsonObject a) -> a.get("sold").getAsInt()));
        }
        JsonArray list = new JsonArray();
        for (JsonObject album : page(found, r.intParam("p", 1), r.intParam("rows", 20))) {
            list.add(albumItem(album, me));
        }
        return Answer.ok(list);
    }

    // ---- an offline course ----

    private JsonObject course(StubServer.Request r, String param) {
        JsonObject course = find(courses, "id", r.intParam(param, -1));
        if (course == null) {
            throw new Fail(CODE_FAIL, "此信息已下架或已被删除");
        }
        return course;
    }

    /** A course: its info, the latest review, the tutor (with the viewer's follow and block), courses alike. */
    Answer courseDetails(StubServer.Request r) {
        JsonObject me = user(r, false);
        JsonObject course = course(r, "id");
        footprint(me, course.get("id").getAsInt());
        int tutorId = course.get("tutor").getAsInt();
        JsonObject tutorUser = find(users, "userid", tutorId);
        JsonObject tutor = find(tutors, "userid", tutorId);

        JsonObject info = new JsonObject();
        copy(course, info, "id", "title", "course_price", "details");
        info.add("consumption_give_mibi", course.get("give_mibi"));
        info.add("img", course.get("imgs"));
        info.add("is_commodity_Invalid", course.get("status"));
        JsonArray service = new JsonArray();
        service.add("随时退");
        service.add("过期退");
        info.add("service_title", service);
        info.add("smallVideoInfo", course.get("video"));
        info.add("sold_num", course.get("sold"));

        List<JsonObject> reviewed = state.reviews("course:" + course.get("id").getAsInt());
        JsonElement comment = JsonNull.INSTANCE;
        if (!reviewed.isEmpty()) {
            JsonObject latest = reviewItem(reviewed.get(0), "");
            JsonObject c = new JsonObject();
            c.add("content", latest.get("content"));
            c.addProperty("curriculum_comment_num", String.valueOf(reviewed.size()));
            c.add("head", latest.get("buy_img"));
            c.add("img", latest.get("img"));
            c.add("nickname", latest.get("buy_name"));
            c.add("score", latest.get("score"));
            c.add("score_time", latest.get("score_time"));
            c.add("userid", reviewed.get(0).get("userid"));
            comment = c;
        }

        JsonObject t = new JsonObject();
        t.addProperty("id", tutorId);
        t.addProperty("userid", tutorId);
        copy(tutorUser, t, "nickname", "head");
        t.add("tutor_im", tutorUser.get("im_username"));
        t.add("title", tutor == null ? tutorUser.get("nickname") : tutor.get("title"));
        t.add("icon", tutorUser.get("icon").deepCopy());
        t.addProperty("course_num", String.valueOf(coursesOnSale(tutorId).size()));
        t.addProperty("activity_num", String.valueOf(count(events, "userid", tutorId)));
        int goodsNum = 0;
        for (JsonObject shop : objects(shops)) {
            if (shop.has("userid") && shop.get("userid").getAsInt() == tutorId) {
                goodsNum += count(goods, "shop", shop.get("id").getAsInt());
            }
        }
        t.addProperty("goods_num", String.valueOf(goodsNum));
        List<JsonObject> tutorReviews = tutorReviewList(tutorId);
        t.addProperty("evaluate", String.valueOf(tutorReviews.size()));
        t.addProperty("score", String.valueOf(average(tutorReviews)));
        t.addProperty("fans", String.valueOf(fans(tutorId)));
        t.addProperty("is_follow", me != null && ints(me.getAsJsonArray("follows")).contains(tutorId) ? 1 : 0);
        t.addProperty("isMyBlacklist", me != null && blockedIds(me).contains(tutorId) ? 1 : 0);

        JsonArray youLike = new JsonArray();
        for (JsonObject other : coursesOnSale(0)) {
            if (other != course && other.get("category").getAsInt() == course.get("category").getAsInt()) {
                JsonObject item = new JsonObject();
                copy(other, item, "id", "title", "img_one", "course_price");
                item.addProperty("collection_num", collections("course", other));
                item.addProperty("jid", 0);
                item.add("nickname", find(users, "userid", other.get("tutor").getAsInt()).get("nickname"));
                youLike.add(item);
            }
        }

        JsonObject data = new JsonObject();
        data.add("curriculum_info", info);
        data.add("curriculum_comment", comment);
        data.addProperty("is_collection_curriculum",
                me != null && state.collected(me, "course").contains(course.get("id").getAsInt()) ? 1 : 0);
        data.add("tutor_info", t);
        data.add("you_like", youLike);
        return Answer.ok(data);
    }

    private static int count(JsonArray array, String key, int value) {
        int n = 0;
        for (JsonObject item : objects(array)) {
            n += item.has(key) && item.get(key).getAsInt() == value ? 1 : 0;
        }
        return n;
    }

    /** type 1 collects the course, 0 takes it back. */
    Answer collectCourse(StubServer.Request r) {
        JsonObject me = user(r, true);
        return collect(me, "course", course(r, "id").get("id").getAsInt(), r.intParam("type", -1));
    }

    private Answer collect(JsonObject me, String kind, int id, int type) {
        if (type != 0 && type != 1) {
            throw new Fail(CODE_FAIL, "类型错误");
        }
        if (state.collected(me, kind).contains(id) != (type == 1)) {
            state.toggleCollection(me, kind, id);
        }
        return Answer.ok(JsonNull.INSTANCE, type == 1 ? "收藏成功" : "已取消收藏");
    }

    /** The course's price and the buyer's phone for the order page. */
    Answer orderInfo(StubServer.Request r) {
        JsonObject me = user(r, true);
        JsonObject course = buyable(me, course(r, "cid"));
        JsonObject data = new JsonObject();
        data.add("title", course.get("title"));
        data.add("img", course.get("img_one"));
        data.add("d_price", course.get("course_price"));
        data.add("z_price", course.get("course_price"));
        data.add("mobile", me.get("mobile"));
        return Answer.ok(data);
    }

    private static JsonObject buyable(JsonObject me, JsonObject course) {
        if (course.get("tutor").getAsInt() == me.get("userid").getAsInt()) {
            throw new Fail(CODE_FAIL, "不能购买自己的商品哦~");
        }
        return course;
    }

    /** An unpaid course order for num tickets (at least one) with the remark; the cashier pays it by sn. */
    Answer placeOrder(StubServer.Request r) {
        JsonObject me = user(r, true);
        JsonObject course = buyable(me, course(r, "cid"));
        int num = r.intParam("num", 0);
        if (num < 1) {
            throw new Fail(CODE_FAIL, "购买数量不能少于1");
        }
        JsonObject order = state.newOrder("course", me, course.get("tutor").getAsInt());
        JsonObject item = new JsonObject();
        item.add("item_id", course.get("id"));
        item.addProperty("sku_id", 0);
        item.addProperty("sku_title", "");
        item.add("title", course.get("title"));
        item.add("img", course.get("img_one"));
        item.add("price", course.get("course_price"));
        item.addProperty("num", num);
        order.getAsJsonArray("items").add(item);
        String total = money(course.get("course_price").getAsBigDecimal().multiply(new BigDecimal(num)));
        order.addProperty("total", total);
        order.addProperty("pay_price", total);
        order.addProperty("remark", r.param("remarks") == null ? "" : r.param("remarks"));
        JsonObject data = new JsonObject();
        data.add("id", order.get("id"));
        data.add("sn", order.get("sn"));
        data.addProperty("pay_money", total);
        data.addProperty("pay_integral", "0");
        return Answer.ok(data, "下单成功");
    }

    // ---- reviews ----

    private List<JsonObject> tutorReviewList(int tutorId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject course : objects(courses)) {
            if (course.get("tutor").getAsInt() == tutorId) {
                list.addAll(state.reviews("course:" + course.get("id").getAsInt()));
            }
        }
        return list;
    }

    private static float score(JsonObject review) {
        int sum = 0;
        JsonArray stars = review.getAsJsonArray("stars");
        for (JsonElement star : stars) {
            sum += star.getAsInt();
        }
        return Math.round(sum * 10f / stars.size()) / 10f;
    }

    private static float average(List<JsonObject> reviewed) {
        float sum = 0;
        for (JsonObject review : reviewed) {
            sum += score(review);
        }
        return reviewed.isEmpty() ? 0 : Math.round(sum * 10 / reviewed.size()) / 10f;
    }

    /** Reviews of a course (id) or of all the tutor's courses (tid), under the condition tag. */
    Answer tutorReviews(StubServer.Request r) {
        int id = r.intParam("id", -1);
        int tutorId = r.intParam("tid", -1);
        List<JsonObject> reviewed = id == -1 ? tutorReviewList(tutorId) : state.reviews("course:" + id);
        JsonObject tutor = find(users, "userid", tutorId);
        return reviewPage(r, reviewed, tutor == null ? "" : tutor.get("nickname").getAsString());
    }

    /** Reviews of a goods item (id), or of all the shop's goods (mid) when id is -1, under the condition tag. */
    Answer goodsReviews(StubServer.Request r) {
        int id = r.intParam("id", -1);
        int shopId = r.intParam("mid", -1);
        List<JsonObject> reviewed = new ArrayList<>();
        for (JsonObject item : objects(goods)) {
            int goodsId = item.get("id").getAsInt();
            if (id == -1 ? item.get("shop").getAsInt() == shopId : goodsId == id) {
                reviewed.addAll(state.reviews("goods:" + goodsId));
            }
        }
        JsonObject shop = find(shops, "id", shopId);
        return reviewPage(r, reviewed, shop == null ? "" : shop.get("nickname").getAsString());
    }

    /** The condition tags with their counts (0 全部, 1 好评, 2 中评, 3 差评, 4 有图) and one page of the chosen tag. */
    private Answer reviewPage(StubServer.Request r, List<JsonObject> reviewed, String seller) {
        String[] titles = {"全部", "好评", "中评", "差评", "有图"};
        List<List<JsonObject>> byTag = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            byTag.add(new ArrayList<JsonObject>());
        }
        for (JsonObject review : reviewed) {
            float score = score(review);
            byTag.get(0).add(review);
            byTag.get(score >= 4 ? 1 : score >= 3 ? 2 : 3).add(review);
            if (review.getAsJsonArray("imgs").size() > 0) {
                byTag.get(4).add(review);
            }
        }
        int condition = r.intParam("conditions", 0);
        if (condition < 0 || condition >= titles.length) {
            throw new Fail(CODE_FAIL, "筛选条件错误");
        }
        JsonArray conditions = new JsonArray();
        for (int i = 0; i < titles.length; i++) {
            JsonObject tag = new JsonObject();
            tag.addProperty("id", i);
            tag.addProperty("title", titles[i]);
            tag.addProperty("num", String.valueOf(byTag.get(i).size()));
            conditions.add(tag);
        }
        JsonArray list = new JsonArray();
        for (JsonObject review : page(byTag.get(condition), r.intParam("p", 1), r.intParam("rows", 20))) {
            list.add(reviewItem(review, seller));
        }
        JsonObject data = new JsonObject();
        data.add("conditions", conditions);
        data.add("list", list);
        return Answer.ok(data);
    }

    private JsonObject reviewItem(JsonObject review, String seller) {
        JsonObject author = find(users, "userid", review.get("userid").getAsInt());
        boolean anonymous = review.get("anonymous").getAsInt() == 1;
        JsonObject item = new JsonObject();
        item.addProperty("buy_img", anonymous ? "{base}/img/head_default.png" : author.get("head").getAsString());
        item.addProperty("buy_name", anonymous ? "匿名用户" : author.get("nickname").getAsString());
        item.add("content", review.get("content"));
        item.add("img", review.get("imgs"));
        item.addProperty("score", score(review));
        item.add("score_time", review.get("time"));
        item.addProperty("sell_name", seller);
        item.addProperty("shop_content", "");
        return item;
    }

    // ---- online courses (albums) and learning coins ----

    private JsonObject album(int id) {
        JsonObject album = find(albums, "id", id);
        if (album == null) {
            throw new Fail(CODE_FAIL, "此信息已下架或已被删除");
        }
        return album;
    }

    /** Whether the user has a paid video order naming the item (a video or an album). */
    private boolean paidFor(JsonObject me, int itemId) {
        if (me == null) {
            return false;
        }
        for (JsonObject order : objects(orders)) {
            String status = order.get("status").getAsString();
            if (order.get("kind").getAsString().equals("video") && order.get("userid").getAsInt() == me.get("userid").getAsInt()
                    && (status.equals("paid") || status.equals("finished"))
                    && find(order.getAsJsonArray("items"), "item_id", itemId) != null) {
                return true;
            }
        }
        return false;
    }

    /** The album's tutor, or a buyer of it. */
    private boolean ownsAlbum(JsonObject me, JsonObject album) {
        return me != null && album.get("tutor").getAsInt() == me.get("userid").getAsInt() || paidFor(me, album.get("id").getAsInt());
    }

    /** Free videos play for all; paid ones for the owner of their album or of the video itself. */
    private boolean unlocked(JsonObject me, JsonObject video) {
        return video.get("nature").getAsInt() == 0 || ownsAlbum(me, album(video.get("album").getAsInt()))
                || paidFor(me, video.get("id").getAsInt());
    }

    /** A lesson's state in the lists: 0 free, 2 unlocked, 1 locked. */
    private int lessonNature(JsonObject me, JsonObject video) {
        return video.get("nature").getAsInt() == 0 ? 0 : unlocked(me, video) ? 2 : 1;
    }

    private List<JsonObject> lessons(int albumId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject video : objects(videos)) {
            if (video.get("album").getAsInt() == albumId) {
                list.add(video);
            }
        }
        return list;
    }

    /** An online course: its page, its mentor, its lessons as the viewer may open them, collected and bought. */
    Answer onlineCourseDetails(StubServer.Request r) {
        checkAddBodySign(r);
        JsonObject me = user(r, false);
        JsonObject album = album(r.intParam("courseId", -1));
        JsonObject end = new JsonObject();
        copy(album, end, "id", "title", "details_cover", "original_price");
        end.add("img", album.get("cover"));
        end.add("video_price", album.get("price"));
        end.addProperty("sold_num", album.get("sold").getAsString());
        end.add("detailed_description", album.get("description"));
        JsonObject tutor = find(users, "userid", album.get("tutor").getAsInt());
        JsonObject mentor = new JsonObject();
        copy(tutor, mentor, "userid", "nickname", "head");
        mentor.add("tutor_im", tutor.get("im_username"));
        JsonArray directory = new JsonArray();
        for (JsonObject video : lessons(album.get("id").getAsInt())) {
            JsonObject item = new JsonObject();
            copy(video, item, "id", "title", "video_cover");
            item.addProperty("nature", lessonNature(me, video));
            directory.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("courseEndData", end);
        data.add("mentorInfo", mentor);
        data.add("directory", directory);
        data.addProperty("isCollection", me != null && state.collected(me, "album").contains(album.get("id").getAsInt()) ? 1 : 0);
        data.addProperty("purchaseInfo", ownsAlbum(me, album) ? 1 : 0);
        return Answer.ok(data);
    }

    /** type 1 collects the online course, 0 takes it back. */
    Answer collectAlbum(StubServer.Request r) {
        checkAddBodySign(r);
        JsonObject me = user(r, true);
        return collect(me, "album", album(r.intParam("courseId", -1)).get("id").getAsInt(), r.intParam("type", -1));
    }

    /** The album the user may still buy. */
    private JsonObject albumToBuy(JsonObject me, int id) {
        JsonObject album = album(id);
        if (album.get("tutor").getAsInt() == me.get("userid").getAsInt()) {
            throw new Fail(CODE_FAIL, "不能购买自己的课程哦~");
        }
        if (paidFor(me, id)) {
            throw new Fail(CODE_FAIL, "您已购买该课程");
        }
        return album;
    }

    /** What buying the album with 学习币 takes, and whether the user's 学习币 are enough (amount_enough 1). */
    Answer albumOrderInfo(StubServer.Request r) {
        checkAddBodySign(r);
        JsonObject me = user(r, true);
        JsonObject album = albumToBuy(me, r.intParam("courseId", -1));
        BigDecimal price = album.get("price").getAsBigDecimal();
        BigDecimal original = album.get("original_price").getAsBigDecimal();
        JsonObject data = new JsonObject();
        data.add("id", album.get("id"));
        data.add("title", album.get("title"));
        data.add("album_cover", album.get("cover"));
        data.add("account_userid", album.get("tutor"));
        data.add("account_name", find(users, "userid", album.get("tutor").getAsInt()).get("nickname"));
        data.addProperty("video_price", money(price) + " 学习币");
        data.addProperty("price", money(price));
        data.addProperty("course_price", money(original) + " 学习币");
        data.addProperty("total_price", money(price) + " 学习币");
        data.addProperty("red_word", price.signum() == 0 ? "免费" : price.compareTo(original) < 0 ? "限时优惠" : "");
        data.add("learn_money", me.get("learn_money"));
        data.addProperty("learn_money_str", "学习币余额 " + me.get("learn_money").getAsString());
        data.addProperty("amount_enough", me.get("learn_money").getAsBigDecimal().compareTo(price) >= 0 ? 1 : 0);
        return Answer.ok(data);
    }

    /** Buys the album with 学习币: the pay password (geiQian, as the app's md5), then the coins. */
    Answer albumPayment(StubServer.Request r) {
        checkAddBodySign(r);
        JsonObject me = user(r, true);
        JsonObject album = albumToBuy(me, r.intParam("courseId", -1));
        state.checkPayPassword(me, r.param("geiQian"));
        BigDecimal price = album.get("price").getAsBigDecimal();
        if (me.get("learn_money").getAsBigDecimal().compareTo(price) < 0) {
            throw new Fail(CODE_FAIL, "学习币不足，请先充值");
        }
        JsonObject order = itemOrder(me, album.get("tutor").getAsInt(), album.get("id"), album.get("title"), album.get("cover"), price);
        state.account(me, "learn_money", price.negate(), "购买视频课程", order.get("id").getAsInt(), "学习币不足，请先充值");
        state.markPaid(order, "learn");
        return Answer.ok(JsonNull.INSTANCE, "购买成功");
    }

    /** A "video" order for one item (an album or a video) at the price. */
    private JsonObject itemOrder(JsonObject me, int seller, JsonElement id, JsonElement title, JsonElement img, BigDecimal price) {
        JsonObject order = state.newOrder("video", me, seller);
        JsonObject item = new JsonObject();
        item.add("item_id", id);
        item.addProperty("sku_id", 0);
        item.addProperty("sku_title", "");
        item.add("title", title);
        item.add("img", img);
        item.addProperty("price", money(price));
        item.addProperty("num", 1);
        order.getAsJsonArray("items").add(item);
        order.addProperty("total", money(price));
        order.addProperty("pay_price", money(price));
        return order;
    }

    /** The cashier's type 2: an unpaid order for the class video whose id it names. */
    private JsonObject videoOrder(JsonObject me, String videoId) {
        JsonObject video = find(videos, "id", videoId);
        if (video == null) {
            throw new Fail(CODE_FAIL, "视频不存在");
        }
        if (unlocked(me, video)) {
            throw new Fail(CODE_FAIL, "您已购买该视频");
        }
        int seller = album(video.get("album").getAsInt()).get("tutor").getAsInt();
        return itemOrder(me, seller, video.get("id"), video.get("title"), video.get("video_cover"), video.get("video_price").getAsBigDecimal());
    }

    /** The cashier's type 6: an unpaid "learn" order for the 学习币 package whose id it names. */
    private JsonObject coinOrder(JsonObject me, String packageId) {
        JsonObject pack = find(learn.getAsJsonArray("coin_packages"), "id", packageId);
        if (pack == null) {
            throw new Fail(CODE_FAIL, "请选择充值金额");
        }
        JsonObject order = state.newOrder("learn", me, 0);
        JsonObject item = new JsonObject();
        item.add("item_id", pack.get("id"));
        item.addProperty("sku_id", 0);
        item.addProperty("sku_title", "");
        item.add("title", pack.get("title"));
        item.addProperty("img", "");
        item.add("price", pack.get("price"));
        item.addProperty("num", 1);
        item.add("coins", pack.get("coins"));
        order.getAsJsonArray("items").add(item);
        order.add("total", pack.get("price"));
        order.add("pay_price", pack.get("price"));
        return order;
    }

    /** A paid 学习币 order credits its package's coins. */
    private void coinsPaid(JsonObject order) {
        JsonObject buyer = find(users, "userid", order.get("userid").getAsInt());
        for (JsonObject item : objects(order.getAsJsonArray("items"))) {
            state.account(buyer, "learn_money", item.get("coins").getAsBigDecimal(), "学习币充值", order.get("id").getAsInt(), "");
        }
    }

    /** The user's 学习币 and the packages to top up with. */
    Answer myLearnMoney(StubServer.Request r) {
        checkAddBodySign(r);
        JsonObject me = user(r, true);
        JsonArray packages = new JsonArray();
        for (JsonObject pack : objects(learn.getAsJsonArray("coin_packages"))) {
            JsonObject item = new JsonObject();
            copy(pack, item, "id", "price", "title");
            item.addProperty("strPrice", "￥" + pack.get("price").getAsString());
            packages.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("learnMoneyNumber", me.get("learn_money"));
        data.add("instructions", learn.get("coin_instructions"));
        data.add("moList", packages);
        return Answer.ok(data);
    }

    /** The 学习币 ledger, newest first, paged by p and rows (trade_type 1 in, 2 out). */
    Answer learnMoneyDetail(StubServer.Request r) {
        checkAddBodySign(r);
        JsonObject me = user(r, true);
        JsonArray list = new JsonArray();
        for (JsonObject row : page(state.ledger(me, "learn_money"), r.intParam("p", 1), r.intParam("rows", 20))) {
            JsonObject item = new JsonObject();
            item.add("created_at", row.get("time"));
            item.add("money", row.get("amount"));
            item.add("subject", row.get("title"));
            item.addProperty("trade_type", row.get("amount").getAsString().startsWith("-") ? 2 : 1);
            list.add(item);
        }
        return Answer.ok(list);
    }

    /** 我的视频: type 0 the online courses bought, 1 those collected, paged by p and rows. */
    Answer myVideos(StubServer.Request r) {
        checkAddBodySign(r);
        JsonObject me = user(r, true);
        int type = r.intParam("type", -1);
        if (type != 0 && type != 1) {
            throw new Fail(CODE_FAIL, "类型错误");
        }
        Set<Integer> collected = state.collected(me, "album");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject album : objects(albums)) {
            if (type == 0 ? paidFor(me, album.get("id").getAsInt()) : collected.contains(album.get("id").getAsInt())) {
                found.add(album);
            }
        }
        JsonArray list = new JsonArray();
        for (JsonObject album : page(found, r.intParam("p", 1), r.intParam("rows", 20))) {
            JsonObject item = new JsonObject();
            copy(album, item, "id", "title");
            item.add("album_cover", album.get("cover"));
            item.add("description", album.get("describe"));
            item.add("video_price", album.get("price"));
            item.addProperty("purchaseInfo", ownsAlbum(me, album) ? 1 : 0);
            list.add(item);
        }
        return Answer.ok(list);
    }

    // ---- class videos ----

    private JsonObject video(StubServer.Request r, String param) {
        JsonObject video = find(videos, "id", r.intParam(param, -1));
        if (video == null) {
            throw new Fail(CODE_FAIL, "此信息已下架或已被删除");
        }
        return video;
    }

    /** A class video (a play: browse counts up): locked ones come without their address; its album's lessons, its tutor. */
    Answer videoDetails(StubServer.Request r) {
        JsonObject me = user(r, false);
        JsonObject video = video(r, "id");
        video.addProperty("browse", video.get("browse").getAsInt() + 1);
        JsonObject album = album(video.get("album").getAsInt());
        int tutorId = album.get("tutor").getAsInt();
        String target = "video:" + video.get("id").getAsInt();
        boolean open = unlocked(me, video);

        JsonObject v = new JsonObject();
        copy(video, v, "title", "describe", "nature", "video_cover", "video_price");
        v.addProperty("id", video.get("id").getAsString());
        v.addProperty("is_purchase", open && video.get("nature").getAsInt() == 1 ? 1 : 0);
        v.addProperty("video_url", open ? video.get("video_url").getAsString() : "");
        v.addProperty("fabulous_num", state.likes(target).size());
        v.addProperty("evaluate_num", commentCount(target, me));

        JsonObject tutor = find(users, "userid", tutorId);
        JsonObject t = new JsonObject();
        t.addProperty("id", tutorId);
        copy(tutor, t, "nickname", "head");
        t.addProperty("fans", String.valueOf(fans(tutorId)));
        t.addProperty("is_follow", me != null && ints(me.getAsJsonArray("follows")).contains(tutorId) ? 1 : 0);
        t.addProperty("isBlacklist", me != null && blockedIds(me).contains(tutorId) ? 1 : 0);

        JsonArray lessons = new JsonArray();
        for (JsonObject lesson : lessons(album.get("id").getAsInt())) {
            JsonObject item = new JsonObject();
            copy(lesson, item, "id", "title", "video_cover");
            lessons.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("video", v);
        data.add("tutor_info", t);
        data.add("album", lessons);
        data.add("album_id", album.get("id"));
        data.add("album_name", album.get("title"));
        data.addProperty("album_num", String.valueOf(lessons.size()));
        data.addProperty("is_fabulous", me != null && state.likes(target).contains(me.get("userid").getAsInt()) ? 1 : 0);
        return Answer.ok(data);
    }

    /** How many comments and replies on target the viewer sees (not those of users they blocked). */
    private int commentCount(String target, JsonObject me) {
        Set<Integer> blocked = me == null ? new HashSet<Integer>() : blockedIds(me);
        int n = 0;
        for (JsonObject c : objects(state.comments)) {
            n += c.get("target").getAsString().equals(target) && !blocked.contains(c.get("userid").getAsInt()) ? 1 : 0;
        }
        return n;
    }

    /** The video's comments, newest first, without those of users the viewer blocked; each with its latest reply. */
    Answer videoComments(StubServer.Request r) {
        JsonObject me = user(r, false);
        String target = "video:" + video(r, "id").get("id").getAsInt();
        Set<Integer> blocked = me == null ? new HashSet<Integer>() : blockedIds(me);
        List<JsonObject> shown = new ArrayList<>();
        for (JsonObject c : state.comments(target, 0)) {
            if (!blocked.contains(c.get("userid").getAsInt())) {
                shown.add(0, c);
            }
        }
        JsonArray list = new JsonArray();
        for (JsonObject c : page(shown, r.intParam("p", 1), r.intParam("rows", 20))) {
            JsonObject author = find(users, "userid", c.get("userid").getAsInt());
            Set<Integer> liked = state.likes("comment:" + c.get("id").getAsInt());
            List<JsonObject> answers = state.comments(target, c.get("id").getAsInt());
            JsonObject item = new JsonObject();
            item.add("cid", c.get("id"));
            item.add("content", c.get("content"));
            item.add("create_ti", c.get("time"));
            item.add("user_id", c.get("userid"));
            copy(author, item, "nickname", "head");
            item.addProperty("fabulous_num", liked.size());
            item.addProperty("is_fabulous", me != null && liked.contains(me.get("userid").getAsInt()) ? 1 : 0);
            item.addProperty("reply_num", answers.size());
            item.add("two_level", answers.isEmpty() ? JsonNull.INSTANCE : replyItem(answers.get(answers.size() - 1)));
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("comment", list);
        return Answer.ok(data);
    }

    private JsonObject replyItem(JsonObject c) {
        JsonObject item = new JsonObject();
        item.add("cid", c.get("id"));
        item.add("content", c.get("content"));
        item.add("nickname", find(users, "userid", c.get("userid").getAsInt()).get("nickname"));
        item.addProperty("user_id", c.get("userid").getAsString());
        item.addProperty("reply_id", c.get("to_userid").getAsString());
        return item;
    }

    /** type 1 likes the video, 0 takes the like back. */
    Answer likeVideo(StubServer.Request r) {
        JsonObject me = user(r, true);
        String target = "video:" + video(r, "vid").get("id").getAsInt();
        return like(me, target, r.intParam("type", -1));
    }

    private Answer like(JsonObject me, String target, int type) {
        if (type != 0 && type != 1) {
            throw new Fail(CODE_FAIL, "类型错误");
        }
        if (state.likes(target).contains(me.get("userid").getAsInt()) != (type == 1)) {
            state.toggleLike(target, me);
        }
        return Answer.ok(JsonNull.INSTANCE, type == 1 ? "点赞成功" : "已取消点赞");
    }

    /** A comment on the video, or (cid) a reply to one of its comments; the tutor or the one answered gets a message. */
    Answer commentVideo(StubServer.Request r) {
        JsonObject me = user(r, true);
        JsonObject video = video(r, "vid");
        String target = "video:" + video.get("id").getAsInt();
        int replyTo = r.intParam("cid", 0);
        JsonObject answered = replyTo == 0 ? null : find(state.comments, "id", replyTo);
        if (replyTo != 0 && (answered == null || !answered.get("target").getAsString().equals(target))) {
            throw new Fail(CODE_FAIL, "评论不存在");
        }
        if (answered != null && answered.get("reply_to").getAsInt() != 0) {
            replyTo = answered.get("reply_to").getAsInt();
        }
        JsonObject c = state.addComment(target, me, r.param("content"), replyTo);
        if (answered != null) {
            c.add("to_userid", answered.get("userid"));
        }
        int notified = answered != null ? answered.get("userid").getAsInt() : album(video.get("album").getAsInt()).get("tutor").getAsInt();
        if (notified != me.get("userid").getAsInt()) {
            state.addMessage(notified, "comment", me.get("nickname").getAsString() + "评论了视频《" + video.get("title").getAsString() + "》",
                    c.get("content").getAsString(), me.get("userid").getAsInt(), target, c.get("id").getAsInt());
        }
        JsonObject data = replyItem(c);
        return Answer.ok(data, "评论成功");
    }

    /** type 1 likes a video comment, 0 takes the like back; its author gets a message for a like. */
    Answer likeComment(StubServer.Request r) {
        JsonObject me = user(r, true);
        JsonObject c = find(state.comments, "id", r.intParam("cid", -1));
        if (c == null || !c.get("target").getAsString().startsWith("video:")) {
            throw new Fail(CODE_FAIL, "评论不存在");
        }
        Answer answer = like(me, "comment:" + c.get("id").getAsInt(), r.intParam("type", -1));
        if (r.intParam("type", -1) == 1 && c.get("userid").getAsInt() != me.get("userid").getAsInt()) {
            state.addMessage(c.get("userid").getAsInt(), "fabulous", me.get("nickname").getAsString() + "赞了你的评论", c.get("content").getAsString(),
                    me.get("userid").getAsInt(), c.get("target").getAsString(), c.get("id").getAsInt());
        }
        return answer;
    }

    /** The lessons of an album (0 free, 2 unlocked, 1 locked for the viewer) with their plays, paged by p and rows. */
    Answer albumVideos(StubServer.Request r) {
        checkAddBodySign(r);
        JsonObject me = user(r, false);
        JsonObject album = album(r.intParam("id", -1));
        JsonArray list = new JsonArray();
        for (JsonObject video : page(lessons(album.get("id").getAsInt()), r.intParam("p", 1), r.intParam("rows", 20))) {
            JsonObject item = new JsonObject();
            item.addProperty("id", video.get("id").getAsString());
            item.add("courseId", album.get("id"));
            copy(video, item, "title", "video_cover");
            item.addProperty("nature", lessonNature(me, video));
            item.addProperty("browse_num", video.get("browse").getAsString());
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return Answer.ok(data);
    }

    // ---- a tutor's courses ----

    /** The categories of the tutor's courses, after 全部 (id 0). */
    Answer tutorCourseMenu(StubServer.Request r) {
        int tutorId = r.intParam("id", -1);
        if (find(users, "userid", tutorId) == null) {
            throw new Fail(CODE_FAIL, "用户不存在");
        }
        JsonArray menu = new JsonArray();
        JsonObject all = new JsonObject();
        all.addProperty("id", 0);
        all.addProperty("title", "全部");
        menu.add(all);
        Map<Integer, Boolean> seen = new HashMap<>();
        for (JsonObject course : coursesOnSale(tutorId)) {
            int category = course.get("category").getAsInt();
            if (seen.put(category, true) == null) {
                JsonObject item = new JsonObject();
                copy(find(categories.getAsJsonArray("tutor"), "id", category), item, "id", "title");
                menu.add(item);
            }
        }
        JsonObject data = new JsonObject();
        data.add("class", menu);
        return Answer.ok(data);
    }

    /** The tutor's (id) courses of a category (cid, 0 all), paged by p and rows. */
    Answer tutorCourses(StubServer.Request r) {
        int tutorId = r.intParam("id", -1);
        int category = r.intParam("cid", 0);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject course : coursesOnSale(tutorId)) {
            if (category == 0 || course.get("category").getAsInt() == category) {
                found.add(course);
            }
        }
        JsonArray list = new JsonArray();
        for (JsonObject course : page(found, r.intParam("p", 1), r.intParam("rows", 20))) {
            JsonObject item = new JsonObject();
            copy(course, item, "id", "title", "course_price", "img_one");
            item.addProperty("collection_num", collections("course", course));
            item.add("nikcname", find(users, "userid", tutorId).get("nickname"));
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("uinfo", list);
        return Answer.ok(data);
    }
}
