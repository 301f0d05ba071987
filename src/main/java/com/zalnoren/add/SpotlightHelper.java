/*
 * Finds nodes whose spec carries a global close or skip event and, when their opaque background
 * color resembles what lies behind them, makes them stand out: full view alpha, an opaque fill
 * with a white stroke on gradient backgrounds, and white content in every descendant. attach
 * tracks a root weakly and posts a refresh 100 ms later on the main thread; a newer post for the
 * same root replaces the pending one, and refreshAll re-posts for every live root. Behind-colors
 * come from overlapping absolute earlier siblings, then each ancestor. Static maps are weakly
 * keyed by node and locked on themselves; highlighted nodes are skipped later.
 */
package com.zalnoren.add;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnoren.config.SpotlightSettings;
import com.zalnoren.core.HelperRegistry;
import com.lorradex.action.ActionBinding;
import com.lorradex.action.ActionBinding.Action;
import com.zalnoren.list.ListColorTarget;
import com.lorradex.meta.Metadata2;
import com.lorradex.model2.ButtonStyle;
import com.zalnoren.node.GestureHost;
import com.zalnoren.node.NodeGroup;
import com.zalnoren.util.DisplayUtils;
import com.zalnoren.widget.AlphaColorTarget;
import com.zalnoren.widget.IconColorTarget;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.EventDispatcher2;

@Metadata2(data = {0, 1, 1076, 17})
public final class SpotlightHelper {
    // Roots registered by attach. Weak references keep tracking from holding a detached tree
    // alive, and cleared entries are pruned while iterating in track, untrack and refreshAll.
    public static final List<WeakReference<GestureHost>> trackedViews = new ArrayList();
    // Main-thread handler used both for delayed refreshes and for moving applyAllStyles onto the
    // UI thread.
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    // Nodes already highlighted, mapped to TRUE by markHighlighted and read by isMarked so a node
    // is highlighted at most once; entries leave only when their key is garbage-collected.
    public static final Map<GestureHost, Boolean> pendingUpdates = new WeakHashMap();
    // Styles registered per node, reapplied by applyAllStyles and after highlighting; a style with
    // a non-null background alpha also stops applyBackground from forcing the view alpha to 1.
    public static final Map<GestureHost, ButtonStyle> styleMap = new WeakHashMap();
    // At most one pending refresh Runnable per root, kept so a later schedule or untrack can
    // remove the earlier post from the handler queue.
    public static final Map<GestureHost, Runnable> scheduledTasks = new WeakHashMap();
    // Largest Euclidean RGB distance at which two colors count as close; 50 by default,
    // overwritten by refreshThresholds only with a positive setting.
    public static volatile double colorTolerance = 50.0;
    // Smallest share of matching samples needed to highlight; 0.125 (1 in 8) by default, replaced
    // by 1 divided by the configured denominator, e.g. a denominator of 4 gives 0.25.
    public static volatile double minRatio = 0.125d;

    @Metadata2(data = {0, 1, 1076, 142})
    private static final class HighlightSample {
        public int matched;
        public int total;

        // Matched share, or 0 when nothing was counted; e.g. 20 matched of 64 gives 0.3125, which
        // passes the default 0.125 threshold.
        public double ratio() {
            int i = this.total;
            if (i > 0) {
                return ((double) this.matched) / ((double) i);
            }
            return 0.0d;
        }
    }

    // Replaces any style already registered for the same node; the lock is needed because
    // WeakHashMap is not synchronized.
    public static void putStyle(GestureHost view, ButtonStyle style) {
        synchronized (styleMap) {
            styleMap.put(view, style);
        }
    }

    public static void removeStyle(GestureHost view) {
        synchronized (styleMap) {
            styleMap.remove(view);
        }
    }

    // Public entry that re-runs applyAllStyles; it is also what applyAllStyles posts when called
    // off the main thread.
    public static void flushAll() {
        applyAllStyles();
    }

    // Null-safe; adds the root once and posts a refresh for 100 ms later, replacing any refresh
    // still pending for it.
    public static void attach(GestureHost root) {
        if (root != null) {
            track(root);
            schedulePending(root);
        }
    }

