/*
 * Stand-in for the app's backend: the routes of the 我的 tab: its header, footprints and the invite
 * page; the wallet (the balance account's ledger rows are its transactions), withdrawals to the
 * user's Alipay accounts, the promotion centre of an ambassador (the team are the users whose
 * inviter they are; a team member's finished order earns a commission), moving commission into
 * the balance, collections, the 更多服务 pages and submitting the 实名认证. The area's own seed is
 * mine.json.
 */
package com.sc.qianlian.tumi.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static com.sc.qianlian.tumi.server.StubState.*;

class MineRoutes extends Routes {

    /** mine.json: Alipay accounts, withdrawals, commission rate, service pages. */
    private final JsonObject mine;
    private final JsonArray aliAccounts;
    private final JsonArray withdrawals;

    MineRoutes(StubState state) {
        super(state);
        try {
            mine = read(state.dataDir, "mine.json").getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        aliAccounts = mine.getAsJsonArray("ali_accounts");
        withdrawals = mine.getAsJsonArray("withdrawals");
        state.onFinished = this::earnCommission;
    }

    @Override
    void register(Map<String, StubServer.Route> routes) {
        routes.put("/appmyhome/myhome.go", this::mineHome);                     // MINEHOME (我的)
        routes.put("/appmyhome/my_tracks.go", this::myTracks);                  // MYTRACKLIST
        routes.put("/appmyhome/choice_clear_my_tracks.go", this::deleteTracks); // DELTRACK
        routes.put("/appmyhome/clear_my_tracks.go", this::clearTracks);         // CLEARTRACK
        routes.put("/share/invitation.go", this::invite);                       // INVITEFRIEND
        routes.put("/appmyhome/get_balance.go", this::balance);                 // GETBALANCE
        routes.put("/appmyhome/wallet.go", this::transactions);                 // TRANSACTIONRECORD
        routes.put("/appmyhome/wallet_mx.go", this::transaction);               // TRANSACTIONRECORDDETAILS
        routes.put("/appmyhome/put_forward.go", this::withdrawalList);          // WITHDRAWALRECORD
        routes.put("/appmyhome/put_forward_mx.go", this::withdrawal);           // APPLYMONEYDETAILS
        routes.put("/appmyhome/user_ali_list.go", this::aliAccountList);        // ALIACCOUNTLIST
        routes.put("/appmyhome/del_user_ali.go", this::deleteAliAccount);       // DELALIACCOUNT
        routes.put("/appmyhome/add_user_ali.go", this::addAliAccount);          // ADDALIACCOUNT
        routes.put("/appmyhome/apply_put_forward_ali.go", this::withdraw);      // APPLYALIGET
        routes.put("/spread/homepage.go", this::promotion);                     // MINEPOOPULARIZE
        routes.put("/spread/details_of_commission.go", this::commissionRecords); // POPULARIZERECORD
        routes.put("/spread/team_members.go", this::team);                      // MYTEAMLIST
        routes.put("/spread/deal_record.go", this::deals);                      // POPULARIZEDEALRECORD
        routes.put("/spread/commission_go_to_balance.go", this::commissionToBalance); // APPLYBROKERAGE
        routes.put("/appmyhome/collection.go", this::collections);              // MYCOLLECT
        routes.put("/other/partnership.go", r -> servicePage(r, "partnership"));       // PARTNERSHIP (商家入驻)
        routes.put("/other/merchant_entry.go", r -> servicePage(r, "merchant_entry")); // MERCHANTENTRY (合伙加盟)
        routes.put("/other/contact_customer_service.go", r -> servicePage(r, "contact")); // CONTACTSERVICE
        routes.put("/appsetcenter/submission_of_authentication.go", this::submitRealName); // POSTTURENAME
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

    /**
     * A footprint row (MyTrackListBean.ListBean) of a course or goods id, or null if it is not of this
     * type. One not on sale is is_commodity_Invalid 4, as in the collections.
     */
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
        } else {
            JsonObject shop = find(shops, "id", goodsItem.get("shop").getAsInt());
            copy(goodsItem, item, "title", "img_one");
            item.add("price", goodsItem.get("commodity_price").deepCopy());
            item.addProperty("nickname", shop == null ? "" : shop.get("nickname").getAsString());
            item.addProperty("head", "");
        }
        item.addProperty("soldOut", soldOut(course != null ? course : goodsItem));
        item.addProperty("is_commodity_Invalid", MarketRoutes.onSale(course != null ? course : goodsItem) ? 0 : 4);
        return item;
    }

