/*
 * Stand-in for the app's backend: the routes of coupons, 觅币 and daily tasks. The user's coupons
 * are the shared coupons array and their 觅币 the account "foraging_money" (its ledger is the 觅币
 * history); the coupon centre, redeem codes, the 觅币 mall's goods, the check-in days, the video
 * tasks and each user's progress in them are this area's own state, seeded from coins.json. A 觅币
 * exchange is an order of kind "mib" in the shared store: its 觅币 are taken and its stock goes down
 * when it is paid (the cashier pays it by id, type 4).
 */
package com.sc.qianlian.tumi.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static com.sc.qianlian.tumi.server.StubState.*;

class CoinRoutes extends Routes {
    /** The coupon centre: {id, t_name, face_value, minimum_price, required_integral, days, title …}. */
    private final JsonArray centre;
    /** Redeem codes: {code, centre_id, used_by (0 unused)}. */
    private final JsonArray codes;
    private final JsonArray mallBanner;
    /** The 觅币 mall's goods: {id, s_title, s_img [], s_price, y_price, s_required_integral, s_inventory, convertibility_num, hot, s_describe}. */
    private final JsonArray mallGoods;
    /** The seven check-in days: {id, reward}. */
    private final JsonArray signDays;
    /** Rewarded-video tasks: {id, total, reward}. */
    private final JsonArray tasks;
    private final String newerUrl;
    /** userid -> {sign_date, streak, views {task id: count}, claimed {task id: date}}. */
    private final JsonObject progress;