    // Thresholds are reread first so the whole pass uses the current settings, then every node
    // with a close or skip event is checked. Any failure ends the pass silently, leaving later
    // nodes unchecked.
    public static void refreshTree(GestureHost root) {
        if (root != null) {
            try {
                refreshThresholds();
                List nodes = new ArrayList();
                collectTree(root, nodes);
                // Nodes come in the insertion order of collectTree, so parents are checked before
                // their descendants.
                for (Object n : nodes) {
                    highlightIfOpaque((GestureHost) n);
                }
            } catch (Throwable e) {
                e.getMessage();
            }
        }
    }

    // Reapplies registered styles, then schedules a fresh delayed refresh for each root still
    // alive, dropping references whose root was collected.
    public static void refreshAll() {
        try {
            applyAllStyles();
            synchronized (trackedViews) {
                Iterator it = trackedViews.iterator();
                while (it.hasNext()) {
                    GestureHost root = (GestureHost) ((WeakReference) it.next()).get();
                    if (root == null) {
                        it.remove();
                    } else {
                        schedulePending(root);
                    }
                }
            }
        } catch (Throwable e) {
            e.getMessage();
        }
    }

    // Removes the root and any cleared references from tracking and cancels its pending refresh;
    // nodes it already highlighted stay marked.
    public static void untrack(GestureHost root) {
        if (root != null) {
            synchronized (trackedViews) {
                Iterator it = trackedViews.iterator();
                while (it.hasNext()) {
                    GestureHost vw = (GestureHost) ((WeakReference) it.next()).get();
                    if (vw == null || vw == root) {
                        it.remove();
                    }
                }
            }
            cancelPending(root);
        }
    }

    // Boolean.TRUE.equals makes a missing entry count as unmarked.
    private static boolean isMarked(GestureHost view) {
        boolean booleanValue;
        synchronized (pendingUpdates) {
            booleanValue = Boolean.TRUE.equals(pendingUpdates.get(view));
        }
        return booleanValue;
    }

    private static void markHighlighted(GestureHost view) {
        synchronized (pendingUpdates) {
            pendingUpdates.put(view, Boolean.TRUE);
        }
    }

    private static ButtonStyle getStyle(GestureHost view) {
        ButtonStyle buttonStyle;
        synchronized (styleMap) {
            buttonStyle = (ButtonStyle) styleMap.get(view);
        }
        return buttonStyle;
    }

    // One pass prunes cleared references and returns early if the root is already present, so each
    // root is stored at most once.
    private static void track(GestureHost root) {
        synchronized (trackedViews) {
            Iterator it = trackedViews.iterator();
            while (it.hasNext()) {
                GestureHost vw = (GestureHost) ((WeakReference) it.next()).get();
                if (vw == null) {
                    it.remove();
                } else if (vw == root) {
                    return;
                }
            }
            trackedViews.add(new WeakReference(root));
        }
    }

    // Removing the earlier Runnable before posting a new one collapses rapid calls into one
    // refresh 100 ms after the last call. The Runnable clears its own map entry before refreshing.
    private static void schedulePending(final GestureHost root) {
        synchronized (scheduledTasks) {
            Runnable existing = (Runnable) scheduledTasks.get(root);
            if (existing != null) {
                mainHandler.removeCallbacks(existing);
            }
            Runnable r = new Runnable() {
                public void run() {
                    // Clears the entry only if it still holds this Runnable, so a newer schedule
                    // made in the meantime is kept.
                    SpotlightHelper.cancelScheduled(root, this);
                    SpotlightHelper.refreshTree(root);
                }
            };
            scheduledTasks.put(root, r);
            mainHandler.postDelayed(r, 100);
        }
    }

    public static void cancelScheduled(GestureHost root, Runnable r) {
        clearIfSame(root, r);
    }

