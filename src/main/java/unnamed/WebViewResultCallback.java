/*
 * Routes activity and fragment results back into a WebView2Engine, choosing the handling by the
 * resultType byte fixed at construction. Most kinds copy the result code to the engine's activity
 * and forward it to the page as a named event. Kind 0 injects cookies into the page after a
 * successful return, kind 1 sends a JSON-encoded bind result, and kinds 7 and 8 answer and then
 * clear the engine's pending file chooser callback. onFragmentResult ignores resultType and always
 * reports a share result read from the bundle.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.fragment.app.FragmentResultListener;

import com.velvoto.crucio.App;
import com.velvoto.crucio.feature.web.WebView2Engine;

import java.util.ArrayList;
import java.util.List;

import kotlinx.serialization.SerializationStrategy;
import kotlinx.serialization.json.Json;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public final class WebViewResultCallback implements ActivityResultCallback, FragmentResultListener {
    public final byte resultType;
    public final WebView2Engine engine;

    public WebViewResultCallback(WebView2Engine webView2Engine, byte b) {
        this.resultType = b;
        this.engine = webView2Engine;
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(Object obj) {
        // str stays null unless cookies are found, and i indexes the cookie loop; only kind 0 uses
        // either.
        String str = null;
        int i = 0;
        WebView2Engine webView2Engine = this.engine;
        switch (this.resultType) {
            case 0:
                ActivityResult activityResult = (ActivityResult) obj;
                activityResult.getClass();
                // -1 is RESULT_OK; any other code, including a cancel, leaves the page untouched.
                if (activityResult.getResultCode() == -1) {
                    String url = webView2Engine.getWebView().getUrl();
                    ExternalUrlOpener.instance.getClass();
                    // A missing or empty page URL produces no script.
                    if (url == null || url.length() == 0) {
                        url = null;
                    } else {
                        HttpUrl parse = HttpUrl.Companion.parse(url);
                        if (parse != null) {
                            App.AppHolder.getClass();
                            // The cookies come from Base64Crypto.getInstance for the parsed URL,
                            // and the cast below requires the returned list to be an ArrayList.
                            List<Cookie> loadForRequest = Base64Crypto.getInstance(App.getContext()).loadForRequest(parse);
                            StringBuilder sb = new StringBuilder();
                            ArrayList arrayList = (ArrayList) loadForRequest;
                            int size = arrayList.size();
                            while (i < size) {
                                Object obj2 = arrayList.get(i);
                                i++;
                                Cookie cookie = (Cookie) obj2;
                                // Each cookie becomes one document.cookie assignment. For example,
                                // name sid, value 42, path / and domain host give
                                // document.cookie="sid=42; path=/; domain=host"; and several
                                // cookies are simply concatenated.
                                sb.append("document.cookie=\"");
                                sb.append(cookie.name());
                                sb.append("=");
                                sb.append(cookie.value());
                                sb.append("; path=");
                                sb.append(cookie.path());
                                sb.append("; domain=");
                                sb.append(cookie.domain());
                                sb.append("\";");
                            }
                            // With no cookies the builder stays empty and str stays null, so no
                            // script is run.
                            if (sb.length() != 0) {
                                str = sb.toString();
                            }
                        }
                        // From here url holds the script rather than the address. A URL that
                        // HttpUrl cannot parse also leaves it null.
                        url = str;
                    }
                    if (url != null) {
                        WebViewJsBridge webViewJsBridge = WebViewJsBridge.INSTANCE;
                        WebView webView = webView2Engine.getWebView();
                        webViewJsBridge.getClass();
                        // The script runs in whatever document is loaded when the result arrives.
                        WebViewJsBridge.evaluateScript(webView, url);
                        return;
                    }
                    return;
                }
                return;
            case 1:
                ActivityResult activityResult2 = (ActivityResult) obj;
                activityResult2.getClass();
                int resultCode = activityResult2.getResultCode();
                Intent data2 = activityResult2.getData();
                // The raw result code is copied to the hosting activity before the page is told.
                webView2Engine.activity.setResult(resultCode);
                WebViewJsBridge webViewJsBridge2 = WebViewJsBridge.INSTANCE;
                WebView webView2 = webView2Engine.getWebView();
                Json json = JsonHolder.json;
                // A missing intent or missing extra becomes an empty string, so the JSON always
                // carries a string field.
                String bundleText = data2 != null ? data2.getStringExtra("bundle_text") : null;
                // Success is true only when the code is -1. For example, a cancel with code 0
                // sends false with the bundle text.
                JsSNSBindResultBean jsSNSBindResultBean = new JsSNSBindResultBean(resultCode == -1, bundleText == null ? "" : bundleText);
                json.getSerializersModule();
                String encodeToString = json.encodeToString((SerializationStrategy) JsSNSBindResultBean.Companion.serializer(), jsSNSBindResultBean);
                webViewJsBridge2.getClass();
                WebViewJsBridge.sendEventMessage(webView2, "event.action.snsBindResult", encodeToString);
                return;
            case 2:
                ActivityResult activityResult8 = (ActivityResult) obj;
                activityResult8.getClass();
                // sendResult receives the tag and true only for a -1 code.
                webView2Engine.sendResult("weixin", activityResult8.getResultCode() == -1);
                return;
            case 4:
                ActivityResult activityResult3 = (ActivityResult) obj;
                activityResult3.getClass();
                int resultCode2 = activityResult3.getResultCode();
                // Unlike the other kinds, the activity result is always set to -1, while the event
                // still carries the real result code.
                webView2Engine.activity.setResult(-1);
                webView2Engine.sendEvent(resultCode2, "event.action.ad.rewardVideoResult");
                return;
            case 5:
                ActivityResult activityResult4 = (ActivityResult) obj;
                activityResult4.getClass();
                int resultCode3 = activityResult4.getResultCode();
                webView2Engine.activity.setResult(resultCode3);
                webView2Engine.sendEvent(resultCode3, "event.action.mobileBindResult");
                return;
            case 6:
                ActivityResult activityResult5 = (ActivityResult) obj;
                activityResult5.getClass();
                int resultCode4 = activityResult5.getResultCode();
                webView2Engine.activity.setResult(resultCode4);
                webView2Engine.sendEvent(resultCode4, "event.action.shareResult");
                return;
            case 7:
                ActivityResult activityResult6 = (ActivityResult) obj;
                activityResult6.getClass();
                Intent data = activityResult6.getData();
                // The chosen file comes from the returned intent's data. No intent or no data
                // answers the chooser with null.
                Uri resultUri = data != null ? data.getData() : null;
                if (resultUri != null) {
                    ValueCallback valueCallback = webView2Engine.filePathCallback;
                    if (valueCallback != null) {
                        valueCallback.onReceiveValue(new Uri[]{resultUri});
                    }
                } else {
                    ValueCallback valueCallback2 = webView2Engine.filePathCallback;
                    if (valueCallback2 != null) {
                        valueCallback2.onReceiveValue(null);
                    }
                }
                // Cleared after answering, so a second result for the same request finds no
                // callback and does nothing.
                webView2Engine.filePathCallback = null;
                return;
            case 8:
                // Kind 8 receives a Uri directly rather than an ActivityResult; null means nothing
                // was picked.
                Uri uri = (Uri) obj;
                if (uri != null) {
                    ValueCallback valueCallback3 = webView2Engine.filePathCallback;
                    if (valueCallback3 != null) {
                        valueCallback3.onReceiveValue(new Uri[]{uri});
                    }
                } else {
                    ValueCallback valueCallback4 = webView2Engine.filePathCallback;
                    if (valueCallback4 != null) {
                        valueCallback4.onReceiveValue(null);
                    }
                }
                webView2Engine.filePathCallback = null;
                return;
            // Kind 3 and any kind above 8 land here and report contributeCreateResult.
            default:
                ActivityResult activityResult7 = (ActivityResult) obj;
                activityResult7.getClass();
                int resultCode5 = activityResult7.getResultCode();
                webView2Engine.activity.setResult(resultCode5);
                webView2Engine.sendEvent(resultCode5, "event.action.contributeCreateResult");
                return;
        }
    }

    @Override // androidx.fragment.app.FragmentResultListener
    public final void onFragmentResult(String str, Bundle bundle) {
        // The request key is only null-checked, so every key is handled the same way.
        str.getClass();
        bundle.getClass();
        // A missing bundle_extra_data makes getInt return 0, and that 0 is then sent as the result
        // code.
        int i = bundle.getInt("bundle_extra_data");
        WebView2Engine webView2Engine = this.engine;
        webView2Engine.activity.setResult(i);
        webView2Engine.sendEvent(i, "event.action.shareResult");
    }
}