    /** 1 when a course or goods can't be bought: not on sale (off the shelf, expired) or, goods, out of stock. */
    private static int soldOut(JsonObject thing) {
        return !MarketRoutes.onSale(thing) || thing.has("soldOut") && thing.get("soldOut").getAsInt() == 1 ? 1 : 0;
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

    // ---- the wallet ----

    Answer balance(StubServer.Request r) {
        JsonObject me = user(r, true);
        JsonObject data = new JsonObject();
        data.addProperty("money", me.get("money").getAsString());
        data.addProperty("foraging_money", me.get("foraging_money").getAsInt());
        return Answer.ok(data);
    }

    /** The balance's ledger rows, newest first, paged by p and rows. */
    Answer transactions(StubServer.Request r) {
        JsonObject me = user(r, true);
        JsonArray info = new JsonArray();
        for (JsonObject row : page(state.ledger(me, "money"), r.intParam("p", 1), r.intParam("rows", 20))) {
            JsonObject item = new JsonObject();
            item.addProperty("id", row.get("id").getAsInt());
            item.addProperty("created_at", row.get("time").getAsString());
            item.addProperty("img", counterpart(me, row).get("head").getAsString());
            item.addProperty("money", row.get("amount").getAsString());
            item.addProperty("subject", row.get("title").getAsString());
            info.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("info", info);
        return Answer.ok(data);
    }

    /** One of the user's balance rows: who the money went to or came from, the order and how it was paid. */
    Answer transaction(StubServer.Request r) {
        JsonObject me = user(r, true);
        JsonObject row = find(state.ledger, "id", r.intParam("id", -1));
        if (row == null || row.get("userid").getAsInt() != me.get("userid").getAsInt() || !row.get("account").getAsString().equals("money")) {
            throw new Fail(CODE_FAIL, "记录不存在");
        }
        JsonObject order = state.order(row.get("order_id").getAsInt());
        JsonObject withdrawal = find(withdrawals, "ledger_id", row.get("id").getAsInt());
        JsonObject other = counterpart(me, row);
        JsonObject info = new JsonObject();
        info.addProperty("u_name", other.get("nickname").getAsString());
        info.addProperty("img", other.get("head").getAsString());
        info.addProperty("created_at", row.get("time").getAsString());
        info.addProperty("money", row.get("amount").getAsString());
        info.addProperty("subject", row.get("title").getAsString());
        info.addProperty("ordersn", order != null ? order.get("sn").getAsString() : withdrawal != null ? withdrawal.get("code").getAsString() : "");
        boolean spent = row.get("amount").getAsString().startsWith("-");
        info.addProperty("paytype", order != null ? (spent ? "余额支付" : "退回余额") : withdrawal != null ? "支付宝" : "余额");
        JsonObject data = new JsonObject();
        data.add("info", info);
        return Answer.ok(data);
    }

    /** The other side of a balance row: an order's seller, the Alipay account of a withdrawal, else the platform. */
    private JsonObject counterpart(JsonObject me, JsonObject row) {
        JsonObject other = new JsonObject();
        JsonObject order = state.order(row.get("order_id").getAsInt());
        JsonObject seller = order == null ? null : find(users, "userid", order.get("seller").getAsInt());
        JsonObject withdrawal = find(withdrawals, "ledger_id", row.get("id").getAsInt());
        if (seller != null) {
            copy(seller, other, "nickname", "head");
        } else if (withdrawal != null) {
            JsonObject account = find(aliAccounts, "id", withdrawal.get("ali_id").getAsInt());
            other.addProperty("nickname", "支付宝 " + (account == null ? "" : account.get("name").getAsString()));
            other.addProperty("head", "{base}/img/alipay.png");
        } else {
            other.addProperty("nickname", "凸觅");
            other.addProperty("head", "{base}/img/tumi.png");
        }
        return other;
    }

    private static final String[] WITHDRAWAL_STATUS = {"审核中", "已到账", "提现失败"};

    /** The user's withdrawals, newest first, paged by p and rows. */
    Answer withdrawalList(StubServer.Request r) {
        JsonObject me = user(r, true);
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject w : objects(withdrawals)) {
            if (w.get("userid").getAsInt() == me.get("userid").getAsInt()) {
                mine.add(0, w);
            }
        }
        JsonArray info = new JsonArray();
        for (JsonObject w : page(mine, r.intParam("p", 1), r.intParam("rows", 20))) {
            JsonObject item = new JsonObject();
            item.addProperty("id", w.get("id").getAsInt());
            item.addProperty("create_ti", w.get("create_ti").getAsString());
            item.addProperty("fail_Reason", w.get("fail_reason").getAsString());
            item.addProperty("price", w.get("price").getAsString());
            item.addProperty("status", WITHDRAWAL_STATUS[w.get("status").getAsInt()]);
            item.addProperty("status_n", w.get("status").getAsInt());
            item.addProperty("subject", withdrawalSubject(w));
            info.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("info", info);
        return Answer.ok(data);
    }

    private String withdrawalSubject(JsonObject w) {
        JsonObject account = find(aliAccounts, "id", w.get("ali_id").getAsInt());
        return "提现到支付宝" + (account == null ? "" : "(" + account.get("name").getAsString() + ")");
    }

    /** One of the user's withdrawals with the Alipay account it went to. */
    Answer withdrawal(StubServer.Request r) {
        JsonObject me = user(r, true);
        JsonObject w = find(withdrawals, "id", r.intParam("id", -1));
        if (w == null || w.get("userid").getAsInt() != me.get("userid").getAsInt()) {
            throw new Fail(CODE_FAIL, "记录不存在");
        }
        JsonObject account = find(aliAccounts, "id", w.get("ali_id").getAsInt());
        JsonObject info = new JsonObject();
        info.addProperty("create_ti", w.get("create_ti").getAsString());
        info.addProperty("card_name", account == null ? "" : account.get("ali_name").getAsString());
        info.addProperty("card_num", account == null ? "" : account.get("name").getAsString());
        info.addProperty("code", w.get("code").getAsString());
        info.addProperty("price", w.get("price").getAsString());
        info.addProperty("subject", withdrawalSubject(w));
        JsonObject data = new JsonObject();
        data.add("info", info);
        return Answer.ok(data);
    }

    // ---- Alipay accounts and withdrawing ----

    private List<JsonObject> aliAccounts(JsonObject me) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject a : objects(aliAccounts)) {
            if (a.get("userid").getAsInt() == me.get("userid").getAsInt()) {
                list.add(a);
            }
        }
        return list;
    }