    CoinRoutes(StubState state) {
        super(state);
        JsonObject seed;
        try {
            seed = read(state.dataDir, "coins.json").getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        centre = seed.getAsJsonArray("centre");
        codes = seed.getAsJsonArray("codes");
        mallBanner = seed.getAsJsonArray("banner");
        mallGoods = seed.getAsJsonArray("goods");
        signDays = seed.getAsJsonArray("sign_days");
        tasks = seed.getAsJsonArray("tasks");
        newerUrl = seed.get("newer_url").getAsString();
        progress = seed.getAsJsonObject("progress");
        for (Map.Entry<String, JsonElement> entry : progress.entrySet()) {
            JsonObject p = entry.getValue().getAsJsonObject();
            p.addProperty("sign_date", LocalDate.now().minusDays(p.remove("signed_days_ago").getAsInt()).toString());
            p.add("claimed", new JsonObject());
        }
        state.onPaid.put("mib", this::mibPaid);
    }

    @Override
    void register(Map<String, StubServer.Route> routes) {
        routes.put("/appcoupon/coupon.go", this::myCoupons);                     // MYCPOPONSLIST
        routes.put("/appcoupon/del_coupon.go", this::deleteCoupon);              // DELCOUPONS
        routes.put("/appcoupon/accept_the_prize.go", this::redeemCode);          // EXCHANGECOUPONS
        routes.put("/appcoupon/receive_voucher_center.go", this::couponCentre);  // CPOPONSCENTER
        routes.put("/appcoupon/redeem_now_coupon.go", this::takeCentreCoupon);   // EXCHANGECENTERCOUPONS
        routes.put("/appintegral/index.go", this::mall);                         // GETMIBMALL
        routes.put("/appintegral/sign_in.go", this::signIn);                     // GETSIGNINFO
        routes.put("/appintegral/integral_detail.go", this::history);            // MIBDETAILS
        routes.put("/appintegral/commodity_details.go", this::goodsDetails);     // MIBGOODSDETAILS
        routes.put("/appintegral/confirmation_order.go", this::confirmOrder);    // MIBGOODSORDER
        routes.put("/appintegral/place_order.go", this::placeOrder);             // MIBGOODSSUBMITORDER
        routes.put("/api/v4/dailyActivitiesPage", this::daily);                  // dayliy
        routes.put("/api/v4/signInRewardForDailyActivities", this::claimDaily);  // signdayliy
    }

    private static String today() {
        return LocalDate.now().toString();
    }

    // ---- coupons ----

    private static boolean expired(JsonObject coupon) {
        int status = coupon.get("status").getAsInt();
        return status == 2 || status == 0 && coupon.get("end_time").getAsString().compareTo(today()) < 0;
    }

    /** The user's coupons of one tab (status 0 unused, 1 used, 2 expired), newest first, paged. */
    Answer myCoupons(StubServer.Request r) {
        JsonObject me = user(r, true);
        int status = r.intParam("status", 0);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject coupon : state.userCoupons(me, -1)) {
            int tab = expired(coupon) ? 2 : coupon.get("status").getAsInt();
            if (tab == status) {
                rows.add(0, coupon);
            }
        }
        JsonArray list = new JsonArray();
        for (JsonObject coupon : page(rows, r.intParam("p", 1), r.intParam("rows", 20))) {
            JsonObject item = new JsonObject();
            item.addProperty("id", coupon.get("id").getAsInt());
            item.addProperty("t_name", coupon.get("title").getAsString());
            item.addProperty("face_value", coupon.get("price").getAsString());
            item.addProperty("minimum_price", coupon.get("full").getAsString());
            item.addProperty("use_time", "有效期至 " + coupon.get("end_time").getAsString());
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return Answer.ok(data);
    }

    Answer deleteCoupon(StubServer.Request r) {
        JsonObject me = user(r, true);
        JsonObject coupon = find(coupons, "id", r.intParam("id", -1));
        if (coupon == null || coupon.get("userid").getAsInt() != me.get("userid").getAsInt()) {
            throw new Fail(CODE_FAIL, "优惠券不存在");
        }
        coupons.remove(coupon);
        return Answer.ok(JsonNull.INSTANCE, "删除成功");
    }

    /** A coupon of the centre entry for the user, valid for its days from today. */
    private void giveCoupon(JsonObject me, JsonObject entry) {
        JsonObject coupon = new JsonObject();
        coupon.addProperty("id", nextId(coupons));
        coupon.addProperty("userid", me.get("userid").getAsInt());
        coupon.addProperty("title", entry.get("t_name").getAsString());
        coupon.addProperty("price", money(entry.get("face_value").getAsBigDecimal()));
        coupon.addProperty("full", money(entry.get("minimum_price").getAsBigDecimal()));
        coupon.addProperty("status", 0);
        coupon.addProperty("end_time", LocalDate.now().plusDays(entry.get("days").getAsInt()).toString());
        coupon.addProperty("centre_id", entry.get("id").getAsInt());
        coupons.add(coupon);
        state.addMessage(me.get("userid").getAsInt(), "discount", "优惠券到账", "您获得了一张" + coupon.get("title").getAsString()
                + "，满" + coupon.get("full").getAsString() + "元减" + coupon.get("price").getAsString() + "元。");
    }

    /** Redeems a code once: the user gets its centre coupon. */
    Answer redeemCode(StubServer.Request r) {
        JsonObject me = user(r, true);
        JsonObject code = find(codes, "code", String.valueOf(r.param("code")).trim().toUpperCase());
        if (code == null) {
            throw new Fail(CODE_FAIL, "兑换码无效");
        }
        if (code.get("used_by").getAsInt() != 0) {
            throw new Fail(CODE_FAIL, "兑换码已被使用");
        }
        code.addProperty("used_by", me.get("userid").getAsInt());
        giveCoupon(me, find(centre, "id", code.get("centre_id").getAsInt()));
        return Answer.ok(JsonNull.INSTANCE, "兑换成功");
    }

    private boolean taken(JsonObject me, int centreId) {
        for (JsonObject coupon : state.userCoupons(me, -1)) {
            if (coupon.has("centre_id") && coupon.get("centre_id").getAsInt() == centreId) {
                return true;
            }
        }
        return false;
    }

    /** The centre's coupons, paged; receive 1 where the user has not taken one yet. */
    Answer couponCentre(StubServer.Request r) {
        JsonObject me = user(r, true);
        JsonArray list = new JsonArray();
        for (JsonObject entry : page(objects(centre), r.intParam("p", 1), r.intParam("rows", 20))) {
            JsonObject item = new JsonObject();
            copy(entry, item, "id", "t_name", "face_value", "minimum_price", "required_integral", "title", "is_proprietary", "is_original_price");
            item.addProperty("use_time", "领取后" + entry.get("days").getAsInt() + "天内有效");
            item.addProperty("receive", taken(me, entry.get("id").getAsInt()) ? 0 : 1);
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.addProperty("foraging_money", me.get("foraging_money").getAsInt());
        data.add("bannerh", mallBanner.deepCopy());
        data.add("list", list);
        return Answer.ok(data);
    }

    /** Takes a centre coupon, once a user, paying its 觅币 if it asks for any. */
    Answer takeCentreCoupon(StubServer.Request r) {
        JsonObject me = user(r, true);
        JsonObject entry = find(centre, "id", r.intParam("id", -1));
        if (entry == null) {
            throw new Fail(CODE_FAIL, "优惠券不存在");
        }
        if (taken(me, entry.get("id").getAsInt())) {
            throw new Fail(CODE_FAIL, "您已领取过该优惠券");
        }
        int price = entry.get("required_integral").getAsInt();
        if (price > 0) {
            state.account(me, "foraging_money", BigDecimal.valueOf(-price), "兑换优惠券", 0, "觅币不足");
        }
        giveCoupon(me, entry);
        return Answer.ok(JsonNull.INSTANCE, price > 0 ? "兑换成功" : "领取成功");
    }

    // ---- check-in ----

    private JsonObject progress(JsonObject me) {
        String id = me.get("userid").getAsString();
        if (!progress.has(id)) {
            JsonObject p = new JsonObject();
            p.addProperty("sign_date", "");
            p.addProperty("streak", 0);
            p.add("views", new JsonObject());
            p.add("claimed", new JsonObject());
            progress.add(id, p);
        }
        return progress.getAsJsonObject(id);
    }

    private static boolean signedToday(JsonObject p) {
        return p.get("sign_date").getAsString().equals(today());
    }

    /** The days of the current run signed so far (a missed day or a full week starts a new run). */
    private int run(JsonObject p) {
        boolean going = signedToday(p) || p.get("sign_date").getAsString().equals(LocalDate.now().minusDays(1).toString());
        int run = going ? p.get("streak").getAsInt() : 0;
        return !signedToday(p) && run >= signDays.size() ? 0 : run;
    }

    /** Signs today in: the next day of the run and its 觅币. */
    private int sign(JsonObject me) {
        JsonObject p = progress(me);
        if (signedToday(p)) {
            throw new Fail(CODE_FAIL, "今日已签到");
        }
        int run = run(p) + 1;
        int reward = signDays.get(run - 1).getAsJsonObject().get("reward").getAsInt();
        p.addProperty("sign_date", today());
        p.addProperty("streak", run);
        state.account(me, "foraging_money", BigDecimal.valueOf(reward), "每日签到", 0, "");
        return reward;
    }

    Answer signIn(StubServer.Request r) {
        JsonObject me = user(r, true);
        int reward = sign(me);
        JsonObject info = new JsonObject();
        info.addProperty("huodejifen", String.valueOf(reward));
        info.addProperty("lianxutianshu", String.valueOf(run(progress(me))));
        JsonObject data = new JsonObject();
        data.add("info", info);
        return Answer.ok(data, "签到成功");
    }

    // ---- the 觅币 mall ----

    private JsonObject mallItem(JsonObject goodsItem, String... keys) {
        JsonObject item = new JsonObject();
        copy(goodsItem, item, keys);
        item.addProperty("s_img", goodsItem.getAsJsonArray("s_img").get(0).getAsString());
        return item;
    }

    /** The mall home: the user's 觅币, exchanges and check-in, the banner, hot and new goods. */
    Answer mall(StubServer.Request r) {
        JsonObject me = user(r, true);
        JsonObject p = progress(me);
        int run = run(p);
        int exchanges = 0;
        for (JsonObject order : objects(orders)) {
            String status = order.get("status").getAsString();
            if (order.get("kind").getAsString().equals("mib") && order.get("userid").getAsInt() == me.get("userid").getAsInt()
                    && !status.equals("unpaid") && !status.equals("closed")) {
                exchanges++;
            }
        }
        JsonObject head = new JsonObject();
        head.addProperty("userid", me.get("userid").getAsInt());
        head.addProperty("head", me.get("head").getAsString());
        head.addProperty("foraging_money", me.get("foraging_money").getAsInt());
        head.addProperty("exchange_quantity", exchanges);
        head.addProperty("lianxutianshu", run);
        head.addProperty("shifouqiandao", signedToday(p) ? 1 : 0);
        head.addProperty("sign_integral", signDays.get(run % signDays.size()).getAsJsonObject().get("reward").getAsInt());
        JsonArray hot = new JsonArray();
        JsonArray fresh = new JsonArray();
        for (JsonObject goodsItem : objects(mallGoods)) {
            if (goodsItem.get("hot").getAsInt() == 1) {
                hot.add(mallItem(goodsItem, "id", "s_title", "s_price", "y_price", "s_required_integral", "convertibility_num"));
            }
            fresh.add(mallItem(goodsItem, "id", "s_title", "s_price", "s_required_integral", "convertibility_num"));
        }
        JsonObject data = new JsonObject();
        data.add("head_info", head);
        data.add("banner", mallBanner.deepCopy());
        data.add("hot_commodity", hot);
        data.add("new_commodity", fresh);
        return Answer.ok(data);
    }

    /** The user's 觅币 ledger, newest first, paged. */
    Answer history(StubServer.Request r) {
        JsonObject me = user(r, true);
        JsonArray list = new JsonArray();
        for (JsonObject row : page(state.ledger(me, "foraging_money"), r.intParam("p", 1), r.intParam("rows", 20))) {
            String amount = row.get("amount").getAsString();
            JsonObject item = new JsonObject();
            item.addProperty("type", row.get("title").getAsString());
            item.addProperty("create_ti", row.get("time").getAsString());
            item.addProperty("stype", amount.startsWith("-") ? 2 : 1);
            item.addProperty("consumption", amount.replaceFirst("^[+-]", ""));
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return Answer.ok(data);
    }

    private JsonObject mallGoods(int id) {
        JsonObject goodsItem = find(mallGoods, "id", id);
        if (goodsItem == null) {
            throw new Fail(CODE_FAIL, "商品不存在");
        }
        return goodsItem;
    }

    /** One goods item with its pictures and text, and the other goods to try. */
    Answer goodsDetails(StubServer.Request r) {
        JsonObject goodsItem = mallGoods(r.intParam("id", -1));
        JsonObject info = new JsonObject();
        copy(goodsItem, info, "id", "s_title", "s_img", "s_price", "y_price", "s_required_integral", "s_inventory", "s_describe");
        JsonObject data = new JsonObject();
        data.add("info", info);
        data.add("guess_you_like", guessYouLike(goodsItem.get("id").getAsInt()));
        return Answer.ok(data);
    }

    /** The other goods to try beside goods item id: on its page and on an exchange of it. */
    JsonArray guessYouLike(int id) {
        JsonArray others = new JsonArray();
        for (JsonObject other : objects(mallGoods)) {
            if (other.get("id").getAsInt() != id) {
                JsonObject item = mallItem(other, "id", "s_title", "s_required_integral", "s_inventory", "convertibility_num");
                item.addProperty("s_price", cash(other, 1).signum() == 0 ? "" : money(cash(other, 1)));
                item.addProperty("soldOut", other.get("s_inventory").getAsInt() < 1 ? 1 : 0);
                others.add(item);
            }
        }
        return others;
    }

    /** 你可能还想买 after a 觅币 payment (ULikeBean): the mall's goods the user has not exchanged, most exchanged first, paged. */
    JsonObject youLike(JsonObject me, StubServer.Request r) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject goodsItem : objects(mallGoods)) {
            if (!bought(me, "mib", goodsItem.get("id").getAsInt())) {
                list.add(goodsItem);
            }
        }
        list.sort(Comparator.comparingInt((JsonObject g) -> g.get("convertibility_num").getAsInt()).reversed());
        JsonArray rows = new JsonArray();
        for (JsonObject goodsItem : page(list, r.intParam("p", 1), r.intParam("rows", 10))) {
            JsonObject item = mallItem(goodsItem, "id", "s_required_integral");
            item.add("img_one", item.remove("s_img"));
            item.add("title", goodsItem.get("s_title").deepCopy());
            item.addProperty("price", cash(goodsItem, 1).signum() == 0 ? "" : money(cash(goodsItem, 1)));
            item.add("collection_num", goodsItem.get("convertibility_num").deepCopy());
            item.addProperty("soldOut", goodsItem.get("s_inventory").getAsInt() < 1 ? 1 : 0);
            item.addProperty("type", 3);
            rows.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("you_like", rows);
        return data;
    }

    /** The goods and count asked for, which the stock must cover. */
    private JsonObject stocked(StubServer.Request r) {
        JsonObject goodsItem = mallGoods(r.intParam("id", -1));
        int num = r.intParam("num", 0);
        if (num < 1) {
            throw new Fail(CODE_FAIL, "请选择兑换数量");
        }
        if (num > goodsItem.get("s_inventory").getAsInt()) {
            throw new Fail(CODE_FAIL, "库存不足");
        }
        return goodsItem;
    }

    private static BigDecimal cash(JsonObject goodsItem, int num) {
        return goodsItem.get("s_price").getAsBigDecimal().multiply(BigDecimal.valueOf(num));
    }

    /** Province, city and county names followed by the street, as the order screens show them. */
    private String addressText(JsonObject a) {
        StringBuilder text = new StringBuilder();
        JsonObject province = find(regions, "id", a.get("provinceid").getAsInt());
        JsonObject city = province == null ? null : find(province.getAsJsonArray("children"), "id", a.get("cityid").getAsInt());
        JsonObject county = city == null ? null : find(city.getAsJsonArray("children"), "id", a.get("countyid").getAsInt());
        for (JsonObject part : new JsonObject[]{province, city, county}) {
            text.append(part == null ? "" : part.get("name").getAsString());
        }
        return text.append(a.get("address").getAsString()).toString();
    }

    private static JsonArray addresses(JsonObject me) {
        return me.has("addresses") ? me.getAsJsonArray("addresses") : new JsonArray();
    }

    /** What an exchange of num will cost, and the user's default address (or their first). */
    Answer confirmOrder(StubServer.Request r) {
        JsonObject me = user(r, true);
        JsonObject goodsItem = stocked(r);
        int num = r.intParam("num", 0);
        JsonObject chosen = find(addresses(me), "default", 1);
        if (chosen == null && addresses(me).size() > 0) {
            chosen = addresses(me).get(0).getAsJsonObject();
        }
        JsonObject data = new JsonObject();
        if (chosen != null) {
            JsonObject address = new JsonObject();
            copy(chosen, address, "id", "name", "mobile");
            address.addProperty("address", addressText(chosen));
            data.add("address", address);
        }
        BigDecimal cash = cash(goodsItem, num);
        JsonObject info = new JsonObject();
        info.addProperty("d_name", "觅币商城");
        info.addProperty("num", String.valueOf(num));
        info.addProperty("s_img", goodsItem.getAsJsonArray("s_img").get(0).getAsString());
        copy(goodsItem, info, "s_title", "s_price", "s_required_integral");
        info.addProperty("z_price", cash.signum() == 0 ? "" : money(cash));
        info.addProperty("z_required_integral", String.valueOf(goodsItem.get("s_required_integral").getAsInt() * num));
        data.add("info", info);
        return Answer.ok(data);
    }

    /** An unpaid exchange order for the address chosen; the user must hold the 觅币 it asks. */
    Answer placeOrder(StubServer.Request r) {
        JsonObject me = user(r, true);
        JsonObject goodsItem = stocked(r);
        int num = r.intParam("num", 0);
        JsonObject chosen = find(addresses(me), "id", r.intParam("aid", -1));
        if (chosen == null) {
            throw new Fail(CODE_FAIL, "请选择收货地址");
        }
        int mib = goodsItem.get("s_required_integral").getAsInt() * num;
        if (me.get("foraging_money").getAsInt() < mib) {
            throw new Fail(CODE_FAIL, "觅币不足");
        }
        BigDecimal cash = cash(goodsItem, num);
        JsonObject order = state.newOrder("mib", me, 0);
        JsonObject item = new JsonObject();
        item.addProperty("item_id", goodsItem.get("id").getAsInt());
        item.addProperty("sku_id", 0);
        item.addProperty("sku_title", "");
        item.addProperty("title", goodsItem.get("s_title").getAsString());
        item.addProperty("img", goodsItem.getAsJsonArray("s_img").get(0).getAsString());
        item.addProperty("price", goodsItem.get("s_price").getAsString());
        item.addProperty("mib", goodsItem.get("s_required_integral").getAsInt());
        item.addProperty("num", num);
        order.getAsJsonArray("items").add(item);
        order.addProperty("total", money(cash));
        order.addProperty("mib", mib);
        order.addProperty("pay_price", money(cash));
        order.addProperty("remark", r.param("remark") == null ? "" : r.param("remark"));
        JsonObject address = new JsonObject();
        copy(chosen, address, "name", "mobile");
        address.addProperty("address", addressText(chosen));
        order.add("address", address);
        JsonObject data = new JsonObject();
        data.addProperty("id", order.get("id").getAsInt());
        data.addProperty("sn", order.get("sn").getAsString());
        data.addProperty("pay_integral", String.valueOf(mib));
        data.addProperty("pay_money", cash.signum() == 0 ? "" : money(cash));
        return Answer.ok(data, "下单成功");
    }

    /** A paid exchange: its 觅币 leave the account, its goods the stock. */
    private void mibPaid(JsonObject order) {
        JsonObject buyer = find(users, "userid", order.get("userid").getAsInt());
        state.account(buyer, "foraging_money", BigDecimal.valueOf(-order.get("mib").getAsInt()), "觅币兑换",
                order.get("id").getAsInt(), "觅币不足");
        for (JsonObject item : objects(order.getAsJsonArray("items"))) {
            JsonObject goodsItem = find(mallGoods, "id", item.get("item_id").getAsInt());
            if (goodsItem != null) {
                int num = item.get("num").getAsInt();
                goodsItem.addProperty("s_inventory", Math.max(0, goodsItem.get("s_inventory").getAsInt() - num));
                goodsItem.addProperty("convertibility_num", goodsItem.get("convertibility_num").getAsInt() + num);
            }
        }
    }

    // ---- daily tasks ----

    /** A task's state for the user: 0 to do, 1 done and claimable, 2 claimed today. */
    private static int taskStatus(JsonObject p, JsonObject task) {
        String id = task.get("id").getAsString();
        if (p.getAsJsonObject("claimed").has(id) && p.getAsJsonObject("claimed").get(id).getAsString().equals(today())) {
            return 2;
        }
        return views(p, id) >= task.get("total").getAsInt() ? 1 : 0;
    }

    private static int views(JsonObject p, String taskId) {
        JsonElement views = p.getAsJsonObject("views").get(taskId);
        return views == null ? 0 : views.getAsInt();
    }

    /** The user's 觅币 today and in all, the check-in days, the video tasks and the guide's page. */
    Answer daily(StubServer.Request r) {
        checkAddBodySign(r);
        JsonObject me = user(r, true);
        JsonObject p = progress(me);
        int earnedToday = 0;
        int earned = 0;
        for (JsonObject row : state.ledger(me, "foraging_money")) {
            int amount = row.get("amount").getAsInt();
            if (amount > 0) {
                earned += amount;
                earnedToday += row.get("time").getAsString().startsWith(today()) ? amount : 0;
            }
        }
        int run = run(p);
        JsonArray statuses = new JsonArray();
        JsonArray ids = new JsonArray();
        for (int i = 0; i < signDays.size(); i++) {
            statuses.add(i < run ? 3 : i > run ? 0 : signedToday(p) ? 2 : 1);
            ids.add(signDays.get(i).getAsJsonObject().get("id").getAsInt());
        }
        JsonArray toCollect = new JsonArray();
        for (JsonObject task : objects(tasks)) {
            JsonObject item = new JsonObject();
            item.addProperty("id", task.get("id").getAsInt());
            item.addProperty("lookOn", String.valueOf(Math.min(views(p, task.get("id").getAsString()), task.get("total").getAsInt())));
            item.addProperty("total", task.get("total").getAsString());
            item.addProperty("reward", task.get("reward").getAsString());
            item.addProperty("status", taskStatus(p, task));
            toCollect.add(item);
        }
        JsonObject data = new JsonObject();
        data.addProperty("findCoin", me.get("foraging_money").getAsString());
        data.addProperty("today", String.valueOf(earnedToday));
        data.addProperty("cumulative", String.valueOf(earned));
        data.add("signInArr", statuses);
        data.add("signInIDs", ids);
        data.add("toCollectData", toCollect);
        data.addProperty("beginnersSeeLinkUrl", newerUrl);
        return Answer.ok(data);
    }

    /** type 2 claims a finished video task's 觅币 (rewardId its id); the app sends no other type. */
    Answer claimDaily(StubServer.Request r) {
        checkAddBodySign(r);
        JsonObject me = user(r, true);
        JsonObject p = progress(me);
        int id = r.intParam("rewardId", -1);
        JsonObject task = "2".equals(r.param("type")) ? find(tasks, "id", id) : null;
        if (task == null) {
            throw new Fail(CODE_FAIL, "任务不存在");
        }
        if (taskStatus(p, task) != 1) {
            throw new Fail(CODE_FAIL, taskStatus(p, task) == 2 ? "今日已领取" : "任务未完成");
        }
        p.getAsJsonObject("claimed").addProperty(task.get("id").getAsString(), today());
        p.getAsJsonObject("views").addProperty(task.get("id").getAsString(), 0);
        state.account(me, "foraging_money", task.get("reward").getAsBigDecimal(), "观看激励视频", 0, "");
        return Answer.ok(JsonNull.INSTANCE, "领取成功");
    }
}
