// Stand-in API server: paying for a collection and buying: a collection's fans value leaderboard, its donation gifts
// and its monthly ticket terms (the donation sheet), the xyg products with their pay channels, from the seed's
// collection_fans_values, collection_donation_gifts, collection_monthly_ticket and xyg_products and the user's balance;
// the SVIP products (seed svip_products, in their order) and the auto-renew contract's preflight.
// Every payment answers unpaid: the order, purchase and completion calls of each channel (Alipay, WeChat, QQ wallet,
// wallet) are refused with CODE_UNPAID, nothing is charged or credited and no order is kept (the QQ wallet's order is
// PayChannelHandlers': an unpaid order, whose completion is refused here); giving gifts and
// monthly tickets (POST /v10/collections/{uuid}/donations, .../monthly_tickets) is DonationHandlers'.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import server.Server.Response;

final class PayHandlers {
    /** Envelope code of a payment that did not go through (the app shows the message on its failure path). */
    static final int CODE_UNPAID = 402;
    static final String UNPAID_MESSAGE = "支付未完成";

    private static final Pattern FANS_VALUE_LEADERBOARD = Pattern.compile("/v10/collections/([^/]+)/user_fans_value_leaderboard");
    private static final Pattern DONATION_GIFTS = Pattern.compile("/v11/collections/([^/]+)/donation-gifts");
    private static final Pattern MONTHLY_TICKETS = Pattern.compile("/v10/collections/([^/]+)/monthly_tickets");

    private PayHandlers() {
    }

    /** The pay routes, or null when the route is not one of them. */
    static Response dispatch(Request req, Store store) {
        synchronized (store) {
            Matcher m;
            if (req.method.equals("POST")) {
                switch (req.path) {
                    case "/v11/payment/alipay/create-order":
                    case "/v11/payment/alipay/complete-order":
                    case "/v1/buy/weixin/createorder":
                    case "/v1/buy/weixin/completeorder":
                    case "/v1/buy/weixin/contract/apply":
                    case "/v1/buy/weixin/contract/done":
                    case "/v12/payment/weixin/orders":
                    case "/v12/payment/weixin/verifications":
                    case "/v1/buy/qpay/completeorder":
                    case "/v1/buy/wallet/purchase":
                        return unpaid(req);
                    case "/svip/contract/preflight":
                        return contractPreflight(req);
                    default:
                        return null;
                }
            }
            if (!req.method.equals("GET")) {
                return null;
            }
            if (req.path.equals("/v10/product/xyg")) {
                return xygProducts(req, store);
            }
            if (req.path.equals("/v12/svip/products")) {
                return svipProducts(store);
            }
            if ((m = FANS_VALUE_LEADERBOARD.matcher(req.path)).matches()) {
                return fansValueLeaderboard(req, store, m.group(1));
            }
            if ((m = DONATION_GIFTS.matcher(req.path)).matches()) {
                return donationGifts(store, m.group(1));
            }
            if ((m = MONTHLY_TICKETS.matcher(req.path)).matches()) {
                return monthlyTickets(req, store, m.group(1));
            }
        }
        return null;
    }

    /** A purchase paid from the user's xyg balance, refused: 105 when the balance is below the price, else unpaid (402). */
    static Response refuseXygPurchase(Store store, JsonObject user, long price) {
        return refusePurchase(store, user, "xyg", price, "小鱼干余额不足");
    }

    /**
     * A purchase paid from one of the user's balances (its key in the user's private "balance"), refused: 105 with
     * [shortMessage] when the balance is below the price, else unpaid (402).
     */
    static Response refusePurchase(Store store, JsonObject user, String credit, long price, String shortMessage) {
        JsonObject balance = store.privateOf(user).getAsJsonObject("balance");
        long held = balance != null && balance.has(credit) ? balance.get(credit).getAsLong() : 0;
        return held < price ? Response.error(MilerexHandlers.CODE_BALANCE_NOT_ENOUGH, shortMessage)
                : Response.error(CODE_UNPAID, UNPAID_MESSAGE);
    }

    /** Any order, purchase or completion: login first, then refused; the user's balance is left as it is. */
    private static Response unpaid(Request req) {
        if (req.user == null) {
            return Response.error(Handlers.CODE_LOGIN_REQUIRED, "login required");
        }
        return Response.error(CODE_UNPAID, UNPAID_MESSAGE);
    }

    private static JsonObject balance(Request req, Store store) {
        JsonObject balance = req.user == null ? null : store.privateOf(req.user).getAsJsonObject("balance");
        return balance == null ? new JsonObject() : balance;
    }

    private static long balanceOf(Request req, Store store, String field) {
        JsonObject balance = balance(req, store);
        return balance.has(field) ? balance.get(field).getAsLong() : 0;
    }

    /** The SVIP products (SvipProductResponse): every product, and the uuids the dialog lists, in the seed's order. */
    private static Response svipProducts(Store store) {
        JsonArray products = store.seed.has("svip_products") ? store.seed.getAsJsonArray("svip_products").deepCopy() : new JsonArray();
        JsonArray uuids = new JsonArray();
        for (JsonElement e : products) {
            JsonObject product = e.getAsJsonObject();
            // A first-deduct product is the first period's price of another one, not listed by itself.
            if (!product.has("first_deduct_only")) {
                uuids.add(product.get("uuid"));
            }
            product.remove("first_deduct_only");
        }
        JsonObject page = new JsonObject();
        page.addProperty("cursor", "");
        page.addProperty("hasmore", false);
        page.add("list", uuids);
        JsonObject data = new JsonObject();
        data.add("products", products);
        data.add("product_uuids", page);
        return Response.ok(data);
    }