    /**
     * The user's Alipay accounts (one by id, or paged by p and rows when sent), the one a
     * withdrawal starts with (ids: the selected one, else the first) and the balance.
     */
    Answer aliAccountList(StubServer.Request r) {
        JsonObject me = user(r, true);
        List<JsonObject> list = aliAccounts(me);
        int ids = 0;
        for (JsonObject a : list) {
            if (ids == 0 || a.get("selection").getAsInt() == 1) {
                ids = a.get("id").getAsInt();
            }
        }
        int id = r.intParam("id", -1);
        List<JsonObject> shown = new ArrayList<>();
        for (JsonObject a : list) {
            if (id == -1 || a.get("id").getAsInt() == id) {
                shown.add(a);
            }
        }
        if (r.param("p") != null || r.param("rows") != null) {
            shown = page(shown, r.intParam("p", 1), r.intParam("rows", 20));
        }
        JsonArray info = new JsonArray();
        for (JsonObject a : shown) {
            JsonObject item = new JsonObject();
            copy(a, item, "id", "ali_name", "name");
            item.addProperty("selection", a.get("id").getAsInt() == ids ? 1 : 0);
            info.add(item);
        }
        JsonObject data = new JsonObject();
        data.addProperty("button", "确认提现");
        data.addProperty("ids", ids);
        data.add("info", info);
        data.addProperty("money", me.get("money").getAsString());
        return Answer.ok(data);
    }

    private JsonObject ownAliAccount(JsonObject me, int id) {
        JsonObject a = find(aliAccounts, "id", id);
        return a == null || a.get("userid").getAsInt() != me.get("userid").getAsInt() ? null : a;
    }

    Answer deleteAliAccount(StubServer.Request r) {
        JsonObject me = user(r, true);
        JsonObject a = ownAliAccount(me, r.intParam("id", -1));
        if (a == null) {
            throw new Fail(CODE_FAIL, "账户不存在");
        }
        aliAccounts.remove(a);
        return Answer.ok(JsonNull.INSTANCE, "删除成功");
    }

