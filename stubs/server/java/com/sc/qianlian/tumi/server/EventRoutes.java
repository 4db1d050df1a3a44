/*
 * Stand-in for the app's backend: the routes of events: the 活动 feed (banners, categories, the
 * city's events), the events by category with their sort and filter, an event's details, 想去 and
 * the people who want to go, and signing up (the order of tickets the cashier then pays by sn).
 */
package com.sc.qianlian.tumi.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static com.sc.qianlian.tumi.server.StubState.*;

class EventRoutes extends Routes {
    /** The feed's banners, the categories, the fee filter (events-search.json). */
    private final JsonObject menus;

    EventRoutes(StubState state) {
        super(state);
        try {
            menus = read(state.dataDir, "events-search.json").getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        // A paid order takes its tickets from the stock and counts them as sold.
        state.onPaid.put("activity", order -> {
            for (JsonObject item : objects(order.getAsJsonArray("items"))) {
                JsonObject event = find(events, "id", item.get("item_id").getAsInt());
                JsonObject sku = event == null ? null : find(event.getAsJsonArray("sku"), "sku_id", item.get("sku_id").getAsInt());
                if (sku != null) {
                    sku.addProperty("number", sku.get("number").getAsInt() - item.get("num").getAsInt());
                    event.addProperty("sold_num", event.get("sold_num").getAsInt() + item.get("num").getAsInt());
                }
            }
        });
    }

    @Override
    void register(Map<String, StubServer.Route> routes) {
        routes.put("/activity/activity_head.go", this::activityHead);           // ACTIVITYHEAD
        routes.put("/activity/activity_list.go", this::activityList);           // ACTIVITYLIST
        routes.put("/activity/activity_cl.go", this::categories);               // ACTIVITYFENLEI
        routes.put("/screening/activity.go", this::filters);                    // ACTIVITYSAIXUAN
        routes.put("/activity/list_activity.go", this::listByMenu);             // GETACTIVITYLISTBYMENU
        routes.put("/activity/activity_details.go", this::activityDetails);     // ACTIVITYDETAILS
        routes.put("/activity/collection_activity.go", this::collect);          // COLLECTIONACTIVITY
        routes.put("/activity/collection_list.go", this::wantPeople);           // ALLWANTPEOPLE
        routes.put("/activity/purchase_immediately.go", this::sureOrder);       // ACTIVITYSUREINFO
        routes.put("/activity/place_order.go", this::placeOrder);               // SUBMITACTIVITYORDER
    }

    /** The 活动 feed's head: the banners of the city (or of every city) and the category menu. */
    Answer activityHead(StubServer.Request r) {
        int cityId = r.intParam("cityid", -1);
        JsonArray banner = new JsonArray();
        for (JsonObject b : objects(menus.getAsJsonArray("banners"))) {
            if (b.get("cityid").getAsInt() == 0 || b.get("cityid").getAsInt() == cityId) {
                JsonObject item = new JsonObject();
                copy(b, item, "adid", "titile", "sitetype", "adtype", "object", "ad_img");
                banner.add(item);
            }
        }
        JsonObject data = new JsonObject();
        data.add("banner_ad", banner);
        data.add("list", menus.getAsJsonArray("categories").deepCopy());
        return Answer.ok(data);
    }

    /** The city's events on sale (every city's without one), page p of rows: list the most sold first, newdata the newest first. */
    Answer activityList(StubServer.Request r) {
        int cityId = r.intParam("cityid", -1);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject e : objects(events)) {
            if (e.get("status").getAsInt() == 1 && (cityId <= 0 || e.get("cityid").getAsInt() == cityId)) {
                found.add(e);
            }
        }
        int p = r.intParam("p", 1);
        int rows = r.intParam("rows", 20);
        found.sort(Comparator.comparing((JsonObject e) -> e.get("create_time").getAsString()).reversed());
        JsonArray newdata = items(page(found, p, rows));
        found.sort(Comparator.comparing((JsonObject e) -> e.get("sold_num").getAsInt()).reversed());
        JsonObject data = new JsonObject();
        data.add("list", items(page(found, p, rows)));
        data.add("newdata", newdata);
        return Answer.ok(data);
    }

