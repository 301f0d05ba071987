// Stand-in API server: the server's rule that publishing needs a bound mobile. A signed-in user whose account holds no
// mobile number is answered code 101 (the app opens its bind-mobile screen) when adding a story comment; the binding
// itself is AccountMobileHandlers' /v1/user/bind/mobile.
package server;

import com.google.gson.JsonObject;

import java.util.regex.Pattern;

import server.Server.Response;

final class BindMobileHandlers {
    /** Envelope code for an account that must bind a mobile number first. */
    static final int CODE_BIND_MOBILE = 101;

    private static final Pattern STORY_ADD_COMMENT = Pattern.compile("/v10/story/([^/]+)/add_comment");

    private BindMobileHandlers() {
    }

    /** Code 101 for a comment from an account with no mobile; null otherwise (the comment handlers take it). */
    static Response dispatch(Request req, Store store) {
        if (!req.method.equals("POST") || req.user == null || !STORY_ADD_COMMENT.matcher(req.path).matches()) {
            return null;
        }
        synchronized (store) {
            JsonObject account = store.privateOf(req.user).getAsJsonObject("account");
            if (account != null && account.has("mobile") && !account.get("mobile").getAsString().isEmpty()) {
                return null;
            }
            return Response.error(CODE_BIND_MOBILE, "bind a mobile number first");
        }
    }
}
