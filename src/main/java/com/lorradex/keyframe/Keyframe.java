/*
 * Describes one animation keyframe: start and end values, a frame span, and either one
 * interpolator or separate x and y interpolators. With a path object, frames are mapped to 0–1
 * progress using the path's start frame and duration, and the results are cached in fields.
 * Numeric start and end values are likewise unboxed once and cached. Without a path, the keyframe
 * covers the whole 0–1 range.
 */
package com.lorradex.keyframe;

import android.graphics.PointF;
import android.view.animation.Interpolator;

import com.lorradex.anim.CachedFont;
import com.lorradex.meta.Metadata2;

@Metadata2({0, 1, 557, 17})
public class Keyframe<T> {
    // Marker values meaning "not cached yet". A real value equal to a marker is simply unboxed
    // again on each call.
    public float startValueFloatCache = -3987645.8f;
    public float endValueFloatCache = -3987645.8f;
    public int startValueIntCache = 784923401;
    public int endValueIntCache = 784923401;
    public final CachedFont path;
    // Float.MIN_VALUE, the smallest positive float, marks these progress caches as not computed.
    public float startProgress = Float.MIN_VALUE;
    public float endProgress = Float.MIN_VALUE;
    public PointF pathStartPoint;
    public PointF pathEndPoint;
    public final float startFrame;
    // A null end frame makes the keyframe run to progress 1.
    public Float endFrame;
    public final T startValue;
    public T endValue;
    public final Interpolator interpolator;
    public final Interpolator xInterpolator;
    public final Interpolator yInterpolator;

    public Keyframe(CachedFont path, T startValue, T endValue, Interpolator interpolator, float startFrame, Float endFrame) {
        this.pathStartPoint = null;
        this.pathEndPoint = null;
        this.path = path;
        this.startValue = startValue;
        this.endValue = endValue;
        this.interpolator = interpolator;
        this.xInterpolator = null;
        this.yInterpolator = null;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }

    public Keyframe(CachedFont path, T startValue, T endValue, Interpolator interpolator, Interpolator xInterpolator, Interpolator yInterpolator, float startFrame, Float endFrame) {
        this.pathStartPoint = null;
        this.pathEndPoint = null;
        this.path = path;
        this.startValue = startValue;
        this.endValue = endValue;
        this.interpolator = interpolator;
        this.xInterpolator = xInterpolator;
        this.yInterpolator = yInterpolator;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }

    public Keyframe(CachedFont path, T startValue, T endValue, Interpolator xInterpolator, Interpolator yInterpolator, float startFrame, Float endFrame) {
        this.pathStartPoint = null;
        this.pathEndPoint = null;
        this.path = path;
        this.startValue = startValue;
        this.endValue = endValue;
        this.interpolator = null;
        this.xInterpolator = xInterpolator;
        this.yInterpolator = yInterpolator;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }

    // Constant keyframe: start and end hold the same value and there are no interpolators, so
    // isStatic returns true.
    public Keyframe(T value) {
        this.pathStartPoint = null;
        this.pathEndPoint = null;
        this.path = null;
        this.startValue = value;
        this.endValue = value;
        this.interpolator = null;
        this.xInterpolator = null;
        this.yInterpolator = null;
        this.startFrame = Float.MIN_VALUE;
        this.endFrame = Float.MAX_VALUE;
    }

    private Keyframe(T startValue, T endValue) {
        this.pathStartPoint = null;
        this.pathEndPoint = null;
        this.path = null;
        this.startValue = startValue;
        this.endValue = endValue;
        this.interpolator = null;
        this.xInterpolator = null;
        this.yInterpolator = null;
        this.startFrame = Float.MIN_VALUE;
        this.endFrame = Float.MAX_VALUE;
    }

    // Ignores this keyframe's fields and returns a new path-less keyframe with the given values.
    public Keyframe<T> create(T startValue, T endValue) {
        return new Keyframe<>(startValue, endValue);
    }

    public int getEndIntValue() {
        if (this.endValueIntCache == 784923401) {
            // The cast throws ClassCastException if endValue is not an Integer, and unboxing
            // throws NullPointerException if it is null.
            this.endValueIntCache = ((Integer) this.endValue).intValue();
        }
        return this.endValueIntCache;
    }

    public boolean containsProgress(float progress) {
        // Half-open range: the start counts and the end does not, so a boundary shared by adjacent
        // keyframes falls in only the later one.
        return progress >= getStartProgress() && progress < getEndProgress();
    }

    public float getEndProgress() {
        if (this.path == null) {
            return 1.0f;
        }
        if (this.endProgress == Float.MIN_VALUE) {
            if (this.endFrame == null) {
                this.endProgress = 1.0f;
            } else {
                // Example: with a path start frame of 0, a duration of 100, startFrame 20 and
                // endFrame 50, start progress is 0.2 and end progress is 0.2 + 30/100 = 0.5.
                this.endProgress = getStartProgress() + ((this.endFrame.floatValue() - this.startFrame) / this.path.getDurationFrames());
            }
        }
        return this.endProgress;
    }

    public float getStartProgress() {
        if (this.path == null) {
            return 0.0f;
        }
        if (this.startProgress == Float.MIN_VALUE) {
            // Gives the offset from the path's start frame as a fraction of the path duration, so
            // a startFrame before the path's start yields negative progress.
            this.startProgress = (this.startFrame - this.path.getStartFrame()) / this.path.getDurationFrames();
        }
        return this.startProgress;
    }

    public boolean isStatic() {
        // True only when all three interpolators are null.
        return this.interpolator == null && this.xInterpolator == null && this.yInterpolator == null;
    }

    public float getStartFloatValue() {
        // Same lazy unboxing as the int getters, but for Float values; a non-Float value throws
        // ClassCastException.
        if (this.startValueFloatCache == -3987645.8f) {
            this.startValueFloatCache = ((Float) this.startValue).floatValue();
        }
        return this.startValueFloatCache;
    }

    public int getStartIntValue() {
        if (this.startValueIntCache == 784923401) {
            this.startValueIntCache = ((Integer) this.startValue).intValue();
        }
        return this.startValueIntCache;
    }

    @Override
    public String toString() {
        return "Keyframe{startValue=" + this.startValue + ", endValue=" + this.endValue + ", startFrame=" + this.startFrame + ", endFrame=" + this.endFrame + ", interpolator=" + this.interpolator + '}';
    }

    public float getEndFloatValue() {
        if (this.endValueFloatCache == -3987645.8f) {
            this.endValueFloatCache = ((Float) this.endValue).floatValue();
        }
        return this.endValueFloatCache;
    }
}
