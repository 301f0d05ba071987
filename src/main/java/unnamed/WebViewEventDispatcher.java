/*
 * Sends page events from WebView2Engine to its WebView through WebViewJsBridge.sendEventMessage,
 * with a byte actionType picking the set. Type 0 sends event.user.infoChanged carrying the account
 * as JSON, then event.ui.pageResume. Any other value sends only event.ui.pagePause. The pause and
 * resume events carry no payload.
 */
package unnamed;

import android.webkit.WebView;

import com.velvoto.crucio.base.instances.AuthStore;
import com.velvoto.crucio.feature.web.WebView2Engine;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.serialization.SerializationStrategy;
import kotlinx.serialization.builtins.BuiltinSerializersKt;

public final class WebViewEventDispatcher implements Function0 {
    public final byte actionType;
    public final WebView2Engine engine;

    public WebViewEventDispatcher(WebView2Engine engine, byte actionType) {
        this.actionType = actionType;
        this.engine = engine;
    }


    @Override
    public final Object invoke() {
        byte actionType = this.actionType;
        WebView2Engine engine = this.engine;
        switch (actionType) {
            case 0: {
                WebViewJsBridge bridge = WebViewJsBridge.INSTANCE;
                WebView webView = engine.getWebView();
                // The serializer is made nullable, so a null account still encodes, as the JSON
                // literal null, rather than failing.
                AuthStore.Companion companion = AuthStore.Companion;
                // When logged out, or off the hybrid page's host, the event carries null, so the
                // page reads a missing payload as no signed-in user.
                String eventData = companion.getInstance().isLoggedIn() && engine.isBridgePage()
                        ? JsonHolder.json.encodeToString((SerializationStrategy) BuiltinSerializersKt.getNullable(UserBean.Companion.serializer()), companion.getInstance().getAccount())
                        : null;
                bridge.getClass();
                // The user event is sent before event.ui.pageResume, so the page gets the user
                // info first.
                WebViewJsBridge.sendEventMessage(webView, "event.user.infoChanged", eventData);
                WebViewJsBridge.sendEventMessage(engine.getWebView(), "event.ui.pageResume", null);
                return Unit.INSTANCE;
            }
            default: {
                WebViewJsBridge bridge = WebViewJsBridge.INSTANCE;
                WebView webView = engine.getWebView();
                bridge.getClass();
                WebViewJsBridge.sendEventMessage(webView, "event.ui.pagePause", null);
                return Unit.INSTANCE;
            }
        }
    }
}
