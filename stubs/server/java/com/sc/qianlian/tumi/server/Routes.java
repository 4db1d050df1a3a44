/*
 * Stand-in for the app's backend: what the routes of one area (HomeRoutes, MarketRoutes …) share.
 * Each area is one subclass that registers its paths in register(); the seed data and the shared
 * state (users and their accounts, the order store, comments, likes, reviews, messages, uploads)
 * live in StubState and are reached through the fields and methods here.
 */
package com.sc.qianlian.tumi.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static com.sc.qianlian.tumi.server.StubState.find;
import static com.sc.qianlian.tumi.server.StubState.objects;

abstract class Routes {
    final StubState state;
    final JsonObject app;
    final JsonObject banners;
    final JsonObject categories;
    final JsonArray regions;
    final JsonArray cities;
    final JsonArray users;
    final JsonArray coupons;
    final JsonArray messages;
    final JsonArray courses;
    final JsonArray videos;
    final JsonArray shops;
    final JsonArray goods;
    final JsonArray circles;
    final JsonArray posts;
    final JsonArray events;
    final JsonArray orders;

    Routes(StubState state) {
        this.state = state;
        app = state.app;
        banners = state.banners;
        categories = state.categories;
        regions = state.regions;
        cities = state.cities;
        users = state.users;
        coupons = state.coupons;
        messages = state.messages;
        courses = state.courses;
        videos = state.videos;
        shops = state.shops;
        goods = state.goods;
        circles = state.circles;
        posts = state.posts;
        events = state.events;
        orders = state.orders;
    }

    /** Puts this area's paths (as Constans.HOST + Constans.Action.X builds them) into routes. */
    abstract void register(Map<String, StubServer.Route> routes);

    JsonObject user(StubServer.Request r, boolean required) {
        return state.user(r, required);
    }

    void checkAddBodySign(StubServer.Request r) {
        state.checkAddBodySign(r);
    }

    Set<Integer> blockedIds(JsonObject user) {
        return state.blockedIds(user);
    }

    /** An option of a filter pop's group. */
    static JsonObject option(String id, String name) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("name", name);
        return o;
    }

    /** A filter pop's group: its title and options (cont). */
    static JsonObject group(String title, JsonArray cont) {
        JsonObject o = new JsonObject();
        o.addProperty("title", title);
        o.add("cont", cont);
        return o;
    }

    /**
     * The courses on sale (status 1) of one tutor (0: of all), which lists and counts show; a course
     * off the shelf (2) or expired (4) opens only by its id.
     */
    List<JsonObject> coursesOnSale(int tutor) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject course : objects(courses)) {
            if (course.get("status").getAsInt() == 1 && (tutor == 0 || course.get("tutor").getAsInt() == tutor)) {
                list.add(course);
            }
        }
        return list;
    }

    /** Whether the user holds a paid order of this kind for the item. */
    boolean bought(JsonObject me, String kind, int itemId) {
        if (me == null) {
            return false;
        }
        for (JsonObject order : objects(orders)) {
            if (order.get("userid").getAsInt() == me.get("userid").getAsInt() && order.get("kind").getAsString().equals(kind)
                    && !order.get("status").getAsString().equals("unpaid") && !order.get("status").getAsString().equals("closed")
                    && find(order.getAsJsonArray("items"), "item_id", itemId) != null) {
                return true;
            }
        }
        return false;
    }
}