    // Unlike clearIfSame, removes whatever is stored and also pulls it out of the handler queue.
    private static void cancelPending(GestureHost root) {
        synchronized (scheduledTasks) {
            Runnable existing = (Runnable) scheduledTasks.remove(root);
            if (existing != null) {
                mainHandler.removeCallbacks(existing);
            }
        }
    }

    // Identity comparison: a stale Runnable that already ran must not remove a newer one
    // registered for the same root.
    private static void clearIfSame(GestureHost root, Runnable r) {
        synchronized (scheduledTasks) {
            if (scheduledTasks.get(root) == r) {
                scheduledTasks.remove(root);
            }
        }
    }

    // Non-positive settings are ignored and the previous value stays; e.g. tolerance 30 replaces
    // 50, while a denominator of 0 leaves minRatio unchanged and avoids a division by zero. A
    // missing helper or an exception changes nothing.
    private static void refreshThresholds() {
        try {
            SpotlightSettings helper = HelperRegistry.getSharedHelper();
            if (helper != null) {
                int tol = helper.getColorTolerance();
                if (tol > 0) {
                    colorTolerance = (double) tol;
                }
                int denom = helper.getRatioDenominator();
                if (denom > 0) {
                    minRatio = 1.0d / ((double) denom);
                }
            }
        } catch (Throwable e) {
            e.getMessage();
        }
    }

    // Keeps only nodes that carry a matching event; the LinkedHashMap preserves depth-first
    // pre-order and holds each node once.
    private static void collectTree(GestureHost root, List<GestureHost> out) {
        Map events = new LinkedHashMap();
        collectWithEvents(root, events);
        out.addAll(events.keySet());
    }

    // A node is recorded before its children, and children are visited even when the node itself
    // has no matching event. A node reached twice has its action overwritten but keeps its first
    // position.
    public static void collectWithEvents(GestureHost root, Map<GestureHost, Action> results) {
        if (root != null) {
            Action close = findEvent(root);
            if (close != null) {
                results.put(root, close);
            }
            if (root instanceof NodeGroup) {
                List<GestureHost> children = ((NodeGroup) root).getChildren();
                if (children != null) {
                    for (GestureHost child : children) {
                        collectWithEvents(child, results);
                    }
                }
            }
        }
    }

    // Scans the spec's "events" array in order and returns the first handler findGlobalEvent
    // accepts. A missing spec, a missing or empty array, non-object entries and any parse
    // exception all give null.
    private static Action findEvent(GestureHost view) {
        if (view == null) {
            return null;
        }
        try {
            JSONObject style = view.getSpec();
            if (style == null) {
                return null;
            }
            JSONArray events = style.optJSONArray("events");
            if (events == null || events.length() == 0) {
                return null;
            }
            for (int i = 0; i < events.length(); i++) {
                JSONObject ev = events.optJSONObject(i);
                if (ev != null) {
                    Action found = findGlobalEvent(ActionBinding.parse(ev, view.getBindingContext()));
                    if (found != null) {
                        return found;
                    }
                }
            }
            return null;
        } catch (Throwable e) {
            return null;
        }
    }

    // Accepts only handlers with scheme "global" and name "close" or "skip"; the first such
    // handler in list order wins.
    private static Action findGlobalEvent(ActionBinding binding) {
        if (binding == null || binding.getHandlers() == null) {
            return null;
        }
        for (Action handler : binding.getHandlers()) {
            if (handler != null && "global".equals(handler.getScheme()) && ("close".equals(handler.getName()) || "skip".equals(handler.getName()))) {
                return handler;
            }
        }
        return null;
    }

    // Skips nodes without a view or already highlighted. A background alpha below 16 counts as
    // transparent and is not checked. Otherwise highlighting needs a sample whose ratio reaches
    // minRatio; e.g. 10 matched of 64 gives about 0.156, which passes 0.125.
    private static void highlightIfOpaque(GestureHost view) {
        if (view != null && view.getView() != null && !isMarked(view)) {
            try {
                int bg = view.getBackgroundColor();
                if (Color.alpha(bg) >= 16) {
                    HighlightSample sample = findOverlap(view, bg);
                    if (sample == null || sample.ratio() < minRatio) {
                        return;
                    }
                    highlight(view);
                }
            } catch (Throwable e) {
                e.getMessage();
            }
        }
    }

