package unnamed;

import android.webkit.CookieManager;

import com.velvoto.crucio.App;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * Hands the app's cookies for an http(s) page to the system WebView before the page loads
 * (WebEngineClient calls open for each such URL and lets the WebView load it), as the other web
 * presenter's cookie sync does.
 */
public final class ExternalUrlOpener {
    public static final ExternalUrlOpener instance = new ExternalUrlOpener();

    public static void open(String url) {
        if (url == null || url.isEmpty()) {
            return;
        }
        HttpUrl httpUrl = HttpUrl.Companion.parse(url);
        if (httpUrl == null) {
            return;
        }
        List<Cookie> cookies = Base64Crypto.getInstance(App.getContext()).loadForRequest(httpUrl);
        CookieManager manager = CookieManager.getInstance();
        manager.setAcceptCookie(true);
        manager.removeSessionCookies(null);
        for (Cookie cookie : cookies) {
            manager.setCookie(cookie.domain(), cookie.name() + "=" + cookie.value() + "; domain=" + cookie.domain() + "; path=" + cookie.path());
        }
        manager.flush();
    }
}
