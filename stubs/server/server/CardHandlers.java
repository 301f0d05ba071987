// Stand-in API server: the signed-in user's cards ("my cards": free-read, rename, fan-club cards ...), from the
// seed's user_cards (per user, each card with its type, name, source and times; "used" when spent); and the role cards
// a user holds (the seed's user_role_cards [card, user] pairs, of the seed's role_cards). Using an available card: a
// rename card renames the user (as the profile editor does) and is used up; the others (fan club, SVIP, a chapter
// read free) would grant what is paid for, so they answer unpaid (PayHandlers.CODE_UNPAID) and nothing changes.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import server.Server.Response;

final class CardHandlers {
    /** Page size of a card list. */
    private static final int PAGE_SIZE = 20;
    private static final Pattern USER_ROLE_CARDS = Pattern.compile("/v11/users/([^/]+)/role-cards");
    private static final Pattern CARD = Pattern.compile("/v10/user/cards/([^/]+)");

    private CardHandlers() {
    }

    /** The card routes, or null when the route is not one of them. */
    static Response dispatch(Request req, Store store) {
        Matcher card = CARD.matcher(req.path);
        if (req.method.equals("PUT") && card.matches()) {
            synchronized (store) {
                return req.user == null ? Response.error(Handlers.CODE_LOGIN_REQUIRED, "login required")
                        : use(req, store, card.group(1));
            }
        }
        if (!req.method.equals("GET")) {
            return null;
        }
        synchronized (store) {
            if (req.path.equals("/v10/user/cards/types")) {
                return types(req, store);
            }
            if (req.path.equals("/v10/user/cards")) {
                return cards(req, store);
            }
            if (req.path.equals("/v11/user/role-cards")) {
                return req.user == null ? Response.error(Handlers.CODE_LOGIN_REQUIRED, "login required")
                        : roleCards(req, store, req.user.get("uuid").getAsString());
            }
            Matcher m = USER_ROLE_CARDS.matcher(req.path);
            if (m.matches()) {
                return store.users.containsKey(m.group(1)) ? roleCards(req, store, m.group(1))
                        : Response.error(Handlers.CODE_NOT_FOUND, "no such user");
            }
        }
        return null;
    }

    /** The card types the user holds (ProfileCardResponse), in the order of the user's cards. */
    private static Response types(Request req, Store store) {
        if (req.user == null) {
            return Response.error(Handlers.CODE_LOGIN_REQUIRED, "login required");
        }
        Set<String> types = new LinkedHashSet<>();
        for (JsonObject card : own(req, store)) {
            types.add(card.get("type").getAsString());
        }
        JsonArray list = new JsonArray();
        types.forEach(list::add);
        JsonObject data = new JsonObject();
        data.add("types", list);
        return Response.ok(data);
    }

    /**
     * One page of the user's cards of the asked types and status (CardsPageResponse), newest first: "available" are
     * unused cards not yet expired, "expired" the unused ones past their expire time, "used" the spent ones. The
     * cards' collections come beside them; available_card_count counts the available cards of those types. The
     * cursor is the offset of the next card.
     */
    private static Response cards(Request req, Store store) {
        if (req.user == null) {
            return Response.error(Handlers.CODE_LOGIN_REQUIRED, "login required");
        }
        String status = req.param("status");
        String typesParam = req.param("types");
        if (status == null || typesParam == null) {
            return Response.error(Handlers.CODE_BAD_INPUT, "status and types are required");
        }
        List<String> types = Arrays.asList(typesParam.split(","));
        int from = 0;
        String cursor = req.param("cursor");
        if (cursor != null && !cursor.isEmpty()) {
            try {
                from = Integer.parseInt(cursor);
            } catch (NumberFormatException e) {
                return Response.error(Handlers.CODE_BAD_INPUT, "bad cursor");
            }
        }

        long now = System.currentTimeMillis();
        List<JsonObject> all = new ArrayList<>();
        int available = 0;
        for (JsonObject card : own(req, store)) {
            if (!types.contains(card.get("type").getAsString())) {
                continue;
            }
            String cardStatus = statusOf(card, now);
            if (cardStatus.equals("available")) {
                available++;
            }
            if (cardStatus.equals(status)) {
                JsonObject bean = card.deepCopy();
                bean.addProperty("status", cardStatus);
                all.add(bean);
            }
        }
        all.sort((a, b) -> Long.compare(b.get("create_time").getAsLong(), a.get("create_time").getAsLong()));
        int to = Math.min(all.size(), from + PAGE_SIZE);

        JsonArray uuids = new JsonArray();
        JsonArray cards = new JsonArray();
        Set<String> collectionUuids = new LinkedHashSet<>();
        for (JsonObject card : all.subList(Math.min(from, to), to)) {
            uuids.add(card.get("uuid").getAsString());
            cards.add(card);
            if (card.has("collection_uuid")) {
                collectionUuids.add(card.get("collection_uuid").getAsString());
            }
        }
        JsonArray collections = new JsonArray();
        for (String c : collectionUuids) {
            JsonObject collection = store.collections.get(c);
            if (collection != null) {
                collections.add(collection);
            }
        }
        JsonObject page = new JsonObject();
        page.addProperty("cursor", to < all.size() ? String.valueOf(to) : "");
        page.addProperty("hasmore", to < all.size());
        page.add("list", uuids);
        JsonObject data = new JsonObject();
        data.add("card_uuids", page);
        data.add("cards", cards);
        data.add("collections", collections);
        data.addProperty("available_card_count", available);
        return Response.ok(data);
    }