    // Marking comes last, so a failure in the earlier steps leaves the node eligible on the next
    // refresh.
    private static void highlight(GestureHost view) {
        if (view != null && view.getView() != null) {
            applyBackground(view);
            // -1 is opaque white; skipSelf leaves the node's own view alone and recolors only its
            // descendants.
            applyColorRecursive(view, -1, true);
            markHighlighted(view);
        }
    }

    // Only GradientDrawable backgrounds get the opaque fill and stroke; other background types
    // keep their look. The registered style, if any, is applied after these changes.
    private static void applyBackground(GestureHost view) {
        View root = view.getView();
        if (root != null) {
            ButtonStyle style = getStyle(view);
            if (style == null || style.getBgAlpha() == null) {
                try {
                    root.setAlpha(1.0f);
                } catch (Throwable e) {
                    e.getMessage();
                }
            }
            Drawable bg = root.getBackground();
            if (bg instanceof GradientDrawable) {
                GradientDrawable gd = (GradientDrawable) bg;
                try {
                    // same color, forced fully opaque
                    gd.setColor(view.getBackgroundColor() & 0xffffff | 0xff000000);
                } catch (Throwable e) {
                    e.getMessage();
                }
                try {
                    // Stroke width is 1 dp converted to pixels, at least 1 px; the color -1 is
                    // opaque white.
                    gd.setStroke(Math.max(1, (int) DisplayUtils.dpToPx(root.getContext(), 1.0f)), -1);
                } catch (Throwable e) {
                    e.getMessage();
                }
            }
            if (style != null) {
                try {
                    ViewExposureTracker.applyStyle(view, style);
                } catch (Throwable e) {
                }
            }
        }
    }

