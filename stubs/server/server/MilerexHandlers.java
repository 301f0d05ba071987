// Stand-in API server: fan clubs ("fishponds", milerex): a club with its owner and the caller's membership, its
// subscription products, and the clubs the signed-in user has joined, from the seed's fishponds (each club with its
// owner, products and members); a user's own club (the story reader's fan club entrance) and a collection's badges
// (the member badge of its author's club, the story detail's badge row); a club's membership cards (its products of
// type milerex_card, which MilerexPayHandlers gives) and the club badge a user shows (private showing_milerex_uuid, a
// club they are a member of). Joining is paid for and the stand-in takes no payment: a join answers unpaid (105, not
// enough balance), whatever the product. One product of a club, a club's members (longest first), the clubs any user
// joined and a user's released collections (the club page's works).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import server.Server.Response;

final class MilerexHandlers {
    /** The app's code for a payment the balance does not cover (it then offers the top-up dialog). */
    static final int CODE_BALANCE_NOT_ENOUGH = 105;
    private static final Pattern FISHPOND = Pattern.compile("/v11/fishponds/([^/]+)");
    private static final Pattern SUBSCRIPTION_PRODUCTS = Pattern.compile("/v11/fishponds/([^/]+)/subscription-products");
    private static final Pattern CARD_PRODUCTS = Pattern.compile("/v11/fishponds/([^/]+)/card-products");
    private static final Pattern SHOWING_MILEREX = Pattern.compile("/v11/users/([^/]+)/showing-milerex");
    /** The product type of a membership card, given to another user (MilerexPayHandlers). */
    static final String CARD_TYPE = "milerex_card";
    private static final Pattern USER_MILEREX = Pattern.compile("/v11/users/([^/]+)/milerex");
    private static final Pattern USER_LISTS = Pattern.compile("/v11/users/([^/]+)/(joined-fishponds|collections)");
    private static final Pattern PRODUCT = Pattern.compile("/v11/fishponds/([^/]+)/products/([^/]+)");
    private static final Pattern MEMBERS = Pattern.compile("/v11/fishponds/([^/]+)/members");
    private static final Pattern COLLECTION_BADGES = Pattern.compile("/v11/collections/([^/]+)/user-badges");
    /** Page size of the joined clubs' list. */
    private static final int PAGE_SIZE = 20;

    private MilerexHandlers() {
    }

    /** The fan club routes, or null when the route is not one of them. */
    static Response dispatch(Request req, Store store) {
        if (!store.seed.has("fishponds")) {
            return null;
        }
        synchronized (store) {
            if (req.path.equals("/v11/user/joined-fishponds")) {
                if (req.method.equals("GET")) {
                    return req.user == null ? Response.error(Handlers.CODE_LOGIN_REQUIRED, "login required")
                            : joined(req, store, req.user.get("uuid").getAsString());
                }
                if (req.method.equals("POST")) {
                    return join(req, store);
                }
                return null;
            }
            if (!req.method.equals("GET")) {
                return null;
            }
            Matcher m = SUBSCRIPTION_PRODUCTS.matcher(req.path);
            if (m.matches()) {
                return products(store, m.group(1));
            }
            m = CARD_PRODUCTS.matcher(req.path);
            if (m.matches()) {
                return cardProducts(store, m.group(1));
            }
            m = SHOWING_MILEREX.matcher(req.path);
            if (m.matches()) {
                return showing(store, m.group(1));
            }
            m = FISHPOND.matcher(req.path);
            if (m.matches()) {
                return fishpond(req, store, m.group(1));
            }
            m = USER_LISTS.matcher(req.path);
            if (m.matches()) {
                if (!store.users.containsKey(m.group(1))) {
                    return Response.error(Handlers.CODE_NOT_FOUND, "no such user");
                }
                return m.group(2).equals("collections") ? collections(req, store, m.group(1)) : joined(req, store, m.group(1));
            }
            m = PRODUCT.matcher(req.path);
            if (m.matches()) {
                JsonObject product = product(find(store, m.group(1)), m.group(2));
                if (product == null) {
                    return Response.error(Handlers.CODE_NOT_FOUND, "no such fishpond product");
                }
                JsonArray products = new JsonArray();
                products.add(product.deepCopy());
                JsonObject data = new JsonObject();
                data.add("products", products);
                return Response.ok(data);
            }
            m = MEMBERS.matcher(req.path);
            if (m.matches()) {
                return members(req, store, m.group(1));
            }
            m = USER_MILEREX.matcher(req.path);
            if (m.matches()) {
                return userMilerex(req, store, m.group(1));
            }
            m = COLLECTION_BADGES.matcher(req.path);
            if (m.matches()) {
                return collectionBadges(store, m.group(1));
            }
        }
        return null;
    }

