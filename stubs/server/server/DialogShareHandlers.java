// Stand-in API server: a dialogue line's share info (ShareApi.info, POST /v7/share/info with target "dialog"), which
// the chat reader's dialogue share image (Story3DialogueShareImageActivity) asks for before it saves or hands on the
// image: the title of the line's story, the line's text and the story's share page, whose link is the image's QR code.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import server.Server.Response;

final class DialogShareHandlers {
    private DialogShareHandlers() {
    }

    /** The caller holds the store's lock. Null when the request is not a dialogue line's share info. */
    static Response dispatch(Request req, Store store) {
        if (req.method.equals("POST") && req.path.equals("/v7/share/info") && "dialog".equals(req.params.get("target"))) {
            synchronized (store) {
                return info(req, store);
            }
        }
        return null;
    }

    /**
     * The body: target "dialog", target_uuid (the line's uuid), source and platform (the channel's name). The link is
     * the line's story's share page as the app's DomainConfig.getShareUrl writes it (/r/3?uuid=), as StoryShareHandlers
     * answers for the story.
     */
    private static Response info(Request req, Store store) {
        String uuid = req.params.get("target_uuid");
        String platform = req.params.get("platform");
        if (uuid == null || uuid.isEmpty() || platform == null || platform.isEmpty()) {
            return Response.error(Handlers.CODE_BAD_INPUT, "target_uuid and platform are required");
        }
        JsonObject line = null;
        for (JsonArray list : store.dialogs.values()) {
            for (JsonElement e : list) {
                if (e.getAsJsonObject().get("uuid").getAsString().equals(uuid)) {
                    line = e.getAsJsonObject();
                }
            }
        }
        JsonObject story = line == null ? null : store.stories.get(line.get("story_uuid").getAsString());
        JsonObject collection = story == null ? null : store.collections.get(story.get("collection_uuid").getAsString());
        if (collection == null) {
            return Response.error(Handlers.CODE_NOT_FOUND, "no such dialog");
        }
        String domain = "https://" + Server.apiDomain();
        JsonObject data = new JsonObject();
        data.addProperty("title", collection.get("name").getAsString() + " · " + story.get("title").getAsString());
        data.addProperty("desc", line.get("text").getAsString());
        data.addProperty("thumb_image_url", collection.has("cover_uuid")
                ? domain + "/img/" + collection.get("cover_uuid").getAsString() + "?w=240" : "");
        data.addProperty("url", domain + "/r/3?uuid=" + story.get("uuid").getAsString());
        return Response.ok(data);
    }
}
