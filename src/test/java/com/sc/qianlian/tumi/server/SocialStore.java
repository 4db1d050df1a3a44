package com.sc.qianlian.tumi.server;

import com.google.gson.JsonObject;

/** What the stand-in now holds of the social area's shared stores, for the social tests to check. */
public final class SocialStore {

    private SocialStore() {
    }

    /** The userids who like target ("post:7004", "comment:7002" …). */
    public static java.util.Set<Integer> likes(StubServer server, String target) {
        synchronized (server.state()) {
            return server.state().likes(target);
        }
    }

    /** How many comments and replies target has. */
    public static int comments(StubServer server, String target) {
        synchronized (server.state()) {
            int n = 0;
            for (JsonObject c : StubState.objects(server.state().comments)) {
                n += c.get("target").getAsString().equals(target) ? 1 : 0;
            }
            return n;
        }
    }

    /** A copy of the post with this id, or null. */
    public static JsonObject post(StubServer server, int id) {
        synchronized (server.state()) {
            JsonObject post = StubState.find(server.state().posts, "id", id);
            return post == null ? null : post.deepCopy();
        }
    }

    /** A copy of the newest post. */
    public static JsonObject newestPost(StubServer server) {
        synchronized (server.state()) {
            return post(server, StubState.nextId(server.state().posts) - 1);
        }
    }

    /** The messages the user has of a kind ("comment", "fabulous" …). */
    public static int messages(StubServer server, int userid, String kind) {
        synchronized (server.state()) {
            int n = 0;
            for (JsonObject m : StubState.objects(server.state().messages)) {
                n += m.get("userid").getAsInt() == userid && m.get("kind").getAsString().equals(kind) ? 1 : 0;
            }
            return n;
        }
    }
}
