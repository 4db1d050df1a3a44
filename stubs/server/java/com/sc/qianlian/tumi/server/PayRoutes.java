/*
 * Stand-in for the app's backend: the cashier (CashierPop) for every kind of order. Alipay and
 * WeChat Pay only hand the app what their SDKs would take (those stand-ins answer unpaid), so the
 * order stays unpaid unless nothing is due; the balance payment is computed here: the pay
 * password, then the balance, then the order is paid and the balance drops.
 */
package com.sc.qianlian.tumi.server;

import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static com.sc.qianlian.tumi.server.StubState.*;

class PayRoutes extends Routes {

    PayRoutes(StubState state) {
        super(state);
    }

    @Override
    void register(Map<String, StubServer.Route> routes) {
        routes.put("/apppayment/balance_pay.go", this::balancePay);              // CLASSBLANCEPAY
        routes.put("/apppay/ali_app_pay.go", this::aliPay);                      // ALIPAY
        routes.put("/apppay/wx_app_pay.go", this::wechatPay);                    // WECHATPAY
    }

    /**
     * The unpaid orders the cashier's order_code names for its type: 1 goods (one order, or the
     * orders of one cart checkout by pay_sn), 3 a course, 4 a 觅币 exchange (by id), 5 an activity;
     * 2 and 6 make their order from the item they name (StubState.cashierOrders).
     */
    private List<JsonObject> payable(JsonObject me, StubServer.Request r) {
        int type = r.intParam("type", -1);
        String code = String.valueOf(r.param("order_code"));
        List<JsonObject> chosen = new ArrayList<>();
        if (state.cashierOrders.containsKey(type)) {
            chosen.add(state.cashierOrders.get(type).apply(me, code));
        } else {
            String kind = type == 1 ? "goods" : type == 3 ? "course" : type == 4 ? "mib" : type == 5 ? "activity" : null;
            if (kind == null) {
                throw new Fail(CODE_FAIL, "支付类型错误");
            }
            for (JsonObject order : objects(orders)) {
                boolean named = type == 4 ? order.get("id").getAsString().equals(code)
                        : order.get("sn").getAsString().equals(code)
                        || order.has("pay_sn") && order.get("pay_sn").getAsString().equals(code);
                if (named && order.get("kind").getAsString().equals(kind)
                        && order.get("userid").getAsInt() == me.get("userid").getAsInt()) {
                    chosen.add(order);
                }
            }
        }
        if (chosen.isEmpty()) {
            throw new Fail(CODE_FAIL, "订单不存在");
        }
        for (JsonObject order : chosen) {
            if (!order.get("status").getAsString().equals("unpaid")) {
                throw new Fail(CODE_FAIL, "订单已支付或已关闭");
            }
        }
        return chosen;
    }

    private static BigDecimal due(List<JsonObject> chosen) {
        BigDecimal due = BigDecimal.ZERO;
        for (JsonObject order : chosen) {
            due = due.add(order.get("pay_price").getAsBigDecimal());
        }
        return due;
    }

    /** What the orders ask; when that is nothing, they are paid at once. */
    private BigDecimal paidIfFree(List<JsonObject> chosen) {
        BigDecimal due = due(chosen);
        if (due.signum() == 0) {
            for (JsonObject order : chosen) {
                state.markPaid(order, "free");
            }
        }
        return due;
    }

    /** The pay password (w, md5 as the app sends it), then the balance; the orders are paid and the balance drops. */
    Answer balancePay(StubServer.Request r) {
        JsonObject me = user(r, true);
        List<JsonObject> chosen = payable(me, r);
        state.checkPayPassword(me, r.param("w"));
        BigDecimal due = due(chosen);
        if (me.get("money").getAsBigDecimal().compareTo(due) < 0) {
            throw new Fail(CODE_FAIL, "余额不足");
        }
        for (JsonObject order : chosen) {
            state.markPaid(order, "balance");
        }
        state.account(me, "money", due.negate(), "余额支付", chosen.get(0).get("id").getAsInt(), "余额不足");
        return Answer.ok(JsonNull.INSTANCE, "支付成功");
    }

    /** The order string for Alipay's SDK; with nothing due the orders are paid at once (price 0). */
    Answer aliPay(StubServer.Request r) {
        List<JsonObject> chosen = payable(user(r, true), r);
        BigDecimal due = paidIfFree(chosen);
        JsonObject data = new JsonObject();
        data.addProperty("price", money(due));
        data.addProperty("info", "out_trade_no=" + r.param("order_code") + "&total_amount=" + money(due));
        return Answer.ok(data);
    }

    /** The PayReq fields for WeChat's SDK, price in fen; with nothing due the orders are paid at once. */
    Answer wechatPay(StubServer.Request r) {
        List<JsonObject> chosen = payable(user(r, true), r);
        BigDecimal due = paidIfFree(chosen);
        JsonObject info = new JsonObject();
        info.addProperty("appid", "YOUR_WECHAT_APP_ID");
        info.addProperty("partnerid", "stub");
        info.addProperty("prepayid", "prepay" + chosen.get(0).get("sn").getAsString());
        info.addProperty("package", "Sign=WXPay");
        info.addProperty("noncestr", md5(r.param("order_code")).substring(0, 16));
        info.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        info.addProperty("sign", md5(info.toString()));
        JsonObject data = new JsonObject();
        data.add("info", info);
        data.addProperty("price", due.movePointRight(2).intValue());
        return Answer.ok(data);
    }
}
