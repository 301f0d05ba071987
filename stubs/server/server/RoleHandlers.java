// Stand-in API server: a collection's role (character) pages: the role detail (by role or by story character), its
// tags, its cards, its boost (gift) leaderboard (by role or by story character) and the gifts it can be given, from
// the store's characters and the seed's roles, role_tags, role_boosts and role_fans; and a collection's role cards
// (all its roles' cards, the story detail's card row). Giving
// gifts (POST /v10/collection/role/donate) is DonationHandlers' (refused). A collection's roles by boost value (the
// role leaderboard). A signed-in user's writes on a role, named by role_uuid or character_uuid: following it (the seed's
// role_fans), lighting it up (role_lights [role, user] pairs: lighten_count, is_lighten), tagging it, liking or
// disliking a tag (its liked_count, the user's like_status), removing a tag (its author or the collection's), asking
// for an AI character for it (role_ai_character_petitions [role, user] pairs), and its profile edited by the
// collection's author (name, avatar and the rest, read back by the role pages).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import server.Server.Response;

final class RoleHandlers {
    private static final Pattern ROLE = Pattern.compile("/v10/collection/role/([^/]+)");
    private static final Pattern ROLE_BY_CHARACTER = Pattern.compile("/v10/collection/role/by_character/([^/]+)");
    private static final Pattern ROLE_TAGS = Pattern.compile("/v10/collection/role/([^/]+)/tags");
    private static final Pattern ROLE_TAGS_BY_CHARACTER = Pattern.compile("/v10/collection/role/by_character/([^/]+)/tags");
    private static final Pattern ROLE_CARDS = Pattern.compile("/v11/collections/roles/([^/]+)/cards");
    private static final Pattern COLLECTION_ROLE_CARDS = Pattern.compile("/v11/collections/([^/]+)/roles/cards");
    private static final Pattern ROLE_BOOSTS = Pattern.compile("/v10/collection/role/(by_character/)?([^/]+)/boost_leaderboard");
    private static final Pattern ROLE_GIFTS = Pattern.compile("/v11/collections/roles/([^/]+)/donation-gifts");
    private static final Pattern TOP_ROLES = Pattern.compile("/v9/collection/([^/]+)/top_roles");
    /** The profile fields the role editor sets (update_profile). */
    private static final java.util.List<String> PROFILE = java.util.List.of("name", "avatar_uuid", "desc", "gender", "birthday", "role_type");
    private static final int PAGE_SIZE = 20;

    private RoleHandlers() {
    }

    /** The role routes, or null when the route is not one of them. */
    static Response dispatch(Request req, Store store) {
        if (!store.seed.has("roles")) {
            return null;
        }
        synchronized (store) {
            if (req.method.equals("POST")) {
                return change(req, store, req.path);
            }
            if (!req.method.equals("GET")) {
                return null;
            }
            Matcher m;
            if ((m = TOP_ROLES.matcher(req.path)).matches()) {
                return topRoles(req, store, m.group(1));
            }
            if ((m = ROLE_BY_CHARACTER.matcher(req.path)).matches()) {
                return detail(req, store, byCharacter(store, m.group(1)));
            }
            if ((m = ROLE_TAGS_BY_CHARACTER.matcher(req.path)).matches()) {
                return tags(req, store, byCharacter(store, m.group(1)));
            }
            if ((m = ROLE.matcher(req.path)).matches()) {
                return detail(req, store, role(store, m.group(1)));
            }
            if ((m = ROLE_TAGS.matcher(req.path)).matches()) {
                return tags(req, store, role(store, m.group(1)));
            }
            if ((m = ROLE_BOOSTS.matcher(req.path)).matches()) {
                return boosts(req, store, m.group(1) == null ? role(store, m.group(2)) : byCharacter(store, m.group(2)));
            }
            if ((m = ROLE_GIFTS.matcher(req.path)).matches()) {
                return gifts(store, "1".equals(req.param("by_character")) ? byCharacter(store, m.group(1)) : role(store, m.group(1)));
            }
            if ((m = ROLE_CARDS.matcher(req.path)).matches()) {
                JsonObject role = role(store, m.group(1));
                return cards(store, role != null ? role : byCharacter(store, m.group(1)));
            }
            if ((m = COLLECTION_ROLE_CARDS.matcher(req.path)).matches()) {
                return collectionCards(req, store, m.group(1));
            }
        }
        return null;
    }

