/*
 * Restyles the actionable elements of an ad item and keeps them styled and tracked as layouts
 * change. attach gets GestureHost elements paired with their ActionBinding through
 * SpotlightHelper, picks the skip style for bindings named "skip" and the learn style for the
 * rest, then applies size, padding, background and alpha to each. Two weak-keyed maps hold at most
 * one listener of each kind per element: StyleListener reapplies the style after every layout, and
 * LayoutWatcher reports clipped bounds of overflowing elements to the UGTimerContainer. reset
 * detaches both kinds and forgets the tracked item and container, so the state covers one item and
 * container at a time.
 */
package com.zalnoren.add;

import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

import com.zalnoren.widget.GestureHost;
import com.lorradex.action.ActionBinding;
import com.lorradex.model2.ButtonStyle;

import com.lorradex.meta.Metadata2;

import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.WeakHashMap;

import unnamed.CommonHelpers;

@Metadata2({0, 1, 1076, 20})
public final class ViewExposureTracker {
    // Held weakly so the tracker does not keep the ad alive; attach compares it by identity to
    // decide between a full reset and a style-only refresh.
    public WeakReference<GestureHost> trackedItem;
    public UGTimerContainer container;

    // Keys are weak, and each listener value holds its item only through a WeakReference, so an
    // entry can disappear once its GestureHost is otherwise unreachable.
    public final Map<GestureHost, StyleListener> backgroundListeners = new WeakHashMap<>();
    public final Map<GestureHost, LayoutWatcher> layoutListeners = new WeakHashMap<>();

    public void attach(GestureHost adItem, UGTimerContainer container, ButtonStyle skipStyle, ButtonStyle learnStyle) {
        if (adItem == null) {
            return;
        }
        // A different item or container, compared by reference, triggers a full reset; the same
        // pair keeps its LayoutWatchers, so watchLayout finds them in the map and does not
        // register a second one on the view.
        if ((this.trackedItem == null) || (this.trackedItem.get() != adItem) || (this.container != container)) {
            reset();
            this.trackedItem = new WeakReference<>(adItem);
            this.container = container;
        } else {
            // Styles from the previous call are removed before reapplying, so an element not
            // restyled this time keeps no stale style.
            for (Map.Entry<GestureHost, StyleListener> entry : backgroundListeners.entrySet()) {
                try { entry.getValue().detach(); } catch (Throwable ignore) {}
                SpotlightHelper.removeStyle(entry.getKey());
            }
            backgroundListeners.clear();
        }
        if (isDisabled(skipStyle) && isDisabled(learnStyle)) {
            // 若两种 UI 按钮都为空对象，则不生成效果
        } else {
            // LinkedHashMap keeps the collection order, so elements are styled in the order
            // SpotlightHelper adds them.
            Map<GestureHost, ActionBinding> collected = new LinkedHashMap<>();
            SpotlightHelper.collectWithEvents(adItem, collected);

            for (Map.Entry<GestureHost, ActionBinding> entry : collected.entrySet()) {
                // A binding named "skip" gets skipStyle; any other name, including null, gets
                // learnStyle.
                ButtonStyle config = "skip".equals(entry.getValue().getName()) ? skipStyle : learnStyle;
                applyConfig(entry.getKey(), config);
            }
        }
    }

    // Exceptions from detach are swallowed so one failing listener does not stop the rest from
    // being removed.
    public void reset() {
        for (Map.Entry<GestureHost, StyleListener> entry : backgroundListeners.entrySet()) {
            try { entry.getValue().detach(); } catch (Throwable ignore) {}
            SpotlightHelper.removeStyle(entry.getKey());
        }
        backgroundListeners.clear();
        for (Map.Entry<GestureHost, LayoutWatcher> entry : layoutListeners.entrySet()){
            try { entry.getValue().detach(); } catch (Throwable ignore) {}
        }
        layoutListeners.clear();
        // Cleared only after the watchers are detached, because LayoutWatcher.detach reads
        // container to remove its view.
        this.container = null;
        this.trackedItem = null;
    }

