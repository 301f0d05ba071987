package app.lanravel.spine;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.Choreographer;
import android.view.View;

import com.esotericsoftware.spine.android.AndroidSkeletonDrawable;
import com.esotericsoftware.spine.android.utils.AndroidSkeletonDrawableLoader;

/**
 * Shows a spine skeleton: loadFrom installs a new {@link SpineAnimator}, and each frame advances its drawable by the
 * time since the last frame while the view is attached and rendering. The skeleton drawable is the spine-android
 * stand-in (stubs/), which draws nothing; onDraw keeps the colour overlay pass over what a renderer would draw.
 */
public class SkySpineView extends View implements Choreographer.FrameCallback {
    private SpineAnimator controller;
    /** The last frame's time in nanoseconds; 0 until the first frame after a load or a resume. */
    private long frameTime;
    private boolean rendering = true;
    private boolean attached;
    private ValueAnimator animator;
    private final int inactiveColor = 0xff4c4c4c;
    private final int activeColor = Color.WHITE;
    public final Paint colorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SkySpineView(Context context) {
        this(context, null);
    }

    public SkySpineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SkySpineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        colorPaint.setColor(Color.WHITE);
        colorPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));
    }

    /**
     * Loads on the calling thread, so a failure reaches the caller; on success the new controller replaces the old
     * one, the frame loop starts and onLoaded runs.
     */
    public void loadFrom(AndroidSkeletonDrawableLoader loader, Runnable onLoaded) {
        Choreographer.getInstance().removeFrameCallback(this);
        AndroidSkeletonDrawable drawable = loader.load();
        SpineAnimator old = controller;
        controller = new SpineAnimator(drawable);
        frameTime = 0L;
        if (old != null) {
            old.setDrawable(null);
        }
        Choreographer.getInstance().postFrameCallback(this);
        if (onLoaded != null) {
            onLoaded.run();
        }
    }

    @Override
    public void doFrame(long frameTimeNanos) {
        SpineAnimator controller = getAvailableController();
        // The loop ends when detached, not rendering or emptied; setRendering(true) starts it again.
        if (!attached || !rendering || controller == null) {
            frameTime = 0L;
            return;
        }
        if (frameTime != 0L) {
            controller.getDrawable().update((frameTimeNanos - frameTime) / 1_000_000_000f);
        }
        frameTime = frameTimeNanos;
        invalidate();
        Choreographer.getInstance().postFrameCallback(this);
    }

    public SpineAnimator getController() {
        return controller;
    }

    public void setController(SpineAnimator controller) {
        this.controller = controller;
    }

    /** The controller while it holds a drawable, else null. */
    public SpineAnimator getAvailableController() {
        SpineAnimator controller = this.controller;
        return controller != null && controller.getDrawable() != null ? controller : null;
    }

    public long getFrameTime() {
        return frameTime;
    }

    public void setFrameTime(long frameTime) {
        this.frameTime = frameTime;
    }

    public void setRendering(boolean rendering) {
        this.rendering = rendering;
        Choreographer.getInstance().removeFrameCallback(this);
        if (rendering && getAvailableController() != null) {
            frameTime = 0L;
            Choreographer.getInstance().postFrameCallback(this);
        }
    }

    public ValueAnimator getAnimator() {
        return animator;
    }

    public void setAnimator(ValueAnimator animator) {
        this.animator = animator;
    }

    public int getInactiveColor() {
        return inactiveColor;
    }

    public int getActiveColor() {
        return activeColor;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        if (rendering && getAvailableController() != null) {
            Choreographer.getInstance().removeFrameCallback(this);
            frameTime = 0L;
            Choreographer.getInstance().postFrameCallback(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!rendering || getAvailableController() == null) {
            return;
        }
        int save = canvas.saveLayer(0f, 0f, getWidth(), getHeight(), null);
        // The skeleton itself would be drawn here; the stand-in drawable has no renderer.
        canvas.drawRect(0f, 0f, getWidth(), getHeight(), colorPaint);
        canvas.restoreToCount(save);
    }
}
