// Stand-in API server: a share's info (ShareApi.info, POST /v7/share/info): the title, text, cover and link that a share
// screen puts on its image and hands to the chosen channel, for a story or a collection of the store; and a share's
// preflight (ShareApi.preflight, POST /v7/share/preflight): whether the target has a video to share (an AI character's
// portrait sketch video; the stand-in keeps no dubbed story videos); and a share done (ShareApi.markDone, POST
// /v7/share/mark_done, the share entity's request as the raw body), kept in the seed's "share_marks".
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

import server.Server.Response;

final class StoryShareHandlers {
    private StoryShareHandlers() {
    }

    /** The caller holds the store's lock. Null when the route is not a story's or a collection's share info. */
    static Response dispatch(Request req, Store store) {
        if (req.method.equals("POST") && req.path.equals("/v7/share/info")) {
            return info(req, store);
        }
        if (req.method.equals("POST") && req.path.equals("/v7/share/preflight")) {
            return preflight(req, store);
        }
        if (req.method.equals("POST") && req.path.equals("/v7/share/mark_done")) {
            // AppShareActivity.onShareDone: the share's request and who shared, in the order reported.
            if (!store.seed.has("share_marks")) {
                store.seed.add("share_marks", new JsonArray());
            }
            JsonObject mark = new JsonObject();
            mark.add("user_uuid", req.user == null ? JsonNull.INSTANCE : req.user.get("uuid"));
            mark.addProperty("identity", new String(req.body, StandardCharsets.UTF_8));
            store.seed.getAsJsonArray("share_marks").add(mark);
            return Response.ok(new JsonObject());
        }
        return null;
    }

    /**
     * The body: target ("story" or "collection"), target_uuid, source (the screen) and platform (the channel's name).
     * The link is the story's share page as the app's own DomainConfig.getShareUrl writes it (/r/3?uuid=), on the
     * server's web domain; a collection's link is its first story's.
     */
    private static Response info(Request req, Store store) {
        String target = req.params.get("target");
        String uuid = req.params.get("target_uuid");
        String platform = req.params.get("platform");
        if (target == null || uuid == null || platform == null || platform.isEmpty()) {
            return Response.error(Handlers.CODE_BAD_INPUT, "target, target_uuid and platform are required");
        }
        JsonObject story;
        JsonObject collection;
        if (target.equals("story")) {
            story = store.stories.get(uuid);
            collection = story == null ? null : store.collections.get(story.get("collection_uuid").getAsString());
        } else if (target.equals("collection")) {
            collection = store.collections.get(uuid);
            story = null;
            for (JsonObject s : store.stories.values()) {
                if (s.get("collection_uuid").getAsString().equals(uuid)
                        && (story == null || s.get("index").getAsInt() < story.get("index").getAsInt())) {
                    story = s;
                }
            }
        } else {
            // Another target's share info (a dialogue line's: DialogShareHandlers) is its own handler's.
            return null;
        }
        if (story == null || collection == null) {
            return Response.error(Handlers.CODE_NOT_FOUND, "no such " + target);
        }
        String domain = "https://" + Server.apiDomain();
        JsonObject data = new JsonObject();
        data.addProperty("title", collection.get("name").getAsString() + " · " + story.get("title").getAsString());
        data.addProperty("desc", collection.has("desc") ? collection.get("desc").getAsString() : "");
        data.addProperty("thumb_image_url", collection.has("cover_uuid")
                ? domain + "/img/" + collection.get("cover_uuid").getAsString() + "?w=240" : "");
        data.addProperty("url", domain + "/r/3?uuid=" + story.get("uuid").getAsString());
        return Response.ok(data);
    }

    /**
     * The body: target ("story", "collection" or "ai_character"), target_uuid, source. SharePreflightResponse:
     * has_share_video (an AI character's with a portrait sketch video), never a dubbed video's URL.
     */
    private static Response preflight(Request req, Store store) {
        String target = req.params.get("target");
        String uuid = req.params.get("target_uuid");
        if (target == null || uuid == null) {
            return Response.error(Handlers.CODE_BAD_INPUT, "target and target_uuid are required");
        }
        boolean hasVideo;
        if (target.equals("ai_character")) {
            JsonObject character = AiChatHandlers.character(store, uuid);
            if (character == null) {
                return Response.error(Handlers.CODE_NOT_FOUND, "no such ai_character");
            }
            hasVideo = character.has("portrait_sketch_video_uuid") && !character.get("portrait_sketch_video_uuid").isJsonNull()
                    && !character.get("portrait_sketch_video_uuid").getAsString().isEmpty();
        } else if (target.equals("story") || target.equals("collection")) {
            if (!(target.equals("story") ? store.stories : store.collections).containsKey(uuid)) {
                return Response.error(Handlers.CODE_NOT_FOUND, "no such " + target);
            }
            hasVideo = false;
        } else {
            return null;
        }
        JsonObject data = new JsonObject();
        data.addProperty("has_share_video", hasVideo);
        return Response.ok(data);
    }
}
