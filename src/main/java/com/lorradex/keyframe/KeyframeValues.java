/*
 * Mutable holder for the inputs of one interpolation step.
 */
package com.lorradex.keyframe;

import com.lorradex.meta.Metadata2;

@Metadata2({0, 1, 557, 32})
public class KeyframeValues<T> {
    public float endTime;
    public T endValue;
    public float offset;
    public float speed;
    public float startTime;
    public T startValue;
    public float weight;

    // Overwrites every field and returns this. KeyframeFactory passes its linear progress in as
    // weight and its elapsed time in as speed.
    public KeyframeValues<T> set(float startTime, float endTime, T startValue, T endValue, float weight, float speed, float offset) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.startValue = startValue;
        this.endValue = endValue;
        this.weight = weight;
        this.speed = speed;
        this.offset = offset;
        return this;
    }
}
