/*
 * Forwards exposure notifications from an SSWebView to an ExposureCallback, but only when the web
 * view passes a visibility check configured from the ad data. A shared SDK flag decides whether
 * the callback fires at once or waits until ParentViewWatcher reports the web view's parent as
 * ready.
 */
package com.lorradex.ad2;

import android.view.ViewGroup;

import com.lorradex.adinfo.AdFieldExtractor;
import com.lorradex.adsdk.AdSdkContext;
import com.lorradex.callback.ReadyCallback;
import com.lorradex.exposure.ExposureCallback;
import com.lorradex.model2.AdData;
import com.lorradex.meta.Metadata2;
import com.lorradex.viewutil.ViewVisibility;
import com.lorradex.visibility.ParentViewWatcher;
import com.lorradex.webview.SSWebView;

import java.lang.ref.WeakReference;

@Metadata2({0, 1, 449, 874})
public class ExposureTracker implements SSWebView.ExposureListener {

  public SSWebView webView;
  public AdData adInfo;
  public ExposureCallback callback;

  public ExposureTracker(SSWebView webView, ExposureCallback callback, AdData adInfo) {
    this.webView = webView;
    this.adInfo = adInfo;
    this.callback = callback;
  }

  @Override
  public void onExposure(final int visibleFraction) {
    if (isWebViewVisible()) {
      if (AdSdkContext.getSharedHelper().isExposureDeferred()) {
        if (this.webView != null) {
          // 等父容器就绪后再回调
          ParentViewWatcher.watch(new WeakReference<ViewGroup>((ViewGroup) this.webView.getParent()),
              new ReadyCallback() {
                @Override
                public void onReady() {
                  // The callback field is read when the parent becomes ready, not when the event
                  // arrives, so clearing it in between suppresses the delayed call.
                  if (ExposureTracker.this.callback != null) {
                    ExposureTracker.this.callback.onExposure(visibleFraction);
                  }
                }
              });
        }
      } else if (this.callback != null) {
        this.callback.onExposure(visibleFraction);
      }
    }
  }

  private boolean isWebViewVisible() {
    if (webView == null) {
      return false;
    } else {
      // Passes 50 as the threshold, with a mode taken from adInfo; a null web view counts as not
      // visible.
      return ViewVisibility.isVisible(this.webView, 50, AdFieldExtractor.getVisibilityMode(this.adInfo));
    }
  }
}