    // Views must be touched on the main thread, so from any other thread this posts flushAll,
    // which calls back here on the main thread. Each application is caught separately so one
    // failure does not stop the rest, and holding the styleMap lock keeps putStyle from changing
    // the map mid-iteration.
    private static void applyAllStyles() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(new Runnable() {
                public void run() {
                    SpotlightHelper.flushAll();
                }
            });
            return;
        }
        synchronized (styleMap) {
            for (Map.Entry<GestureHost, ButtonStyle> entry : styleMap.entrySet()) {
                try {
                    if (entry.getKey().getView() != null) {
                        ViewExposureTracker.applyStyle(entry.getKey(), entry.getValue());
                    }
                } catch (Throwable e) {
                }
            }
        }
    }

    // Pre-order recursion over NodeGroup children; only the first call may skip its own node, and
    // every descendant is colored.
    private static void applyColorRecursive(GestureHost view, int color, boolean skipSelf) {
        if (view != null) {
            if (!skipSelf) {
                applyColor(view, color);
            }
            if (view instanceof NodeGroup) {
                List<GestureHost> children = ((NodeGroup) view).getChildren();
                if (children != null) {
                    for (GestureHost child : children) {
                        applyColorRecursive(child, color, false);
                    }
                }
            }
        }
    }

    // Node-level color targets are tried first in a fixed order and return on success; if the call
    // throws, the view-based cases follow. A TextView gets the text color, an ImageView a color
    // filter plus full alpha, and other views stay unchanged.
    private static void applyColor(GestureHost view, int color) {
        if (view instanceof AlphaColorTarget) {
            try {
                ((AlphaColorTarget) view).setContentColor(color);
                return;
            } catch (Throwable e) {
                e.getMessage();
            }
        } else if (view instanceof IconColorTarget) {
            try {
                ((IconColorTarget) view).setContentColor(color);
                return;
            } catch (Throwable e) {
                e.getMessage();
            }
        } else if (view instanceof ListColorTarget) {
            try {
                ((ListColorTarget) view).setContentColor(color);
                return;
            } catch (Throwable e) {
                e.getMessage();
            }
        }
        View root = view.getView();
        if (root instanceof TextView) {
            try {
                ((TextView) root).setTextColor(color);
                return;
            } catch (Throwable e) {
                e.getMessage();
                return;
            }
        }
        if (root instanceof ImageView) {
            try {
                ((ImageView) root).setColorFilter(color);
                root.setAlpha(1.0f);
            } catch (Throwable e) {
                e.getMessage();
            }
        }
    }

    // Reads "position" from the spec case-insensitively; a missing value or any exception means
    // not absolute.
    private static boolean isAbsolutePositioned(GestureHost node) {
        try {
            JSONObject style = node.getSpec();
            if (style == null) {
                return false;
            }
            return "absolute".equalsIgnoreCase(style.optString("position", null));
        } catch (Throwable e) {
            return false;
        }
    }

    // Searches outward for what lies behind the node. At each level, absolutely positioned
    // siblings that come earlier in the child list and overlap on screen are tried from nearest to
    // farthest, then the parent itself. The first sample with a counted pixel wins; null once the
    // top is passed without one.
    private static HighlightSample findOverlap(GestureHost node, int color) {
        GestureHost child = node;
        NodeGroup parentNode = node.getParentGroup();
        while (parentNode != null) {
            List<GestureHost> siblings = parentNode.getChildren();
            if (siblings != null) {
                int childIndex = siblings.indexOf(child);
                // A child missing from the list makes every sibling a candidate.
                if (childIndex < 0) {
                    childIndex = siblings.size();
                }
                for (int i = childIndex - 1; i >= 0; i--) {
                    GestureHost s = (GestureHost) siblings.get(i);
                    if (s != null && s != child && isAbsolutePositioned(s) && overlaps(node.getView(), s.getView())) {
                        HighlightSample sample = sampleView(s, node.getView(), color);
                        if (sample != null && sample.total > 0) {
                            return sample;
                        }
                    }
                }
            }
            // The parent's own sample is used only when no overlapping sibling produced one.
            HighlightSample ancestorSample = sampleView(parentNode, node.getView(), color);
            if (ancestorSample != null && ancestorSample.total > 0) {
                return ancestorSample;
            }
            child = parentNode;
            parentNode = parentNode.getParentGroup();
        }
        return null;
    }

    // Compares on-screen rectangles; Rect.intersects treats views that only touch at an edge as
    // not overlapping.
    private static boolean overlaps(View a, View b) {
        if (a == null || b == null) {
            return false;
        }
        int[] aLoc = new int[2];
        int[] bLoc = new int[2];
        a.getLocationOnScreen(aLoc);
        b.getLocationOnScreen(bLoc);
        return Rect.intersects(new Rect(aLoc[0], aLoc[1], aLoc[0] + a.getWidth(), aLoc[1] + a.getHeight()), new Rect(bLoc[0], bLoc[1], bLoc[0] + b.getWidth(), bLoc[1] + b.getHeight()));
    }

    // Tries three sources in order: the base view's background drawable rendered to a bitmap, the
    // largest image view behind the node inside it, then the base node's background color as a
    // single sample. Returns null only when all fail and that color's alpha is below 16; a close
    // color gives 1 of 1, ratio 1.0.
    private static HighlightSample sampleView(GestureHost view, View node, int color) {
        if (view == null || view.getView() == null) {
            return null;
        }
        HighlightSample sample;
        View root = view.getView();
        Bitmap bg = drawableToBitmap(root.getBackground(), root.getWidth(), root.getHeight());
        if (!(bg == null || node == null)) {
            sample = sampleRegion(root, bg, node, color);
            if (sample != null && sample.total > 0) {
                return sample;
            }
        }
        ImageView img = findImageBehind(root, node);
        if (!(img == null || node == null)) {
            bg = snapshotImage(img);
            if (bg != null) {
                sample = sampleRegion(img, bg, node, color);
                if (sample != null && sample.total > 0) {
                    return sample;
                }
            }
        }
        int bgColor = view.getBackgroundColor();
        if (Color.alpha(bgColor) < 16) {
            return null;
        }
        sample = new HighlightSample();
        sample.total = 1;
        sample.matched = isColorClose(bgColor, color, colorTolerance) ? 1 : 0;
        return sample;
    }

    // A BitmapDrawable's bitmap is used at full size, copied if needed, because sampleRegion
    // scales coordinates to any bitmap size. Other drawables are rendered at their intrinsic size
    // when known, otherwise at the view size, shrunk to at most 64 px per side; e.g. 300x150 gives
    // ratio 64/300 and a 64x32 bitmap.
    private static Bitmap drawableToBitmap(Drawable drawable, int width, int height) {
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable) {
            try {
                Bitmap bmp = ((BitmapDrawable) drawable).getBitmap();
                if (!(bmp == null || bmp.isRecycled() || bmp.getWidth() <= 0 || bmp.getHeight() <= 0)) {
                    Bitmap safe = copyIfHardware(bmp);
                    if (safe != null) {
                        return safe;
                    }
                }
            } catch (Throwable e) {
            }
        }
        int iw = drawable.getIntrinsicWidth();
        int ih = drawable.getIntrinsicHeight();
        if (iw > 0 && ih > 0) {
            width = iw;
            height = ih;
        }
        if (width <= 0 || height <= 0) {
            return null;
        }
        // scale down so neither side exceeds 64 px
        if (width > 64 || height > 64) {
            float ratio = Math.min(((float) 64) / ((float) width), ((float) 64) / ((float) height));
            width = Math.max(1, (int) (((float) width) * ratio));
            height = Math.max(1, (int) (((float) height) * ratio));
        }
        try {
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            Rect oldBounds = new Rect(drawable.getBounds());
            // Bounds are set to the bitmap size only for drawing and then restored, so the
            // drawable's layout in its view is unchanged.
            drawable.setBounds(0, 0, width, height);
            drawable.draw(canvas);
            drawable.setBounds(oldBounds);
            return bitmap;
        } catch (Throwable e) {
            e.getMessage();
            return null;
        }
    }

    // hardware bitmaps cannot be read pixel by pixel, so they are copied to a software config
    private static Bitmap copyIfHardware(Bitmap src) {
        // Below API 26 the source is returned as is; otherwise only a bitmap whose config equals
        // hardwareConfig() is copied to ARGB_8888. A null result makes the caller render the
        // drawable instead.
        if (src == null) {
            return null;
        }
        try {
            if (Build.VERSION.SDK_INT < 26 || src.getConfig() != EventDispatcher2.hardwareConfig()) {
                return src;
            }
            return src.copy(Bitmap.Config.ARGB_8888, false);
        } catch (Throwable t) {
            t.getMessage();
            return null;
        }
    }

    // Finds the largest image view inside child that overlaps overlay on screen and is drawn
    // before it; a non-group view has none. The one-element arrays act as mutable results for the
    // recursion.
    private static ImageView findImageBehind(View child, View overlay) {
        if (!(child instanceof ViewGroup)) {
            return null;
        }
        Rect overlayRect = null;
        if (overlay != null) {
            int[] loc = new int[2];
            overlay.getLocationOnScreen(loc);
            overlayRect = new Rect(loc[0], loc[1], loc[0] + overlay.getWidth(), loc[1] + overlay.getHeight());
        }
        ImageView[] best = new ImageView[1];
        long[] bestArea = new long[1];
        findLargestImage((ViewGroup) child, overlay, overlayRect, best, bestArea);
        return best[0];
    }

    // Recurses into every nested group except the overlay's own subtree; on equal areas the first
    // one found is kept.
    private static void findLargestImage(ViewGroup vg, View overlay, Rect overlayRect, ImageView[] best, long[] bestArea) {
        int count = vg.getChildCount();
        for (int i = 0; i < count; i++) {
            View v = vg.getChildAt(i);
            if (v != overlay) {
                if (v instanceof ImageView) {
                    ImageView iv = (ImageView) v;
                    // A null overlay skips the draw-order test and also leaves overlayRect null,
                    // which intersectsRect treats as always intersecting.
                    if ((overlay == null || isDrawnBefore(iv, overlay)) && iv.getDrawable() != null && iv.getWidth() > 0 && iv.getHeight() > 0 && intersectsRect(iv, overlayRect)) {
                        long area = ((long) iv.getWidth()) * ((long) iv.getHeight());
                        if (area > bestArea[0]) {
                            bestArea[0] = area;
                            best[0] = iv;
                        }
                    }
                }
                if (v instanceof ViewGroup) {
                    findLargestImage((ViewGroup) v, overlay, overlayRect, best, bestArea);
                }
            }
        }
    }

    private static boolean intersectsRect(View v, Rect rect) {
        if (rect == null) {
            return true;
        }
        int[] loc = new int[2];
        v.getLocationOnScreen(loc);
        return Rect.intersects(new Rect(loc[0], loc[1], loc[0] + v.getWidth(), loc[1] + v.getHeight()), rect);
    }

    // Draws the image view's current appearance at most 64 px per side and never scales up; e.g.
    // 32x200 gives ratio 0.32 and a 10x64 bitmap.
    private static Bitmap snapshotImage(ImageView iv) {
        if (iv == null || iv.getWidth() <= 0 || iv.getHeight() <= 0) {
            return null;
        }
        int width = iv.getWidth();
        int height = iv.getHeight();
        float ratio = Math.min(1.0f, Math.min(((float) 64) / ((float) width), ((float) 64) / ((float) height)));
        int w = Math.max(1, (int) (((float) width) * ratio));
        int h = Math.max(1, (int) (((float) height) * ratio));
        try {
            Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(bmp);
            c.scale(ratio, ratio);
            iv.draw(c);
            return bmp;
        } catch (Throwable t) {
            t.getMessage();
            return null;
        }
    }

    // true when a is drawn before b, judged by their order under the nearest common parent
    private static boolean isDrawnBefore(View a, View b) {
        // Works on each view's chain up to its topmost view; different tops mean separate
        // hierarchies and false.
        if (a == null || b == null || a == b) {
            return false;
        }
        try {
            List<View> pathA = ancestorChain(a);
            List<View> pathB = ancestorChain(b);
            int ia = pathA.size() - 1;
            int ib = pathB.size() - 1;
            if (pathA.get(ia) != pathB.get(ib)) {
                return false;
            }
            View commonParent = null;
            // Walks both chains from the top down while they share views; afterwards ia and ib
            // point at the first differing ancestors, both children of commonParent.
            while (ia >= 0 && ib >= 0 && pathA.get(ia) == pathB.get(ib)) {
                commonParent = (View) pathA.get(ia);
                ia--;
                ib--;
            }
            // All of a's chain is shared, so a is an ancestor of b and counts as drawn first; in
            // the reverse case b is a's ancestor and the result is false.
            if (ia < 0) {
                return true;
            }
            if (ib < 0) {
                return false;
            }
            if (!(commonParent instanceof ViewGroup)) {
                return false;
            }
            ViewGroup vg = (ViewGroup) commonParent;
            // Child-list order decides: a lower index counts as drawn earlier, e.g. indexes 1 and
            // 3 give true.
            int idxA = indexOfChild(vg, (View) pathA.get(ia));
            int idxB = indexOfChild(vg, (View) pathB.get(ib));
            if (idxA < 0 || idxB < 0) {
                return false;
            }
            if (idxA < idxB) {
                return true;
            }
            return false;
        } catch (Throwable e) {
            e.getMessage();
            return false;
        }
    }

    // The list starts at v and ends at the topmost View ancestor; a parent that is not a View ends
    // the chain.
    private static List<View> ancestorChain(View v) {
        List<View> list = new ArrayList();
        for (View cur = v; cur != null; cur = cur.getParent() instanceof View ? (View) cur.getParent() : null) {
            list.add(cur);
        }
        return list;
    }

    private static int indexOfChild(ViewGroup vg, View child) {
        int count = vg.getChildCount();
        for (int i = 0; i < count; i++) {
            if (vg.getChildAt(i) == child) {
                return i;
            }
        }
        return -1;
    }

    // samples an 8x8 grid of the bitmap under the node's area and counts pixels close to the color
    private static HighlightSample sampleRegion(View baseView, Bitmap bg, View node, int color) {
        // Maps the node's screen area into the base view's coordinates, clamped to its bounds,
        // then into bitmap pixels through scaleX and scaleY; e.g. a 640 px wide base with a 64 px
        // wide bitmap gives scaleX 0.1, so x 320 reads bitmap column 32.
        double tolerance = colorTolerance;
        try {
            int i;
            int[] baseLoc = new int[2];
            int[] nodeLoc = new int[2];
            baseView.getLocationOnScreen(baseLoc);
            node.getLocationOnScreen(nodeLoc);
            int baseW = baseView.getWidth();
            int baseH = baseView.getHeight();
            if (baseW <= 0 || baseH <= 0) {
                return null;
            }
            float scaleX = ((float) bg.getWidth()) / ((float) baseW);
            float scaleY = ((float) bg.getHeight()) / ((float) baseH);
            int left = clamp(nodeLoc[0] - baseLoc[0], 0, baseW - 1);
            int top = clamp(nodeLoc[1] - baseLoc[1], 0, baseH - 1);
            int right = clamp((nodeLoc[0] - baseLoc[0]) + node.getWidth(), 0, baseW - 1);
            int bottom = clamp((nodeLoc[1] - baseLoc[1]) + node.getHeight(), 0, baseH - 1);
            HighlightSample result = new HighlightSample();
            // An empty clamped area, e.g. a node lying wholly outside the base view, samples only
            // the bitmap centre; a transparent centre leaves total at 0 and the caller moves on.
            if (right <= left || bottom <= top) {
                int cx = clamp(bg.getWidth() / 2, 0, bg.getWidth() - 1);
                int cy = clamp(bg.getHeight() / 2, 0, bg.getHeight() - 1);
                int px = bg.getPixel(cx, cy);
                if (Color.alpha(px) >= 16) {
                    result.total = 1;
                    result.matched = isColorClose(px, color, tolerance) ? 1 : 0;
                }
                return result;
            }
            // Eight evenly spaced positions per axis from left to right inclusive give 64 samples;
            // e.g. left 0 and right 70 give x values 0, 10, ..., 70. Pixels with alpha below 16
            // are not counted.
            for (i = 0; i <= 7; i++) {
                int baseX = ((right - left) * i) / 7;
                baseX = left + baseX;
                for (int j = 0; j <= 7; j++) {
                    int baseY = ((bottom - top) * j) / 7;
                    baseY += top;
                    int sx = clamp((int) (((float) baseX) * scaleX), 0, bg.getWidth() - 1);
                    int sy = clamp((int) (((float) baseY) * scaleY), 0, bg.getHeight() - 1);
                    int px2 = bg.getPixel(sx, sy);
                    if (Color.alpha(px2) >= 16) {
                        result.total++;
                        if (isColorClose(px2, color, tolerance)) {
                            result.matched++;
                        }
                    }
                }
            }
            return result;
        } catch (Throwable e) {
            e.getMessage();
            return null;
        }
    }

    // Assumes min <= max; callers pass size minus one only after checking the size is positive.
    private static int clamp(int v, int min, int max) {
        if (v < min) {
            return min;
        }
        if (v > max) {
            return max;
        }
        return v;
    }

    // Euclidean RGB distance with alpha ignored, compared in squared form to avoid a square root;
    // e.g. (255,0,0) against (220,20,0) gives 35²+20² = 1625, within 50² = 2500, so close at the
    // default tolerance.
    private static boolean isColorClose(int c1, int c2, double tolerance) {
        double dr = (double) (Color.red(c1) - Color.red(c2));
        double dg = (double) (Color.green(c1) - Color.green(c2));
        double db = (double) (Color.blue(c1) - Color.blue(c2));
        return ((dr * dr) + (dg * dg)) + (db * db) <= tolerance * tolerance;
    }
}
