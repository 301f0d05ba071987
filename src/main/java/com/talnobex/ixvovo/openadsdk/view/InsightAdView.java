package com.talnobex.ixvovo.openadsdk.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.talnobex.ixvovo.openadsdk.exposure.cover.ViewCoverMonitor;
import com.talnobex.ixvovo.openadsdk.exposure.cover.ViewGeometry;

/**
 * The container an ad is drawn in. It reports its layout to a listener and drives the exposure
 * monitor set on it: attach and detach, window focus, visibility and the pre-draw check, with
 * itself as the measured geometry.
 */
public class InsightAdView extends FrameLayout implements ViewGeometry {
    /** Receives the container's bounds after each layout. */
    public interface b {
        void a(int left, int top, int right, int bottom);
    }

    private b layoutListener;
    private ViewCoverMonitor adMonitor;
    private final Rect scratch = new Rect();

    public InsightAdView(Context context) {
        super(context);
    }

    public InsightAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InsightAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setInsightAdViewLayoutListener(b listener) {
        this.layoutListener = listener;
    }

    /** Replaces the monitor; a monitor set while attached starts at once. */
    public void setAdMonitor(ViewCoverMonitor monitor) {
        if (adMonitor != null && isAttachedToWindow()) {
            getViewTreeObserver().removeOnPreDrawListener(adMonitor);
            adMonitor.onDetached();
        }
        adMonitor = monitor;
        if (monitor == null) {
            return;
        }
        monitor.setViewGeometry(this);
        monitor.initialize();
        if (isAttachedToWindow()) {
            monitor.onAttached();
            getViewTreeObserver().addOnPreDrawListener(monitor);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (adMonitor != null) {
            adMonitor.onAttached();
            getViewTreeObserver().addOnPreDrawListener(adMonitor);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (adMonitor != null) {
            getViewTreeObserver().removeOnPreDrawListener(adMonitor);
            adMonitor.onDetached();
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (adMonitor != null) {
            adMonitor.onWindowFocusChanged(hasWindowFocus);
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (adMonitor != null) {
            adMonitor.onVisibilityChanged(isShown());
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (layoutListener != null) {
            layoutListener.a(left, top, right, bottom);
        }
    }

    @Override
    public boolean isOnScreen() {
        return isAttachedToWindow() && isShown() && getGlobalVisibleRect(scratch);
    }

    @Override
    public void getVisibleRect(Rect rect) {
        if (!getGlobalVisibleRect(rect)) {
            rect.setEmpty();
        }
    }

    /**
     * The share of the view's area that is not on screen (0 when fully visible, 1 when hidden);
     * the monitor compares it with 1 minus its threshold as the covered share.
     */
    @Override
    public float getVisibleRatio() {
        long area = (long) getWidth() * getHeight();
        if (area <= 0 || !getGlobalVisibleRect(scratch)) {
            return 1f;
        }
        long visible = (long) scratch.width() * scratch.height();
        return 1f - Math.min(1f, visible / (float) area);
    }
}