    private static boolean isDisabled(ButtonStyle config) {
        return ((config == null) || config.isEmpty());
    }

    // Sets the element's size from the dp width and height; either may be null and is then passed
    // to setSize as null, and the call is skipped only when both are null.
    private static void applyInsets(GestureHost item, View view, ButtonStyle config) {
        if ((config.getWidth() == null) && (config.getHeight() == null)) {
            return;
        }
        try {
            Integer widthPx = dpToPx(view, config.getWidth());
            Integer heightPx = dpToPx(view, config.getHeight());
            item.setSize(widthPx, heightPx);
        } catch (Throwable ignore) {
            // ignore
        }
    }

    // A null, negative or unrepresentable dp value gives null from dpToPx, and the padding is then
    // left untouched.
    private static void applyWidth(GestureHost item, View view, Integer padding) {
        Integer paddingPx = dpToPx(view, padding);
        if (paddingPx == null) {
            return;
        }
        try {
            item.setPadding(paddingPx);
        } catch (Throwable ignore) {
            // ignore
        }
    }

    // Order: size, then a layout watcher only when a size was given, then padding, then background
    // and alpha; a bgAlpha or borderRadius also keeps a StyleListener so the look is reapplied
    // after later layouts.
    private void applyConfig(GestureHost item, ButtonStyle config) {
        if ((item == null) || (item.getView() == null) || isDisabled(config)) {
            return;
        }
        View view = item.getView();
        applyInsets(item, view, config);
        if ((config.getWidth() != null) || (config.getHeight() != null)) {
            watchLayout(item, view);
        }
        applyWidth(item, view, config.getPadding());
        try {
            applyStyle(item, config);
            if ((config.getBgAlpha() != null) || (config.getBorderRadius() != null)) {
                SpotlightHelper.putStyle(item, config);
                // Only one StyleListener is kept per item; an existing one gets the new style
                // instead of adding a duplicate listener.
                StyleListener listener = backgroundListeners.get(item);
                if (listener == null) {
                    listener = new StyleListener(item, config);
                    backgroundListeners.put(item, listener);
                    view.addOnLayoutChangeListener(listener);
                } else {
                    listener.style = config;
                }
            }
        } catch (Throwable ignore) {
            // ignore
        }
    }

    // Also called by StyleListener on every layout; style must not be null, since its fields are
    // read without a check.
    public static void applyStyle(GestureHost ad, ButtonStyle style) {
        if ((ad == null) || (ad.getView() == null)) {
            return;
        }
        applyBackground(ad.getView(), style);
        applyAlpha(ad, style.getBgAlpha());
    }

    // Handles ColorDrawable, GradientDrawable, and BitmapDrawable only with a valid alpha; any
    // other drawable type or no background leaves the view unchanged.
    public static void applyBackground(View view, ButtonStyle config) {
        Drawable bg = view.getBackground();
        Integer radiusPx = dpToPx(view, config.getBorderRadius());
        Float alpha = config.getBgAlpha();
        if (bg instanceof ColorDrawable) {
            applyColorBackground(view, (ColorDrawable) bg, radiusPx, alpha);
            return;
        }
        if (bg instanceof GradientDrawable) {
            applyGradientBackground(view, (GradientDrawable) bg, radiusPx, alpha);
            return;
        }
        if ((bg instanceof BitmapDrawable) && isValidAlpha(alpha)) {
            // mutate gives the view a drawable whose state is not shared with other users of the
            // same resource; a new instance is installed as the background.
            Drawable mutated = bg.mutate();
            // Alpha 0.5 maps to Math.round(127.5) = 128.
            mutated.setAlpha(Math.round(alpha * 255f));
            if (mutated != bg) {
                setBackgroundKeepPadding(view, mutated);
            }
        }
    }

