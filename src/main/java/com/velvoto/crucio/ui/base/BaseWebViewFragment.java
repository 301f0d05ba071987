/*
 * Hosts a WebView for app pages and wires it to a JavaScript bridge. Subclasses call setupWebView
 * to create and configure the view, and JsBridge routes the page's console messages to the js*
 * handlers here when isHybridEnable and isOwnUrl allow it. Most handlers reply to the page at once
 * through JsBridge.sendResult with the request's handler id, then open native screens for sharing,
 * paying, login or story writing. The outcomes of those screens come back through onActivityResult
 * and reach the page as dispatched events. Login state is re-sent to the page on every resume, and
 * the WebView is torn down and nulled in onDestroyView.
 */
package com.velvoto.crucio.ui.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velvoto.crucio.App;
import com.velvoto.crucio.R;
import com.velvoto.crucio.core.AccountManager;
import app.dto.AppConfig;
import com.velvoto.crucio.core.CookieStore;
import com.velvoto.crucio.core.PreferenceHelper;
import com.velvoto.crucio.events.ShareEvent;
import com.velvoto.crucio.hybrid.JsActionListener;
import com.velvoto.crucio.hybrid.JsBridge;
import com.velvoto.crucio.hybrid.NetRequestHandler;
import com.velvoto.crucio.hybrid.model.JsConstants;
import com.velvoto.crucio.hybrid.model.JsRequest;
import com.velvoto.crucio.hybrid.model.NetRequestData;
import com.velvoto.crucio.hybrid.model.PayData;
import com.velvoto.crucio.hybrid.model.PayResult;
import com.velvoto.crucio.hybrid.model.ShareData;
import com.velvoto.crucio.hybrid.model.ShareResult;
import com.velvoto.crucio.hybrid.model.SnsBindResult;
import com.velvoto.crucio.hybrid.model.ToastData;
import com.velvoto.crucio.hybrid.model.WriteStoryData;
import com.velvoto.crucio.hybrid.model.WriteStoryResult;
import com.velvoto.crucio.hybrid.model.WxMiniProgram;
import com.velvoto.crucio.network.AvatarUrlHelper;
import com.velvoto.crucio.rx.RxSchedulers;
import com.velvoto.crucio.service.ConfigJobService;
import com.velvoto.crucio.tools.AppLinkHandler;
import unnamed.DomainConfig;
import unnamed.FragmentLauncher;
import com.velvoto.crucio.tools.StorageUtils;
import unnamed.ToastUtils;
import unnamed.UrlHostUtils;
import com.velvoto.crucio.feature.login.LandingActivity;
import com.velvoto.crucio.ui.login.SNSBindActivity;
import com.velvoto.crucio.ui.pay.dialog.PayDialog;
import com.velvoto.crucio.feature.share.dialog.ShareCommonDialog;
import com.velvoto.crucio.ui.ugc.character.UgcCharacterArgs;
import com.velvoto.crucio.ui.ugc.character.UgcCharacterFragment;
import com.velvoto.crucio.ui.ugc.storypublish.UgcPublishActivity;
import com.velvoto.crucio.ui.ugc.storypublish.UgcPublishArgs;

import io.reactivex.r;

import java.util.List;

