/*
 * Keeps preheated landing-page WebViews so a later page can reuse one that has already rendered,
 * and reports how each attempt went. In the single-view flow, scheduleAndRun posts a task from
 * newFinishTask, which calls startPreheat to load a configured URL; the render callback or
 * scheduleFailure then finishes the attempt and records cost and scene for takeRenderCost and
 * takeScene. That flow is guarded by the preheating flag and by pendingTimeout under lock. In the
 * dual-view flow, scheduleStart calls preheatWithUrl to load the ad's landing URL into
 * loadingView, and on render it is promoted to readyView for takeReadyView. In that flow, reserved
 * allows one slot at a time, and generation invalidates callbacks from rounds ended by clearAll or
 * takeReadyView.
 */
package com.lorradex.webbridge;

import android.text.TextUtils;

import com.lorradex.ad2.WebViewConfigurator;
import com.lorradex.adsdk.AdSdkContext;
import unnamed.AdSdkInfo;
import com.lorradex.registry.WebViewRegistry;
import com.lorradex.task.NamedTask;
import com.lorradex.image2.ErrorReporter;
import com.lorradex.widget.SSWebView;
import com.lorradex.tracker.WebViewTracker;
import com.lorradex.model2.AdData;
import com.lorradex.model2.AdTypeChecker;
import com.lorradex.model2.PreheatConfig;
import com.lorradex.model2.VideoAdHelper;
import com.lorradex.config.ConfigStore;
import com.lorradex.sketch.SketchArgs;
import com.lorradex.meta.Metadata2;
import com.lorradex.adfield.AdFieldExtractor;
import com.lorradex.thread.ThreadUtils;
import com.lorradex.util.ThreadHandlers;
import app.media2.AppContext;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

import unnamed.AppUtils2;
import unnamed.MiscUtils;

/**
 * 落地页 WebView 预热器。
 *
 * 两条预热路径：
 *   1. 单视图预热（preheatOnLaunch / preheatOnBackground / preheatOnExit）：加载配置中的预热地址，
 *      完成后记录渲染耗时与场景。
 *   2. 双视图预热（onPageVisible / preheatOnResume）：按广告落地页 URL 预热，
 *      readyView（已就绪）+ loadingView（加载中），由 takeReadyView 按 URL 消费，clearAll 统一回收。
 */
@Metadata2(data = {0, 1, 700, 3})
public class WebPreheater {

    // The constructor is private, so INSTANCE is the only object and all preheat state below is
    // shared through it.
    private WebPreheater() { }

    public static final WebPreheater INSTANCE = new WebPreheater();

    public static WebPreheater getInstance() { return INSTANCE; }

    // True from the moment scheduleAndRun claims a single-view preheat until the render callback,
    // the failure timer, an empty URL, an exception, consumeTimeout, cancelPendingPreheat or
    // releasePreheating clears it; meanwhile further launch, background and exit requests are
    // dropped.
    public final AtomicBoolean preheating = new AtomicBoolean(false);
    // Holds the scene 1 task only; it is compared by identity under lock, so a task that was
    // cancelled or replaced finds a different value and returns early.
    public volatile Runnable pendingTimeout;
    public final Object lock = new Object();

    // A value of -1 means no single-view render has been recorded; takeRenderCost reads it and
    // resets it.
    public volatile long renderCost = -1;

    public volatile int pendingScene = -1;

    private void recycleView(SSWebView view) { destroyView(view); }

    // Unregistering and destroying each sit in their own try, so a failure to unregister still
    // lets the view be destroyed; a null view is a no-op.
    private void destroyView(SSWebView view) {
        if (view != null) {
            try {
                WebViewRegistry.getInstance().unregister(view);
            } catch (Throwable ignored) {
            }
            try {
                view.destroy();
            } catch (Throwable ignored) {
            }
        }
    }