    /** Before an auto-renew contract: a signed-in user may go on to sign it (nothing is signed or paid here). */
    private static Response contractPreflight(Request req) {
        if (req.user == null) {
            return Response.error(Handlers.CODE_LOGIN_REQUIRED, "login required");
        }
        return Response.ok(new JsonObject());
    }

    /** The xyg products (XygProductResponse) and the user's xyg. */
    private static Response xygProducts(Request req, Store store) {
        JsonObject data = new JsonObject();
        data.addProperty("xyg", balanceOf(req, store, "xyg"));
        data.add("products", store.seed.has("xyg_products") ? store.seed.get("xyg_products").deepCopy() : new JsonArray());
        return Response.ok(data);
    }

    /** Each user's total of the collection's fans value rows (a user's rows add up), highest first. */
    static List<Map.Entry<String, Long>> fansRanked(Store store, String collectionUuid) {
        Map<String, Long> sums = new LinkedHashMap<>();
        if (store.seed.has("collection_fans_values")) {
            for (JsonElement e : store.seed.getAsJsonArray("collection_fans_values")) {
                JsonArray row = e.getAsJsonArray();
                if (collectionUuid.equals(row.get(0).getAsString())) {
                    sums.merge(row.get(1).getAsString(), row.get(2).getAsLong(), Long::sum);
                }
            }
        }
        List<Map.Entry<String, Long>> ranked = new ArrayList<>(sums.entrySet());
        ranked.sort((a, b) -> Long.compare(b.getValue(), a.getValue()));
        return ranked;
    }

    /**
     * The collection's fans value leaderboard (PickCollectionUserFansValuePageResponse): each user's total of the
     * collection's fans value rows, highest first, `count` of them (all with no count); the caller's own total.
     */
    private static Response fansValueLeaderboard(Request req, Store store, String collectionUuid) {
        JsonObject collection = store.collections.get(collectionUuid);
        if (collection == null) {
            return Response.error(Handlers.CODE_NOT_FOUND, "no such collection");
        }
        List<Map.Entry<String, Long>> ranked = fansRanked(store, collectionUuid);
        int count = req.intParam("count", ranked.size());
        List<Map.Entry<String, Long>> shown = ranked.subList(0, Math.max(0, Math.min(count, ranked.size())));

        JsonArray uuids = new JsonArray();
        JsonObject values = new JsonObject();
        JsonArray users = new JsonArray();
        for (Map.Entry<String, Long> e : shown) {
            uuids.add(e.getKey());
            values.addProperty(e.getKey(), e.getValue());
            if (store.users.containsKey(e.getKey())) {
                users.add(store.users.get(e.getKey()));
            }
        }
        JsonObject page = new JsonObject();
        page.addProperty("cursor", "");
        page.addProperty("hasmore", shown.size() < ranked.size());
        page.add("list", uuids);
        JsonArray collections = new JsonArray();
        collections.add(collection);

        JsonObject data = new JsonObject();
        data.addProperty("current_collection_uuid", collectionUuid);
        data.add("user_uuids", page);
        data.add("user_fans_values", values);
        data.add("users", users);
        data.add("collections", collections);
        data.addProperty("total_user_count", ranked.size());
        if (req.user != null) {
            String me = req.user.get("uuid").getAsString();
            int rank = 0;
            for (int i = 0; i < ranked.size(); i++) {
                if (ranked.get(i).getKey().equals(me)) {
                    rank = i + 1;
                }
            }
            data.addProperty("current_user_rank", rank);
            data.addProperty("current_user_fans_value", rank > 0 ? ranked.get(rank - 1).getValue() : 0L);
        }
        return Response.ok(data);
    }

    /** The gifts a collection can be given (DonationGiftsBean). */
    private static Response donationGifts(Store store, String collectionUuid) {
        if (!store.collections.containsKey(collectionUuid)) {
            return Response.error(Handlers.CODE_NOT_FOUND, "no such collection");
        }
        JsonObject data = new JsonObject();
        data.add("gifts", store.seed.has("collection_donation_gifts")
                ? store.seed.get("collection_donation_gifts").deepCopy() : new JsonArray());
        return Response.ok(data);
    }

    /** The monthly ticket terms (CollectionMonthTicketResponse): at most the tickets the user holds. */
    private static Response monthlyTickets(Request req, Store store, String collectionUuid) {
        if (!store.collections.containsKey(collectionUuid)) {
            return Response.error(Handlers.CODE_NOT_FOUND, "no such collection");
        }
        JsonObject terms = store.seed.has("collection_monthly_ticket")
                ? store.seed.getAsJsonObject("collection_monthly_ticket") : new JsonObject();
        JsonObject data = new JsonObject();
        data.addProperty("monthly_ticket_maximum_count", balanceOf(req, store, "monthly_ticket"));
        data.add("monthly_ticket_to_fans_value_ratio", terms.get("fans_value_ratio"));
        data.add("monthly_ticket_preset_counts", terms.get("preset_counts"));
        data.add("monthly_ticket_expire_time", terms.get("expire_time"));
        return Response.ok(data);
    }
}