    /** The club with its owner (MilerexUserComposite); the membership fields are the caller's. */
    private static Response fishpond(Request req, Store store, String uuid) {
        JsonObject pond = find(store, uuid);
        if (pond == null || !store.users.containsKey(pond.get("user_uuid").getAsString())) {
            return Response.error(Handlers.CODE_NOT_FOUND, "no such fishpond");
        }
        JsonObject data = new JsonObject();
        data.add("milerex", bean(pond, req.user == null ? null : req.user.get("uuid").getAsString()));
        data.add("user", store.users.get(pond.get("user_uuid").getAsString()));
        return Response.ok(data);
    }

    /**
     * The user's own club (MilerexUserResponse): its uuid, the club with the caller's membership and its owner; an
     * empty uuid and lists when the user has no club.
     */
    private static Response userMilerex(Request req, Store store, String userUuid) {
        JsonObject user = store.users.get(userUuid);
        if (user == null) {
            return Response.error(Handlers.CODE_NOT_FOUND, "no such user");
        }
        JsonArray fishponds = new JsonArray();
        JsonArray users = new JsonArray();
        String milerexUuid = "";
        JsonObject pond = owned(store, userUuid);
        if (pond != null) {
            milerexUuid = pond.get("uuid").getAsString();
            fishponds.add(bean(pond, req.user == null ? null : req.user.get("uuid").getAsString()));
            users.add(user);
        }
        JsonObject data = new JsonObject();
        data.addProperty("milerex_uuid", milerexUuid);
        data.add("fishponds", fishponds);
        data.add("users", users);
        return Response.ok(data);
    }

    /**
     * The badges a collection's readers can wear (CollectionUserBadgeResponse): the member badge of its author's club
     * (the badge image, the members' name), none when the author has no club.
     */
    private static Response collectionBadges(Store store, String collectionUuid) {
        JsonObject collection = store.collections.get(collectionUuid);
        if (collection == null) {
            return Response.error(Handlers.CODE_NOT_FOUND, "no such collection");
        }
        JsonArray uuids = new JsonArray();
        JsonArray badges = new JsonArray();
        JsonObject pond = owned(store, collection.get("author_uuid").getAsString());
        if (pond != null && pond.has("badge_image_uuid")) {
            JsonObject owner = store.users.get(pond.get("user_uuid").getAsString());
            JsonObject badge = new JsonObject();
            badge.add("uuid", pond.get("uuid"));
            badge.add("image_uuid", pond.get("badge_image_uuid"));
            badge.add("name", pond.get("member_name"));
            if (owner != null && owner.has("name")) {
                badge.addProperty("desc", owner.get("name").getAsString() + "的鱼塘会员徽章");
            }
            uuids.add(pond.get("uuid"));
            badges.add(badge);
        }
        JsonObject page = new JsonObject();
        page.addProperty("cursor", "");
        page.addProperty("hasmore", false);
        page.add("list", uuids);
        JsonObject data = new JsonObject();
        data.add("badge_uuids", page);
        data.add("badges", badges);
        return Response.ok(data);
    }

