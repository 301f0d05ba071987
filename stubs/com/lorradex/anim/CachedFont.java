// Stand-in for the ad SDK's animation composition (its copy of a Lottie-style composition; not served by any
// registry; the SDK copy's keyframe/Keyframe reads its frame range here): the frames the animation spans.
package com.lorradex.anim;

public class CachedFont {
    public float startFrame;
    public float endFrame;

    public float getStartFrame() {
        return startFrame;
    }

    /** The number of frames from the start frame to the end frame. */
    public float getDurationFrames() {
        return endFrame - startFrame;
    }
}
