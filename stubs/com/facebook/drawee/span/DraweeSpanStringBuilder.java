// Stand-in for Fresco's drawee-span DraweeSpanStringBuilder (not served by Maven Central), built on the served drawee classes.
package com.facebook.drawee.span;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.DynamicDrawableSpan;
import android.view.View;

import androidx.annotation.Nullable;

import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.DraweeHolder;
import com.facebook.imagepipeline.image.ImageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Text whose image spans are drawees: each span draws the top-level drawable of its own
 * DraweeHolder, so the image loads through the Fresco pipeline. The holders load only while the
 * builder is attached to a view (attachToView / detachFromView, driven by the view's attach state),
 * and a finished or animating image redraws that view.
 */
public class DraweeSpanStringBuilder extends SpannableStringBuilder {

    private final List<DraweeImageSpan> imageSpans = new ArrayList<>();
    private final Drawable.Callback drawableCallback = new RedrawCallback();
    @Nullable private View boundView;

    public DraweeSpanStringBuilder() {
        super();
    }

    /**
     * Replaces the character at {@code index} with the image of {@code controller}, drawn in
     * {@code width} x {@code height} pixels. With {@code enableResizing} the width follows the
     * loaded image's aspect ratio at the given height. {@code verticalAlignment} is one of
     * DynamicDrawableSpan's ALIGN_BOTTOM (0), ALIGN_BASELINE (1) or ALIGN_CENTER (2).
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void setImageSpan(Context context, GenericDraweeHierarchy hierarchy, DraweeController controller,
                             int index, int width, int height, boolean enableResizing, int verticalAlignment) {
        if (index < 0 || index >= length()) {
            return;
        }
        DraweeHolder<GenericDraweeHierarchy> holder = DraweeHolder.create(hierarchy, context);
        holder.setController(controller);
        DraweeImageSpan span = new DraweeImageSpan(holder, width, height, verticalAlignment);
        if (enableResizing && controller instanceof AbstractDraweeController) {
            ((AbstractDraweeController) controller).addControllerListener(new ResizeListener(span));
        }
        imageSpans.add(span);
        setSpan(span, index, index + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (boundView != null) {
            span.attach(drawableCallback);
        }
    }

    /** Starts the image loads and lets the images redraw {@code view}. */
    public void attachToView(View view) {
        if (boundView != null && boundView != view) {
            detachFromView(boundView);
        }
        boundView = view;
        for (DraweeImageSpan span : imageSpans) {
            span.attach(drawableCallback);
        }
    }

    /** Stops the image loads started for {@code view}; another view's attachment is left alone. */
    public void detachFromView(View view) {
        if (boundView != view) {
            return;
        }
        for (DraweeImageSpan span : imageSpans) {
            span.detach();
        }
        boundView = null;
    }

    private void redraw() {
        View view = boundView;
        if (view != null) {
            view.invalidate();
        }
    }

    private final class RedrawCallback implements Drawable.Callback {
        @Override
        public void invalidateDrawable(Drawable who) {
            redraw();
        }

        @Override
        public void scheduleDrawable(Drawable who, Runnable what, long when) {
            View view = boundView;
            if (view != null) {
                view.postDelayed(what, when - android.os.SystemClock.uptimeMillis());
            }
        }

        @Override
        public void unscheduleDrawable(Drawable who, Runnable what) {
            View view = boundView;
            if (view != null) {
                view.removeCallbacks(what);
            }
        }
    }

    /** Keeps the span's height and takes the width from the loaded image's aspect ratio. */
    private final class ResizeListener extends BaseControllerListener<ImageInfo> {
        private final DraweeImageSpan span;

        ResizeListener(DraweeImageSpan span) {
            this.span = span;
        }

        @Override
        public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable animatable) {
            if (imageInfo != null && imageInfo.getHeight() > 0) {
                span.width = Math.round(span.height * (float) imageInfo.getWidth() / imageInfo.getHeight());
                View view = boundView;
                if (view != null) {
                    view.requestLayout();
                }
                redraw();
            }
        }
    }

    /** An image span drawing the holder's top-level drawable at the span's size. */
    static final class DraweeImageSpan extends DynamicDrawableSpan {
        final DraweeHolder<GenericDraweeHierarchy> holder;
        int width;
        final int height;

        DraweeImageSpan(DraweeHolder<GenericDraweeHierarchy> holder, int width, int height, int verticalAlignment) {
            super(verticalAlignment);
            this.holder = holder;
            this.width = width;
            this.height = height;
        }

        @Override
        public Drawable getDrawable() {
            Drawable drawable = holder.getTopLevelDrawable();
            if (drawable != null) {
                drawable.setBounds(0, 0, width, height);
            }
            return drawable;
        }

        @Override
        public int getSize(android.graphics.Paint paint, CharSequence text, int start, int end,
                           @Nullable android.graphics.Paint.FontMetricsInt fm) {
            // The cached drawable of DynamicDrawableSpan would keep a stale width after a resize.
            getDrawable();
            return super.getSize(paint, text, start, end, fm);
        }

        void attach(Drawable.Callback callback) {
            Drawable drawable = holder.getTopLevelDrawable();
            if (drawable != null) {
                drawable.setCallback(callback);
            }
            holder.onAttach();
        }

        void detach() {
            holder.onDetach();
            Drawable drawable = holder.getTopLevelDrawable();
            if (drawable != null) {
                drawable.setCallback(null);
            }
        }
    }
}
