/*
 * Stand-in for the app's backend: the routes of orders, refunds and reviews of every kind.
 *
 * They read and change the one order store (StubState.orders). What this area adds to an order:
 * "deleted" (gone from the lists), "reminded" and "extended" (goods: remind to ship, receipt
 * extended once), "refunds" (course and activity: [{qids, cause, status refunding / refunded /
 * cancelled, amount, time, steps}]) with "refund_cancelled" (a refund may be cancelled once), on a
 * goods item "package" (index into the order's logistics) and "refund" ({style 1 refund only /
 * 2 return and refund, cause, explain, imgs, price, number, status applied / agreed_return /
 * returned / refused / arbitration / refunded / cancelled, time, history, back: the return
 * shipment}) with "refund_cancelled". Ids the app sends: a code's qid and a goods item's cid (=
 * the refund's rid) are the order id * 100 + the position (from 1) of the code or item.
 */
package com.sc.qianlian.tumi.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import static com.sc.qianlian.tumi.server.StubState.*;

class OrderRoutes extends Routes {
    /** Express companies, refund reasons, service notes and review wording (orders_settings.json). */
    private final JsonObject settings;
    /** The platform's customer service (mine.json), the seller a 觅币 exchange names. */
    private final JsonObject service;
    /** The 觅币 mall, whose other goods an exchange's page recommends. */
    private final CoinRoutes coins;

    OrderRoutes(StubState state, CoinRoutes coins) {
        super(state);
        this.coins = coins;
        try {
            settings = read(state.dataDir, "orders_settings.json").getAsJsonObject();
            service = read(state.dataDir, "mine.json").getAsJsonObject().getAsJsonObject("service_pages").getAsJsonObject("contact");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Override
    void register(Map<String, StubServer.Route> routes) {
        // course (课程) and activity (活动) orders
        routes.put("/apporderlist/curriculum.go", r -> ticketList(r, "course"));                 // CLASSORDERLIST
        routes.put("/apporderlist/activity.go", r -> ticketList(r, "activity"));                 // ACTIVITYORDERLIST
        routes.put("/apporderlist/course_details.go", r -> ticketDetails(r, "course"));          // CLASSORDERDETAILS
        routes.put("/apporderlist/activity_details.go", r -> ticketDetails(r, "activity"));      // ACTIVITYORDERDETAILS
        routes.put("/apporderlist/view_code.go", r -> ticketCodes(r, "course"));                 // CLASSORDERQUAN
        routes.put("/apporderlist/activity_view_code.go", r -> ticketCodes(r, "activity"));      // ACTIVITYORDERQUAN
        routes.put("/apporderlist/del_curriculum.go", r -> deleteOrder(r, "course"));           // DELCLASSORDER
        routes.put("/apporderlist/del_activity.go", r -> deleteOrder(r, "activity"));           // DELACTIVITYORDER
        routes.put("/apporderlist/cancel_curriculum_refund.go", r -> cancelTicketRefund(r, "course"));   // CANCELCLASSREFUND
        routes.put("/apporderlist/cancel_activity_refund.go", r -> cancelTicketRefund(r, "activity"));   // CANCELACTIVITYREFUND
        routes.put("/apporderlist/search_order.go", this::searchOrders);                        // SEARCHCLASSORDER
        routes.put("/apporderlist/search_activity_order.go", r -> searchTickets(r, "activity")); // SEARCHACTIVITYORDER
        routes.put("/apporderlist/search_order_s.go", r -> ticketSearchResult(r, "course"));     // CLASSORDERSEARCHRESUIL
        routes.put("/apporderlist/search_activity_order_s.go", r -> ticketSearchResult(r, "activity")); // ACTIVITYORDERSEARCHRESUIL
        routes.put("/apprefund/apply_course_refund.go", r -> ticketRefundInfo(r, "course"));     // CLASSORDERREFUND
        routes.put("/apprefund/apply_activity_refund.go", r -> ticketRefundInfo(r, "activity")); // ACTIVITYORDERREFUND
        routes.put("/apprefund/submit_course_refund.go", r -> postTicketRefund(r, "course"));    // POSTCLASSORDERREFUND
        routes.put("/apprefund/submit_activity_refund.go", r -> postTicketRefund(r, "activity")); // POSTACTIVITYORDERREFUND
        routes.put("/apprefund/course_refund_progress.go", r -> ticketRefundProgress(r, "course"));     // CLASSORDERBACKDETAILS
        routes.put("/apprefund/activity_refund_progress.go", r -> ticketRefundProgress(r, "activity")); // ACTIVITYORDERBACKDETAILS
        // goods (商品) orders
        routes.put("/apporderlist/market.go", this::goodsList);                                 // GETMARKETORDERLIST
        routes.put("/apporderlist/market_details.go", this::goodsDetails);                      // GETMARKETORDERDETAILS
        routes.put("/apporderlist/market_details_like.go", this::recommended);                  // MARKETORDERDETAILSRECOMMENDED
        routes.put("/apporderlist/cancel_market.go", this::cancelGoodsOrder);                   // CANCELMARKETORDER
        routes.put("/apporderlist/reminding_the_shipments.go", this::remindToShip);             // TIXINGFAHUO
        routes.put("/apporderlist/extended_collect_goods.go", this::extendReceipt);             // YANCHANGSHOUHUO
        routes.put("/apporderlist/confirm_order.go", this::confirmReceipt);                     // SURESHOUHUO
        routes.put("/apporderlist/del_market.go", r -> deleteOrder(r, "goods"));                // DELMARKETRDER
        routes.put("/apporderlist/search_order_market.go", this::goodsSearchResult);            // MARKETORDERSEARCHRESUIL
        routes.put("/apporderlist/see_logistics.go", this::goodsLogistics);                     // MARKETORDERLOGISTICS
        // goods refunds
        routes.put("/apprefund/apply_commodity_refund.go", this::goodsRefundInfo);              // APPLYREFUNDINFO
        routes.put("/apprefund/submit_commodity_refund.go", this::postGoodsRefund);             // POSTMARKETREFUND
        routes.put("/apprefund/commodity_refund_details.go", this::goodsRefundDetails);         // MARKETREFUNDDETAILS
        routes.put("/apprefund/cancel_commodity_refund.go", this::cancelGoodsRefund);           // CANCELMARKETREFUND
        routes.put("/apprefund/apply_arbitration.go", this::arbitration);                       // APPLYZHONGCAI
        routes.put("/apprefund/commodity_refund_consult_history.go", this::negotiationHistory); // NEGOTIATIONHISTORY
        routes.put("/apprefund/logistics_company.go", this::companies);                         // WULIUGONGSI
        routes.put("/apprefund/fill_logistics.go", this::returnShipment);                       // POSTWULIUINFO
        // video (专辑) orders
        routes.put("/api/v4/albumListOrdersList", this::videoList);                             // albumListOrdersList
        routes.put("/api/v4/albumListOrdersDetails", this::videoDetails);                       // albumListOrdersDetails
        routes.put("/api/v4/delAlbumOrder", this::deleteVideoOrder);                            // delAlbumOrder
        // 觅币 exchange orders
        routes.put("/appintegral/record_of_exchange.go", this::mibRecords);                     // MIBRECORD
        routes.put("/appintegral/integral_order_details.go", this::mibDetails);                 // MIBORDERDETAILS
        routes.put("/appintegral/close_order.go", this::closeMibOrder);                         // CLOSEMIBORDERSURE
        routes.put("/appintegral/confirmation_receipt.go", this::confirmMibReceipt);            // MIBORDERSURESHOUHUO
        routes.put("/appintegral/look_at_the_logistics.go", this::mibLogistics);                // MIBORDERSURELOGISTICS
        // reviews
        routes.put("/apporderlist/evaluation_page.go", this::evaluationInfo);                   // EVALUATIONINFO
        routes.put("/apporderlist/release_evaluation.go", this::postEvaluation);                // POSTEVALUATION
    }

    // ---- the store ----

    /**
     * The user's order of this kind with this id, or "订单不存在". A deleted order is only gone from
     * the lists: a detail screen still open reloads it once more as it closes.
     */
    private JsonObject mine(JsonObject me, int id, String kind) {
        JsonObject order = state.order(id);
        if (order == null || order.get("userid").getAsInt() != me.get("userid").getAsInt()
                || !order.get("kind").getAsString().equals(kind)) {
            throw new Fail(CODE_FAIL, "订单不存在");
        }
        return order;
    }

    /** The user's orders of a kind that pass the filter, newest first. */
    private List<JsonObject> mine(JsonObject me, String kind, Predicate<JsonObject> filter) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject order : objects(orders)) {
            if (order.get("userid").getAsInt() == me.get("userid").getAsInt() && order.get("kind").getAsString().equals(kind)
                    && !flag(order, "deleted") && filter.test(order)) {
                list.add(order);
            }
        }
        list.sort((a, b) -> b.get("id").getAsInt() - a.get("id").getAsInt());
        return list;
    }

    /** Whether any item's title (or the order number) holds the keyword; an empty keyword matches all. */
    private static boolean matches(JsonObject order, String keyword) {
        if (keyword == null || keyword.trim().isEmpty() || order.get("sn").getAsString().contains(keyword.trim())) {
            return true;
        }
        for (JsonObject item : objects(order.getAsJsonArray("items"))) {
            if (str(item, "title").contains(keyword.trim())) {
                return true;
            }
        }
        return false;
    }