    /** The club this user owns, or null. */
    static JsonObject owned(Store store, String userUuid) {
        for (JsonElement e : store.seed.getAsJsonArray("fishponds")) {
            if (userUuid.equals(e.getAsJsonObject().get("user_uuid").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The club's products, in the seed's order (the app keeps the subscription ones). */
    private static Response products(Store store, String uuid) {
        JsonObject pond = find(store, uuid);
        if (pond == null) {
            return Response.error(Handlers.CODE_NOT_FOUND, "no such fishpond");
        }
        JsonObject data = new JsonObject();
        data.add("products", pond.has("products") ? pond.getAsJsonArray("products").deepCopy() : new JsonArray());
        return Response.ok(data);
    }

    /** The club's membership cards (CardProductsFlowCollector reads "products"), in the seed's order. */
    private static Response cardProducts(Store store, String uuid) {
        JsonObject pond = find(store, uuid);
        if (pond == null) {
            return Response.error(Handlers.CODE_NOT_FOUND, "no such fishpond");
        }
        JsonArray cards = new JsonArray();
        if (pond.has("products")) {
            for (JsonElement e : pond.getAsJsonArray("products")) {
                if (CARD_TYPE.equals(e.getAsJsonObject().get("type").getAsString())) {
                    cards.add(e.deepCopy());
                }
            }
        }
        JsonObject data = new JsonObject();
        data.add("products", cards);
        return Response.ok(data);
    }

    /**
     * The club badge the user shows (MilerexShowingResponse, the badge dialog): the club with the user's membership, the
     * user and the club's owner, and the days since the user joined it; an empty uuid when the user shows none or is no
     * longer a member of it.
     */
    private static Response showing(Store store, String userUuid) {
        JsonObject user = store.users.get(userUuid);
        if (user == null) {
            return Response.error(Handlers.CODE_NOT_FOUND, "no such user");
        }
        JsonObject priv = store.private_.get(userUuid);
        JsonObject pond = priv == null || !priv.has("showing_milerex_uuid") ? null : find(store, priv.get("showing_milerex_uuid").getAsString());
        JsonObject membership = pond == null ? null : member(pond, userUuid);
        JsonArray fishponds = new JsonArray();
        JsonArray users = new JsonArray();
        users.add(user);
        JsonObject data = new JsonObject();
        data.addProperty("milerex_uuid", membership == null ? "" : pond.get("uuid").getAsString());
        if (membership != null) {
            fishponds.add(bean(pond, userUuid));
            JsonObject owner = store.users.get(pond.get("user_uuid").getAsString());
            if (owner != null && owner != user) {
                users.add(owner);
            }
            data.addProperty("duration_days", days(membership));
        }
        data.add("fishponds", fishponds);
        data.add("users", users);
        return Response.ok(data);
    }

    /**
     * One page of the clubs the user is a member of (MilerexPageResponse), the latest membership end first, with the
     * user's membership and the owners beside them. The cursor is the offset of the next club.
     */
    private static Response joined(Request req, Store store, String me) {
        int from = offset(req);
        if (from < 0) {
            return Response.error(Handlers.CODE_BAD_INPUT, "bad cursor");
        }
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : store.seed.getAsJsonArray("fishponds")) {
            JsonObject pond = e.getAsJsonObject();
            if (member(pond, me) != null) {
                all.add(bean(pond, me));
            }
        }
        all.sort((a, b) -> Long.compare(b.get("joined_expire_time").getAsLong(), a.get("joined_expire_time").getAsLong()));
        int to = Math.min(all.size(), from + PAGE_SIZE);

        JsonArray uuids = new JsonArray();
        JsonArray fishponds = new JsonArray();
        Set<String> owners = new LinkedHashSet<>();
        for (JsonObject pond : all.subList(Math.min(from, to), to)) {
            uuids.add(pond.get("uuid").getAsString());
            fishponds.add(pond);
            owners.add(pond.get("user_uuid").getAsString());
        }
        JsonArray users = new JsonArray();
        for (String u : owners) {
            JsonObject user = store.users.get(u);
            if (user != null) {
                users.add(user);
            }
        }
        JsonObject data = new JsonObject();
        data.add("milerex_uuids", Handlers.page(uuids, to < all.size() ? String.valueOf(to) : "", to < all.size()));
        data.add("fishponds", fishponds);
        data.add("users", users);
        return Response.ok(data);
    }

    /**
     * Joining a club with one of its products is paid for; the stand-in takes no payment, so a known product
     * answers unpaid (105) and the membership stays as it was.
     */
    private static Response join(Request req, Store store) {
        if (req.user == null) {
            return Response.error(Handlers.CODE_LOGIN_REQUIRED, "login required");
        }
        if (product(find(store, req.param("milerex_uuid")), req.param("product_uuid")) == null) {
            return Response.error(Handlers.CODE_NOT_FOUND, "no such fishpond product");
        }
        return Response.error(CODE_BALANCE_NOT_ENOUGH, "余额不足");
    }

    /**
     * A page of the club's members, longest membership first (MilerexRankPageResponse: their uuids, the days since
     * each joined, the users); count per page (20 when not sent), the cursor the offset of the next member.
     */
    private static Response members(Request req, Store store, String uuid) {
        JsonObject pond = find(store, uuid);
        int from = offset(req);
        if (pond == null) {
            return Response.error(Handlers.CODE_NOT_FOUND, "no such fishpond");
        }
        if (from < 0) {
            return Response.error(Handlers.CODE_BAD_INPUT, "bad cursor");
        }
        List<JsonObject> all = new ArrayList<>();
        if (pond.has("members")) {
            pond.getAsJsonArray("members").forEach(e -> all.add(e.getAsJsonObject()));
        }
        all.sort(Comparator.comparingLong(MilerexHandlers::days).reversed());
        int to = Math.min(all.size(), from + Math.max(1, req.intParam("count", PAGE_SIZE)));
        JsonArray uuids = new JsonArray();
        JsonArray users = new JsonArray();
        JsonObject days = new JsonObject();
        for (JsonObject member : all.subList(Math.min(from, to), to)) {
            String user = member.get("user_uuid").getAsString();
            uuids.add(user);
            days.addProperty(user, days(member));
            if (store.users.containsKey(user)) {
                users.add(store.users.get(user));
            }
        }
        JsonObject data = new JsonObject();
        data.add("user_uuids", Handlers.page(uuids, to < all.size() ? String.valueOf(to) : "", to < all.size()));
        data.add("duration_days", days);
        data.add("users", users);
        return Response.ok(data);
    }

    /** A page of the user's released collections (with a chapter in the store), in the store's order (Collection2PageResponse). */
    private static Response collections(Request req, Store store, String userUuid) {
        int from = offset(req);
        if (from < 0) {
            return Response.error(Handlers.CODE_BAD_INPUT, "bad cursor");
        }
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject c : store.collections.values()) {
            if (userUuid.equals(c.get("author_uuid").getAsString())
                    && store.stories.values().stream().anyMatch(s -> s.get("collection_uuid").equals(c.get("uuid")))) {
                all.add(c);
            }
        }
        int to = Math.min(all.size(), from + PAGE_SIZE);
        JsonArray uuids = new JsonArray();
        JsonArray collections = new JsonArray();
        for (JsonObject c : all.subList(Math.min(from, to), to)) {
            uuids.add(c.get("uuid"));
            collections.add(c);
        }
        JsonArray users = new JsonArray();
        users.add(store.users.get(userUuid));
        JsonObject data = new JsonObject();
        data.add("collection_uuids", Handlers.page(uuids, to < all.size() ? String.valueOf(to) : "", to < all.size()));
        data.add("collections", collections);
        data.add("users", users);
        return Response.ok(data);
    }

    /** The offset a page's cursor names: 0 when none, -1 when it is no number. */
    private static int offset(Request req) {
        String cursor = req.param("cursor");
        try {
            return cursor == null || cursor.isEmpty() ? 0 : Math.max(-1, Integer.parseInt(cursor));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** The days since the membership began (joined_time; none: today). */
    private static long days(JsonObject membership) {
        long joined = membership.has("joined_time") ? membership.get("joined_time").getAsLong() : System.currentTimeMillis();
        return (System.currentTimeMillis() - joined) / 86_400_000L;
    }

    /** The club's product of that uuid, or null. */
    private static JsonObject product(JsonObject pond, String productUuid) {
        if (pond != null && pond.has("products")) {
            for (JsonElement e : pond.getAsJsonArray("products")) {
                if (e.getAsJsonObject().get("uuid").getAsString().equals(productUuid)) {
                    return e.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** The club as MilerexBean: the seed's fields, its member count and, for a member [user], their membership. */
    private static JsonObject bean(JsonObject pond, String user) {
        JsonObject bean = pond.deepCopy();
        bean.remove("products");
        bean.remove("members");
        bean.addProperty("member_count", pond.has("members") ? pond.getAsJsonArray("members").size() : 0);
        JsonObject membership = user == null ? null : member(pond, user);
        if (membership != null) {
            bean.add("member_code", membership.get("member_code"));
            bean.add("joined_expire_time", membership.get("joined_expire_time"));
            bean.addProperty("is_auto_renewable", membership.has("is_auto_renewable") && membership.get("is_auto_renewable").getAsBoolean());
        }
        return bean;
    }

    /** The user's membership of the club, or null. */
    private static JsonObject member(JsonObject pond, String user) {
        if (pond.has("members")) {
            for (JsonElement e : pond.getAsJsonArray("members")) {
                if (user.equals(e.getAsJsonObject().get("user_uuid").getAsString())) {
                    return e.getAsJsonObject();
                }
            }
        }
        return null;
    }

    static JsonObject find(Store store, String uuid) {
        if (uuid == null) {
            return null;
        }
        for (JsonElement e : store.seed.getAsJsonArray("fishponds")) {
            if (uuid.equals(e.getAsJsonObject().get("uuid").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }
}
