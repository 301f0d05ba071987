// Stand-in API server: the signed-in user's account (the mobile and the bound services a login stores with the user),
// its real-name verification as the account settings read it, the personal data export, entering an inviter's code
// (the inviter's invite_code, the code its profile shows) and logging out.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

import server.Server.Response;

final class AccountHandlers {
    private AccountHandlers() {
    }

    /** The account routes, or null when the route is not one of them. */
    static Response dispatch(Request req, Store store) {
        if (req.method.equals("GET") && req.path.equals("/v7/account")) {
            return account(req, store);
        }
        if (req.method.equals("GET") && req.path.equals("/v7/account/verification/detail")) {
            return verificationDetail(req, store);
        }
        if (req.method.equals("GET") && req.path.equals("/v13/user/personal-data-txt")) {
            return personalData(req, store);
        }
        if (req.method.equals("POST") && req.path.equals("/v1/user/logout")) {
            // The session's ticket is dropped: later calls with it answer ticket expired.
            if (req.user == null) {
                return Response.error(Handlers.CODE_LOGIN_REQUIRED, "login required");
            }
            store.tickets.remove(req.cookie("token"));
            return Response.ok(new JsonObject());
        }
        if (req.path.equals("/v1/invite") && (req.method.equals("GET") || req.method.equals("POST"))) {
            return invite(req, store);
        }
        return null;
    }

    /**
     * AccountVerificationBean (AccountSettingFragment.checkVerification): "auditpass" with the name and ID number of the
     * user's passed face verification (FaceVerificationHandlers), else "default" (the ID card form opens).
     */
    private static Response verificationDetail(Request req, Store store) {
        if (req.user == null) {
            return Response.error(Handlers.CODE_LOGIN_REQUIRED, "login required");
        }
        JsonObject row = store.privateOf(req.user).getAsJsonObject("face_verification");
        boolean passed = row != null && row.get("verified").getAsBoolean();
        JsonObject data = new JsonObject();
        data.addProperty("status", passed ? "auditpass" : "default");
        if (passed) {
            data.add("real_name_text", row.get("id_card_name"));
            data.add("chn_id_text", row.get("id_card_number"));
        }
        return Response.ok(data);
    }

    /** PersonalDataTxtResponse: the user's row and account, a "key: value" line each, the text the export saves. */
    private static Response personalData(Request req, Store store) {
        if (req.user == null) {
            return Response.error(Handlers.CODE_LOGIN_REQUIRED, "login required");
        }
        JsonObject account = store.privateOf(req.user).getAsJsonObject("account");
        StringBuilder text = new StringBuilder();
        for (JsonObject part : new JsonObject[] {req.user, account == null ? new JsonObject() : account}) {
            for (Map.Entry<String, JsonElement> e : part.entrySet()) {
                if (e.getValue().isJsonPrimitive()) {
                    text.append(e.getKey()).append(": ").append(e.getValue().getAsString()).append('\n');
                }
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("txt_content", text.toString());
        return Response.ok(data);
    }

    /**
     * An inviter's code (InviteApi: GET, InviteRequester: POST; "code"): the user whose invite_code it is becomes the
     * caller's inviter (private inviter_uuid), once; an unknown code, one's own, or a second one is refused.
     */
    private static Response invite(Request req, Store store) {
        if (req.user == null) {
            return Response.error(Handlers.CODE_LOGIN_REQUIRED, "login required");
        }
        String code = req.param("code");
        JsonObject inviter = null;
        for (JsonObject u : store.users.values()) {
            if (code != null && u.has("invite_code") && code.trim().equalsIgnoreCase(u.get("invite_code").getAsString())) {
                inviter = u;
            }
        }
        if (inviter == null || inviter.get("uuid").equals(req.user.get("uuid"))) {
            return Response.error(Handlers.CODE_BAD_INPUT, "邀请码无效");
        }
        JsonObject priv = store.privateOf(req.user);
        if (priv.has("inviter_uuid")) {
            return Response.error(Handlers.CODE_BAD_INPUT, "已填写过邀请码");
        }
        priv.add("inviter_uuid", inviter.get("uuid"));
        return Response.ok(new JsonObject());
    }

    /** UserAccountBean: the caller's own account from the store (its "account" part), asked with its ticket. */
    private static Response account(Request req, Store store) {
        if (req.user == null) {
            return Response.error(Handlers.CODE_LOGIN_REQUIRED, "login required");
        }
        synchronized (store) {
            JsonObject priv = store.privateOf(req.user);
            JsonObject account = priv.has("account") ? priv.getAsJsonObject("account").deepCopy() : new JsonObject();
            return Response.ok(account);
        }
    }
}