    /** The tabs of the events by category. */
    Answer categories(StubServer.Request r) {
        JsonArray list = new JsonArray();
        for (JsonObject c : objects(menus.getAsJsonArray("categories"))) {
            JsonObject item = new JsonObject();
            copy(c, item, "id", "title");
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return Answer.ok(data);
    }

    /** The filter pop: 区域 (全城, then the districts of the city named) and 费用. */
    Answer filters(StubServer.Request r) {
        String city = String.valueOf(r.param("city"));
        JsonArray areas = new JsonArray();
        areas.add(option("0", "全城"));
        for (JsonObject province : objects(state.regions)) {
            for (JsonObject c : objects(province.getAsJsonArray("children"))) {
                String name = c.get("name").getAsString();
                if (!city.isEmpty() && (name.equals(city) || name.equals(city + "市"))) {
                    for (JsonObject county : objects(c.getAsJsonArray("children"))) {
                        areas.add(option(county.get("id").getAsString(), county.get("name").getAsString()));
                    }
                }
            }
        }
        JsonArray fees = new JsonArray();
        for (JsonObject fee : objects(menus.getAsJsonArray("fees"))) {
            fees.add(option(fee.get("id").getAsString(), fee.get("name").getAsString()));
        }
        JsonArray data = new JsonArray();
        data.add(group("区域", areas));
        data.add(group("费用", fees));
        return Answer.ok(data);
    }

    /**
     * Events on sale of a category (classify), with the keyword in the title or place, within the
     * filter pop's choice (screening: its groups as JSON with the checked options; in each group one
     * must match: a district id, free or paid; "0" matches all when nothing else of its group is
     * checked), sorted by price (2 cheapest first,
     * 1 dearest), else by time (2 soonest, 1 latest), else 综合 (comprehensive 1: the most sold
     * first), else in seed order; page p of rows, in list.
     */
    Answer listByMenu(StubServer.Request r) {
        int classify = r.intParam("classify", -1);
        String keyword = r.param("keyword");
        List<Set<String>> groups = screening(r.param("screening"));
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject e : objects(events)) {
            if (e.get("status").getAsInt() == 1 && (classify == -1 || e.get("classify").getAsInt() == classify)
                    && (keyword == null || matches(keyword, e.get("title"), e.get("site"))) && screened(e, groups)) {
                found.add(e);
            }
        }
        int price = r.intParam("price", -1);
        int time = r.intParam("time", -1);
        if (price != -1) {
            Comparator<JsonObject> byPrice = Comparator.comparing((JsonObject e) -> e.get("prices").getAsBigDecimal());
            found.sort(price == 2 ? byPrice : byPrice.reversed());
        } else if (time != -1) {
            Comparator<JsonObject> byTime = Comparator.comparing((JsonObject e) -> e.get("time_section").getAsString());
            found.sort(time == 2 ? byTime : byTime.reversed());
        } else if (r.intParam("comprehensive", 0) == 1) {
            found.sort(Comparator.comparing((JsonObject e) -> e.get("sold_num").getAsInt()).reversed());
        }
        if (keyword != null) {
            SearchRoutes.record(state, r, keyword);
        }
        JsonObject data = new JsonObject();
        data.add("list", items(page(found, r.intParam("p", 1), r.intParam("rows", 20))));
        return Answer.ok(data);
    }

    /** The checked option ids of each group of the filter pop's JSON (groups with none left out). */
    private static List<Set<String>> screening(String json) {
        List<Set<String>> groups = new ArrayList<>();
        if (json == null || json.isEmpty()) {
            return groups;
        }
        for (JsonElement g : new Gson().fromJson(json, JsonArray.class)) {
            Set<String> ids = new HashSet<>();
            JsonElement cont = g.getAsJsonObject().get("cont");
            for (JsonElement option : cont == null ? new JsonArray() : cont.getAsJsonArray()) {
                JsonElement checked = option.getAsJsonObject().get("checked");
                if (checked == null || checked.getAsBoolean()) {
                    ids.add(option.getAsJsonObject().get("id").getAsString());
                }
            }
            if (ids.size() > 1) {
                ids.remove("0");
            }
            if (!ids.isEmpty()) {
                groups.add(ids);
            }
        }
        return groups;
    }

