// Stand-in API server: the signed-in user's AI images (seed key ai_images: each row its owner, its picture's uuid and
// size, the prompt, status and style): the gallery's pages by status, one image, and deleting one; the creator's styles,
// size types and free counts (seed keys ai_image_styles, ai_image_size_types, ai_image_free_counts: the free creations
// left per user) and creating an image on a free count (past them it is paid in xyg and so refused, 105 / 402), which finishes a moment later and is announced on the user's ai_image channel
// (on the shared websocket AiIfHandlers.Socket2); and the TTS voices
// the voice pick lists (seed key ai_tts_voices: each voice with its preview audio), and the settings written to a
// user's AI chat story (seed key ai_chat_stories), where the picked voice and its rate are kept.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import server.Server.Response;

final class AiGalleryHandlers {
    private static final Pattern IMAGE = Pattern.compile("/v13/ai/images/([^/]+)");
    private static final Pattern STORY_SETTINGS = Pattern.compile("/v13/ai/ugc/stories/([^/]+)/settings");
    /** Images in a page of the gallery. */
    private static final int PAGE_SIZE = 20;
    /** How long a new image takes to be made. */
    private static final long FINISH_MS = 1500;

    private AiGalleryHandlers() {
    }

    /** The AI image and TTS voice routes, or null when the route is not one of them. */
    static Response dispatch(Request req, Store store) {
        synchronized (store) {
            if (req.method.equals("GET") && req.path.equals("/v13/ai/tts-voices") && store.seed.has("ai_tts_voices")) {
                return voices(store);
            }
            Matcher s = STORY_SETTINGS.matcher(req.path);
            if (req.method.equals("PATCH") && s.matches() && store.seed.has("ai_chat_stories")) {
                return updateSettings(req, store, s.group(1));
            }
            if (!store.seed.has("ai_images")) {
                return null;
            }
            if (req.method.equals("GET") && req.path.equals("/v13/ai/images")) {
                return images(req, store);
            }
            if (store.seed.has("ai_image_styles")) {
                switch (req.method + " " + req.path) {
                    case "GET /v13/ai/images/styles":
                        return styles(store);
                    case "GET /v13/ai/images/size-types":
                        return sizeTypes(req, store);
                    case "GET /v13/ai/images/free-counts":
                        return freeCounts(req, store);
                    case "POST /v13/ai/images":
                        return create(req, store);
                    case "GET /v13/websocket/channels/ai_image/token":
                        return req.user == null ? Response.error(Handlers.CODE_LOGIN_REQUIRED, "login required")
                                : Response.ok(obj("token", token(req.user.get("uuid").getAsString())));
                    default:
                        break;
                }
            }
            Matcher m = IMAGE.matcher(req.path);
            // The other /v13/ai/images/* routes (styles, size-types, free-counts) are not images of the store.
            if (m.matches() && find(store, m.group(1)) != null) {
                if (req.method.equals("GET")) {
                    return image(req, store, m.group(1));
                }
                if (req.method.equals("DELETE")) {
                    return delete(req, store, m.group(1));
                }
            }
        }
        return null;
    }

