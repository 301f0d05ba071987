/*
 * Produces keyframe values. createValue loads its arguments into the shared KeyframeValues object
 * and passes that object to getValue.
 */
package com.lorradex.keyframe;

import com.lorradex.meta.Metadata2;

@Metadata2({0, 1, 557, 21})
public class KeyframeFactory<T> {
    public T value;
    public KeyframeValues<T> keyframes;

    public final T createValue(float startFrame, float endFrame, T startValue, T endValue, float linearKeyframeProgress, float keyframesElapsedTime, float keyframeOffset) {
        // keyframes must be set before this call, and the same object is overwritten on every
        // call.
        return getValue(this.keyframes.set(startFrame, endFrame, startValue, endValue, linearKeyframeProgress, keyframesElapsedTime, keyframeOffset));
    }

    public T getValue(KeyframeValues<T> values) {
        // This base version ignores its argument and returns the stored value.
        return this.value;
    }
}
