// Stand-in API server: giving to a collection or to a role. A gift (POST /v10/collections/{uuid}/donations, a gift
// of the seed's collection_donation_gifts; POST /v10/collection/role/donate, a gift of role_donation_gifts) is paid
// from the user's balance and so is refused (PayHandlers.refuseXygPurchase: 105 when the balance is short, else 402;
// a role gift of another credit type likewise against that balance): nothing is given or charged. A monthly ticket
// (POST /v10/collections/{uuid}/monthly_tickets) is the user's monthly allowance (balance.monthly_ticket), not a
// payment: the given tickets move from the user's balance to the collection's monthly_ticket, and the user's fans
// value in the collection grows by the seed's collection_monthly_ticket fans_value_ratio per ticket (a
// collection_fans_values row).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import server.Server.Response;

final class DonationHandlers {
    private static final Pattern DONATIONS = Pattern.compile("/v10/collections/([^/]+)/donations");
    private static final Pattern MONTHLY_TICKETS = Pattern.compile("/v10/collections/([^/]+)/monthly_tickets");

    private DonationHandlers() {
    }

    /** The giving routes, or null when the route is not one of them. */
    static Response dispatch(Request req, Store store) {
        if (!req.method.equals("POST")) {
            return null;
        }
        synchronized (store) {
            Matcher m;
            if ((m = DONATIONS.matcher(req.path)).matches()) {
                return collectionGift(req, store, m.group(1));
            }
            if ((m = MONTHLY_TICKETS.matcher(req.path)).matches()) {
                return monthlyTickets(req, store, m.group(1));
            }
            if (req.path.equals("/v10/collection/role/donate")) {
                return roleGift(req, store);
            }
        }
        return null;
    }

    /** A gift to a collection: `count` of the gift `gift_uuid`, refused as a purchase of their price. */
    private static Response collectionGift(Request req, Store store, String collectionUuid) {
        if (req.user == null) {
            return Response.error(Handlers.CODE_LOGIN_REQUIRED, "login required");
        }
        if (!store.collections.containsKey(collectionUuid)) {
            return Response.error(Handlers.CODE_NOT_FOUND, "no such collection");
        }
        JsonObject gift = find(store, "collection_donation_gifts", req.param("gift_uuid"));
        int count = req.intParam("count", 0);
        if (gift == null || count <= 0) {
            return Response.error(Handlers.CODE_BAD_INPUT, "no such gift or count");
        }
        return PayHandlers.refuseXygPurchase(store, req.user, gift.get("price").getAsLong() * count);
    }

    /** A gift to a role (by role_uuid or character_uuid): `amount` of `gift_uuid`, refused against its credit type. */
    private static Response roleGift(Request req, Store store) {
        if (req.user == null) {
            return Response.error(Handlers.CODE_LOGIN_REQUIRED, "login required");
        }
        String roleUuid = req.param("role_uuid");
        String characterUuid = req.param("character_uuid");
        JsonObject role = roleUuid != null ? RoleHandlers.role(store, roleUuid)
                : characterUuid != null ? RoleHandlers.byCharacter(store, characterUuid) : null;
        if (role == null) {
            return Response.error(Handlers.CODE_NOT_FOUND, "no such role");
        }
        JsonObject gift = find(store, "role_donation_gifts", req.param("gift_uuid"));
        int amount = req.intParam("amount", 0);
        if (!(role.has("allow_donate") && role.get("allow_donate").getAsBoolean()) || gift == null || amount <= 0) {
            return Response.error(Handlers.CODE_BAD_INPUT, "no such gift or amount");
        }
        long price = gift.get("price").getAsLong() * amount;
        String credit = gift.has("credit_type") ? gift.get("credit_type").getAsString() : "xyg";
        if (credit.equals("xyg")) {
            return PayHandlers.refuseXygPurchase(store, req.user, price);
        }
        return PayHandlers.refusePurchase(store, req.user, credit, price, "余额不足");
    }

    /** Gives `count` of the user's monthly tickets to the collection; 105 when the user holds fewer. */
    private static Response monthlyTickets(Request req, Store store, String collectionUuid) {
        if (req.user == null) {
            return Response.error(Handlers.CODE_LOGIN_REQUIRED, "login required");
        }
        JsonObject collection = store.collections.get(collectionUuid);
        if (collection == null) {
            return Response.error(Handlers.CODE_NOT_FOUND, "no such collection");
        }
        int count = req.intParam("count", 0);
        if (count <= 0) {
            return Response.error(Handlers.CODE_BAD_INPUT, "count must be positive");
        }
        JsonObject priv = store.privateOf(req.user);
        if (!priv.has("balance")) {
            priv.add("balance", new JsonObject());
        }
        JsonObject balance = priv.getAsJsonObject("balance");
        long held = balance.has("monthly_ticket") ? balance.get("monthly_ticket").getAsLong() : 0;
        if (held < count) {
            return Response.error(MilerexHandlers.CODE_BALANCE_NOT_ENOUGH, "月票不足");
        }
        balance.addProperty("monthly_ticket", held - count);
        long total = (collection.has("monthly_ticket") ? collection.get("monthly_ticket").getAsLong() : 0) + count;
        collection.addProperty("monthly_ticket", total);

        JsonObject terms = store.seed.has("collection_monthly_ticket")
                ? store.seed.getAsJsonObject("collection_monthly_ticket") : new JsonObject();
        long ratio = terms.has("fans_value_ratio") ? terms.get("fans_value_ratio").getAsLong() : 0;
        if (ratio > 0) {
            if (!store.seed.has("collection_fans_values")) {
                store.seed.add("collection_fans_values", new JsonArray());
            }
            JsonArray row = new JsonArray();
            row.add(collectionUuid);
            row.add(req.user.get("uuid").getAsString());
            row.add(ratio * count);
            store.seed.getAsJsonArray("collection_fans_values").add(row);
        }
        JsonObject data = new JsonObject();
        data.addProperty("monthly_ticket", total);
        data.addProperty("monthly_ticket_balance", held - count);
        return Response.ok(data);
    }

    private static JsonObject find(Store store, String key, String uuid) {
        if (uuid == null || !store.seed.has(key)) {
            return null;
        }
        for (JsonElement e : store.seed.getAsJsonArray(key)) {
            if (uuid.equals(e.getAsJsonObject().get("uuid").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }
}
