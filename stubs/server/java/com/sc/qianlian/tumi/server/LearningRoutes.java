/*
 * Stand-in for the app's backend: the routes of learning: the 寻师 home, courses, tutors, online courses and class videos.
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

class LearningRoutes extends Routes {

    LearningRoutes(StubState state) {
        super(state);
    }

    @Override
    void register(Map<String, StubServer.Route> routes) {
        routes.put("/api/v4/seekWisdomHome", this::seekWisdomHome);             // seekWisdomHome (寻师)
    }

    /** 寻师: banners, tutor categories and the city's courses on page 1; the city's videos paged by p. */
    Answer seekWisdomHome(StubServer.Request r) {
        checkAddBodySign(r);
        int cityId = r.intParam("cityid", -1);
        int p = r.intParam("p", 1);
        JsonObject data = new JsonObject();
        JsonArray banner = new JsonArray();
        JsonArray tutorMenu = new JsonArray();
        JsonArray curriculum = new JsonArray();
        if (p <= 1) {
            banner = banners.getAsJsonArray("xunshi").deepCopy();
            tutorMenu = categories.getAsJsonArray("tutor").deepCopy();
            for (JsonObject course : objects(courses)) {
                if (cityId == -1 || course.get("cityid").getAsInt() == cityId) {
                    JsonObject item = new JsonObject();
                    copy(course, item, "id", "title", "img_one", "course_price");
                    curriculum.add(item);
                }
            }
        }
        List<JsonObject> cityVideos = new ArrayList<>();
        for (JsonObject video : objects(videos)) {
            if (cityId == -1 || video.get("cityid").getAsInt() == cityId) {
                cityVideos.add(video);
            }
        }
        JsonArray videoList = new JsonArray();
        for (JsonObject video : page(cityVideos, p, 10)) {
            JsonObject item = new JsonObject();
            copy(video, item, "id", "video_cover", "title", "nature", "video_price", "describe");
            item.addProperty("purchaseInfo", 0);
            videoList.add(item);
        }
        data.add("banner", banner);
        data.add("class_tutor_v", tutorMenu);
        data.add("curriculum_list", curriculum);
        data.add("video_list", videoList);
        data.addProperty("video_switch", 1);
        return Answer.ok(data);
    }
}
