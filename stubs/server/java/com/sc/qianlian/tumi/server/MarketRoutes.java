/*
 * Stand-in for the app's backend: the routes of the 商城: its home and categories, goods lists and
 * pages, the cart, the confirmation and submission of goods orders (coupons, 觅币, the order
 * store), the recommendations after a payment, shops and their search, 今日团购 and 0元抽奖. The
 * area's own seed (category tree, tiles, draws) is market.json; goods.json and shops.json hold the
 * goods and shops. Cart lines live in each user's "cart" ({id, goods_id, sku_id, num}).
 */
package com.sc.qianlian.tumi.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static com.sc.qianlian.tumi.server.StubState.*;

class MarketRoutes extends Routes {
    private static final String CART_REMARK_SEPARATOR = "_*,#_";
    /** market.json: categories, home menu, tiles, 今日团购 kinds, services, pages, draws. */
    private final JsonObject market;
    /** coins.json's coupon centre: a coupon of an entry with is_proprietary 1 is for courses only. */
    private final JsonArray centre;
    /** The 觅币 mall, whose goods follow a 觅币 payment. */
    private final CoinRoutes coins;
    /** The courses, whose collection count their pages show. */
    private final LearningRoutes learning;
    /** The id the next cart line gets. */
    private int nextCartId = 1;

