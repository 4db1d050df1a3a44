/*
 * Stand-in for the app's backend: the routes of coupons, 觅币 and daily tasks.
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

class CoinRoutes extends Routes {

    CoinRoutes(StubState state) {
        super(state);
    }

    @Override
    void register(Map<String, StubServer.Route> routes) {

    }
}
