/*
 * WebView client for the web engine that routes link clicks by URL scheme, keeps the back-press
 * callback in step with the WebView's history, and feeds page progress and title into the hosting
 * fragment. Each navigation event refreshes whether back is enabled, so the callback takes back
 * presses only while the page can go back. Every SSL error cancels the load.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.velvoto.crucio.base.instances.DeepLinkRouter;
import com.velvoto.crucio.feature.web.WebView2Engine;
import com.velvoto.crucio.feature.web.WebView2Fragment;

import java.util.Objects;


import li.etc.skyshare.R;

public final class WebEngineClient extends WebViewClient {
    public final WebView2Engine engine;

    public WebEngineClient(WebView2Engine webEngine) {
        this.engine = webEngine;
    }

    /**
     * Returning true stops the WebView from loading the URL itself; returning false lets it
     * continue.
     */
    @Override // android.webkit.WebViewClient
    public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        Uri url = request.getUrl();
        Objects.toString(url);
        String scheme = url.getScheme();
        if (scheme != null) {
            // The hash switch only narrows the candidates and the equals checks decide, so an
            // unmatched scheme that shares a hash falls through to the generic intent path.
            switch (scheme.hashCode()) {
                case 3213448:
                case 99617003:
                    if (scheme.equals("http") || scheme.equals("https")) {
                        String urlString = url.toString();
                        ExternalUrlOpener.open(urlString);
                        // The URL is opened through ExternalUrlOpener, and the WebView then
                        // continues with it as well.
                        return false;
                    }
                    break;
                case -1351815901:
                    if (scheme.equals("crucio")) {
                        // App-scheme links go to the deep link router with the engine's activity
                        // and are never loaded in the WebView.
                        DeepLinkRouter.route(this.engine.activity, url);
                        return true;
                    }
                    break;
            }
        }
        // Every other scheme, including a URL with no scheme, is handed to the system as a VIEW
        // intent.
        try {
            Context context = this.engine.activity;
            Intent intent = new Intent("android.intent.action.VIEW", url);
            intent.setFlags(805306368);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            // If starting the intent throws, the user is told the app is not installed, and the
            // WebView still skips the URL.
            ToastUtils.showToastFromResource(R.string.app_not_installed);
        }
        return true;
    }

    @Override // android.webkit.WebViewClient
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        WebView2Engine webEngine = this.engine;
        if (webEngine.webView != null) {
            webEngine.backPressedCallback.setEnabled(webEngine.getWebView().canGoBack());
        }
        WebView2Fragment fragment = ((WebView2Fragment.FragmentHost) webEngine.getFragmentHost()).getFragment();
        // Resets the fragment's progress to 0 at each page start.
        fragment.updateProgress(0);
    }

    @Override // android.webkit.WebViewClient
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // The WebView takes focus after each finished load.
        view.requestFocus();
        WebView2Engine webEngine = this.engine;
        if (webEngine.webView != null) {
            webEngine.backPressedCallback.setEnabled(webEngine.getWebView().canGoBack());
        }
        ((WebView2Fragment.FragmentHost) webEngine.getFragmentHost()).getFragment().getBinding().titleView.setText(view.getTitle());
    }

    @Override // android.webkit.WebViewClient
    public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Cancelling aborts the load, so pages with certificate errors are not shown.
        handler.cancel();
    }

    @Override // android.webkit.WebViewClient
    public final void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        super.doUpdateVisitedHistory(view, url, isReload);
        WebView2Engine webEngine = this.engine;
        if (webEngine.webView != null) {
            webEngine.backPressedCallback.setEnabled(webEngine.getWebView().canGoBack());
        }
    }
}
