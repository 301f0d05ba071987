/*
 * Tracks which tab of the current screen is selected and caches its display name for 15 seconds.
 * The selection comes from three sources: syncTabSelection polls TabRegistry's index while
 * tracking is on and the anchor view is visible; DelegateWrapperDefault catches click and select
 * accessibility events on views added by registerTab; and autoSelectActiveTab reads the foreground
 * activity's tab state. All three write the shared statics tabIndex, cachedTabName and
 * cacheTimeMillis. Main-thread callers resolve the name inline, while getCurrentTabName on other
 * threads serves the cache and posts refreshTask to the main thread.
 */
package com.lorradex.showhistory;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;

import com.lorradex.meta.Metadata2;
import com.lorradex.thread.ThreadUtils;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

@Metadata2({0, 1, 255, 45})
public final class TabTracker {
    // Maps every registered view, including each descendant of a tab view, to its tab entry. Weak
    // keys let detached views be collected.
    public static final Map<View, TabRegistry.TabEntry> tabByView = new WeakHashMap();
    // Records views already given a wrapping delegate, so hookAccessibility wraps each only once
    // until reset() clears this map.
    public static final Map<View, Boolean> delegatedViews = new WeakHashMap();
    // -1 means no tab is selected yet; currentTabKey returns null for any negative index.
    public static volatile int tabIndex = -1;
    public static long lastEventTime = 0;
    public static boolean trackingEnabled = false;

    public static WeakReference<View> anchorView;
    public static final Rect tmpVisibleRect = new Rect();

    // Set once a reflective delegate read fails. After that, pre-29 devices never retry, and views
    // whose delegate can't be read are left unwrapped.
    public static boolean accessibilityHookFailed = false;
    public static Field delegateFieldCache = null;

    public static long cacheTimeMillis = 0L;
    private static final long CACHE_TTL_MILLIS = 15000L;
    private static final int DEFER_RETRY_LIMIT = 3;
    public static int repeatCount = 0;
    public static volatile String cachedTabName = null;

    // Builds a key from tabIndex for off-main callers that have no cached name. For example, index
    // 1 with entry name "Home" gives "Home-Tab-1", and a missing or unnamed entry gives "Tab-1".
    private static String currentTabKey() {
        int idx = tabIndex;
        if (idx < 0) return null;
        List<TabRegistry.TabEntry> e = TabRegistry.getEntries();
        if (e != null && idx < e.size()) {
            TabRegistry.TabEntry t = e.get(idx);
            if (t != null && !TextUtils.isEmpty(t.name)) {
                return t.name + "-Tab-" + idx;
            }
        }
        return "Tab-" + idx;
    }

    // API 29 added a public getter. Older releases need a reflective read of the private field,
    // and that Field is cached for later calls.
    private static View.AccessibilityDelegate readDelegate(View v) {
        if (Build.VERSION.SDK_INT >= 29) {
            return v.getAccessibilityDelegate();
        }
        if (accessibilityHookFailed) return null;
        try {
            if (delegateFieldCache == null) {
                delegateFieldCache = View.class.getDeclaredField("mAccessibilityDelegate");
                delegateFieldCache.setAccessible(true);
            }
            Object o = delegateFieldCache.get(v);
            if (o instanceof View.AccessibilityDelegate) return (View.AccessibilityDelegate) o;
        } catch (Throwable t) {
            accessibilityHookFailed = true;
        }
        return null;
    }