    /**
     * The role cards the user holds, in the pairs' order, all in one page: as RoleDetailCardResponse (a user's cards,
     * RoleCards) and RoleCardsResponse (the own card page, SelfRoleCardPagingSource: with the cards' roles, collections
     * and count).
     */
    private static Response roleCards(Request req, Store store, String userUuid) {
        JsonArray uuids = new JsonArray();
        JsonArray cards = new JsonArray();
        Set<String> roleUuids = new LinkedHashSet<>();
        Set<String> collectionUuids = new LinkedHashSet<>();
        if (store.seed.has("user_role_cards") && store.seed.has("role_cards")) {
            for (JsonElement p : store.seed.getAsJsonArray("user_role_cards")) {
                for (JsonElement c : store.seed.getAsJsonArray("role_cards")) {
                    JsonObject card = c.getAsJsonObject();
                    if (userUuid.equals(p.getAsJsonArray().get(1).getAsString()) && card.get("uuid").equals(p.getAsJsonArray().get(0))) {
                        uuids.add(card.get("uuid"));
                        cards.add(card);
                        roleUuids.add(card.get("role_uuid").getAsString());
                        collectionUuids.add(card.get("collection_uuid").getAsString());
                    }
                }
            }
        }
        JsonArray roles = new JsonArray();
        for (String r : roleUuids) {
            JsonObject role = RoleHandlers.role(store, r);
            if (role != null) {
                roles.add(RoleHandlers.roleBean(req, store, role));
            }
        }
        JsonArray collections = new JsonArray();
        for (String c : collectionUuids) {
            if (store.collections.containsKey(c)) {
                collections.add(store.collections.get(c));
            }
        }
        JsonObject page = new JsonObject();
        page.addProperty("cursor", "");
        page.addProperty("hasmore", false);
        page.add("list", uuids);
        JsonObject data = new JsonObject();
        data.add("card_uuids", page);
        data.add("cards", cards);
        data.add("roles", roles);
        data.add("collections", collections);
        data.addProperty("card_count", cards.size());
        return Response.ok(data);
    }

    /** PUT /v10/user/cards/{uuid}: a rename card ({"name"}) renames the user and is used up; any other answers unpaid. */
    private static Response use(Request req, Store store, String uuid) {
        JsonObject card = null;
        for (JsonObject c : own(req, store)) {
            card = c.get("uuid").getAsString().equals(uuid) ? c : card;
        }
        if (card == null || !statusOf(card, System.currentTimeMillis()).equals("available")) {
            return Response.error(Handlers.CODE_NOT_FOUND, "no such card");
        }
        if (!card.get("type").getAsString().equals("user_rename")) {
            return Response.error(PayHandlers.CODE_UNPAID, PayHandlers.UNPAID_MESSAGE);
        }
        if (req.json == null || !req.json.has("name") || req.json.get("name").getAsString().trim().isEmpty()) {
            return Response.error(Handlers.CODE_BAD_INPUT, "name is required");
        }
        Response renamed = ProfileEditorHandlers.update(req, store, new String[] {"name"});
        if (renamed.code == 0) {
            card.addProperty("status", "used");
        }
        return renamed;
    }

    /** "used" when spent, else "expired" past the expire time, else "available". */
    private static String statusOf(JsonObject card, long now) {
        if (card.has("status") && card.get("status").getAsString().equals("used")) {
            return "used";
        }
        return card.get("expire_time").getAsLong() < now ? "expired" : "available";
    }

    /** The seed's cards of the signed-in user, in the seed's order. */
    private static List<JsonObject> own(Request req, Store store) {
        List<JsonObject> list = new ArrayList<>();
        JsonObject seed = store.seed.has("user_cards") ? store.seed.getAsJsonObject("user_cards") : new JsonObject();
        JsonElement cards = seed.get(req.user.get("uuid").getAsString());
        if (cards != null) {
            for (JsonElement e : cards.getAsJsonArray()) {
                list.add(e.getAsJsonObject());
            }
        }
        return list;
    }
}