    // This is the failure timer for the dual-view flow. With a zero or negative timeout no timer
    // is posted, and an unfinished load is then released only by clearAll.
    private void scheduleTimeout(SSWebView view, AdData adData, int scene,
                                 AtomicBoolean done, long startTime, int gen) {
        final long timeout = PreheatConfig.getTimeoutMs();
        if (timeout <= 0) return;
        ThreadUtils.postDelayed2(new Runnable() {
            @Override
            public void run() {
                // If clearAll or takeReadyView has bumped generation since this load began, the
                // fields may already belong to a newer load, and clearing them would wipe it.
                if (gen != generation.get()) return;
                // done is shared with the render callback; whichever side wins this compareAndSet
                // acts, so a view is never both promoted and destroyed.
                if (done.compareAndSet(false, true)) {
                    loadingView = null;
                    readyListener = null;
                    loadTimer = null;
                    reserved.set(false);
                    recycleView(view);
                    long cost = System.currentTimeMillis() - startTime;
                    int hash = identityHash(view);
                    // urlType 2 marks the ad landing-URL flow; the single-view flow reports 1.
                    reportPreheatStats(adData, scene, false, cost, 2);
                }
            }
        }, timeout);
    }

    private int identityHash(SSWebView view) {
        if (view == null) return 0;
        return System.identityHashCode(view);
    }

    // This is read-and-reset: after one call, the next returns -1 until another single-view render
    // completes.
    public long takeRenderCost() {
        long cost = renderCost;
        renderCost = -1;
        return cost;
    }

    // These static bridges let the anonymous tasks in newFinishTask reach the private checks and
    // startPreheat.
    public static boolean isCurrentTask(WebPreheater preheater, int scene, Runnable task) {
        return preheater.isTimeoutCurrent(scene, task);
    }

    public int takeScene() {
        int s = pendingScene;
        pendingScene = -1;
        return s;
    }

    public static boolean cancelTimeoutIfMatch(WebPreheater preheater, int scene, Runnable task) {
        return preheater.consumeTimeout(scene, task);
    }

    public static void preheatScene(WebPreheater preheater, AdData ad, int scene) {
        preheater.startPreheat(ad, scene);
    }

    public volatile String preheatUrl;
    public volatile JsBridge readyListener;
    public volatile JsBridge loadListener;
    public volatile SketchArgs loadTimer;
    public volatile SketchArgs readyTimer;

    public volatile SSWebView loadingView;
    public volatile SSWebView readyView;

    public final AtomicInteger generation = new AtomicInteger();
    public final AtomicBoolean reserved = new AtomicBoolean(false);

    // ============= 时机回调 =============

    public void preheatOnLaunch() {
        // Launch preheat runs only when the global mode is 1, with scene 1 and no ad, so its
        // report goes out without ad data.
        if (PreheatConfig.getPreheatMode() != 1) return;
        scheduleAndRun(null, 1, PreheatConfig.getLaunchDelay());
    }

    // Background (scene 2) and exit (scene 3) preheats need an ad that passes canPreheat and a
    // config that enables that moment.
    public void preheatOnBackground(AdData ad) {
        if (!canPreheat(ad)) return;
        PreheatConfig config = ad == null ? null : ad.getPreheatConfig();
        if (config == null || !config.isBackgroundPreheat()) return;
        scheduleAndRun(ad, 2, config.getDelay());
    }

    public void preheatOnExit(AdData ad) {
        if (!canPreheat(ad)) return;
        PreheatConfig config = ad == null ? null : ad.getPreheatConfig();
        if (config == null || !config.isExitPreheat()) return;
        scheduleAndRun(ad, 3, config.getLateDelay());
    }

    // This uses replaceExisting false, so if a slot is already loading or ready the request is
    // dropped inside scheduleStart.
    public void onPageVisible(AdData ad) {
        PreheatConfig config = ad == null ? null : ad.getPreheatConfig();
        if (config == null || !config.isVisiblePreheat()) return;
        scheduleStart(ad, 2, config.getDelay(), false);
    }

    public void preheatOnResume(AdData ad) {
        PreheatConfig config = ad == null ? null : ad.getPreheatConfig();
        if (config == null || !config.isResumePreheat()) return;
        // replaceExisting true makes scheduleStart run clearAll first, destroying any ready or
        // loading view before reserving the slot again.
        scheduleStart(ad, 3, config.getLateDelay(), true);
    }

    // ============= 数据比对 =============

    public static boolean canPreheat(AdData ad) {
        // For example, type 2 with sub type 9 returns true, while any other pair or a null ad
        // returns false.
        if (ad == null) return false;
        return AdTypeChecker.getAdType(ad) == 2
                && AdTypeChecker.getAdSubType(ad) == 9;
    }

