/*
 * Passes messages both ways between native code and JavaScript in a WebView. For outgoing
 * messages, the send methods format a call to a Crucio.JSBridge function in the page and hand it
 * to evaluate. For incoming ones, handleUrl parses a cruciojs: URL into a JsBridgeMessage, and
 * dispatchAction routes its method name to the matching JsBridgeHandler method. The class keeps no
 * state.
 */
package app.jsbridge;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.velvoto.crucio.jsbridge.bean.JsBridgeMessage;
import com.tencent.smtt.sdk.WebView;

import app.util.HashUtils;

public class JsBridge {

    /**
     * Does nothing for a null WebView or empty code. When evaluateJavascript throws
     * IllegalStateException, the same code runs as a javascript: URL instead, and no result is
     * collected.
     */
    public static void evaluate(@Nullable WebView webView, String jsCode) {
        if (TextUtils.isEmpty(jsCode) || webView == null) {
            return;
        }
        try {
            webView.evaluateJavascript(jsCode, null);
        } catch (IllegalStateException e) {
            webView.loadUrl("javascript:" + jsCode);
        }
    }

    public static void sendEvent(@Nullable WebView webView, String bridgeName) {
        sendEventWith(webView, bridgeName, null);
    }

    /**
     * data is inserted as a raw JavaScript expression, so it must already be valid script, such as
     * JSON text; null becomes undefined. Name pay with data {"ok":1} gives
     * onNativeEventMessageReceived('pay', {"ok":1}).
     */
    public static void sendEventWith(@Nullable WebView webView, String bridgeName, @Nullable String data) {
        String js = "Crucio.JSBridge.onNativeEventMessageReceived('%1$s', %2$s)";
        evaluate(webView, String.format(js, bridgeName, data == null ? "undefined" : data));
    }

    public static void sendMessage(@Nullable WebView webView, String bridgeName) {
        sendMessageWith(webView, bridgeName, null);
    }

    /**
     * The second argument slot carries the error and is undefined here; data goes in the third
     * slot.
     */
    public static void sendMessageWith(@Nullable WebView webView, String bridgeName, @Nullable String data) {
        String js = "Crucio.JSBridge.onNativieMessageReceived('%1$s', %2$s, %3$s)";
        evaluate(webView, String.format(js, bridgeName, "undefined", data == null ? "undefined" : data));
    }

    /**
     * Puts an error object in the second slot and leaves the data slot undefined. A null message
     * sends 'unknown error' with code -1 and ignores the code argument.
     */
    public static void sendError(@Nullable WebView webView, String bridgeName, @Nullable String message, int code) {
        String js = "Crucio.JSBridge.onNativieMessageReceived('%1$s', %2$s, %3$s)";
        String errorParams;
        if (message == null) {
            errorParams = "{message:'unknown error',code:-1}";
        } else {
            // On the sanitized text, single quotes are dropped, backslashes are doubled, and CR
            // and LF become escapes, so the text stays within one single-quoted JavaScript
            // literal.
            errorParams = "{message:'" + HashUtils.sanitize(message).replaceAll("'", "").replace("\\", "\\\\").replace("\n", "\\n").replace("\r", "\\r") + "',code:" + code + "}";
        }
        evaluate(webView, String.format(js, bridgeName, errorParams, "undefined"));
    }

    /**
     * Returns false only for an empty URL, a URL missing the cruciojs: prefix, or a null handler.
     * Any other URL counts as handled and returns true, even when parsing fails or the method is
     * unknown; exceptions are printed and swallowed.
     */
    public static boolean handleUrl(String url, JsBridgeHandler handler) {
        if (TextUtils.isEmpty(url) || !url.startsWith("cruciojs:") || handler == null) {
            return false;
        }
        try {
            // substring(9) drops the nine-character cruciojs: prefix, leaving the JSON, and the
            // message's method field names the action.
            JsBridgeMessage bridge = JSON.parseObject(url.substring(9), JsBridgeMessage.class);
            dispatchAction(handler, bridge.method, bridge);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * 按 bridgeName 分发到 handler 的对应方法；未知名称返回 false。
     */
    public static boolean dispatchAction(JsBridgeHandler handler, String bridgeName, JsBridgeMessage bridge) {
        // This check runs before the switch, which would throw NullPointerException on a null
        // name.
        if (TextUtils.isEmpty(bridgeName)) {
            return false;
        }
        // Each case calls one handler method and returns true, so a new action needs both a case
        // here and a method on JsBridgeHandler.
        switch (bridgeName) {
            case "action.contribute.create" -> {handler.createContribution(bridge); return true;}
            case "navigator.back" -> {handler.navigatorBack(bridge); return true;}
            case "action.suicide" -> {handler.suicide(bridge); return true;}
            case "utils.getConstant" -> {handler.getConstant(bridge); return true;}
            case "utils.getLoginUser" -> {handler.getLoginUser(bridge); return true;}
            case "utils.refreshUserBalance" -> {handler.refreshUserBalance(bridge); return true;}
            case "utils.refreshUserInfo" -> {handler.refreshUserInfo(bridge); return true;}
            case "utils.userDefaults.get" -> {handler.getUserDefaults(bridge); return true;}
            case "utils.userDefaults.set" -> {handler.setUserDefaults(bridge); return true;}
            case "action.writeNewStory" -> {handler.writeNewStory(bridge); return true;}
            case "action.writeNewVideoStory" -> {handler.writeNewVideoStory(bridge); return true;}
            case "action.showLiveUserCard" -> {handler.showLiveUserCard(bridge); return true;}
            case "action.ad.requestRewardVideo" -> {handler.requestRewardVideo(bridge); return true;}
            case "action.login" -> {handler.login(bridge); return true;}
            case "action.mobileBind" -> {handler.mobileBind(bridge); return true;}
            case "action.snsBind" -> {handler.snsBind(bridge); return true;}
            case "action.download" -> {handler.download(bridge); return true;}
            case "action.pay.contract" -> {handler.payContract(bridge); return true;}
            case "action.pay.v2" -> {handler.payV2(bridge); return true;}
            case "action.pay.v3" -> {handler.payV3(bridge); return true;}
            case "action.trackEvent" -> {handler.trackEvent(bridge); return true;}
            case "action.share" -> {handler.share(bridge); return true;}
            case "action.openSharePanel" -> {handler.openSharePanel(bridge); return true;}
            case "ui.showToasts" -> {handler.showToasts(bridge); return true;}
            case "net.request" -> {handler.netRequest(bridge); return true;}
            default -> {
                return false;
            }
        }
    }
}
