// Stand-in API server: the AI chat card (AiChatCardPaymentDialog): the cards for sale (seed key ai_chat_products, in
// their order, priced in 小鱼干) with the chat limits they and SVIP give (seed key ai_chat_card_limits), and buying one.
// A card is paid from the user's 小鱼干 balance and the stand-in takes no payment: a purchase answers unpaid (105, not
// enough balance, when the balance is below the price, else 402), the balance and the user's AI chat count
// (ai_chat_limit_info) stay as they were.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import server.Server.Response;

final class AiCardPayHandlers {
    private static final Pattern PURCHASE = Pattern.compile("/v13/ai/products/([^/]+)/purchase");

    private AiCardPayHandlers() {
    }

    /** The AI chat card routes, or null when the route is not one of them. */
    static Response dispatch(Request req, Store store) {
        synchronized (store) {
            if (req.method.equals("GET") && req.path.equals("/v13/ai/products")) {
                return products(store);
            }
            Matcher m;
            if (req.method.equals("POST") && (m = PURCHASE.matcher(req.path)).matches()) {
                return purchase(req, store, m.group(1));
            }
        }
        return null;
    }

    private static JsonArray cards(Store store) {
        return store.seed.has("ai_chat_products") ? store.seed.getAsJsonArray("ai_chat_products") : new JsonArray();
    }

    /** AiChatProductResponse: every card and their uuids in the seed's order, with the limits; no reward video. */
    private static Response products(Store store) {
        JsonArray products = cards(store).deepCopy();
        JsonArray uuids = new JsonArray();
        for (JsonElement e : products) {
            uuids.add(e.getAsJsonObject().get("uuid"));
        }
        JsonObject page = new JsonObject();
        page.addProperty("cursor", "");
        page.addProperty("hasmore", false);
        page.add("list", uuids);
        JsonObject data = new JsonObject();
        data.add("products", products);
        data.add("product_uuids", page);
        if (store.seed.has("ai_chat_card_limits")) {
            for (Map.Entry<String, JsonElement> limit : store.seed.getAsJsonObject("ai_chat_card_limits").entrySet()) {
                data.add(limit.getKey(), limit.getValue());
            }
        }
        return Response.ok(data);
    }

    /**
     * POST /v13/ai/products/{uuid}/purchase {extra}: a known card is refused, 105 when the user's 小鱼干 do not cover
     * its price (the app then offers the top-up), else 402; nothing is charged or granted.
     */
    private static Response purchase(Request req, Store store, String productUuid) {
        if (req.user == null) {
            return Response.error(Handlers.CODE_LOGIN_REQUIRED, "login required");
        }
        JsonObject product = null;
        for (JsonElement e : cards(store)) {
            if (e.getAsJsonObject().get("uuid").getAsString().equals(productUuid)) {
                product = e.getAsJsonObject();
            }
        }
        if (product == null) {
            return Response.error(Handlers.CODE_NOT_FOUND, "no such product");
        }
        return PayHandlers.refuseXygPurchase(store, req.user, product.get("price").getAsLong());
    }
}