    MarketRoutes(StubState state, CoinRoutes coins, LearningRoutes learning) {
        super(state);
        this.coins = coins;
        this.learning = learning;
        try {
            market = read(state.dataDir, "market.json").getAsJsonObject();
            centre = read(state.dataDir, "coins.json").getAsJsonObject().getAsJsonArray("centre");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        // every cart line gets its own id and a spec (the goods' first one when the seed names none)
        for (JsonObject u : objects(users)) {
            for (JsonObject line : objects(u.getAsJsonArray("cart"))) {
                line.addProperty("id", nextCartId++);
                if (!line.has("sku_id")) {
                    JsonObject g = find(goods, "id", line.get("goods_id").getAsInt());
                    line.addProperty("sku_id", g.getAsJsonArray("sku").get(0).getAsJsonObject().get("sku_id").getAsInt());
                }
            }
        }
        for (JsonObject line : objects(market.getAsJsonArray("cart"))) {
            JsonObject u = find(users, "userid", line.get("userid").getAsInt());
            JsonObject copy = new JsonObject();
            copy.addProperty("id", nextCartId++);
            copy(line, copy, "goods_id", "sku_id", "num");
            u.getAsJsonArray("cart").add(copy);
        }
        // a paid goods order counts as sold
        state.onPaid.put("goods", order -> {
            for (JsonObject item : objects(order.getAsJsonArray("items"))) {
                JsonObject g = find(goods, "id", item.get("item_id").getAsInt());
                if (g != null) {
                    g.addProperty("sold_num", g.get("sold_num").getAsInt() + item.get("num").getAsInt());
                }
            }
        });
        // an unpaid order closed gives back its stock, its 觅币 and its coupon
        state.onClosed.put("goods", order -> {
            for (JsonObject item : objects(order.getAsJsonArray("items"))) {
                JsonObject g = find(goods, "id", item.get("item_id").getAsInt());
                JsonObject sku = g == null ? null : find(g.getAsJsonArray("sku"), "sku_id", item.get("sku_id").getAsInt());
                if (sku != null) {
                    sku.addProperty("number", sku.get("number").getAsInt() + item.get("num").getAsInt());
                    g.addProperty("soldOut", 0);
                }
            }
            if (order.get("mib").getAsInt() > 0) {
                state.account(find(users, "userid", order.get("userid").getAsInt()), "foraging_money", order.get("mib").getAsBigDecimal(), "取消订单退回", order.get("id").getAsInt(), "");
            }
            JsonObject coupon = order.has("coupon_id") ? find(state.coupons, "id", order.get("coupon_id").getAsInt()) : null;
            if (coupon != null) {
                coupon.addProperty("status", 0);
            }
        });
    }

    @Override
    void register(Map<String, StubServer.Route> routes) {
        routes.put("/appmarket/index.go", this::marketIndex);                   // MARKETINDEX (商城)
        routes.put("/appcart/commodity_species.go", this::cartKinds);           // GETCARGOODSTYPENUMBER
        routes.put("/appmarket/market_class.go", this::allMenu);                // MARKETALLMENU
        routes.put("/appmarket/commodity_list.go", this::goodsList);            // GOODSLIST
        routes.put("/screening/market.go", this::filters);                      // MARKETSHAIXUAN
        routes.put("/appmarket/commodity_details.go", this::goodsDetails);      // GOODSDETAILS
        routes.put("/appmarket/collection_commodity.go", this::collectGoods);   // COLLECTIONGOODS
        routes.put("/appmyhome/get_sku_list.go", this::goodsSkus);              // GETGOODSSKU
        routes.put("/appmarket/good_things.go", r -> pageUrl("good_things"));      // GOODTHINGS
        routes.put("/appmarket/famous_selection.go", r -> pageUrl("famous_selection")); // FAMOUSSELECTION
        routes.put("/appcart/add_to_cart.go", this::addCart);                   // ADDCART
        routes.put("/appcart/cart_list.go", this::cartList);                    // CARTLIST
        routes.put("/appcart/quantity_modification.go", this::changeCart);      // CHANGECARTNUM
        routes.put("/appcart/delete_shopping_cart.go", this::deleteCart);       // DELETECARTGOODS
        routes.put("/appcart/cart_list_like.go", this::cartYouLike);            // CARTGUESSYOULIKE
        routes.put("/appcart/purchase_immediately.go", this::buyNowInfo);       // GOODSORDERINFOBUYNOW
        routes.put("/appcart/i_place_order.go", this::buyNowSubmit);            // SUBMITGOODSORDERBUYNOW
        routes.put("/appcart/confirmation_of_order.go", this::cartOrderInfo);   // GETCARTGOODSORDER
        routes.put("/appcart/place_order.go", this::cartOrderSubmit);           // SUBMITCARTORDER
        routes.put("/appcart/coupon_list_immediately.go", this::buyNowCoupons); // BUYNOWCOUPONSLIST
        routes.put("/appcart/coupon_list.go", this::cartCoupons);               // COUPONSLIST
        routes.put("/appcart/p_replace_coupon.go", this::replaceCoupon);        // REPLACECOUPONS
        routes.put("/apppayment/guess_you_like.go", this::afterPayYouLike);     // PAYTUIJIAN
        routes.put("/activity/guess_you_like.go", this::activityYouLike);       // ACTIVITYGUESSYOULIKE
        routes.put("/api/v1/marketNewHome", this::shopHome);                    // marketNewHome
        routes.put("/appmarket/shop_classification.go", this::shopKinds);       // SHOPALLTYPE
        routes.put("/appmarket/market_shop_details.go", this::shopDetails);     // SHOPDETAILS
        routes.put("/appmarket/collection_market.go", this::collectShop);       // COLLECTSHOP
        routes.put("/appmarket/search_shop_within.go", this::searchInShop);     // SEARCHINSHOP
        routes.put("/appmkill/secondkill_class.go", this::seckillKinds);        // SECKILLTYPE
        routes.put("/appmkill/secondkill_list.go", this::seckillList);          // SECKILLLIST
        routes.put("/appmkill/secondkill_details.go", this::seckillDetails);    // SECKILLGOODSDETAILS
        routes.put("/api/v1/luckyDrawStart", this::drawNow);                    // luckyDrawStart
        routes.put("/api/v1/clickLuckyDraw", this::joinDraw);                   // clickLuckyDraw
        routes.put("/api/v1/luckyDrawBeforeList", this::pastDraws);             // luckyDrawBeforeList
        routes.put("/api/v1/toDrawDetails", this::drawDetails);                 // toDrawDetails
    }

    // ---- goods and shops ----

    private JsonObject goodsItem(int id) {
        JsonObject g = find(goods, "id", id);
        if (g == null) {
            throw new Fail(CODE_FAIL, "商品不存在");
        }
        return g;
    }

    static boolean onSale(JsonObject g) {
        return g.get("status").getAsInt() == 1;
    }

    private JsonObject shopOf(JsonObject g) {
        return find(shops, "id", g.get("shop").getAsInt());
    }

    /** The shop an id names: the shop's own id or its owner's userid. */
    private JsonObject shop(int id) {
        JsonObject shop = find(shops, "userid", id) != null ? find(shops, "userid", id) : find(shops, "id", id);
        if (shop == null) {
            throw new Fail(CODE_FAIL, "店铺不存在");
        }
        return shop;
    }

    /** The shop's owner userid, or the shop's id for a shop without one (what the app calls its user). */
    private static int ownerId(JsonObject shop) {
        return shop.has("userid") ? shop.get("userid").getAsInt() : shop.get("id").getAsInt();
    }

    private JsonObject sku(JsonObject g, int skuId) {
        for (JsonObject s : objects(g.getAsJsonArray("sku"))) {
            if (s.get("sku_id").getAsInt() == skuId) {
                return s;
            }
        }
        throw new Fail(CODE_FAIL, "请选择商品规格");
    }

    private static int stock(JsonObject g) {
        int stock = 0;
        for (JsonObject s : objects(g.getAsJsonArray("sku"))) {
            stock += s.get("number").getAsInt();
        }
        return stock;
    }

    private List<JsonObject> goodsOf(JsonObject shop) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject g : objects(goods)) {
            if (onSale(g) && g.get("shop").getAsInt() == shop.get("id").getAsInt()) {
                list.add(g);
            }
        }
        return list;
    }

    /** A goods row of the lists (MarketIndexBean.CommodityBean, GoodsListBean.ListBean …). */
    JsonObject row(JsonObject g) {
        JsonObject item = new JsonObject();
        copy(g, item, "id", "title", "commodity_price", "img_one", "is_second_kill", "coupons_price", "cou_type", "mibiToMoney");
        item.addProperty("soldOut", stock(g) == 0 ? 1 : 0);
        JsonObject shop = shopOf(g);
        item.addProperty("jid", ownerId(shop));
        copy(shop, item, "nickname", "place_of_delivery");
        return item;
    }

    private JsonArray rows(List<JsonObject> list, StubServer.Request r, int rows) {
        JsonArray array = new JsonArray();
        for (JsonObject g : page(list, r.intParam("p", 1), r.intParam("rows", rows))) {
            array.add(row(g));
        }
        return array;
    }

    private static BigDecimal price(JsonObject g) {
        return g.get("commodity_price").getAsBigDecimal();
    }

    private static Comparator<JsonObject> byPrice() {
        return Comparator.comparing(MarketRoutes::price);
    }

    private static Comparator<JsonObject> bySales() {
        return Comparator.comparing((JsonObject g) -> g.get("sold_num").getAsInt()).reversed();
    }

    private static Comparator<JsonObject> byNewest() {
        return Comparator.comparing((JsonObject g) -> g.get("created").getAsString()).reversed();
    }

    /** The first-level category a second-level one belongs to, or the id itself. */
    private int parentCategory(int id) {
        for (JsonObject first : objects(market.getAsJsonArray("categories"))) {
            if (find(first.getAsJsonArray("second_level"), "id", id) != null) {
                return first.get("id").getAsInt();
            }
        }
        return id;
    }

    /** A category of either level. */
    private JsonObject category(int id) {
        for (JsonObject first : objects(market.getAsJsonArray("categories"))) {
            if (first.get("id").getAsInt() == id) {
                return first;
            }
            JsonObject second = find(first.getAsJsonArray("second_level"), "id", id);
            if (second != null) {
                return second;
            }
        }
        return null;
    }

    /** Whether the goods lie in the category (a second-level one, or a first-level one and its children). */
    private boolean inCategory(JsonObject g, int id) {
        int category = g.get("category").getAsInt();
        return category == id || parentCategory(category) == id;
    }

    private int fans(int userid) {
        int fans = 0;
        for (JsonObject u : objects(users)) {
            fans += ints(u.getAsJsonArray("follows")).contains(userid) ? 1 : 0;
        }
        return fans;
    }

    // ---- the market home ----

    /**
     * 商城: banners, the nine category entries and 全部, the tiles (今日团购, then 0元抽奖 where a
     * draw runs in the city or else 名品精选, then 好物) and the goods on sale paged by p and rows.
     */
    Answer marketIndex(StubServer.Request r) {
        JsonObject data = new JsonObject();
        data.add("bannerh", banners.get("market_h").deepCopy());
        data.add("bannerh2", banners.get("market_h2").deepCopy());
        data.add("banner", banners.get("market").deepCopy());
        JsonArray menu = new JsonArray();
        for (JsonElement id : market.getAsJsonArray("home_menu")) {
            JsonObject entry = new JsonObject();
            copy(category(id.getAsInt()), entry, "id", "title", "aos_img");
            entry.addProperty("lv", parentCategory(id.getAsInt()) == id.getAsInt() ? 1 : 2);
            menu.add(entry);
        }
        menu.add(market.get("all_menu").deepCopy());
        data.add("class_market_v", menu);
        int city = r.intParam("cityid", 0);
        JsonArray ico = new JsonArray();
        for (int type : new int[]{1, openDraw(city) != null ? 4 : 2, 3}) {
            JsonObject tile = market.getAsJsonObject("tiles").getAsJsonObject(String.valueOf(type)).deepCopy();
            tile.addProperty("type", type);
            ico.add(tile);
        }
        data.add("ico", ico);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject g : objects(goods)) {
            if (onSale(g)) {
                list.add(g);
            }
        }
        data.add("commodity", rows(list, r, 10));
        return Answer.ok(data);
    }

    /** How many lines lie in the user's cart. */
    Answer cartKinds(StubServer.Request r) {
        JsonObject me = user(r, true);
        JsonObject data = new JsonObject();
        data.addProperty("number", me.getAsJsonArray("cart").size());
        return Answer.ok(data);
    }

    /** The category tree (全部). */
    Answer allMenu(StubServer.Request r) {
        JsonArray tree = new JsonArray();
        for (JsonObject first : objects(market.getAsJsonArray("categories"))) {
            tree.add(first.deepCopy());
        }
        JsonObject data = new JsonObject();
        data.add("class_market", tree);
        return Answer.ok(data);
    }

    /** The filter pop's groups: 分类 (second-level categories) and 发货地 (the shops' places). */
    Answer filters(StubServer.Request r) {
        JsonArray kinds = new JsonArray();
        for (JsonObject first : objects(market.getAsJsonArray("categories"))) {
            for (JsonObject second : objects(first.getAsJsonArray("second_level"))) {
                kinds.add(option(second.get("id").getAsString(), second.get("title").getAsString()));
            }
        }
        JsonArray places = new JsonArray();
        Set<String> seen = new HashSet<>();
        for (JsonObject shop : objects(shops)) {
            if (seen.add(shop.get("place_of_delivery").getAsString())) {
                places.add(option(shop.get("place_of_delivery").getAsString(), shop.get("place_of_delivery").getAsString()));
            }
        }
        JsonArray data = new JsonArray();
        data.add(group("分类", kinds));
        data.add(group("发货地", places));
        return Answer.ok(data);
    }

    /**
     * Goods on sale of a category (classify; 0 or none: all), narrowed by the filter pop (screening:
     * its checked 分类 and 发货地; price_section_min / max) and by coupon (a coupon id: goods whose
     * price reaches the coupon's threshold; "mibi": goods that take 觅币), sorted by price (1 high
     * to low, 2 low to high) or sales (sales_priority 1), else 综合; paged by p and rows.
     */
    Answer goodsList(StubServer.Request r) {
        JsonObject data = new JsonObject();
        data.add("list", rows(listed(r), r, 20));
        return Answer.ok(data);
    }

    /** The goods goodsList lists, filtered and sorted as sent (unpaged). */
    List<JsonObject> listed(StubServer.Request r) {
        JsonObject me = user(r, false);
        int classify = r.intParam("classify", 0);
        String coupon = r.param("coupon");
        BigDecimal threshold = null;
        if (coupon != null && !coupon.equals("mibi")) {
            JsonObject c = find(coupons, "id", r.intParam("coupon", -1));
            if (c == null || me == null || c.get("userid").getAsInt() != me.get("userid").getAsInt()) {
                throw new Fail(CODE_FAIL, "优惠券不存在");
            }
            threshold = c.get("full").getAsBigDecimal();
        }
        Set<String> kinds = new HashSet<>();
        Set<String> places = new HashSet<>();
        if (r.param("screening") != null && !r.param("screening").isEmpty()) {
            for (JsonObject g : objects(new JsonParser().parse(r.param("screening")).getAsJsonArray())) {
                for (JsonObject option : objects(g.getAsJsonArray("cont"))) {
                    (g.get("title").getAsString().equals("分类") ? kinds : places).add(option.get("id").getAsString());
                }
            }
        }
        BigDecimal min = decimal(r.param("price_section_min"));
        BigDecimal max = decimal(r.param("price_section_max"));
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject g : objects(goods)) {
            boolean keep = onSale(g) && (classify <= 0 || inCategory(g, classify))
                    && (kinds.isEmpty() || kinds.contains(g.get("category").getAsString()))
                    && (places.isEmpty() || places.contains(shopOf(g).get("place_of_delivery").getAsString()))
                    && (min == null || price(g).compareTo(min) >= 0) && (max == null || price(g).compareTo(max) <= 0)
                    && (threshold == null || price(g).compareTo(threshold) >= 0)
                    && (!"mibi".equals(coupon) || g.get("mibiToMoney").getAsInt() > 0);
            if (keep) {
                list.add(g);
            }
        }
        int price = r.intParam("price", -1);
        if (price == 1 || price == 2) {
            list.sort(price == 1 ? byPrice().reversed() : byPrice());
        } else if (r.intParam("sales_priority", -1) == 1) {
            list.sort(bySales());
        }
        return list;
    }

    private static BigDecimal decimal(String text) {
        try {
            return text == null || text.trim().isEmpty() ? null : new BigDecimal(text.trim());
        } catch (NumberFormatException e) {
            throw new Fail(CODE_FAIL, "价格格式不正确");
        }
    }

    private Answer pageUrl(String name) {
        JsonObject data = new JsonObject();
        data.add("url", market.getAsJsonObject("pages").get(name).deepCopy());
        return Answer.ok(data);
    }

    // ---- a goods page ----

    /** A goods page: its info, specs, newest review, shop card, collect flag and goods like it. */
    Answer goodsDetails(StubServer.Request r) {
        JsonObject me = user(r, false);
        JsonObject g = goodsItem(r.intParam("id", -1));
        footprint(me, g.get("id").getAsInt());
        JsonObject data = new JsonObject();
        data.add("commodity_info", info(g));
        data.add("sku", skus(g));
        data.addProperty("is_collection_commodity", me != null && state.collected(me, "goods").contains(g.get("id").getAsInt()) ? 1 : 0);
        data.add("market_info", shopCard(me, shopOf(g)));
        data.add("commodity_comment", newestReview(g));
        JsonArray like = new JsonArray();
        List<JsonObject> similar = new ArrayList<>();
        for (JsonObject other : objects(goods)) {
            if (other != g && onSale(other) && parentCategory(other.get("category").getAsInt()) == parentCategory(g.get("category").getAsInt())) {
                similar.add(other);
            }
        }
        similar.sort(bySales());
        for (JsonObject other : page(similar, 1, 4)) {
            JsonObject item = row(other);
            item.remove("soldOut");
            like.add(item);
        }
        data.add("you_like", like);
        return Answer.ok(data);
    }

    /** The specs of a goods (SkuListBean), as its page gives them. */
    Answer goodsSkus(StubServer.Request r) {
        JsonObject data = new JsonObject();
        data.add("sku", skus(goodsItem(r.intParam("id", -1))));
        return Answer.ok(data);
    }

    private JsonObject info(JsonObject g) {
        JsonObject info = new JsonObject();
        copy(g, info, "id", "title", "commodity_price", "cou_type", "coupons_price", "mibiToMoney", "sold_num", "describe");
        info.add("img", g.get("imgs").deepCopy());
        info.add("smallVideoInfo", g.has("video") ? g.get("video").deepCopy() : JsonNull.INSTANCE);
        info.addProperty("soldOut", stock(g) == 0 ? 1 : 0);
        info.addProperty("consumption_give_mibi", g.get("give_mibi").getAsString());
        info.add("service_title", shopOf(g).get("service_title").deepCopy());
        info.add("service_content", market.get("services").deepCopy());
        info.addProperty("is_commodity_Invalid", onSale(g) ? 1 : 2);
        return info;
    }

    private JsonArray skus(JsonObject g) {
        JsonArray skus = new JsonArray();
        for (JsonObject s : objects(g.getAsJsonArray("sku"))) {
            JsonObject item = s.deepCopy();
            item.addProperty("checked", false);
            skus.add(item);
        }
        return skus;
    }

    /** The shop card of a goods page: the shop under its owner's id, with follow and block flags. */
    private JsonObject shopCard(JsonObject me, JsonObject shop) {
        int owner = ownerId(shop);
        JsonObject ownerUser = find(users, "userid", owner);
        JsonObject card = new JsonObject();
        card.addProperty("id", owner);
        card.addProperty("userid", owner);
        card.add("title", shop.get("nickname").deepCopy());
        card.add("head", shop.get("head").deepCopy());
        card.addProperty("tutor_im", ownerUser != null ? ownerUser.get("im_username").getAsString() : shop.get("tutor_im").getAsString());
        card.addProperty("fans", fans(owner));
        card.addProperty("is_follow", me != null && ints(me.getAsJsonArray("follows")).contains(owner) ? 1 : 0);
        card.addProperty("isMyBlacklist", me != null && blockedIds(me).contains(owner) ? 1 : 0);
        int courseNum = coursesOnSale(owner).size();
        int eventNum = 0;
        for (JsonObject e : objects(events)) {
            eventNum += e.get("userid").getAsInt() == owner ? 1 : 0;
        }
        card.addProperty("course_num", String.valueOf(courseNum));
        card.addProperty("activity_num", String.valueOf(eventNum));
        card.addProperty("goods_num", String.valueOf(goodsOf(shop).size()));
        card.add("icon", ownerUser != null ? ownerUser.get("icon").deepCopy() : new JsonArray());
        return card;
    }

    private JsonElement newestReview(JsonObject g) {
        List<JsonObject> reviews = state.reviews("goods:" + g.get("id").getAsInt());
        if (reviews.isEmpty()) {
            return JsonNull.INSTANCE;
        }
        JsonObject review = reviews.get(0);
        JsonObject author = find(users, "userid", review.get("userid").getAsInt());
        boolean anonymous = review.get("anonymous").getAsInt() == 1;
        float stars = 0;
        for (JsonElement star : review.getAsJsonArray("stars")) {
            stars += star.getAsInt();
        }
        JsonObject comment = new JsonObject();
        comment.addProperty("commodity_comment_num", String.valueOf(reviews.size()));
        comment.add("content", review.get("content").deepCopy());
        comment.addProperty("nickname", anonymous || author == null ? "匿名用户" : author.get("nickname").getAsString());
        comment.addProperty("head", anonymous || author == null ? "{base}/img/head_default.png" : author.get("head").getAsString());
        comment.add("img", review.get("imgs").deepCopy());
        comment.addProperty("score", Math.round(stars * 10 / review.getAsJsonArray("stars").size()) / 10f);
        comment.add("score_time", review.get("time").deepCopy());
        comment.add("userid", review.get("userid").deepCopy());
        return comment;
    }

    /** type 1 collects the goods, 0 takes it back. */
    Answer collectGoods(StubServer.Request r) {
        JsonObject me = user(r, true);
        int id = goodsItem(r.intParam("id", -1)).get("id").getAsInt();
        int type = r.intParam("type", -1);
        if (type != 0 && type != 1) {
            throw new Fail(CODE_FAIL, "类型错误");
        }
        if (state.collected(me, "goods").contains(id) != (type == 1)) {
            state.toggleCollection(me, "goods", id);
        }
        return Answer.ok(JsonNull.INSTANCE, type == 1 ? "收藏成功" : "已取消收藏");
    }

    // ---- the cart ----

    private JsonObject cartLine(JsonObject me, int cid) {
        JsonObject line = find(me.getAsJsonArray("cart"), "id", cid);
        if (line == null) {
            throw new Fail(CODE_FAIL, "购物车中没有该商品");
        }
        return line;
    }

    /** num of the goods' spec must be in stock and within its purchase limit. */
    private static void checkQuantity(JsonObject g, JsonObject sku, int num) {
        if (num < 1) {
            throw new Fail(CODE_FAIL, "数量不能再减少了哦");
        }
        if (num > sku.get("number").getAsInt()) {
            throw new Fail(CODE_FAIL, "库存不足");
        }
        if (g.get("xiangou").getAsInt() > 0 && num > g.get("xiangou").getAsInt()) {
            throw new Fail(CODE_FAIL, "超出该商品限购数量");
        }
    }

    private void checkNotOwn(JsonObject me, JsonObject g) {
        if (ownerId(shopOf(g)) == me.get("userid").getAsInt()) {
            throw new Fail(CODE_FAIL, "不能购买自己的商品哦~");
        }
    }

    /** Puts num of a spec into the cart, onto the line of that spec when there is one. */
    Answer addCart(StubServer.Request r) {
        JsonObject me = user(r, true);
        JsonObject g = goodsItem(r.intParam("id", -1));
        if (!onSale(g)) {
            throw new Fail(CODE_FAIL, "商品已下架");
        }
        checkNotOwn(me, g);
        JsonObject sku = sku(g, r.intParam("sku_id", -1));
        JsonObject line = null;
        for (JsonObject l : objects(me.getAsJsonArray("cart"))) {
            if (l.get("sku_id").getAsInt() == sku.get("sku_id").getAsInt()) {
                line = l;
            }
        }
        int num = r.intParam("num", 0) + (line == null ? 0 : line.get("num").getAsInt());
        checkQuantity(g, sku, num);
        if (line == null) {
            line = new JsonObject();
            line.addProperty("id", nextCartId++);
            line.addProperty("goods_id", g.get("id").getAsInt());
            line.addProperty("sku_id", sku.get("sku_id").getAsInt());
            me.getAsJsonArray("cart").add(line);
        }
        line.addProperty("num", num);
        return Answer.ok(JsonNull.INSTANCE, "加入购物车成功");
    }

    /** The cart by shop: each line with its spec, price, stock, limit and whether it is still on sale. */
    Answer cartList(StubServer.Request r) {
        JsonObject me = user(r, true);
        Set<Integer> collected = state.collected(me, "goods");
        Map<Integer, JsonObject> byShop = new LinkedHashMap<>();
        for (JsonObject line : objects(me.getAsJsonArray("cart"))) {
            JsonObject g = goodsItem(line.get("goods_id").getAsInt());
            JsonObject sku = sku(g, line.get("sku_id").getAsInt());
            JsonObject shop = shopOf(g);
            JsonObject group = byShop.get(shop.get("id").getAsInt());
            if (group == null) {
                group = new JsonObject();
                group.add("title", shop.get("nickname").deepCopy());
                group.add("cont", new JsonArray());
                group.addProperty("checked", false);
                byShop.put(shop.get("id").getAsInt(), group);
            }
            JsonObject item = new JsonObject();
            item.add("cid", line.get("id").deepCopy());
            item.add("sid", g.get("id").deepCopy());
            item.add("s_img", sku.get("img").deepCopy());
            item.add("s_name", g.get("title").deepCopy());
            item.add("s_number", line.get("num").deepCopy());
            item.add("s_price", sku.get("price").deepCopy());
            item.add("s_specifications", sku.get("specifications").deepCopy());
            item.add("kucun", sku.get("number").deepCopy());
            item.add("xiangou", g.get("xiangou").deepCopy());
            item.addProperty("is_commodity_Invalid", onSale(g) ? 0 : 1);
            item.addProperty("is_Collection", collected.contains(g.get("id").getAsInt()) ? 1 : 0);
            item.addProperty("checked", false);
            group.getAsJsonArray("cont").add(item);
        }
        JsonArray list = new JsonArray();
        for (JsonObject group : byShop.values()) {
            list.add(group);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.addProperty("list_count", me.getAsJsonArray("cart").size());
        return Answer.ok(data);
    }

    Answer changeCart(StubServer.Request r) {
        JsonObject me = user(r, true);
        JsonObject line = cartLine(me, r.intParam("cid", -1));
        JsonObject g = goodsItem(line.get("goods_id").getAsInt());
        int num = r.intParam("num", 0);
        checkQuantity(g, sku(g, line.get("sku_id").getAsInt()), num);
        line.addProperty("num", num);
        return Answer.ok(JsonNull.INSTANCE, "修改成功");
    }

    Answer deleteCart(StubServer.Request r) {
        JsonObject me = user(r, true);
        me.getAsJsonArray("cart").remove(cartLine(me, r.intParam("cid", -1)));
        return Answer.ok(JsonNull.INSTANCE, "删除成功");
    }

    /** 猜你喜欢 under the cart: goods on sale not in the cart, best sellers first, paged. */
    Answer cartYouLike(StubServer.Request r) {
        JsonObject me = user(r, true);
        Set<Integer> inCart = new HashSet<>();
        for (JsonObject line : objects(me.getAsJsonArray("cart"))) {
            inCart.add(line.get("goods_id").getAsInt());
        }
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject g : objects(goods)) {
            if (onSale(g) && !inCart.contains(g.get("id").getAsInt())) {
                list.add(g);
            }
        }
        list.sort(bySales());
        return Answer.ok(youLike(list, r));
    }

    /** ULikeBean rows of goods. */
    private JsonObject youLike(List<JsonObject> list, StubServer.Request r) {
        JsonArray rows = new JsonArray();
        for (JsonObject g : page(list, r.intParam("p", 1), r.intParam("rows", 10))) {
            JsonObject item = row(g);
            item.add("price", g.get("commodity_price").deepCopy());
            item.addProperty("type", 2);
            item.add("collection_num", g.get("sold_num").deepCopy());
            rows.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("you_like", rows);
        return data;
    }

    // ---- confirming and submitting goods orders ----

    /** One line of an order being made: the goods, its spec and how many. */
    private static class Line {
        final JsonObject goods;
        final JsonObject sku;
        final int num;
        final JsonObject cartLine;

        Line(JsonObject goods, JsonObject sku, int num, JsonObject cartLine) {
            this.goods = goods;
            this.sku = sku;
            this.num = num;
            this.cartLine = cartLine;
        }

        BigDecimal amount() {
            return sku.get("price").getAsBigDecimal().multiply(new BigDecimal(num));
        }
    }

    /** What a set of lines costs: goods, postage (the dearest of each shop), coupon and 觅币. */
    private class Bill {
        final Map<Integer, List<Line>> byShop = new LinkedHashMap<>();
        BigDecimal goodsTotal = BigDecimal.ZERO;
        BigDecimal postage = BigDecimal.ZERO;
        JsonObject coupon;
        int mibiMoney;
        int number;

        Bill(JsonObject me, List<Line> lines, String hid) {
            for (Line line : lines) {
                int shop = line.goods.get("shop").getAsInt();
                if (!byShop.containsKey(shop)) {
                    byShop.put(shop, new ArrayList<Line>());
                }
                byShop.get(shop).add(line);
                goodsTotal = goodsTotal.add(line.amount());
                number += line.num;
            }
            for (List<Line> shopLines : byShop.values()) {
                postage = postage.add(postage(shopLines));
            }
            coupon = chooseCoupon(me, goodsTotal, hid);
            int mibiAllowed = 0;
            for (Line line : lines) {
                mibiAllowed += line.goods.get("mibiToMoney").getAsInt() * line.num;
            }
            int byBalance = me.get("foraging_money").getAsInt() / rate();
            int due = total().setScale(0, BigDecimal.ROUND_DOWN).intValue();
            mibiMoney = Math.max(0, Math.min(mibiAllowed, Math.min(byBalance, due)));
        }

        BigDecimal couponPrice() {
            return coupon == null ? BigDecimal.ZERO : coupon.get("price").getAsBigDecimal();
        }

        /** Goods and postage less the coupon (觅币 not taken off). */
        BigDecimal total() {
            return goodsTotal.add(postage).subtract(couponPrice()).max(BigDecimal.ZERO);
        }

        JsonObject orderInfo() {
            JsonObject info = new JsonObject();
            info.addProperty("hid", coupon == null ? 0 : coupon.get("id").getAsInt());
            info.addProperty("mibiToMoney", mibiMoney);
            info.addProperty("mibi_count", String.valueOf(mibiMoney * rate()));
            info.addProperty("red_envelopes", money(couponPrice()));
            info.addProperty("total", money(total()));
            info.addProperty("z_number", String.valueOf(number));
            info.addProperty("z_postage", money(postage));
            info.addProperty("z_price", money(goodsTotal));
            return info;
        }
    }

    private static BigDecimal postage(List<Line> lines) {
        BigDecimal postage = BigDecimal.ZERO;
        for (Line line : lines) {
            postage = postage.max(line.goods.get("freight").getAsBigDecimal());
        }
        return postage;
    }

    private int rate() {
        return market.get("mibi_rate").getAsInt();
    }

    /**
     * The coupon for a goods total: hid names one (it must be usable), 0 takes none, none sent
     * takes the best usable one.
     */
    private JsonObject chooseCoupon(JsonObject me, BigDecimal goodsTotal, String hid) {
        int id = hid == null || hid.trim().isEmpty() ? -1 : (int) Double.parseDouble(hid.trim());
        if (id == 0) {
            return null;
        }
        JsonObject best = null;
        for (JsonObject c : state.userCoupons(me, 0)) {
            if (unusableReason(c, goodsTotal) == null) {
                if (c.get("id").getAsInt() == id) {
                    return c;
                }
                if (best == null || c.get("price").getAsBigDecimal().compareTo(best.get("price").getAsBigDecimal()) > 0) {
                    best = c;
                }
            }
        }
        if (id > 0) {
            throw new Fail(CODE_FAIL, "该优惠券不可用");
        }
        return best;
    }

    /** is_proprietary of the centre entry the coupon came from (1: courses only), 0 for none. */
    private int proprietary(JsonObject c) {
        JsonObject entry = c.has("centre_id") ? find(centre, "id", c.get("centre_id").getAsInt()) : null;
        return entry == null ? 0 : entry.get("is_proprietary").getAsInt();
    }

    /** Why an unused coupon can't be used on this goods total, or null. */
    private String unusableReason(JsonObject c, BigDecimal goodsTotal) {
        if (c.get("end_time").getAsString().compareTo(now().substring(0, 10)) < 0) {
            return "优惠券已过期";
        }
        if (proprietary(c) == 1) {
            return "课程专用券，不可用于商品";
        }
        BigDecimal full = c.get("full").getAsBigDecimal();
        if (goodsTotal.compareTo(full) < 0) {
            return "未满足使用条件：满￥" + money(full) + "可用，还差￥" + money(full.subtract(goodsTotal));
        }
        return null;
    }

    private JsonElement address(JsonObject me, int aid) {
        JsonArray addresses = me.has("addresses") ? me.getAsJsonArray("addresses") : new JsonArray();
        JsonObject chosen = aid > 0 ? find(addresses, "id", aid) : null;
        for (JsonObject a : objects(addresses)) {
            if (chosen == null && a.get("default").getAsInt() == 1) {
                chosen = a;
            }
        }
        if (chosen == null && addresses.size() > 0) {
            chosen = addresses.get(0).getAsJsonObject();
        }
        if (chosen == null) {
            return JsonNull.INSTANCE;
        }
        JsonObject address = new JsonObject();
        copy(chosen, address, "id", "name", "mobile");
        address.addProperty("address", regionText(chosen) + chosen.get("address").getAsString());
        return address;
    }

    private String regionText(JsonObject a) {
        StringBuilder text = new StringBuilder();
        JsonArray level = regions;
        for (String key : new String[]{"provinceid", "cityid", "countyid"}) {
            JsonObject region = level == null ? null : find(level, "id", a.get(key).getAsInt());
            if (region == null) {
                break;
            }
            text.append(region.get("name").getAsString());
            level = region.getAsJsonArray("children");
        }
        return text.toString();
    }

    private Line buyNowLine(JsonObject me, StubServer.Request r) {
        JsonObject g = goodsItem(r.intParam("id", -1));
        if (!onSale(g)) {
            throw new Fail(CODE_FAIL, "商品已下架");
        }
        checkNotOwn(me, g);
        JsonObject sku = sku(g, r.intParam("sku_id", -1));
        int num = r.intParam("num", 0);
        checkQuantity(g, sku, num);
        return new Line(g, sku, num, null);
    }

    private static JsonObject itemRow(Line line) {
        JsonObject item = new JsonObject();
        item.add("s_img", line.sku.get("img").deepCopy());
        item.add("s_name", line.goods.get("title").deepCopy());
        item.addProperty("s_number", String.valueOf(line.num));
        item.add("s_price", line.sku.get("price").deepCopy());
        item.add("s_specifications", line.sku.get("specifications").deepCopy());
        item.add("sid", line.goods.get("id").deepCopy());
        return item;
    }

    /** Buy now: the address, the goods and what it costs with the coupon hid (none sent: the best). */
    Answer buyNowInfo(StubServer.Request r) {
        JsonObject me = user(r, true);
        Line line = buyNowLine(me, r);
        Bill bill = new Bill(me, Collections.singletonList(line), r.param("hid"));
        JsonObject shop = new JsonObject();
        shop.add("title", shopOf(line.goods).get("nickname").deepCopy());
        JsonArray cont = new JsonArray();
        cont.add(itemRow(line));
        shop.add("cont", cont);
        JsonArray cartData = new JsonArray();
        cartData.add(shop);
        JsonObject data = new JsonObject();
        data.add("address", address(me, -1));
        data.add("cart_data", cartData);
        data.add("order_info", bill.orderInfo());
        return Answer.ok(data);
    }

    private List<Line> cartLines(JsonObject me, String cid) {
        List<Line> lines = new ArrayList<>();
        for (String id : (cid == null ? "" : cid).split(",")) {
            if (id.trim().isEmpty()) {
                continue;
            }
            JsonObject cartLine = cartLine(me, Integer.parseInt(id.trim()));
            JsonObject g = goodsItem(cartLine.get("goods_id").getAsInt());
            if (!onSale(g)) {
                throw new Fail(CODE_FAIL, "商品" + g.get("title").getAsString() + "已下架");
            }
            JsonObject sku = sku(g, cartLine.get("sku_id").getAsInt());
            checkQuantity(g, sku, cartLine.get("num").getAsInt());
            lines.add(new Line(g, sku, cartLine.get("num").getAsInt(), cartLine));
        }
        if (lines.isEmpty()) {
            throw new Fail(CODE_FAIL, "请先选择商品后再结算哦~");
        }
        return lines;
    }

    /** Checking out cart lines (cid, comma separated): the address, each shop's lines and what it all costs. */
    Answer cartOrderInfo(StubServer.Request r) {
        JsonObject me = user(r, true);
        Bill bill = new Bill(me, cartLines(me, r.param("cid")), r.param("hid"));
        JsonArray cartData = new JsonArray();
        for (List<Line> shopLines : bill.byShop.values()) {
            JsonObject shop = new JsonObject();
            shop.add("title", shopOf(shopLines.get(0).goods).get("nickname").deepCopy());
            JsonArray cont = new JsonArray();
            BigDecimal price = BigDecimal.ZERO;
            int number = 0;
            for (Line line : shopLines) {
                cont.add(itemRow(line));
                price = price.add(line.amount());
                number += line.num;
            }
            shop.add("cont", cont);
            shop.addProperty("number", String.valueOf(number));
            shop.addProperty("postage", money(postage(shopLines)));
            shop.addProperty("price", money(price));
            cartData.add(shop);
        }
        JsonObject info = bill.orderInfo();
        info.remove("z_number");
        JsonObject data = new JsonObject();
        data.add("address", address(me, -1));
        data.add("cart_data", cartData);
        data.add("order_info", info);
        return Answer.ok(data);
    }

    /**
     * Makes the orders of a bill, one a shop, into the order store: the coupon off the dearest one,
     * 觅币 (when useMibi) off each as far as its goods allow; stock drops, the coupon is used, the
     * 觅币 are spent. Answers the first order.
     */
    private List<JsonObject> placeOrders(JsonObject me, Bill bill, int aid, String remark, boolean useMibi) {
        JsonElement address = address(me, aid);
        if (aid <= 0 || address.isJsonNull() || address.getAsJsonObject().get("id").getAsInt() != aid) {
            throw new Fail(CODE_FAIL, "请选择收货地址");
        }
        address.getAsJsonObject().remove("id");
        List<JsonObject> orders = new ArrayList<>();
        int couponShop = -1;
        BigDecimal dearest = BigDecimal.ZERO.subtract(BigDecimal.ONE);
        for (Map.Entry<Integer, List<Line>> e : bill.byShop.entrySet()) {
            BigDecimal amount = BigDecimal.ZERO;
            for (Line line : e.getValue()) {
                amount = amount.add(line.amount());
            }
            if (amount.compareTo(dearest) > 0) {
                dearest = amount;
                couponShop = e.getKey();
            }
        }
        int mibiLeft = useMibi ? bill.mibiMoney : 0;
        for (Map.Entry<Integer, List<Line>> e : bill.byShop.entrySet()) {
            JsonObject shop = find(shops, "id", e.getKey());
            JsonObject order = state.newOrder("goods", me, shop.has("userid") ? shop.get("userid").getAsInt() : 0);
            order.addProperty("shop", e.getKey());
            BigDecimal amount = BigDecimal.ZERO;
            int mibiAllowed = 0;
            for (Line line : e.getValue()) {
                JsonObject item = new JsonObject();
                item.add("item_id", line.goods.get("id").deepCopy());
                item.add("sku_id", line.sku.get("sku_id").deepCopy());
                item.add("sku_title", line.sku.get("specifications").deepCopy());
                item.add("title", line.goods.get("title").deepCopy());
                item.add("img", line.sku.get("img").deepCopy());
                item.add("price", line.sku.get("price").deepCopy());
                item.addProperty("num", line.num);
                order.getAsJsonArray("items").add(item);
                amount = amount.add(line.amount());
                mibiAllowed += line.goods.get("mibiToMoney").getAsInt() * line.num;
                line.sku.addProperty("number", line.sku.get("number").getAsInt() - line.num);
                line.goods.addProperty("soldOut", stock(line.goods) == 0 ? 1 : 0);
            }
            BigDecimal freight = postage(e.getValue());
            BigDecimal coupon = e.getKey() == couponShop ? bill.couponPrice() : BigDecimal.ZERO;
            BigDecimal due = amount.add(freight).subtract(coupon).max(BigDecimal.ZERO);
            int mib = Math.min(mibiLeft, Math.min(mibiAllowed, due.intValue()));
            mibiLeft -= mib;
            order.addProperty("total", money(amount));
            order.addProperty("freight", money(freight));
            order.addProperty("coupon_price", money(coupon));
            order.addProperty("mib", mib * rate());
            order.addProperty("pay_price", money(due.subtract(new BigDecimal(mib))));
            order.addProperty("remark", remark == null ? "" : remark);
            order.add("address", address.deepCopy());
            if (bill.coupon != null && e.getKey() == couponShop) {
                order.add("coupon_id", bill.coupon.get("id").deepCopy());
            }
            if (mib > 0) {
                state.account(me, "foraging_money", new BigDecimal(-mib * rate()), "购物抵扣", order.get("id").getAsInt(), "觅币不足");
            }
            orders.add(order);
        }
        if (bill.coupon != null) {
            bill.coupon.addProperty("status", 1);
        }
        return orders;
    }

    private static JsonObject submitted(List<JsonObject> orders, String code) {
        BigDecimal total = BigDecimal.ZERO;
        for (JsonObject order : orders) {
            total = total.add(order.get("pay_price").getAsBigDecimal());
        }
        JsonObject data = new JsonObject();
        data.add("id", orders.get(0).get("id").deepCopy());
        data.addProperty("order_code", code);
        data.addProperty("total", money(total));
        return data;
    }

    /** Buy now: the order for the address aid with the coupon hid, 觅币 when mibi_to_money is 1. */
    Answer buyNowSubmit(StubServer.Request r) {
        JsonObject me = user(r, true);
        Line line = buyNowLine(me, r);
        Bill bill = new Bill(me, Collections.singletonList(line), r.param("hid"));
        List<JsonObject> orders = placeOrders(me, bill, r.intParam("aid", -1), r.param("remark"), r.intParam("mibi_to_money", 0) == 1);
        return Answer.ok(submitted(orders, orders.get(0).get("sn").getAsString()), "下单成功");
    }

    /**
     * Checking out cart lines: one order a shop, all with one pay_sn the cashier takes; the lines
     * leave the cart. The remark box hands its text with a separator after each edit: the last
     * piece is the remark.
     */
    Answer cartOrderSubmit(StubServer.Request r) {
        JsonObject me = user(r, true);
        List<Line> lines = cartLines(me, r.param("cid"));
        Bill bill = new Bill(me, lines, r.param("hid"));
        String remark = "";
        for (String piece : String.valueOf(r.param("remark") == null ? "" : r.param("remark")).split(java.util.regex.Pattern.quote(CART_REMARK_SEPARATOR))) {
            remark = piece.isEmpty() ? remark : piece;
        }
        List<JsonObject> orders = placeOrders(me, bill, r.intParam("aid", -1), remark, r.intParam("mibi_to_money", 0) == 1);
        String paySn = "P" + orders.get(0).get("sn").getAsString();
        for (JsonObject order : orders) {
            order.addProperty("pay_sn", paySn);
        }
        for (Line line : lines) {
            me.getAsJsonArray("cart").remove(line.cartLine);
        }
        return Answer.ok(submitted(orders, paySn), "下单成功");
    }

    /** The user's unused coupons for a goods total, usable ones first, each with why it can't be used. */
    private JsonObject couponList(JsonObject me, BigDecimal goodsTotal, StubServer.Request r) {
        List<JsonObject> usable = new ArrayList<>();
        List<JsonObject> unusable = new ArrayList<>();
        for (JsonObject c : state.userCoupons(me, 0)) {
            String reason = unusableReason(c, goodsTotal);
            JsonObject row = new JsonObject();
            copy(c, row, "id", "userid", "title");
            row.add("face_value", c.get("price").deepCopy());
            row.add("minimum_price", c.get("full").deepCopy());
            row.addProperty("is_use", reason == null ? 1 : 0);
            row.addProperty("cannot_use_reason", reason == null ? "" : reason);
            row.addProperty("use_term_start", "有效期至" + c.get("end_time").getAsString());
            row.addProperty("is_proprietary", proprietary(c));
            row.addProperty("is_original_price", 0);
            row.addProperty("use_red_envelopes", 0);
            row.addProperty("isChcek", false);
            (reason == null ? usable : unusable).add(row);
        }
        usable.addAll(unusable);
        JsonArray list = new JsonArray();
        for (JsonObject row : page(usable, r.intParam("p", 1), r.intParam("rows", 20))) {
            list.add(row);
        }
        JsonObject data = new JsonObject();
        data.add("red_list", list);
        return data;
    }

    Answer buyNowCoupons(StubServer.Request r) {
        JsonObject me = user(r, true);
        return Answer.ok(couponList(me, buyNowLine(me, r).amount(), r));
    }

    Answer cartCoupons(StubServer.Request r) {
        JsonObject me = user(r, true);
        BigDecimal total = BigDecimal.ZERO;
        for (Line line : cartLines(me, r.param("cid"))) {
            total = total.add(line.amount());
        }
        return Answer.ok(couponList(me, total, r));
    }

    /** Buy now: the coupon hid chosen instead; it must be usable on these goods. */
    Answer replaceCoupon(StubServer.Request r) {
        JsonObject me = user(r, true);
        Line line = buyNowLine(me, r);
        if (r.intParam("hid", 0) <= 0) {
            throw new Fail(CODE_FAIL, "请选择优惠券");
        }
        chooseCoupon(me, line.amount(), r.param("hid"));
        return Answer.ok(JsonNull.INSTANCE, "已更换优惠券");
    }

    // ---- after a payment ----

    /** 你可能还想买: type 1 courses, 2 goods (best sellers not bought by the user), 3 the 觅币 mall's goods, paged. */
    Answer afterPayYouLike(StubServer.Request r) {
        JsonObject me = user(r, true);
        int type = r.intParam("type", -1);
        if (type == 1) {
            JsonArray rows = new JsonArray();
            for (JsonObject course : page(coursesOnSale(0), r.intParam("p", 1), r.intParam("rows", 10))) {
                JsonObject tutor = find(users, "userid", course.get("tutor").getAsInt());
                JsonObject item = new JsonObject();
                copy(course, item, "id", "title", "img_one");
                item.add("price", course.get("course_price").deepCopy());
                item.addProperty("nickname", tutor == null ? "" : tutor.get("nickname").getAsString());
                item.addProperty("collection_num", learning.collections("course", course));
                item.addProperty("type", 1);
                rows.add(item);
            }
            JsonObject data = new JsonObject();
            data.add("you_like", rows);
            return Answer.ok(data);
        }
        if (type == 3) {
            return Answer.ok(coins.youLike(me, r));
        }
        if (type != 2) {
            throw new Fail(CODE_FAIL, "类型错误");
        }
        Set<Integer> bought = new HashSet<>();
        for (JsonObject order : objects(orders)) {
            if (order.get("userid").getAsInt() == me.get("userid").getAsInt() && order.get("kind").getAsString().equals("goods")) {
                for (JsonObject item : objects(order.getAsJsonArray("items"))) {
                    bought.add(item.get("item_id").getAsInt());
                }
            }
        }
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject g : objects(goods)) {
            if (onSale(g) && !bought.contains(g.get("id").getAsInt())) {
                list.add(g);
            }
        }
        list.sort(bySales());
        return Answer.ok(youLike(list, r));
    }

    /** 你可能还想参加: the events held in the city, paged. */
    Answer activityYouLike(StubServer.Request r) {
        user(r, true);
        JsonObject city = state.regionCity(r.intParam("city", -1));
        String name = city == null ? null : city.get("name").getAsString().replace("市", "");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject e : objects(events)) {
            if (name != null && e.get("site").getAsString().contains(name)) {
                list.add(e);
            }
        }
        JsonArray rows = new JsonArray();
        for (JsonObject e : page(list, r.intParam("p", 1), r.intParam("rows", 10))) {
            JsonObject item = new JsonObject();
            item.addProperty("id", e.get("id").getAsString());
            copy(e, item, "title", "img_one", "site");
            item.addProperty("price", "￥" + e.get("prices").getAsString());
            item.add("activity_time", e.get("time_section").deepCopy());
            int left = 0;
            for (JsonObject sku : objects(e.getAsJsonArray("sku"))) {
                left += sku.get("number").getAsInt();
            }
            item.addProperty("soldOut", left == 0 ? 1 : 0);
            rows.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("list", rows);
        return Answer.ok(data);
    }

    // ---- shops ----

    /**
     * A shop's home (id: the shop or its owner): the header and its goods paged by p and rows.
     * type 0 商品 (class_id, title, and the sort whose value is 2: price low to high, sales_volume
     * best sellers, comprehensive 综合 reversed as searchInShop does), 1 新品 newest first, 2 推荐
     * best sellers first.
     */
    Answer shopHome(StubServer.Request r) {
        JsonObject me = user(r, false);
        JsonObject shop = shop(r.intParam("id", -1));
        JsonObject owner = find(users, "userid", ownerId(shop));
        JsonObject head = new JsonObject();
        head.addProperty("tutor_im", owner == null ? shop.get("tutor_im").getAsString() : owner.get("im_username").getAsString());
        head.addProperty("isFollow", me != null && ints(me.getAsJsonArray("follows")).contains(ownerId(shop)) ? 1 : 0);
        head.add("nickname", shop.get("nickname").deepCopy());
        head.addProperty("userid", ownerId(shop));
        head.addProperty("head", owner == null ? shop.get("head").getAsString() : owner.get("head").getAsString());
        head.addProperty("background", "{base}/img/shop_bg_" + shop.get("id").getAsInt() + ".png");
        head.addProperty("fans", String.valueOf(fans(ownerId(shop))));
        List<JsonObject> shopGoods = new ArrayList<>();
        int type = r.intParam("type", 0);
        int classId = r.intParam("class_id", -1);
        String title = r.param("title");
        for (JsonObject g : goodsOf(shop)) {
            if (type != 0 || (classId <= 0 || inCategory(g, classId)) && (title == null || g.get("title").getAsString().contains(title))) {
                shopGoods.add(g);
            }
        }
        if (type == 1) {
            shopGoods.sort(byNewest());
        } else if (type == 2 || r.intParam("sales_volume", -1) == 2) {
            shopGoods.sort(bySales());
        } else if (r.intParam("price", -1) == 2) {
            shopGoods.sort(byPrice());
        } else if (r.intParam("comprehensive", -1) == 2) {
            Collections.reverse(shopGoods);
        }
        JsonArray commodity = new JsonArray();
        for (JsonObject g : page(shopGoods, r.intParam("p", 1), r.intParam("rows", 10))) {
            commodity.add(row(g));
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

    /** The categories of the shop's goods, paged. */
    Answer shopKinds(StubServer.Request r) {
        JsonObject shop = shop(r.intParam("id", -1));
        Set<Integer> seen = new HashSet<>();
        List<JsonObject> kinds = new ArrayList<>();
        for (JsonObject g : goodsOf(shop)) {
            if (seen.add(g.get("category").getAsInt())) {
                JsonObject kind = new JsonObject();
                kind.add("id", g.get("category").deepCopy());
                kind.add("title", category(g.get("category").getAsInt()).get("title").deepCopy());
                kinds.add(kind);
            }
        }
        JsonArray list = new JsonArray();
        for (JsonObject kind : page(kinds, r.intParam("p", 1), r.intParam("rows", 20))) {
            list.add(kind);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return Answer.ok(data);
    }

    /** The shop's goods of class_id (0 or -1: all) and content, sorted as searchInShop sorts. */
    private List<JsonObject> shopGoods(JsonObject shop, StubServer.Request r, String keyword) {
        int classId = r.intParam("class_id", -1);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject g : goodsOf(shop)) {
            if ((classId <= 0 || inCategory(g, classId)) && (keyword == null || g.get("title").getAsString().contains(keyword))) {
                list.add(g);
            }
        }
        int price = r.intParam("price", -1);
        int sales = r.intParam("sales_volume", -1);
        int upNew = r.intParam("up_new", -1);
        if (price == 1 || price == 2) {
            list.sort(price == 1 ? byPrice().reversed() : byPrice());
        } else if (sales == 1 || sales == 2) {
            list.sort(sales == 1 ? bySales() : bySales().reversed());
        } else if (upNew == 1 || upNew == 2) {
            list.sort(upNew == 1 ? byNewest() : byNewest().reversed());
        } else if (r.intParam("comprehensive", -1) == 2) {
            Collections.reverse(list);
        }
        return list;
    }

    private JsonArray shopRows(List<JsonObject> list, StubServer.Request r) {
        JsonArray rows = new JsonArray();
        for (JsonObject g : page(list, r.intParam("p", 1), r.intParam("rows", 20))) {
            JsonObject item = row(g);
            item.remove("jid");
            item.remove("mibiToMoney");
            rows.add(item);
        }
        return rows;
    }

    /** Searching a shop (id) by content: price 1 high to low, 2 low to high; sales_volume 1 best sellers first; up_new 1 newest first. */
    Answer searchInShop(StubServer.Request r) {
        JsonObject shop = shop(r.intParam("id", -1));
        JsonObject data = new JsonObject();
        data.add("list", shopRows(shopGoods(shop, r, r.param("content")), r));
        return Answer.ok(data);
    }

    /** The old shop page: its header (how many collected it, and whether the user did) and its goods, sorted like searchInShop. */
    Answer shopDetails(StubServer.Request r) {
        JsonObject me = user(r, false);
        JsonObject shop = shop(r.intParam("id", -1));
        boolean collected = me != null && state.collected(me, "shop").contains(shop.get("id").getAsInt());
        JsonObject info = new JsonObject();
        info.addProperty("id", ownerId(shop));
        info.add("title", shop.get("nickname").deepCopy());
        info.add("head", shop.get("head").deepCopy());
        int collectors = 0;
        for (JsonObject u : objects(users)) {
            collectors += state.collected(u, "shop").contains(shop.get("id").getAsInt()) ? 1 : 0;
        }
        info.addProperty("fans", collectors);
        info.add("reputation_num", shop.get("reputation_num").deepCopy());
        JsonObject owner = find(users, "userid", ownerId(shop));
        info.addProperty("tutor_im", owner == null ? shop.get("tutor_im").getAsString() : owner.get("im_username").getAsString());
        info.addProperty("personal_is_enterprise", shop.has("userid") ? 0 : 1);
        info.addProperty("is_collection_shop", collected ? 1 : 0);
        info.addProperty("reputation_icon", "");
        info.add("icon", new JsonArray());
        info.add("reputation_icon_arr", new JsonArray());
        JsonObject data = new JsonObject();
        data.add("market_info", info);
        data.addProperty("is_collection_shop", collected ? 1 : 0);
        data.add("list", shopRows(shopGoods(shop, r, null), r));
        return Answer.ok(data);
    }

    /** type 1 collects the shop, 0 takes it back. */
    Answer collectShop(StubServer.Request r) {
        JsonObject me = user(r, true);
        int id = shop(r.intParam("id", -1)).get("id").getAsInt();
        int type = r.intParam("type", -1);
        if (type != 0 && type != 1) {
            throw new Fail(CODE_FAIL, "类型错误");
        }
        if (state.collected(me, "shop").contains(id) != (type == 1)) {
            state.toggleCollection(me, "shop", id);
        }
        return Answer.ok(JsonNull.INSTANCE, type == 1 ? "收藏成功" : "已取消收藏");
    }

    // ---- 今日团购 ----

    Answer seckillKinds(StubServer.Request r) {
        JsonObject data = new JsonObject();
        data.add("list", market.get("seckill_types").deepCopy());
        return Answer.ok(data);
    }

    private static boolean seckillRunning(JsonObject g) {
        return g.get("is_second_kill").getAsInt() == 2 && g.get("status").getAsInt() == 1
                && g.getAsJsonObject("seckill").get("end").getAsString().compareTo(now()) > 0;
    }

    private static int soldPercentage(JsonObject g) {
        int total = g.getAsJsonObject("seckill").get("total").getAsInt();
        return Math.min(100, Math.max(0, (total - stock(g)) * 100 / total));
    }

    /** The running group buys of a kind (class_id), paged. */
    Answer seckillList(StubServer.Request r) {
        int kind = r.intParam("class_id", -1);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject g : objects(goods)) {
            if (seckillRunning(g) && g.getAsJsonObject("seckill").get("type").getAsInt() == kind) {
                list.add(g);
            }
        }
        JsonArray rows = new JsonArray();
        for (JsonObject g : page(list, r.intParam("p", 1), r.intParam("rows", 20))) {
            JsonObject item = new JsonObject();
            copy(g, item, "id", "img_one", "title");
            item.add("original_price", g.getAsJsonObject("seckill").get("original_price").deepCopy());
            item.add("commodity_price", g.getAsJsonArray("sku").get(0).getAsJsonObject().get("price").deepCopy());
            item.addProperty("sold_percentage", soldPercentage(g));
            rows.add(item);
        }
        return Answer.ok(rows);
    }

    /** A group-buy goods page: the goods page with the group price, quota, sold share and end. */
    Answer seckillDetails(StubServer.Request r) {
        JsonObject me = user(r, false);
        JsonObject g = goodsItem(r.intParam("id", -1));
        if (g.get("is_second_kill").getAsInt() != 2) {
            throw new Fail(CODE_FAIL, "该商品不在团购中");
        }
        JsonObject info = info(g);
        JsonObject seckill = g.getAsJsonObject("seckill");
        info.add("commodity_price", g.getAsJsonArray("sku").get(0).getAsJsonObject().get("price").deepCopy());
        info.add("original_price", seckill.get("original_price").deepCopy());
        info.add("end_ti", seckill.get("end").deepCopy());
        info.addProperty("join_number", g.get("sold_num").getAsString());
        info.addProperty("surplus_number", String.valueOf(stock(g)));
        info.addProperty("total_number", seckill.get("total").getAsString());
        info.addProperty("sold_percentage", soldPercentage(g));
        JsonObject data = new JsonObject();
        data.add("commodity_info", info);
        data.add("sku", skus(g));
        data.addProperty("is_collection_commodity", me != null && state.collected(me, "goods").contains(g.get("id").getAsInt()) ? 1 : 0);
        data.add("market_info", shopCard(me, shopOf(g)));
        data.add("commodity_comment", newestReview(g));
        JsonArray like = new JsonArray();
        for (JsonObject other : objects(goods)) {
            if (other != g && seckillRunning(other)) {
                JsonObject item = new JsonObject();
                copy(other, item, "id", "title", "img_one", "commodity_price");
                copy(shopOf(other), item, "nickname", "place_of_delivery");
                like.add(item);
            }
        }
        data.add("you_like", like);
        return Answer.ok(data);
    }

    // ---- 0元抽奖 ----

    private static long time(String text) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(text).getTime();
        } catch (ParseException e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean open(JsonObject draw) {
        return time(draw.get("end").getAsString()) > System.currentTimeMillis();
    }

    /** The draw open now (the one ending first), in the city when city is above 0. */
    private JsonObject openDraw(int city) {
        JsonObject chosen = null;
        for (JsonObject draw : objects(market.getAsJsonArray("draws"))) {
            if (open(draw) && (city <= 0 || ints(draw.getAsJsonArray("cities")).contains(city))
                    && (chosen == null || draw.get("end").getAsString().compareTo(chosen.get("end").getAsString()) < 0)) {
                chosen = draw;
            }
        }
        return chosen;
    }

    private JsonObject draw(int id) {
        JsonObject draw = find(market.getAsJsonArray("draws"), "id", id);
        if (draw == null) {
            throw new Fail(CODE_FAIL, "抽奖不存在");
        }
        return draw;
    }

    private static List<JsonObject> codesOf(JsonObject draw, JsonObject me) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject code : objects(draw.getAsJsonArray("codes"))) {
            if (me != null && code.get("userid").getAsInt() == me.get("userid").getAsInt()) {
                mine.add(code);
            }
        }
        return mine;
    }

    private JsonObject codeBean(JsonObject code) {
        JsonObject holder = code == null ? null : find(users, "userid", code.get("userid").getAsInt());
        JsonObject bean = new JsonObject();
        bean.addProperty("codeHead", holder == null ? "" : holder.get("head").getAsString());
        bean.addProperty("codeSn", code == null ? "" : code.get("sn").getAsString());
        return bean;
    }

    private static JsonObject drawShop(JsonObject draw) {
        JsonObject shopInfo = new JsonObject();
        copy(draw, shopInfo, "shopId", "cover", "marketPrice", "shopType", "title");
        return shopInfo;
    }

    /**
     * The draw open now with the user's codes (and empty slots up to max_codes): state 0 not joined,
     * 1 joined (share for one more), 2 shared (friends may help), 3 all codes held.
     */
    Answer drawNow(StubServer.Request r) {
        JsonObject me = user(r, false);
        JsonObject draw = openDraw(0);
        if (draw == null) {
            return Answer.ok(JsonNull.INSTANCE, "暂无抽奖");
        }
        List<JsonObject> mine = codesOf(draw, me);
        int max = draw.get("max_codes").getAsInt();
        JsonArray codes = new JsonArray();
        for (int i = 0; i < max && !mine.isEmpty(); i++) {
            codes.add(codeBean(i < mine.size() ? mine.get(i) : null));
        }
        JsonObject data = new JsonObject();
        data.add("codeList", codes);
        data.add("drawId", draw.get("id").deepCopy());
        data.addProperty("participateInState", mine.size() >= max ? 3 : mine.size());
        data.addProperty("remainingTime", time(draw.get("end").getAsString()) - System.currentTimeMillis());
        data.add("rules_h5url", market.getAsJsonObject("pages").get("draw_rules").deepCopy());
        data.add("shareInfo", draw.get("share").deepCopy());
        data.add("shopInfo", drawShop(draw));
        return Answer.ok(data);
    }

    /** Joins the open draw id, or (joined) takes the code a share earns, up to max_codes. */
    Answer joinDraw(StubServer.Request r) {
        JsonObject me = user(r, true);
        JsonObject draw = draw(r.intParam("id", -1));
        if (!open(draw)) {
            throw new Fail(CODE_FAIL, "本期抽奖已结束");
        }
        if (codesOf(draw, me).size() >= draw.get("max_codes").getAsInt()) {
            throw new Fail(CODE_FAIL, "抽奖码已满");
        }
        JsonObject code = new JsonObject();
        code.addProperty("userid", me.get("userid").getAsInt());
        code.addProperty("sn", draw.get("id").getAsInt() + String.format("%04d", draw.getAsJsonArray("codes").size() + 1));
        code.addProperty("time", now());
        draw.getAsJsonArray("codes").add(code);
        return Answer.ok(codeBean(code), "获得抽奖码" + code.get("sn").getAsString());
    }

    /** 1 the user won, 2 joined and lost, 0 did not join. */
    private static int outcome(JsonObject draw, JsonObject me) {
        List<JsonObject> mine = codesOf(draw, me);
        for (JsonObject code : mine) {
            if (code.get("sn").getAsString().equals(draw.get("winner").getAsString())) {
                return 1;
            }
        }
        return mine.isEmpty() ? 0 : 2;
    }

    private JsonObject winningCode(JsonObject draw) {
        return find(draw.getAsJsonArray("codes"), "sn", draw.get("winner").getAsString());
    }

    /** The ended draws, latest first, each with its winning code; paged. */
    Answer pastDraws(StubServer.Request r) {
        JsonObject me = user(r, true);
        List<JsonObject> ended = new ArrayList<>();
        for (JsonObject draw : objects(market.getAsJsonArray("draws"))) {
            if (!open(draw)) {
                ended.add(draw);
            }
        }
        ended.sort(Comparator.comparing((JsonObject d) -> d.get("end").getAsString()).reversed());
        JsonArray list = new JsonArray();
        for (JsonObject draw : page(ended, r.intParam("p", 1), r.intParam("rows", 10))) {
            JsonObject item = drawShop(draw);
            item.add("drawId", draw.get("id").deepCopy());
            JsonObject winner = codeBean(winningCode(draw));
            item.add("codeHead", winner.get("codeHead"));
            item.add("codeSn", winner.get("codeSn"));
            item.add("codeTime", draw.get("end").deepCopy());
            item.addProperty("participateInState", outcome(draw, me));
            list.add(item);
        }
        return Answer.ok(list);
    }

    /** An ended draw: the prize, the winning code, when it was drawn and how the user fared. */
    Answer drawDetails(StubServer.Request r) {
        JsonObject me = user(r, true);
        JsonObject draw = draw(r.intParam("id", -1));
        if (open(draw)) {
            throw new Fail(CODE_FAIL, "尚未开奖");
        }
        JsonObject data = new JsonObject();
        data.add("drawId", draw.get("id").deepCopy());
        data.add("shopInfo", drawShop(draw));
        data.add("winnCode", codeBean(winningCode(draw)));
        data.add("lotteryTime", draw.get("end").deepCopy());
        int outcome = outcome(draw, me);
        data.addProperty("participateInState", outcome);
        data.addProperty("explain", outcome == 1 ? draw.get("explain").getAsString() : "");
        return Answer.ok(data);
    }
}
