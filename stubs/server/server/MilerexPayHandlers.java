// Stand-in API server: paying for a fan club ("fishpond", milerex) membership that renews itself: signing the
// auto-renewing subscription of one of a club's products (the seed's fishponds, their products). Signing it is an
// order the stand-in does not take payment for: it answers unpaid (PayHandlers.CODE_UNPAID) and the caller's
// membership stays as it was. Giving another user a club's membership card (a product of type milerex_card) is paid
// from the giver's xyg balance and so refused (PayHandlers.refuseXygPurchase): nobody is made a member.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import server.Server.Response;

final class MilerexPayHandlers {
    private static final Pattern AUTO_RENEWABLE_SUBSCRIPTION = Pattern.compile("/v11/fishponds/([^/]+)/auto-renewable-subscription");
    private static final Pattern CARD_PRESENTATION = Pattern.compile("/v11/fishponds/([^/]+)/card-presentation");
    private static final String AUTO_RENEWABLE_TYPE = "milerex_auto_renewable_subscription";

    private MilerexPayHandlers() {
    }

    /** The fan club payment routes, or null when the route is not one of them. */
    static Response dispatch(Request req, Store store) {
        if (!store.seed.has("fishponds") || !req.method.equals("POST")) {
            return null;
        }
        synchronized (store) {
            Matcher m = AUTO_RENEWABLE_SUBSCRIPTION.matcher(req.path);
            if (m.matches()) {
                return subscribe(req, store, m.group(1));
            }
            m = CARD_PRESENTATION.matcher(req.path);
            if (m.matches()) {
                return giveCard(req, store, m.group(1));
            }
        }
        return null;
    }

    /**
     * Giving to_user_uuid the club's card product_uuid (MilerexCardGivingDialog; 105 opens the xyg top-up) is paid
     * from the giver's xyg: refused (105 / 402), the receiver's membership unchanged.
     */
    private static Response giveCard(Request req, Store store, String uuid) {
        if (req.user == null) {
            return Response.error(Handlers.CODE_LOGIN_REQUIRED, "login required");
        }
        JsonObject pond = MilerexHandlers.find(store, uuid);
        JsonObject card = null;
        if (pond != null && pond.has("products")) {
            for (JsonElement p : pond.getAsJsonArray("products")) {
                JsonObject product = p.getAsJsonObject();
                if (product.get("uuid").getAsString().equals(req.param("product_uuid"))
                        && MilerexHandlers.CARD_TYPE.equals(product.get("type").getAsString())) {
                    card = product;
                }
            }
        }
        String to = req.param("to_user_uuid");
        if (card == null || to == null || !store.users.containsKey(to)) {
            return Response.error(Handlers.CODE_NOT_FOUND, "no such card or user");
        }
        return PayHandlers.refuseXygPurchase(store, req.user,
                card.has("discount_price") ? card.get("discount_price").getAsLong() : card.get("price").getAsLong());
    }

    /**
     * Signing the auto-renewing subscription of the club's product_uuid: login first; a product the club does not sell
     * as auto-renewing is not found; a known one answers unpaid and nothing is written.
     */
    private static Response subscribe(Request req, Store store, String uuid) {
        if (req.user == null) {
            return Response.error(Handlers.CODE_LOGIN_REQUIRED, "login required");
        }
        JsonObject product = autoRenewableProduct(store, uuid, req.param("product_uuid"));
        if (product == null) {
            return Response.error(Handlers.CODE_NOT_FOUND, "no such auto-renewable product");
        }
        return Response.error(PayHandlers.CODE_UNPAID, PayHandlers.UNPAID_MESSAGE);
    }

    private static JsonObject autoRenewableProduct(Store store, String pondUuid, String productUuid) {
        if (productUuid == null) {
            return null;
        }
        for (JsonElement e : store.seed.getAsJsonArray("fishponds")) {
            JsonObject pond = e.getAsJsonObject();
            if (!pondUuid.equals(pond.get("uuid").getAsString()) || !pond.has("products")) {
                continue;
            }
            for (JsonElement p : pond.getAsJsonArray("products")) {
                JsonObject product = p.getAsJsonObject();
                if (productUuid.equals(product.get("uuid").getAsString())
                        && AUTO_RENEWABLE_TYPE.equals(product.get("type").getAsString())) {
                    return product;
                }
            }
        }
        return null;
    }
}