    // A radius wins: the background is replaced by a solid drawable with the corners rounded.
    // Without a radius only the alpha changes the color, and an invalid alpha leaves it as it was.
    private static void applyColorBackground(View view, ColorDrawable bg, Integer radiusPx, Float alpha) {
        ColorDrawable mutated = (ColorDrawable) bg.mutate();
        int targetColor = withAlpha(mutated.getColor(), alpha);
        if (radiusPx != null) {
            GradientDrawable drawable = CommonHelpers.createSolidDrawable(targetColor);
            drawable.setCornerRadius(radiusPx);
            setBackgroundKeepPadding(view, drawable);
            return;
        }
        if (alpha != null) {
            mutated.setColor(targetColor);
            if (mutated != bg) {
                setBackgroundKeepPadding(view, mutated);
            }
        }
    }

    private static void applyGradientBackground(View view, GradientDrawable bg, Integer radiusPx, Float alpha) {
        GradientDrawable mutated = (GradientDrawable) bg.mutate();
        ColorStateList colorStateList = mutated.getColor();
        // Alpha is applied only to a single solid color; getColors is non-null when the drawable
        // holds a gradient colour array, which is left untouched.
        if ((colorStateList != null) && (mutated.getColors() == null) && isValidAlpha(alpha)) {
            mutated.setColor(colorStateList.withAlpha(Math.round(alpha * 255f)));
        }
        if (radiusPx != null) {
            mutated.setCornerRadius(radiusPx);
        }
        if (mutated != bg) {
            setBackgroundKeepPadding(view, mutated);
        }
    }

    // Applies only when the attributes name a non-empty backgroundImage and the view is a
    // ViewGroup whose first child is an ImageView; that child's view alpha is set, not the
    // drawable's.
    private static void applyAlpha(GestureHost ad, Float alpha) {
        if (isValidAlpha(alpha)
                && (ad.getAttributes() != null)
                && !TextUtils.isEmpty(ad.getAttributes().optString("backgroundImage"))
                && (ad.getView() instanceof ViewGroup)) {
            ViewGroup vg = (ViewGroup) ad.getView();
            if (vg.getChildCount() != 0) {
                View child = vg.getChildAt(0);
                if (child instanceof ImageView) {
                    child.setAlpha(alpha);
                }
            }
        }
    }

    // Rounds up: 10 dp at density 2.75 gives 27.5 and returns 28. Null input, NaN, infinite,
    // negative or results above Integer.MAX_VALUE give null.
    private static Integer dpToPx(View view, Integer dp) {
        if (dp == null) {
            return null;
        }
        float density = view.getResources().getDisplayMetrics().density;
        double px = dp.doubleValue() * density;
        if (Double.isNaN(px) || Double.isInfinite(px) || (px < 0d) || (Math.ceil(px) > Integer.MAX_VALUE)) {
            return null;
        }
        return (int) Math.ceil(px);
    }

    private static boolean isValidAlpha(Float f) {
        return (f != null) && !Float.isNaN(f) && !Float.isInfinite(f) && (f >= 0f) && (f <= 1f);
    }

    // Replaces the alpha byte rather than scaling it: 0xFF336699 with alpha 0.5 gives a = 128 and
    // returns 0x80336699.
    private static int withAlpha(int color, Float alpha) {
        if (!isValidAlpha(alpha)) {
            return color;
        }
        int a = Math.round(alpha * 255f);
        int rgb = color & 0x00FFFFFF;
        return (a << 24) | rgb;
    }

    // setBackground can change the view's padding to the new drawable's padding, so the four
    // values are saved first and restored afterwards.
    private static void setBackgroundKeepPadding(View view, Drawable bg) {
        int left = view.getPaddingLeft();
        int top = view.getPaddingTop();
        int right = view.getPaddingRight();
        int bottom = view.getPaddingBottom();
        view.setBackground(bg);
        view.setPadding(left, top, right, bottom);
    }

/*************************************
                内部类
 *************************************/


