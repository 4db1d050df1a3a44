/*
 * Stand-in for the app's backend: the routes of the market: its home, the cart badge and a shop's home.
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

class MarketRoutes extends Routes {

    MarketRoutes(StubState state) {
        super(state);
    }

    @Override
    void register(Map<String, StubServer.Route> routes) {
        routes.put("/appmarket/index.go", this::marketIndex);                   // MARKETINDEX (商城)
        routes.put("/appcart/commodity_species.go", this::cartKinds);           // GETCARGOODSTYPENUMBER
        routes.put("/api/v1/marketNewHome", this::shopHome);                    // marketNewHome
    }

    /** 商城: banners, icons and categories, and the goods paged by p and rows. */
    Answer marketIndex(StubServer.Request r) {
        JsonObject data = new JsonObject();
        data.add("bannerh", banners.get("market_h").deepCopy());
        data.add("bannerh2", banners.get("market_h2").deepCopy());
        data.add("banner", banners.get("market").deepCopy());
        data.add("class_market_v", categories.get("market").deepCopy());
        data.add("ico", banners.get("market_ico").deepCopy());
        JsonArray commodity = new JsonArray();
        for (JsonObject g : page(objects(goods), r.intParam("p", 1), r.intParam("rows", 10))) {
            JsonObject item = new JsonObject();
            copy(g, item, "id", "title", "commodity_price", "img_one", "is_second_kill", "soldOut",
                    "coupons_price", "cou_type", "mibiToMoney");
            JsonObject shop = find(shops, "id", g.get("shop").getAsInt());
            item.addProperty("jid", g.get("shop").getAsInt());
            item.addProperty("nickname", shop == null ? "" : shop.get("nickname").getAsString());
            item.addProperty("place_of_delivery", shop == null ? "" : shop.get("place_of_delivery").getAsString());
            commodity.add(item);
        }
        data.add("commodity", commodity);
        return Answer.ok(data);
    }

    /** How many kinds of goods lie in the user's cart. */
    Answer cartKinds(StubServer.Request r) {
        JsonObject me = user(r, true);
        JsonObject data = new JsonObject();
        data.addProperty("number", me.getAsJsonArray("cart").size());
        return Answer.ok(data);
    }

    /**
     * A shop's home (id: the shop or its owner): the header and its goods paged by p and rows; type 1
     * (新品) newest first, other types in seed order.
     */
    Answer shopHome(StubServer.Request r) {
        JsonObject me = user(r, false);
        int id = r.intParam("id", -1);
        JsonObject shop = find(shops, "userid", id) != null ? find(shops, "userid", id) : find(shops, "id", id);
        if (shop == null) {
            throw new Fail(CODE_FAIL, "店铺不存在");
        }
        JsonObject owner = shop.has("userid") ? find(users, "userid", shop.get("userid").getAsInt()) : null;
        int ownerId = owner == null ? shop.get("id").getAsInt() : owner.get("userid").getAsInt();
        int fans = 0;
        for (JsonObject u : objects(users)) {
            fans += ints(u.getAsJsonArray("follows")).contains(ownerId) ? 1 : 0;
        }
        JsonObject head = new JsonObject();
        head.addProperty("tutor_im", owner == null ? "" : owner.get("im_username").getAsString());
        head.addProperty("isFollow", me != null && ints(me.getAsJsonArray("follows")).contains(ownerId) ? 1 : 0);
        head.add("nickname", shop.get("nickname").deepCopy());
        head.addProperty("userid", ownerId);
        head.addProperty("head", owner == null ? "" : owner.get("head").getAsString());
        head.addProperty("background", "{base}/img/shop_bg_" + shop.get("id").getAsInt() + ".png");
        head.addProperty("fans", String.valueOf(fans));
        List<JsonObject> shopGoods = new ArrayList<>();
        for (JsonObject g : objects(goods)) {
            if (g.get("shop").getAsInt() == shop.get("id").getAsInt()) {
                shopGoods.add(g);
            }
        }
        if (r.intParam("type", 0) == 1) {
            Collections.reverse(shopGoods);
        }
        JsonArray commodity = new JsonArray();
        for (JsonObject g : page(shopGoods, r.intParam("p", 1), r.intParam("rows", 10))) {
            JsonObject item = new JsonObject();
            copy(g, item, "id", "title", "commodity_price", "img_one", "is_second_kill", "soldOut",
                    "coupons_price", "cou_type", "mibiToMoney");
            copy(shop, item, "nickname", "place_of_delivery");
            commodity.add(item);
        }
        JsonObject page = new JsonObject();
        page.add("commodityList", commodity);
        JsonArray list = new JsonArray();
        list.add(page);
        JsonObject data = new JsonObject();
        data.addProperty("cartNumber", me == null ? 0 : me.getAsJsonArray("cart").size());
        data.add("head", head);
        data.add("list", list);
        return Answer.ok(data);
    }
}