    // A page type of 7 or 8 with video type 3 uses the video URL; otherwise agg_page_biz_type 1 or
    // 2 uses the page URL. Any other case returns null, which makes scheduleStart return early.
    public String getPreheatUrlFor(AdData ad) {
        if (ad == null) return null;
        int pageType = AdFieldExtractor.getPageType(ad);
        if ((pageType == 7 || pageType == 8) && VideoAdHelper.getVideoType(ad) == 3) {
            return stripUrlParams(VideoAdHelper.getVideoUrl(ad));
        }
        JSONObject extras = ad.getExtras();
        if (extras != null) {
            // optInt yields 0 for a missing key, so an ad without this field falls through to
            // null.
            int aggType = extras.optInt("agg_page_biz_type");
            if (aggType == 1 || aggType == 2) {
                return stripUrlParams(ad.getPageUrl());
            }
        }
        return null;
    }

    // The query is cut first and then the fragment; for example, "a/b?x=1#top" becomes "a/b". A
    // null or empty string is returned unchanged.
    private String stripUrlParams(String url) {
        if (TextUtils.isEmpty(url)) return url;
        int end = url.indexOf('?');
        if (end >= 0) url = url.substring(0, end);
        end = url.indexOf('#');
        if (end >= 0) url = url.substring(0, end);
        return url;
    }

    // ============= 通用 =============

    private void scheduleAndRun(final AdData ad, final int scene, long delay) {
        if (AdSdkInfo.isBlocked()) return;
        // The task is built before taking the lock so the exact object can be stored and later
        // matched by identity.
        final Runnable task = newFinishTask(ad, scene);
        synchronized (lock) {
            // Only one single-view preheat can be in flight; a losing request returns and its task
            // is discarded without running.
            if (!preheating.compareAndSet(false, true)) return;
            // Only scene 1 records pendingTimeout. For scenes 2 and 3, isCurrentTask and
            // consumeTimeout always return true, so cancelPendingPreheat cannot stop them.
            if (scene == 1) {
                pendingTimeout = task;
            }
        }
        // Without a delay the task runs on the calling thread; it then moves to the main thread
        // itself.
        if (delay > 0) {
            ThreadUtils.postDelayed2(task, delay);
        } else {
            task.run();
        }
    }

    // These static setters return the value they store, so callers can use them as expressions.
    public static SSWebView setLoadingView(WebPreheater preheater, SSWebView newView) {
        preheater.loadingView = newView;
        return newView;
    }

    public static SketchArgs setLoadTimer(WebPreheater preheater, SketchArgs newSlot) {
        preheater.loadTimer = newSlot;
        return newSlot;
    }

    public static JsBridge setReadyListener(WebPreheater preheater, JsBridge newSlot) {
        preheater.readyListener = newSlot;
        return newSlot;
    }

    public static int viewHash(WebPreheater preheater, SSWebView view) {
        return preheater.identityHash(view);
    }