    private static boolean screened(JsonObject e, List<Set<String>> groups) {
        boolean free = e.get("prices").getAsBigDecimal().signum() == 0;
        for (Set<String> ids : groups) {
            if (!ids.contains("0") && !ids.contains(e.get("countyid").getAsString())
                    && !(ids.contains("free") && free) && !(ids.contains("paid") && !free)) {
                return false;
            }
        }
        return true;
    }

    /** Whether one of the texts holds the keyword. */
    static boolean matches(String keyword, JsonElement... texts) {
        for (JsonElement text : texts) {
            if (text != null && !text.isJsonNull() && text.getAsString().contains(keyword.trim())) {
                return true;
            }
        }
        return false;
    }

    /** Events as the lists show them (ActivityListBean's rows); soldOut 1 when no ticket is left. */
    private static JsonArray items(List<JsonObject> found) {
        JsonArray list = new JsonArray();
        for (JsonObject e : found) {
            int left = 0;
            for (JsonObject sku : objects(e.getAsJsonArray("sku"))) {
                left += sku.get("number").getAsInt();
            }
            JsonObject item = new JsonObject();
            item.add("id", e.get("id").deepCopy());
            copy(e, item, "title", "img_one", "site");
            item.add("price", e.get("prices").deepCopy());
            item.add("activity_time", e.get("time_section").deepCopy());
            item.addProperty("soldOut", left > 0 ? 0 : 1);
            list.add(item);
        }
        return list;
    }

    private JsonObject event(int id) {
        JsonObject event = find(events, "id", id);
        if (event == null) {
            throw new Fail(CODE_FAIL, "活动不存在");
        }
        return event;
    }