import li.etc.skycommons.eventbus.EventBusHelper;
import li.etc.skycommons.text.StringUtil;
import li.etc.skycommons.tools.UriUtil;
import li.etc.skycommons.tools.ViewUtil;
import li.etc.skycommons.util.DialogUtil;
import li.etc.skycommons.util.WebpSupport;
import li.etc.skyshare.ShareActivity;
import unnamed.ShareContent;
import li.etc.skyshare.util.ShareContentFactory;
import li.etc.skyshare.util.ThumbImageLoader;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public abstract class BaseWebViewFragment extends BaseFragment implements JsActionListener, BaseFragment.BaseFragmentListener {

    /**
     * Null until setupWebView runs and again after onDestroyView; every JsBridge call and every
     * callback below reads this field at the moment it runs.
     */
    public WebView mWebView;
    /**
     * Holds the handles of in-flight share thumbnail loads and bridge network requests so they are
     * tied to this fragment's view; onDestroyView invokes it after the WebView is gone.
     */
    private io.reactivex.b.a mCompositeDisposable = new io.reactivex.b.a();

    /**
     * Subclasses must call this before any page is loaded or any bridge call is made. The WebView
     * is built on the application context, so the view itself does not reference the hosting
     * activity; the JS dialogs use getActivity() instead.
     */
    protected void setupWebView(@NonNull ViewGroup viewGroup) {
        mWebView = new WebView(viewGroup.getContext().getApplicationContext());
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        viewGroup.addView(mWebView, layoutParams);
        // Runs after the view is attached, so the clients and settings are in place before a
        // subclass loads a URL.
        initWebViewConfigure(mWebView);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebViewConfigure(@NonNull WebView webView) {
        WebSettings webSettings = webView.getSettings();
        webSettings.setDatabaseEnabled(false);
        webSettings.setJavaScriptEnabled(true);
        // Lets page script call window.open without a user gesture.
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Every request from this WebView carries the app's user agent from AppConfig instead of
        // the WebView default.
        webSettings.setUserAgentString(AppConfig.getInstance().getUserAgent());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From API 21 the default blocks mixed content, so compatibility mode is set to let an
            // HTTPS page load some HTTP resources as older WebViews did.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webView.setWebChromeClient(new DialogChromeClient());
        webView.setWebViewClient(new PageWebViewClient());
    }

    @Override
    public boolean onBackPressed() {
        boolean consume = false;
        // Returns true only when the WebView stepped back in its own history. On the first page it
        // returns false, so the host handles Back, for example by closing the screen.
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
            consume = true;
        }
        return consume;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Registration happens on each resume and is matched in onPause, so share events are
        // handled only while this fragment is in the foreground.
        EventBusHelper.register(this);
        // Runs on every resume, so a page sees a login or logout that happened in another screen,
        // such as LandingActivity, as soon as it returns to the foreground.
        loginStatusChanged();
    }

    private void loginStatusChanged() {
        // The user JSON is sent only when someone is logged in, the WebView exists and the current
        // page is an own URL. In every other case, such as a logged-in user on a third-party page,
        // the event carries null.
        String data = AccountManager.getInstance().isLoggedIn() && mWebView != null && isOwnUrl(mWebView.getUrl()) ? JSONObject.toJSONString(AccountManager.getInstance().getCurrentUser()) : null;
        JsBridge.dispatchEvent(mWebView, "event.user.infoChanged", data);
    }

    @Override
    public void onPause() {
        super.onPause();
        org.greenrobot.eventbus.c.a().c(this);
    }

    @Override
    public void onDestroyView() {
        if (mWebView != null) {
            mWebView.removeAllViews();
            ViewUtil.removeFromParent(mWebView);
            mWebView.destroy();
            mWebView = null;
        }
        mCompositeDisposable.a();
        super.onDestroyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Most codes copy resultCode to the activity and forward the outcome as a page event.
        // Codes 55, 56 and 75 all send payResult and differ only in the channel string. Codes 73
        // and 74 send nothing when no Intent came back. Code 63 only re-injects cookies after
        // RESULT_OK, and unlisted codes are ignored.
        switch (requestCode) {
            case 55:
                getActivity().setResult(resultCode);
                JsBridge.dispatchEvent(mWebView, "event.action.payResult", JSON.toJSONString(new PayResult(resultCode == Activity.RESULT_OK, "weixin")));
                break;
            case 56:
                getActivity().setResult(resultCode);
                JsBridge.dispatchEvent(mWebView, "event.action.payResult", JSON.toJSONString(new PayResult(resultCode == Activity.RESULT_OK, "qpay")));
                break;
            case 61:
                getActivity().setResult(resultCode);
                JsBridge.dispatchEvent(mWebView, "event.action.shareResult", JSON.toJSONString(new ShareResult(resultCode == Activity.RESULT_OK)));
                break;
            case 73:
                getActivity().setResult(resultCode);
                if (data != null) {
                    JsBridge.dispatchEvent(mWebView, "event.action.snsBindResult", JSON.toJSONString(new SnsBindResult(resultCode == Activity.RESULT_OK, data.getStringExtra("bundle_text"))));
                }
                break;
            case 74:
                getActivity().setResult(resultCode);
                if (data != null) {
                    JsBridge.dispatchEvent(mWebView, "event.action.writeNewStory", JSON.toJSONString(new WriteStoryResult(data.getStringExtra("bundle_story_uuid"))));
                }
                break;
            case 63:
                if (resultCode == Activity.RESULT_OK && mWebView != null) {
                    syncCookiesWithJavascript(mWebView.getUrl());
                }
                break;
            case 75:
                getActivity().setResult(resultCode);
                JsBridge.dispatchEvent(mWebView, "event.action.payResult", JSON.toJSONString(new PayResult(resultCode == Activity.RESULT_OK, "wallet")));
                break;
        }
    }

    /**
     * 传递Cookie给WebView
     */
    protected void syncCookies(String url) {
        // A null or empty URL leaves the WebView's cookies untouched.
        if (TextUtils.isEmpty(url)) {
            return;
        }

        HttpUrl httpUrl = HttpUrl.parse(url);
        // Loads the cookies CookieStore would attach to an OkHttp request for this URL, so the
        // WebView gets the same session as the native network layer.
        List<Cookie> cookies = CookieStore.getInstance(getContext()).loadForRequest(httpUrl);

        // Before API 21, CookieSyncManager must be created before CookieManager is used and is
        // later used to sync instead of flush.
        boolean isAndroid5 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
        if (!isAndroid5) {
            CookieSyncManager.createInstance(App.getContext());
        }
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // Session cookies already in the WebView are cleared before the store's cookies are copied
        // in.
        cookieManager.removeSessionCookie();

        for (int i = 0, size = cookies.size(); i < size; i++) {
            Cookie cookie = cookies.get(i);
            // Expiry and secure flags are not copied, so each cookie becomes a session cookie. For
            // example, a cookie named sid with value abc, path / and domain d is set as "sid=abc;
            // path=/; domain=d" under the URL d.
            cookieManager.setCookie(cookie.domain(), cookie.name() + "=" + cookie.value() + "; path=" + cookie.path() + "; domain=" + cookie.domain());
        }

        if (isAndroid5) {
            // Writes the cookies to persistent storage now, so a page loaded right after this call
            // sees them.
            cookieManager.flush();
        } else {
            CookieSyncManager.getInstance().sync();
        }
    }

    /**
     * 传递 Cookie 给 WebView 使用 JavaScript.
     *
     * @param url url
     */
    protected void syncCookiesWithJavascript(String url) {
        // Unlike syncCookies, this method leaves CookieManager alone and also returns early when
        // OkHttp cannot parse the URL.
        if (TextUtils.isEmpty(url)) {
            return;
        }

        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) {
            return;
        }

        List<Cookie> cookies = CookieStore.getInstance(App.getContext()).loadForRequest(httpUrl);
        StringBuilder builder = new StringBuilder();
        for (int i = 0, size = cookies.size(); i < size; i++) {
            Cookie cookie = cookies.get(i);
            // Builds one statement per cookie. For example, two cookies a=1 and b=2 on path / and
            // domain d give document.cookie="a=1; path=/; domain=d";document.cookie="b=2; path=/;
            // domain=d";
            builder.append("document.cookie=\"");
            builder.append(cookie.name());
            builder.append("=");
            builder.append(cookie.value());
            builder.append("; path=");
            builder.append(cookie.path());
            builder.append("; domain=");
            builder.append(cookie.domain());
            builder.append("\";");
        }
        // With no matching cookies no script is evaluated.
        if (builder.length() <= 0) {
            return;
        }
        JsBridge.evaluate(mWebView, builder.toString());
    }

    /**
     * JsBridge 处理
     */
    @Override
    public void jsBack(@NonNull JsRequest request) {
        // The acknowledgement goes out before the activity handles Back, while the page is still
        // present to receive it.
        JsBridge.sendResult(mWebView, request.getHandlerId(), null);
        getActivity().onBackPressed();
    }

    @Override
    public void jsUtilsGetConstant(@NonNull JsRequest request) {
        Context context = App.getContext();
        // Gives the page the screen density, the avatar image URL pattern and the image format to
        // request: webp when WebpSupport says it is supported, otherwise jpg.
        JsConstants data = new JsConstants(context.getResources().getDisplayMetrics().density,
                AvatarUrlHelper.getImageUrlPattern(),
                WebpSupport.isSupported() ? "webp" : "jpg");
        JsBridge.sendResult(mWebView, request.getHandlerId(), JSON.toJSONString(data));
    }

    @Override
    public void jsActionShare(@NonNull JsRequest request) {
        // The page is acknowledged before the data is even parsed, so it learns only that the
        // request arrived; the share outcome comes later as event.action.shareResult through
        // request code 61.
        JsBridge.sendResult(mWebView, request.getHandlerId(), null);

        ShareData shareData = JSON.parseObject(request.getData(), ShareData.class);

        // 分享至微信小程序
        WxMiniProgram wxMiniProgram = shareData.getWxMiniProgram();
        // The mini-program share is used only when a mini-program object with a non-empty path is
        // present; otherwise a plain share of the given type is started.
        if (wxMiniProgram != null && !TextUtils.isEmpty(wxMiniProgram.getPath())) {
            String thumbImage = wxMiniProgram.getThumbImage();
            r<String> thumbStringObservable;
            if (!TextUtils.isEmpty(thumbImage)) {
                thumbStringObservable = ThumbImageLoader.load(UriUtil.parse(thumbImage), StorageUtils.getMiniProgramThumbFile());
            } else {
                // Without a thumbnail URL the same callback still runs, with an empty string as
                // the thumbnail file.
                thumbStringObservable = r.a("");
            }
            io.reactivex.b.b disposable = thumbStringObservable
                    .a(RxSchedulers.MainThreadScheduler.get())
                    .a(thumbFile -> {
                        ShareContent shareData1 = ShareContentFactory.createMiniProgram(shareData.getTitle(), shareData.getDesc(), shareData.getLink(), wxMiniProgram.getPath(), thumbFile);
                        ShareActivity.start(getActivity(), shareData1);
                    }, Throwable::printStackTrace);

            mCompositeDisposable.a(disposable);
            // Returning here stops the plain share below from also starting.
            return;
        }

        ShareContent shareData1 = ShareContentFactory.create(shareData.getType(), shareData.getTitle(), shareData.getDesc(), shareData.getLink());
        ShareActivity.start(getActivity(), shareData1);
    }

    @Override
    public void jsActionOpenSharePanel(@NonNull JsRequest request) {
        JsBridge.sendResult(mWebView, request.getHandlerId(), null);

        ShareData shareData = JSON.parseObject(request.getData(), ShareData.class);

        // 分享至微信小程序
        WxMiniProgram wxMiniProgram = shareData.getWxMiniProgram();
        // Unlike jsActionShare, this branch is taken whenever a mini-program object exists, even
        // when its path is empty, and the result is shown as a ShareCommonDialog instead of
        // starting ShareActivity.
        if (wxMiniProgram != null) {
            String thumbImage = wxMiniProgram.getThumbImage();
            r<String> thumbStringObservable;
            if (!TextUtils.isEmpty(thumbImage)) {
                thumbStringObservable = ThumbImageLoader.load(UriUtil.parse(thumbImage), StorageUtils.getMiniProgramThumbFile());
            } else {
                thumbStringObservable = r.a("");
            }

            io.reactivex.b.b disposable = thumbStringObservable
                    .a(RxSchedulers.MainThreadScheduler.get())
                    .a(thumbFile -> {
                        ShareCommonDialog shareCommonDialog = ShareCommonDialog.newInstance(shareData.getTitle(), shareData.getDesc(), shareData.getLink(), wxMiniProgram.getPath(), thumbFile);
                        DialogUtil.show(shareCommonDialog, ShareCommonDialog.class, getFragmentManager());
                    }, Throwable::printStackTrace);

            mCompositeDisposable.a(disposable);
            return;
        }

        ShareCommonDialog shareCommonDialog = ShareCommonDialog.newInstance(shareData.getTitle(), shareData.getDesc(), shareData.getLink());
        DialogUtil.show(shareCommonDialog, ShareCommonDialog.class, getFragmentManager());
    }

    @Override
    public void jsActionSNSBind(@NonNull JsRequest request) {
        JsBridge.sendResult(mWebView, request.getHandlerId(), null);

        String extra = request.getData();
        // The raw request data string is passed through to the bind screen unparsed.
        SNSBindActivity.start(getActivity(), extra);
    }

    @Override
    public void jsWriteNewStory(@NonNull JsRequest request) {
        JsBridge.sendResult(mWebView, request.getHandlerId(), null);
        WriteStoryData data = JSON.parseObject(request.getData(), WriteStoryData.class);
        String ugcCollectionId = data.getUgcCollectionId();
        // An empty or missing collection id opens the character screen inside this activity's
        // container; otherwise the publish screen opens for that collection. Both keep the extra
        // and the go-to-detail flag.
        if (TextUtils.isEmpty(ugcCollectionId)) {
            FragmentLauncher.launch(getActivity(), UgcCharacterFragment.class.getName(), BaseActivity.getContainerId(), UgcCharacterArgs.create(data.getExtra(), data.isGotoDetailWhenFinished()));
        } else {
            UgcPublishActivity.start(getActivity(), UgcPublishArgs.create(ugcCollectionId, data.getExtra(), data.isGotoDetailWhenFinished()));
        }
    }

    @Override
    public void jsUtilsGetLoginUser(@NonNull JsRequest request) {
        // No login or host check is made here, unlike loginStatusChanged; the current user is
        // serialized and returned as the result.
        String userJson = JSONObject.toJSONString(AccountManager.getInstance().getCurrentUser());
        JsBridge.sendResult(mWebView, request.getHandlerId(), userJson);
    }

    @Override
    public void jsPreferencesGet(@NonNull JsRequest request) {
        // The page's preferences are kept as one opaque string under a single key, and null is
        // returned when nothing has been stored.
        String jsonString = PreferenceHelper.getInstance().getString("JS_USER_DEFAULTS", null);
        JsBridge.sendResult(mWebView, request.getHandlerId(), jsonString);
    }

    @Override
    public void jsPreferencesSet(@NonNull JsRequest request) {
        JsBridge.sendResult(mWebView, request.getHandlerId(), null);

        String data = request.getData();
        // Sending null or empty data clears the stored preferences instead of storing an empty
        // value.
        if (!TextUtils.isEmpty(data)) {
            PreferenceHelper.getInstance().putString("JS_USER_DEFAULTS", data);
        } else {
            PreferenceHelper.getInstance().remove("JS_USER_DEFAULTS");
        }
    }

    @Override
    public void jsActionLogin(@NonNull JsRequest request) {
        JsBridge.sendResult(mWebView, request.getHandlerId(), null);

        LandingActivity.start(getActivity());
    }

    @Override
    public void jsActionPay(@NonNull JsRequest request) {
        try {
            PayData data = JSON.parseObject(request.getData(), PayData.class);
            // The success reply is sent only after parsing succeeds. A parse exception goes to
            // sendError with code -1 instead, and data that parses to null gets a success reply
            // but no dialog.
            JsBridge.sendResult(mWebView, request.getHandlerId(), null);
            if (data != null) {
                PayDialog payDialog = PayDialog.newInstance(data);
                DialogUtil.show(payDialog, PayDialog.class, getFragmentManager());
            }
        } catch (Exception e) {
            JsBridge.sendError(mWebView, request.getHandlerId(), e.getMessage(), -1);
            e.printStackTrace();
        }
    }

    @Override
    public void jsNetRequest(@NonNull JsRequest request) {
        String data = request.getData();
        NetRequestData netRequestData;
        try {
            netRequestData = JSON.parseObject(data, NetRequestData.class);
            // A null parse is turned into an exception, so it reaches the page through the same
            // sendError path, with code -1, as malformed JSON.
            if (netRequestData == null) {
                throw new Exception(App.getContext().getString(R.string.api_response_success_parse_null));
            }
        } catch (Exception e) {
            JsBridge.sendError(mWebView, request.getHandlerId(), e.getMessage(), -1);
            e.printStackTrace();
            return;
        }

        // The handler keeps the request's id, and both callbacks reply with the id they are given,
        // so concurrent requests are answered separately.
        NetRequestHandler handler = new NetRequestHandler(request.getHandlerId());
        io.reactivex.b.b disposable = handler.execute(netRequestData, new NetRequestHandler.Callback() {
            @Override
            public void onSuccess(String handlerId, String data) {
                // mWebView is read when the reply arrives, not when the request was made, so it
                // may be null if the view was destroyed in between.
                JsBridge.sendResult(mWebView, handlerId, data);
            }

            @Override
            public void onError(String handlerId, String errorMessage, int errorCode) {
                JsBridge.sendError(mWebView, handlerId, errorMessage, errorCode);
            }
        });
        mCompositeDisposable.a(disposable);
    }

    @Override
    public void jsShowToasts(@NonNull JsRequest request) {
        JsBridge.sendResult(mWebView, request.getHandlerId(), null);

        String data = request.getData();
        // Empty data only acknowledges; no toast is shown.
        if (!TextUtils.isEmpty(data)) {
            ToastData toastsData = JSON.parseObject(data, ToastData.class);
            ToastUtils.show(toastsData.getText());
        }
    }

    @Override
    public void jsRefreshUserInfo(@NonNull JsRequest request) {
        JsBridge.sendResult(mWebView, request.getHandlerId(), null);

        // The acknowledgement does not wait for the refresh; the refresh is handed off to
        // ConfigJobService.
        ConfigJobService.startAction("ConfigJobService.ACTION_REFRESH_USER_INFO");
    }

    @Override
    public void jsTimeUpInit(@NonNull JsRequest request) {

    }

    @Override
    public void jsTimeUpUnregisterNotification(@NonNull JsRequest request) {

    }

    @Override
    public void jsTimeUpRegisterNotification(@NonNull JsRequest request) {

    }

    @Override
    public void jsTimeUpStoryUnlocked(@NonNull JsRequest request) {

    }

    @org.greenrobot.eventbus.l
    public void showShareActivityEvent(ShareEvent shareEvent) {
        // Starts ShareActivity from share data posted as a ShareEvent; this only happens between
        // onResume and onPause, while the fragment is registered.
        ShareActivity.start(getActivity(), shareEvent.shareData);
    }

    /**
     * WebViewClient implement
     */
    final class PageWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Lets subclasses react to each page start through the onWebPageStarted hook.
            onWebPageStarted(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Links with the crucio scheme go to AppLinkHandler. Links with the mqqopensdkapi
            // scheme go to an external app, and if no app can open them a contact-us toast is
            // shown. Every other URL is reloaded in this same WebView, and true is always
            // returned.
            Uri uri = Uri.parse(url);
            if (StringUtil.equals(uri.getScheme(), "crucio")) {
                AppLinkHandler.handle(getActivity(), uri);
                return true;
            }

            if (StringUtil.equals(uri.getScheme(), "mqqopensdkapi")) {
                Intent intent = new Intent();
                intent.setData(uri);
                try {
                    startActivity(intent);
                } catch (Exception ee) {
                    ToastUtils.show(App.getContext().getString(R.string.contact_us_message), Toast.LENGTH_LONG);
                }
                return true;
            }

            // On own URLs, the {token} placeholder is replaced by the encoded ticket. For example,
            // a URL ending in t={token} ends in t=<ticket>. If no ticket exists, the placeholder
            // is left as it is.
            if (url.contains("{token}") && isOwnUrl(url)) {
                String secret = AccountManager.getInstance().getEncodeTicket();
                if (!TextUtils.isEmpty(secret)) {
                    url = url.replace("{token}", secret);
                }
            }

            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // The WebView takes focus after each finished load, before the subclass hook runs.
            view.requestFocus();
            onWebPageFinished(view, url);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any SSL error cancels the load; the user is not asked whether to continue.
            handler.cancel();
        }
    }

    /**
     * WebChromeClient implement
     */
    final class DialogChromeClient extends WebChromeClient {
        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            // Console messages are parsed as bridge calls only when the subclass enables hybrid
            // mode and the current page is an own URL. Returning false leaves other messages to
            // the WebView's default console handling.
            if (isHybridEnable() && isOwnUrl(mWebView.getUrl())) {
                return JsBridge.handleConsoleMessage(consoleMessage.message(), BaseWebViewFragment.this);
            }
            return false;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Forwards every progress step to the overridable hook.
            onWebPageProgressChanged(view, newProgress);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            // Returning true makes the page wait until result.confirm() is called from the OK
            // button.
            new AlertDialog.a(getActivity())
                    .b(message)
                    .a(android.R.string.ok, (dialog, which) -> result.confirm()).a().b().show();
            return true;
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
            // OK resolves the page's confirm() call to true and Cancel resolves it to false,
            // through result.confirm() and result.cancel().
            new AlertDialog.a(getActivity())
                    .b(message)
                    .a(android.R.string.ok, (dialog, which) -> result.confirm())
                    .b(android.R.string.cancel, (dialog, which) -> result.cancel()).a().b().show();
            return true;
        }
    }

    /**
     * The three page hooks below do nothing by default; subclasses override only the ones they
     * need, such as showing load progress.
     */
    protected void onWebPageStarted(WebView view, String url) {

    }

    protected void onWebPageProgressChanged(WebView view, int newProgress) {

    }

    protected void onWebPageFinished(WebView view, String url) {

    }

    /**
     * Lets each subclass decide whether page console messages may reach the JS bridge at all.
     */
    protected abstract boolean isHybridEnable();

    /**
     * The app's own pages: a local file, or a page on the API or web host of {@link DomainConfig}.
     */
    private static boolean isOwnUrl(String url) {
        String host = UrlHostUtils.getHost2(url);
        return URLUtil.isFileUrl(url) || DomainConfig.getApiDomain().equalsIgnoreCase(host) || DomainConfig.getWebDomain().equalsIgnoreCase(host);
    }
}
