// Stand-in API server: the signed-in user's mobile binding (the SMS code for a number, the check of the current number,
// binding a new one), on the store's account part of the user; and the account check the server asks for after a call
// it answered with a 2xx code (seed "account_verifications", per code).
package server;

import com.google.gson.JsonObject;

import java.security.SecureRandom;

import server.Server.Response;

final class AccountMobileHandlers {
    private static final SecureRandom RANDOM = new SecureRandom();

    private AccountMobileHandlers() {
    }

    /** The mobile binding routes, or null when the route is not one of them. */
    static Response dispatch(Request req, Store store) {
        if (!req.method.equals("POST")) {
            return null;
        }
        switch (req.path) {
            case "/v1/user/bind/mobile/captcha":
                return bindCaptcha(req, store);
            case "/v1/user/verify/mobile":
                return verify(req, store);
            case "/v1/user/bind/mobile":
                return bind(req, store);
            case "/v7/account/verification/before":
                return verificationBefore(req, store);
        }
        return null;
    }

    /** Sends the SMS code to a number (the current one to verify it, or the one to bind), as the login code is sent. */
    private static Response bindCaptcha(Request req, Store store) {
        if (req.user == null) {
            return Response.error(Handlers.CODE_LOGIN_REQUIRED, "login required");
        }
        String mobile = req.param("mobile");
        if (mobile == null || !mobile.matches("1\\d{10}")) {
            return Response.error(Handlers.CODE_BAD_INPUT, "invalid mobile number");
        }
        synchronized (store) {
            String code = store.issueCaptcha(mobile);
            Server.log("bind captcha for " + mobile + ": " + code);
        }
        // No data: the SMS was sent and no image captcha is asked first.
        return Response.ok(null);
    }

    /** Checks the user's current number with its SMS code; VerifyInfo: the token the bind of the new number sends. */
    private static Response verify(Request req, Store store) {
        if (req.user == null) {
            return Response.error(Handlers.CODE_LOGIN_REQUIRED, "login required");
        }
        String mobile = req.param("mobile");
        String code = req.param("code");
        synchronized (store) {
            JsonObject account = accountOf(store, req.user);
            String current = account.has("mobile") ? account.get("mobile").getAsString() : null;
            if (mobile == null || !mobile.equals(current)) {
                return Response.error(Handlers.CODE_BAD_INPUT, "not the bound mobile number");
            }
            if (code == null || !code.equals(store.captchas.get(mobile))) {
                return Response.error(Handlers.CODE_BAD_INPUT, "wrong verification code");
            }
            store.captchas.remove(mobile);
            byte[] b = new byte[16];
            RANDOM.nextBytes(b);
            String token = CrucioCodec.hex(b);
            store.privateOf(req.user).addProperty("mobile_verify_token", token);
            JsonObject data = new JsonObject();
            data.addProperty("token", token);
            return Response.ok(data);
        }
    }

    /** Binds a number with its SMS code; a user who has a number already sends the token of its check. */
    private static Response bind(Request req, Store store) {
        if (req.user == null) {
            return Response.error(Handlers.CODE_LOGIN_REQUIRED, "login required");
        }
        String mobile = req.param("mobile");
        String code = req.param("code");
        String token = req.param("token");
        synchronized (store) {
            JsonObject priv = store.privateOf(req.user);
            JsonObject account = accountOf(store, req.user);
            if (mobile == null || code == null || !code.equals(store.captchas.get(mobile))) {
                return Response.error(Handlers.CODE_BAD_INPUT, "wrong verification code");
            }
            if (account.has("mobile")) {
                String expected = priv.has("mobile_verify_token") ? priv.get("mobile_verify_token").getAsString() : null;
                if (expected == null || !expected.equals(token)) {
                    return Response.error(Handlers.CODE_BAD_INPUT, "verify the bound mobile number first");
                }
            }
            JsonObject owner = store.userByMobile(mobile);
            if (owner != null && owner != req.user) {
                return Response.error(Handlers.CODE_BAD_INPUT, "the mobile number is bound to another account");
            }
            store.captchas.remove(mobile);
            priv.remove("mobile_verify_token");
            account.addProperty("mobile", mobile);
            return Response.ok(null);
        }
    }

    /** AccountVerificationBean: the check (title, description) the seed holds for the code the app's call was answered with. */
    private static Response verificationBefore(Request req, Store store) {
        if (req.user == null) {
            return Response.error(Handlers.CODE_LOGIN_REQUIRED, "login required");
        }
        String code = req.param("last_error_code");
        synchronized (store) {
            JsonObject checks = store.seed.getAsJsonObject("account_verifications");
            if (code == null || checks == null || !checks.has(code)) {
                return Response.error(Handlers.CODE_NOT_FOUND, "no verification for code " + code);
            }
            return Response.ok(checks.getAsJsonObject(code).deepCopy());
        }
    }

    private static JsonObject accountOf(Store store, JsonObject user) {
        JsonObject priv = store.privateOf(user);
        if (!priv.has("account")) {
            priv.add("account", new JsonObject());
        }
        return priv.getAsJsonObject("account");
    }
}