    private static JsonObject find(Store store, String uuid) {
        for (JsonElement e : store.seed.getAsJsonArray("ai_images")) {
            if (e.getAsJsonObject().get("uuid").getAsString().equals(uuid)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The AI image bean (AiImageBean) of a row: the row without its owner, picture size and time. */
    private static JsonObject bean(JsonObject row) {
        JsonObject bean = row.deepCopy();
        bean.remove("user_uuid");
        bean.remove("width");
        bean.remove("height");
        bean.remove("create_time");
        return bean;
    }

    /** The picture (ImageBean) of a row. */
    private static JsonObject picture(JsonObject row) {
        JsonObject image = new JsonObject();
        image.add("uuid", row.get("image_uuid"));
        image.add("width", row.get("width"));
        image.add("height", row.get("height"));
        return image;
    }

    /**
     * One page of the user's AI images of the asked statuses (AiImagePageResponse), newest first: the page names them
     * by uuid, their beans and pictures come beside it. The cursor is the offset of the next image.
     */
    private static Response images(Request req, Store store) {
        if (req.user == null) {
            return Response.error(Handlers.CODE_LOGIN_REQUIRED, "login required");
        }
        String statuses = req.param("statuses");
        List<String> asked = statuses == null || statuses.isEmpty() ? null : Arrays.asList(statuses.split(","));
        int from = 0;
        String cursor = req.param("cursor");
        if (cursor != null && !cursor.isEmpty()) {
            try {
                from = Integer.parseInt(cursor);
            } catch (NumberFormatException e) {
                return Response.error(Handlers.CODE_BAD_INPUT, "bad cursor");
            }
        }
        String user = req.user.get("uuid").getAsString();
        List<JsonObject> own = new ArrayList<>();
        for (JsonElement e : store.seed.getAsJsonArray("ai_images")) {
            JsonObject row = e.getAsJsonObject();
            if (row.get("user_uuid").getAsString().equals(user)
                    && (asked == null || asked.contains(row.get("status").getAsString()))) {
                own.add(row);
            }
        }
        own.sort(Comparator.comparingLong((JsonObject r) -> r.get("create_time").getAsLong()).reversed());
        int to = Math.min(own.size(), from + PAGE_SIZE);
        boolean more = to < own.size();

        JsonArray uuids = new JsonArray();
        JsonArray beans = new JsonArray();
        JsonArray pictures = new JsonArray();
        for (JsonObject row : own.subList(Math.min(from, to), to)) {
            uuids.add(row.get("uuid").getAsString());
            beans.add(bean(row));
            pictures.add(picture(row));
        }
        JsonObject page = new JsonObject();
        page.addProperty("cursor", more ? Integer.toString(to) : "");
        page.addProperty("hasmore", more);
        page.add("list", uuids);
        JsonObject data = new JsonObject();
        data.add("ai_image_uuids", page);
        data.add("ai_images", beans);
        data.add("images", pictures);
        return Response.ok(data);
    }

    /** One of the user's AI images (AiImageResponse); another user's is not found. */
    private static Response image(Request req, Store store, String uuid) {
        if (req.user == null) {
            return Response.error(Handlers.CODE_LOGIN_REQUIRED, "login required");
        }
        JsonObject row = find(store, uuid);
        if (!row.get("user_uuid").getAsString().equals(req.user.get("uuid").getAsString())) {
            return Response.error(Handlers.CODE_NOT_FOUND, "image not found");
        }
        JsonArray beans = new JsonArray();
        beans.add(bean(row));
        JsonArray pictures = new JsonArray();
        pictures.add(picture(row));
        JsonObject data = new JsonObject();
        data.addProperty("ai_image_uuid", uuid);
        data.add("ai_images", beans);
        data.add("images", pictures);
        return Response.ok(data);
    }

    /** Deletes one of the user's AI images from the store; no data. */
    private static Response delete(Request req, Store store, String uuid) {
        if (req.user == null) {
            return Response.error(Handlers.CODE_LOGIN_REQUIRED, "login required");
        }
        JsonObject row = find(store, uuid);
        if (!row.get("user_uuid").getAsString().equals(req.user.get("uuid").getAsString())) {
            return Response.error(Handlers.CODE_NOT_FOUND, "image not found");
        }
        store.seed.getAsJsonArray("ai_images").remove(row);
        return Response.ok(null);
    }

    /** GET styles: the seed's styles in its order (AiImageStyleResponse, which the creator lists). */
    private static Response styles(Store store) {
        JsonObject data = new JsonObject();
        data.add("styles", store.seed.getAsJsonArray("ai_image_styles").deepCopy());
        return Response.ok(data);
    }

    /** The free creations the user has left. */
    private static long freeCount(Store store, String user) {
        JsonObject counts = store.seed.getAsJsonObject("ai_image_free_counts");
        return counts != null && counts.has(user) ? counts.get(user).getAsLong() : 0;
    }

    /**
     * GET size-types: the seed's size types (AiImageSizeType: name, desc, payment_methods), each payable with a free
     * count while the user has one left (listed first, price 0), and in xyg at its price; the creator takes the first.
     */
    private static Response sizeTypes(Request req, Store store) {
        if (req.user == null) {
            return Response.error(Handlers.CODE_LOGIN_REQUIRED, "login required");
        }
        long free = freeCount(store, req.user.get("uuid").getAsString());
        JsonArray types = new JsonArray();
        for (JsonElement e : store.seed.getAsJsonArray("ai_image_size_types")) {
            JsonObject row = e.getAsJsonObject();
            JsonArray methods = new JsonArray();
            if (free > 0) {
                methods.add(method("free", 0));
            }
            methods.add(method("xyg", row.get("xyg_price").getAsLong()));
            JsonObject type = new JsonObject();
            type.add("name", row.get("name"));
            type.add("desc", row.get("desc"));
            type.add("payment_methods", methods);
            types.add(type);
        }
        JsonObject data = new JsonObject();
        data.add("size_types", types);
        return Response.ok(data);
    }

    private static JsonObject method(String name, long price) {
        JsonObject method = new JsonObject();
        method.addProperty("name", name);
        method.addProperty("price", price);
        return method;
    }

    /** GET free-counts: the user's free creations left and the price after them (AiImageFreeCountBean's price_desc). */
    private static Response freeCounts(Request req, Store store) {
        if (req.user == null) {
            return Response.error(Handlers.CODE_LOGIN_REQUIRED, "login required");
        }
        long price = store.seed.getAsJsonArray("ai_image_size_types").get(0).getAsJsonObject().get("xyg_price").getAsLong();
        return Response.ok(obj("price_desc", "剩余免费次数 " + freeCount(store, req.user.get("uuid").getAsString())
                + " 次，用完后每张消耗 " + price + " 小鱼干"));
    }

    /**
     * POST {style_uuid, prompt, size_type, payment_method}: a new pending image of the user's (AiImageResponse, which
     * the creator hands to the gallery), paid with a free count when the method is "free" and one is left; else it is
     * paid from the user's xyg and so refused (PayHandlers.refuseXygPurchase), nothing made. A moment later it succeeds with its picture and the
     * user's ai_image channel says IMAGE_UPDATED (AiImageCommand.parseMessage; the gallery then reads the image again).
     */
    private static Response create(Request req, Store store) {
        if (req.user == null) {
            return Response.error(Handlers.CODE_LOGIN_REQUIRED, "login required");
        }
        JsonObject style = null;
        for (JsonElement e : store.seed.getAsJsonArray("ai_image_styles")) {
            style = e.getAsJsonObject().get("uuid").getAsString().equals(req.param("style_uuid")) ? e.getAsJsonObject() : style;
        }
        JsonObject size = null;
        for (JsonElement e : store.seed.getAsJsonArray("ai_image_size_types")) {
            size = e.getAsJsonObject().get("name").getAsString().equals(req.param("size_type")) ? e.getAsJsonObject() : size;
        }
        String prompt = req.param("prompt");
        if (style == null || size == null || prompt == null || prompt.isEmpty()) {
            return Response.error(Handlers.CODE_BAD_INPUT, "no such style or size, or no prompt");
        }
        String user = req.user.get("uuid").getAsString();
        long free = freeCount(store, user);
        if ("free".equals(req.param("payment_method")) && free > 0) {
            store.seed.getAsJsonObject("ai_image_free_counts").addProperty(user, free - 1);
        } else {
            return PayHandlers.refuseXygPurchase(store, req.user, size.get("xyg_price").getAsLong());
        }
        JsonArray all = store.seed.getAsJsonArray("ai_images");
        int n = all.size() + 1;
        while (find(store, "aiimg-" + user + "-" + n) != null) {
            n++;
        }
        JsonObject row = new JsonObject();
        row.addProperty("uuid", "aiimg-" + user + "-" + n);
        row.addProperty("user_uuid", user);
        row.addProperty("image_uuid", "");
        row.add("width", size.get("width"));
        row.add("height", size.get("height"));
        row.addProperty("create_time", System.currentTimeMillis() / 1000);
        row.addProperty("prompt", prompt);
        row.addProperty("status", "pending");
        row.add("style", style.deepCopy());
        row.add("size_type", size.get("name"));
        all.add(row);
        finishLater(store, row);
        return image(req, store, row.get("uuid").getAsString());
    }

    /** A moment after its creation, the image succeeds with its picture and the owner's channel is told. */
    private static void finishLater(Store store, JsonObject row) {
        String uuid = row.get("uuid").getAsString();
        Thread done = new Thread(() -> {
            try {
                Thread.sleep(FINISH_MS);
            } catch (InterruptedException e) {
                return;
            }
            synchronized (store) {
                row.addProperty("image_uuid", "aiimg-pic-" + uuid);
                row.addProperty("status", "succeed");
            }
            String token = token(row.get("user_uuid").getAsString());
            JsonObject message = new JsonObject();
            message.addProperty("$channel_token", token);
            message.addProperty("type", "IMAGE_UPDATED");
            message.add("data", obj("ai_image_uuid", uuid));
            AiIfHandlers.Socket2.sendLater(token, message);
        }, "crucio-server-ai-image-" + uuid);
        done.setDaemon(true);
        done.start();
    }

    /** The token of a user's ai_image channel. */
    private static String token(String userUuid) {
        return "ai_image:" + userUuid;
    }

    private static JsonObject obj(String key, String value) {
        JsonObject o = new JsonObject();
        o.addProperty(key, value);
        return o;
    }

    /**
     * The TTS voices (AiTTSVoiceResponse), in the seed's order: the page names them by uuid, the voices and their
     * preview audios come beside it. The voice pick asks with an empty scene, so the scene picks nothing out.
     */
    private static Response voices(Store store) {
        JsonArray uuids = new JsonArray();
        JsonArray voices = new JsonArray();
        JsonArray audios = new JsonArray();
        for (JsonElement e : store.seed.getAsJsonArray("ai_tts_voices")) {
            JsonObject voice = e.getAsJsonObject().deepCopy();
            JsonObject audio = voice.remove("audio").getAsJsonObject();
            voice.add("preview_audio_uuid", audio.get("uuid"));
            uuids.add(voice.get("uuid").getAsString());
            voices.add(voice);
            audios.add(audio);
        }
        JsonObject page = new JsonObject();
        page.addProperty("cursor", "");
        page.addProperty("hasmore", false);
        page.add("list", uuids);
        JsonObject data = new JsonObject();
        data.add("tts_voice_uuids", page);
        data.add("tts_voices", voices);
        data.add("audios", audios);
        return Response.ok(data);
    }

    /**
     * PATCH .../stories/{uuid}/settings: the keys given are written to the settings of the user's chat story (a voice
     * must be one of the store's voices); no data.
     */
    private static Response updateSettings(Request req, Store store, String storyUuid) {
        if (req.user == null) {
            return Response.error(Handlers.CODE_LOGIN_REQUIRED, "login required");
        }
        JsonObject story = null;
        for (JsonElement e : store.seed.getAsJsonArray("ai_chat_stories")) {
            JsonObject row = e.getAsJsonObject();
            if (row.get("uuid").getAsString().equals(storyUuid)
                    && row.get("user_uuid").getAsString().equals(req.user.get("uuid").getAsString())) {
                story = row;
            }
        }
        if (story == null || req.json == null) {
            return Response.error(story == null ? Handlers.CODE_NOT_FOUND : Handlers.CODE_BAD_INPUT, "no such story");
        }
        if (req.json.has("tts_voice_uuid")) {
            String voice = req.json.get("tts_voice_uuid").getAsString();
            boolean known = false;
            if (store.seed.has("ai_tts_voices")) {
                for (JsonElement e : store.seed.getAsJsonArray("ai_tts_voices")) {
                    known |= e.getAsJsonObject().get("uuid").getAsString().equals(voice);
                }
            }
            if (!known) {
                return Response.error(Handlers.CODE_BAD_INPUT, "no such voice");
            }
        }
        if (!story.has("settings")) {
            story.add("settings", new JsonObject());
        }
        JsonObject settings = story.getAsJsonObject("settings");
        for (java.util.Map.Entry<String, JsonElement> entry : req.json.entrySet()) {
            settings.add(entry.getKey(), entry.getValue());
        }
        return Response.ok(null);
    }
}
