/*
 * A blank placeholder view that, once attached to a window, inflates the real view on the main
 * thread and swaps itself out of its parent for it. The real view takes the placeholder's index
 * and layout params and receives any click and touch listeners set on the placeholder, and then
 * the inflate listener is told. Three atomic flags coordinate the work: inflating stops
 * overlapping attempts, attached lets queued tasks give up after a detach, and destroyed, set only
 * by reset, stops all further work. While the placeholder is attached but has no parent yet,
 * insertion is retried every 50 ms.
 */
package com.lorradex.qr;

import android.graphics.Canvas;
import android.view.View;

import com.lorradex.meta.Metadata2;

@Metadata2(data = {0, 1, 74, 75})
public class LazeLayout<T extends android.view.View> extends android.view.View {

    // Set when an attempt starts and cleared on each path that abandons it; it stays true after a
    // successful swap, so attaching the placeholder again does not inflate a second view.
    public java.util.concurrent.atomic.AtomicBoolean inflating;

    public java.util.concurrent.atomic.AtomicBoolean attached;

    // Never cleared once set, so a reset instance can never inflate again.
    public java.util.concurrent.atomic.AtomicBoolean destroyed;

    // Volatile because these are read inside posted runnables; both are nulled after the swap and
    // by reset.
    public volatile com.lorradex.widget.ViewInflater<T> inflater;

    public volatile android.content.Context context;

    public com.lorradex.qr.LazeLayout.InflateListener<T> listener;

    // Holds the inflated view until it is inserted; a later attach reuses it instead of inflating
    // again.
    public T inflatedView;

    public LazeLayout(android.content.Context context, com.lorradex.widget.ViewInflater<T> rootInflater, com.lorradex.qr.LazeLayout.InflateListener<T> inflateListener) {
        super(context);
        this.inflating = new java.util.concurrent.atomic.AtomicBoolean(false);
        this.attached = new java.util.concurrent.atomic.AtomicBoolean(false);
        this.destroyed = new java.util.concurrent.atomic.AtomicBoolean(false);
        this.inflater = rootInflater;
        this.context = context;
        this.listener = inflateListener;
    }

    @Override
    public void setOnClickListener(final android.view.View.OnClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public void setOnTouchListener(final android.view.View.OnTouchListener l) {
        this.touchListener = l;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached.set(true);
        // An earlier attempt may still be pending, or reset may have run.
        if (destroyed.get() || inflating.get()) {
            return;
        }
        inflating.set(true);
        final T existingView = inflatedView;
        if (existingView != null) {
            attachInflatedToParent(existingView, getParent());
            return;
        }
        // 尚未创建实际视图，先创建再替换自身
        com.lorradex.thread.ThreadUtils.runOnMainThread(new Runnable() {

            @Override
            public void run() {
                // The state is checked again because detach or reset may happen before the posted
                // task runs.
                if (!attached.get() || destroyed.get() || inflater == null || context == null) {
                    inflating.set(false);
                    return;
                }
                try {
                    inflatedView = inflater.inflate(context);
                    final T inflated = inflatedView;
                    if (inflated == null) {
                        inflating.set(false);
                        return;
                    }
                    attachInflatedToParent(inflated, getParent());
                } catch (java.lang.Exception e) {
                    inflating.set(false);
                }
            }
        });
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Only the flag changes; pending tasks see it and stop.
        attached.set(false);
    }

    // Drops every reference so that any queued task exits at its first check.
    public void reset() {
        destroyed.set(true);
        attached.set(false);
        inflating.set(false);
        inflatedView = null;
        inflater = null;
        context = null;
        listener = null;
    }

    private void attachInflatedToParent(final T view, final android.view.ViewParent parent) {
        if (view == null || destroyed.get()) {
            inflating.set(false);
            return;
        }
        if (parent == null) {
            // Detached with no parent means the attempt is over; attached with no parent means the
            // placeholder will gain one, so getParent is read again in 50 ms.
            if (attached.get()) {
                // 父布局尚未就绪，稍后重试
                com.lorradex.thread.ThreadUtils.postDelayed2(new Runnable() {

                    @Override
                    public void run() {
                        attachInflatedToParent(view, getParent());
                    }
                }, 50L);
            } else {
                inflating.set(false);
            }
            return;
        }
        if (parent instanceof android.view.ViewGroup) {
            com.lorradex.thread.ThreadUtils.runOnMainThread(new Runnable() {

                @Override
                public void run() {
                    // The placeholder may have moved to another parent between posting and
                    // running; inserting into the old one would put the view in the wrong place.
                    if (!attached.get() || destroyed.get() || getParent() != parent) {
                        inflating.set(false);
                        return;
                    }
                    attachInflatedToGroup(view, (android.view.ViewGroup) parent);
                }
            });
        }
    }

    // 用实际视图替换父布局中的占位视图
    private void attachInflatedToGroup(final T baseView, final android.view.ViewGroup viewGroup) {
        final int index = viewGroup.indexOfChild(this);
        // The placeholder is no longer a child of this group, so there is no slot to fill.
        if (index < 0) {
            inflating.set(false);
            return;
        }
        viewGroup.removeViewInLayout(this);
        context = null;
        inflater = null;
        final android.view.ViewParent existingParent = baseView.getParent();
        // addView fails for a view that already has a parent, so the real view is detached from
        // any earlier one first.
        if (existingParent != null) {
            ((android.view.ViewGroup) existingParent).removeView(baseView);
        }
        final android.view.View.OnClickListener cl = clickListener;
        if (cl != null) {
            baseView.setOnClickListener(cl);
        }
        final View.OnTouchListener tl = touchListener;
        if (tl != null) {
            baseView.setOnTouchListener(tl);
        }
        // The placeholder's own params make the real view take its slot; for example, a
        // placeholder at index 2 is replaced by the real view at index 2 with the same params.
        android.view.ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null) {
            viewGroup.addView(baseView, index, params);
        } else {
            viewGroup.addView(baseView, index);
        }
        final InflateListener<T> l = listener;
        if (l != null) {
            l.onInflate(baseView);
        }
        // The view now belongs to the group, and inflating stays true so no second swap starts.
        inflatedView = null;
    }

    // Drawing nothing keeps the placeholder invisible until it is replaced.
    @Override
    public void draw(final Canvas canvas) {
    }

    public View.OnClickListener clickListener;

    public View.OnTouchListener touchListener;

    public interface InflateListener<T extends android.view.View> {

        void onInflate(T baseView);
    }
}
