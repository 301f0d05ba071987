// Stand-in for shizhefei LargeImageView (not served by any registry): shows a long image fitted to the view width, scrolls vertically, pinch-zooms within the hook's limits.
package com.shizhefei.view.largeimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.shizhefei.view.largeimage.factory.BitmapDecoderFactory;

public class LargeImageView extends View {
    /** Scale limits, under the optimizer's name. */
    public interface a {
        float getMaxScale$53106d94();

        float getMinScale$53106d94();
    }

    public interface CriticalScaleValueHook extends a {
    }

    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleDetector;
    private BitmapDecoderFactory factory;
    private Bitmap bitmap;
    private a scaleHook;
    private float scale = 1f;
    private float scrollX;
    private float scrollY;

    public LargeImageView(Context context) {
        this(context, null);
    }

    public LargeImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LargeImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                scrollBy(dx, dy);
                return true;
            }
        });
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float min = scaleHook != null ? scaleHook.getMinScale$53106d94() : 1f;
                float max = scaleHook != null ? scaleHook.getMaxScale$53106d94() : 4f;
                scale = Math.max(min, Math.min(max, scale * detector.getScaleFactor()));
                scrollBy(0, 0);
                return true;
            }
        });
    }

    public void setCriticalScaleValueHook(a hook) {
        scaleHook = hook;
    }

    public void setImage(BitmapDecoderFactory factory) {
        this.factory = factory;
        bitmap = null;
        scale = 1f;
        scrollX = 0;
        scrollY = 0;
        if (getWidth() > 0) {
            bitmap = factory.decode(getWidth());
        }
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (factory != null && bitmap == null && w > 0) {
            bitmap = factory.decode(w);
            invalidate();
        }
    }

    private float contentHeight() {
        return bitmap == null ? 0 : getWidth() * scale * bitmap.getHeight() / (float) bitmap.getWidth();
    }

    private void scrollBy(float dx, float dy) {
        scrollX = Math.max(0, Math.min(getWidth() * scale - getWidth(), scrollX + dx));
        scrollY = Math.max(0, Math.min(Math.max(0, contentHeight() - getHeight()), scrollY + dy));
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return super.onTouchEvent(event);
        }
        boolean handled = scaleDetector.onTouchEvent(event);
        handled |= gestureDetector.onTouchEvent(event);
        return handled || super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null || bitmap.getWidth() == 0) {
            return;
        }
        float fit = getWidth() * scale / bitmap.getWidth();
        float top = contentHeight() < getHeight() ? (getHeight() - contentHeight()) / 2f : -scrollY;
        int save = canvas.save();
        canvas.translate(-scrollX, top);
        canvas.scale(fit, fit);
        canvas.drawBitmap(bitmap, 0, 0, paint);
        canvas.restoreToCount(save);
    }
}
