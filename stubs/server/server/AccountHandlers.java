// Stand-in API server: the signed-in user's account (the mobile and the bound services a login stores with the user).
package server;

import com.google.gson.JsonObject;

import server.Server.Response;

final class AccountHandlers {
    private AccountHandlers() {
    }

    /** The account routes, or null when the route is not one of them. */
    static Response dispatch(Request req, Store store) {
        if (req.method.equals("GET") && req.path.equals("/v7/account")) {
            return account(req, store);
        }
        return null;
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
