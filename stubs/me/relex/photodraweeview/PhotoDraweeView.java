// Stand-in for PhotoDraweeView (not served by any registry): a Fresco SimpleDraweeView with pinch zoom, double-tap reset and tap listener.
package me.relex.photodraweeview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.facebook.drawee.view.SimpleDraweeView;

public class PhotoDraweeView extends SimpleDraweeView {
    public final Attacher a = new Attacher(this);
    /** The same attacher under the other optimizer name the tree uses. */
    public final Attacher a_6 = a;

    private boolean enableDraweeMatrix = true;
    private f onViewTapListener;
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    public PhotoDraweeView(Context context) {
        this(context, null);
    }

    public PhotoDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                a.scaleBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (onViewTapListener != null) {
                    onViewTapListener.a();
                    return true;
                }
                return false;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                a.scaleBy(a.scale > Attacher.MIN_SCALE ? 0f : 2f, e.getX(), e.getY());
                return true;
            }
        });
    }

    public void setEnableDraweeMatrix(boolean enable) {
        enableDraweeMatrix = enable;
        if (!enable) {
            a.a(1f, false);
        }
    }

    public void setOnViewTapListener(f listener) {
        onViewTapListener = listener;
    }

    /** Records the loaded image's size; the optimizer's name for update(imageInfoWidth, imageInfoHeight). */
    public void a(int imageWidth, int imageHeight) {
        a.imageWidth = imageWidth;
        a.imageHeight = imageHeight;
        a.a(1f, false);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = gestureDetector.onTouchEvent(event);
        if (enableDraweeMatrix) {
            handled |= scaleDetector.onTouchEvent(event);
        }
        return handled || super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (enableDraweeMatrix && a.scale != 1f) {
            int save = canvas.save();
            canvas.scale(a.scale, a.scale, a.focusX, a.focusY);
            super.onDraw(canvas);
            canvas.restoreToCount(save);
        } else {
            super.onDraw(canvas);
        }
    }
}