    public static final AtomicBoolean refreshPending = new AtomicBoolean(false);
    // Runs on the main thread. The flag is cleared before resolving, so a request arriving during
    // the refresh can post the next one.
    public static final Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            getRefreshPending().set(false);
            try {
                getTabName();
            } catch (Throwable ignored) {
            }
        }
    };

    public static AtomicBoolean getRefreshPending() {
        return refreshPending;
    }

    // Null becomes an empty string, so a stored result is always non-null and counts as a valid
    // cache entry for the TTL.
    private static void storeTabName(String name) {
        if (name == null) name = "";
        cachedTabName = name;
        cacheTimeMillis = System.currentTimeMillis();
    }

    public static final AtomicBoolean refreshRunning = new AtomicBoolean(false);

    // Fallback used when no name is cached and TabRegistry has no tabs. Only reset() clears
    // refreshRunning, so after the first call this returns at once until the next reset.
    private static void autoSelectActiveTab() {
        if (refreshRunning.get()) return;
        refreshRunning.set(true);
        try {
            Activity activity = ActivityHolder.getActivity();
            if (activity == null) return;
            TabRegistry.TabState state = TabRegistry.stateFor(activity);
            if (state == null || state.tabs == null || state.tabs.isEmpty()) return;
            // The activity's saved index must lie within its tab list; for example, index 3 with
            // three tabs is ignored.
            if (state.index < 0 || state.index >= state.tabs.size()) return;
            trackingEnabled = true;
            setTabIndex(state.index);
        } catch (Throwable ignored) {
        }
    }

    private static boolean isMainThread() {
        return Thread.currentThread() == Looper.getMainLooper().getThread();
    }

    // Serves the cache within the 15 s TTL unless it holds a placeholder "Tab-N" name. A
    // placeholder is recomputed on each of the first three lookups (repeatCount 1, 2, 3) so a real
    // name can replace it; after that it is served like any other name.
    private static String resolveTabName() {
        long now = System.currentTimeMillis();
        String cachedCandidate = cachedTabName;
        boolean cachedDeferred = cachedCandidate != null && cachedCandidate.startsWith("Tab-");
        boolean retryLimitReached = cachedDeferred && repeatCount >= DEFER_RETRY_LIMIT;
        if (cachedCandidate != null && (!cachedDeferred || retryLimitReached)) {
            if (now - cacheTimeMillis < CACHE_TTL_MILLIS) {
                return cachedCandidate;
            }
        }

        // May overwrite cachedTabName. autoSelectActiveTab is tried only when nothing was found
        // and the registry is empty.
        syncTabSelection();
        if (cachedTabName == null) {
            List<TabRegistry.TabEntry> registered = TabRegistry.getTabs();
            if (registered == null || registered.isEmpty()) {
                autoSelectActiveTab();
            }
        }
        String name = cachedTabName;
        if (name == null) name = "";
        // repeatCount counts consecutive placeholder results; a real name resets it to 0.
        if (name.startsWith("Tab-")) {
            repeatCount = cachedDeferred ? repeatCount + 1 : 1;
        } else {
            repeatCount = 0;
        }
        // The timestamp is set to now even when nothing changed, so an empty result is also cached
        // for the full TTL.
        cachedTabName = name;
        cacheTimeMillis = now;
        return name;
    }

    public static void setAnchorView(View root) {
        anchorView = (root != null) ? new WeakReference<>(root) : null;
    }

    // The anchor must be attached, visible, non-zero in size and at least partly on screen;
    // otherwise tab polling is skipped.
    private static boolean isAnchorVisible() {
        WeakReference<View> ref = anchorView;
        if (ref == null) return false;
        View v = ref.get();
        if (v == null) return false;
        if (!v.isAttachedToWindow()) return false;
        if (v.getVisibility() != View.VISIBLE) return false;
        if (v.getWidth() <= 0 || v.getHeight() <= 0) return false;
        return v.getGlobalVisibleRect(tmpVisibleRect);
    }

    public static void enableTracking() {
        trackingEnabled = true;
    }

    public static void disableTracking() {
        trackingEnabled = false;
    }

    // Stores a name only when the registry's index is non-negative and differs from tabIndex. An
    // unchanged index leaves the cached name and its timestamp alone.
    public static void syncTabSelection() {
        if (!trackingEnabled) return;
        if (!isAnchorVisible()) return;
        int idx = TabRegistry.getCurrentIndex();
        if (idx < 0) return;
        boolean advanced = idx != tabIndex;
        boolean firstWrite = tabIndex < 0;
        if (advanced) {
            tabIndex = idx;
        } else if (!firstWrite) {
            return;
        }
        String name = tabNameAt(idx);
        storeTabName(name);
    }

    public static void clearTabs() {
        tabByView.clear();
    }

    // Recurses through ViewGroup children so a click on any inner view, such as a tab's label,
    // maps to the same entry. Each view also gets the accessibility wrapper.
    public static void registerTab(View v, TabRegistry.TabEntry entry) {
        if (v == null) return;
        tabByView.put(v, entry);
        hookAccessibility(v);
        if (v instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) v;
            int count = vg.getChildCount();
            for (int i = 0; i < count; i++) registerTab(vg.getChildAt(i), entry);
        }
    }

    // Wraps the view's existing delegate, so its behaviour is kept while events are observed.
    private static void hookAccessibility(View v) {
        if (delegatedViews.containsKey(v)) return;
        View.AccessibilityDelegate original = readDelegate(v);
        // When the current delegate can't be read, installing a wrapper would drop it, so the view
        // is left alone.
        if (original == null && accessibilityHookFailed) return;
        // An existing wrapper means the view was hooked earlier, for example before reset()
        // cleared delegatedViews.
        if (original instanceof DelegateWrapperDefault) {
            return;
        }
        v.setAccessibilityDelegate(new DelegateWrapperDefault(original));
        delegatedViews.put(v, Boolean.TRUE);
    }

    public static String getTabName() {
        return resolveTabName();
    }

    /**
     * 返回当前Tab名称；非主线程时优先使用缓存，缓存过期则投递到主线程异步刷新。
     */
    public static String getCurrentTabName() {
        // Off the main thread the view hierarchy is not touched. A stale or missing cache triggers
        // at most one pending refresh through compareAndSet, and the caller still gets the stale
        // name if there is one.
        if (isMainThread()) {
            return resolveTabName();
        }
        long now = System.currentTimeMillis();
        String cached = cachedTabName;
        boolean cacheValid = (cached != null) && (now - cacheTimeMillis < CACHE_TTL_MILLIS);

        if (!cacheValid && refreshPending.compareAndSet(false, true)) {
            ThreadUtils.runOnMainThread(refreshTask);
        }

        if (cacheValid) {
            return cached;
        }

        if (cached != null) {
            return cached;
        }

        // When nothing is cached yet, this builds a key from tabIndex, or returns an empty string
        // when no tab is selected.
        String key = currentTabKey();
        if (key != null) return key;
        return "";
    }

    // An out-of-range index, a missing list or an unnamed entry gives a placeholder; for example,
    // index 2 yields "Tab-2", which resolveTabName treats as provisional.
    public static String tabNameAt(int index) {
        String fallback = "Tab-" + index;
        List<TabRegistry.TabEntry> entries = TabRegistry.getTabs();
        if (entries == null || index < 0 || index >= entries.size()) {
            return fallback;
        }
        String name = entries.get(index).getName();
        return TextUtils.isEmpty(name) ? fallback : name;
    }

    public static int getTabIndex() {
        return tabIndex;
    }

    public static void setTabIndex(int index) {
        tabIndex = index;
        String name = tabNameAt(index);
        storeTabName(name);
    }

    public static void setTabName(String name) {
        storeTabName(name);
    }

    public static int getCurrentTabIndex() {
        return tabIndex;
    }

    // Returns all tab state to its initial values. tabByView and the delegates already installed
    // on views are kept.
    public static void reset() {
        tabIndex = -1;
        trackingEnabled = false;
        resetTabCache();
        refreshRunning.set(false);
        repeatCount = 0;
        delegatedViews.clear();
    }

    public static void resetTabCache() {
        cachedTabName = null;
        cacheTimeMillis = 0L;
        repeatCount = 0;
    }

    public static long getLastEventTime() {
        return lastEventTime;
    }

    public static long setLastEventTime(long t) {
        lastEventTime = t;
        return lastEventTime;
    }

    public static int assignTabIndex(int i) {
        tabIndex = i;
        return tabIndex;
    }

    public static Map getTabByView() {
        return tabByView;
    }

    // Accessibility delegate that forwards every event to the delegate it replaced, or to the
    // default behaviour. It then records clicks and selections on registered tab views.
    @Metadata2({0, 1, 255, 320})
    private static final class DelegateWrapperDefault extends View.AccessibilityDelegate {
        public final View.AccessibilityDelegate original;
        public boolean dispatching = false;

        public DelegateWrapperDefault(View.AccessibilityDelegate orig) {
            this.original = orig;
        }

        @Override
        public void sendAccessibilityEvent(View host, int eventType) {
            // Re-entrant calls during forwarding go straight to the default behaviour, so the
            // original delegate can't loop back through this wrapper.
            if (dispatching) {
                super.sendAccessibilityEvent(host, eventType);
                return;
            }
            dispatching = true;
            try {
                if (original != null) {
                    original.sendAccessibilityEvent(host, eventType);
                } else {
                    super.sendAccessibilityEvent(host, eventType);
                }
            } finally {
                dispatching = false;
            }

            if (eventType == AccessibilityEvent.TYPE_VIEW_CLICKED
                    || eventType == AccessibilityEvent.TYPE_VIEW_SELECTED) {
                long now = System.currentTimeMillis();
                // Debounces by 300 ms across all views: a click at 1000 ms is recorded, one at
                // 1200 ms is ignored, and one at 1300 ms is accepted. The timestamp is updated
                // before the view lookup.
                if (now - getLastEventTime() < 300L) return;
                setLastEventTime(now);
                // Sets the index and name directly from the entry and refreshes the cache
                // timestamp, bypassing tabNameAt.
                TabRegistry.TabEntry entry = (TabRegistry.TabEntry) getTabByView().get(host);
                if (entry != null) {
                    assignTabIndex(entry.index);
                    setTabName(entry.getName());
                    getCurrentTabIndex();
                }
            }
        }
    }
}