    @Metadata2({0, 1, 1076, 177})
    private static final class StyleListener implements View.OnLayoutChangeListener {
        public final WeakReference<GestureHost> itemRef;
        // Not final so applyConfig can swap in a newer style for the same item without adding
        // another listener.
        public ButtonStyle style;

        public StyleListener(GestureHost item, ButtonStyle style) {
            this.itemRef = new WeakReference<>(item);
            this.style = style;
        }

        // If the item or its view is gone, nothing is removed.
        public void detach() {
            GestureHost item = this.itemRef.get();
            if ((item == null) || (item.getView() == null)) {
                return;
            }
            item.getView().removeOnLayoutChangeListener(this);
        }

        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            GestureHost item = this.itemRef.get();
            // Ignores layouts of a view that is no longer the item's current view.
            if ((item == null) || (item.getView() != v)) {
                return;
            }
            try {
                applyStyle(item, this.style);
            } catch (Throwable ignore) {
                // ignore
            }
        }
    }

    @Metadata2({0, 1, 1076, 956})
    private final class LayoutWatcher implements View.OnLayoutChangeListener {
        public final WeakReference<GestureHost> itemRef;

        public LayoutWatcher(GestureHost item) {
            this.itemRef = new WeakReference<>(item);
        }

        public void detach() {
            GestureHost item = this.itemRef.get();
            if ((item == null) || (item.getView() == null)) {
                return;
            }
            item.getView().removeOnLayoutChangeListener(this);
            if (container != null) {
                container.removeTarget(item.getView());
            }
        }

        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            GestureHost item = this.itemRef.get();
            if ((item == null) || (item.getView() != v)) {
                return;
            }
            try {
                dispatchVisibility(item, v);
            } catch (Throwable ignore) {
                // ignore
            }
        }
    }

    // The first dispatch runs immediately because the view may already be laid out and no layout
    // change would follow.
    private void watchLayout(GestureHost item, View view) {
        if ((container == null) || (view == null)) {
            return;
        }
        LayoutWatcher watcher = layoutListeners.get(item);
        if (watcher == null) {
            watcher = new LayoutWatcher(item);
            layoutListeners.put(item, watcher);
            view.addOnLayoutChangeListener(watcher);
        }
        dispatchVisibility(item, view);
    }

    // Clips the view's bounds to the container when it overflows its parent; otherwise removes it from the container.
    private void dispatchVisibility(GestureHost item, View view) {
        if ((container == null) || (view == null)) {
            return;
        }
        ViewParent parent = view.getParent();
        if (!(parent instanceof View)) {
            container.removeTarget(view);
            return;
        }
        // An unmeasured or collapsed view has nothing to report.
        if ((view.getWidth() <= 0) || (view.getHeight() <= 0)) {
            container.removeTarget(view);
            return;
        }
        View parentView = (View) parent;
        Rect hitRect = new Rect();
        view.getHitRect(hitRect);
        // The hit rect is in the parent's coordinates, so any edge outside 0..parent size means
        // the view overflows its parent.
        if ((hitRect.left < 0) || (hitRect.top < 0) || (hitRect.right > parentView.getWidth()) || (hitRect.bottom > parentView.getHeight())) {
            int[] xy = new int[2];
            int[] axy = new int[2];
            view.getLocationOnScreen(xy);
            container.getLocationOnScreen(axy);
            // Converts to the container's content coordinates: a view on screen at (300, 500) with
            // the container at (100, 200) scrolled by (0, 50) gives left 200, top 350.
            int left = xy[0] - axy[0] + container.getScrollX();
            int top = xy[1] - axy[1] + container.getScrollY();
            Rect bounds = new Rect(left, top, left + view.getWidth(), top + view.getHeight());
            // Rect.intersect clips bounds in place to the container's visible area and returns
            // false when they do not overlap, in which case the target is dropped.
            if (bounds.intersect(0, 0, container.getWidth(), container.getHeight())) {
                container.setTargetBounds(view, bounds);
            } else {
                container.removeTarget(view);
            }
        } else {
            container.removeTarget(view);
        }
    }
}
