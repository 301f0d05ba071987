/*
 * Tracks one touch gesture's positions and per-move deltas, dividing vertical movement by a
 * damping factor. start records the down point and the pointer count at that moment. Each move
 * then measures from the previous point and updates the deltas before storing the new point. start
 * must come before the first move, or that move is measured from the origin.
 */
package unnamed;

public class TouchScaleTracker implements TouchListener {

    /**
     * Set on every move; updateScaledDeltaY picks the divisor.
     */
    public float scaledDeltaY;
    public float deltaX;
    public float deltaY;
    /**
     * The previous point, x then y, overwritten by both start and move.
     */
    public final float[] lastPosition = {
            0.0f, 0.0f
    };
    /**
     * Where the gesture began; only start writes it.
     */
    public final float[] downPosition = {
            0.0f, 0.0f
    };
    public int pointerCount;

    public int activePointerId;
    public int secondaryPointerId;
    public int pointerCountAtDown;
    public boolean started;
    public byte scaleMode;
    public float upScale;
    public float downScale;
    public int touchSlop;
    public int flingSlop;
    public int minPointers;
    public int maxPointers;
    public float xScale;
    public float yScale;
    public float defaultScale;
    public float minScale;
    public float offsetX;
    public float offsetY;

    public int maxPointerCount;

    public TouchScaleTracker() {
        this.pointerCount = 0;
        this.activePointerId = -1;
        this.secondaryPointerId = -1;
        this.pointerCountAtDown = 0;
        this.started = false;
        this.scaleMode = 0;
        // The two divisors start equal, so both directions are damped alike until one is changed.
        this.upScale = 1.65f;
        this.downScale = 1.65f;
        this.touchSlop = 0;
        this.flingSlop = 0;
        this.minPointers = 0;
        this.maxPointers = 0;
        this.xScale = 1.0f;
        this.yScale = 1.0f;
        this.defaultScale = 1.0f;
        this.minScale = 1.0f;
        this.offsetX = 0.0f;
        this.offsetY = 0.0f;
        this.maxPointerCount = 0;

    }

    public void move(float x, float y) {
        float deltaX = x - lastPosition[0];
        float deltaY = y - lastPosition[1];
        // Scaling uses the new raw delta, so scaledDeltaY matches the deltaY stored just after.
        updateScaledDeltaY(deltaY);
        this.deltaX = deltaX;
        this.deltaY = deltaY;
        lastPosition[0] = x;
        lastPosition[1] = y;
    }

    public final boolean hasPointers() {
        return pointerCount > 0;
    }

    /**
     * Mode 2 always divides by upScale and mode 1 always by downScale. Any other mode chooses by
     * sign: with the 1.65 defaults, a delta of 33 becomes 20 and -33 becomes -20, while zero stays
     * zero without a division.
     */
    public final void updateScaledDeltaY(float deltaY) {
        if (scaleMode == 2) {
            scaledDeltaY = deltaY / upScale;
            return;
        }
        if (scaleMode == 1) {
            scaledDeltaY = deltaY / downScale;
            return;
        }
        if (deltaY > 0.0f) {
            scaledDeltaY = deltaY / upScale;
        }
        else if (deltaY < 0.0f) {
            scaledDeltaY = deltaY / downScale;
        }
        else {
            scaledDeltaY = deltaY;
        }
    }

    public final boolean isPointer(int pointers) {
        return pointerCount == pointers;
    }

    public final void start(float x, float y) {
        started = true;
        // A snapshot of pointerCount, kept apart from any later change to it.
        pointerCountAtDown = pointerCount;
        lastPosition[0] = x;
        lastPosition[1] = y;
        downPosition[0] = x;
        downPosition[1] = y;
    }
}
