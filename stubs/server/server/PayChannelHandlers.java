// Stand-in API server: the QQ wallet channel's order (QpayPaymentActivity): an xyg or SVIP product the seed offers
// through "qpay" becomes an unpaid order of the signed-in user (kept under the user's private pay_orders), with the
// wallet's request parameters signed as the QQ wallet asks (HMAC-SHA1 of appId, bargainorId, nonce, pubAcc, tokenId
// with the stand-in merchant's key). Nothing is charged or credited: the order stays unpaid and its completion
// (POST /v1/buy/qpay/completeorder) is answered unpaid by PayHandlers.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Base64;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import server.Server.Response;

final class PayChannelHandlers {
    private static final SecureRandom RANDOM = new SecureRandom();
    /** The app's QQ app id as its pay request carries it (wallet.QWalletApi). */
    private static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
    /** The stand-in merchant's id and key. */
    private static final String BARGAINOR_ID = "standin-merchant";
    private static final String MERCHANT_KEY = "standin-merchant-key";

    private PayChannelHandlers() {
    }

    /** The channel order routes, or null when the route is not one of them. */
    static Response dispatch(Request req, Store store) {
        if (!req.method.equals("POST")) {
            return null;
        }
        synchronized (store) {
            switch (req.path) {
                case "/v1/buy/qpay/createorder":
                    return qpayCreateOrder(req, store);
                default:
                    return null;
            }
        }
    }

    /** A QQ wallet order (QQOrderResponse): out_trade_no and the wallet's api_params. */
    private static Response qpayCreateOrder(Request req, Store store) {
        if (req.user == null) {
            return Response.error(Handlers.CODE_LOGIN_REQUIRED, "login required");
        }
        String productUuid = req.param("product_uuid");
        JsonObject product = product(store, productUuid);
        if (product == null) {
            return Response.error(Handlers.CODE_NOT_FOUND, "no such product");
        }
        if (!offers(product, "qpay")) {
            return Response.error(Handlers.CODE_BAD_INPUT, "channel not offered");
        }
        long now = System.currentTimeMillis() / 1000;
        String outTradeNo = "qpay" + now + randomHex(4);
        String tokenId = randomHex(16);
        String nonce = randomHex(8);
        String pubAcc = "";

        JsonObject params = new JsonObject();
        params.addProperty("serialNumber", outTradeNo);
        params.addProperty("tokenId", tokenId);
        params.addProperty("pubAcc", pubAcc);
        params.addProperty("pubAccHint", "");
        params.addProperty("nonce", nonce);
        params.addProperty("timestamp", now);
        params.addProperty("bargainorId", BARGAINOR_ID);
        params.addProperty("sig", sign("appId=" + QQ_APP_ID + "&bargainorId=" + BARGAINOR_ID + "&nonce=" + nonce
                + "&pubAcc=" + pubAcc + "&tokenId=" + tokenId));

        JsonObject order = new JsonObject();
        order.addProperty("out_trade_no", outTradeNo);
        order.addProperty("channel", "qpay");
        order.addProperty("product_uuid", productUuid);
        order.add("rmb", product.get("rmb"));
        if (product.has("xyg")) {
            order.add("xyg", product.get("xyg"));
        }
        if (req.param("extra") != null) {
            order.addProperty("extra", req.param("extra"));
        }
        order.addProperty("status", "unpaid");
        order.addProperty("create_time", now);
        JsonObject own = store.privateOf(req.user);
        if (!own.has("pay_orders")) {
            own.add("pay_orders", new JsonArray());
        }
        own.getAsJsonArray("pay_orders").add(order);

        JsonObject data = new JsonObject();
        data.addProperty("out_trade_no", outTradeNo);
        data.add("api_params", params);
        return Response.ok(data);
    }

    /** The seed's xyg or SVIP product with this uuid, or null. */
    private static JsonObject product(Store store, String uuid) {
        if (uuid == null) {
            return null;
        }
        for (String key : new String[]{"xyg_products", "svip_products"}) {
            if (!store.seed.has(key)) {
                continue;
            }
            for (JsonElement e : store.seed.getAsJsonArray(key)) {
                JsonObject product = e.getAsJsonObject();
                if (uuid.equals(product.get("uuid").getAsString())) {
                    return product;
                }
            }
        }
        return null;
    }

    private static boolean offers(JsonObject product, String channel) {
        if (!product.has("channels")) {
            return false;
        }
        for (JsonElement c : product.getAsJsonArray("channels")) {
            if (channel.equals(c.getAsString())) {
                return true;
            }
        }
        return false;
    }

    private static String sign(String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec((MERCHANT_KEY + "&").getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            return Base64.getEncoder().encodeToString(mac.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) {
            s.append(String.format("%02x", x));
        }
        return s.toString();
    }
}