    /** {"list": page p of rows rows}. */
    private static Answer list(List<JsonObject> rows, StubServer.Request r) {
        JsonArray list = new JsonArray();
        for (JsonObject row : page(rows, r.intParam("p", 1), r.intParam("rows", 20))) {
            list.add(row);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return Answer.ok(data);
    }

    private static JsonObject item(JsonObject order) {
        return order.getAsJsonArray("items").get(0).getAsJsonObject();
    }

    private static int count(JsonObject order) {
        int n = 0;
        for (JsonObject item : objects(order.getAsJsonArray("items"))) {
            n += item.get("num").getAsInt();
        }
        return n;
    }

    private static boolean is(JsonObject order, String status) {
        return order.get("status").getAsString().equals(status);
    }

    /** Finished (a video: bought) and not yet reviewed: 待评价. */
    private static boolean toReview(JsonObject order) {
        return (is(order, "finished") || watchable(order)) && !flag(order, "reviewed");
    }

    /** A video order is done once paid: the video can be watched. */
    private static boolean watchable(JsonObject order) {
        return order.get("kind").getAsString().equals("video") && (is(order, "paid") || is(order, "finished"));
    }

    /** 4 when the bought item is no longer in the catalogue (NotAliveActivity), else 1. */
    private int invalid(String kind, JsonObject item) {
        JsonArray catalogue = kind.equals("course") ? courses : kind.equals("activity") ? events
                : kind.equals("goods") ? goods : kind.equals("video") ? videos : null;
        return catalogue != null && find(catalogue, "id", item.get("item_id").getAsInt()) == null ? 4 : 1;
    }

    private JsonObject seller(JsonObject order) {
        JsonObject seller = find(users, "userid", order.get("seller").getAsInt());
        return seller == null ? new JsonObject() : seller;
    }

    private JsonObject shop(JsonObject order) {
        JsonObject shop = order.has("shop") ? find(shops, "id", order.get("shop").getAsInt()) : null;
        return shop == null ? new JsonObject() : shop;
    }

    private static String payName(JsonObject order) {
        switch (str(order, "pay_type")) {
            case "alipay":
                return "支付宝";
            case "wechat":
                return "微信";
            case "balance":
                return "余额";
            default:
                return "原支付账户";
        }
    }

    private String companyPhone(String company) {
        JsonObject found = find(settings.getAsJsonArray("companies"), "uname", company);
        return found == null ? "" : found.get("phone").getAsString();
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static boolean flag(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && !e.isJsonNull() && e.getAsBoolean();
    }

    private static long seconds(String time) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime() / 1000;
        } catch (ParseException e) {
            return System.currentTimeMillis() / 1000;
        }
    }

    /** What the buyer paid for one code of a ticket order: its pay_price shared by the codes. */
    private static BigDecimal codePrice(JsonObject order, int codes) {
        return order.get("pay_price").getAsBigDecimal().divide(BigDecimal.valueOf(Math.max(1, codes)), 2, RoundingMode.HALF_UP);
    }

    /** What the buyer paid for one goods item: its share of the order's pay_price, by its list amount. */
    private static String paidFor(JsonObject order, JsonObject item) {
        BigDecimal amount = item.get("price").getAsBigDecimal().multiply(item.get("num").getAsBigDecimal());
        BigDecimal total = order.get("total").getAsBigDecimal();
        return money(total.signum() == 0 ? BigDecimal.ZERO
                : amount.multiply(order.get("pay_price").getAsBigDecimal()).divide(total, 2, RoundingMode.HALF_UP).min(amount));
    }

    /** Seconds left of a span that started at time. */
    private static long left(String time, long span) {
        return Math.max(0, seconds(time) + span - System.currentTimeMillis() / 1000);
    }

    private static JsonArray strings(JsonElement array) {
        return array == null ? new JsonArray() : array.getAsJsonArray().deepCopy();
    }

    // ---- course and activity orders: codes and refunds ----

    /** The order's vouchers in order; a code's qid is order id * 100 + its position. */
    private static List<JsonObject> codes(JsonObject order) {
        List<JsonObject> codes = new ArrayList<>();
        for (JsonObject item : objects(order.getAsJsonArray("items"))) {
            if (item.has("codes")) {
                codes.addAll(objects(item.getAsJsonArray("codes")));
            }
        }
        return codes;
    }

    private static int qid(JsonObject order, int index) {
        return order.get("id").getAsInt() * 100 + index + 1;
    }

    /** The code as the app reads it: the digits Base64-encoded, then reversed. */
    private static String encoded(JsonObject code) {
        String base64 = Base64.getEncoder().encodeToString(code.get("code").getAsString().getBytes(StandardCharsets.UTF_8));
        return new StringBuilder(base64).reverse().toString();
    }

    private static int codeStatus(JsonObject code) {
        switch (code.get("status").getAsString()) {
            case "used":
                return 1;
            case "refunding":
                return 2;
            case "refunded":
                return 3;
            case "expired":
                return 4;
            default:
                return 0;
        }
    }

    private static List<JsonObject> refunds(JsonObject order) {
        return order.has("refunds") ? objects(order.getAsJsonArray("refunds")) : new ArrayList<JsonObject>();
    }

    /** The newest refund that was not cancelled, or null. */
    private static JsonObject lastRefund(JsonObject order) {
        JsonObject last = null;
        for (JsonObject refund : refunds(order)) {
            if (!refund.get("status").getAsString().equals("cancelled")) {
                last = refund;
            }
        }
        return last;
    }

    /** The list's status: 0 待付款, 1 待使用, 2 待评价, 3 交易完成, 4 交易关闭, 5 退款中, 6 已退款, 7 退款失败. */
    private static int ticketStatus(JsonObject order) {
        switch (order.get("status").getAsString()) {
            case "unpaid":
                return 0;
            case "closed":
                return 4;
            case "finished":
                return flag(order, "reviewed") ? 3 : 2;
            default:
                return refundStatus(order, 1);
        }
    }

    /** 5, 6 or 7 after the newest refund that was not cancelled, else otherwise. */
    private static int refundStatus(JsonObject order, int otherwise) {
        JsonObject refund = lastRefund(order);
        String status = refund == null ? "" : refund.get("status").getAsString();
        return status.equals("refunding") ? 5 : status.equals("failed") ? 7
                : status.equals("refunded") && !hasCode(order, "unused") ? 6 : otherwise;
    }

    private static boolean hasCode(JsonObject order, String status) {
        for (JsonObject code : codes(order)) {
            if (code.get("status").getAsString().equals(status)) {
                return true;
            }
        }
        return false;
    }

    private JsonObject ticketRow(JsonObject order, boolean refundTab) {
        JsonObject item = item(order);
        JsonObject row = new JsonObject();
        row.addProperty("id", order.get("id").getAsInt());
        row.addProperty("order_sn", order.get("sn").getAsString());
        row.addProperty("goods_cover", str(item, "img"));
        row.addProperty("goods_name", str(item, "title"));
        row.addProperty("num", String.valueOf(count(order)));
        row.addProperty("price", order.get("pay_price").getAsString());
        row.addProperty("sell_name", str(seller(order), "nickname"));
        row.addProperty("status", refundTab ? refundStatus(order, ticketStatus(order)) : ticketStatus(order));
        return row;
    }