    /** ali_name (the holder) and name (the account), with the code sent to the user's phone. */
    Answer addAliAccount(StubServer.Request r) {
        JsonObject me = user(r, true);
        String holder = r.param("ali_name");
        String account = r.param("name");
        if (holder == null || holder.trim().isEmpty() || account == null || account.trim().isEmpty()) {
            throw new Fail(CODE_FAIL, "请完善账户信息");
        }
        state.checkTokenCode(r, me.get("mobile").getAsString(), "d_code");
        for (JsonObject a : aliAccounts(me)) {
            if (a.get("name").getAsString().equals(account.trim())) {
                throw new Fail(CODE_FAIL, "该支付宝账户已添加");
            }
        }
        JsonObject a = new JsonObject();
        a.addProperty("id", nextId(aliAccounts));
        a.addProperty("userid", me.get("userid").getAsInt());
        a.addProperty("ali_name", holder.trim());
        a.addProperty("name", account.trim());
        a.addProperty("selection", 0);
        aliAccounts.add(a);
        return Answer.ok(JsonNull.INSTANCE, "添加成功");
    }

    /** money to the account yid: the pay password, then the balance drops and the withdrawal waits for review. */
    Answer withdraw(StubServer.Request r) {
        JsonObject me = user(r, true);
        JsonObject account = ownAliAccount(me, r.intParam("yid", -1));
        if (account == null) {
            throw new Fail(CODE_FAIL, "请选择要提现的支付宝");
        }
        BigDecimal amount = amount(r.param("money"));
        state.checkPayPassword(me, r.param("pwd"));
        state.account(me, "money", amount.negate(), "提现到支付宝", 0, "余额不足");
        JsonObject w = new JsonObject();
        int id = nextId(withdrawals);
        w.addProperty("id", id);
        w.addProperty("userid", me.get("userid").getAsInt());
        w.addProperty("ali_id", account.get("id").getAsInt());
        w.addProperty("code", "TX" + now().replaceAll("\\D", "").substring(0, 8) + String.format("%06d", id));
        w.addProperty("price", money(amount));
        w.addProperty("status", 0);
        w.addProperty("fail_reason", "");
        w.addProperty("create_ti", now());
        w.addProperty("ledger_id", state.ledger(me, "money").get(0).get("id").getAsInt());
        withdrawals.add(w);
        for (JsonObject a : aliAccounts(me)) {
            a.addProperty("selection", a == account ? 1 : 0);
        }
        return Answer.ok(JsonNull.INSTANCE, "提现申请已提交");
    }

    /** An amount of money above zero with at most two decimals. */
    private static BigDecimal amount(String text) {
        try {
            BigDecimal amount = new BigDecimal(String.valueOf(text).trim());
            if (amount.signum() > 0 && amount.scale() <= 2) {
                return amount;
            }
        } catch (NumberFormatException e) {
            // answered below
        }
        throw new Fail(CODE_FAIL, "请输入正确的金额");
    }

    // ---- the promotion centre ----