    /** The users who want to go (collected the event), in seed order. */
    private List<JsonObject> wanting(JsonObject event) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject u : objects(users)) {
            if (state.collected(u, "activity").contains(event.get("id").getAsInt())) {
                list.add(u);
            }
        }
        return list;
    }

    /** An event's details: the event, its organiser, its tickets, and whether the user wants to go. */
    Answer activityDetails(StubServer.Request r) {
        JsonObject me = user(r, false);
        JsonObject event = event(r.intParam("id", -1));
        int ownerId = event.get("userid").getAsInt();
        JsonObject owner = find(users, "userid", ownerId);
        JsonObject info = new JsonObject();
        copy(event, info, "id", "title", "img_one", "prices", "sold_num", "site", "latitude", "longitude", "time_section",
                "reservation_notes_an", "details");
        info.add("nickname", owner.get("nickname").deepCopy());
        info.add("is_commodity_Invalid", event.get("status").deepCopy());
        JsonArray wanted = new JsonArray();
        for (JsonObject u : wanting(event)) {
            wanted.add(u.get("head").deepCopy());
        }
        info.addProperty("collection_num", wanted.size());
        info.add("collection_arr", wanted);
        int courseNum = coursesOnSale(ownerId).size();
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
        userInfo.add("icon", owner.get("icon").deepCopy());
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

    /** 想去: type 1 adds the event to the user's collections, type 2 takes it out. */
    Answer collect(StubServer.Request r) {
        JsonObject me = user(r, true);
        int id = event(r.intParam("id", -1)).get("id").getAsInt();
        boolean want = r.intParam("type", -1) == 1;
        if (state.collected(me, "activity").contains(id) != want) {
            state.toggleCollection(me, "activity", id);
        }
        return Answer.ok(JsonNull.INSTANCE, want ? "已想去" : "已取消想去");
    }

    /** The people who want to go to the event (id), page p of rows, with whether the user follows each. */
    Answer wantPeople(StubServer.Request r) {
        JsonObject me = user(r, false);
        Set<Integer> follows = me == null ? new HashSet<Integer>() : ints(me.getAsJsonArray("follows"));
        JsonArray list = new JsonArray();
        for (JsonObject u : page(wanting(event(r.intParam("id", -1))), r.intParam("p", 1), r.intParam("rows", 20))) {
            JsonObject item = new JsonObject();
            item.add("id", u.get("userid").deepCopy());
            item.add("userid", u.get("userid").deepCopy());
            copy(u, item, "head", "nickname");
            item.add("sign", u.get("autograph").deepCopy());
            item.addProperty("is_follow", follows.contains(u.get("userid").getAsInt()) ? 1 : 0);
            item.addProperty("type", 1);
            item.addProperty("news", 0);
            item.addProperty("times", "");
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return Answer.ok(data);
    }

    /** The ticket (sku_id) and its event, checked for num tickets bought by the user. */
    private JsonObject[] ticket(JsonObject me, StubServer.Request r, int num) {
        int skuId = r.intParam("sku_id", -1);
        for (JsonObject e : objects(events)) {
            JsonObject sku = find(e.getAsJsonArray("sku"), "sku_id", skuId);
            if (sku == null) {
                continue;
            }
            if (e.get("userid").getAsInt() == me.get("userid").getAsInt()) {
                throw new Fail(CODE_FAIL, "不能购买自己的商品哦~");
            }
            if (e.get("status").getAsInt() != 1) {
                throw new Fail(CODE_FAIL, "活动已结束或已下架");
            }
            if (num < 1) {
                throw new Fail(CODE_FAIL, "数量不能少于1");
            }
            if (num > sku.get("number").getAsInt()) {
                throw new Fail(CODE_FAIL, "余票不足");
            }
            return new JsonObject[]{e, sku};
        }
        throw new Fail(CODE_FAIL, "票种不存在");
    }

    /** What signing up for num tickets of sku_id costs: the ticket, its price, the total, the user's phone. */
    Answer sureOrder(StubServer.Request r) {
        JsonObject me = user(r, true);
        int num = r.intParam("num", 1);
        JsonObject[] ticket = ticket(me, r, num);
        BigDecimal price = ticket[1].get("price").getAsBigDecimal();
        JsonObject data = new JsonObject();
        data.add("title", ticket[0].get("title").deepCopy());
        data.addProperty("d_title", ticket[0].get("title").getAsString() + " " + ticket[1].get("title_sku").getAsString());
        data.addProperty("d_price", money(price));
        data.addProperty("z_price", money(price.multiply(new BigDecimal(num))));
        data.add("img", ticket[0].get("img_one").deepCopy());
        copy(me, data, "mobile", "nickname");
        return Answer.ok(data);
    }

    /** An unpaid order of num tickets of sku_id with the remark; the cashier pays it by its sn (type 5). */
    Answer placeOrder(StubServer.Request r) {
        JsonObject me = user(r, true);
        int num = r.intParam("num", 1);
        JsonObject[] ticket = ticket(me, r, num);
        BigDecimal total = ticket[1].get("price").getAsBigDecimal().multiply(new BigDecimal(num));
        JsonObject order = state.newOrder("activity", me, ticket[0].get("userid").getAsInt());
        JsonObject item = new JsonObject();
        item.add("item_id", ticket[0].get("id").deepCopy());
        item.add("sku_id", ticket[1].get("sku_id").deepCopy());
        item.add("sku_title", ticket[1].get("title_sku").deepCopy());
        copy(ticket[0], item, "title");
        item.add("img", ticket[0].get("img_one").deepCopy());
        item.add("price", ticket[1].get("price").deepCopy());
        item.addProperty("num", num);
        order.getAsJsonArray("items").add(item);
        order.addProperty("total", money(total));
        order.addProperty("pay_price", money(total));
        order.addProperty("remark", r.param("remarks") == null ? "" : r.param("remarks"));
        JsonObject data = new JsonObject();
        copy(order, data, "id", "sn");
        data.addProperty("pay_money", money(total));
        data.addProperty("pay_integral", "0");
        return Answer.ok(data);
    }
}