    static JsonObject role(Store store, String uuid) {
        for (JsonElement e : store.seed.getAsJsonArray("roles")) {
            if (uuid.equals(e.getAsJsonObject().get("uuid").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    static JsonObject byCharacter(Store store, String characterUuid) {
        for (JsonElement e : store.seed.getAsJsonArray("roles")) {
            if (characterUuid.equals(e.getAsJsonObject().get("character_uuid").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The story character the role stands for (name, avatar), from the collection's characters. */
    private static JsonObject character(Store store, JsonObject role) {
        JsonArray list = store.characters.get(role.get("collection_uuid").getAsString());
        if (list != null) {
            for (JsonElement e : list) {
                if (role.get("character_uuid").getAsString().equals(e.getAsJsonObject().get("uuid").getAsString())) {
                    return e.getAsJsonObject();
                }
            }
        }
        return new JsonObject();
    }

    private static List<JsonArray> rows(Store store, String key, String roleUuid) {
        List<JsonArray> rows = new ArrayList<>();
        if (store.seed.has(key)) {
            for (JsonElement e : store.seed.getAsJsonArray(key)) {
                if (roleUuid.equals(e.getAsJsonArray().get(0).getAsString())) {
                    rows.add(e.getAsJsonArray());
                }
            }
        }
        return rows;
    }

    /** Each booster's total for the role, highest first. */
    private static List<Map.Entry<String, Long>> boosters(Store store, String roleUuid) {
        Map<String, Long> sums = new LinkedHashMap<>();
        for (JsonArray row : rows(store, "role_boosts", roleUuid)) {
            sums.merge(row.get(1).getAsString(), row.get(2).getAsLong(), Long::sum);
        }
        List<Map.Entry<String, Long>> list = new ArrayList<>(sums.entrySet());
        list.sort((a, b) -> Long.compare(b.getValue(), a.getValue()));
        return list;
    }

    private static long boostValue(Store store, String roleUuid) {
        long sum = 0;
        for (Map.Entry<String, Long> e : boosters(store, roleUuid)) {
            sum += e.getValue();
        }
        return sum;
    }

    private static JsonArray cardList(Store store, String roleUuid) {
        JsonArray list = new JsonArray();
        if (store.seed.has("role_cards")) {
            for (JsonElement e : store.seed.getAsJsonArray("role_cards")) {
                if (roleUuid.equals(e.getAsJsonObject().get("role_uuid").getAsString())) {
                    list.add(e);
                }
            }
        }
        return list;
    }

    /**
     * The role as RoleBean: the character's name and avatar, the seed's profile, the boost value its boosters give, its
     * rank by boost value among its collection's roles, its fans, whether this user follows it, and whether this user
     * (the collection's author) may edit it.
     */
    static JsonObject roleBean(Request req, Store store, JsonObject role) {
        String uuid = role.get("uuid").getAsString();
        JsonObject character = character(store, role);
        JsonObject bean = new JsonObject();
        bean.addProperty("uuid", uuid);
        bean.add("name", character.get("name"));
        bean.add("avatar_uuid", character.get("avatar_uuid"));
        // The name and avatar are the story character's until the role editor sets the role's own.
        for (String key : new String[] {"name", "avatar_uuid", "desc", "role_type", "gender", "birthday", "allow_donate", "collection_uuid", "ai_character_uuid"}) {
            if (role.has(key)) {
                bean.add(key, role.get(key));
            }
        }
        long value = boostValue(store, uuid);
        int rank = 1;
        for (JsonElement e : store.seed.getAsJsonArray("roles")) {
            JsonObject other = e.getAsJsonObject();
            if (other.get("collection_uuid").equals(role.get("collection_uuid"))
                    && boostValue(store, other.get("uuid").getAsString()) > value) {
                rank++;
            }
        }
        List<JsonArray> fans = rows(store, "role_fans", uuid);
        boolean followed = false;
        for (JsonArray fan : fans) {
            followed |= req.user != null && req.user.get("uuid").equals(fan.get(1));
        }
        bean.addProperty("boost_value", value);
        bean.addProperty("rank_number", rank);
        bean.addProperty("fans_count", fans.size());
        bean.addProperty("is_followed", followed);
        bean.addProperty("card_count", cardList(store, uuid).size());
        List<JsonArray> lights = rows(store, "role_lights", uuid);
        boolean lit = false;
        for (JsonArray light : lights) {
            lit |= req.user != null && req.user.get("uuid").equals(light.get(1));
        }
        bean.addProperty("lighten_count", lights.size());
        bean.addProperty("is_lighten", lit);
        bean.addProperty("is_editable", isCollectionAuthor(req, store, role));
        return bean;
    }

    private static boolean isCollectionAuthor(Request req, Store store, JsonObject role) {
        JsonObject collection = store.collections.get(role.get("collection_uuid").getAsString());
        return req.user != null && collection != null && collection.get("author_uuid").equals(req.user.get("uuid"));
    }

    /** The tag as RoleTagBean for this viewer: the viewer's like_status, editable by its author or the collection's. */
    private static JsonObject tagBean(Request req, Store store, JsonObject tag) {
        JsonObject bean = tag.deepCopy();
        bean.remove("like_statuses");
        JsonObject statuses = tag.has("like_statuses") ? tag.getAsJsonObject("like_statuses") : new JsonObject();
        String me = req.user == null ? "" : req.user.get("uuid").getAsString();
        bean.addProperty("like_status", statuses.has(me) ? statuses.get(me).getAsString() : "nothing");
        JsonObject role = role(store, tag.get("role_uuid").getAsString());
        bean.addProperty("is_editable", me.equals(tag.get("author_uuid").getAsString()) || (role != null && isCollectionAuthor(req, store, role)));
        return bean;
    }

    /** Adds or removes the [role, user] pair of a seed list of pairs (role_fans, role_lights, ...). */
    private static void pair(Store store, String key, String roleUuid, JsonObject user, boolean add) {
        if (!store.seed.has(key)) {
            store.seed.add(key, new JsonArray());
        }
        JsonArray pair = new JsonArray();
        pair.add(roleUuid);
        pair.add(user.get("uuid"));
        JsonArray pairs = store.seed.getAsJsonArray(key);
        pairs.remove(pair);
        if (add) {
            pairs.add(pair);
        }
    }

    /**
     * POST /v10/collection/role/{action} with the role by role_uuid or character_uuid (a tag's like by role_tag_uuid):
     * the signed-in user's follow, unfollow, light_up (RoleActiveResponse: the role after it), post_tag (RolePostTagResponse),
     * remove_tag, tag/update_like_status (RoleLikeResponse), ai-character-petition and update_profile (the role after
     * it). Null for another route (donate is DonationHandlers').
     */
    private static Response change(Request req, Store store, String path) {
        if (!java.util.Set.of("/v10/collection/role/follow", "/v10/collection/role/unfollow", "/v10/collection/role/light_up",
                "/v10/collection/role/post_tag", "/v10/collection/role/remove_tag", "/v10/collection/role/tag/update_like_status",
                "/v10/collection/role/ai-character-petition", "/v10/collection/role/update_profile").contains(path)) {
            return null;
        }
        String action = path.substring("/v10/collection/role/".length());
        if (req.user == null) {
            return Response.error(Handlers.CODE_LOGIN_REQUIRED, "login required");
        }
        if (action.equals("tag/update_like_status")) {
            return tagLike(req, store);
        }
        JsonObject role = req.param("role_uuid") != null ? role(store, req.param("role_uuid"))
                : req.param("character_uuid") != null ? byCharacter(store, req.param("character_uuid")) : null;
        if (role == null) {
            return Response.error(Handlers.CODE_NOT_FOUND, "no such role");
        }
        String uuid = role.get("uuid").getAsString();
        JsonObject data = new JsonObject();
        switch (action) {
            case "follow":
            case "unfollow":
                // The role page's follow button and the user's followed roles (ReadLogHandlers) read role_fans.
                pair(store, "role_fans", uuid, req.user, action.equals("follow"));
                break;
            case "light_up":
                pair(store, "role_lights", uuid, req.user, true);
                break;
            case "ai-character-petition":
                if (role.has("ai_character_uuid")) {
                    return Response.error(Handlers.CODE_BAD_INPUT, "该角色已有AI角色");
                }
                pair(store, "role_ai_character_petitions", uuid, req.user, true);
                return Response.ok(new JsonObject());
            case "post_tag":
                return postTag(req, store, role);
            case "remove_tag":
                for (JsonObject tag : tagList(store, uuid)) {
                    if (tag.get("uuid").getAsString().equals(req.param("role_tag_uuid"))) {
                        if (!tagBean(req, store, tag).get("is_editable").getAsBoolean()) {
                            return Response.error(Handlers.CODE_BAD_INPUT, "not your tag");
                        }
                        store.seed.getAsJsonArray("role_tags").remove(tag);
                        return Response.ok(new JsonObject());
                    }
                }
                return Response.error(Handlers.CODE_NOT_FOUND, "no such tag");
            default:
                // update_profile: the collection's author sets the editor's fields on the role.
                if (!isCollectionAuthor(req, store, role)) {
                    return Response.error(Handlers.CODE_BAD_INPUT, "not your role");
                }
                for (String key : PROFILE) {
                    if (req.param(key) != null) {
                        role.addProperty(key, req.param(key));
                    }
                }
                break;
        }
        data.add("current_role", roleBean(req, store, role));
        return Response.ok(data);
    }

    /** A new tag of the user's on the role (a name it has not got yet): RolePostTagResponse with the tag and the role. */
    private static Response postTag(Request req, Store store, JsonObject role) {
        String name = req.param("tag_name") == null ? "" : req.param("tag_name").trim();
        if (name.isEmpty()) {
            return Response.error(Handlers.CODE_BAD_INPUT, "empty tag");
        }
        for (JsonObject tag : tagList(store, role.get("uuid").getAsString())) {
            if (tag.get("name").getAsString().equals(name)) {
                return Response.error(Handlers.CODE_BAD_INPUT, "标签已存在");
            }
        }
        if (!store.seed.has("role_tags")) {
            store.seed.add("role_tags", new JsonArray());
        }
        JsonArray all = store.seed.getAsJsonArray("role_tags");
        JsonObject tag = new JsonObject();
        tag.addProperty("uuid", "rt-" + role.get("uuid").getAsString() + "-" + (all.size() + 1));
        tag.add("role_uuid", role.get("uuid"));
        tag.addProperty("name", name);
        tag.add("author_uuid", req.user.get("uuid"));
        tag.addProperty("liked_count", 0);
        all.add(tag);
        JsonArray roles = new JsonArray();
        roles.add(roleBean(req, store, role));
        JsonArray tags = new JsonArray();
        tags.add(tagBean(req, store, tag));
        JsonArray users = new JsonArray();
        users.add(req.user);
        JsonObject data = new JsonObject();
        data.add("new_role_tag_uuid", tag.get("uuid"));
        data.add("collection_roles", roles);
        data.add("collection_role_tags", tags);
        data.add("users", users);
        return Response.ok(data);
    }

    /**
     * The user's like_status of a tag (liked, disliked or nothing): the tag's liked_count counts the likes; answers
     * RoleLikeResponse (like_count, like_status).
     */
    private static Response tagLike(Request req, Store store) {
        String status = req.param("like_status");
        if (!java.util.List.of("liked", "disliked", "nothing").contains(status)) {
            return Response.error(Handlers.CODE_BAD_INPUT, "bad like_status");
        }
        JsonObject tag = null;
        if (store.seed.has("role_tags")) {
            for (JsonElement e : store.seed.getAsJsonArray("role_tags")) {
                tag = e.getAsJsonObject().get("uuid").getAsString().equals(req.param("role_tag_uuid")) ? e.getAsJsonObject() : tag;
            }
        }
        if (tag == null) {
            return Response.error(Handlers.CODE_NOT_FOUND, "no such tag");
        }
        if (!tag.has("like_statuses")) {
            tag.add("like_statuses", new JsonObject());
        }
        JsonObject statuses = tag.getAsJsonObject("like_statuses");
        String me = req.user.get("uuid").getAsString();
        boolean was = statuses.has(me) && statuses.get(me).getAsString().equals("liked");
        long count = tag.get("liked_count").getAsLong() + (status.equals("liked") ? 1 : 0) - (was ? 1 : 0);
        tag.addProperty("liked_count", count);
        statuses.addProperty(me, status);
        JsonObject data = new JsonObject();
        data.addProperty("like_count", count);
        data.addProperty("like_status", status);
        return Response.ok(data);
    }

    /**
     * The collection's roles by boost value, highest first (their rank), a page at a time (RoleLeaderBoardResponse:
     * collection_roles, top_collection_role_uuids; the cursor is the next offset).
     */
    private static Response topRoles(Request req, Store store, String collectionUuid) {
        if (!store.collections.containsKey(collectionUuid)) {
            return Response.error(Handlers.CODE_NOT_FOUND, "no such collection");
        }
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : store.seed.getAsJsonArray("roles")) {
            if (collectionUuid.equals(e.getAsJsonObject().get("collection_uuid").getAsString())) {
                all.add(roleBean(req, store, e.getAsJsonObject()));
            }
        }
        all.sort((a, b) -> Integer.compare(a.get("rank_number").getAsInt(), b.get("rank_number").getAsInt()));
        int from = Math.max(0, Math.min(req.intParam("cursor", 0), all.size()));
        int to = Math.min(all.size(), from + PAGE_SIZE);
        JsonArray uuids = new JsonArray();
        JsonArray roles = new JsonArray();
        for (JsonObject bean : all.subList(from, to)) {
            uuids.add(bean.get("uuid"));
            roles.add(bean);
        }
        JsonObject data = new JsonObject();
        data.add("collection_roles", roles);
        data.add("top_collection_role_uuids", page(uuids, String.valueOf(to), to < all.size()));
        return Response.ok(data);
    }

    /** The role page (RoleDetailResponse): the role, the collection's first chapter with its collection and authors. */
    private static Response detail(Request req, Store store, JsonObject role) {
        if (role == null) {
            return Response.error(Handlers.CODE_NOT_FOUND, "no such role");
        }
        String collectionUuid = role.get("collection_uuid").getAsString();
        JsonObject first = null;
        for (JsonObject s : store.stories.values()) {
            if (collectionUuid.equals(s.get("collection_uuid").getAsString())
                    && (first == null || s.get("index").getAsInt() < first.get("index").getAsInt())) {
                first = s;
            }
        }
        JsonObject collection = store.collections.get(collectionUuid);
        Set<String> userUuids = new LinkedHashSet<>();
        JsonArray stories = new JsonArray();
        if (first != null) {
            stories.add(first);
            userUuids.add(first.get("author_uuid").getAsString());
        }
        JsonArray collections = new JsonArray();
        if (collection != null) {
            collections.add(collection);
            userUuids.add(collection.get("author_uuid").getAsString());
        }
        JsonArray top = new JsonArray();
        List<Map.Entry<String, Long>> boosters = boosters(store, role.get("uuid").getAsString());
        for (Map.Entry<String, Long> b : boosters.subList(0, Math.min(3, boosters.size()))) {
            top.add(b.getKey());
            userUuids.add(b.getKey());
        }
        JsonArray users = new JsonArray();
        for (String u : userUuids) {
            if (store.users.containsKey(u)) {
                users.add(store.users.get(u));
            }
        }
        JsonObject data = new JsonObject();
        data.add("current_role", roleBean(req, store, role));
        data.addProperty("related_story_uuid", first == null ? "" : first.get("uuid").getAsString());
        data.add("character_uuid", role.get("character_uuid"));
        data.add("collections", collections);
        data.add("stories", stories);
        data.add("users", users);
        data.add("top_boost_user_uuids", page(top, "", false));
        data.addProperty("total_boost_tips", boosters.isEmpty() ? "" : boosters.size() + "人为TA助力");
        data.addProperty("tag_count", tagList(store, role.get("uuid").getAsString()).size());
        return Response.ok(data);
    }

    private static List<JsonObject> tagList(Store store, String roleUuid) {
        List<JsonObject> list = new ArrayList<>();
        if (store.seed.has("role_tags")) {
            for (JsonElement e : store.seed.getAsJsonArray("role_tags")) {
                if (roleUuid.equals(e.getAsJsonObject().get("role_uuid").getAsString())) {
                    list.add(e.getAsJsonObject());
                }
            }
        }
        list.sort((a, b) -> Long.compare(b.get("liked_count").getAsLong(), a.get("liked_count").getAsLong()));
        return list;
    }

    /** The role's tags, most liked first, a page at a time (RoleTagResponse); the cursor is the next offset. */
    private static Response tags(Request req, Store store, JsonObject role) {
        if (role == null) {
            return Response.error(Handlers.CODE_NOT_FOUND, "no such role");
        }
        List<JsonObject> all = tagList(store, role.get("uuid").getAsString());
        int from = Math.max(0, Math.min(req.intParam("cursor", 0), all.size()));
        int to = Math.min(all.size(), from + PAGE_SIZE);
        JsonArray uuids = new JsonArray();
        JsonArray tags = new JsonArray();
        JsonArray users = new JsonArray();
        Set<String> userUuids = new LinkedHashSet<>();
        for (JsonObject tag : all.subList(from, to)) {
            uuids.add(tag.get("uuid"));
            tags.add(tagBean(req, store, tag));
            userUuids.add(tag.get("author_uuid").getAsString());
        }
        for (String u : userUuids) {
            if (store.users.containsKey(u)) {
                users.add(store.users.get(u));
            }
        }
        JsonArray roles = new JsonArray();
        roles.add(roleBean(req, store, role));
        JsonObject data = new JsonObject();
        data.add("character_uuid", role.get("character_uuid"));
        data.add("collection_roles", roles);
        data.add("collection_role_tag_uuids", page(uuids, String.valueOf(to), to < all.size()));
        data.add("collection_role_tags", tags);
        data.add("users", users);
        data.addProperty("collection_role_tag_count", all.size());
        return Response.ok(data);
    }

    /** The role's cards (RoleDetailCardResponse), from the seed's role_cards. */
    private static Response cards(Store store, JsonObject role) {
        if (role == null) {
            return Response.error(Handlers.CODE_NOT_FOUND, "no such role");
        }
        JsonArray cards = cardList(store, role.get("uuid").getAsString());
        JsonArray uuids = new JsonArray();
        for (JsonElement c : cards) {
            uuids.add(c.getAsJsonObject().get("uuid"));
        }
        JsonObject data = new JsonObject();
        data.add("card_uuids", page(uuids, "", false));
        data.add("cards", cards);
        return Response.ok(data);
    }

    /** The cards of all the collection's roles, in role order (RoleCardsResponse: the cards and their roles). */
    private static Response collectionCards(Request req, Store store, String collectionUuid) {
        JsonObject collection = store.collections.get(collectionUuid);
        if (collection == null) {
            return Response.error(Handlers.CODE_NOT_FOUND, "no such collection");
        }
        JsonArray cards = new JsonArray();
        JsonArray roles = new JsonArray();
        JsonArray uuids = new JsonArray();
        for (JsonElement e : store.seed.getAsJsonArray("roles")) {
            JsonObject role = e.getAsJsonObject();
            if (!collectionUuid.equals(role.get("collection_uuid").getAsString())) {
                continue;
            }
            JsonArray own = cardList(store, role.get("uuid").getAsString());
            if (own.size() > 0) {
                roles.add(roleBean(req, store, role));
            }
            for (JsonElement c : own) {
                cards.add(c);
                uuids.add(c.getAsJsonObject().get("uuid"));
            }
        }
        JsonObject data = new JsonObject();
        data.add("card_uuids", page(uuids, "", false));
        data.add("cards", cards);
        data.add("roles", roles);
        data.addProperty("card_count", cards.size());
        return Response.ok(data);
    }

    /**
     * The role's boosters by their total, highest first, a page at a time (the users, the page of their uuids and each
     * one's value); the cursor is the next offset.
     */
    private static Response boosts(Request req, Store store, JsonObject role) {
        if (role == null) {
            return Response.error(Handlers.CODE_NOT_FOUND, "no such role");
        }
        List<Map.Entry<String, Long>> all = boosters(store, role.get("uuid").getAsString());
        int from = Math.max(0, Math.min(req.intParam("cursor", 0), all.size()));
        int to = Math.min(all.size(), from + PAGE_SIZE);
        JsonArray uuids = new JsonArray();
        JsonArray users = new JsonArray();
        JsonArray values = new JsonArray();
        for (Map.Entry<String, Long> b : all.subList(from, to)) {
            uuids.add(b.getKey());
            if (store.users.containsKey(b.getKey())) {
                users.add(store.users.get(b.getKey()));
            }
            JsonObject value = new JsonObject();
            value.addProperty("user_uuid", b.getKey());
            value.addProperty("boost_value", b.getValue());
            values.add(value);
        }
        JsonObject data = new JsonObject();
        data.add("user_uuids", page(uuids, String.valueOf(to), to < all.size()));
        data.add("users", users);
        data.add("boost_values", values);
        return Response.ok(data);
    }

    /** The gifts a role can be given (the seed's role_donation_gifts), none for a role that takes no donations. */
    private static Response gifts(Store store, JsonObject role) {
        if (role == null) {
            return Response.error(Handlers.CODE_NOT_FOUND, "no such role");
        }
        boolean allowed = role.has("allow_donate") && role.get("allow_donate").getAsBoolean();
        JsonObject data = new JsonObject();
        data.add("donation_gifts", allowed && store.seed.has("role_donation_gifts")
                ? store.seed.get("role_donation_gifts") : new JsonArray());
        return Response.ok(data);
    }

    private static JsonObject page(JsonArray list, String cursor, boolean hasMore) {
        JsonObject page = new JsonObject();
        page.addProperty("cursor", cursor);
        page.addProperty("hasmore", hasMore);
        page.add("list", list);
        return page;
    }
}