    /** The users whose inviter is this user, in the order they joined. */
    private List<JsonObject> team(JsonObject me) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject u : objects(users)) {
            if (u.get("inviter").getAsInt() == me.get("userid").getAsInt()) {
                list.add(u);
            }
        }
        return list;
    }

    /** The finished orders of team members (of one member when member is not -1), newest first, paid in money. */
    private List<JsonObject> deals(JsonObject me, int member) {
        Set<Integer> ids = new HashSet<>();
        for (JsonObject u : team(me)) {
            ids.add(u.get("userid").getAsInt());
        }
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : objects(orders)) {
            String payType = o.get("pay_type").getAsString();
            if (ids.contains(o.get("userid").getAsInt()) && (member == -1 || o.get("userid").getAsInt() == member)
                    && o.get("status").getAsString().equals("finished")
                    && (payType.equals("alipay") || payType.equals("wechat") || payType.equals("balance"))) {
                list.add(o);
            }
        }
        Collections.sort(list, (a, b) -> b.get("pay_time").getAsString().compareTo(a.get("pay_time").getAsString()));
        return list;
    }

    private BigDecimal commission(JsonObject order) {
        return order.get("pay_price").getAsBigDecimal().multiply(mine.get("commission_rate").getAsBigDecimal());
    }

    /** A team member's order, finished now, that counts as a deal credits its commission to the inviter. */
    private void earnCommission(JsonObject order) {
        JsonObject buyer = find(users, "userid", order.get("userid").getAsInt());
        JsonObject inviter = find(users, "userid", buyer.get("inviter").getAsInt());
        if (inviter != null && deals(inviter, buyer.get("userid").getAsInt()).contains(order)) {
            state.account(inviter, "brokerage", commission(order), "推广佣金", order.get("id").getAsInt(), "");
        }
    }

    /** The commission that can be moved (cumulative_commission), all ever earned, the deals, team and invite page. */
    Answer promotion(StubServer.Request r) {
        JsonObject me = user(r, true);
        BigDecimal earned = BigDecimal.ZERO;
        for (JsonObject row : state.ledger(me, "brokerage")) {
            if (row.get("amount").getAsBigDecimal().signum() > 0) {
                earned = earned.add(row.get("amount").getAsBigDecimal());
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("usercode", inviteCode(me));
        data.addProperty("cumulative_commission", me.get("brokerage").getAsString());
        data.addProperty("total_commission_amount", money(earned));
        data.addProperty("total_order_count", String.valueOf(deals(me, -1).size()));
        data.addProperty("team_count", String.valueOf(team(me).size()));
        data.addProperty("invitation", String.valueOf(team(me).size()));
        data.addProperty("invitation_url", "{base}/h5/new_user.html?code=" + inviteCode(me));
        return Answer.ok(data);
    }

    /** The commission's ledger rows (stype 1 earned, 2 moved out), newest first, paged. */
    Answer commissionRecords(StubServer.Request r) {
        JsonObject me = user(r, true);
        JsonArray list = new JsonArray();
        for (JsonObject row : page(state.ledger(me, "brokerage"), r.intParam("p", 1), r.intParam("rows", 20))) {
            BigDecimal amount = row.get("amount").getAsBigDecimal();
            JsonObject item = new JsonObject();
            item.addProperty("consumption", money(amount.abs()));
            item.addProperty("create_ti", row.get("time").getAsString());
            item.addProperty("stype", amount.signum() > 0 ? 1 : 2);
            item.addProperty("type", row.get("title").getAsString());
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return Answer.ok(data);
    }

    /** The team members, paged: a list as data. */
    Answer team(StubServer.Request r) {
        JsonObject me = user(r, true);
        JsonArray list = new JsonArray();
        for (JsonObject u : page(team(me), r.intParam("p", 1), r.intParam("rows", 20))) {
            JsonObject item = new JsonObject();
            copy(u, item, "userid", "nickname", "head");
            item.addProperty("create_ti", u.has("inviter_time") ? u.get("inviter_time").getAsString() : "");
            list.add(item);
        }
        return Answer.ok(list);
    }

    /** The deals of the team (of the member id when sent), paged, with their count and commission in all. */
    Answer deals(StubServer.Request r) {
        JsonObject me = user(r, true);
        int member = r.intParam("id", -1);
        if (member != -1 && find(users, "userid", member) != null
                && find(users, "userid", member).get("inviter").getAsInt() != me.get("userid").getAsInt()) {
            throw new Fail(CODE_FAIL, "该用户不是您的团队成员");
        }
        List<JsonObject> all = deals(me, member);
        BigDecimal total = BigDecimal.ZERO;
        for (JsonObject o : all) {
            total = total.add(commission(o));
        }
        JsonArray ulist = new JsonArray();
        for (JsonObject o : page(all, r.intParam("p", 1), r.intParam("rows", 20))) {
            JsonObject buyer = find(users, "userid", o.get("userid").getAsInt());
            JsonObject item = new JsonObject();
            item.addProperty("code", o.get("sn").getAsString());
            item.addProperty("commission", money(commission(o)));
            item.addProperty("completion_time", o.get("pay_time").getAsString());
            copy(buyer, item, "head", "nickname");
            item.addProperty("order_money", o.get("pay_price").getAsString());
            ulist.add(item);
        }
        JsonObject data = new JsonObject();
        data.addProperty("cumulative_commission", money(total));
        data.addProperty("total_order_count", String.valueOf(all.size()));
        data.add("ulist", ulist);
        return Answer.ok(data);
    }

    /** price of the commission into the balance, with the pay password. */
    Answer commissionToBalance(StubServer.Request r) {
        JsonObject me = user(r, true);
        BigDecimal amount = amount(r.param("price"));
        state.checkPayPassword(me, r.param("pwd"));
        state.account(me, "brokerage", amount.negate(), "佣金转出到余额", 0, "可转出佣金不足");
        state.account(me, "money", amount, "佣金转入", 0, "");
        return Answer.ok(JsonNull.INSTANCE, "转出成功");
    }

    // ---- collections and services ----

    /**
     * The user's collected courses (type 1) or goods (type 4), newest first, paged. One not on sale
     * (a course off the shelf or expired, goods delisted) is is_commodity_Invalid 4, which opens
     * NotAliveActivity.
     */
    Answer collections(StubServer.Request r) {
        JsonObject me = user(r, true);
        int type = r.intParam("type", -1);
        if (type != 1 && type != 4) {
            throw new Fail(CODE_FAIL, "类型错误");
        }
        String kind = type == 1 ? "course" : "goods";
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement id : me.getAsJsonObject("collections").getAsJsonArray(kind)) {
            JsonObject item = collectItem(kind, id.getAsInt());
            if (item != null) {
                rows.add(0, item);
            }
        }
        JsonArray list = new JsonArray();
        for (JsonObject item : page(rows, r.intParam("p", 1), r.intParam("rows", 20))) {
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return Answer.ok(data);
    }

    /** A collection row (CollectClassListBean.ListBean) of a course or goods, or null when it is gone. */
    private JsonObject collectItem(String kind, int id) {
        JsonObject thing = find(kind.equals("course") ? courses : goods, "id", id);
        if (thing == null) {
            return null;
        }
        int collectors = 0;
        for (JsonObject u : objects(users)) {
            collectors += state.collected(u, kind).contains(id) ? 1 : 0;
        }
        JsonObject item = new JsonObject();
        item.addProperty("follow_id", id);
        copy(thing, item, "title", "img_one");
        if (kind.equals("course")) {
            JsonObject tutor = find(users, "userid", thing.get("tutor").getAsInt());
            item.add("price", thing.get("course_price").deepCopy());
            item.addProperty("nickname", tutor == null ? "" : tutor.get("nickname").getAsString());
            item.addProperty("head", tutor == null ? "" : tutor.get("head").getAsString());
            item.addProperty("collection_num", String.valueOf(collectors + (thing.has("collect") ? thing.get("collect").getAsInt() : 0)));
        } else {
            JsonObject shop = find(shops, "id", thing.get("shop").getAsInt());
            item.add("price", thing.get("commodity_price").deepCopy());
            item.addProperty("nickname", shop == null ? "" : shop.get("nickname").getAsString());
            item.addProperty("deliver_goods_region", shop == null ? "" : shop.get("place_of_delivery").getAsString());
            item.addProperty("collection_num", String.valueOf(collectors));
        }
        item.addProperty("soldOut", soldOut(thing));
        item.addProperty("is_commodity_Invalid", MarketRoutes.onSale(thing) ? 0 : 4);
        return item;
    }

    /**
     * The page of one of 更多服务 (partnership answers 商家入驻, merchant_entry 合伙加盟), sent
     * without a token: the app asks a guest to log in before it asks for customer service.
     */
    Answer servicePage(StubServer.Request r, String name) {
        return Answer.ok(mine.getAsJsonObject("service_pages").get(name).deepCopy());
    }

    /**
     * 实名认证: the name, the number and the three photos (upload keys, or the addresses a
     * resubmission sends back unchanged) become the user's record, which passes review at once.
     */
    Answer submitRealName(StubServer.Request r) {
        JsonObject me = user(r, true);
        JsonObject info = new JsonObject();
        info.addProperty("id", me.get("userid").getAsInt());
        info.addProperty("userid", me.get("userid").getAsInt());
        for (String field : new String[]{"identity_name", "identity_num", "identity_a", "identity_b", "identity_s"}) {
            String value = r.param(field);
            if (value == null || value.trim().isEmpty()) {
                throw new Fail(CODE_FAIL, "请将信息填写完整");
            }
            boolean photo = !field.equals("identity_name") && !field.equals("identity_num");
            info.addProperty(field, photo ? fileUrl(value.trim()) : value.trim());
        }
        me.add("real_name", info);
        JsonObject data = new JsonObject();
        data.addProperty("type", 1);
        data.addProperty("title", "认证成功");
        data.add("info", info.deepCopy());
        return Answer.ok(data);
    }
}
