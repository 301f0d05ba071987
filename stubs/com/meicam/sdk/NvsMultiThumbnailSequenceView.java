// Stand-in for the Meishe video editing SDK's thumbnail strip (not served by any registry): draws no thumbnails, but sizes its scrollable content from the sequences, padding and scale, and reports scrolling.
package com.meicam.sdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;

import java.util.ArrayList;

public class NvsMultiThumbnailSequenceView extends HorizontalScrollView {
    public interface OnScrollChangeListener {
        void onScrollChanged(NvsMultiThumbnailSequenceView view, int x, int oldX);
    }

    /** One media file placed on the strip; times in microseconds. */
    public static class ThumbnailSequenceDesc {
        public String mediaFilePath;
        public long inPoint;
        public long outPoint;
        public long trimIn;
        public long trimOut;
        public boolean stillImageHint;
    }

    private final View content;
    private ArrayList<ThumbnailSequenceDesc> descArray = new ArrayList<>();
    private double pixelPerMicrosecond = 1.0 / 10000;
    private int startPadding;
    private int endPadding;
    private float thumbnailAspectRatio = 9f / 16;
    private int thumbnailImageFillMode;
    private boolean scrollEnabled = true;
    private OnScrollChangeListener scrollChangeListener;

    public NvsMultiThumbnailSequenceView(Context context) {
        this(context, null);
    }

    public NvsMultiThumbnailSequenceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        content = new View(context);
        addView(content, new LayoutParams(0, LayoutParams.MATCH_PARENT));
    }

    public void setThumbnailSequenceDescArray(ArrayList<ThumbnailSequenceDesc> descArray) {
        this.descArray = descArray != null ? descArray : new ArrayList<>();
        updateContentWidth();
    }

    public double getPixelPerMicrosecond() {
        return pixelPerMicrosecond;
    }

    public void setPixelPerMicrosecond(double pixelPerMicrosecond) {
        if (pixelPerMicrosecond > 0 && pixelPerMicrosecond != this.pixelPerMicrosecond) {
            this.pixelPerMicrosecond = pixelPerMicrosecond;
            updateContentWidth();
        }
    }

    public int getStartPadding() {
        return startPadding;
    }

    public void setStartPadding(int startPadding) {
        this.startPadding = startPadding;
        updateContentWidth();
    }

    public int getEndPadding() {
        return endPadding;
    }

    public void setEndPadding(int endPadding) {
        this.endPadding = endPadding;
        updateContentWidth();
    }

    public float getThumbnailAspectRatio() {
        return thumbnailAspectRatio;
    }

    public void setThumbnailAspectRatio(float thumbnailAspectRatio) {
        this.thumbnailAspectRatio = thumbnailAspectRatio;
    }

    public int getThumbnailImageFillMode() {
        return thumbnailImageFillMode;
    }

    public void setThumbnailImageFillMode(int thumbnailImageFillMode) {
        this.thumbnailImageFillMode = thumbnailImageFillMode;
    }

    public void setScrollEnabled(boolean enabled) {
        this.scrollEnabled = enabled;
    }

    public void setOnScrollChangeListenser(OnScrollChangeListener listener) {
        this.scrollChangeListener = listener;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scrollEnabled && super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return scrollEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollChangeListener != null) {
            scrollChangeListener.onScrollChanged(this, l, oldl);
        }
    }

    /** The strip is as long as the last sequence's out point at the current scale, plus both paddings. */
    private void updateContentWidth() {
        long end = 0;
        for (ThumbnailSequenceDesc desc : descArray) {
            end = Math.max(end, desc.outPoint);
        }
        int width = startPadding + (int) Math.floor(end * pixelPerMicrosecond + 0.5) + endPadding;
        LayoutParams params = (LayoutParams) content.getLayoutParams();
        if (params.width != width) {
            params.width = width;
            content.setLayoutParams(params);
        }
    }
}
