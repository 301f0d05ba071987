/*
 * A feed playable ad. It checks that a host group and view can show the ad, reports the load
 * outcome, builds a PlayableFeedWebView tied to the view host, and posts the render to the group's
 * message queue. canShow runs its checks in a fixed order and reports only the first failing code.
 * playController forwards reset, pause, play and mute to the web view, and forwards release to the
 * host when the flow is enabled. Its other control methods do nothing. release destroys both the
 * web view and the host.
 */
package com.lorradex.playable;

import android.view.View;
import android.view.ViewGroup;

import com.lorradex.adsdk.AdSdkContext;
import com.lorradex.analytics2.AdIdHelper;
import com.lorradex.analytics2.EventReporter;
import com.lorradex.easyplay.EasyPlayController;
import com.lorradex.easyplay.PlayableAdBase;
import com.lorradex.easyplay.PlayableEvents;
import com.lorradex.easyplay.PlayableFeedWebView;
import com.lorradex.easyplay.PlayableListener;
import com.lorradex.easyplay.ViewUtils;
import com.lorradex.host.PlayableViewHost;
import com.lorradex.meta.Metadata2;
import com.lorradex.material.MaterialMetaHelper;
import com.lorradex.model2.AdData;
import com.lorradex.model2.Logger3;
import com.lorradex.model2.SuggestionCompleteFlow;

import org.json.JSONException;
import org.json.JSONObject;

@Metadata2(value = {0, 1, 794, 21})
public class PlayableFeedAdView extends PlayableAdBase {

    // Stays null until attachWebView passes canShow, so every control method checks it for null
    // first.
    public PlayableFeedWebView webView;

    public PlayableFeedAdView(AdData adData, PlayableListener playableListener) {
        super(adData, playableListener);
        // The host is created here, so the failure path in attachWebView can already call
        // onLoadFailed.
        this.viewHost = new PlayableViewHost(adData, getLogger());
    }

    public void attachWebView(final ViewGroup viewGroup, final View view) {
        if (!canShow(viewGroup, view)) {
            // A failed check is reported as load status 2, while a success below is reported as 1.
            EventReporter.reportLoaded(AdIdHelper.getAdId(this.adData), 2);
            if (this.viewHost != null) {
                this.viewHost.onLoadFailed(null);
                return;
            }
            return;
        }
        EventReporter.reportLoaded(AdIdHelper.getAdId(this.adData), 1);
        PlayableEvents.onRenderStart(this.adData, getLogger(), true);
        this.webView = new PlayableFeedWebView(this.viewHost, viewGroup);
        // The host receives the web view before the posted render uses it.
        this.viewHost.setWebView(this.webView);
        this.webView.setMaterialMeta(MaterialMetaHelper.getMaterialMeta(this.adData));
        this.webView.setEasyPlayableListener(playableListener);
        // The render runs later through the group's message queue, not inside this call.
        viewGroup.post(new Runnable() {
            @Override
            public void run() {
                PlayableEvents.onRenderPosted(PlayableFeedAdView.this.adData, PlayableFeedAdView.this.getLogger(), true);
                // Reads the webView field when the task runs and passes null as the last render
                // argument.
                PlayableFeedAdView.this.render(viewGroup, view, PlayableFeedAdView.this.webView, null);
            }
        });
    }

    public boolean canShow(ViewGroup viewGroup, View view) {
        // The failure codes are 5 for a missing logger, view or group, 6 for unsupported ad data,
        // 1 for a restricted container, and 2 for unavailable ad data. For example, a null view
        // with supported ad data reports only code 5.
        if (getLogger() == null || view == null || viewGroup == null) {
            PlayableEvents.onRenderCheck(this.adData, getLogger(), false, 5);
            return false;
        }
        if (!SuggestionCompleteFlow.isSupported(this.adData)) {
            PlayableEvents.onRenderCheck(this.adData, getLogger(), false, 6);
            return false;
        }
        if (ViewUtils.isRestricted(viewGroup)) {
            // For a restricted container, the extra JSON records the container's class name and
            // whether layout restriction is enabled.
            String name = viewGroup.getClass().getName();
            JSONObject jSONObject = new JSONObject();
            try {
                jSONObject.put("container_name", name);
                jSONObject.put("enable_layout_restrict", AdSdkContext.getSharedHelper().isLayoutRestrictEnabled());
            } catch (JSONException unused) {
            }
            PlayableEvents.onRenderCheckWithExtra(this.adData, getLogger(), false, 1, jSONObject);
            return false;
        }
        if (ViewUtils.isAvailable(this.adData, false)) {
            return true;
        }
        PlayableEvents.onRenderCheck(this.adData, getLogger(), false, 2);
        return false;
    }

    @Override
    public Logger3 getLogger() {
        // The logger is looked up from the ad data on each call rather than stored.
        return SuggestionCompleteFlow.getLogger(this.adData);
    }

    @Override
    public EasyPlayController getPlayController() {
        return this.playController;
    }

    public void release() {
        if (this.webView != null) {
            this.webView.destroy();
        }
        if (this.viewHost != null) {
            this.viewHost.destroy();
        }
    }

    // Created when the object is built and returned by getPlayController. Calls made before
    // attachWebView only reach the null checks.
    public final EasyPlayController playController = new EasyPlayController() {
        @Override
        public void setProgress(long j, long j2) {
        }

        @Override
        public void onProgress(int i, long j) {
        }

        @Override
        public void setAutoPlay(boolean z) {
        }

        @Override
        public void prepare() {
        }

        @Override
        public void reset() {
            if (PlayableFeedAdView.this.webView != null) {
                PlayableFeedAdView.this.webView.reset();
            }
        }

        @Override
        public void release() {
            // Does nothing when the flow is disabled or there is no host.
            if (!SuggestionCompleteFlow.isEnabled() || PlayableFeedAdView.this.viewHost == null) {
                return;
            }
            PlayableFeedAdView.this.viewHost.onRelease(PlayableFeedAdView.this.adData);
        }

        @Override
        public void resume() {
        }

        @Override
        public void pause() {
            if (PlayableFeedAdView.this.webView != null) {
                PlayableFeedAdView.this.webView.pause();
            }
        }

        @Override
        public void play() {
            if (PlayableFeedAdView.this.webView != null) {
                PlayableFeedAdView.this.webView.play();
            }
        }

        @Override
        public void finish() {
        }

        @Override
        public void setMuted(boolean z) {
            if (PlayableFeedAdView.this.webView != null) {
                PlayableFeedAdView.this.webView.setMuted(z);
            }
        }

        @Override
        public void seekTo(int i) {
        }

        @Override
        public void stop() {
        }
    };
}