    /** The tabs send status 0 全部, 1 待付款, 2 待使用, 3 待评价, 8 退款售后. */
    Answer ticketList(StubServer.Request r, String kind) {
        JsonObject me = user(r, true);
        int tab = r.intParam("status", 0);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject order : mine(me, kind, o -> tab == 0 || tab == 8 ? tab == 0 || lastRefund(o) != null
                : ticketStatus(o) == tab - 1)) {
            rows.add(ticketRow(order, tab == 8));
        }
        return list(rows, r);
    }

    Answer ticketSearchResult(StubServer.Request r, String kind) {
        JsonObject me = user(r, true);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject order : mine(me, kind, o -> matches(o, r.param("keyword")))) {
            rows.add(ticketRow(order, false));
        }
        return list(rows, r);
    }

    /** The search screens' grid (SearchClassOrderBean): type 1 courses, 2 goods, 3 videos. */
    Answer searchOrders(StubServer.Request r) {
        int type = r.intParam("type", 1);
        return searchTickets(r, type == 2 ? "goods" : type == 3 ? "video" : "course");
    }

    Answer searchTickets(StubServer.Request r, String kind) {
        JsonObject me = user(r, true);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject order : mine(me, kind, o -> matches(o, r.param("keyword")))) {
            JsonObject row = new JsonObject();
            row.addProperty("id", order.get("id").getAsString());
            row.addProperty("goods_cover", str(item(order), "img"));
            row.addProperty("goods_price", order.get("pay_price").getAsString());
            rows.add(row);
        }
        return list(rows, r);
    }

    private JsonObject ticketGoods(JsonObject order, String kind) {
        JsonObject item = item(order);
        JsonObject goods = new JsonObject();
        goods.addProperty("goods_id", item.get("item_id").getAsString());
        goods.addProperty("goods_name", str(item, "title"));
        goods.addProperty("goods_cover", str(item, "img"));
        goods.addProperty("goods_num", String.valueOf(count(order)));
        goods.addProperty("goods_price", order.get("total").getAsString());
        goods.addProperty("is_commodity_Invalid", invalid(kind, item));
        if (kind.equals("course")) {
            goods.add("service_title", settings.get("service_titles").deepCopy());
        } else {
            // refunds close when the event starts
            JsonObject event = find(events, "id", item.get("item_id").getAsInt());
            String starts = event == null ? "" : str(event, "time_section");
            goods.addProperty("refund_end_time", starts.length() >= 16 ? starts.substring(0, 16) : starts);
        }
        return goods;
    }

    /** Detail status: 0 待付款, 1 待使用, 2 待评价, 3 交易完成, 4 交易关闭; a code: 0 unused, 1 used, 2 refunding, 3 refunded. */
    Answer ticketDetails(StubServer.Request r, String kind) {
        JsonObject me = user(r, true);
        JsonObject order = mine(me, r.intParam("id", -1), kind);
        JsonObject info = new JsonObject();
        int status = ticketStatus(order);
        info.addProperty("status", status >= 5 ? 1 : status);
        info.addProperty("order_id", order.get("id").getAsInt());
        info.addProperty("order_sn", order.get("sn").getAsString());
        info.addProperty("order_purchase_time", order.get("create_time").getAsString());
        info.addProperty("order_pay_num", String.valueOf(count(order)));
        info.addProperty("order_price", order.get("total").getAsString());
        info.addProperty("preferential_amount", money(order.get("total").getAsBigDecimal().subtract(order.get("pay_price").getAsBigDecimal())));
        info.addProperty("amount_payable", order.get("pay_price").getAsString());
        info.addProperty("order_pay_money", is(order, "unpaid") || is(order, "closed") && str(order, "pay_time").isEmpty()
                ? "0.00" : order.get("pay_price").getAsString());
        info.addProperty("order_pay_timt", str(order, "pay_time"));
        info.addProperty("order_remarks", str(order, "remark"));
        info.addProperty("is_refunds", is(order, "paid") ? 1 : 0);
        JsonArray codes = new JsonArray();
        List<JsonObject> all = codes(order);
        for (int i = 0; i < all.size(); i++) {
            JsonObject code = new JsonObject();
            code.addProperty("qid", qid(order, i));
            code.addProperty("q_code", encoded(all.get(i)));
            code.addProperty("status", codeStatus(all.get(i)));
            codes.add(code);
        }
        JsonObject seller = seller(order);
        JsonObject shop = new JsonObject();
        shop.addProperty("shop_id", order.get("seller").getAsInt());
        shop.addProperty("shop_nickname", str(seller, "nickname"));
        shop.addProperty("shop_head", str(seller, "head"));
        shop.addProperty("shop_mobile", str(seller, "mobile"));
        shop.addProperty("shop_im", str(seller, "im_username"));
        shop.add("icon", new JsonArray());
        JsonObject data = new JsonObject();
        data.add("order_info", info);
        data.add("goods", ticketGoods(order, kind));
        data.add("code", codes);
        data.add("shop", shop);
        return Answer.ok(data);
    }

    /** The vouchers with their QR (code_id: only that one); status 0 unused, 1 used, 3 refunded, 4 expired. */
    Answer ticketCodes(StubServer.Request r, String kind) {
        JsonObject me = user(r, true);
        JsonObject order = mine(me, r.intParam("id", -1), kind);
        int only = r.intParam("code_id", -1);
        JsonArray rows = new JsonArray();
        List<JsonObject> all = codes(order);
        for (int i = 0; i < all.size(); i++) {
            if (only != -1 && only != qid(order, i)) {
                continue;
            }
            JsonObject row = new JsonObject();
            row.addProperty("goods_id", item(order).get("item_id").getAsString());
            row.addProperty("goods_name", str(item(order), "title"));
            row.addProperty("goods_cover", str(item(order), "img"));
            row.addProperty("order_pay_timt_d", str(order, "pay_time").split(" ")[0]);
            row.addProperty("q_code", encoded(all.get(i)));
            row.addProperty("qr_code", "{base}/img/qr_" + all.get(i).get("code").getAsString() + ".png");
            row.addProperty("status", codeStatus(all.get(i)));
            rows.add(row);
        }
        JsonObject data = new JsonObject();
        data.add("list", rows);
        return Answer.ok(data);
    }

    /** The PNG served at a voucher's qr_code (/img/qr_<code>.png): the QR of the code, black on white. */
    static byte[] qrPng(String code) throws IOException {
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, 240, 240);
        } catch (WriterException e) {
            throw new IOException(e);
        }
        BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < matrix.getWidth(); x++) {
            for (int y = 0; y < matrix.getHeight(); y++) {
                image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** A finished or closed order leaves the lists. */
    Answer deleteOrder(StubServer.Request r, String kind) {
        JsonObject me = user(r, true);
        JsonObject order = mine(me, r.intParam("id", -1), kind);
        if (!is(order, "finished") && !is(order, "closed")) {
            throw new Fail(CODE_FAIL, "只能删除已完成或已关闭的订单");
        }
        order.addProperty("deleted", true);
        return Answer.ok(JsonNull.INSTANCE, "删除成功");
    }

    /** The refund form: the unused codes to choose, the reasons, the goods. */
    Answer ticketRefundInfo(StubServer.Request r, String kind) {
        JsonObject me = user(r, true);
        JsonObject order = mine(me, r.intParam("id", -1), kind);
        JsonArray codes = new JsonArray();
        List<JsonObject> all = codes(order);
        for (int i = 0; i < all.size(); i++) {
            JsonObject code = new JsonObject();
            code.addProperty("qid", qid(order, i));
            code.addProperty("q_code", encoded(all.get(i)));
            code.addProperty("status", codeStatus(all.get(i)));
            code.addProperty("is_refunds", codeStatus(all.get(i)) == 0 ? 1 : 0);
            code.addProperty("price", money(codePrice(order, all.size())));
            code.addProperty("checked", false);
            codes.add(code);
        }
        JsonObject money = new JsonObject();
        money.addProperty("refund_amount_of_money", "0");
        money.addProperty("refund_mode", "原路退回（" + payName(order) + "）");
        JsonObject data = new JsonObject();
        data.add("goods", ticketGoods(order, kind));
        data.add("code", codes);
        data.add("refund_cause", settings.get("ticket_refund_causes").deepCopy());
        data.add("refund_money", money);
        return Answer.ok(data);
    }

    /** qid: the chosen codes' ids joined with ","; answers the first one, which names the refund. */
    Answer postTicketRefund(StubServer.Request r, String kind) {
        JsonObject me = user(r, true);
        JsonObject order = mine(me, r.intParam("id", -1), kind);
        if (!is(order, "paid")) {
            throw new Fail(CODE_FAIL, "当前订单不能退款");
        }
        String cause = r.param("refund_cause");
        if (cause == null || cause.trim().isEmpty()) {
            throw new Fail(CODE_FAIL, "请选择退款理由");
        }
        List<JsonObject> all = codes(order);
        JsonArray qids = new JsonArray();
        BigDecimal amount = BigDecimal.ZERO;
        for (String part : String.valueOf(r.param("qid")).split(",")) {
            if (part.trim().isEmpty()) {
                continue;
            }
            int index = Integer.parseInt(part.trim()) - order.get("id").getAsInt() * 100 - 1;
            if (index < 0 || index >= all.size() || codeStatus(all.get(index)) != 0) {
                throw new Fail(CODE_FAIL, "券码不可退款");
            }
            qids.add(qid(order, index));
            amount = amount.add(codePrice(order, all.size()));
        }
        if (qids.size() == 0) {
            throw new Fail(CODE_FAIL, "请选择需要退款的券");
        }
        for (JsonElement qid : qids) {
            all.get(qid.getAsInt() - order.get("id").getAsInt() * 100 - 1).addProperty("status", "refunding");
        }
        JsonObject refund = new JsonObject();
        refund.add("qids", qids);
        refund.addProperty("cause", cause);
        refund.addProperty("status", "refunding");
        refund.addProperty("amount", money(amount));
        refund.addProperty("time", now());
        refund.add("steps", new JsonArray());
        step(refund, "退款申请已提交，等待商家处理");
        if (!order.has("refunds")) {
            order.add("refunds", new JsonArray());
        }
        order.getAsJsonArray("refunds").add(refund);
        state.addMessage(me.get("userid").getAsInt(), "transaction", "退款申请已提交",
                "您的订单" + order.get("sn").getAsString() + "申请退款￥" + money(amount) + "，等待商家处理。");
        return Answer.ok(new JsonPrimitive(String.valueOf(qids.get(0).getAsInt())), "退款申请已提交");
    }

    private static void step(JsonObject refund, String text) {
        JsonObject step = new JsonObject();
        step.addProperty("cont", text);
        step.addProperty("happen_time", now());
        refund.getAsJsonArray("steps").add(step);
    }

    /** Takes back the refund in progress; a user may do this once per order. */
    Answer cancelTicketRefund(StubServer.Request r, String kind) {
        JsonObject me = user(r, true);
        JsonObject order = mine(me, r.intParam("id", -1), kind);
        JsonObject refund = lastRefund(order);
        if (refund == null || !refund.get("status").getAsString().equals("refunding")) {
            throw new Fail(CODE_FAIL, "没有正在进行的退款");
        }
        if (flag(order, "refund_cancelled")) {
            throw new Fail(CODE_FAIL, "用户只有一次撤销退款操作哦");
        }
        for (JsonElement qid : refund.getAsJsonArray("qids")) {
            codes(order).get(qid.getAsInt() - order.get("id").getAsInt() * 100 - 1).addProperty("status", "unused");
        }
        refund.addProperty("status", "cancelled");
        step(refund, "用户已撤销退款申请");
        order.addProperty("refund_cancelled", true);
        return Answer.ok(JsonNull.INSTANCE, "撤销退款成功");
    }

    /** The refund that holds code qid: amount, account, date, status (1 in progress, 2 failed, 3 refunded, 4 cancelled), steps newest first. */
    Answer ticketRefundProgress(StubServer.Request r, String kind) {
        JsonObject me = user(r, true);
        JsonObject order = mine(me, r.intParam("id", -1), kind);
        JsonObject found = null;
        for (JsonObject refund : refunds(order)) {
            if (refund.getAsJsonArray("qids").contains(new JsonPrimitive(r.intParam("qid", -1)))) {
                found = refund;
            }
        }
        if (found == null) {
            throw new Fail(CODE_FAIL, "退款信息不存在");
        }
        String status = found.get("status").getAsString();
        JsonObject info = new JsonObject();
        info.addProperty("refund_amount", found.get("amount").getAsString());
        info.addProperty("refund_account", payName(order));
        info.addProperty("payment_date", found.get("time").getAsString());
        info.addProperty("status", status.equals("refunding") ? 1 : status.equals("failed") ? 2 : status.equals("refunded") ? 3 : 4);
        List<JsonObject> steps = objects(found.getAsJsonArray("steps"));
        Collections.reverse(steps);
        JsonArray list = new JsonArray();
        for (JsonObject step : steps) {
            list.add(step.deepCopy());
        }
        JsonObject data = new JsonObject();
        data.add("refund_info", info);
        data.add("list", list);
        return Answer.ok(data);
    }

    // ---- goods orders ----

    /** 600 待付款, 601 待发货, 602 待收货, 603 待评价, 604 交易成功, 605 交易关闭. */
    private static int goodsStatus(JsonObject order) {
        switch (order.get("status").getAsString()) {
            case "unpaid":
                return 600;
            case "paid":
                return 601;
            case "shipped":
                return 602;
            case "finished":
                return flag(order, "reviewed") ? 604 : 603;
            default:
                return 605;
        }
    }

    private static String goodsStatusText(int status) {
        switch (status) {
            case 600:
                return "等待买家付款";
            case 601:
                return "买家已付款，等待卖家发货";
            case 602:
                return "卖家已发货";
            case 603:
                return "交易成功，快去评价吧";
            case 604:
                return "交易成功";
            default:
                return "交易关闭";
        }
    }

    private static int cid(JsonObject order, int index) {
        return order.get("id").getAsInt() * 100 + index + 1;
    }

    /** The goods item a cid (or rid) names, with its order, among the user's goods orders. */
    private JsonObject[] goodsItem(JsonObject me, int cid) {
        JsonObject order = mine(me, cid / 100, "goods");
        JsonArray items = order.getAsJsonArray("items");
        if (cid % 100 < 1 || cid % 100 > items.size()) {
            throw new Fail(CODE_FAIL, "商品不存在");
        }
        return new JsonObject[]{order, items.get(cid % 100 - 1).getAsJsonObject()};
    }

    /** A refund that was not cancelled, or null. */
    private static JsonObject activeRefund(JsonObject item) {
        JsonObject refund = item.has("refund") ? item.getAsJsonObject("refund") : null;
        return refund == null || refund.get("status").getAsString().equals("cancelled") ? null : refund;
    }

    private static String refundWord(JsonObject refund) {
        switch (refund.get("status").getAsString()) {
            case "applied":
                return "退款中，等待商家处理";
            case "agreed_return":
                return "商家已同意退货，请寄回商品";
            case "returned":
                return "已寄回商品，等待商家收货";
            case "refused":
                return "商家已拒绝退款";
            case "arbitration":
                return "平台介入处理中";
            default:
                return "退款成功";
        }
    }

    private static String refundShort(JsonObject refund) {
        switch (refund.get("status").getAsString()) {
            case "refused":
                return "退款关闭";
            case "arbitration":
                return "平台介入";
            case "refunded":
                return "退款成功";
            default:
                return "退款中";
        }
    }

    /** The packages the items ship in, in the order the app lists them: the index into logistics. */
    private static List<Integer> packages(JsonObject order) {
        List<Integer> packages = new ArrayList<>();
        for (JsonObject item : objects(order.getAsJsonArray("items"))) {
            int p = item.has("package") ? item.get("package").getAsInt() : 0;
            if (!packages.contains(p)) {
                packages.add(p);
            }
        }
        return packages;
    }

    private JsonObject goodsLine(JsonObject order, int index) {
        JsonObject item = order.getAsJsonArray("items").get(index).getAsJsonObject();
        JsonObject refund = activeRefund(item);
        JsonObject line = new JsonObject();
        line.addProperty("cid", cid(order, index));
        line.addProperty("s_id", item.get("item_id").getAsInt());
        line.addProperty("s_type", 1);
        line.addProperty("s_name", str(item, "title"));
        line.addProperty("s_cover", str(item, "img"));
        line.addProperty("s_specifications", str(item, "sku_title"));
        line.addProperty("s_price", str(item, "price"));
        line.addProperty("s_number", item.get("num").getAsInt());
        line.addProperty("logistics_type", item.has("package") ? item.get("package").getAsInt() : 0);
        line.addProperty("unevaluable", refund != null && refund.get("status").getAsString().equals("refunded") ? 1 : 0);
        line.addProperty("refund_status", refund == null ? "" : refundShort(refund));
        line.addProperty("refund_status_word_d", refund == null ? "" : refundWord(refund));
        return line;
    }

    private JsonObject goodsRow(JsonObject order, List<Integer> lines) {
        JsonObject shop = shop(order);
        JsonObject row = new JsonObject();
        row.addProperty("id", order.get("id").getAsInt());
        row.addProperty("order_sn", order.get("sn").getAsString());
        row.addProperty("status", goodsStatus(order));
        row.addProperty("sell_name", str(shop, "nickname"));
        row.addProperty("sellid", order.has("shop") ? order.get("shop").getAsInt() : 0);
        row.addProperty("buyid", order.get("userid").getAsInt());
        row.addProperty("z_price", order.get("pay_price").getAsString());
        row.addProperty("z_number", count(order));
        row.addProperty("express_price", str(order, "freight"));
        row.addProperty("favorable_price", str(order, "coupon_price"));
        row.addProperty("reminding_the_shipments", flag(order, "reminded") ? 1 : 0);
        row.addProperty("extended_collect_goods", flag(order, "extended") ? 0 : 1);
        row.addProperty("payment_countdown", left(order.get("create_time").getAsString(), 86400));
        JsonArray goodsList = new JsonArray();
        for (int index : lines) {
            goodsList.add(goodsLine(order, index));
        }
        row.add("goods_list", goodsList);
        return row;
    }

    private static List<Integer> allLines(JsonObject order) {
        List<Integer> lines = new ArrayList<>();
        for (int i = 0; i < order.getAsJsonArray("items").size(); i++) {
            lines.add(i);
        }
        return lines;
    }

    /** status 0 全部, 600 … 605 by the order's status, 607 退款/售后: one row per item with a refund. */
    Answer goodsList(StubServer.Request r) {
        JsonObject me = user(r, true);
        int status = r.intParam("status", 0);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject order : mine(me, "goods", o -> status == 0 || status == 607 || goodsStatus(o) == status)) {
            if (status != 607) {
                rows.add(goodsRow(order, allLines(order)));
                continue;
            }
            for (int i = 0; i < order.getAsJsonArray("items").size(); i++) {
                if (activeRefund(order.getAsJsonArray("items").get(i).getAsJsonObject()) != null) {
                    rows.add(goodsRow(order, Collections.singletonList(i)));
                }
            }
        }
        return list(rows, r);
    }

    Answer goodsSearchResult(StubServer.Request r) {
        JsonObject me = user(r, true);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject order : mine(me, "goods", o -> matches(o, r.param("keyword")))) {
            rows.add(goodsRow(order, allLines(order)));
        }
        return list(rows, r);
    }

    Answer goodsDetails(StubServer.Request r) {
        JsonObject me = user(r, true);
        JsonObject order = mine(me, r.intParam("id", -1), "goods");
        JsonObject shop = shop(order);
        JsonObject owner = find(users, "userid", shop.has("userid") ? shop.get("userid").getAsInt() : -1);
        owner = owner == null ? new JsonObject() : owner;
        int status = goodsStatus(order);
        BigDecimal total = order.get("total").getAsBigDecimal().add(new BigDecimal(str(order, "freight").isEmpty() ? "0" : str(order, "freight")));
        JsonObject info = new JsonObject();
        info.addProperty("order_id", order.get("id").getAsInt());
        info.addProperty("order_sn", order.get("sn").getAsString());
        info.addProperty("order_status", status);
        info.addProperty("status", status);
        info.addProperty("order_status_str", goodsStatusText(status));
        info.addProperty("order_purchase_time", order.get("create_time").getAsString());
        info.addProperty("order_payment_countdown", left(order.get("create_time").getAsString(), 86400));
        info.addProperty("confirm_countdown", str(order, "pay_time").isEmpty() ? 0
                : left(order.get("pay_time").getAsString(), (flag(order, "extended") ? 13 : 10) * 86400));
        info.addProperty("order_original_price", order.get("total").getAsString());
        info.addProperty("order_express_price", str(order, "freight"));
        info.addProperty("order_favorable_price", str(order, "coupon_price"));
        info.addProperty("order_total_price", money(total));
        info.addProperty("order_z_price", is(order, "closed") && str(order, "pay_time").isEmpty()
                ? "0.00" : order.get("pay_price").getAsString());
        info.addProperty("order_price", money(total));
        info.addProperty("order_pay_money", order.get("pay_price").getAsString());
        info.addProperty("amount_payable", order.get("pay_price").getAsString());
        info.addProperty("preferential_amount", money(total.subtract(order.get("pay_price").getAsBigDecimal())));
        info.addProperty("deduction_amount", money(total.subtract(order.get("coupon_price").getAsBigDecimal()).subtract(order.get("pay_price").getAsBigDecimal())));
        info.addProperty("order_pay_timt", str(order, "pay_time"));
        info.addProperty("order_remarks", str(order, "remark"));
        info.addProperty("order_total_num", count(order));
        info.addProperty("order_pay_num", count(order));
        info.addProperty("reminding_the_shipments", flag(order, "reminded") ? 1 : 0);
        info.addProperty("extended_collect_goods", flag(order, "extended") ? 0 : 1);
        info.addProperty("is_refunds", 0);
        info.addProperty("sellid", order.has("shop") ? order.get("shop").getAsInt() : 0);
        info.addProperty("sell_name", str(shop, "nickname"));
        info.addProperty("sell_head", str(owner, "head"));
        info.addProperty("sell_mobile", str(owner, "mobile"));
        info.addProperty("sell_im", str(owner, "im_username"));
        boolean refundable = is(order, "paid") || is(order, "shipped") || is(order, "finished");
        JsonArray lines = new JsonArray();
        for (int i = 0; i < order.getAsJsonArray("items").size(); i++) {
            JsonObject item = order.getAsJsonArray("items").get(i).getAsJsonObject();
            JsonObject line = goodsLine(order, i);
            line.addProperty("is_commodity_Invalid", invalid("goods", item));
            line.addProperty("refund_button", activeRefund(item) != null ? 2 : refundable ? 1 : 0);
            line.addProperty("return_goods_status", activeRefund(item) == null ? 0 : activeRefund(item).get("style").getAsInt());
            lines.add(line);
        }
        JsonObject address = new JsonObject();
        JsonObject sent = order.has("address") ? order.getAsJsonObject("address") : new JsonObject();
        address.addProperty("mail_name", str(sent, "name"));
        address.addProperty("mail_mobile", str(sent, "mobile"));
        address.addProperty("mail_address", str(sent, "address"));
        JsonObject data = new JsonObject();
        data.add("order", info);
        data.add("address", address);
        data.add("goods", lines);
        return Answer.ok(data);
    }

    /** 猜你喜欢 under a goods order: goods on sale the user has not bought yet first, paged. */
    Answer recommended(StubServer.Request r) {
        JsonObject me = user(r, false);
        List<Integer> bought = new ArrayList<>();
        if (me != null) {
            for (JsonObject order : mine(me, "goods", o -> true)) {
                for (JsonObject item : objects(order.getAsJsonArray("items"))) {
                    bought.add(item.get("item_id").getAsInt());
                }
            }
        }
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject g : objects(goods)) {
            if (MarketRoutes.onSale(g)) {
                all.add(g);
            }
        }
        all.sort((a, b) -> Boolean.compare(bought.contains(a.get("id").getAsInt()), bought.contains(b.get("id").getAsInt())));
        JsonArray like = new JsonArray();
        for (JsonObject g : page(all, r.intParam("p", 1), r.intParam("rows", 20))) {
            JsonObject shop = find(shops, "id", g.get("shop").getAsInt());
            JsonObject row = new JsonObject();
            row.addProperty("id", g.get("id").getAsInt());
            row.addProperty("title", g.get("title").getAsString());
            row.addProperty("img_one", g.get("img_one").getAsString());
            row.addProperty("price", g.get("commodity_price").getAsString());
            row.addProperty("commodity_price", g.get("commodity_price").getAsString());
            row.addProperty("coupons_price", g.get("coupons_price").getAsString());
            row.addProperty("cou_type", g.get("cou_type").getAsInt());
            row.addProperty("mibiToMoney", g.get("mibiToMoney").getAsString());
            row.addProperty("soldOut", g.get("soldOut").getAsInt());
            row.addProperty("nickname", shop == null ? "" : shop.get("nickname").getAsString());
            row.addProperty("place_of_delivery", shop == null ? "" : shop.get("place_of_delivery").getAsString());
            row.addProperty("type", 1);
            row.addProperty("jid", 0);
            like.add(row);
        }
        JsonObject data = new JsonObject();
        data.add("you_like", like);
        return Answer.ok(data);
    }

    Answer cancelGoodsOrder(StubServer.Request r) {
        JsonObject me = user(r, true);
        JsonObject order = mine(me, r.intParam("id", -1), "goods");
        if (!is(order, "unpaid")) {
            throw new Fail(CODE_FAIL, "只能取消待付款的订单");
        }
        order.addProperty("status", "closed");
        state.onClosed.get("goods").accept(order);
        return Answer.ok(JsonNull.INSTANCE, "订单已取消");
    }

    /** Tells the shop owner once. */
    Answer remindToShip(StubServer.Request r) {
        JsonObject me = user(r, true);
        JsonObject order = mine(me, r.intParam("id", -1), "goods");
        if (!is(order, "paid")) {
            throw new Fail(CODE_FAIL, "订单不是待发货状态");
        }
        if (flag(order, "reminded")) {
            throw new Fail(CODE_FAIL, "已经提醒过卖家了");
        }
        order.addProperty("reminded", true);
        JsonObject shop = shop(order);
        if (shop.has("userid")) {
            state.addMessage(shop.get("userid").getAsInt(), "transaction", "买家提醒发货",
                    "订单" + order.get("sn").getAsString() + "的买家提醒您尽快发货。");
        }
        return Answer.ok(JsonNull.INSTANCE, "已提醒卖家发货");
    }

    /** Three more days to confirm receipt, once per order. */
    Answer extendReceipt(StubServer.Request r) {
        JsonObject me = user(r, true);
        JsonObject order = mine(me, r.intParam("id", -1), "goods");
        if (!is(order, "shipped")) {
            throw new Fail(CODE_FAIL, "订单不是待收货状态");
        }
        if (flag(order, "extended")) {
            throw new Fail(CODE_FAIL, "每个订单只能延长一次收货");
        }
        order.addProperty("extended", true);
        return Answer.ok(JsonNull.INSTANCE, "已延长3天收货时间");
    }

    /** pwd: the pay password's md5. */
    Answer confirmReceipt(StubServer.Request r) {
        JsonObject me = user(r, true);
        JsonObject order = mine(me, r.intParam("id", -1), "goods");
        if (!is(order, "shipped")) {
            throw new Fail(CODE_FAIL, "订单不是待收货状态");
        }
        state.checkPayPassword(me, r.param("pwd"));
        order.addProperty("status", "finished");
        order.addProperty("receive_time", now());
        state.onFinished.accept(order);
        return Answer.ok(JsonNull.INSTANCE, "确认收货成功");
    }

    /** status 1: package number type of order id; status 2: the return shipment of refund id. */
    Answer goodsLogistics(StubServer.Request r) {
        JsonObject me = user(r, true);
        int id = r.intParam("id", -1);
        if (r.intParam("status", 1) == 2) {
            JsonObject[] found = goodsItem(me, id);
            JsonObject refund = activeRefund(found[1]);
            if (refund == null || !refund.has("back")) {
                throw new Fail(CODE_FAIL, "暂无物流信息");
            }
            return Answer.ok(logistics(refund.getAsJsonObject("back"), str(found[1], "img"), false));
        }
        JsonObject order = mine(me, id, "goods");
        List<Integer> packages = packages(order);
        int type = r.intParam("type", 0);
        JsonArray sent = order.has("logistics") ? order.getAsJsonArray("logistics") : new JsonArray();
        if (type < 0 || type >= packages.size() || packages.get(type) >= sent.size()) {
            throw new Fail(CODE_FAIL, "暂无物流信息");
        }
        String img = "";
        for (JsonObject item : objects(order.getAsJsonArray("items"))) {
            if ((item.has("package") ? item.get("package").getAsInt() : 0) == packages.get(type) && img.isEmpty()) {
                img = str(item, "img");
            }
        }
        return Answer.ok(logistics(sent.get(packages.get(type)).getAsJsonObject(), img, is(order, "finished")));
    }

    /** MarketOrderLogisticsBean of one shipment {company, number, traces}: traces newest first; deliverystatus 3 signed, else 1. */
    private JsonObject logistics(JsonObject shipment, String img, boolean received) {
        List<JsonObject> traces = objects(shipment.getAsJsonArray("traces"));
        boolean signed = received || !traces.isEmpty() && traces.get(traces.size() - 1).get("text").getAsString().contains("签收");
        JsonArray list = new JsonArray();
        for (int i = traces.size() - 1; i >= 0; i--) {
            JsonObject row = new JsonObject();
            row.addProperty("status", traces.get(i).get("text").getAsString());
            row.addProperty("time", traces.get(i).get("time").getAsString());
            list.add(row);
        }
        JsonObject data = new JsonObject();
        data.addProperty("deliverystatus", signed ? "3" : "1");
        data.addProperty("expName", shipment.get("company").getAsString());
        data.addProperty("expPhone", companyPhone(shipment.get("company").getAsString()));
        data.addProperty("number", shipment.get("number").getAsString());
        data.addProperty("img", img);
        data.add("list", list);
        return data;
    }

    // ---- goods refunds ----

    /** type 1: refund only (not shipped yet); 2: also return and refund. */
    Answer goodsRefundInfo(StubServer.Request r) {
        JsonObject me = user(r, true);
        JsonObject[] found = goodsItem(me, r.intParam("cid", -1));
        JsonObject order = found[0];
        JsonObject item = found[1];
        if (!is(order, "paid") && !is(order, "shipped") && !is(order, "finished")) {
            throw new Fail(CODE_FAIL, "当前订单不能退款");
        }
        if (activeRefund(item) != null) {
            throw new Fail(CODE_FAIL, "该商品已在退款中");
        }
        int type = is(order, "paid") ? 1 : 2;
        JsonObject info = new JsonObject();
        info.addProperty("s_cover", str(item, "img"));
        info.addProperty("s_name", str(item, "title"));
        info.addProperty("s_number", item.get("num").getAsString());
        info.addProperty("s_price", str(item, "price"));
        info.addProperty("s_specifications", str(item, "sku_title"));
        JsonArray causes = new JsonArray();
        causes.addAll(settings.getAsJsonObject("goods_refund_causes").getAsJsonArray("1"));
        if (type == 2) {
            causes.addAll(settings.getAsJsonObject("goods_refund_causes").getAsJsonArray("2"));
        }
        JsonObject data = new JsonObject();
        data.add("info", info);
        data.addProperty("type", type);
        data.add("refund_cause", causes);
        data.addProperty("refund_price", paidFor(order, item));
        return Answer.ok(data);
    }

    /** A refund (is_refund_style 1) or a return and refund (2) of one item; refund_img: the upload keys joined with ",". */
    Answer postGoodsRefund(StubServer.Request r) {
        JsonObject me = user(r, true);
        JsonObject[] found = goodsItem(me, r.intParam("cid", -1));
        JsonObject order = found[0];
        JsonObject item = found[1];
        int style = r.intParam("is_refund_style", 1);
        String cause = r.param("refund_cause");
        if (cause == null || cause.trim().isEmpty()) {
            throw new Fail(CODE_FAIL, "请先选择退款原因");
        }
        if (activeRefund(item) != null) {
            throw new Fail(CODE_FAIL, "该商品已在退款中");
        }
        if (!is(order, "shipped") && !is(order, "finished") && !(is(order, "paid") && style == 1)) {
            throw new Fail(CODE_FAIL, "当前订单不能退款");
        }
        JsonArray imgs = new JsonArray();
        for (String key : String.valueOf(r.param("refund_img")).split(",")) {
            if (!key.trim().isEmpty() && !key.equals("null")) {
                imgs.add(fileUrl(key.trim()));
            }
        }
        String price = paidFor(order, item);
        JsonObject refund = new JsonObject();
        refund.addProperty("style", style);
        refund.addProperty("cause", cause);
        refund.addProperty("explain", r.param("refund_explain") == null ? "" : r.param("refund_explain").trim());
        refund.add("imgs", imgs);
        refund.addProperty("price", price);
        refund.addProperty("number", item.get("num").getAsInt());
        refund.addProperty("status", "applied");
        refund.addProperty("time", now());
        refund.add("history", new JsonArray());
        JsonArray arr = new JsonArray();
        arr.add(line("退款类型", style == 2 ? "退货退款" : "仅退款", ""));
        arr.add(line("退款原因", cause, ""));
        arr.add(line("退款金额", "￥" + price, "#F75C3D"));
        if (!refund.get("explain").getAsString().isEmpty()) {
            arr.add(line("退款说明", refund.get("explain").getAsString(), ""));
        }
        if (imgs.size() > 0) {
            JsonObject pictures = new JsonObject();
            pictures.addProperty("type", 2);
            pictures.add("img", imgs.deepCopy());
            arr.add(pictures);
        }
        history(refund, "buyer", style == 2 ? "买家发起了退货退款申请" : "买家发起了退款申请", arr);
        item.add("refund", refund);
        state.addMessage(me.get("userid").getAsInt(), "transaction", "退款申请已提交",
                "您的订单" + order.get("sn").getAsString() + "中的" + str(item, "title") + "已申请退款，等待商家处理。");
        return Answer.ok(JsonNull.INSTANCE, "退款申请已提交");
    }

    private static JsonObject line(String title, String content, String color) {
        JsonObject line = new JsonObject();
        line.addProperty("type", 1);
        line.addProperty("title", title);
        line.addProperty("content", content);
        line.addProperty("color", color);
        return line;
    }

    private static void history(JsonObject refund, String by, String head, JsonArray arr) {
        JsonObject entry = new JsonObject();
        entry.addProperty("by", by);
        entry.addProperty("head", head);
        entry.addProperty("time", now());
        entry.add("arr", arr);
        refund.getAsJsonArray("history").add(entry);
    }

    /** The item's refund by cid; bottom_button 1 cancel (once), 2 fill in the return shipment, 3 arbitration, 4 the return's tracking. */
    Answer goodsRefundDetails(StubServer.Request r) {
        JsonObject me = user(r, true);
        int cid = r.intParam("cid", -1);
        JsonObject[] found = goodsItem(me, cid);
        JsonObject order = found[0];
        JsonObject item = found[1];
        JsonObject refund = item.has("refund") ? item.getAsJsonObject("refund") : null;
        if (refund == null) {
            throw new Fail(CODE_FAIL, "退款信息不存在");
        }
        String status = refund.get("status").getAsString();
        int button = status.equals("applied") ? (flag(item, "refund_cancelled") ? 0 : 1)
                : status.equals("agreed_return") ? 2 : status.equals("refused") ? 3 : status.equals("returned") ? 4 : 0;
        JsonObject countDown = new JsonObject();
        long left = status.equals("applied") || status.equals("agreed_return") ? left(refund.get("time").getAsString(), 7 * 86400) : 0;
        countDown.addProperty("time", left / 86400);
        countDown.addProperty("time_s", left);
        JsonObject goodsInfo = new JsonObject();
        goodsInfo.addProperty("s_id", item.get("item_id").getAsInt());
        goodsInfo.addProperty("s_name", str(item, "title"));
        goodsInfo.addProperty("s_cover", str(item, "img"));
        goodsInfo.addProperty("s_specifications", str(item, "sku_title"));
        goodsInfo.addProperty("s_price", str(item, "price"));
        goodsInfo.addProperty("s_number", item.get("num").getAsInt());
        String explain = str(refund, "explain");
        JsonObject info = new JsonObject();
        info.addProperty("rid", cid);
        info.addProperty("status", button);
        info.addProperty("status_title", status.equals("cancelled") ? "退款已撤销" : refundWord(refund));
        info.addProperty("refund_goods_type", refund.get("style").getAsInt());
        info.addProperty("code", order.get("sn").getAsString());
        info.addProperty("refund_time", refund.get("time").getAsString());
        info.addProperty("refund_price", refund.get("price").getAsString());
        info.addProperty("refund_number", refund.get("number").getAsInt());
        info.addProperty("refund_content", refund.get("cause").getAsString() + (explain.isEmpty() ? "" : "（" + explain + "）"));
        info.add("goods_info", goodsInfo);
        JsonObject shop = shop(order);
        JsonObject owner = find(users, "userid", shop.has("userid") ? shop.get("userid").getAsInt() : -1);
        owner = owner == null ? new JsonObject() : owner;
        JsonObject shopInfo = new JsonObject();
        shopInfo.addProperty("sellid", order.has("shop") ? order.get("shop").getAsInt() : 0);
        shopInfo.addProperty("sell_name", str(shop, "nickname"));
        shopInfo.addProperty("sell_head", str(owner, "head"));
        shopInfo.addProperty("sell_mobile", str(owner, "mobile"));
        shopInfo.addProperty("sell_im", str(owner, "im_username"));
        JsonObject data = new JsonObject();
        data.add("count_down", countDown);
        data.addProperty("price", refund.get("price").getAsString());
        data.add("info", info);
        data.add("shop_info", shopInfo);
        data.addProperty("bottom_button", button);
        return Answer.ok(data);
    }

    /** Takes back a refund the shop has not refused or paid; once per item. */
    Answer cancelGoodsRefund(StubServer.Request r) {
        JsonObject me = user(r, true);
        JsonObject[] found = goodsItem(me, r.intParam("rid", -1));
        JsonObject refund = activeRefund(found[1]);
        if (refund == null || !refund.get("status").getAsString().equals("applied") && !refund.get("status").getAsString().equals("agreed_return")) {
            throw new Fail(CODE_FAIL, "当前退款不能撤销");
        }
        if (flag(found[1], "refund_cancelled")) {
            throw new Fail(CODE_FAIL, "用户只有一次撤销退款操作哦");
        }
        refund.addProperty("status", "cancelled");
        history(refund, "buyer", "买家撤销了退款申请", new JsonArray());
        found[1].addProperty("refund_cancelled", true);
        return Answer.ok(JsonNull.INSTANCE, "撤销退款成功");
    }

    /** After the shop refused, the platform steps in. */
    Answer arbitration(StubServer.Request r) {
        JsonObject me = user(r, true);
        JsonObject[] found = goodsItem(me, r.intParam("rid", -1));
        JsonObject refund = activeRefund(found[1]);
        if (refund == null || !refund.get("status").getAsString().equals("refused")) {
            throw new Fail(CODE_FAIL, "商家拒绝退款后才能申请平台介入");
        }
        refund.addProperty("status", "arbitration");
        history(refund, "buyer", "买家申请了平台介入", new JsonArray());
        return Answer.ok(JsonNull.INSTANCE, "已申请平台介入，请耐心等待");
    }

    /** Who did what, newest first: the buyer as the user, the shop by its name. */
    Answer negotiationHistory(StubServer.Request r) {
        JsonObject me = user(r, true);
        JsonObject[] found = goodsItem(me, r.intParam("rid", -1));
        JsonObject refund = found[1].has("refund") ? found[1].getAsJsonObject("refund") : null;
        JsonArray list = new JsonArray();
        if (refund != null) {
            JsonObject shop = shop(found[0]);
            JsonObject owner = find(users, "userid", shop.has("userid") ? shop.get("userid").getAsInt() : -1);
            for (JsonObject entry : objects(refund.getAsJsonArray("history"))) {
                boolean buyer = entry.get("by").getAsString().equals("buyer");
                JsonObject row = new JsonObject();
                row.addProperty("nickname", buyer ? me.get("nickname").getAsString() : str(shop, "nickname"));
                row.addProperty("head_portrait", buyer ? me.get("head").getAsString() : owner == null ? "" : str(owner, "head"));
                row.addProperty("happen_time", entry.get("time").getAsString());
                row.addProperty("head", entry.get("head").getAsString());
                row.add("arr", entry.get("arr").deepCopy());
                list.add(row);
            }
        }
        List<JsonElement> newestFirst = new ArrayList<>();
        list.forEach(newestFirst::add);
        Collections.reverse(newestFirst);
        JsonArray data = new JsonArray();
        newestFirst.forEach(data::add);
        return Answer.ok(data);
    }

    Answer companies(StubServer.Request r) {
        JsonArray list = new JsonArray();
        for (JsonObject company : objects(settings.getAsJsonArray("companies"))) {
            JsonObject row = new JsonObject();
            row.addProperty("id", company.get("id").getAsInt());
            row.addProperty("uname", company.get("uname").getAsString());
            list.add(row);
        }
        return Answer.ok(list);
    }

    /** The return shipment of refund rid (after the shop agreed): kid the company, number required. */
    Answer returnShipment(StubServer.Request r) {
        JsonObject me = user(r, true);
        JsonObject[] found = goodsItem(me, r.intParam("rid", -1));
        JsonObject refund = activeRefund(found[1]);
        if (refund == null || !refund.get("status").getAsString().equals("agreed_return")) {
            throw new Fail(CODE_FAIL, "商家同意退货后才能填写物流");
        }
        JsonObject company = find(settings.getAsJsonArray("companies"), "id", r.intParam("kid", -1));
        String number = r.param("number");
        if (company == null) {
            throw new Fail(CODE_FAIL, "请选择物流公司");
        }
        if (number == null || number.trim().isEmpty()) {
            throw new Fail(CODE_FAIL, "请填写物流单号");
        }
        JsonObject back = new JsonObject();
        back.addProperty("company", company.get("uname").getAsString());
        back.addProperty("number", number.trim());
        back.addProperty("explain", r.param("explain") == null ? "" : r.param("explain"));
        JsonArray traces = new JsonArray();
        JsonObject trace = new JsonObject();
        trace.addProperty("time", now());
        trace.addProperty("text", "买家已寄出，等待揽收");
        traces.add(trace);
        back.add("traces", traces);
        refund.add("back", back);
        refund.addProperty("status", "returned");
        JsonArray arr = new JsonArray();
        arr.add(line("物流公司", back.get("company").getAsString(), ""));
        arr.add(line("物流单号", back.get("number").getAsString(), ""));
        if (!back.get("explain").getAsString().isEmpty()) {
            arr.add(line("退货说明", back.get("explain").getAsString(), ""));
        }
        history(refund, "buyer", "买家已退货", arr);
        return Answer.ok(JsonNull.INSTANCE, "提交成功");
    }

    // ---- video (专辑) orders ----

    /** choose 0 全部, 1 待评价, 2 交易成功; status 1 待评价, 2 交易成功; search: a keyword. */
    Answer videoList(StubServer.Request r) {
        checkAddBodySign(r);
        JsonObject me = user(r, true);
        int choose = r.intParam("choose", 0);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject order : mine(me, "video", o -> watchable(o) && (choose == 0 || videoStatus(o) == choose)
                && matches(o, r.param("search")))) {
            JsonObject item = item(order);
            JsonObject row = new JsonObject();
            row.addProperty("order_id", order.get("id").getAsInt());
            row.addProperty("goods_id", item.get("item_id").getAsInt());
            row.addProperty("goods_img", str(item, "img"));
            row.addProperty("goods_title", str(item, "title"));
            row.addProperty("goods_number", String.valueOf(count(order)));
            row.addProperty("goods_price", order.get("pay_price").getAsString());
            row.addProperty("nickname", str(seller(order), "nickname"));
            row.addProperty("userid", order.get("seller").getAsString());
            row.addProperty("status", videoStatus(order));
            rows.add(row);
        }
        return list(rows, r);
    }

    private static int videoStatus(JsonObject order) {
        return flag(order, "reviewed") ? 2 : 1;
    }

    Answer videoDetails(StubServer.Request r) {
        checkAddBodySign(r);
        JsonObject me = user(r, true);
        JsonObject order = mine(me, r.intParam("order_id", -1), "video");
        JsonObject item = item(order);
        JsonObject info = new JsonObject();
        info.addProperty("status", videoStatus(order));
        info.addProperty("order_id", order.get("id").getAsInt());
        info.addProperty("order_sn", order.get("sn").getAsString());
        info.addProperty("order_pay_money", order.get("pay_price").getAsString());
        info.addProperty("order_pay_num", String.valueOf(count(order)));
        info.addProperty("order_price", order.get("total").getAsString());
        info.addProperty("order_purchase_time", order.get("create_time").getAsString());
        JsonObject goodsInfo = new JsonObject();
        goodsInfo.addProperty("goods_id", item.get("item_id").getAsInt());
        goodsInfo.addProperty("goods_img", str(item, "img"));
        goodsInfo.addProperty("goods_title", str(item, "title"));
        goodsInfo.addProperty("goods_number", String.valueOf(count(order)));
        goodsInfo.addProperty("goods_price", str(item, "price"));
        JsonObject seller = seller(order);
        JsonObject shop = new JsonObject();
        shop.addProperty("shop_id", order.get("seller").getAsInt());
        shop.addProperty("shop_nickname", str(seller, "nickname"));
        shop.addProperty("shop_head", str(seller, "head"));
        shop.addProperty("shop_mobile", str(seller, "mobile"));
        shop.addProperty("shop_im", str(seller, "im_username"));
        JsonObject data = new JsonObject();
        data.add("order_info", info);
        data.add("goods", goodsInfo);
        data.add("shop", shop);
        return Answer.ok(data);
    }

    /** A reviewed (交易成功) video order leaves the lists. */
    Answer deleteVideoOrder(StubServer.Request r) {
        checkAddBodySign(r);
        JsonObject me = user(r, true);
        JsonObject order = mine(me, r.intParam("order_id", -1), "video");
        if (!flag(order, "reviewed")) {
            throw new Fail(CODE_FAIL, "评价后才能删除订单");
        }
        order.addProperty("deleted", true);
        return Answer.ok(JsonNull.INSTANCE, "删除成功");
    }

    // ---- 觅币 exchange orders ----

    /** 0 待付款, 1 待发货, 2 待收货, 3 交易成功, 4 交易关闭. */
    private static int mibStatus(JsonObject order) {
        switch (order.get("status").getAsString()) {
            case "unpaid":
                return 0;
            case "paid":
                return 1;
            case "shipped":
                return 2;
            case "finished":
                return 3;
            default:
                return 4;
        }
    }

    private static int mib(JsonObject order) {
        return order.has("mib") ? order.get("mib").getAsInt() : 0;
    }

    Answer mibRecords(StubServer.Request r) {
        JsonObject me = user(r, true);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject order : mine(me, "mib", o -> true)) {
            JsonObject row = new JsonObject();
            row.addProperty("id", order.get("id").getAsInt());
            row.addProperty("goods_cover", str(item(order), "img"));
            row.addProperty("goods_name", str(item(order), "title"));
            row.addProperty("goods_integral", String.valueOf(mib(order)));
            row.addProperty("goods_price", order.get("pay_price").getAsString());
            row.addProperty("purchase_time", order.get("create_time").getAsString());
            row.addProperty("status", mibStatus(order));
            rows.add(row);
        }
        return list(rows, r);
    }

    Answer mibDetails(StubServer.Request r) {
        JsonObject me = user(r, true);
        JsonObject order = mine(me, r.intParam("id", -1), "mib");
        JsonObject item = item(order);
        JsonObject sent = order.has("address") ? order.getAsJsonObject("address") : new JsonObject();
        JsonArray shipments = order.has("logistics") ? order.getAsJsonArray("logistics") : new JsonArray();
        JsonObject shipment = shipments.size() > 0 ? shipments.get(0).getAsJsonObject() : new JsonObject();
        int status = mibStatus(order);
        String[] words = {"等待买家付款", "买家已付款，等待发货", "卖家已发货", "交易成功", "交易关闭"};
        JsonObject info = new JsonObject();
        info.addProperty("id", order.get("id").getAsInt());
        info.addProperty("order_sn", order.get("sn").getAsString());
        info.addProperty("status", status);
        info.addProperty("order_status_str", words[status]);
        info.addProperty("buyid", me.get("userid").getAsInt());
        copy(service, info, "sell_name", "sell_id", "sell_head", "sell_mobile", "sell_im");
        info.addProperty("goods_id", item.get("item_id").getAsInt());
        info.addProperty("goods_name", str(item, "title"));
        info.addProperty("goods_cover", str(item, "img"));
        info.addProperty("goods_price", order.get("pay_price").getAsString());
        info.addProperty("goods_integral", mib(order));
        info.addProperty("pay_num", count(order));
        info.addProperty("pay_integral", mib(order));
        info.addProperty("pay_money", order.get("pay_price").getAsString());
        info.addProperty("purchase_time", order.get("create_time").getAsString());
        info.addProperty("pay_timt", str(order, "pay_time"));
        info.addProperty("remarks", str(order, "remark"));
        info.addProperty("payment_countdown_s", left(order.get("create_time").getAsString(), 86400));
        info.addProperty("deliver_goods_countdown_s", str(order, "pay_time").isEmpty() ? 0 : left(order.get("pay_time").getAsString(), 10 * 86400));
        info.addProperty("mail_name", str(sent, "name"));
        info.addProperty("mail_mobile", str(sent, "mobile"));
        info.addProperty("mail_address", str(sent, "address"));
        info.addProperty("express_type", str(shipment, "company"));
        info.addProperty("express_code", str(shipment, "number"));
        info.addProperty("is_commodity_Invalid", 1);
        JsonObject data = new JsonObject();
        data.add("info", info);
        data.add("guess_you_like", coins.guessYouLike(item.get("item_id").getAsInt()));
        return Answer.ok(data);
    }

    /** Closes an unpaid exchange. */
    Answer closeMibOrder(StubServer.Request r) {
        JsonObject me = user(r, true);
        JsonObject order = mine(me, r.intParam("id", -1), "mib");
        if (!is(order, "unpaid")) {
            throw new Fail(CODE_FAIL, "只能关闭待付款的订单");
        }
        order.addProperty("status", "closed");
        return Answer.ok(JsonNull.INSTANCE, "订单已关闭");
    }

    /** payment_password: the pay password's md5. */
    Answer confirmMibReceipt(StubServer.Request r) {
        JsonObject me = user(r, true);
        JsonObject order = mine(me, r.intParam("id", -1), "mib");
        if (!is(order, "shipped")) {
            throw new Fail(CODE_FAIL, "订单不是待收货状态");
        }
        state.checkPayPassword(me, r.param("payment_password"));
        order.addProperty("status", "finished");
        order.addProperty("receive_time", now());
        state.onFinished.accept(order);
        return Answer.ok(JsonNull.INSTANCE, "确认收货成功");
    }

    Answer mibLogistics(StubServer.Request r) {
        JsonObject me = user(r, true);
        JsonObject order = mine(me, r.intParam("id", -1), "mib");
        JsonArray shipments = order.has("logistics") ? order.getAsJsonArray("logistics") : new JsonArray();
        if (shipments.size() == 0) {
            throw new Fail(CODE_FAIL, "暂无物流信息");
        }
        return Answer.ok(logistics(shipments.get(0).getAsJsonObject(), str(item(order), "img"), is(order, "finished")));
    }

    // ---- reviews ----

    private static String reviewKind(int type) {
        return type == 1 ? "course" : type == 3 ? "activity" : type == 4 ? "goods" : type == 5 ? "video" : "";
    }

    /** The order awaiting review (type 1 course, 3 activity, 4 goods, 5 video): the star titles and wording, the items. */
    Answer evaluationInfo(StubServer.Request r) {
        JsonObject me = user(r, true);
        int type = r.intParam("type", -1);
        JsonObject order = mine(me, r.intParam("id", -1), reviewKind(type));
        if (!toReview(order)) {
            throw new Fail(CODE_FAIL, "该订单不能评价");
        }
        JsonArray words = settings.getAsJsonArray("score_words");
        JsonObject setting = new JsonObject();
        for (int i = 0; i < 5; i++) {
            setting.add("branch_setting_" + (char) ('a' + i), words.get(i));
        }
        JsonArray items = new JsonArray();
        for (int i = 0; i < order.getAsJsonArray("items").size(); i++) {
            JsonObject item = order.getAsJsonArray("items").get(i).getAsJsonObject();
            JsonObject row = new JsonObject();
            row.addProperty("id", order.get("id").getAsInt());
            row.addProperty("cid", cid(order, i));
            row.addProperty("goods_id", item.get("item_id").getAsInt());
            row.addProperty("goods_name", str(item, "title"));
            row.addProperty("goods_cover", str(item, "img"));
            row.addProperty("s_type", 1);
            items.add(row);
        }
        JsonObject data = new JsonObject();
        data.add("score_title", settings.getAsJsonObject("score_titles").get(String.valueOf(type)).deepCopy());
        data.add("score_setting", setting);
        data.add("shop_info", items);
        return Answer.ok(data);
    }

    /**
     * evaluate: EvaluationBean as JSON {id (the order), cid (a goods item), score, score_1, score_2,
     * content, img [upload keys], anonymous 1 yes / 2 no}, a list of them for goods (type 4). Each
     * becomes a review of its item; the order leaves 待评价.
     */
    Answer postEvaluation(StubServer.Request r) {
        JsonObject me = user(r, true);
        int type = r.intParam("type", -1);
        JsonElement sent = new JsonParser().parse(String.valueOf(r.param("evaluate")));
        List<JsonObject> each = new ArrayList<>();
        if (sent.isJsonArray()) {
            each.addAll(objects(sent.getAsJsonArray()));
        } else if (sent.isJsonObject()) {
            each.add(sent.getAsJsonObject());
        }
        if (each.isEmpty()) {
            throw new Fail(CODE_FAIL, "评价内容不能为空");
        }
        JsonObject order = mine(me, each.get(0).get("id").getAsInt(), reviewKind(type));
        if (!toReview(order)) {
            throw new Fail(CODE_FAIL, "该订单不能评价");
        }
        List<JsonObject> added = new ArrayList<>();
        for (JsonObject one : each) {
            String content = one.has("content") ? one.get("content").getAsString() : "";
            if (content.trim().isEmpty()) {
                throw new Fail(CODE_FAIL, "评价内容不能为空");
            }
            JsonObject item = type == 4 ? goodsItem(me, one.get("cid").getAsInt())[1] : item(order);
            JsonObject review = new JsonObject();
            int itemId = item.get("item_id").getAsInt();
            review.addProperty("target", (type != 5 ? reviewKind(type) : find(videos, "id", itemId) != null ? "video" : "album") + ":" + itemId);
            review.addProperty("userid", me.get("userid").getAsInt());
            review.addProperty("order_id", order.get("id").getAsInt());
            JsonArray stars = new JsonArray();
            for (String key : new String[]{"score", "score_1", "score_2"}) {
                stars.add(one.has(key) ? Math.round(one.get(key).getAsFloat()) : 5);
            }
            review.add("stars", stars);
            review.addProperty("content", content);
            JsonArray imgs = new JsonArray();
            for (JsonElement key : strings(one.get("img"))) {
                imgs.add(fileUrl(key.getAsString()));
            }
            review.add("imgs", imgs);
            review.addProperty("anonymous", one.has("anonymous") && one.get("anonymous").getAsInt() == 1 ? 1 : 0);
            review.addProperty("time", now());
            added.add(review);
        }
        for (JsonObject review : added) {
            review.addProperty("id", nextId(state.reviews));
            state.reviews.add(review);
        }
        order.addProperty("reviewed", true);
        return Answer.ok(JsonNull.INSTANCE, "评价成功");
    }
}
