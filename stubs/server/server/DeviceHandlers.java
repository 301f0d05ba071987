// Stand-in API server: what the device reports: its oaid (DeviceApi.updateOaid: POST /v8/device/update {oaid}), its
// push vendors' registration ids (PushApi: POST /v1/push/{huawei,honor,xiaomi,oppo,vivo}/register, form reg_id) and
// the splash ads it showed (AdSplashApi.reportSplashShown: POST /v10/ad_splash/shown {ad_splash_uuid}). Each is kept
// in the device's row of the seed's "devices" (device -> row, the device named by the Uid of its User-Agent as
// WelcomeHandlers names it), with the signed-in user it was sent for.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import server.Server.Response;

final class DeviceHandlers {
    private DeviceHandlers() {
    }

    /** The caller holds the store's lock. Null when the route is not one of the device's reports. */
    static Response dispatch(Request req, Store store) {
        if (!req.method.equals("POST")) {
            return null;
        }
        switch (req.path) {
            case "/v1/push/huawei/register":
            case "/v1/push/honor/register":
            case "/v1/push/xiaomi/register":
            case "/v1/push/oppo/register":
            case "/v1/push/vivo/register":
                return pushRegister(req, store, req.path.split("/")[3]);
            case "/v8/device/update": {
                // UpdateDeviceOaid: the device's oaid, kept as its latest.
                String oaid = req.param("oaid");
                if (oaid == null) {
                    return Response.error(Handlers.CODE_BAD_INPUT, "oaid required");
                }
                device(req, store).addProperty("oaid", oaid);
                return Response.ok(new JsonObject());
            }
            case "/v10/ad_splash/shown":
                return splashShown(req, store);
            default:
                return null;
        }
    }

    /** PushRegistration: the vendor's registration id, kept per vendor; the answer marks the device registered. */
    private static Response pushRegister(Request req, Store store, String vendor) {
        String regId = req.param("reg_id");
        if (regId == null || regId.isEmpty()) {
            return Response.error(Handlers.CODE_BAD_INPUT, "reg_id required");
        }
        JsonObject row = device(req, store);
        if (!row.has("push_reg_ids")) {
            row.add("push_reg_ids", new JsonObject());
        }
        row.getAsJsonObject("push_reg_ids").addProperty(vendor, regId);
        return Response.ok(new JsonObject());
    }

    /**
     * Keeps the shown splash's uuid in the device's row; AdSplashShownResponse: the next splash and resume ad settings,
     * which AdSplashShownTrack writes over the constants': the constants' own (none in the seed: no ads).
     */
    private static Response splashShown(Request req, Store store) {
        String uuid = req.param("ad_splash_uuid");
        if (uuid == null || uuid.isEmpty()) {
            return Response.error(Handlers.CODE_BAD_INPUT, "ad_splash_uuid required");
        }
        JsonObject row = device(req, store);
        if (!row.has("shown_ad_splash_uuids")) {
            row.add("shown_ad_splash_uuids", new JsonArray());
        }
        row.getAsJsonArray("shown_ad_splash_uuids").add(uuid);
        JsonObject constants = store.seed.getAsJsonObject("constants");
        JsonObject data = new JsonObject();
        for (String key : new String[] {"ad_splash_kd", "ad_splash_third_party", "ad_resume_third_party"}) {
            if (constants.has(key)) {
                data.add(key, constants.get(key).deepCopy());
            }
        }
        return Response.ok(data);
    }

    /** The calling device's row, made on its first report; it names the user signed in for the last one. */
    private static JsonObject device(Request req, Store store) {
        if (!store.seed.has("devices")) {
            store.seed.add("devices", new JsonObject());
        }
        JsonObject devices = store.seed.getAsJsonObject("devices");
        String device = WelcomeHandlers.device(req);
        if (!devices.has(device)) {
            devices.add(device, new JsonObject());
        }
        JsonObject row = devices.getAsJsonObject(device);
        if (req.user != null) {
            row.add("user_uuid", req.user.get("uuid"));
        }
        return row;
    }
}