    private void scheduleStart(final AdData ad, final int scene, long delay, final boolean replaceExisting) {
        if (AdSdkInfo.isBlocked()) return;
        final String url = getPreheatUrlFor(ad);
        if (TextUtils.isEmpty(url)) return;
        // The reservation, the generation bump and any replacement all happen inside this
        // main-thread runnable.
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (replaceExisting) {
                    clearAll("destroy reheat replaces existing slot");
                }
                // If a slot is already reserved, whether loading or ready, this request is
                // ignored.
                if (!reserved.compareAndSet(false, true)) {
                    String cached = preheatUrl;
                    int readyHash = identityHash(readyView);
                    int loadingHash = identityHash(loadingView);
                    return;
                }
                // Each start gets a new number; startTask checks it again after the delay, so a
                // clearAll during the delay cancels the start.
                final int gen = generation.incrementAndGet();
                Runnable startTask = new Runnable() {
                    @Override
                    public void run() {
                        if (gen != generation.get()) return;
                        preheatWithUrl(ad, url, scene, gen);
                    }
                };
                if (delay > 0) {
                    ThreadUtils.postDelayed2(startTask, delay);
                } else {
                    startTask.run();
                }
            }
        });
    }

    // The view is published as loadingView before configuring, so clearAll can destroy it
    // mid-load. On render it moves to readyView together with the stripped URL that takeReadyView
    // compares against.
    private void preheatWithUrl(final AdData ad, final String url, final int scene, final int gen) {
        final long startTime = System.currentTimeMillis();
        final AtomicBoolean done = new AtomicBoolean(false);
        SSWebView loadingWebView = null;
        try {
            loadingWebView = new SSWebView(AppContext.getContext());
            final SSWebView webView = loadingWebView;
            loadingView = loadingWebView;
            WebViewConfigurator.configure(AdSdkContext.getContext(), webView, ad);
            readyListener = new JsBridge(new RenderFinishCallback() {
                @Override
                public void onRenderFinish() {
                    if (gen != generation.get()) {
                        return;
                    }
                    // This races with the timer posted by scheduleTimeout over the same done flag.
                    if (!done.compareAndSet(false, true)) {
                        return;
                    }
                    // reserved stays set after promotion, so no new dual-view preheat starts until
                    // takeReadyView or clearAll releases it.
                    loadingView = null;
                    preheatUrl = url;
                    readyView = webView;
                    loadTimer = null;
                    long cost = System.currentTimeMillis() - startTime;
                    int hash = identityHash(webView);
                    reportPreheatStats(ad, scene, true, cost, 2);
                }
            });
            WebViewRegistry.getInstance().register(webView, readyListener);
            loadTimer = WebViewTracker.track(webView, readyListener);
            // Both return paths of getPreheatUrlFor strip the query, so "a/b" usually becomes
            // "a/b?isPreLoad=1".
            String suffix = url.contains("?") ? "&" : "?";
            String preloadUrl = url + suffix + "isPreLoad=1";
            webView.loadUrl(preloadUrl);
            int hash = identityHash(webView);
            scheduleTimeout(webView, ad, scene, done, startTime, gen);
        } catch (Throwable e) {
            // Shared fields are reset only if this round is still current; the view is destroyed
            // either way.
            if (gen == generation.get()) {
                reserved.set(false);
                loadingView = null;
                readyListener = null;
                loadTimer = null;
            }
            if (loadingWebView != null) {
                destroyView(loadingWebView);
            }
            e.getMessage();
            long cost = System.currentTimeMillis() - startTime;
            reportPreheatStats(ad, scene, false, cost, 2);
        }
    }

    // Outside scene 1 this always allows the run. For scene 1 it clears the pending task, and it
    // proceeds only if mode is still 1; otherwise it releases preheating and skips the run.
    private boolean consumeTimeout(int scene, Runnable expected) {
        if (scene != 1) return true;
        synchronized (lock) {
            if (pendingTimeout != expected) return false;
            pendingTimeout = null;
            if (PreheatConfig.getPreheatMode() == 1) {
                return true;
            }
            preheating.set(false);
            return false;
        }
    }

    // The created view is not stored in a field. On render it is registered again without a
    // listener, and renderCost and pendingScene are published.
    private void startPreheat(final AdData ad, final int scene) {
        final long startTime = System.currentTimeMillis();
        final AtomicBoolean done = new AtomicBoolean(false);
        SSWebView webView = null;
        try {
            webView = new SSWebView(AppContext.getContext());
            final SSWebView renderTarget = webView;
            WebViewConfigurator.configure(AdSdkContext.getContext(), renderTarget, ad);
            loadListener = new JsBridge(new RenderFinishCallback() {
                @Override
                public void onRenderFinish() {
                    if (!done.compareAndSet(false, true)) return;
                    WebViewRegistry.getInstance().register(renderTarget);
                    loadListener = null;
                    readyTimer = null;
                    preheating.set(false);
                    long cost = System.currentTimeMillis() - startTime;
                    renderCost = cost;
                    pendingScene = scene;
                    reportPreheatStats(ad, scene, true, cost, 1);
                }
            });
            WebViewRegistry.getInstance().register(renderTarget, loadListener);
            readyTimer = WebViewTracker.track(renderTarget, loadListener);
            String url = getPreheatUrl();
            // An empty configured URL releases the flag and the view and returns without sending a
            // report.
            if (TextUtils.isEmpty(url)) {
                preheating.set(false);
                loadListener = null;
                readyTimer = null;
                try {
                    WebViewRegistry.getInstance().unregister(renderTarget);
                    renderTarget.destroy();
                } catch (Throwable ignored) {
                }
                return;
            }
            renderTarget.loadUrl(url);
            System.currentTimeMillis();
            scheduleFailure(renderTarget, ad, scene, done, startTime);
        } catch (Throwable e) {
            preheating.set(false);
            loadListener = null;
            readyTimer = null;
            // In this path the view's destroy is posted to the main thread and it is not
            // unregistered.
            if (webView != null) {
                final SSWebView leaked = webView;
                ThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            leaked.destroy();
                        } catch (Throwable ignored) {
                        }
                    }
                });
            }
            e.getMessage();
            long cost = System.currentTimeMillis() - startTime;
            reportPreheatStats(ad, scene, false, cost, 1);
        }
    }

    // generation is bumped first so in-flight callbacks, timers and delayed starts of the old
    // round return early. The views are then captured, the fields cleared, and both views
    // destroyed.
    private void clearAll(String reason) {
        generation.incrementAndGet();
        SSWebView stale = readyView;
        SSWebView cur = loadingView;
        preheatUrl = null;
        readyView = null;
        loadingView = null;
        readyListener = null;
        loadTimer = null;
        reserved.set(false);
        destroyView(stale);
        // A view is destroyed only once, even when the same object appears in both slots.
        if (cur != stale) {
            destroyView(cur);
        }
        if (stale == null && cur == null) {
            return;
        }
        int staleHash = identityHash(stale);
        int curHash = identityHash(cur);
    }

    // This check does not consume anything; it lets a stale task quit before it moves to the main
    // thread.
    private boolean isTimeoutCurrent(int scene, Runnable expected) {
        if (scene != 1) return true;
        synchronized (lock) {
            return pendingTimeout == expected;
        }
    }

    // The task runs in three stages: it checks it is still current on the posting thread, then
    // consumes pendingTimeout on the main thread, then posts the actual startPreheat to the main
    // thread.
    private Runnable newFinishTask(final AdData ad, final int scene) {
        return new Runnable() {
            @Override
            public void run() {
                final Runnable self = this;
                if (!isCurrentTask(WebPreheater.this, scene, self)) {
                    // 当前任务已经被更新或释放，直接忽略旧的执行。
                    return;
                }
                ThreadUtils.runOnMainThread(new NamedTask("webViewPreheat") {
                    @Override
                    public void run() {
                        // 旧任务在实际执行前再次确认，避免竞态窗口。
                        if (!cancelTimeoutIfMatch(WebPreheater.this, scene, self)) {
                            return;
                        }
                        ThreadUtils.runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                preheatScene(WebPreheater.this, ad, scene);
                            }
                        });
                    }
                });
            }
        };
    }

    // This clears only the flag; pendingTimeout is left as it is.
    public void releasePreheating() {
        preheating.set(false);
    }

    // This is the single-view counterpart of scheduleTimeout, guarded only by done because this
    // flow has no generation.
    private void scheduleFailure(SSWebView webView, AdData ad, int scene,
                                 AtomicBoolean done, long startTime) {
        long timeout = PreheatConfig.getTimeoutMs();
        if (timeout <= 0) return;
        final SSWebView view = webView;
        ThreadUtils.postDelayed2(new Runnable() {
            @Override
            public void run() {
                if (!done.compareAndSet(false, true)) return;
                loadListener = null;
                readyTimer = null;
                preheating.set(false);
                try {
                    WebViewRegistry.getInstance().unregister(view);
                    view.destroy();
                } catch (Throwable ignored) { }
                long cost = System.currentTimeMillis() - startTime;
                reportPreheatStats(ad, scene, false, cost, 1);
            }
        }, timeout);
    }

    public void cancelPendingPreheat() {
        // In mode 1 the pending launch task is kept.
        if (PreheatConfig.getPreheatMode() == 1) return;
        Runnable task;
        synchronized (lock) {
            task = pendingTimeout;
            if (task == null) return;
            // Clearing pendingTimeout alone makes the task return at its first check, even if
            // removeCallbacks does not find it in the queue.
            pendingTimeout = null;
            preheating.set(false);
        }
        ThreadHandlers.getTaskHandler().removeCallbacks(task);
    }

    private String getPreheatUrl() {
        String url = ConfigStore.getString("v3");
        if (TextUtils.isEmpty(url)) return null;
        StringBuilder sb = MiscUtils.newBuilderWith(url);
        String separator = url.contains("?") ? "&" : "?";
        // For example, a configured "p?a=1" becomes "p?a=1&isPreLoad=1", and "p" becomes
        // "p?isPreLoad=1".
        return AppUtils2.appendTwo(sb, separator, "isPreLoad=1");
    }

    // On a match, the caller takes the ready view, unregistered and detached from all fields. A
    // mismatch destroys both slots through clearAll. A missing view, missing cached URL or empty
    // argument leaves the slot untouched and returns null.
    public SSWebView takeReadyView(String url) {
        SSWebView view = readyView;
        String cached = preheatUrl;

        if (view == null || TextUtils.isEmpty(cached)) {
            identityHash(view);
            identityHash(loadingView);
            return null;
        }

        if (TextUtils.isEmpty(url)) {
            identityHash(view);
            identityHash(loadingView);
            return null;
        }

        // The incoming URL is stripped the same way as the cached one, so "a/b?x=1" matches a
        // cached "a/b".
        String incoming = stripUrlParams(url);
        boolean match = cached.equals(incoming);

        if (!match) {
            identityHash(view);
            clearAll("url mismatch");
            return null;
        }

        // The generation bump makes any callback or timer still pending from this round return
        // early.
        generation.incrementAndGet();
        readyView = null;
        preheatUrl = null;
        readyListener = null;
        loadTimer = null;

        reserved.set(false);

        try {
            WebViewRegistry.getInstance().unregister(view);
        } catch (Throwable ignored) {
        }
        int viewHash = identityHash(view);
        return view;
    }

    // The report carries ad data when an ad is given, and the scene 1 launch preheat reports
    // without it; all errors are swallowed.
    public void reportPreheatStats(AdData ad, int scene, boolean isSuccess, long cost, int urlType) {
        try {
            JSONObject info = buildPreheatInfo(scene, isSuccess, cost, urlType);
            if (ad != null) {
                ErrorReporter.getInstance().reportWithAd(ad, "stats_web_preheat_info", info);
            } else {
                ErrorReporter.getInstance().report("stats_web_preheat_info", info);
            }
        } catch (Throwable t) {
            t.getMessage();
        }
    }

    // The result has the shape {"web_preheat_info":{...}}. If a put fails, the root may be empty
    // or partial instead of an exception being thrown.
    public JSONObject buildPreheatInfo(int scene, boolean isSuccess, long cost, int urlType) {
        JSONObject root = new JSONObject();
        try {
            JSONObject info = new JSONObject();
            info.put("preheat_scene", scene);
            info.put("is_success", isSuccess ? 1 : 0);
            info.put("preheat_cost", cost);
            info.put("url_type", urlType);
            root.put("web_preheat_info", info);
        } catch (Throwable ignored) {
        }
        return root;
    }

    // ============= 落地页上报 =============

    public void reportUseStats(AdData ad, boolean isPreheat, long renderCost, int urlType) {
        try {
            JSONObject info = buildUseInfo(isPreheat, renderCost, urlType);
            if (ad != null) {
                ErrorReporter.getInstance().reportWithAd(ad, "stats_web_use_info", info);
            } else {
                ErrorReporter.getInstance().report("stats_web_use_info", info);
            }
        } catch (Throwable t) {
            t.getMessage();
        }
    }

    // The result has the shape {"web_use_info":{...}}, with is_preheat encoded as 1 or 0.
    public JSONObject buildUseInfo(boolean isPreheat, long renderCost, int urlType) {
        JSONObject root = new JSONObject();
        try {
            JSONObject info = new JSONObject();
            info.put("is_preheat", isPreheat ? 1 : 0);
            info.put("render_cost", renderCost);
            info.put("url_type", urlType);
            root.put("web_use_info", info);
        } catch (Throwable ignored) {
        }
        return root;
    }

}
